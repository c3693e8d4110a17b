/*
 * Reports which settings-screen actions were used, as a GET request to
 * read/clientdot/settingAction. Each int field marked @RequestParam stands for one action, and
 * that annotation marks it as a parameter sent to the server. getServerUrl supplies the base path.
 * Network errors are hidden for this request, and the reply maps to plain BaseRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

public class SettingActionRequest extends BaseGetReqWithAnnotation {
	/**
	 * Eleven fields carry the marker, all ints that read 0 until their setters are called.
	 */
	@RequestParam
	private int pluginsManage;//插件管理
	@RequestParam
	private int downManage;//下载管理
	@RequestParam
	private int defaultOpen;//默认阅读书籍
	@RequestParam
	private int defaultSettings;//默认化
	@RequestParam	
	private int cleanCache;//清除缓存
	@RequestParam
	private int chapterDownload;//一键下载
	@RequestParam
	private int  receiveNotice;//是否接收通知
	@RequestParam
	private int  userFeedBack;//意见反馈
	@RequestParam
	private int checkNew;//检查新版本
	@RequestParam
	private int  aboutUs;//关于我们
	@RequestParam
	private int  help;//帮助
	private BaseRes baseRes;
	
	
	
	public SettingActionRequest(String resturl, String urlKey) {
		super(resturl, urlKey);
		// Turned off here so that a failed report shows no network error to the user.
		setShowNetErr(false);
	}

	@Override
	public UrlBuilder getServerUrl() {
		// A new builder is returned on each call and holds only the base path. Unlike the
		// CommonReq requests here, it appends no source, user or token segments.
		return new UrlBuilder(
				Correspond.activeRestUrl+"read/clientdot/settingAction");
	}

	@Override
	public BaseRes getResBean() {
		return baseRes;
	}

	@Override
	public Class getResClass() {
		return BaseRes.class;
	}

	public int getPluginsManage() {
		return pluginsManage;
	}

	public void setPluginsManage(int pluginsManage) {
		this.pluginsManage = pluginsManage;
	}

	public int getDownManage() {
		return downManage;
	}

	public void setDownManage(int downManage) {
		this.downManage = downManage;
	}

	public int getDefaultOpen() {
		return defaultOpen;
	}

	public void setDefaultOpen(int defaultOpen) {
		this.defaultOpen = defaultOpen;
	}

	public int getDefaultSettings() {
		return defaultSettings;
	}

	public void setDefaultSettings(int defaultSettings) {
		this.defaultSettings = defaultSettings;
	}

	public int getCleanCache() {
		return cleanCache;
	}

	public void setCleanCache(int cleanCache) {
		this.cleanCache = cleanCache;
	}

	public int getChapterDownload() {
		return chapterDownload;
	}

	public void setChapterDownload(int chapterDownload) {
		this.chapterDownload = chapterDownload;
	}

	public int getReceiveNotice() {
		return receiveNotice;
	}

	public void setReceiveNotice(int receiveNotice) {
		this.receiveNotice = receiveNotice;
	}

	public int getUserFeedBack() {
		return userFeedBack;
	}

	public void setUserFeedBack(int userFeedBack) {
		this.userFeedBack = userFeedBack;
	}

	public int getCheckNew() {
		return checkNew;
	}

	public void setCheckNew(int checkNew) {
		this.checkNew = checkNew;
	}

	public int getAboutUs() {
		return aboutUs;
	}

	public void setAboutUs(int aboutUs) {
		this.aboutUs = aboutUs;
	}

	public int getHelp() {
		return help;
	}

	public void setHelp(int help) {
		this.help = help;
	}

	public BaseRes getBaseRes() {
		return baseRes;
	}

	public void setBaseRes(BaseRes baseRes) {
		this.baseRes = baseRes;
	}

	
}
