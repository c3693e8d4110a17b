package com.unicom.zworeader.framework;
import android.content.Context;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.request.CatalogCntListReq;
import com.unicom.zworeader.model.request.CategorycntlistReq;
import com.unicom.zworeader.model.request.CntdetailtypeReq;
import com.unicom.zworeader.model.response.BandcntlistRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CheckSignStatusRes;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CustomClientUpdateMessage;
import com.unicom.zworeader.model.response.GetClientIpRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.OptcommentRes;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.PkgcntListRes;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.ShareBlogConRes;
import com.unicom.zworeader.model.response.ShareBlogRes;
import com.unicom.zworeader.model.response.SignActionRes;
import com.unicom.zworeader.model.response.SignStatusRes;
import com.unicom.zworeader.model.response.TypecomCntListRes;
import com.unicom.zworeader.model.response.UpdateImageRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ResultCallback;
import unnamed.RequestDispatcher;

/**
 * Builds the positional argument arrays for the paged band, category and catalog lists and hands
 * them to RequestDispatcher under a mission id. Each list keeps its own PageControlData, so paging
 * one list never moves another.
 */
public class ServiceCtrl implements ResultCallback {


	/** Variable Definitions. */
	private static ServiceCtrl instance = null;
	public static final int CODE_BASE = 100;
	public static final int CODE_ALT = 101;

	public static RegisterRes registerResult = null;
	public static LoginRes loginInfo = null;
	public static CustomClientUpdateMessage clientUpdateMessage = null;

	public static boolean active = false;

	Context context;
	private boolean enabled = true;
	private boolean secondaryFlag = false;
	private BandcntlistRes bandCntList;

	private CategorylistRes categoryList;
	private CategorycntlistRes categoryCntList;
	private TypecomCntListRes typeComCntList;
	private OtherlikeRes otherLike;
	private CntdetailRes cntDetail;
	ReadDownloadRes readDownload;
	private ReadDownloadRes readDownload2;

	CategorycntlistRes otherCategoryCntList;
	private CategorycntlistRes extraCategoryCntList;

	private UpdateImageRes updateImage;

	CheckSignStatusRes checkSignStatus;
	GetClientIpRes clientIp;
	SignActionRes signAction;
	SignStatusRes signStatus;
	BookTokenListRes bookTokenList;
	BookTokenListRes bookTokenListAux;
	PkgcntListRes pkgCntList;
	private ShareBlogRes shareBlog;
	private ShareBlogConRes shareBlogCon;
	List<ReadDownloadRes> readDownloadList = new ArrayList<ReadDownloadRes>();
	
	private static String currentAccount = "";

	/**
	 * 默认翻页数
	 */
	public static int defaultPageSize = 10;

	public static int defaultPageCount = 10;
	public static int maxCacheSize = 100;

	public static int defaultTimeout = 60;
	public static int listPageSize = 10;
	public static Set<Integer> notifiedIds = new HashSet<Integer>();

	public static List<String> pendingUrls = new ArrayList<String>();

	/**
	 * 请求标记.
	 */
	public static HashMap<String, RequestMark> requestMarks = null;

	/**
	 * Each control belongs to the send and loadNext pair whose name carries the same number or
	 * letter. Sharing one control between two lists would make them page together.
	 */
	private PageControlData pageControl21Page2 = new PageControlData();
	private PageControlData pageControl21Page4 = new PageControlData();

	private PageControlData pageControl21Page1 = new PageControlData();
	private PageControlData pageControl21Page10 = new PageControlData();
	private PageControlData pageControl23Page2 = new PageControlData();
	private PageControlData pageControl23Page3 = new PageControlData();

	private PageControlData pageControl23Page1 = new PageControlData();
	private PageControlData pageControl23Page10 = new PageControlData();

	private PageControlData pageControl22Page2 = new PageControlData();
	private PageControlData pageControl22Page4 = new PageControlData();

	private PageControlData pageControl22Page1 = new PageControlData();
	private PageControlData pageControl22Page3 = new PageControlData();

	private PageControlData pageControl11 = new PageControlData();

	private PageControlData pageControl12 = new PageControlData();

	private PageControlData pageControl16 = new PageControlData();

	private PageControlData pageControl21Default = new PageControlData();
	private PageControlData pageControl22Default = new PageControlData();
	private PageControlData pageControl23Default = new PageControlData();

	private PageControlData pageControl24 = new PageControlData();

	private PageControlData pageControl25 = new PageControlData();
	private PageControlData pageControl26 = new PageControlData();
	private PageControlData pageControl41 = new PageControlData();

	private PageControlData pageControl42 = new PageControlData();
	private PageControlData pageControl43 = new PageControlData();
	private PageControlData pageControl44 = new PageControlData();
	private PageControlData pageControl45 = new PageControlData();
	private PageControlData pageControl46 = new PageControlData();
	private PageControlData pageControl14 = new PageControlData();
	private PageControlData categoryPageA = new PageControlData();
	private PageControlData categoryPageB = new PageControlData();
	private PageControlData categoryPageC = new PageControlData();
	private PageControlData catalogPageA = new PageControlData();
	private PageControlData catalogPageB = new PageControlData();
	private PageControlData catalogPageC = new PageControlData();
	private PageControlData catalogPageD = new PageControlData();
	private PageControlData catalogPageE = new PageControlData();
	private PageControlData catalogPageF = new PageControlData();

	BaseRes baseRes;

	private CatalogAndContentRes catalogAndContent;

	private List<Charptercontent> chapterContents;
	public OptcommentRes optComment2;

	public short pendingOpCode = -1;
	private RequestMark requestMark;

	/**
	 * Public and unused by the methods here; it is separate from every control the send methods
	 * read.
	 */
	public PageControlData pageControl2 = new PageControlData();

	public void loadNextBandCntPage(final BandcntlistReq req,int bandindex) {
		// Indices 1, 2, 4 and 10 each page on their own control. Index 3 and every other value
		// share pageControl21Default and go through sendBandCntDefault.
		switch(bandindex){
		case 1:
			if(pageControl21Page1.getNextPage() != -1) {
			
				// The current page is advanced before the send so that the send reads the new
				// page. When getNextPage() returns -1 the list is at its end, and neither the page
				// nor the dispatcher is touched. Every loadNext method below follows this same
				// order.
				pageControl21Page1.setCurrentPage(pageControl21Page1.getNextPage());
				sendBandCntPage(req,bandindex);
			}
			break;
		case 2:
			if(pageControl21Page2.getNextPage() != -1) {
			
				pageControl21Page2.setCurrentPage(pageControl21Page2.getNextPage());
				sendBandCntPage(req,bandindex);
			}
			break;
		case 4:
			if(pageControl21Page4.getNextPage() != -1) {
				
				pageControl21Page4.setCurrentPage(pageControl21Page4.getNextPage());
				sendBandCntPage(req,bandindex);
			}
			break;
		case 10:
			if(pageControl21Page10.getNextPage() != -1) {
			
				pageControl21Page10.setCurrentPage(pageControl21Page10.getNextPage());
				sendBandCntPage(req,bandindex);
			}
			break;
		default:
			if (pageControl21Default.getNextPage() != -1) {
				pageControl21Default.setCurrentPage(pageControl21Default
						.getNextPage());
				sendBandCntDefault(req);
			}
			break;
		}
	}

	/**
	 * 下一页
	 * @param req
	 */
	public void loadNextBandCntDefault(final BandcntlistReq req) {
		// This advances the same pageControl21Default that loadNextBandCntPage uses for unmatched
		// indices, so calling both moves that list two pages.
		if (pageControl21Default.getNextPage() != -1) {
			pageControl21Default.setCurrentPage(pageControl21Default
					.getNextPage());
			sendBandCntDefault(req);
		}
	}

	public void sendBandCnt22(final BandcntlistReq req) {

		// Slots are positional: getSource, getCnttype, getBoardtype, getTimetype, the current
		// page, the page size, the request itself and its UI callback. Inserting or moving one
		// shifts every later index.
		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl22Default.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };
		// The callback handed to the dispatcher is the instance from getOrCreateInstance, which
		// may not be this object.
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt22(final BandcntlistReq req) {

		if (pageControl22Default.getNextPage() != -1) {
			pageControl22Default.setCurrentPage(pageControl22Default
					.getNextPage());
			sendBandCnt22(req);
		}

	}

	public void sendBandCntByIndex(final BandcntlistReq req,
			int bandIndex) {
		// Only slot 4, the page, depends on bandIndex. The other slots are filled exactly as in
		// sendBandCnt22, so a shift there must be repeated here.
		Object[] obj = new Object[8];
		obj[0] = req.getSource();
		obj[1] = req.getCnttype();
		obj[2] = req.getBoardtype();
		obj[3] = req.getTimetype();
		// These cases must match loadNextBandCntByIndex. Indices 1 to 4 have their own control,
		// and every other index, including 10, reads pageControl22Default.
		switch (bandIndex) {
		case 1:
			obj[4] = pageControl22Page1.getCurrentPage();
			break;
		case 2:
			obj[4] = pageControl22Page2.getCurrentPage();
			break;
		case 3:
			obj[4] = pageControl22Page3.getCurrentPage();
			break;
		case 4:
			obj[4] = pageControl22Page4.getCurrentPage();
			break;
		default:
			obj[4] = pageControl22Default.getCurrentPage();
			break;
		}
		// defaultPageSize is a mutable static, so changing it alters the size of every list sent
		// afterwards. The page number a list has already reached is not rescaled.
		obj[5] = defaultPageSize;
		obj[6] = req;
		obj[7] = req.getUicallback();
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCntByIndex(final BandcntlistReq req,
			int bandIndex) {
		switch (bandIndex) {
		case 1:
			if (pageControl22Page1.getNextPage() != -1) {
				pageControl22Page1.setCurrentPage(pageControl22Page1
						.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;
		case 2:
			if (pageControl22Page2.getNextPage() != -1) {
				pageControl22Page2
						.setCurrentPage(pageControl22Page2.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;
		case 3:
			if (pageControl22Page3.getNextPage() != -1) {
				pageControl22Page3
						.setCurrentPage(pageControl22Page3.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;
		case 4:
			if (pageControl22Page4.getNextPage() != -1) {
				pageControl22Page4
						.setCurrentPage(pageControl22Page4.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;

		default:
			if (pageControl22Default.getNextPage() != -1) {
				pageControl22Default.setCurrentPage(pageControl22Default
						.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;
		}
	}

	/**
	 * A send never changes the page, so calling it again repeats the current page. Only
	 * loadNextBandCnt23 moves it forward.
	 */
	public void sendBandCnt23(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl23Default.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt23(final BandcntlistReq req) {

		if (pageControl23Default.getNextPage() != -1) {
			pageControl23Default.setCurrentPage(pageControl23Default
					.getNextPage());
			sendBandCnt23(req);
		}

	}

	public void sendBandCnt23ByIndex(final BandcntlistReq req,
			int bandIndex) {
		Object[] obj = new Object[8];
		obj[0] = req.getSource();
		obj[1] = req.getCnttype();
		obj[2] = req.getBoardtype();
		obj[3] = req.getTimetype();
		// These cases must match loadNextBandCnt23ByIndex. Indices 1, 2, 3 and 10 have their own
		// control, and every other index, including 4, reads pageControl23Default.
		switch (bandIndex) {
		case 1:
			obj[4] = pageControl23Page1.getCurrentPage();
			break;
		case 2:
			obj[4] = pageControl23Page2.getCurrentPage();
			break;
		case 3:
			obj[4] = pageControl23Page3.getCurrentPage();
			break;
		case 10:
			obj[4] = pageControl23Page10.getCurrentPage();
			break;
		default:
			obj[4] = pageControl23Default.getCurrentPage();
			break;
		}
		obj[5] = defaultPageSize;
		obj[6] = req;
		obj[7] = req.getUicallback();
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt23ByIndex(final BandcntlistReq req,
			int bandIndex) {
		switch (bandIndex) {
		case 1:
			if (pageControl23Page1.getNextPage() != -1) {
				pageControl23Page1.setCurrentPage(pageControl23Page1
						.getNextPage());
				sendBandCnt23ByIndex(req,bandIndex);
			}
			break;
		case 2:
			if (pageControl23Page2.getNextPage() != -1) {
				pageControl23Page2
						.setCurrentPage(pageControl23Page2.getNextPage());
				sendBandCnt23ByIndex(req,bandIndex);
			}
			break;
		case 3:
			if (pageControl23Page3.getNextPage() != -1) {
				pageControl23Page3
						.setCurrentPage(pageControl23Page3.getNextPage());
				sendBandCnt23ByIndex(req,bandIndex);
			}
			break;
		case 10:
			if (pageControl23Page10.getNextPage() != -1) {
				pageControl23Page10.setCurrentPage(pageControl23Page10
						.getNextPage());
				sendBandCnt23ByIndex(req,bandIndex);
			}
			break;

		default:
			// Index 4 and any index other than 1, 2, 3 and 10 land here. sendBandCnt23 reads the
			// same pageControl23Default that sendBandCnt23ByIndex would read for such an index, so
			// the page sent is the same.
			if (pageControl23Default.getNextPage() != -1) {
				pageControl23Default.setCurrentPage(pageControl23Default
						.getNextPage());
				sendBandCnt23(req);
			}
			break;
		}
	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt24(final BandcntlistReq req) {

		if (pageControl24.getNextPage() != -1) {
			pageControl24.setCurrentPage(pageControl24.getNextPage());
			sendBandCnt24(req);
		}

	}

	public void sendBandCnt24(final BandcntlistReq req) {

		// This array has seven slots ending with the request, and no UI callback is passed. The
		// sends for 25, 26 and 44 to 46 share this shape, while 22, 23 and 41 to 43 add the
		// callback as an eighth slot.
		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl24.getCurrentPage(),
				defaultPageSize, req };
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt25(final BandcntlistReq req) {

		if (pageControl25.getNextPage() != -1) {
			pageControl25.setCurrentPage(pageControl25.getNextPage());
			sendBandCnt25(req);
		}

	}

	public void sendBandCnt25(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl25.getCurrentPage(),
				defaultPageSize, req };
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	public void sendBandCnt26(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl26.getCurrentPage(),
				defaultPageSize, req };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt26(final BandcntlistReq req) {

		if (pageControl26.getNextPage() != -1) {
			pageControl26.setCurrentPage(pageControl26.getNextPage());
			sendBandCnt26(req);
		}

	}

	public void sendBandCnt41(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl41.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt41(final BandcntlistReq req) {

		if (pageControl41.getNextPage() != -1) {
			pageControl41.setCurrentPage(pageControl41.getNextPage());
			sendBandCnt41(req);
		}

	}

	public void sendBandCnt42(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl42.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt42(final BandcntlistReq req) {

		if (pageControl42.getNextPage() != -1) {
			pageControl42.setCurrentPage(pageControl42.getNextPage());
			sendBandCnt42(req);
		}

	}

	public void sendBandCnt43(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl43.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt43(final BandcntlistReq req) {

		if (pageControl43.getNextPage() != -1) {
			pageControl43.setCurrentPage(pageControl43.getNextPage());
			sendBandCnt43(req);
		}

	}

	public void sendBandCnt44(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl44.getCurrentPage(),
				defaultPageSize, req };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt44(final BandcntlistReq req) {

		if (pageControl44.getNextPage() != -1) {
			pageControl44.setCurrentPage(pageControl44.getNextPage());
			sendBandCnt44(req);
		}

	}

	public void sendBandCnt45(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl45.getCurrentPage(),
				defaultPageSize, req };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt45(final BandcntlistReq req) {

		if (pageControl45.getNextPage() != -1) {
			pageControl45.setCurrentPage(pageControl45.getNextPage());
			sendBandCnt45(req);
		}

	}

	public void sendBandCnt46(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl46.getCurrentPage(),
				defaultPageSize, req };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt46(final BandcntlistReq req) {

		if (pageControl46.getNextPage() != -1) {
			pageControl46.setCurrentPage(pageControl46.getNextPage());
			sendBandCnt46(req);
		}

	}

	/**
	 * Category arrays use their own five-slot order: source, catalog index, current page, page
	 * size and show type. No request or UI callback is included.
	 */
	public void sendCategoryCnt11(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				pageControl11.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCnt11(final CategorycntlistReq req) {

		if (pageControl11.getNextPage() != -1) {
			pageControl11.setCurrentPage(pageControl11.getNextPage());
			sendCategoryCnt11(req);
		}

	}

	public void sendCategoryCnt12(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				pageControl12.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCnt12(final CategorycntlistReq req) {

		if (pageControl12.getNextPage() != -1) {
			pageControl12.setCurrentPage(pageControl12.getNextPage());
			sendCategoryCnt12(req);
		}

	}

	public void sendCategoryCnt16(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				pageControl16.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCnt16(final CategorycntlistReq req) {

		if (pageControl16.getNextPage() != -1) {
			pageControl16.setCurrentPage(pageControl16.getNextPage());
			sendCategoryCnt16(req);
		}

	}

	/**
	 * This returns the live control, not a copy, so changes made by the caller affect the next
	 * request.
	 */
	public PageControlData getPageControl14() {
		return pageControl14;
	}

	/**
	 * Replacing the control swaps the paging state, and the next send reads the new object's
	 * current page. Passing null makes the next send or loadNext call throw a
	 * NullPointerException.
	 */
	public void setPageControl14(PageControlData pageControl14) {
		this.pageControl14 = pageControl14;
	}

	public void sendCategoryCnt14(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				pageControl14.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCnt14(final CategorycntlistReq req) {

		if (pageControl14.getNextPage() != -1) {
			pageControl14.setCurrentPage(pageControl14.getNextPage());
			sendCategoryCnt14(req);
		}

	}

	public PageControlData getCategoryPageA() {
		return categoryPageA;
	}

	public void setCategoryPageA(PageControlData categoryPageA) {
		this.categoryPageA = categoryPageA;
	}

	public void sendCategoryCntPageA(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				categoryPageA.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCntPageA(final CategorycntlistReq req) {

		if (categoryPageA.getNextPage() != -1) {
			categoryPageA.setCurrentPage(categoryPageA.getNextPage());
			sendCategoryCntPageA(req);
		}

	}

	public PageControlData getCategoryPageB() {
		return categoryPageB;
	}

	public void setCategoryPageB(PageControlData categoryPageB) {
		this.categoryPageB = categoryPageB;
	}

	public void sendCategoryCntPageB(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				categoryPageB.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCntPageB(final CategorycntlistReq req) {

		if (categoryPageB.getNextPage() != -1) {
			categoryPageB.setCurrentPage(categoryPageB.getNextPage());
			sendCategoryCntPageB(req);
		}

	}

	public void sendCntDetailType(final CntdetailtypeReq req) {

		// The page is always 1 and the size always 100 here, independent of defaultPageSize and of
		// any page control. That is why this list has no next-page method.
		Object[] obj = { req.getSource(), req.getShowtype(), 1, 100,req.getRequestMark(),req.getUIcallback() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	public PageControlData getCategoryPageC() {
		return categoryPageC;
	}

	public void setCategoryPageC(PageControlData categoryPageC) {
		this.categoryPageC = categoryPageC;
	}

	public PageControlData getCatalogPageA() {
		return catalogPageA;
	}

	public void setCatalogPageA(PageControlData catalogPageA) {
		this.catalogPageA = catalogPageA;
	}

	/**
	 * Catalog arrays for A to D use seven slots: source, catalog index, current page, page size,
	 * UI callback, flag and request mark.
	 */
	public void sendCatalogCntPageA(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageA.getCurrentPage(),defaultPageSize, req.getuICallback(),req.getFlag(), req.getRequestMark() };
		// The mission id is fixed at 61 rather than taken from req.getRequest_missionid(), so the
		// id the request carries is not used here. Pages B to F use 62 to 66 in the same way.
		RequestDispatcher.getInstance().enqueue((short) 61, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页A
	 */
	public void loadNextCatalogCntPageA(final CatalogCntListReq req){
		if (catalogPageA.getNextPage() != -1) {
			catalogPageA.setCurrentPage(catalogPageA.getNextPage());
			sendCatalogCntPageA(req);
		}
	}

	public PageControlData getCatalogPageB() {
		return catalogPageB;
	}

	public void setCatalogPageB(PageControlData catalogPageB) {
		this.catalogPageB = catalogPageB;
	}

	public void sendCatalogCntPageB(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageB.getCurrentPage(),defaultPageSize, req.getuICallback(),req.getFlag(), req.getRequestMark() };
		RequestDispatcher.getInstance().enqueue((short) 62, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页B
	 */
	public void loadNextCatalogCntPageB(final CatalogCntListReq req){
		if (catalogPageB.getNextPage() != -1) {
			catalogPageB.setCurrentPage(catalogPageB.getNextPage());
			sendCatalogCntPageB(req);
		}
	}

	public PageControlData getCatalogPageC() {
		return catalogPageC;
	}

	public void setCatalogPageC(PageControlData catalogPageC) {
		this.catalogPageC = catalogPageC;
	}

	public void sendCatalogCntPageC(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageC.getCurrentPage(),defaultPageSize, req.getuICallback(),req.getFlag(), req.getRequestMark() };
		RequestDispatcher.getInstance().enqueue((short) 63, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页C
	 */
	public void loadNextCatalogCntPageC(final CatalogCntListReq req){
		if (catalogPageC.getNextPage() != -1) {
			catalogPageC.setCurrentPage(catalogPageC.getNextPage());
			sendCatalogCntPageC(req);
		}
	}

	public PageControlData getCatalogPageD() {
		return catalogPageD;
	}

	public void setCatalogPageD(PageControlData catalogPageD) {
		this.catalogPageD = catalogPageD;
	}

	public void sendCatalogCntPageD(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageD.getCurrentPage(),defaultPageSize, req.getuICallback(),req.getFlag(), req.getRequestMark() };
		RequestDispatcher.getInstance().enqueue((short) 64, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页D
	 */
	public void loadNextCatalogCntPageD(final CatalogCntListReq req){
		if (catalogPageD.getNextPage() != -1) {
			catalogPageD.setCurrentPage(catalogPageD.getNextPage());
			sendCatalogCntPageD(req);
		}
	}

	public PageControlData getCatalogPageE() {
		return catalogPageE;
	}

	public void setCatalogPageE(PageControlData catalogPageE) {
		this.catalogPageE = catalogPageE;
	}

	public void sendCatalogCntPageE(final CatalogCntListReq req){
		// This array has only four slots: source, catalog index, page and page size. Unlike lists
		// A to D, it carries no UI callback, flag or request mark, and reading index 4 or beyond
		// from it would go out of bounds.
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageE.getCurrentPage(),defaultPageSize };
		RequestDispatcher.getInstance().enqueue((short) 65, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页E
	 */
	public void loadNextCatalogCntPageE(final CatalogCntListReq req){
		if (catalogPageE.getNextPage() != -1) {
			catalogPageE.setCurrentPage(catalogPageE.getNextPage());
			sendCatalogCntPageE(req);
		}
	}

	public PageControlData getCatalogPageF() {
		return catalogPageF;
	}

	public void setCatalogPageF(PageControlData catalogPageF) {
		this.catalogPageF = catalogPageF;
	}

	public void sendCatalogCntPageF(final CatalogCntListReq req){
		// Like list E, this array has only four slots, with no UI callback, flag or request mark,
		// under mission 66.
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageF.getCurrentPage(),defaultPageSize };
		RequestDispatcher.getInstance().enqueue((short) 66, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页F
	 */
	public void loadNextCatalogCntPageF(final CatalogCntListReq req){
		if (catalogPageF.getNextPage() != -1) {
			catalogPageF.setCurrentPage(catalogPageF.getNextPage());
			sendCatalogCntPageF(req);
		}
	}

}
