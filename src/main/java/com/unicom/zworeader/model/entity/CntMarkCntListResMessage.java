/*
 * Carries one book entry of a content list response: identifiers, name, status, author, finish
 * flag, content type, package index, cover files and short description. All are strings or a list
 * with no parsing, and values pass through setters and getters unchanged. toString builds a
 * one-line dump for logging or debugging.
 */
package com.unicom.zworeader.model.entity;

import com.unicom.zworeader.model.response.Icon_file;

import java.util.List;

public class CntMarkCntListResMessage
{
    private String cntindex;
    private String cntid;
    private String cntname;
    private String status;
    private String authorid;
    private String authorname;
    private String finishflag;
    private String cnttype;
    private String productpkgindex;
    private List<Icon_file> icon_file;
    private String shortdesc;
    
    /**
     * Concatenates fields in declaration order from cntindex to icon_file; shortdesc is not part
     * of the text. Null fields appear as "null" through string concatenation, and icon_file is
     * rendered by the list's own toString, which calls each element's toString in turn.
     */
    @Override
	public String toString() {
		return "CntMarkCntListResMessage [cntindex=" + cntindex + ", cntid=" + cntid + ", cntname=" + cntname
				+ ", status=" + status + ", authorid=" + authorid + ", authorname=" + authorname + ", finishflag="
				+ finishflag + ", cnttype=" + cnttype + ", productpkgindex=" + productpkgindex + ", icon_file="
				+ icon_file + "]";
	}
	public String getCntindex()
    {
        return cntindex;
    }

    public void setCntindex(String cntindex)
    {
        this.cntindex = cntindex;
    }

    public String getCntid()
    {
        return cntid;
    }

    public void setCntid(String cntid)
    {
        this.cntid = cntid;
    }

    public String getCntname()
    {
        return cntname;
    }

    public void setCntname(String cntname)
    {
        this.cntname = cntname;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getAuthorid()
    {
        return authorid;
    }

    public void setAuthorid(String authorid)
    {
        this.authorid = authorid;
    }

    public String getAuthorname()
    {
        return authorname;
    }

    public void setAuthorname(String authorname)
    {
        this.authorname = authorname;
    }

    public String getFinishflag()
    {
        return finishflag;
    }

    public void setFinishflag(String finishflag)
    {
        this.finishflag = finishflag;
    }

    public String getCnttype()
    {
        return cnttype;
    }

    public void setCnttype(String cnttype)
    {
        this.cnttype = cnttype;
    }

    public String getProductpkgindex()
    {
        return productpkgindex;
    }

    public void setProductpkgindex(String productpkgindex)
    {
        this.productpkgindex = productpkgindex;
    }

    /**
     * Hands back the same list object that was set, not a copy, so edits made through it by a
     * caller show up in this entry.
     */
    public List<Icon_file> getIcon_file()
    {
        return icon_file;
    }

    public void setIcon_file(List<Icon_file> icon_file)
    {
        this.icon_file = icon_file;
    }

    public String getShortdesc()
    {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc)
    {
        this.shortdesc = shortdesc;
    }
}
