/*
 * Describes one product package as seen by a user: content and user indexes, user id, package
 * index, id and name, pay product, package flag and descriptions, image url, page index, 2G and 3G
 * fees, content type, status, times, product counts, service key and an int order flag. Every
 * field except the order flag is a string stored as given and null until set, while the order flag
 * reads 0 until set. Accessor names mix casing, for example getpkgDes, getpkgimageurl and
 * getpkgfee2g beside getPkgdesc, so code that infers properties from getter names treats them
 * differently.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * It is Serializable with the serial warning suppressed, so the runtime computes the version id
 * from the class shape, and any field change breaks reading older serialized copies.
 */
@SuppressWarnings("serial")
public class QueryUserPkgMessage  implements Serializable{

	private String userindex;

	private String cntindex;


	private String userid;

	private String cnttype;

	private String status;

	private String changetime;
	private String activetime;	
	private  String productnum;

	 private String subproductnum;
	private String servicekey;
	/**
	 * An int flag, unlike the string status fields, so a record that never set it reports 0 and
	 * callers test it numerically.
	 */
	private int isorder;	

	/**
	 * Package index, id and name use the productpkg prefix here, while QueryPkgMessage stores the
	 * same three values under the pkgproduct prefix.
	 */
	private String productpkgindex;

	public String getProductpkgindex()
	{
	  return this.productpkgindex;
	}


	public void setProductpkgindex(String productpkgindex)
	{
	  this.productpkgindex = productpkgindex;
	}
	private String productpkgid;
	 public String getProductpkgid()
	  {
	    return this.productpkgid;
	  }

	public void setProductpkgid(String productpkgid)
	  {
	    this.productpkgid = productpkgid;
	  }
	private String productpkgname;

	public String getProductpkgname()
	  {
	    return this.productpkgname;
	  }
	  public void setProductpkgname(String productpkgname)
	  {
	    this.productpkgname = productpkgname;
	  }

	private String payproduct;

	  public String getPayproduct()
	  {
	    return this.payproduct;
	  }

	 
	  public void setPayproduct(String payproduct)
	  {
	    this.payproduct = payproduct;
	  }
	private String pkgflag;

	  public String getPkgflag()
	  {
	    return this.pkgflag;
	  }


	  public void setPkgflag(String pkgflag)
	  {
	    this.pkgflag = pkgflag;
	  }
	/**
	 * pkgDes and pkgdesc are two separate fields with separate accessors; setting one leaves the
	 * other untouched, so callers must read the one that was filled.
	 */
	private String pkgDes;

	  public String getpkgDes()
	  {
	    return this.pkgDes;
	  }


	  public void setpkgDes(String pkgDes)
	  {
	    this.pkgDes = pkgDes;
	  }
	  private String pkgimageurl;
	  public void setpkgimageurl(String pkgimageurl) {
          this.pkgimageurl = pkgimageurl;
	  }
	  public String getpkgimageurl() {
	      return pkgimageurl;
	  }
	  
	  private String indeppageindex;
      public void setindeppageindex(String indeppageindex) {
          this.indeppageindex = indeppageindex;
      }
      public String getindeppageindex() {
          return indeppageindex;
      }

	  /**
	   * The 2G and 3G package fees are strings set and read independently; nothing here picks one
	   * by network or checks that either is numeric.
	   */
	  private String pkgfee2g;

      public void setpkgfee2g( String pkgfee2g) {
          this.pkgfee2g = pkgfee2g;
      }

      public String getpkgfee2g() {
          
          return pkgfee2g;
      }
      private String pkgfee3g;
      public void setpkgfee3g( String pkgfee3g) {
          this.pkgfee3g = pkgfee3g;
      }

      public String getpkgfee3g() {
          
          return pkgfee3g;
      }
      
      private String pkgdesc;
      public void setPkgdesc(String pkgdesc) {
          this.pkgdesc = pkgdesc;
      }
      public String getPkgdesc() {
          return pkgdesc;
      }
	
    public String getCntindex()
	  {
	    return this.cntindex;
	  }


	  public void setCntindex(String cntindex)
	  {
	    this.cntindex = cntindex;
	  }

	  public String getUserindex()
	  {
	    return this.userindex;
	  }

	  public void setUserindex(String userindex)
	  {
	    this.userindex = userindex;
	  }
	  public String getUserid()
	  {
	    return this.userid;
	  }


	  public void setUserid(String userid)
	  {
	    this.userid = userid;

	  }
      public int getIsorder()
	  {
	    return this.isorder;
	  }

	  public void setIsorder(int isorder)
	  {
	    this.isorder = isorder;
	  }

	  public String getCnttype()
	  {
	    return this.cnttype;
	  }

	  public void setCnttype(String cnttype)
	  {
	    this.cnttype = cnttype;
	  }
	  public String getStatus()
	  {
	    return this.status;
	  }
	  public void setStatus(String status)
	  {
	    this.status = status;
	  }
	  public String getChangetime()
	  {
	    return this.changetime;
	  }
	  public void setChangetime(String changetime)
	  {
	    this.changetime = changetime;
	  }	 
	  public String getActivetime() {
			return activetime;
		}
		public void setActivetime(String activetime) {
			this.activetime = activetime;
		}
		  public String getProductnum()
		  {
		    return this.productnum;
		  }

		  public void setProductnum(String productnum)
		  {
		    this.productnum = productnum;
		  }

		  public String getSubproductnum()
		  {
		    return this.subproductnum;
		  }


		  public void setSubproductnum(String subproductnum)
		  {
		    this.subproductnum = subproductnum;
		  }

		  public String getServicekey()
		  {
		    return this.servicekey;
		  }


		  public void setServicekey(String servicekey)
		  {
		    this.servicekey = servicekey;
		  }

	

}
