/*
 * Stores thirteen fields of a content record (author, comments, ids, name, type, flags, long and
 * short descriptions, shield status and cover files), with one getter and setter per field and no
 * validation. Status-like fields such as finishflag, publishflag and shieldstatus are plain
 * strings, so any value the sender supplies is kept as is. toString prints every field, which
 * makes it the full trace of a record.
 */
package com.unicom.zworeader.model.entity;

import com.unicom.zworeader.model.response.Icon_file;

import java.util.List;

/** 
 * 类说明：cpCntList请求报文返回的封装
 * 
 */
public class CpCntListResMessage
{
    /**
     * All fields start as null; a field that is never set stays null, so readers should check
     * before calling methods on it.
     */
    private String authorname;
    private String bcomment;
    private String cntid;
    private String cntindex;
    private String cntname;
    private String cnttype;
    private String finishflag;
    private String longdesc;
    private String publishflag;
    private String scomment;
    private String shieldstatus;
    private String shortdesc;
    private List<Icon_file> icon_file;

    public String getAuthorname()
    {
        return authorname;
    }

    public void setAuthorname(String authorname)
    {
        this.authorname = authorname;
    }

    public String getBcomment()
    {
        return bcomment;
    }

    public void setBcomment(String bcomment)
    {
        this.bcomment = bcomment;
    }

    public String getCntid()
    {
        return cntid;
    }

    public void setCntid(String cntid)
    {
        this.cntid = cntid;
    }

    public String getCntindex()
    {
        return cntindex;
    }

    public void setCntindex(String cntindex)
    {
        this.cntindex = cntindex;
    }

    public String getCntname()
    {
        return cntname;
    }

    public void setCntname(String cntname)
    {
        this.cntname = cntname;
    }

    public String getCnttype()
    {
        return cnttype;
    }

    public void setCnttype(String cnttype)
    {
        this.cnttype = cnttype;
    }

    public String getFinishflag()
    {
        return finishflag;
    }

    public void setFinishflag(String finishflag)
    {
        this.finishflag = finishflag;
    }

    public String getLongdesc()
    {
        return longdesc;
    }

    public void setLongdesc(String longdesc)
    {
        this.longdesc = longdesc;
    }

    public String getPublishflag()
    {
        return publishflag;
    }

    public void setPublishflag(String publishflag)
    {
        this.publishflag = publishflag;
    }

    public String getScomment()
    {
        return scomment;
    }

    public void setScomment(String scomment)
    {
        this.scomment = scomment;
    }

    public String getShieldstatus()
    {
        return shieldstatus;
    }

    public void setShieldstatus(String shieldstatus)
    {
        this.shieldstatus = shieldstatus;
    }

    public String getShortdesc()
    {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc)
    {
        this.shortdesc = shortdesc;
    }

    /**
     * Returns the stored list itself; changes made through it alter this record.
     */
    public List<Icon_file> getIcon_file()
    {
        return icon_file;
    }

    public void setIcon_file(List<Icon_file> icon_file)
    {
        this.icon_file = icon_file;
    }

	/**
	 * Output follows declaration order, starting with authorname and bcomment and ending with
	 * icon_file; null fields print as "null" and the list prints through its own toString.
	 */
	@Override
	public String toString() {
		return "CpCntListResMessage [authorname=" + authorname + ", bcomment=" + bcomment + ", cntid=" + cntid
				+ ", cntindex=" + cntindex + ", cntname=" + cntname + ", cnttype=" + cnttype + ", finishflag="
				+ finishflag + ", longdesc=" + longdesc + ", publishflag=" + publishflag + ", scomment=" + scomment
				+ ", shieldstatus=" + shieldstatus + ", shortdesc=" + shortdesc + ", icon_file=" + icon_file + "]";
	}

}
