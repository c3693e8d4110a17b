/*
 * Describes one product in a product listing: package and product counts, pay product, fee
 * identifiers and case, charge name, 2G and 3G fees, service key, order and package status, type
 * and charge index. Every field is a string held as given, so callers must parse numbers or flags
 * themselves. Fee case starts as an empty string and every other field starts null. Accessor names
 * mix casing, such as getFivePkgFree, getpkgflag and getFee_2g, which matters wherever properties
 * are located by method name.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**产品列表
 */
public class ProductListMessage implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across changes to the field
     * list, as long as this number stays the same.
     */
    private static final long serialVersionUID = -1811088993106243724L;

    private String fivepkgfree;

    public String getFivePkgFree() {
        return fivepkgfree;
    }

    public void setFivePkgFree(String fivepkgfree) {
        this.fivepkgfree = fivepkgfree;
    }

    private String pkgflag;

    public String getpkgflag() {
        return pkgflag;
    }

    public void setpkgflag(String pkgflag) {
        this.pkgflag = pkgflag;
    }
    private String userprdtnum;

    public String getuserprdtnum() {
        return userprdtnum;
    }

    public void setuserprdtnum(String userprdtnum) {
        this.userprdtnum = userprdtnum;
    }
    private String subproductnum;

    public String getsubproductnum() {
        return subproductnum;
    }

    public void setsubproductnum(String subproductnum) {
        this.subproductnum = subproductnum;
    }

    private String payproduct;

    public String getPayproduct() {
        return payproduct;
    }

    public void setPayproduct(String payproduct) {
        this.payproduct = payproduct;
    }
    private String productnum;

    public String getProductnum() {
        return productnum;
    }

    public void setProductnum(String productnum) {
        this.productnum = productnum;
    }
    
	private String feeid;
	
	/**
	 * Starts empty instead of null, so the getter returns "" when no fee case was supplied. The
	 * codes listed in the getter's comment are passed through as strings and never checked here.
	 */
	private String feecase = "";
	/**
	 * 分散付费标志<br><br>
	 * <p>0：默认 不需分散<br>
	 * 1：M6 ，需要分散付费<br>
	 * 2：M15 ，需要分散付费<br>
	 * 3：专属于爱读商城中的产品包<br></p>
	 * */
	public String getFeecase() {
		return feecase;
	}

	public void setFeecase(String feecase) {
		this.feecase = feecase;
	}

	private String feeindex;
	
	  public String getFeeindex()
	  {
	    return this.feeindex;
	  }

	 
	  public void setFeeindex(String feeindex)
	  {
	    this.feeindex = feeindex;
	  }

	private String chargename;
	 public String getChargename()
	  {
	    return this.chargename;
	  }

	 
	  public void setChargename(String chargename)
	  {
	    this.chargename = chargename;
	  }

	/**
	 * The 2G and 3G fees are separate strings with no unit or numeric check, and whichever one the
	 * caller reads is returned exactly as stored.
	 */
	private  String fee_2g;

	 public String getFee_2g()
	  {
	    return this.fee_2g;
	  }


	  public void setFee_2g(String fee_2g)
	  {
	    this.fee_2g = fee_2g;
	  }

	private  String fee_3g;

	 public String getFee_3g()
	  {
	    return this.fee_3g;
	  }

	  public void setFee_3g(String fee_3g)
	  {
	    this.fee_3g = fee_3g;
	  }

	private String servicekey;

	 public String getServicekey()
	  {
	    return this.servicekey;
	  }


	  public void setServicekey(String servicekey)
	  {
	    this.servicekey = servicekey;
	  }

	private String isordered;

	 public String getIsordered()
	  {
	    return this.isordered;
	  }

	  public void setIsordered(String isordered)
	  {
	    this.isordered = isordered;
	  }

	private String pkgstatus;

	 public String getPkgstatus()
	  {
	    return this.pkgstatus;
	  }


	  public void setPkgstatus(String pkgstatus)
	  {
	    this.pkgstatus = pkgstatus;
	  }

	private String type;

	  public String getType()
	  {
	    return this.type;
	  }

	 
	  public void setType(String type)
	  {
	    this.type = type;
	  }

	/**
	 * Unlike the lowercase fields above, this one is camel-cased, so a mapping that matches field
	 * names to keys sees chargeIndex rather than chargeindex.
	 */
	private String chargeIndex;
	
	public String getChargeIndex() {
		return chargeIndex;
	}

	public void setChargeIndex(String chargeIndex) {
		this.chargeIndex = chargeIndex;
	}

	public String getFeeid() {
		return feeid;
	}

	public void setFeeid(String feeid) {
		this.feeid = feeid;
	}

	
	
	
}
