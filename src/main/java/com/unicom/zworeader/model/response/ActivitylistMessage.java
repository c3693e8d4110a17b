/*
 * Serializable record for one activity: key, texts, image names and URLs, start, end and creation
 * times as strings, and several integer flags for status, display priority, client type, activity
 * kind and the user's participation. It has only a getter and setter for each field and a
 * toString; none of the values are checked or parsed here.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * @Description: 活动
 */
public class ActivitylistMessage implements Serializable {
    
    /**
     * The fixed serialVersionUID keeps serialized instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -2974985827277975913L;
    /**
     *  内容主键
     */
    private String prikeyid;
    /**
     *  描述
     */
    private String sharedesc;
    /**
     *  图片名或图标名
     */
    private String imagename;
    /**
     *  活动状态
     */
    private Integer status;
  
    /**
     *  结束时间       
     */
    private String endtime;
    /**
     *  开始时间       
     */
    private String starttime;
    /**
     *  创建时间       
     */
    private String createtime;
    /**
     *  活动地址    
     */
    private String activeurl;
    /**
     *  活动名称           
     */
    private String activename;
    /**
     *  活动描述         
     */
    private String activedesc;
    /**
     *  活动内容         
     */
    private String activecontent;
    /**
     *  展示优先级       
     */
    private Integer displayflag;
    /**
     *  客户端类型       
     */
    private Integer clienttype;
    /**
     *  活动分类  0是普通，1是赠书     
     */
    private Integer activetype;
    
    /**
     *  活动icon   URL           
     */
    private String activeImgUrl;
    
    /**
     * 0 未参与  1已经参与  其他反参与  
     */
    private Integer activitystatus;
    
    /**
     * The label printed is "ActivityDetailMessage", and activitystatus is left out of the output.
     */
    @Override
    public String toString() {
        return "ActivityDetailMessage [prikeyid=" + prikeyid + ", sharedesc="
                + sharedesc + ", imagename=" + imagename + ", status=" + status
                + ", endtime=" + endtime + ", starttime=" + starttime
                + ", createtime=" + createtime + ", activeurl=" + activeurl
                + ", activename=" + activename + ", activedesc=" + activedesc
                + ", activecontent=" + activecontent + ", displayflag="
                + displayflag + ", clienttype=" + clienttype + ", activetype="
                + activetype + ", activeImgUrl=" + activeImgUrl + "]";
    }
    
    public String getActiveImgUrl() {
        return activeImgUrl;
    }
    
    public void setActiveImgUrl(String activeImgUrl) {
        this.activeImgUrl = activeImgUrl;
    }
    
    /**
     * Boxed Integer: returns null when the value was never set, and unboxing that null to int
     * throws NullPointerException. Per the field comment, 0 means a normal activity and 1 a book
     * gift.
     */
    public Integer getActivetype() {
        return activetype;
    }
    
    public void setActivetype(Integer activetype) {
        this.activetype = activetype;
    }
    
    /**
     * Boxed, so it may be null; check before comparing it as an int.
     */
    public Integer getClienttype() {
        return clienttype;
    }
    
    public void setClienttype(Integer clienttype) {
        this.clienttype = clienttype;
    }
    
    /**
     * Boxed display priority that may be null. This class does no ordering by it.
     */
    public Integer getDisplayflag() {
        return displayflag;
    }
    
    public void setDisplayflag(Integer displayflag) {
        this.displayflag = displayflag;
    }
    
    /**
     * Boxed and may be null, like the other Integer fields.
     */
    public Integer getStatus() {
        return status;
    }
    
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Stored and returned as given; no formatting is applied.
     */
    public String getActivecontent() {
        return activecontent;
    }
    
    public void setActivecontent(String activecontent) {
        this.activecontent = activecontent;
    }
    
    public String getActivedesc() {
        return activedesc;
    }
    
    public void setActivedesc(String activedesc) {
        this.activedesc = activedesc;
    }
    
    public String getActivename() {
        return activename;
    }
    
    public void setActivename(String activename) {
        this.activename = activename;
    }
    
    /**
     * Returns the activity URL as stored, without any check.
     */
    public String getActiveurl() {
        return activeurl;
    }
    
    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }
    
    public String getCreatetime() {
        return createtime;
    }
    
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    
    /**
     * Times are kept as raw strings; any parsing or comparison is left to the caller.
     */
    public String getStarttime() {
        return starttime;
    }
    
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
    
    public String getEndtime() {
        return endtime;
    }
    
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    
    public String getImagename() {
        return imagename;
    }
    
    public void setImagename(String imagename) {
        this.imagename = imagename;
    }
    
    /**
     * Primary key kept as a String, not a number.
     */
    public String getPrikeyid() {
        return prikeyid;
    }
    
    public void setPrikeyid(String prikeyid) {
        this.prikeyid = prikeyid;
    }
    
    public String getSharedesc() {
        return sharedesc;
    }
    
    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    /**
     * Per the field comment, 0 means not joined and 1 means joined. It is boxed, so it may also be
     * null.
     */
    public Integer getActivitystatus() {
        return activitystatus;
    }

    public void setActivitystatus(Integer activitystatus) {
        this.activitystatus = activitystatus;
    }
    
}
