/*
 * Describes one monthly package record a user holds: content and user indexes, user id, package
 * index, id and name, content type, status, order and activation times, product counts and service
 * key. Every field is a string stored as given and null until set, and no time or status code is
 * parsed. It is Serializable without a declared serialVersionUID, so the runtime derives one from
 * the class shape.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/** GetUserProductPkgRes的message
 * @desc 包月信息查询结构
 * 
 */
@SuppressWarnings("serial")
public class QueryPkgMessage  implements Serializable{
    
    
    
    private String cntindex;
    
    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }

    private String userindex;
    
    public String getUserindex() {
        return userindex;
    }

    public void setUserindex(String userindex) {
        this.userindex = userindex;
    }

    private String userid;//	用户id
    
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
    
    private String pkgproductindex;
    /**
     * 产品包index
     * @return
     */
    public String getPkgproductindex()
    {
      return this.pkgproductindex;
    }


    public void setPkgproductindex(String pkgproductindex)
    {
      this.pkgproductindex = pkgproductindex;
    }
    
    private String pkgproductid;
    /**
     * 产品包id
     * @return
     */
    public String getPkgproductid()
    {
      return this.pkgproductid;
    }


    public void setPkgproductid(String pkgproductid)
    {
      this.pkgproductid = pkgproductid;
    }
    
    private String pkgproductname;
    /**
     * 产品包名称
     * @return
     */
    public String getPkgproductname()
    {
      return this.pkgproductname;
    }

 
    public void setPkgproductname(String pkgproductname)
    {
      this.pkgproductname = pkgproductname;
    }
    /**
     * The order-state codes listed in the getter's comment are never checked here, so callers
     * compare raw strings such as "2", not the number 2.
     */
    private String cnttype;
    /**
     * 	用户对产品包状态(1未定购 2已定购 3过期)
     * @return
     */
    public String getCnttype()
    {
      return this.cnttype;
    }


    public void setCnttype(String cnttype)
    {
      this.cnttype = cnttype;
    }
    /**
     * Status is also a string code and is null on an unset record, so an equality test should put
     * the constant first, as in "1".equals(getStatus()).
     */
    private String status;
    /**
     * 包月状态（1生效0继续）
     * @return
     */
    public String getStatus()
    {
      return this.status;
    }


    public void setStatus(String status)
    {
      this.status = status;
    }
    /**
     * Order and activation times are kept as given strings with no date parsing, so any format
     * check belongs to the caller.
     */
    private String changetime;
    /**
     * 定购时间(episode字段未使用)
     * @return
     */
    public String getChangetime()
    {
      return this.changetime;
    }


    public void setChangetime(String changetime)
    {
      this.changetime = changetime;
    }
    private String activetime;
    /**
     * Activetime
     */
    public String getActivetime() {
        return activetime;
    }

    public void setActivetime(String activetime) {
        this.activetime = activetime;

    }
    /**
     * Product and sub-product counts are strings, so turning them into numbers, and handling null
     * or non-numeric text, is left to the caller.
     */
    private String productnum;
    
	  public String getProductnum()
	  {
	    return this.productnum;
	  }


	  public void setProductnum(String productnum)
	  {
	    this.productnum = productnum;
	  }

	  private String subproductnum;
	  
	  public String getSubproductnum()
	  {
	    return this.subproductnum;
	  }
	 
	  public void setSubproductnum(String subproductnum)
	  {
	    this.subproductnum = subproductnum;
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
    
    
}
