/*
 * Stores one chapter's details: its index, title, sequence number, service key, volume index and
 * number, a picture URL and an ordered flag, all as Strings that stay null until set. Apart from
 * toString there is no logic, and each setter stores its argument as given.
 */
package com.unicom.zworeader.model.response;

/**
 * 章节内容
 * 
 */
public class Charptercontent {
	private  String chapterallindex;//章节索引
	private  String chaptertitle;	//章节标题
	private  String chapterseno;	//章节序号
	private  String servicekey;
	private  String volumeallindex;	//分卷索引
	private  String volumeseno;		//分卷
	private  String charpterPicurl;	//章节首页图片url
    /**
     * A String here, unlike the int field of the same name in ChapterMessage, so code that moves
     * values between the two classes must convert them.
     */
    private String thisChapterIsOrdered;

    public String getThisChapterIsOrdered() {
        return thisChapterIsOrdered;
    }

    public void setThisChapterIsOrdered(String thisChapterIsOrdered) {
        this.thisChapterIsOrdered = thisChapterIsOrdered;
    }

    public String getCharpterPicurl() {
        return charpterPicurl;
    }

    public void setCharpterPicurl(String charpterPicurl) {
        this.charpterPicurl = charpterPicurl;
    }

    public String getVolumeseno() {
        return volumeseno;
    }

    public void setVolumeseno(String volumeseno) {
        this.volumeseno = volumeseno;
    }

    public String getVolumeallindex() {
        return volumeallindex;
    }

    public void setVolumeallindex(String volumeallindex) {
        this.volumeallindex = volumeallindex;
    }

    public String getChapterseno() {
		return chapterseno;
	}

	public void setChapterseno(String chapterseno) {
		this.chapterseno = chapterseno;
	}

	public String getChapterallindex() {
		return chapterallindex;
	}

	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}

	public String getChaptertitle() {
		return chaptertitle;
	}

	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}

	public String getServicekey() {
		return servicekey;
	}

	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}

	/**
	 * Builds a debugging text from five fields only: chapterallindex, chaptertitle, chapterseno,
	 * servicekey and volumeallindex; volumeseno, charpterPicurl and thisChapterIsOrdered never
	 * appear in it. Null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "Charptercontent [chapterallindex=" + chapterallindex
				+ ", chaptertitle=" + chaptertitle + ", chapterseno="
				+ chapterseno + ", servicekey=" + servicekey
				+ ", volumeallindex=" + volumeallindex + "]";
	}
	
}
