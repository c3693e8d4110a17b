/*
 * Holds the metadata of one cover image file in a reading history record: which list it belongs
 * to, the owning book index, segment type, name and index, width, file size and access path. Every
 * value, numeric ones included, is stored as a String and passed through getters and setters
 * unchanged.
 */
package com.unicom.zworeader.model.entity;

/**
 * 书籍阅读记录icon_file对象 实体
 * 
 * 
 */
public class ReadHistoryIconFile
{
    /** 
     * 属性 1在书籍list 2在章节list 3在专辑list 
     */
    private String belongtype;
    /** 
     * 书籍index 
     */
    private String commonindex;
    /** 
     * 21：彩色封面 22：彩色1 23：彩色2 24：彩色3  31：3D彩色封面 
     */
    private String segmenttype;
    /** 
     * 大、中、小 
     */
    private String segmentname;
    /** 
     * 封面随机数 
     */
    private String segmentindex;
    /** 
     * 宽 
     */
    private String width;
    /** 
     * 文件大小 
     */
    private String centsize;
    /** 
     * 文件访问路径 
     */
    private String fileurl;

    public String getBelongtype()
    {
        return belongtype;
    }

    public void setBelongtype(String belongtype)
    {
        this.belongtype = belongtype;
    }

    public String getCommonindex()
    {
        return commonindex;
    }

    public void setCommonindex(String commonindex)
    {
        this.commonindex = commonindex;
    }

    public String getSegmenttype()
    {
        return segmenttype;
    }

    public void setSegmenttype(String segmenttype)
    {
        this.segmenttype = segmenttype;
    }

    public String getSegmentname()
    {
        return segmentname;
    }

    public void setSegmentname(String segmentname)
    {
        this.segmentname = segmentname;
    }

    public String getSegmentindex()
    {
        return segmentindex;
    }

    public void setSegmentindex(String segmentindex)
    {
        this.segmentindex = segmentindex;
    }

    /**
     * Width comes back as the raw string that was set; callers needing a number must parse it and
     * handle null or non-numeric text themselves.
     */
    public String getWidth()
    {
        return width;
    }

    public void setWidth(String width)
    {
        this.width = width;
    }

    public String getCentsize()
    {
        return centsize;
    }

    public void setCentsize(String centsize)
    {
        this.centsize = centsize;
    }

    /**
     * Returns the access path as stored, with no check that it is well formed.
     */
    public String getFileurl()
    {
        return fileurl;
    }

    public void setFileurl(String fileurl)
    {
        this.fileurl = fileurl;
    }
}
