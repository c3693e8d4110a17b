/*
 * Holds a book's summary data (index, title, author, product package index, cover file list and
 * short description), each kept as given through plain getter and setter pairs with no checks or
 * conversions.
 */
package com.unicom.zworeader.model.entity;

import com.unicom.zworeader.model.response.Icon_file;

import java.util.List;

/** 
 * 类说明：书籍信息实体
 * 
 */
public class BookInfo {
    /** 
     * 书籍index 
     */
    private String                cntindex;
    /** 
     * 书名 
     */
    private String                cntname;
    /** 
     * 作者 
     */
    private String                authorname;
    /** 
     * 商品的pkgindex 
     */
    private String                productpkgindex;
    /** 
     * 书籍封面文件队对象
     */
    private List<Icon_file>       icon_file;
    
    /**
     * Short description text; like the other fields it stays null until its setter is called.
     */
    private String shortdesc;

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

    public String getAuthorname()
    {
        return authorname;
    }

    public void setAuthorname(String authorname)
    {
        this.authorname = authorname;
    }

    public String getProductpkgindex()
    {
        return productpkgindex;
    }

    public void setProductpkgindex(String productpkgindex)
    {
        this.productpkgindex = productpkgindex;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds to or removes from it
     * changes this object's cover list; it is null until setIcon_file is called.
     */
    public List<Icon_file> getIcon_file()
    {
        return icon_file;
    }

    public void setIcon_file(List<Icon_file> icon_file)
    {
        this.icon_file = icon_file;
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
