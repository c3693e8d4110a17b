/*
 * Holds one volume of a book's table of contents: the book's index, id and name, the volume's
 * index, total volume count and name, a service key, and the volume's chapters as a list of
 * Charptercontent.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class CatalogueMessage
{
	//书籍索引
	private String cntindex;
	//书籍编码
	private String cntid;
	//书籍名称
	private String cntname;
	//书籍卷次
	private String volumeindex;
	//书籍卷次总数
	private String volumeallindex;
	//卷名
	private String volumename;
	
	private String servicekey;
	
	//详细信息
	List<Charptercontent> Charptercontent;
	
	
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
	public String getVolumeindex()
	{
		return volumeindex;
	}
	public void setVolumeindex(String volumeindex)
	{
		this.volumeindex = volumeindex;
	}
	/**
	 * The volume index and the total are strings, so comparing or counting with them needs parsing
	 * by the caller.
	 */
	public String getVolumeallindex()
	{
		return volumeallindex;
	}
	public void setVolumeallindex(String volumeallindex)
	{
		this.volumeallindex = volumeallindex;
	}
	public String getVolumename()
	{
		return volumename;
	}
	public void setVolumename(String volumename)
	{
		this.volumename = volumename;
	}
	public String getServicekey()
	{
		return servicekey;
	}
	public void setServicekey(String servicekey)
	{
		this.servicekey = servicekey;
	}
	public List<Charptercontent> getCharptercontent()
	{
		return Charptercontent;
	}
	/**
	 * The field shares its name with the Charptercontent type; in this assignment the name
	 * resolves to the field, and the list reference is kept rather than copied.
	 */
	public void setCharptercontent(List<Charptercontent> charptercontent)
	{
		Charptercontent = charptercontent;
	}
	

}
