/*
 * Serializable settings for a paging seal: its text, the side to take it from, the share of the
 * seal to cut and the number of text rows.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;

/**
 *  骑缝章信息
 * @ClassName: RiderBean 
 */

public class RiderBean implements Serializable{
	private static final long serialVersionUID = -7750090743502393425L;

	/**截章文本**/
	private String text;

	/**选取位置 1：从左到右,2：从右到左*/
	private int location;
	
	/**截取印章比例（0，1]**/
	private double ratio;
	
	/**截取文本行数*/
	private int rows;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	/**
	 * Stored as given; nothing here keeps it in the (0, 1] range, and when unset it reads 0.0.
	 */
	public double getRatio() {
		return ratio;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
