/*
 * Requests a page of recommended articles, carrying the page size and page number as path segments
 * after the source id. Each getResBean call creates a fresh GetrecommendarticleRes and also keeps
 * it in a field.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.GetrecommendarticleRes;

import unnamed.UrlBuilder;

public class GetrecommendarticleReq extends CommonReq {
    private int pagenum;
    private int pagecount;

	private GetrecommendarticleRes mGetrecommendarticleRes;

	public GetrecommendarticleReq(String userId, String token) {
		super(userId, token);
	}

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

	@Override
	public String generUrl() {

        UrlBuilder strBuilder = new UrlBuilder(Correspond.activeRestUrl+ "read/client/getrecommendarticle/"+Correspond.sourceId+"/");
        // Page size is appended before page number, the reverse of the field order. With pagecount
        // 10 and pagenum 2, the segment 10 comes first, then 2.
        strBuilder.appendPath("" + pagecount);
        strBuilder.appendPath(""+pagenum);
		return strBuilder.toString();

	}

	@Override
	public BaseRes getResBean() {
		mGetrecommendarticleRes = new GetrecommendarticleRes();
		return mGetrecommendarticleRes;
	}

	@Override
	public Class getResClass() {

		return GetrecommendarticleRes.class;
	}
}
