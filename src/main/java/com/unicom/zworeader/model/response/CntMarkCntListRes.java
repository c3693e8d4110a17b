/*
 * Adds paging counters and a list of CntMarkCntListResMessage to BaseRes. The counters are stored
 * as given, with no check that curnum stays within totalPage or that the list size matches total.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.model.entity.CntMarkCntListResMessage;

import java.util.List;

public class CntMarkCntListRes extends BaseRes
{

    /**
     * The int counters start at 0, so an unset response reads as page 0 of 0 with 0 items.
     */
    private int curnum;
    private int totalPage;
    private int total;
    private List<CntMarkCntListResMessage> message;
    
    public int getCurnum()
    {
        return curnum;
    }
    public void setCurnum(int curnum)
    {
        this.curnum = curnum;
    }
    public int getTotalPage()
    {
        return totalPage;
    }
    public void setTotalPage(int totalPage)
    {
        this.totalPage = totalPage;
    }
    public int getTotal()
    {
        return total;
    }
    public void setTotal(int total)
    {
        this.total = total;
    }
    public List<CntMarkCntListResMessage> getMessage()
    {
        return message;
    }
    public void setMessage(List<CntMarkCntListResMessage> message)
    {
        this.message = message;
    }
    /**
     * Each list element prints through its own toString; a fresh instance gives "CntMarkCntListRes
     * [curnum=0, totalPage=0, total=0, message=null]".
     */
    @Override
    public String toString()
    {
        return "CntMarkCntListRes [curnum=" + curnum + ", totalPage="
                + totalPage + ", total=" + total + ", message=" + message + "]";
    }
    
    
    
    
    
    
}
