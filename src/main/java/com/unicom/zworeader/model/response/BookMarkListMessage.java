/*
 * Holds one bookmark record as plain fields with getters and setters, and defines value equality
 * over it. Most values are kept as Strings with no parsing or checks, so empty text or null is
 * stored exactly as given; only the three position fields are ints, and they read 0 until set.
 * equals and hashCode use the same thirteen String fields, so instances can sit in a HashSet or
 * serve as HashMap keys, provided those fields are not changed while the instance is stored.
 */
package com.unicom.zworeader.model.response;

/**
*@describe 书签列表
*/
public class BookMarkListMessage
{

	/**
	 * bookmarkid is the first field compared in equals and the first mixed into hashCode. Any
	 * change to which fields take part must be made in both methods together, or equal objects
	 * could get different hash codes.
	 */
	private String bookmarkid;
	private String bookmarkindex;
	private String bookmarkname;
	/**
	 * chapterseno is not used by equals, hashCode or toString, so two records that differ only
	 * here compare equal.
	 */
	private String chapterseno;
	private String charpterindex;
	private String cntid;
	private String cntindex;
	private String cntname;
	/**
	 * cnttype is likewise left out of equals, hashCode and toString.
	 */
	private String cnttype;
	private String createtime;
	private String offset;
	/**
	 * These three int fields read 0 when never set, so an unset position cannot be told apart from
	 * position 0. They are also left out of equals, hashCode and toString.
	 */
	private int paragraphindex; 
	private int wordindex; 
	private int charindex; 
	public String getCnttype()
	{
		return cnttype;
	}

	public void setCnttype(String cnttype)
	{
		this.cnttype = cnttype;
	}

	public String getChapterseno()
	{
		return chapterseno;
	}

	public void setChapterseno(String chapterseno)
	{
		this.chapterseno = chapterseno;
	}

	public String getCreatetime()
	{
		return createtime;
	}

	public void setCreatetime(String createtime)
	{
		this.createtime = createtime;
	}

	/**
	 * These four fields are declared after the first accessors, but they take part in equals,
	 * hashCode and toString just like the fields above.
	 */
	private String productpkgindex;
	private String servicekey;
	private String userindex;
	private String volumeindex;

	public String getBookmarkindex()
	{
		return bookmarkindex;
	}

	public void setBookmarkindex(String bookmarkindex)
	{
		this.bookmarkindex = bookmarkindex;
	}

	public String getUserindex()
	{
		return userindex;
	}

	public void setUserindex(String userindex)
	{
		this.userindex = userindex;
	}

	public String getBookmarkid()
	{
		return bookmarkid;
	}

	public void setBookmarkid(String bookmarkid)
	{
		this.bookmarkid = bookmarkid;
	}

	public String getBookmarkname()
	{
		return bookmarkname;
	}

	public void setBookmarkname(String bookmarkname)
	{
		this.bookmarkname = bookmarkname;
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

	public String getCharpterindex()
	{
		return charpterindex;
	}

	public void setCharpterindex(String charpterindex)
	{
		this.charpterindex = charpterindex;
	}

	public String getVolumeindex()
	{
		return volumeindex;
	}

	public void setVolumeindex(String volumeindex)
	{
		this.volumeindex = volumeindex;
	}

	public String getOffset()
	{
		return offset;
	}

	public void setOffset(String offset)
	{
		this.offset = offset;
	}

	public String getProductpkgindex()
	{
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex)
	{
		this.productpkgindex = productpkgindex;
	}

	public String getServicekey()
	{
		return servicekey;
	}

	public void setServicekey(String servicekey)
	{
		this.servicekey = servicekey;
	}

	public int getParagraphindex() {
		return paragraphindex;
	}

	public void setParagraphindex(int paragraphindex) {
		this.paragraphindex = paragraphindex;
	}

	public int getWordindex() {
		return wordindex;
	}

	public void setWordindex(int wordindex) {
		this.wordindex = wordindex;
	}

	public int getCharindex() {
		return charindex;
	}

	public void setCharindex(int charindex) {
		this.charindex = charindex;
	}

	@Override
	public String toString()
	{
		// Prints the same thirteen String fields that equals compares. String concatenation turns
		// a null field into the text null rather than throwing.
		return "BookMarkListMessage [bookmarkid=" + bookmarkid + ", bookmarkindex=" + bookmarkindex + ", bookmarkname=" + bookmarkname + ", charpterindex=" + charpterindex + ", cntid=" + cntid + ", cntindex=" + cntindex
				+ ", cntname=" + cntname + ", createtime=" + createtime + ", offset=" + offset + ", pgkproductindex=" + productpkgindex + ", servicekey=" + servicekey + ", userindex=" + userindex + ", volumeindex="
				+ volumeindex + "]";
	}

	@Override
	public int hashCode()
	{
		// Each step multiplies the running result by 31 and adds the next field's hash, counting
		// null as 0; int overflow simply wraps around. For example, starting from 1 with two
		// fields whose hashes are a and b, the result is 31*(31*1+a)+b = 961+31a+b.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bookmarkid == null) ? 0 : bookmarkid.hashCode());
		result = prime * result + ((bookmarkindex == null) ? 0 : bookmarkindex.hashCode());
		result = prime * result + ((bookmarkname == null) ? 0 : bookmarkname.hashCode());
		result = prime * result + ((charpterindex == null) ? 0 : charpterindex.hashCode());
		result = prime * result + ((cntid == null) ? 0 : cntid.hashCode());
		result = prime * result + ((cntindex == null) ? 0 : cntindex.hashCode());
		result = prime * result + ((cntname == null) ? 0 : cntname.hashCode());
		result = prime * result + ((createtime == null) ? 0 : createtime.hashCode());
		result = prime * result + ((offset == null) ? 0 : offset.hashCode());
		result = prime * result + ((productpkgindex == null) ? 0 : productpkgindex.hashCode());
		result = prime * result + ((servicekey == null) ? 0 : servicekey.hashCode());
		result = prime * result + ((userindex == null) ? 0 : userindex.hashCode());
		result = prime * result + ((volumeindex == null) ? 0 : volumeindex.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The same instance returns true at once, with no field comparisons.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This compares exact classes rather than using instanceof, so under this method a
		// subclass instance is not equal to a plain instance even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		BookMarkListMessage other = (BookMarkListMessage) obj;
		// Each block treats two nulls as equal and a null against a non-null as unequal, and
		// returns false at the first field that differs.
		if (bookmarkid == null)
		{
			if (other.bookmarkid != null)
				return false;
		}
		else if (!bookmarkid.equals(other.bookmarkid))
			return false;
		if (bookmarkindex == null)
		{
			if (other.bookmarkindex != null)
				return false;
		}
		else if (!bookmarkindex.equals(other.bookmarkindex))
			return false;
		if (bookmarkname == null)
		{
			if (other.bookmarkname != null)
				return false;
		}
		else if (!bookmarkname.equals(other.bookmarkname))
			return false;
		if (charpterindex == null)
		{
			if (other.charpterindex != null)
				return false;
		}
		else if (!charpterindex.equals(other.charpterindex))
			return false;
		if (cntid == null)
		{
			if (other.cntid != null)
				return false;
		}
		else if (!cntid.equals(other.cntid))
			return false;
		if (cntindex == null)
		{
			if (other.cntindex != null)
				return false;
		}
		else if (!cntindex.equals(other.cntindex))
			return false;
		if (cntname == null)
		{
			if (other.cntname != null)
				return false;
		}
		else if (!cntname.equals(other.cntname))
			return false;
		if (createtime == null)
		{
			if (other.createtime != null)
				return false;
		}
		else if (!createtime.equals(other.createtime))
			return false;
		if (offset == null)
		{
			if (other.offset != null)
				return false;
		}
		else if (!offset.equals(other.offset))
			return false;
		if (productpkgindex == null)
		{
			if (other.productpkgindex != null)
				return false;
		}
		else if (!productpkgindex.equals(other.productpkgindex))
			return false;
		if (servicekey == null)
		{
			if (other.servicekey != null)
				return false;
		}
		else if (!servicekey.equals(other.servicekey))
			return false;
		if (userindex == null)
		{
			if (other.userindex != null)
				return false;
		}
		else if (!userindex.equals(other.userindex))
			return false;
		if (volumeindex == null)
		{
			if (other.volumeindex != null)
				return false;
		}
		else if (!volumeindex.equals(other.volumeindex))
			return false;
		// This is reached only when all thirteen compared fields match, and in that case hashCode
		// also gives both objects the same value.
		return true;
	}
}
