/*
 * Record for one banner entry: display flag, bind type, banner index, content index and name,
 * image, description and activity URL. It has only a getter and setter for each field, with no
 * logic between them.
 */
package com.unicom.zworeader.model.response;

public class BannerMessage
{
        /**
         * Every int field defaults to 0, so a field missing from the data reads as 0, not null.
         */
        private int displayflag;
        private int bindType;
        /**
         * bannerindex is an int here, but a String in BannerContentMessage.
         */
        private int bannerindex;
        private int cindex;
        private String cname;
        private String recommendpic;
        private String descr;
        /**
         * Stored as a raw string and not checked anywhere in this class.
         */
        private String activeurl;

        public int getDisplayflag()
        {
		return displayflag;
        }

        public void setDisplayflag(int displayflag)
        {
		this.displayflag = displayflag;
        }
        
        public int getBannerindex()
        {
		return bannerindex;
        }

        public void setBannerindex(int bannerindex)
        {
		this.bannerindex = bannerindex;
        }

        public int getBindType()
        {
    		return bindType;
        }

        /**
         * Stores the value as given; the setter does not check the range.
         */
        public void setBindType(int bindType)
        {
        	this.bindType = bindType;
        }
        public int getCindex()
        {
    		return cindex;
        }
        public void setCindex(int cindex)
        {
        	this.cindex = cindex;
        }
        public String getCname()
        {
    		return cname;
        }

        public void setCname(String cname)
        {
        	this.cname = cname;
        }
        public String getDescr()
        {
    		return descr;
        }

        public void setDescr(String descr)
        {
        	this.descr = descr;
        }
        public String getRecommendpic()
        {
    		return recommendpic;
        }

        public void setRecommendpic(String recommendpic)
        {
        	this.recommendpic = recommendpic;
        }

	    public String getActiveurl() {
	        return activeurl;
	    }
	
	    public void setActiveurl(String activeurl) {
	        this.activeurl = activeurl;
	    }
}
