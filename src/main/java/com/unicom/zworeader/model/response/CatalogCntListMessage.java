/*
 * Plain holder for one book row in a catalog content list: index, id, name, status, author, finish
 * flag, content type, volume data, two comment switches and a service key, all kept as strings.
 */
package com.unicom.zworeader.model.response;

/**
 * There is no equals or hashCode override, so two instances with the same values are distinct keys
 * in hash-based collections, unlike Catalogcontent.
 */
public class CatalogCntListMessage
{
	//书籍索引
	private String cntindex;
	//书籍编码
	private String cntid;
	//书籍名称
	private String cntname;
	//处理方式
	private String status;
	//作者id
	private String authorid;
	//作者名称
	private String authorname;
	//连载完结标记
	private String finishflag;
	//内容类型
	private String cnttype;
	//卷次
	private String division;
	//B开关
	private String bcomment;
	//S开关
	private String scomment;
	/**
	 * divisiontype and servicekey carry no label and, like every other field here, start null.
	 */
	private String divisiontype;
	private String servicekey;
	
	/**
	 * Every setter stores its argument unchanged, with no trimming, parsing or null check, so
	 * values read back exactly as the caller passed them.
	 */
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
	/**
	 * Kept as a String here, while Catalogcontent stores its finish flag as an int, so moving a
	 * value between the two needs a conversion.
	 */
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
	public String getDivision()
	{
		return division;
	}
	public void setDivision(String division)
	{
		this.division = division;
	}
	public String getBcomment()
	{
		return bcomment;
	}
	public void setBcomment(String bcomment)
	{
		this.bcomment = bcomment;
	}
	public String getScomment()
	{
		return scomment;
	}
	public void setScomment(String scomment)
	{
		this.scomment = scomment;
	}
	public String getDivisiontype()
	{
		return divisiontype;
	}
	public void setDivisiontype(String divisiontype)
	{
		this.divisiontype = divisiontype;
	}
	public String getServicekey()
	{
		return servicekey;
	}
	public void setServicekey(String servicekey)
	{
		this.servicekey = servicekey;
	}

}
