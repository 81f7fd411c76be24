/*
 * Describes how a seal is placed by keyword in a multi-party contract: the keyword, a rule number,
 * a bounding rectangle, the rule type, the move direction and distance, the search order, a
 * vertical height shift and extension values. It is a serializable bean, and nothing in it is
 * computed or validated.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;
import java.util.Map;

/**
 * 此类用于多人合同关键字定位信息
 */
public class RuleInfo implements Serializable {

	private static final long serialVersionUID = 2506578037042961532L;

	/**关键字**/
	private String keyword;

	/**规则编号**/
	private String ruleNum = "";

	/** 矩形标签框 **/
	private RectangleBean rectangleBean;

	/**关键字签章规则 1-遵循PKI规则定位印章位置设置盖章位置 **/
	private String ruleType = "";
	/**移动方向 1：向左,2：向右,3：向上,4：向下 **/
	private String moveType = "";
	/**查找顺序 1：从前往后,2：从后往前 **/
	private String searchOrder = "";
	/**印章移动距离 **/
	private Integer moveSize = 0;
	/**竖排关键字印章高度移动距离 **/
	private Integer heightMoveSize = 0;

	/**扩展信息**/
	private Map<String, String> extendMap;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public RectangleBean getRectangleBean() {
		return rectangleBean;
	}

	public void setRectangleBean(RectangleBean rectangleBean) {
		this.rectangleBean = rectangleBean;
	}

	/**
	 * The string fields here default to empty strings rather than null, so an unset rule type
	 * reads "" and not a code such as "1".
	 */
	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getMoveType() {
		return moveType;
	}

	public void setMoveType(String moveType) {
		this.moveType = moveType;
	}

	public String getSearchOrder() {
		return searchOrder;
	}

	public void setSearchOrder(String searchOrder) {
		this.searchOrder = searchOrder;
	}

	/**
	 * Both distances default to 0 but are boxed Integers, so a setter may store null, and unboxing
	 * that in a caller throws NullPointerException.
	 */
	public Integer getMoveSize() {
		return moveSize;
	}

	public void setMoveSize(Integer moveSize) {
		this.moveSize = moveSize;
	}

	public Integer getHeightMoveSize() {
		return heightMoveSize;
	}

	public void setHeightMoveSize(Integer heightMoveSize) {
		this.heightMoveSize = heightMoveSize;
	}

	public Map<String, String> getExtendMap() {
		return extendMap;
	}

	public void setExtendMap(Map<String, String> extendMap) {
		this.extendMap = extendMap;
	}

	public String getRuleNum() {
		return ruleNum;
	}

	public void setRuleNum(String ruleNum) {
		this.ruleNum = ruleNum;
	}
}
