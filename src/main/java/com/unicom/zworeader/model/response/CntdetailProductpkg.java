/*
 * Holds one product package's identifiers, name and counts. Text fields start null and int counts
 * start 0, and there is no logic beyond get and set.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

public class CntdetailProductpkg implements Serializable {
	/**
	 * Fixed at 19 so serialized copies, including one held inside a serialized CntdetailMessage,
	 * stay readable; changing it breaks reading of earlier serialized data.
	 */
	private static final long serialVersionUID = 19L;
    private String pkgflag;
	private int payproduct;
	private int productnum;
	private String productpkgid;
	private String productpkgindex;
	private String productpkgname;
	private int subproductnum;
	
	/**
	 * The accessors are spelled getpkgflag and setpkgflag in lowercase, so bean-style mapping
	 * through accessors sees the property pkgflag. This value is text here and is not linked to
	 * the int-parsed pkgflag on CntdetailMessage.
	 */
	public String getpkgflag() {
		return this.pkgflag;
	}

    public void setpkgflag(String pkgflag) {
        this.pkgflag = pkgflag;
    }
	
	public int getPayproduct() {
		return this.payproduct;
	}

    public void setPayproduct(int payproduct) {
        this.payproduct = payproduct;
    }
    
    public int getProductnum() {
		return this.productnum;
	}

    public void setProductnum(int productnum) {
        this.productnum = productnum;
    }
    
    public String getProductpkgid() {
		return this.productpkgid;
	}

    public void setProductpkgid(String productpkgid) {
        this.productpkgid = productpkgid;
    }
    
    public String getProductpkgindex() {
		return this.productpkgindex;
	}

    public void setProductpkgindex(String productpkgindex) {
        this.productpkgindex = productpkgindex;
    }
    
    public String getProductpkgname() {
		return this.productpkgname;
	}

    public void setProductpkgname(String productpkgname) {
        this.productpkgname = productpkgname;
    }
    
    public int getSubproductnum() {
		return this.subproductnum;
	}

    public void setSubproductnum(int subproductnum) {
        this.subproductnum = subproductnum;
    }
}
