/*
 * POSTs fifteen configuration values, taken from the DownloadconfigMessage singleton, to the
 * uploadconfig endpoint. The URL path uses the source id plus this class's own userid and token
 * fields. Those fields are filled only by setuserid and settoken, so both setters must run before
 * generUrl. Each getResBean call creates a new SupportOperateRes, stores it in a field and returns
 * it.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.DownloadconfigMessage;
import com.unicom.zworeader.model.response.SupportOperateRes;

import org.json.JSONObject;

public class UploadConfigReq extends CommonPostReq {
    /**
     * Private to this class; the constructor passes its arguments only to super. Until setuserid
     * and settoken run, StringBuffer.append writes "null" for each of them in the path.
     */
    private  String  userid;
    private  String  token;
    private  int     source;
    private SupportOperateRes supportOperateRes;
    public UploadConfigReq(String userid, String token) {
        super(userid, token);
    }

    public void setuserid(String userid){
        this.userid = userid;
    }
    public String getuserid(){
        return userid;
    }

    public void settoken (String token){
        this.token = token;
    }
    public String gettoken(){
        return token;
    }

    public int getsource(){
        return source;
    }

    public void setsource (int souce){
        this.source = souce;
    }
    @Override
    public String generUrl() {
    	// The resulting path is activeRestUrl + "read/msg/uploadconfig/" + sourceId + "/" + userid
    	// + "/" + token.
    	StringBuffer sb=new StringBuffer(Correspond.activeRestUrl+"read/msg/uploadconfig/");
    	sb.append(Correspond.sourceId);
    	sb.append("/");
    	sb.append(userid);
    	sb.append("/");
    	sb.append(token);
        return sb.toString() ;
    }
    
	@Override
	public JSONObject getPostDate() {
		JSONObject j = new JSONObject();
	    // Any exception while filling the body is caught and ignored, so the method returns the
	    // keys put before the failure, possibly an empty object.
	    try {
	    	
	    	// The singleton is fetched again for each key, so the body reflects the settings at
	    	// the moment it is built.
	    	j.put("loginindex", DownloadconfigMessage.getInstance().getLoginindex());
	    	j.put("updateflag", DownloadconfigMessage.getInstance().getupdateflag());
	    	j.put("wordsize", DownloadconfigMessage.getInstance().getwordsize());
	    	j.put("linespace", DownloadconfigMessage.getInstance().getlinespace());
	    	j.put("bgcolor", DownloadconfigMessage.getInstance().getbgcolor());
	    	j.put("wordcolor", DownloadconfigMessage.getInstance().getwordcolor());
	    	j.put("readpglight", DownloadconfigMessage.getInstance().getreadpglight());
	    	j.put("seltwordcolor", DownloadconfigMessage.getInstance().getseltwordcolor());
	    	j.put("dayornight", DownloadconfigMessage.getInstance().getdayornight());
	    	j.put("readpgstyle", DownloadconfigMessage.getInstance().getreadpgstyle());
	    	j.put("flipeffect", DownloadconfigMessage.getInstance().getflipeffect());
	    	j.put("pagespeed", DownloadconfigMessage.getInstance().getpagespeed());
	    	j.put("flipgesture", DownloadconfigMessage.getInstance().getflipgesture());
	    	j.put("cptpredownld", DownloadconfigMessage.getInstance().getcptpredownld());
	    	j.put("restreminder", DownloadconfigMessage.getInstance().getRestreminder());
	    } catch (Exception w) {
	    }
	    return j;
	}
	
	@Override
	public BaseRes getResBean() {
		// Replaces the stored SupportOperateRes with a new one on every call.
		supportOperateRes = new SupportOperateRes();
		return supportOperateRes;
	}

	@Override
	public Class getResClass() {
		return SupportOperateRes.class;
	}
    
}
