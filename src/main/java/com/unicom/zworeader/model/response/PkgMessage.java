/*
 * Holds one order flag string that starts as "" rather than null, so getIsorder returns "" until a
 * setter supplies another value.
 */
package com.unicom.zworeader.model.response;

/**
 * @desc 读书基地结构
 * 
 */
public class PkgMessage {

    private String isorder="";

    public String getIsorder() {
        return isorder;
    }

  
    public void setIsorder(String isorder) {
        this.isorder = isorder;
    }

}
