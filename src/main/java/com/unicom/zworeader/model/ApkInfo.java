/*
 * Plain holder of one package's label, package name, version name, version code and icon, filled
 * through setters. Only the label and the version name have getters, and the version code is kept
 * as text.
 */
package com.unicom.zworeader.model;

import android.graphics.drawable.Drawable;

/**
 * An installable package found on the device.
 */
public class ApkInfo {
	private String appname;
	private String packagename;
	private String versionName;
	private String versionCode;
	private Drawable appicon;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setAppicon(Drawable appicon) {
		this.appicon = appicon;
	}
}
