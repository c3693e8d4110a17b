/*
 * Builds a ranked book list URL by joining source, content type, board type, time type, page
 * number and page size as path segments, then appends the user id as a query parameter. The
 * finished URL is logged before it is returned. Each getResBean call supplies a fresh
 * HotBooksSearchRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.HotBooksSearchRes;

public class HotBooksSearchReq extends CommonReq {

	private String source;
	private String boardtype;
	private String timetype;
	private String cnttype;
	private int pagenum;
	private int pagecount;
    private short request_missionid;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public short getRequest_missionid() {
        return request_missionid;
    }

    public void setRequest_missionid(short request_missionid) {
        this.request_missionid = request_missionid;
    }

    public HotBooksSearchReq(String userId, String token) {
        super(userId, token);
    }


	@Override
	public String generUrl() {
		StringBuilder sbf = new StringBuilder();

		// Path order is source, cnttype, boardtype, timetype, pagenum, pagecount, which differs
		// from the field order. For example, source 0, cnttype 1, boardtype 2, timetype 3, page 1
		// and size 20 give .../band/cntlist/0/1/2/3/1/20?userid= followed by getUserid(). Unset
		// strings appear as null.
		sbf.append(Correspond.activeRestUrl).append("read/cat/band/cntlist/").append(source)
				.append("/").append(cnttype).append("/").append(boardtype).append("/").append(timetype).append("/").append(pagenum+"")
				.append("/").append(pagecount+"").append("?userid=").append(getUserid());
		// The URL is logged under the HotBooksReq tag, so the full address, including the user id,
		// reaches the debug log.
		LogUtil.d("HotBooksReq", sbf.toString());
		return sbf.toString();

	}

	@Override
	public BaseRes getResBean() {
		return new HotBooksSearchRes();
	}

	@Override
	public Class getResClass() {
		return HotBooksSearchRes.class;
	}

}
