/*
 * Describes one downloadable item: content index and name, download url, chapter index, segment
 * file name, content type, size, an extra parameter and a chapter title. The fields are
 * package-private, so classes in the same package can read them without the accessors.
 */
package com.unicom.zworeader.model.response;

public class ReadDownloadMessage{
    
	String cntindex;//	内容Index					
    String cntname;//	内容名字					  
    String downloadurl;  //	下载地址
    String chapterallindex;  //章节编号
    String segmentname;  //文件名
    String cnttype;
    String centsize; //内容大小
    
    String para1;
    
    /**
     * The chapter title starts empty rather than null, so string operations on getChapertitle work
     * before any setter runs.
     */
    String chapertitle = "";
    
    public String getChapertitle() {
		return chapertitle;
	}
	public void setChapertitle(String chapertitle) {
		this.chapertitle = chapertitle;
	}
	public String getCnttype() {
		return cnttype;
	}
	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}
	public String getCentsize() {
		return centsize;
	}
	public void setCentsize(String centsize) {
		this.centsize = centsize;
	}

    public String getPara1() {
		return para1;
	}
	public void setParal(String para) {
		this.para1 = para;
	}
	public String getSegmentname() {
		return segmentname;
	}
	public void setSegmentname(String segmentname) {
		this.segmentname = segmentname;
	}
	public String getChapterallindex() {
		return chapterallindex;
	}
	//无chapterallindex时默认返回-1
	public String getChapterallindexNoNull() {
	    // Falls back to "-1" only when the index is null. An empty string is returned unchanged,
	    // so callers still see "" in that case.
	    return chapterallindex == null ? "-1" : chapterallindex;
	}
	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}


    public String getCntname() {
        return cntname;
    }

    public void setCntname(String cntname) {
        this.cntname = cntname;
    }

    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
    
    	
}
