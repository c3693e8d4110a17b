/*
 * Requests a ranking list, picking one of three URL shapes from catalogIndex. An empty index or
 * "NEWBOOK" gives the overall board at "read/cat/band/cntlist". Any other index goes to
 * "read/cat/catband/cntlist", with the index inserted after cnttype. Indexes "275" and "276" also
 * carry theCategoryBoard=0, while other category indexes carry onlyfree when it is non-empty.
 */
package com.unicom.zworeader.model.request;

import android.text.TextUtils;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.V3RankSort2Res;

import unnamed.UrlBuilder;

/**
 * 根据出版物获取榜单信息列表
 */
public class V3RankSort2Req extends CommonReq {
	private String boardtype; 	//榜单类型
	private String timetype;  // 榜单时间类型
	private String cnttype; // 出版物类型
	private String userid;//用户ID
	/**
	 * 分类id；为空或 NEWBOOK 时请求总榜单列表，275、276 附带 theCategoryBoard 参数
	 */
	private String catalogIndex;
	private String curPage;//当前页数
	private String limit;//每页返回记录条数。
	private String onlyfree;//是否只查免费书
	private Boolean isMainFirstRankUrl = false;

	public V3RankSort2Req(String userid, String token) {
		super(userid, token);
	}

	public String getBoardtype() {
		return boardtype;
	}

	public void setBoardtype(String boardtype) {
		this.boardtype = boardtype;
	}

	public String getTimetype() {
		return timetype;
	}

	public void setTimetype(String timetype) {
		this.timetype = timetype;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public String getCatalogIndex() {
		return catalogIndex;
	}

	public void setCatalogIndex(String catalogIndex) {
		this.catalogIndex = catalogIndex;
	}

	public String getCurPage() {
		return curPage;
	}

	public void setCurPage(String curPage) {
		this.curPage = curPage;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setOnlyfree (String onlyfree) {
		this.onlyfree = onlyfree;
	}

	public String getOnlyfree () {
		return onlyfree;
	}

	public void setisMainFirstRankUrl(Boolean flag) {
		isMainFirstRankUrl = flag;
	}

	@Override
	public String generUrl() {
		UrlBuilder builder = new UrlBuilder(Correspond.activeRestUrl);

		// TextUtils.isEmpty is true for both null and "", so an unset index also gets the overall
		// board. Because this check runs first, the equals calls below never see null.
		if (TextUtils.isEmpty(catalogIndex) || catalogIndex.equals("NEWBOOK")) {
			builder.append("read/cat/band/cntlist");
			builder.append("" + Correspond.sourceId);
			builder.append(cnttype);
			builder.append(boardtype);
			builder.append(timetype);
			builder.append(curPage);
			builder.append(limit);
		} else if (catalogIndex.equals("275") || catalogIndex.equals("276")) {
			builder.append("read/cat/catband/cntlist");
			builder.append("" + Correspond.sourceId);
			builder.append(cnttype);
			builder.append(catalogIndex);
			builder.append(boardtype);
			builder.append(timetype);
			builder.append(curPage);
			builder.append(limit);
			builder.append("theCategoryBoard", "0");
		} else {
			builder.append("read/cat/catband/cntlist");
			builder.append("" + Correspond.sourceId);
			builder.append(cnttype);
			builder.append(catalogIndex);
			builder.append(boardtype);
			builder.append(timetype);
			builder.append(curPage);
			builder.append(limit);
			// For example, catalog "100" with onlyfree "1" adds onlyfree "1"; an empty or null
			// onlyfree adds nothing.
			if (!TextUtils.isEmpty(onlyfree)) {
				builder.append("onlyfree", onlyfree);
			}
		}

		return builder.toString();

	}

	@Override
	public BaseRes getResBean() {
		// Returns null; only getResClass names the response type.
		return null;
	}

	@Override
	public Class<?> getResClass() {
		return V3RankSort2Res.class;
	}
}
