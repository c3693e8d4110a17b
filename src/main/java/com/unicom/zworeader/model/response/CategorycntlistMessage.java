package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StoragePaths;

/**
 * One content item from a category content list response. It is Serializable, so its field layout
 * is part of the stored or transferred form. Most String fields start as "" rather than null, so
 * callers can read them without a null check.
 */
public class CategorycntlistMessage  implements Serializable{
	/**
	 * Keep this value fixed. Changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2974985827277975913L;
	private int marketingflag;			//营销标识
	private int cntsource;//0:表示是CM的数据 1:表示非CM的数据
	/**
	 * Starts at 4, not 0, so a response that omits this field still yields 4.
	 */
	private int direction = 4;//咪咕标识
	/**
	 * Defaults to 4 for the same reason as direction.
	 */
	private int  layoutstyle = 4;//展示样式
	private String audittime = "";//审核时间
    private String createtime = "";//创建时间
	private	 String cntindex= "";
	private  String cntid ="";
	private  String cntname="";//书名
	private  String status="";//0或1
	private  String strauthorindex="";//作者id
	private  String authorname="";//作者名
	private  String catalogname="";//分类名
	private String chargetype="";//01按年收费
	private String fee_2g="";
	private String fee_3g="";
	private int    finishflag=0; //1完结
	private String cnttype="";//1:表示图书类书 2:表示杂志类书 3:网络类书
	private String division="";//分卷标志
	private String divisiontype="";//分卷类型
	private String bcomment="";//点评
	private String scomment="";//点评
	private String bindtype="";//布丁分类值
	/**
	 * Defaults to "0" rather than "", unlike the other String fields.
	 */
	private String productpkgindex="0";//产品包索引
    private String servicekey="";
    private String shortdesc="";//短描述
    
	
    /**
     * These four fields have no default and stay null until set.
     */
    private String bookprice;//书价
    private String volumeseno;//该小说当前连载到第几卷
    private String serialnewestchaptitle;//最新连载章节名称
    private String magazineSerialNumber;//连续订阅的期数
    
	public void setVolumeseno(String volumeseno) {
		this.volumeseno = volumeseno;
	}
	
    public int getMarketingflag() {
		return marketingflag;
	}
	public void setMarketingflag(int marketingflag) {
		this.marketingflag = marketingflag;
	}
	public int getCntsource() {
		return cntsource;
	}
	public void setCntsource(int cntsource) {
		this.cntsource = cntsource;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
    public int getLayoutstyle() {
        return layoutstyle;
    }
    public void setLayoutstyle(int layoutstyle) {
        this.layoutstyle = layoutstyle;
    }
	public String getShortdesc() {
		return shortdesc;
	}
	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
	public String getCatalogname() {
		return catalogname;
	}
	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}
	public String getChargetype() {
		return chargetype;
	}
	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}
	public String getFee_2g() {
		return fee_2g;
	}
	public void setFee_2g(String fee_2g) {
		this.fee_2g = fee_2g;
	}
	public String getFee_3g() {
		return fee_3g;
	}
	public void setFee_3g(String fee_3g) {
		this.fee_3g = fee_3g;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public String getStrauthorindex() {
		return strauthorindex;
	}
	public void setStrauthorindex(String strauthorindex) {
		this.strauthorindex = strauthorindex;
	}
	private String cpindex;
    private String productid;
	 /**
	  * Stays null until set. getDownloadurl copes with null, and setDownloadurl creates a list
	  * when it is null.
	  */
	 private List<Icon_file>icon_file;
	  private String icon;
	  private String specialflag;
    public String getCpindex() {
		return cpindex;
	}
	public void setCpindex(String cpindex) {
		this.cpindex = cpindex;
	}
	 public String getProductid() {
			return productid;
		}
		public void setProductid(String productid) {
			this.productid = productid;
		}
	public List<Icon_file> getIcon_file() {
		return icon_file;
	}
	public void setIcon_file(List<Icon_file> icon_file) {
		this.icon_file = icon_file;
	}
	/**
	 * Returns the file URL of the icon whose width is closest to StoragePaths.screenWidth. With a
	 * screen of 720 and widths 480 and 800, the differences are 240 and 80, so the 800 entry wins.
	 * A blank or missing width counts as 0. A non-numeric width throws NumberFormatException.
	 * Returns "" when the list is null or empty.
	 */
	public String getDownloadurl() {
		// Starting at 1000 means only icons within 999 px of the screen width can be picked.
		int length = 1000;
		String result = "";
		if (icon_file != null && icon_file.size() > 0) {
			for (Icon_file urlstr : icon_file) {
				String urlwidth = urlstr.getWidth();
				int width = 0;
				if(urlwidth != null && urlwidth.trim().length()!= 0){
					width = Integer.parseInt(urlwidth);
				}
				// Absolute difference, taken by branch instead of Math.abs.
				int temp = width >= StoragePaths.screenWidth ? width - StoragePaths.screenWidth : StoragePaths.screenWidth - width;//屏幕宽度减去图片宽度，取绝对值
				// Strict comparison, so on a tie the earlier entry is kept.
				if (length > temp) {
					length = temp;
					result = urlstr.getFileurl();
				}
			}
			// No icon came within 999 px, or the chosen URL was empty, so fall back to the first
			// entry.
			if(result.length()==0){
				Icon_file urlstr =  icon_file.get(0);
				result = urlstr.getFileurl();
			}
		}
		return result;
	}
	/**
	 * Makes every icon carry the given URL, so getDownloadurl returns it whatever the widths. An
	 * empty list first gets one entry with no width.
	 */
	public void setDownloadurl(String iconfileurl) {
		if(icon_file == null){
			icon_file = new ArrayList<Icon_file>();
		}
		if(icon_file.size()<=0){
			Icon_file iconfile = new Icon_file();
			iconfile.setFileurl(iconfileurl);
			icon_file.add(iconfile);
		}
		for(int i=0;i<icon_file.size();i++){
			icon_file.get(i).setFileurl(iconfileurl);
		}
	}
	 public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		/**
		 * @return the specialflag
		 */
		public String getSpecialflag() {
			return specialflag;
		}
		/**
		 * @param specialflag the specialflag to set
		 */
		public void setSpecialflag(String specialflag) {
			this.specialflag = specialflag;
		}
	/**
	 * @return the cntindex
	 */
	public String getCntindex() {
		return cntindex;
	}
	/**
	 * @param cntindex the cntindex to set
	 */
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	/**
	 * @return the cntid
	 */
	public String getCntid() {
		return cntid;
	}
	/**
	 * @param cntid the cntid to set
	 */
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
	/**
	 * @return the cntname
	 */
	public String getCntname() {
		return cntname;
	}
	/**
	 * @param cntname the cntname to set
	 */
	public void setCntname(String cntname) {
		this.cntname = cntname;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the authorname
	 */
	public String getAuthorname() {
		return authorname;
	}
	/**
	 * @param authorname the authorname to set
	 */
	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}
	/**
	 * @return the finishflag
	 */
	public int getFinishflag() {
		return finishflag;
	}
	/**
	 * @param finishflag the finishflag to set
	 */
	public void setFinishflag(int finishflag) {
		this.finishflag = finishflag;
	}
	/**
	 * @return the cnttype
	 */
	public String getCnttype() {
		return cnttype;
	}
	/**
	 * @param cnttype the cnttype to set
	 */
	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}
	/**
	 * @return the division
	 */
	public String getDivision() {
		return division;
	}
	/**
	 * @param division the division to set
	 */
	public void setDivision(String division) {
		this.division = division;
	}
	/**
	 * @return the divisiontype
	 */
	public String getDivisiontype() {
		return divisiontype;
	}
	/**
	 * @param divisiontype the divisiontype to set
	 */
	public void setDivisiontype(String divisiontype) {
		this.divisiontype = divisiontype;
	}
	/**
	 * @return the bcomment
	 */
	public String getBcomment() {
		return bcomment;
	}
	/**
	 * @param bcomment the bcomment to set
	 */
	public void setBcomment(String bcomment) {
		this.bcomment = bcomment;
	}
	/**
	 * @return the scomment
	 */
	public String getScomment() {
		return scomment;
	}
	/**
	 * @param scomment the scomment to set
	 */
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}
	/**
	 * @return the bindtype
	 */
	public String getBindtype() {
		return bindtype;
	}
	/**
	 * @param bindtype the bindtype to set
	 */
	public void setBindtype(String bindtype) {
		this.bindtype = bindtype;
	}
	/**
	 * @return the productpkgindex
	 */
	public String getProdpkguctindex() {
		return productpkgindex;
	}
	/**
	 * @param productpkgindex the productpkgindex to set
	 */
	public void setProdpkguctindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	/**
	 * @return the servicekey
	 */
	public String getServicekey() {
		return servicekey;
	}
	/**
	 * @param servicekey the servicekey to set
	 */
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
    /**
     * @return the audittime
     */
    public String getAuditTime() {
        return audittime;
    }
    /**
     * @param audittime the audittime to set
     */
    public void setAuditTime(String audittime) {
        this.audittime = audittime;
    }
    /**
     * @return the createtime
     */
    public String getCreateTime() {
        return createtime;
    }
    /**
     * @param createtime the createtime to set
     */
    public void setCreateTime(String createtime) {
        this.createtime = createtime;
    }
    public String getSerialNewestChapterTitle() {
        return serialnewestchaptitle;
    }
    public void setSerialNewestChapterTitle(String serialnewestchaptitle) {
        this.serialnewestchaptitle = serialnewestchaptitle;
    }
    public String getBookprice() {
        return bookprice;
    }
    public void setBookprice(String bookprice) {
        this.bookprice = bookprice;
    }

	/**
	 * 获取已更新卷
	 */
	public int getVolumeSeno() {
        int re=0;
		try {
			if(volumeseno != null && !"".equals(volumeseno)){

                re=Integer.valueOf(volumeseno);
            }

		} catch (Exception e) {
			LogUtil.e("CategorycntlistMessage","error");
		}
		return re;
	}

	/**
	 * Lists only some fields. The times, flags, price and serial fields are left out.
	 */
	@Override
	public String toString() {
		return "CategorycntlistMessage [cntindex=" + cntindex + ", cntid="
				+ cntid + ", cntname=" + cntname + ", status=" + status
				+ ", strauthorindex=" + strauthorindex + ", authorname="
				+ authorname + ", catalogname=" + catalogname + ", chargetype="
				+ chargetype + ", fee_2g=" + fee_2g + ", fee_3g=" + fee_3g
				+ ", finishflag=" + finishflag + ", cnttype=" + cnttype
				+ ", division=" + division + ", divisiontype=" + divisiontype
				+ ", bcomment=" + bcomment + ", scomment=" + scomment
				+ ", bindtype=" + bindtype + ", productpkgindex="
				+ productpkgindex + ", specialflag=" + specialflag
				+ ", cpindex=" + cpindex + ", productid=" + productid
				+ ", icon_file=" + icon_file
				+ ", servicekey=" + servicekey + ", icon=" + icon + "]";
	}
}
