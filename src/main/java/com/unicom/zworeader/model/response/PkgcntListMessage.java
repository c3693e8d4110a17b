/*
 * Describes one content item in a package listing: identifiers, name, author, status, type,
 * division and comment fields, and service key, plus a deletable flag and a list of icon files.
 * Every field is a string except the icon list, and each accessor reads or writes its field
 * directly with no validation or conversion. The deletable flag starts at "1" and the icon list
 * starts empty, while every other field starts null until set. It is Serializable without a
 * declared serialVersionUID, so the runtime derives one from the class shape, and adding or
 * renaming fields changes it.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 基地芯片的详细
 * 
 */

@SuppressWarnings("serial")
public class PkgcntListMessage implements Serializable {

	/**
	 * Defaults to "1" rather than null, so callers comparing this string see "1" when no value was
	 * ever supplied.
	 */
	private String isdelable = "1";
    private String productpkgindex;

    public String getProductpkgindex() {
        return productpkgindex;
    }


    public void setProductpkgindex(String productpkgindex) {
        this.productpkgindex = productpkgindex;
    }

    /**
     * Starts as an empty list so getIcon_file can be iterated without a null check, but
     * setIcon_file replaces the reference wholesale and may put null back. The getter returns the
     * live list, so callers that add to it change this object.
     */
    private List<GetProductpkgList_Icon_file> icon_file=new ArrayList<GetProductpkgList_Icon_file>();

    public  List<GetProductpkgList_Icon_file> getIcon_file() {
		return icon_file;
	}

	public void setIcon_file(List<GetProductpkgList_Icon_file> icon_file) {
		this.icon_file = icon_file;
	}

    public String getIsdelable() {
        return isdelable;
    }

    public void setIsdelable(String isdelable) {
        this.isdelable = isdelable;
    }

    /**
     * These fields have no initializer and stay null until their setters run. RankingMessage has
     * the same set plus a sequence number.
     */
    private String cntindex;
	private String cntid;
	private String cntname;
	private String status;
	private String authorid;
	private String authorname;
	private String finishflag;
	private String cnttype;
	private String division; 
	private String bcomment; 
	private String scomment;
	private String divisiontype;
	private String servicekey;

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getCntid() {
		return cntid;
	}

	public void setCntid(String cntid) {
		this.cntid = cntid;
	}

	public String getCntname() {
		return cntname;
	}

	public void setCntname(String cntname) {
		this.cntname = cntname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}

	public String getFinishflag() {
		return finishflag;
	}

	public void setFinishflag(String finishflag) {
		this.finishflag = finishflag;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}


    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }


    public String getBcomment() {
        return bcomment;
    }

    public void setBcomment(String bcomment) {
        this.bcomment = bcomment;
    }

    public String getScomment() {
        return scomment;
    }

    public void setScomment(String scomment) {
        this.scomment = scomment;
    }


    public String getDivisiontype() {
        return divisiontype;
    }

    public void setDivisiontype(String divisiontype) {
        this.divisiontype = divisiontype;
    }
    public String getServicekey() {
        return this.servicekey;
    }


    public void setServicekey(String servicekey) {
        this.servicekey = servicekey;
    }
}
