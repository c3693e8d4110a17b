/*
 * Requests the client's index-page recommendations on a source-specific path, sending the number
 * of recommended items and the number of categories as parameters.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.IndexRecommendBookRes;

import unnamed.UrlBuilder;

public class IndexRecommendBookRequest extends CommonReq {
	private IndexRecommendBookRes m_resActivities;
	private int recommsize;
	private int categorysize;

	public IndexRecommendBookRequest(String userId, String token) {
		super(userId, token);
	}

	@Override
	public String generUrl() {
		UrlBuilder strBuilder = new UrlBuilder(Correspond.activeRestUrl
				+ "read/cat/queryclientrecomm/" + Correspond.sourceId);
        // A zero size is replaced by a default and written back to the field. After generUrl, a
        // categorysize of 0 reads as 3 and a recommsize of 0 reads as 2. Negative values pass
        // through unchanged.
        if(categorysize==0)
            categorysize=3;
        if(recommsize==0)
            recommsize = 2;

		strBuilder.addParam("recommsize", recommsize+"");
		strBuilder.addParam("categorysize", categorysize+"");
		return strBuilder.toString();
	}

	@Override
	public BaseRes getResBean() {
		return m_resActivities;
	}

	@Override
	public Class getResClass() {
		return IndexRecommendBookRes.class;
	}

	public int getRecommsize() {
		return recommsize;
	}

	public void setRecommsize(int recommsize) {
		this.recommsize = recommsize;
	}

	public int getCategorysize() {
		return categorysize;
	}

	public void setCategorysize(int categorysize) {
		this.categorysize = categorysize;
	}
}
