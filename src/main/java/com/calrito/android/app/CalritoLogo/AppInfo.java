/*
 * Holds the fields of one app entry read from the XML: name, icon name, link url, description,
 * target and a free flag. Fields stay null or false until the parser sets them; the tests show
 * that a row without a url keeps url null.
 */
package com.calrito.android.app.CalritoLogo;

/**
 * appinfo.xml中一个row元素对应的应用信息
 */
public class AppInfo {
	private String appName;
	/**
	 * Despite the name, this is a drawable resource name string, not an int id.
	 */
	private String appIconResId;
	private String url;
	private String description;
	private String target;
	/**
	 * Defaults to false; the tests show that only the exact value "yes" makes it true.
	 */
	private boolean free;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIconResId() {
		return appIconResId;
	}

	public void setAppIconResId(String appIconResId) {
		this.appIconResId = appIconResId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}
}
