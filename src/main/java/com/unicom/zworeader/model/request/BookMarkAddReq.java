/*
 * Builds a bookmark-add POST. generUrl joins the host, a path prefix from the constructor,
 * msg/bookmarkadd/, the source id, the user id and the token, and getPostDate supplies the JSON
 * body with the reading position. setPrecent turns a percent string into the integer offset that
 * the body carries, and the reply is a cached BaseStringRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BaseStringRes;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UrlBuilder;

/**
 * 书签添加请求参数
 *
 */
public class BookMarkAddReq extends CommonPostReq {
	private String cntindex;
	private int source;
	private String chapterallindex;// 章节Id
	private String chapterflag;
	private String productpkgindex;
	private int paragraphindex;
	private int wordindex;
	private int charindex;
	/**
	 * Holds the percent text with any "%" removed; it is not sent in the JSON body.
	 */
	private String precent;// 阅读进度百分比，如75%
	/**
	 * Path prefix placed between the REST host and msg/bookmarkadd/, given once through the
	 * constructor.
	 */
	private String url;
	private int offset; //阅读进度百分比,如:0:1% 1:0.01% -1:0%; 
	private String enterpriseindex;
	private BaseStringRes mailBoxWriteMailRes;

	public int getParagraphindex() {
		return paragraphindex;
	}

	public void setParagraphindex(int paragraphindex) {
		this.paragraphindex = paragraphindex;
	}

	public int getWordindex() {
		return wordindex;
	}

	public void setWordindex(int wordindex) {
		this.wordindex = wordindex;
	}

	public int getCharindex() {
		return charindex;
	}

	public void setCharindex(int charindex) {
		this.charindex = charindex;
	}

	public String getEnterpriseindex() {
		return enterpriseindex;
	}

	public void setEnterpriseindex(String enterpriseindex) {
		this.enterpriseindex = enterpriseindex;
	}

	public String getPrecent() {
		return precent;
	}

	public void setPrecent(String precent) {
		// Strips "%" and multiplies by 100 with truncation, so "75%" gives offset 7500 and
		// "33.333%" gives 3333. Text that does not parse leaves offset 0 and stores the stripped
		// text. A null argument stores null and sets offset 0. A later setOffset call overrides
		// the computed value.
		String value = precent;
		try {
			value = precent.replaceAll("%", "");
			offset = (int)(Double.valueOf(value)*100);
		} catch (Exception e) {
			offset = 0;
			e.printStackTrace();
		}
		this.precent = value;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getChapterallindex() {
		return chapterallindex;
	}

	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}

	public String getChapterflag() {
		return chapterflag;
	}

	public void setChapterflag(String chapterflag) {
		this.chapterflag = chapterflag;
	}

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public BookMarkAddReq(String userid, String token, String url) {
		super(userid, token);
		this.url = url;
	}

	@Override
	public String generUrl() {
		UrlBuilder sb = new UrlBuilder(Correspond.activeRestUrl + url + "msg/bookmarkadd/");
		sb.appendPath(Correspond.sourceId + "");
		sb.appendPath(super.getUserid());
		sb.appendPath(super.getToken());
		return sb.toString();
	}
	
	@Override
	public JSONObject getPostDate() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("cntindex", cntindex);
		json.put("chapterallindex", chapterallindex);
		json.put("chapterflag", chapterflag);
		json.put("productpkgindex", productpkgindex);
		json.put("paragraphindex", paragraphindex);
		json.put("wordindex", wordindex);
		json.put("charindex", charindex);
		// The body carries offset, but not the percent text or the source.
		json.put("offset", offset);
		// Added only when set, so the key is absent otherwise.
		if(enterpriseindex!=null){
			json.put("enterpriseindex", enterpriseindex);
		}
		return json;
	}

	@Override
	public BaseRes getResBean() {
		// Created once and returned again on later calls.
		if (mailBoxWriteMailRes == null)
			mailBoxWriteMailRes = new BaseStringRes();
		return mailBoxWriteMailRes;
	}

	@Override
	public Class getResClass() {
		return BaseStringRes.class;
	}
}
