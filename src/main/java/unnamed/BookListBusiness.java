/*
 * Fetches a paged book list from the server, either by content mark or by CP index, and turns the
 * reply into a BookInfoPageContainer. buildRequest reads the fields set through the setters, so
 * cntMark or cpIndex and the paging values must be set before it is called. transform then maps
 * whichever response type arrives into BookInfo entries plus a total count. When both keys are
 * set, cntMark takes precedence, and the request type chosen decides which response type transform
 * should expect.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.model.entity.BookInfo;
import com.unicom.zworeader.model.entity.BookInfoPageContainer;
import com.unicom.zworeader.model.entity.CntMarkCntListResMessage;
import com.unicom.zworeader.model.entity.CpCntListResMessage;
import com.unicom.zworeader.model.request.CntMarkCntListReq;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.CpCntListReq;
import com.unicom.zworeader.model.response.CntMarkCntListRes;
import com.unicom.zworeader.model.response.CpCntListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据cntmark和cpindex获取书籍列表
 */
public class BookListBusiness extends BaseBusiness<Object> {

	private String cntMark;
	
	private String cpIndex;
	
	/**
	 * Page number sent in either request; starts at 1 by default.
	 */
	private int curPage = 1;
	
	/**
	 * Page size, sent as limit in the mark request and as pagenum in the CP request; defaults to
	 * 10 items.
	 */
	private int pageNum = 10;
	
	public BookListBusiness(Context context, String serviceName, Object resulthanler) {
		super(context, serviceName, resulthanler);
	}

	@Override
	public CommonReq buildRequest() {
		// Stays null when both cntMark and cpIndex are null, so buildRequest then returns null.
		CommonReq req = null;
		// A non-null cntMark wins; cpIndex is only checked when cntMark is null.
		if(cntMark != null){
			//按标签获取图书
			CntMarkCntListReq cReq = new CntMarkCntListReq("CntMarkCntListReq", target.toString());
			req = cReq;
			cReq.setCntmark(cntMark);
			cReq.setCurPage(curPage);
			cReq.setLimit(pageNum);
		}else if(cpIndex != null){
			//按cp获取图书
			CpCntListReq cReq = new CpCntListReq("CpCntListReq", target.toString());
			req = cReq;
			cReq.setCpindex(cpIndex);
			cReq.setCurPage(curPage);
			cReq.setPagenum(pageNum);
		}
		return req;
	}

	@Override
	public Object transform(Object result) {
		// Stays null for any other result type, so the container then holds a null list and its
		// total is never set.
		List<BookInfo> bookInfos = null;
		BookInfoPageContainer container = new BookInfoPageContainer();
		if(result instanceof CntMarkCntListRes){
			CntMarkCntListRes res = (CntMarkCntListRes) result;
			bookInfos = toBookInfos(res.getMessage());
			container.setTotal(res.getTotal());
		}else if(result instanceof CpCntListRes){
			CpCntListRes res = (CpCntListRes) result;
			List<CpCntListResMessage> list =  res.getMessage();
			container.setTotal(res.getTotal());
			bookInfos = cpToBookInfos(list);
		}
		container.setCurrentBookInfoList(bookInfos);
		return container;
	}

	private List<BookInfo> toBookInfos(List<CntMarkCntListResMessage> list){
		List<BookInfo> bookInfos = new ArrayList<BookInfo>();
		// A null message list gives an empty list, not null.
		if(list != null){
			for(CntMarkCntListResMessage msg : list){
				BookInfo bi = new BookInfo();
				bi.setAuthorname(msg.getAuthorname());
				bi.setCntindex(msg.getCntindex());
				bi.setCntname(msg.getCntname());
				bi.setIcon_file(msg.getIcon_file());
				// Only the mark-based reply carries a product package index; cpToBookInfos leaves
				// it unset.
				bi.setProductpkgindex(msg.getProductpkgindex());
				bi.setShortdesc(msg.getShortdesc());
				bookInfos.add(bi);
			}
		}
		return bookInfos;
	}
	
	private List<BookInfo> cpToBookInfos(List<CpCntListResMessage> list){
		List<BookInfo> bookInfos = new ArrayList<BookInfo>();
		if(list != null){
			for(CpCntListResMessage msg : list){
				BookInfo bi = new BookInfo();
				bi.setAuthorname(msg.getAuthorname());
				bi.setCntindex(msg.getCntindex());
				bi.setCntname(msg.getCntname());
				bi.setIcon_file(msg.getIcon_file());
				bi.setShortdesc(msg.getShortdesc());
				bookInfos.add(bi);
			}
		}
		return bookInfos;
	}
	
	public String getCntMark() {
		return cntMark;
	}

	public void setCntMark(String cntMark) {
		this.cntMark = cntMark;
	}

	public String getCpIndex() {
		return cpIndex;
	}

	public void setCpIndex(String cpIndex) {
		this.cpIndex = cpIndex;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	
}
