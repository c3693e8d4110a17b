/*
 * Describes one downloadable plugin with plain text fields (index, name, package name, size, tip,
 * detail, download address and icon address) and implements Serializable.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * A plugin offered for download.
 */
public class PluginResMessage implements Serializable {
	private String index;
	private String name;
	private String packageName;
	/**
	 * size is a String as sent, not a parsed number.
	 */
	private String size;
	private String tip;
	private String detail;
	private String downUrl;
	private String icoUrl;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	/**
	 * icoUrl has a getter but no setter in this class, so it stays null unless something writes
	 * the private field directly.
	 */
	public String getIcoUrl() {
		return icoUrl;
	}
}
