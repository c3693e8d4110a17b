/*
 * Holds four text values about a client update, each null until its setter runs. No getter
 * converts or checks its value, so a caller reading Isupdate or Latestversion must handle null and
 * compare the raw text itself.
 */
package com.unicom.zworeader.model.response;

public class ClientUpdateMessage{
    private String Isupdate;
    private String Latestversion;
    private String Versiondescribe;
    private String downurl;
    public String getIsupdate()
    {
        return Isupdate;
    }
    public void setIsupdate(String isupdate)
    {
        this.Isupdate = isupdate;
    }
    public String getLatestversion()
    {
        return Latestversion;
    }
    public void setLatestversion(String Latestversion)
    {
        this.Latestversion = Latestversion;
    }
    public String getVersiondescribe()
    {
        return Versiondescribe;
    }
    public void setVersiondescribe(String versiondescribe)
    {
        this.Versiondescribe = versiondescribe;
    }
    public String getDownurl()
    {
        return downurl;
    }
    public void setDownurl(String downurl)
    {
        this.downurl = downurl;
    }
}
