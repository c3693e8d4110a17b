/*
 * Response wrapper that carries a list of CatalogAndContentMessage entries and a catalog count
 * string on top of BaseRes; toString, equals and hashCode consider only the message list.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * 获取目录信息及相对应的书籍简要信息请求返回数据
 */
public class CatalogAndContentRes  extends BaseRes
{
	private static final long serialVersionUID = 5532349040658167708L;
	/**
	 * catNum is not part of equals or hashCode, so two responses differing only here compare
	 * equal.
	 */
	private String catNum;
	List<CatalogAndContentMessage> message;
	public List<CatalogAndContentMessage> getMessage()
	{
		return message;
	}
	public void setMessage(List<CatalogAndContentMessage> message)
	{
		this.message = message;
	}
	public String getCatNum() {
		return catNum;
	}
	public void setCatNum(String catNum) {
		this.catNum = catNum;
	}
	@Override
	public String toString()
	{
		return "CatalogAndContentRes [message=" + message + "]";
	}
	/**
	 * With a null list the hash is 31 * 1 + 0 = 31; super.hashCode is not folded in, and equals
	 * likewise skips super.equals.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result	+ ((message == null) ? 0 : message.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CatalogAndContentRes other = (CatalogAndContentRes) obj;
		if (message == null)
		{
			if (other.message != null)
				return false;
		}
		else if (!message.equals(other.message))
			return false;
		return true;
	}
}
