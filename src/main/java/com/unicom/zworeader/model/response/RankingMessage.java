/*
 * Holds one entry of a ranking list: content index, id and name, status, author id and name,
 * finish flag, content type, the division, bcomment and scomment fields, service key and a
 * sequence number. It has the same string fields as the content part of PkgcntListMessage plus
 * seqno, without that class's deletable flag or icon list. Every field is a string, null until
 * set, and each accessor passes it straight through.
 */
package com.unicom.zworeader.model.response;

public class RankingMessage {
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
	/**
	 * The sequence number is a string, so sorting entries by it compares text, where "10" comes
	 * before "9"; convert it to a number first to order entries numerically.
	 */
	private String seqno; // 增加的seqno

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

	public String getSeqno() {
		return seqno;
	}

	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}
    
}
