/*
 * Wraps a package-private list of WaterMarkInfo entries that has no default, so getTextAreaList
 * returns null until set.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.util.List;

public class TextAreaInfo {

	List<WaterMarkInfo> textAreaList;

	public List<WaterMarkInfo> getTextAreaList() {
		return textAreaList;
	}

	public void setTextAreaList(List<WaterMarkInfo> textAreaList) {
		this.textAreaList = textAreaList;
	}
}
