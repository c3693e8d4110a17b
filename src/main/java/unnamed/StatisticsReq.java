/*
 * Request carrying one statistics text string: generUrl URL-encodes it as UTF-8 into the info
 * query parameter, next to Correspond.sourceId, and both response hooks return null.
 */
package unnamed;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.response.BaseRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StatisticsReq extends CommonReq{

	/**
	 * Starts empty, so when setInfo was never called generUrl encodes "" instead of passing null
	 * to URLEncoder, which would throw.
	 */
	private String info="";
	
	public StatisticsReq(String namespace,String businessAction){
		super(namespace,businessAction);
	}
	
	
	
	public String getInfo() {
		return info;
	}



	public void setInfo(String info) {
		this.info = info;
	}



	@Override
	public BaseRes getResBean() {
		return null;
	}

	@Override
	public Class<BaseRes> getResClass() {
		return null;
	}

	
	@Override
	public String generUrl() {
		String url;
		try {
			url=Correspond.activeRestUrl+"read/clientdot/actions?info="+URLEncoder.encode(info, "utf-8")+"&source="+Correspond.sourceId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			url="";
		}
		return url;
	}

}
