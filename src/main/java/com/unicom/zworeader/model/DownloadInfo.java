/*
 * Describes one download entry: which content and chapter it is, where it comes from and goes to,
 * its progress and state, and whether it has been paid for. Constructors fill the content fields
 * and open whole-book entries by default. The download code keeps its priority, a start notice, a
 * finish listener and a transient progress holder in the same object. Progress is kept both as a
 * percentage, capped at 100 on read, and as a text size. The object is serializable, but the
 * progress holder is transient and is lost when the object is written out.
 */
package com.unicom.zworeader.model;

import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadFinishListener;

import java.io.Serializable;
import java.util.List;

/**
 * 功能简述:下载信息类</br>
 */
public class DownloadInfo implements Serializable {

	/**
	 * Values for cnttype, which defaults to 1 (a book) when no constructor sets it.
	 */
	public static final int CNT_TYPE_BOOK = 1;// cnttype图书

	public static final int CNT_TYPE_PAPER = 2;// cnttype文章

	public static final int CNT_TYPE_MAGAZINE = 3;// cnttype期刊

	public static final int CNT_TYPE_CARTOON = 4;// cnttype卡通

	public static final int CNT_TYPE_AUDIO = 5;// cnttype有声
	public static final int CNT_TYPE_VIDEO = 6; // cnttype视频

	/**
	 * Leaves every field at its declared default: cnttype 1, ispay "1", downloadstate 0,
	 * searchSource -1, STANDARD priority and downloadedsize "0".
	 */
	public DownloadInfo() {

	}

	// 下载优先级枚举类
	private DownloadAsyncTask.DownloadPriorityLevel mPriority = DownloadAsyncTask.DownloadPriorityLevel.STANDARD;

	/**
	 * Starts at STANDARD; setPriority stores any value, including null.
	 */
	public DownloadAsyncTask.DownloadPriorityLevel getPriority() {
		return mPriority;
	}

	public void setPriority(DownloadAsyncTask.DownloadPriorityLevel mPriority) {
		this.mPriority = mPriority;
	}

	// 点击下载后通知管理界面已开始下载的接口(此接口用于随便阅读界面开始下载后删除本地list中的对象，避免重复下载)
	public DownloadAsyncTask.NoticeTaskStart getNoticeInterface() {
		// Returns the start callback as set; it is null until setNoticeInterface is called, so
		// callers must check.
		return noticeInterface;
	}

	public void setNoticeInterface(DownloadAsyncTask.NoticeTaskStart noticeInterface) {
		this.noticeInterface = noticeInterface;
	}

	private DownloadAsyncTask.NoticeTaskStart noticeInterface;

	/**
	 * Returns the list itself, not a copy, so changes made by callers show in this object.
	 */
	public List<DownloadInfo> getCancleList() {
		return cancleList;
	}

	public void setCancleList(List<DownloadInfo> cancleList) {
		this.cancleList = cancleList;
	}

	// 点击删除按钮后下载订阅可见，点击后将自身对象加入回调接口的通知类
	private List<DownloadInfo> cancleList;

	// 下载时间
	private String fristTime;

	public String getFristTime() {
		return fristTime;
	}

	public void setFristTime(String fristTime) {
		this.fristTime = fristTime;
	}

	/**
	 * Same value as dLoadInfo; both read cnttype.
	 */
	public int getCnttype() {
		return cnttype;
	}

	/**
	 * 是否已经支付</br>
	 * 1:未支付</br>
	 * 0:已支付</br>
	 */
	private String ispay = "1";
	/**
	 * No default, unlike ispay, so getUserid returns null until set.
	 */
	private String userid;

	public String getIspay() {
		return ispay;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Stored as text, so compare with "0" or "1" as strings; per the field doc, "0" means paid.
	 */
	public void setIspay(String ispay) {
		this.ispay = ispay;
	}

	/**
	 * 表示item的打开或关闭</br>
	 * false标识关闭</br>
	 * true标识打开</br>
	 */
	private boolean isOpen;

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	/* 下载总大小 */
	private int downloadsize;

	public int getDownloadsize() {
		return downloadsize;
	}

	public void setDownloadsize(int downloadsize) {
		this.downloadsize = downloadsize;
	}

	/**
	 * 已下载百分比
	 */
	private float downloadedpercent;

	/**
	 * Clamps on read: a stored 120.5 is rewritten to 100 and returned, so later reads also see
	 * 100. Values below zero pass through unchanged.
	 */
	public float getDownloadedpercent() {
		if (downloadedpercent > 100) {
			downloadedpercent = 100;
		}
		return downloadedpercent;
	}

	public void setDownloadedpercent(float downloadedpercent) {
		this.downloadedpercent = downloadedpercent;
	}

	/**
	 * 已下载大小
	 */
	private String downloadedsize = "0";

	public String getDownloadedsize() {
		return downloadedsize;
	}

	public void setDownloadedsize(String downloadedsize) {
		this.downloadedsize = downloadedsize;
	}

	/**
	 * download_id:下载记录标识<br>
	 */
	private int download_id;

	/**
	 * cntindex:内容索引<br>
	 */
	private String cntindex = "";

	/**
	 * cntname:内容名<br>
	 */
	private String cntname = "";

	/**
	 * cnttype:内容类型，取值见CNT_TYPE_*常量<br>
	 */
	private int cnttype = 1;

	/**
	 * author:作者<br>
	 */
	private String author = "";

	/**
	 * chapterindex:章节内容索引<br>
	 */
	private String chapterindex = "";

	/**
	 * chaptername:章节内容名<br>
	 */
	private String chaptername = "";

	/**
	 * downloadstate:下载状态 0 待下载 1下载中 3下载中止<br>
	 */
	private int downloadstate = 0;

	/**
	 * localpath:本地地址<br>
	 */
	private String localpath = "";

	/**
	 * downloadurl:下载地址<br>
	 */
	private String downloadurl = "";

	/**
	 * iconurl:封面图片地址<br>
	 */
	private String iconurl = "";

	/**
	 * isshowindownloadlist:0(正在下载 未下载) 1(已下载)<br>
	 */
	private int isshowindownloadlist = 0;

	/**
	 * iswhole:是否是整书 0:整书、1:一章<br>
	 */
	private int iswhole = 0;

	/**
	 * The only constructor that sets download_id and downloadstate; chaptername stays "" and
	 * downloadsize stays 0.
	 */
	public DownloadInfo(int download_id, String cntindex, String cntname,
			int cnttype, String author, String chapterindex, int downloadstate,
			String localpath, String downloadurl, String iconurl,
			int isshowindownloadlist, int iswhole, String ispay) {
		super();
		this.ispay = ispay;
		this.download_id = download_id;
		this.cntindex = cntindex;
		this.cntname = cntname;
		this.cnttype = cnttype;
		this.author = author;
		this.chapterindex = chapterindex;
		this.downloadstate = downloadstate;
		this.localpath = localpath;
		this.downloadurl = downloadurl;
		this.iconurl = iconurl;
		this.isshowindownloadlist = isshowindownloadlist;
		this.iswhole = iswhole;
		// iswhole 0 marks a whole book, which starts open; a single chapter (1) keeps isOpen
		// false. The two other constructors repeat this rule.
		if (iswhole == 0) {
			isOpen = true;
		}
	}

	/**
	 * 用于外传对象
	 * 用于非桌面板音频
	 */
	public DownloadInfo(String cntindex, String cntname, int cnttype,
			String author, String chapterindex,
			String localpath, String downloadurl, String iconurl,
			int isshowindownloadlist, int iswhole,
			int downloadsize, String ispay) {
		// Builds an entry without an id or state, so download_id and downloadstate stay 0 and
		// chaptername stays "", but downloadsize is set.
		super();
		this.cntindex = cntindex;
		this.ispay = ispay;
		this.cntname = cntname;
		this.cnttype = cnttype;
		this.author = author;
		this.chapterindex = chapterindex;
		this.localpath = localpath;
		this.downloadurl = downloadurl;

     
		this.iconurl = iconurl;
		this.isshowindownloadlist = isshowindownloadlist;
		this.iswhole = iswhole;
		this.downloadsize = downloadsize;
		if (iswhole == 0) {
			isOpen = true;
		}
	}

	/**
	 * 用于外传对象 用于桌面板音频
	 */
	public DownloadInfo(String cntindex, String cntname, int cnttype,
			String author, String chapterindex,
			String localpath, String downloadurl, String iconurl,
			int isshowindownloadlist, int iswhole,
			int downloadsize, String ispay, String chaptername) {
		// Same as the constructor above, plus chaptername; download_id and downloadstate again
		// stay 0.
		super();
		this.cntindex = cntindex;
		this.ispay = ispay;
		this.cntname = cntname;
		this.cnttype = cnttype;
		this.author = author;
		this.chapterindex = chapterindex;
		this.localpath = localpath;
		this.downloadurl = downloadurl;

		this.iconurl = iconurl;
		this.isshowindownloadlist = isshowindownloadlist;
		this.iswhole = iswhole;
		this.downloadsize = downloadsize;
		this.chaptername = chaptername;
		if (iswhole == 0) {
			isOpen = true;
		}
	}

	public int getDownload_id() {
		return download_id;
	}

	public void setDownload_id(int download_id) {
		this.download_id = download_id;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getCntname() {
		return cntname;
	}

	public void setCntname(String cntname) {
		this.cntname = cntname;
	}

	/**
	 * Returns cnttype, the same value getCnttype gives.
	 */
	public int dLoadInfo() {
		return cnttype;
	}

	public void setCnttype(int cnttype) {
		this.cnttype = cnttype;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getChapterindex() {
		return chapterindex;
	}

	public void setChapterindex(String chapterindex) {
		this.chapterindex = chapterindex;
	}

	public String getChaptername() {
		return chaptername;
	}

	public void setChaptername(String chaptername) {
		this.chaptername = chaptername;
	}

	public int getDownloadstate() {
		return downloadstate;
	}

	public void setDownloadstate(int downloadstate) {
		this.downloadstate = downloadstate;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public int getIsshowindownloadlist() {
		return isshowindownloadlist;
	}

	public void setIsshowindownloadlist(int isshowindownloadlist) {
		this.isshowindownloadlist = isshowindownloadlist;
	}

	public int getIswhole() {
		return iswhole;
	}

	public void setIswhole(int iswhole) {
		this.iswhole = iswhole;
	}

	/**
	 * Starts as "" and changes only through setTransID; no constructor touches it.
	 */
	private String TransID = "";

	public String getTransID() {
		return TransID;
	}

	public void setTransID(String transID) {
		TransID = transID;
	}

	// 标记此下载对象是否是在搜索--阅读界面下载，（0普通章节(不经过搜索界面进入)，1为从搜索界面进入，进入id为book_id）
	private int searchSource = -1;

	/**
	 * The default -1 is neither of the two documented values 0 and 1, so it marks an entry whose
	 * source was never set.
	 */
	public int getSearchSource() {
		return searchSource;
	}

	public void setSearchSource(int searchSource) {
		this.searchSource = searchSource;
	}

	/**
	 * Transient, so after the object is serialized and read back this is null, and
	 * getPropgressTextData returns null until it is set again.
	 */
	private transient ProgressTextData pgTextData;

	public ProgressTextData getPropgressTextData() {
		return pgTextData;
	}

	public void setPropgressTextData(ProgressTextData pptVO) {
		this.pgTextData = pptVO;
	}

	/**
	 * Unlike the progress holder, not marked transient, so it is kept when the object is
	 * serialized.
	 */
	private DownloadManagerForAsyncTask$DownloadFinishListener dlFinishListener;

	public DownloadManagerForAsyncTask$DownloadFinishListener getDownloadFinishListener() {
		return dlFinishListener;
	}

	// 下载完毕后通知的接口(此接口用于通过观测者模式下载完成后通知其他地方的存在的此类的对象)
	public void setDownloadFinishListener(
			DownloadManagerForAsyncTask$DownloadFinishListener dlFinishListener) {
		this.dlFinishListener = dlFinishListener;
	}

	/**
	 * Logs name, id, state, raw percentage, downloaded size and local path. The percentage is read
	 * from the field directly, so values above 100 show unclamped here.
	 */
	@Override
	public String toString() {
		return "DownloadInfo [cntname=" + cntname + ", download_id=" + download_id + ", downloadstate=" + downloadstate + ", downloadedpercent=" + downloadedpercent + ", downloadedsize=" + downloadedsize
				+ ", localpath=" + localpath +"]";
	}

}
