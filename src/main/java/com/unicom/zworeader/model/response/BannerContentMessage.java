/*
 * Content record for one banner item: description, image, banner index, content name and index
 * fields, source, content index and product package index. It has only a getter and setter for
 * each field. The int fields start at 0.
 */
package com.unicom.zworeader.model.response;

/**
 * 
 * bannerIndex 包含内容，则对应下面值。
 */
public class BannerContentMessage
{
      private String shortdesc;
      private String image;
      /**
       * bannerindex is a String here, while BannerMessage keeps it as an int, so matching the two
       * needs a conversion.
       */
      private String bannerindex;
      private String cntname;
      private String commonindex;
      private String enterpriseindex;
      /**
       * The explicit 0 is the same as Java's default for an int, so unset and zero look the same.
       */
      private int cntsource=0;
      /**
       * An int here; v3FeeorderReq takes cntindex as a String, so passing it across needs
       * conversion, for example 42 to "42".
       */
      private int cntindex;
      /**
       * Starts at 0. Since an int cannot be null, 0 is what a caller sees when no package index
       * was given.
       */
      private int productpkgindex=0;
    
      public int getCntsource()
      {
          return cntsource;
      }
      public void setCntsource(int cntsource)
      {
          this.cntsource = cntsource;
      }
      public int getCntindex()
      {
          return cntindex;
      }
      public void setCntindex(int cntindex)
      {
          this.cntindex = cntindex;
      }
      public int getProductpkgindex()
      {
          return productpkgindex;
      }
      public void setProductpkgindex(int productpkgindex)
      {
          this.productpkgindex = productpkgindex;
      }
      public String getBannerindex()
      {
	  	 return bannerindex;
      }
      public void setBannerindex(String bannerindex)
      {
    	  this.bannerindex = bannerindex;
      }
      public String getCntname()
      {
    	  return cntname;
      }
      public void setCntname(String cntname)
      {
    	  this.cntname = cntname;
      }
      public String getCommonindex()
      {
    	  return commonindex;
      }
      public void setCommonindex(String commonindex)
      {
    	  this.commonindex = commonindex;
      }
      public String getEnterpriseindex()
      {
    	  return enterpriseindex;
      }
      public void setEnterpriseindex(String enterpriseindex)
      {
    	  this.enterpriseindex = enterpriseindex;
      }
      public String getImage()
      {
		return image;
      }
      public void setImage(String image)
      {
    	  this.image = image;
      }
      public String getShortdesc()
      {
		return shortdesc;
      }
      public void setShortdesc(String shortdesc)
      {
    	  this.shortdesc = shortdesc;
      }
}
