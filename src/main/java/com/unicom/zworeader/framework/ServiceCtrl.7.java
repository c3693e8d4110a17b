package com.unicom.zworeader.framework;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BandcntlistMessage;
import com.unicom.zworeader.model.response.BandcntlistRes;
import com.unicom.zworeader.model.response.BindAccountRes;
import com.unicom.zworeader.model.response.BookMarkAddRes;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.BookMarkListRes;
import com.unicom.zworeader.model.response.BookMarkMagRes;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistMessage;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.CheckSignStatusRes;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CntdetailtypeMessage;
import com.unicom.zworeader.model.response.CntdetailtypeRes;
import com.unicom.zworeader.model.response.CommentListMessage;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.model.response.DownloadConfigRes;
import com.unicom.zworeader.model.response.EntityBookTokenRes;
import com.unicom.zworeader.model.response.FavListRes;
import com.unicom.zworeader.model.response.FeePkgtListRes;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.GetBookTokenRes;
import com.unicom.zworeader.model.response.GetClientIpRes;
import com.unicom.zworeader.model.response.GetCodeRes;
import com.unicom.zworeader.model.response.GetPassRes;
import com.unicom.zworeader.model.response.GetProductpkgListRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.ModifyPassRes;
import com.unicom.zworeader.model.response.OpenIDQueryRes;
import com.unicom.zworeader.model.response.OpenIDRegRes;
import com.unicom.zworeader.model.response.OptcommentRes;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.PkgcntListMessage;
import com.unicom.zworeader.model.response.PkgcntListRes;
import com.unicom.zworeader.model.response.PostMyMessageRes;
import com.unicom.zworeader.model.response.ProductListRes;
import com.unicom.zworeader.model.response.QueryOrderChapterRes;
import com.unicom.zworeader.model.response.QueryOrderRes;
import com.unicom.zworeader.model.response.QueryPkgRes;
import com.unicom.zworeader.model.response.QueryUserPkgRes;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.ReadHistoryListRes;
import com.unicom.zworeader.model.response.ReadHistoryRes;
import com.unicom.zworeader.model.response.ReadhistoryListMessage;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.RemLockQueryAllRes;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.model.response.RemindLockRes;
import com.unicom.zworeader.model.response.ResponseBaseBean;
import com.unicom.zworeader.model.response.SearchHotwordExpertRes;
import com.unicom.zworeader.model.response.SearchHotwordRes;
import com.unicom.zworeader.model.response.ShareBlogConRes;
import com.unicom.zworeader.model.response.ShareBlogRes;
import com.unicom.zworeader.model.response.SignActionRes;
import com.unicom.zworeader.model.response.SignStatusRes;
import com.unicom.zworeader.model.response.SnsBindlistRes;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.model.response.StartImageAndStatusRes;
import com.unicom.zworeader.model.response.SubListMessage;
import com.unicom.zworeader.model.response.SubListRes;
import com.unicom.zworeader.model.response.SuggestRes;
import com.unicom.zworeader.model.response.SupportOperateRes;
import com.unicom.zworeader.model.response.TypecomCntListRes;
import com.unicom.zworeader.model.response.UnsubscribeRes;
import com.unicom.zworeader.model.response.UpdateImageRes;
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultCallback;

/**
 * Receives every network response through onResult and keeps the latest result of each request
 * type in its fields. List requests build up their items page by page inside one cached response,
 * each paired with a PageControlData for the next page. Results reach handler as Messages whose
 * what is usually the request id.
 */
public class ServiceCtrl implements ResultCallback{
	public static final int CODE_BASE=100;
	/**
	 * CODE_ALT is always one above CODE_BASE, which makes it 101.
	 */
	public static final int CODE_ALT=CODE_BASE+1;
	/**
	 * Static, so it is shared by every instance. In this class it is set only by a successful
	 * background login in case 105.
	 */
	public static LoginRes loginInfo1;
	public static boolean enabled = false;
	/**
	 * 默认获取的专区书目数据条数
	 */
	public static int defaultPageSize=10;
	/**
	 * Page size for the token lists of cases 164 and 165. The other lists page with
	 * defaultPageSize.
	 */
	public static int defaultSubPageSize=10;
	public static int defaultTimeout=60;
	//获取排行榜section 发现 中的cnt列表
	private BandcntlistRes bandCntList;
	private TypecomCntListRes typeComCntList;
	//图书详情
	private CntdetailRes cntDetail;
	ReadDownloadRes readDownload;
	private ReadDownloadRes readDownloadAlt;
	//获取图书目录
	private ChalistRes chaList;
	private DownloadConfigRes downloadConfig;
	CategorycntlistRes categoryCntListQ;
	CategorycntlistRes categoryCntListR;
	private CategorycntlistRes categoryCntListS;
	CategorycntlistRes categoryCntListT;
	private CategorycntlistRes categoryCntListU;
	private CategorycntlistRes categoryCntListV;
	CategorycntlistRes categoryCntListW;
	CategorycntlistRes categoryCntListX;
	private CategorycntlistRes categoryCntListY;
	CategorycntlistRes categoryCntListZ;
	private SupportOperateRes supportOperateAg;
	private SupportOperateRes supportOperate;
	private BookMarkListRes bookMarkListRes;
	FavListRes favListRes;
	private CategorycntlistRes categoryCntAa;
	private CategorycntlistRes categoryCntAb;
	CategorycntlistRes categoryCntAc;
	CategorycntlistRes categoryCntAd;
	private CategorycntlistRes categoryCntAe;
	CategorycntlistRes categoryCntAf;
	private CategorycntlistRes categoryCntAg;
	private CategorycntlistRes categoryCntAh;
	CategorycntlistRes categoryCntAi;
	CategorycntlistRes categoryCntAj;
	CategorycntlistRes categoryCntListAk;
	CategorycntlistRes categoryCntListAl;
	CategorycntlistRes categoryCntListAm;
	CategorycntlistRes categoryCntAn;
	CategorycntlistRes categoryCntAo;
	CategorycntlistRes categoryCntAp;
	CategorycntlistRes categoryCntListAq;
	CategorycntlistRes categoryCntAr;
	CategorycntlistRes categoryCntAs;
	CategorycntlistRes categoryCntAt;
	private CommentListRes commentList;
	private CommentListRes commentListAlt;
	private CategorycntlistRes categoryCntBg;
	private CategorycntlistRes categoryCntBh;
	private CategorycntlistRes categoryCntBi;
	private CategorycntlistRes categoryCntBj;
	private CategorycntlistRes categoryCntBk;
	private CategorycntlistRes categoryCntBl;
	CategorycntlistRes categoryCntBn;
	CategorycntlistRes categoryCntBo;
	CategorycntlistRes categoryCntBp;
	CategorycntlistRes categoryCntBq;
	private CategorycntlistRes categoryCntBr;
	private CategorycntlistRes categoryCntBs;
	CntdetailtypeRes cntDetailTypeT;
	CntdetailtypeRes cntDetailTypeV;
	CntdetailtypeRes cntDetailTypeW;
	private CntdetailtypeRes cntDetailTypeX;
	private CntdetailtypeRes cntDetailTypeY;
	//用户登陆 简化版
	private LoginRes login;
	private BindAccountRes bindAccount;
	private OpenIDRegRes openIdReg;
	private OpenIDQueryRes openIdQuery;
	private ReadHistoryRes readHistory;
	// 获取所有订阅出版物列表
	SubListRes subList;
	// 图书赠阅令牌
	EntityBookTokenRes entityBookToken;
	CheckSignStatusRes checkSignStatus;
	//获取当前客户端IP
	GetClientIpRes clientIp;
	//签到
	SignActionRes signAction;
	//查询签到状态
	SignStatusRes signStatus;
	// 书架列表返回
	BookTokenListRes bookTokenList;
	BookTokenListRes bookTokenListAux;
	// 获取用户赠阅包全部图书列表
	PkgcntListRes pkgCntList;
	ProgressDialog progressDialog;
	private CategorycntlistRes categoryCntListDA;
	private CategorycntlistRes categoryCntListDB;
	private CategorycntlistRes categoryCntListDC;
	private CategorycntlistRes categoryCntListDD;
	private CategorycntlistRes categoryCntListDE;
	//获取分类列表
	private CategorylistRes categoryListRes;
	private SearchHotwordRes searchHotword;
	SearchHotwordExpertRes searchHotwordExpert;
	CategorycntlistRes categoryCntListEb;
	ReadHistoryListRes readHistoryList;
	public OptcommentRes optComment2;
	private List<Charptercontent> chapterContents;
	private RequestMark chapterRequestMark;
	List<ReadDownloadRes> readDownloadList=new ArrayList<ReadDownloadRes>();
	/**
	 * Paging slots for each page of requests 21, 22 and 23. They start as empty PageControlData,
	 * so a read before the first response still gets an object.
	 */
	private PageControlData pageControl21Page2=new PageControlData();
	private PageControlData pageControl21Page4=new PageControlData();
	private PageControlData pageControl21Page1=new PageControlData();
	private PageControlData pageControl21Page10=new PageControlData();
	private PageControlData pageControl23Page2=new PageControlData();
	private PageControlData pageControl23Page3=new PageControlData();
	private PageControlData pageControl23Page1=new PageControlData();
	private PageControlData pageControl23Page10=new PageControlData();
	private PageControlData pageControl22Page2=new PageControlData();
	private PageControlData pageControl22Page4=new PageControlData();
	private PageControlData pageControl22Page1=new PageControlData();
	private PageControlData pageControl22Page3=new PageControlData();
	//读书评论数据
	private PageControlData commentPageControl=new PageControlData();
	// 把结果交给主线程处理
	private Handler handler = new Handler() {
		// Results are posted here from onResult, and this override only defers to the base class.
		// The no-argument Handler binds to the Looper of the thread that creates ServiceCtrl. That
		// thread must have a Looper or the constructor throws.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * One paging slot per list request. Each is replaced wholesale by getPageControlDataFromReq
	 * whenever a page for it is accepted.
	 */
	private PageControlData pageControl11=new PageControlData();
	private PageControlData pageControl12=new PageControlData();
	private PageControlData pageControl16=new PageControlData();
	private PageControlData pageControl31=new PageControlData();
	private PageControlData pageControl32=new PageControlData();
	private PageControlData pageControl33=new PageControlData();
	private PageControlData pageControl34=new PageControlData();
	private PageControlData pageControl35=new PageControlData();
	private PageControlData pageControl36=new PageControlData();
	private PageControlData pageControl21Default=new PageControlData();
	private PageControlData pageControl22Default=new PageControlData();
	private PageControlData pageControl23Default=new PageControlData();
	private PageControlData pageControl24=new PageControlData();
	private PageControlData pageControl25=new PageControlData();
	private PageControlData pageControl26=new PageControlData();
	private PageControlData pageControl41=new PageControlData();
	private PageControlData pageControl42=new PageControlData();
	private PageControlData pageControl43=new PageControlData();
	private PageControlData pageControl44=new PageControlData();
	private PageControlData pageControl45=new PageControlData();
	private PageControlData pageControl46=new PageControlData();
	private PageControlData pageControl14=new PageControlData();

	/**
	 * Single entry point for every network response. reqID selects the response type to cast to,
	 * and it usually becomes Message.what as well. netResponse must extend ResponseBaseBean
	 * because it is cast before the switch, and a null netResponse throws NullPointerException
	 * there. Each branch stores the result in a field, accumulating pages for list requests, and
	 * then posts a Message to handler. A branch that drops a stale response changes nothing and
	 * posts nothing.
	 */
	@Override
	public void onResult(short reqID, Object netResponse) {
		// count is shared by every branch and starts at 0. The default page branches of 22 and 23
		// never set it, so their message id falls back to the plain request id.
		int count = 0;
		// 格式不正确直接返回
		if (((ResponseBaseBean) netResponse).getStatus() == 3) {
			// Status 3 ends handling at this point. No field is updated and no Message is posted
			// for this reqID.
			reportError(reqID, "服务器返回数据异常");
		} else {
			switch (reqID) {
			case 10: {
				CategorylistRes categoryListRes1 = (CategorylistRes) netResponse;
				setCategoryList(categoryListRes1);
				Message msg = new Message();
				msg.what = 10;
				msg.obj = categoryListRes1;
				handler.sendMessage(msg);
				break;
			}
			case 11: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// msize is read before merging, so it counts only the items of this page and not
				// the accumulated list. For example, with 10 items cached and 10 arriving, the
				// merged list holds 20 but msize stays 10. That 10 goes to PageControlData as the
				// size of this page.
				int msize = res.getMessage().size();
				// 翻页时把新数据接到已有数据之后
				if (categoryCntBg != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBg.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				// Merged or not, the cache now holds this response. After a non-zero status the
				// merge is skipped, so the items gathered so far are gone and the list restarts
				// from this response.
				categoryCntBg = res;
				int t1 = categoryCntBg.getTotal();
				// Paging state is rebuilt from the server's current page number, its total, this
				// page's size and defaultPageSize. pageControl11 is replaced, not updated.
				pageControl11 = PageControlData.getPageControlDataFromReq(categoryCntBg.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 11;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 12: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBh != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBh.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBh = res;
				int t1 = categoryCntBh.getTotal();
				pageControl12 = PageControlData.getPageControlDataFromReq(categoryCntBh.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 12;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 13: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBj != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBj.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBj = res;
				int t1 = categoryCntBj.getTotal();
				pageControl13 = PageControlData.getPageControlDataFromReq(categoryCntBj.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 13;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 14: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBi != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBi.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBi = res;
				int t1 = categoryCntBi.getTotal();
				pageControl14 = PageControlData.getPageControlDataFromReq(categoryCntBi.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 14;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 15: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBk != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBk.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBk = res;
				int t1 = categoryCntBk.getTotal();
				pageControl15 = PageControlData.getPageControlDataFromReq(categoryCntBk.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 15;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 16: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBl != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBl.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBl = res;
				int t1 = categoryCntBl.getTotal();
				pageControl16 = PageControlData.getPageControlDataFromReq(categoryCntBl.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 16;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 21: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				// The request mark map holds one current mark per key. A response whose mark
				// differs from it belongs to an earlier request, so it is dropped without touching
				// any cache and without posting a Message.
				RequestMark requestMark = res.getRequestMark();
				// 只处理最近一次请求的返回
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					String pageName = requestMark.getRequestPageName();
					// The page number is the text after the first '#' in the request page name, so
					// "#4" gives 4. Without a '#', indexOf returns -1 and the whole name is
					// parsed. Text that is not an integer throws NumberFormatException out of
					// onResult.
					int page = Integer.parseInt(pageName.substring(pageName.indexOf("#") + 1));
					// Each numbered page has its own cache and PageControlData, so the lists of
					// different pages never mix. Any page without a slot of its own shares the
					// default one.
					int msgWhat;
					switch (page) {
					case 1: {
						if (categoryCntListAl != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListAl.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListAl = res;
						int t1 = categoryCntListAl.getTotal();
						pageControl21Page1 = PageControlData.getPageControlDataFromReq(categoryCntListAl.getCurnum(), t1, msize, defaultPageSize);
						msgWhat = page + 700;
						break;
					}
					case 2: {
						if (categoryCntAi != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAi.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAi = res;
						int t1 = categoryCntAi.getTotal();
						pageControl21Page2 = PageControlData.getPageControlDataFromReq(categoryCntAi.getCurnum(), t1, msize, defaultPageSize);
						msgWhat = page + 700;
						break;
					}
					case 4: {
						if (categoryCntAj != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAj.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAj = res;
						int t1 = categoryCntAj.getTotal();
						pageControl21Page4 = PageControlData.getPageControlDataFromReq(categoryCntAj.getCurnum(), t1, msize, defaultPageSize);
						msgWhat = page + 700;
						break;
					}
					case 10: {
						if (categoryCntListAk != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListAk.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListAk = res;
						int t1 = categoryCntListAk.getTotal();
						pageControl21Page10 = PageControlData.getPageControlDataFromReq(categoryCntListAk.getCurnum(), t1, msize, defaultPageSize);
						msgWhat = page + 700;
						break;
					}
					default: {
						if (categoryCntListW != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListW.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListW = res;
						int t1 = categoryCntListW.getTotal();
						pageControl21Default = PageControlData.getPageControlDataFromReq(categoryCntListW.getCurnum(), t1, msize, defaultPageSize);
						msgWhat = 0;
						break;
					}
					}
					Message msg = new Message();
					// The message id is msgWhat + 21. Page 1 posts 722, page 2 posts 723, page 4
					// posts 725 and page 10 posts 731. Any other page posts 21, the plain request
					// id.
					msgWhat += 21;
					msg.what = msgWhat;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 22: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					String pageName = requestMark.getRequestPageName();
					int page = Integer.parseInt(pageName.substring(pageName.indexOf("#") + 1));
					switch (page) {
					case 1: {
						if (categoryCntAt != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAt.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAt = res;
						int t1 = categoryCntAt.getTotal();
						pageControl22Page1 = PageControlData.getPageControlDataFromReq(categoryCntAt.getCurnum(), t1, msize, defaultPageSize);
						// These page results post count + 22 below. Page 1 gives 800, 2 gives 801,
						// 3 gives 802 and 4 gives 803.
						count = page + 777;
						break;
					}
					case 2: {
						if (categoryCntListAq != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListAq.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListAq = res;
						int t1 = categoryCntListAq.getTotal();
						pageControl22Page2 = PageControlData.getPageControlDataFromReq(categoryCntListAq.getCurnum(), t1, msize, defaultPageSize);
						count = page + 777;
						break;
					}
					case 3: {
						if (categoryCntAs != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAs.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAs = res;
						int t1 = categoryCntAs.getTotal();
						pageControl22Page3 = PageControlData.getPageControlDataFromReq(categoryCntAs.getCurnum(), t1, msize, defaultPageSize);
						count = page + 777;
						break;
					}
					case 4: {
						if (categoryCntAr != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAr.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAr = res;
						int t1 = categoryCntAr.getTotal();
						pageControl22Page4 = PageControlData.getPageControlDataFromReq(categoryCntAr.getCurnum(), t1, msize, defaultPageSize);
						count = page + 777;
						break;
					}
					// count is not set here, so it is still 0 and the message id is 22.
					default: {
						if (categoryCntListX != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListX.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListX = res;
						int t1 = categoryCntListX.getTotal();
						pageControl22Default = PageControlData.getPageControlDataFromReq(categoryCntListX.getCurnum(), t1, msize, defaultPageSize);
						break;
					}
					}
					Message msg = new Message();
					count += 22;
					msg.what = count;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 23: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					String pageName = requestMark.getRequestPageName();
					int page = Integer.parseInt(pageName.substring(pageName.indexOf("#") + 1));
					switch (page) {
					case 1: {
						if (categoryCntAp != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAp.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAp = res;
						int t1 = categoryCntAp.getTotal();
						pageControl23Page1 = PageControlData.getPageControlDataFromReq(categoryCntAp.getCurnum(), t1, msize, defaultPageSize);
						// These page results post count + 23 below. Page 1 gives 754, 2 gives 755,
						// 3 gives 756 and 10 gives 763.
						count = page + 730;
						break;
					}
					case 2: {
						if (categoryCntListAm != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListAm.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListAm = res;
						int t1 = categoryCntListAm.getTotal();
						pageControl23Page2 = PageControlData.getPageControlDataFromReq(categoryCntListAm.getCurnum(), t1, msize, defaultPageSize);
						count = page + 730;
						break;
					}
					case 3: {
						if (categoryCntAn != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAn.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAn = res;
						int t1 = categoryCntAn.getTotal();
						pageControl23Page3 = PageControlData.getPageControlDataFromReq(categoryCntAn.getCurnum(), t1, msize, defaultPageSize);
						count = page + 730;
						break;
					}
					case 10: {
						if (categoryCntAo != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAo.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAo = res;
						int t1 = categoryCntAo.getTotal();
						pageControl23Page10 = PageControlData.getPageControlDataFromReq(categoryCntAo.getCurnum(), t1, msize, defaultPageSize);
						count = page + 730;
						break;
					}
					// count stays 0 here, so the message id is 23.
					default: {
						if (categoryCntListZ != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListZ.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListZ = res;
						int t1 = categoryCntListZ.getTotal();
						pageControl23Default = PageControlData.getPageControlDataFromReq(categoryCntListZ.getCurnum(), t1, msize, defaultPageSize);
						break;
					}
					}
					Message msg = new Message();
					count += 23;
					msg.what = count;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 24: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListY != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListY.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListY = res;
					int t1 = categoryCntListY.getTotal();
					pageControl24 = PageControlData.getPageControlDataFromReq(categoryCntListY.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 24;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 25: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAa != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAa.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAa = res;
					int t1 = categoryCntAa.getTotal();
					pageControl25 = PageControlData.getPageControlDataFromReq(categoryCntAa.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 25;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 26: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAb != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAb.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAb = res;
					int t1 = categoryCntAb.getTotal();
					pageControl26 = PageControlData.getPageControlDataFromReq(categoryCntAb.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 26;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 31: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListQ != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListQ.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListQ = res;
					int t1 = categoryCntListQ.getTotal();
					pageControl31 = PageControlData.getPageControlDataFromReq(categoryCntListQ.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 31;
					msg.obj = chaList;
					handler.sendMessage(msg);
				}
				break;
			}
			case 32: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListR != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListR.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListR = res;
					int t1 = categoryCntListR.getTotal();
					pageControl32 = PageControlData.getPageControlDataFromReq(categoryCntListR.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 32;
					msg.obj = chaList;
					handler.sendMessage(msg);
				}
				break;
			}
			case 33: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListT != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListT.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListT = res;
					int t1 = categoryCntListT.getTotal();
					pageControl33 = PageControlData.getPageControlDataFromReq(categoryCntListT.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 33;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 34: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListS != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListS.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListS = res;
					int t1 = categoryCntListS.getTotal();
					pageControl34 = PageControlData.getPageControlDataFromReq(categoryCntListS.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 34;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 35: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListU != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListU.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListU = res;
					int t1 = categoryCntListU.getTotal();
					pageControl35 = PageControlData.getPageControlDataFromReq(categoryCntListU.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 35;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 36: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListV != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListV.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListV = res;
					int t1 = categoryCntListV.getTotal();
					pageControl36 = PageControlData.getPageControlDataFromReq(categoryCntListV.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 36;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 41: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAc != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAc.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAc = res;
					int t1 = categoryCntAc.getTotal();
					pageControl41 = PageControlData.getPageControlDataFromReq(categoryCntAc.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 41;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 42: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAd != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAd.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAd = res;
					int t1 = categoryCntAd.getTotal();
					pageControl42 = PageControlData.getPageControlDataFromReq(categoryCntAd.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 42;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 43: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAf != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAf.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAf = res;
					int t1 = categoryCntAf.getTotal();
					pageControl43 = PageControlData.getPageControlDataFromReq(categoryCntAf.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 43;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 44: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAe != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAe.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAe = res;
					int t1 = categoryCntAe.getTotal();
					pageControl44 = PageControlData.getPageControlDataFromReq(categoryCntAe.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 44;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 45: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAg != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAg.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAg = res;
					int t1 = categoryCntAg.getTotal();
					pageControl45 = PageControlData.getPageControlDataFromReq(categoryCntAg.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 45;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 46: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAh != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAh.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAh = res;
					int t1 = categoryCntAh.getTotal();
					pageControl46 = PageControlData.getPageControlDataFromReq(categoryCntAh.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 46;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 51: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = cntDetailTypeRes.getRequestMark();
				if (requestMark.equals((RequestMark) application.requestMarks.get(requestMark.getKey()))) {
					if (cntDetailTypeRes.getStatus() == 0) {
						try {
							// The old list is taken before the cache is pointed at the new
							// response. The new items are then appended to it and the combined
							// list is set back. The cache ends up as this response, holding every
							// page received so far.
							if (cntDetailTypeT != null) {
								List<CntdetailtypeMessage> allMessage = cntDetailTypeT.getMessage();
								cntDetailTypeT = cntDetailTypeRes;
								allMessage.addAll(cntDetailTypeT.getMessage());
								cntDetailTypeT.setMessage(allMessage);
							} else {
								cntDetailTypeT = cntDetailTypeRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						// A non-zero status replaces the cache and drops the items gathered so
						// far.
						cntDetailTypeT = cntDetailTypeRes;
					}
					Message msg = new Message();
					msg.what = 51;
					// The cache is posted, not the raw response. After a successful merge both are
					// the same object.
					msg.obj = cntDetailTypeT;
					handler.sendMessage(msg);
				}
				break;
			}
			case 53: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = cntDetailTypeRes.getRequestMark();
				if (requestMark.equals((RequestMark) application.requestMarks.get(requestMark.getKey()))) {
					if (cntDetailTypeRes.getStatus() == 0) {
						try {
							if (cntDetailTypeV != null) {
								List<CntdetailtypeMessage> allMessage = cntDetailTypeV.getMessage();
								cntDetailTypeV = cntDetailTypeRes;
								allMessage.addAll(cntDetailTypeV.getMessage());
								cntDetailTypeV.setMessage(allMessage);
							} else {
								cntDetailTypeV = cntDetailTypeRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						cntDetailTypeV = cntDetailTypeRes;
					}
					Message msg = new Message();
					msg.what = 53;
					msg.obj = cntDetailTypeV;
					handler.sendMessage(msg);
				}
				break;
			}
			case 54: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = cntDetailTypeRes.getRequestMark();
				if (requestMark.equals((RequestMark) application.requestMarks.get(requestMark.getKey()))) {
					if (cntDetailTypeRes.getStatus() == 0) {
						try {
							if (cntDetailTypeW != null) {
								List<CntdetailtypeMessage> allMessage = cntDetailTypeW.getMessage();
								cntDetailTypeW = cntDetailTypeRes;
								allMessage.addAll(cntDetailTypeW.getMessage());
								cntDetailTypeW.setMessage(allMessage);
							} else {
								cntDetailTypeW = cntDetailTypeRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						cntDetailTypeW = cntDetailTypeRes;
					}
					Message msg = new Message();
					msg.what = 54;
					msg.obj = cntDetailTypeW;
					handler.sendMessage(msg);
				}
				break;
			}
			// Same merge as case 51. Only the cached field and the posted id differ.
			case 55: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = cntDetailTypeRes.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					if (cntDetailTypeRes.getStatus() == 0) {
						try {
							if (cntDetailTypeX != null) {
								List<CntdetailtypeMessage> allMessage = cntDetailTypeX.getMessage();
								cntDetailTypeX = cntDetailTypeRes;
								allMessage.addAll(cntDetailTypeX.getMessage());
								cntDetailTypeX.setMessage(allMessage);
							} else {
								cntDetailTypeX = cntDetailTypeRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						cntDetailTypeX = cntDetailTypeRes;
					}
					Message msg = new Message();
					msg.what = 55;
					msg.obj = cntDetailTypeX;
					handler.sendMessage(msg);
				}
				break;
			}
			// This request has no mark check, so every response is merged or cached and then
			// posted.
			case 56: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				if (cntDetailTypeRes.getStatus() == 0) {
					try {
						if (cntDetailTypeY != null) {
							List<CntdetailtypeMessage> allMessage = cntDetailTypeY.getMessage();
							cntDetailTypeY = cntDetailTypeRes;
							allMessage.addAll(cntDetailTypeY.getMessage());
							cntDetailTypeY.setMessage(allMessage);
						} else {
							cntDetailTypeY = cntDetailTypeRes;
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					cntDetailTypeY = cntDetailTypeRes;
				}
				Message msg = new Message();
				msg.what = 56;
				msg.obj = cntDetailTypeY;
				handler.sendMessage(msg);
				break;
			}
			case 61: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// msize is the size of this page, taken before the merge grows the list.
				int msize = res.getMessage().size();
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) application.requestMarks.get(requestMark.getKey()))) {
					// Same order as case 51: take the old list, reassign the cache, append the new
					// items.
					if (res.getStatus() == 0) {
						try {
							if (categoryCntBn != null) {
								List<CategorycntlistMessage> allMessage = categoryCntBn.getMessage();
								categoryCntBn = res;
								allMessage.addAll(categoryCntBn.getMessage());
								categoryCntBn.setMessage(allMessage);
							} else {
								categoryCntBn = res;
							}
							if (categoryCntBn != null) {
								int t1 = categoryCntBn.getTotal();
								// bookCntPage is also written by case 144, so whichever of the two
								// responses came last owns it.
								bookCntPage = PageControlData.getPageControlDataFromReq(categoryCntBn.getCurnum(), t1, msize, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						categoryCntBn = res;
					}
					Message msg = new Message();
					msg.what = 61;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 62: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) application.requestMarks.get(requestMark.getKey()))) {
					if (res.getStatus() == 0) {
						try {
							if (categoryCntBo != null) {
								List<CategorycntlistMessage> allMessage = categoryCntBo.getMessage();
								categoryCntBo = res;
								allMessage.addAll(categoryCntBo.getMessage());
								categoryCntBo.setMessage(allMessage);
							} else {
								categoryCntBo = res;
							}
							if (categoryCntBo != null) {
								int t1 = categoryCntBo.getTotal();
								bookCntPage2 = PageControlData.getPageControlDataFromReq(categoryCntBo.getCurnum(), t1, msize, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						categoryCntBo = res;
					}
					Message msg = new Message();
					msg.what = 62;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 63: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) application.requestMarks.get(requestMark.getKey()))) {
					if (res.getStatus() == 0) {
						try {
							if (categoryCntBp != null) {
								List<CategorycntlistMessage> allMessage = categoryCntBp.getMessage();
								categoryCntBp = res;
								allMessage.addAll(categoryCntBp.getMessage());
								categoryCntBp.setMessage(allMessage);
							} else {
								categoryCntBp = res;
							}
							if (categoryCntBp != null) {
								int t1 = categoryCntBp.getTotal();
								bookCntPage3 = PageControlData.getPageControlDataFromReq(categoryCntBp.getCurnum(), t1, msize, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						categoryCntBp = res;
					}
					Message msg = new Message();
					msg.what = 63;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 64: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals((RequestMark) application.requestMarks.get(requestMark.getKey()))) {
					if (res.getStatus() == 0) {
						try {
							if (categoryCntBq != null) {
								List<CategorycntlistMessage> allMessage = categoryCntBq.getMessage();
								categoryCntBq = res;
								allMessage.addAll(categoryCntBq.getMessage());
								categoryCntBq.setMessage(allMessage);
							} else {
								categoryCntBq = res;
							}
							if (categoryCntBq != null) {
								int t1 = categoryCntBq.getTotal();
								bookCntPage4 = PageControlData.getPageControlDataFromReq(categoryCntBq.getCurnum(), t1, msize, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					}
					Message msg = new Message();
					msg.what = 64;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			// No mark check here, so every response is accepted.
			case 65: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (res.getStatus() == 0) {
					try {
						if (categoryCntBr != null) {
							List<CategorycntlistMessage> allMessage = categoryCntBr.getMessage();
							categoryCntBr = res;
							allMessage.addAll(categoryCntBr.getMessage());
							categoryCntBr.setMessage(allMessage);
						} else {
							categoryCntBr = res;
						}
						if (categoryCntBr != null) {
							int t1 = categoryCntBr.getTotal();
							bookCntPage5 = PageControlData.getPageControlDataFromReq(categoryCntBr.getCurnum(), t1, msize, defaultPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					categoryCntBr = res;
				}
				Message msg = new Message();
				msg.what = 65;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			// No mark check here either, so every response is accepted.
			case 66: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (res.getStatus() == 0) {
					try {
						if (categoryCntBs != null) {
							List<CategorycntlistMessage> allMessage = categoryCntBs.getMessage();
							categoryCntBs = res;
							allMessage.addAll(categoryCntBs.getMessage());
							categoryCntBs.setMessage(allMessage);
						} else {
							categoryCntBs = res;
						}
						if (categoryCntBs != null) {
							int t1 = categoryCntBs.getTotal();
							bookCntPage6 = PageControlData.getPageControlDataFromReq(categoryCntBs.getCurnum(), t1, msize, defaultPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					categoryCntBs = res;
				}
				Message msg = new Message();
				msg.what = 66;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			//注册
			case 101: {
				// Single-shot results such as this one are cached through their setter and posted
				// as they are, with no mark check and no accumulation.
				RegisterRes registerRes1 = (RegisterRes) netResponse;
				setRegisterResAlt(registerRes1);
				Message msg = new Message();
				msg.what = 101;
				msg.obj = registerRes1;
				handler.sendMessage(msg);
				break;
			}
			case 102: {
				WoStatusRes woStatusRes1 = (WoStatusRes) netResponse;
				setWoStatusRes(woStatusRes1);
				Message msg = new Message();
				msg.what = 102;
				msg.obj = woStatusRes1;
				handler.sendMessage(msg);
				break;
			}
			case 103: {
				WoBindRes woBindRes2 = (WoBindRes) netResponse;
				setWoBindRes(woBindRes2);
				Message msg = new Message();
				msg.what = 103;
				msg.obj = woBindRes2;
				handler.sendMessage(msg);
				break;
			}
			case 104: {
				login = (LoginRes) netResponse;
				Message msg = new Message();
				msg.what = 104;
				msg.obj = login;
				handler.sendMessage(msg);
				break;
			}
			//后台自动登陆
			case 105: {
				LoginRes loginRes11 = (LoginRes) netResponse;
				// Background login changes state only on success and posts no Message. It also
				// fills the static loginInfo1 that case 200 reads.
				if (loginRes11.getStatus() == 0) {
					login = loginRes11;
					loginInfo1 = loginRes11;
				}
				break;
			}
			//获取验证码
			case 106: {
				GetCodeRes getCodeRes1 = (GetCodeRes) netResponse;
				setGetCodeRes(getCodeRes1);
				Message msg = new Message();
				msg.what = 106;
				msg.obj = getCodeRes1;
				handler.sendMessage(msg);
				break;
			}
			//验证验证码是否正确
			case 107: {
				CheckCodeRes checkCodeRes1 = (CheckCodeRes) netResponse;
				setCheckCodeRes(checkCodeRes1);
				Message msg = new Message();
				msg.what = 107;
				msg.obj = checkCodeRes1;
				handler.sendMessage(msg);
				break;
			}
			//获取用户密码
			case 109: {
				GetPassRes getPassRes1 = (GetPassRes) netResponse;
				setGetPassRes(getPassRes1);
				Message msg = new Message();
				msg.what = 109;
				msg.obj = getPassRes1;
				handler.sendMessage(msg);
				break;
			}
			//修改用户密码
			case 111: {
				ModifyPassRes modifypassRes1 = (ModifyPassRes) netResponse;
				setModifyPassRes(modifypassRes1);
				Message msg = new Message();
				msg.what = 111;
				msg.obj = modifypassRes1;
				handler.sendMessage(msg);
				break;
			}
			case 114: {
				SupportOperateRes opeRes = (SupportOperateRes) netResponse;
				setSupportOperateAh(opeRes);
				Message msg = new Message();
				msg.what = 114;
				msg.obj = opeRes;
				handler.sendMessage(msg);
				break;
			}
			//图书详情
			case 115: {
				// The detail is cached first and then posted from the field, so the receiver and
				// later readers see the same object.
				setCntDetail((CntdetailRes) netResponse);
				Message msg = new Message();
				msg.what = 115;
				msg.obj = cntDetail;
				handler.sendMessage(msg);
				break;
			}
			case 116: {
				SupportOperateRes opeRes2 = (SupportOperateRes) netResponse;
				setSupportOperateAg(opeRes2);
				Message msg = new Message();
				msg.what = 116;
				msg.obj = opeRes2;
				handler.sendMessage(msg);
				break;
			}
			//点评
			case 118: {
				OptcommentRes optCommentRes = (OptcommentRes) netResponse;
				setOptComment(optCommentRes);
				Message msg = new Message();
				msg.what = 118;
				msg.obj = optCommentRes;
				handler.sendMessage(msg);
				break;
			}
			case 119: {
				CommentListRes commentListRes = (CommentListRes) netResponse;
				// Comment pages accumulate on status 0. On any other status an existing cache
				// takes the new response but keeps the earlier items, so a failed page does not
				// clear comments already received. Only when nothing was cached is the failed
				// response stored as it is.
				if (commentListRes.getStatus() == 0) {
					// Counted before merging, so this is the size of the arriving page only.
					int msize = commentListRes.getMessage().size();
					try {
						if (commentList != null) {
							List<CommentListMessage> allMessage = getCommentList().getMessage();
							commentList = commentListRes;
							allMessage.addAll(commentList.getMessage());
							commentList.setMessage(allMessage);
						} else {
							setCommentList(commentListRes);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
					if (commentListRes != null) {
						// Comment paging is keyed on the response's page number and
						// defaultPageSize, and it is stored in commentPageControl.
						int t1 = commentListRes.getTotal();
						commentPageControl = PageControlData.getPageControlDataFromReq(commentListRes.getPagenum(), t1, msize, defaultPageSize);
						LogUtil.d("ServiceCtrl", "" + chapterPage);
					}
				} else if (commentList != null) {
					List<CommentListMessage> allMessage = getCommentList().getMessage();
					commentList = commentListRes;
					commentList.setMessage(allMessage);
				} else {
					setCommentList(commentListRes);
				}
				Message msg = new Message();
				msg.what = 119;
				msg.obj = commentListRes;
				handler.sendMessage(msg);
				break;
			}
			//其他人还喜欢
			case 120: {
				OtherlikeRes otherlikeRes = (OtherlikeRes) netResponse;
				setOtherLike(otherlikeRes);
				Message msg = new Message();
				msg.what = 120;
				msg.obj = otherlikeRes;
				handler.sendMessage(msg);
				break;
			}
			case 121: {
				TypecomCntListRes typeComCntList1 = (TypecomCntListRes) netResponse;
				setTypeComCntList(typeComCntList1);
				Message msg = new Message();
				msg.what = 121;
				msg.obj = typeComCntList1;
				handler.sendMessage(msg);
				break;
			}
			case 122: {
				ReadDownloadRes readDownloadRes1 = (ReadDownloadRes) netResponse;
				setReadDownload(readDownloadRes1);
				Message msg = new Message();
				msg.what = 122;
				msg.obj = readDownloadRes1;
				handler.sendMessage(msg);
				break;
			}
			case 123: {
				CategorylistRes categoryListRes1 = (CategorylistRes) netResponse;
				// t11 counts the categories of this response before they are merged into the
				// cache.
				int t11 = categoryListRes1.getCategorys().size();
				if (categoryListRes1.getStatus() == 0) {
					try {
						if (categoryListRes != null) {
							List<CategorylistMessage> allMsg = categoryListRes.getCategorys();
							categoryListRes = categoryListRes1;
							allMsg.addAll(categoryListRes.getCategorys());
							categoryListRes.setCategorys(allMsg);
						} else {
							categoryListRes = categoryListRes1;
						}
						if (categoryListRes != null) {
							int t1 = categoryListRes.getTotal();
							// Category paging uses a fixed page size of 100 rather than
							// defaultPageSize.
							categoryListPage = PageControlData.getPageControlDataFromReq(categoryListRes.getCurnum(), t1, t11, 100);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					categoryListRes = categoryListRes1;
				}
				Message msg = new Message();
				msg.what = 123;
				msg.obj = categoryListRes1;
				handler.sendMessage(msg);
				break;
			}
			case 124: {
				CategorycntlistRes categoryCntListRes1 = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = categoryCntListRes1.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					// Counted before merging, so paging sees the size of this page only.
					int t11 = categoryCntListRes1.getMessage().size();
					if (categoryCntListRes1.getStatus() == 0) {
						try {
							if (categoryCntListEb != null) {
								List<CategorycntlistMessage> allMsg = categoryCntListEb.getMessage();
								categoryCntListEb = categoryCntListRes1;
								allMsg.addAll(categoryCntListEb.getMessage());
								categoryCntListEb.setMessage(allMsg);
							} else {
								categoryCntListEb = categoryCntListRes1;
							}
							if (categoryCntListEb != null) {
								int t1 = categoryCntListEb.getTotal();
								categoryPage1 = PageControlData.getPageControlDataFromReq(categoryCntListEb.getCurnum(), t1, t11, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						categoryCntListEb = categoryCntListRes1;
					}
					Message msg = new Message();
					msg.what = 124;
					msg.obj = categoryCntListRes1;
					handler.sendMessage(msg);
				}
				break;
			}
			case 125: {
				CategorycntlistRes categoryCntListDARes = (CategorycntlistRes) netResponse;
				if (categoryCntListDARes != null) {
					RequestMark requestMark = categoryCntListDARes.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = (RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					// This group compares marks only when both the response mark and the stored
					// mark exist. A key with no stored mark drops the response quietly.
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListDARes.getMessage().size();
						if (categoryCntListDARes.getStatus() == 0) {
							try {
								if (categoryCntListDA != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDA.getMessage();
									categoryCntListDA = categoryCntListDARes;
									allMsg.addAll(categoryCntListDA.getMessage());
									categoryCntListDA.setMessage(allMsg);
								} else {
									categoryCntListDA = categoryCntListDARes;
								}
								int t1 = categoryCntListDA.getTotal();
								// Search paging reads the page number from getPagenum. searchPage2
								// belongs to this request alone.
								searchPage2 = PageControlData.getPageControlDataFromReq(categoryCntListDA.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDA = categoryCntListDARes;
						}
						Message msg = new Message();
						msg.what = 125;
						msg.obj = categoryCntListDARes;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 126: {
				BandcntlistRes bandcntlistRes = (BandcntlistRes) netResponse;
				if (bandcntlistRes.getStatus() == 0) {
					try {
						// Ranking lists accumulate on status 0 like the other lists, but no paging
						// state is kept for them.
						if (bandCntList != null) {
							List<BandcntlistMessage> allMessage = bandCntList.getMessage();
							bandCntList = bandcntlistRes;
							allMessage.addAll(bandCntList.getMessage());
							bandCntList.setMessage(allMessage);
						} else {
							bandCntList = bandcntlistRes;
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					bandCntList = bandcntlistRes;
				}
				Message msg = new Message();
				msg.what = 126;
				msg.obj = bandcntlistRes;
				handler.sendMessage(msg);
				break;
			}
			//搜索热点
			case 128: {
				SearchHotwordRes searchHotwordRes = (SearchHotwordRes) netResponse;
				int size = searchHotwordRes.getMessage().size();
				if (searchHotwordRes.getStatus() == 0) {
					try {
						// Hot words replace the cached result on every page instead of
						// accumulating. The size is only logged.
						searchHotword = searchHotwordRes;
						LogUtil.d("wiki-搜索数据回调", Integer.toString(size));
						if (searchHotword != null) {
							int t1 = searchHotword.getTotal();
							int currentPage = searchHotword.getPagenum();
							// The next page is the current page + 1 while fewer than total items
							// have been covered; otherwise it wraps back to 1. Example with
							// defaultPageSize 10 and total 45: page 3 covers 30, which is below
							// 45, so next is 4. Page 5 covers 50, which is not below 45, so next
							// is 1.
							if (defaultPageSize * currentPage < t1) {
								PageControlData page = this.searchPage1;
								currentPage++;
								page.setNextPage(currentPage);
							} else {
								this.searchPage1.setNextPage(1);
							}
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					searchHotword = searchHotwordRes;
				}
				Message msg = new Message();
				msg.what = 128;
				msg.obj = searchHotwordRes;
				handler.sendMessage(msg);
				break;
			}
			//专家推荐
			case 129: {
				SearchHotwordExpertRes searchHotwordExpertRes = (SearchHotwordExpertRes) netResponse;
				// Only the size call touches the list, and the expert result is replaced on both
				// branches.
				searchHotwordExpertRes.getMessage().size();
				if (searchHotwordExpertRes.getStatus() == 0) {
					try {
						searchHotwordExpert = searchHotwordExpertRes;
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					searchHotwordExpert = searchHotwordExpertRes;
				}
				Message msg = new Message();
				msg.what = 129;
				msg.obj = searchHotwordExpertRes;
				handler.sendMessage(msg);
				break;
			}
			//用户是否已绑定第三方账号的判断
			case 131: {
				SnsBindlistRes snsBindListRes = (SnsBindlistRes) netResponse;
				setSnsBindList(snsBindListRes);
				Message msg = new Message();
				msg.what = 131;
				msg.obj = snsBindListRes;
				handler.sendMessage(msg);
				break;
			}
			//分享到微博
			case 132: {
				ShareBlogRes shareBlogRes = (ShareBlogRes) netResponse;
				setShareBlog(shareBlogRes);
				Message msg = new Message();
				msg.what = 132;
				msg.obj = shareBlogRes;
				handler.sendMessage(msg);
				break;
			}
			case 133: {
				ShareBlogConRes shareBlogConRes = (ShareBlogConRes) netResponse;
				setShareBlogCon(shareBlogConRes);
				Message msg = new Message();
				msg.what = 133;
				msg.obj = shareBlogConRes;
				handler.sendMessage(msg);
				break;
			}
			//获取章节列表
			case 134: {
				ChalistRes chaList1 = (ChalistRes) netResponse;
				// A chapter list is accepted only if its request time equals that of
				// chapterRequestMark. chapterRequestMark must therefore be set before such a
				// response arrives, or this comparison throws NullPointerException. Lists with no
				// mark or with another time are dropped without a Message.
				if (chaList1 != null && chaList1.getRequestMark() != null
						&& chapterRequestMark.getRequestTime().equals(chaList1.getRequestMark().getRequestTime())) {
					setChaListCurrent(chaList1);
					setChaListDetail(chaList1);
					// Converted chapters are appended to chapterContents, which grows across
					// pages. chSize is the count for this page only and is paired with
					// CatalogueUtil.pageSize for paging.
					List<Charptercontent> content = toChapterContents(chaList1.getMessage());
					int chSize = content.size();
					if (this.chapterContents != null) {
						this.chapterContents.addAll(content);
					} else {
						this.chapterContents = content;
					}
					int t1 = chaList1.getTotal();
					chapterPage = PageControlData.getPageControlDataFromReq(chaList1.getCurnum(), t1, chSize, CatalogueUtil.pageSize);
					Message msg = new Message();
					msg.what = 134;
					msg.obj = chaList1;
					handler.sendMessage(msg);
				}
				break;
			}
			case 137: {
				FeeorderRes feeorderRes = (FeeorderRes) netResponse;
				setFeeorderRes(feeorderRes);
				Message msg = new Message();
				msg.what = 137;
				msg.obj = feeorderRes;
				handler.sendMessage(msg);
				break;
			}
			case 138: {
				QueryOrderRes queryOrderRes = (QueryOrderRes) netResponse;
				setQueryOrderRes(queryOrderRes);
				Message msg = new Message();
				msg.what = 138;
				msg.obj = queryOrderRes;
				handler.sendMessage(msg);
				break;
			}
			case 139: {
				ProductListRes productListRes = (ProductListRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = productListRes.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					// Product lists are replaced rather than accumulated, and only the response to
					// the current request is kept.
					setProductListRes(productListRes);
					Message msg = new Message();
					msg.what = 139;
					msg.obj = productListRes;
					handler.sendMessage(msg);
				}
				break;
			}
			case 140: {
				FeePkgtListRes feePkgtListRes = (FeePkgtListRes) netResponse;
				setFeePkgtListRes(feePkgtListRes);
				Message msg = new Message();
				msg.what = 140;
				msg.obj = feePkgtListRes;
				handler.sendMessage(msg);
				break;
			}
			case 141: {
				QueryPkgRes queryPkgRes = (QueryPkgRes) netResponse;
				setQueryPkgRes(queryPkgRes);
				Message msg = new Message();
				msg.what = 141;
				msg.obj = queryPkgRes;
				handler.sendMessage(msg);
				break;
			}
			//查询用户已订购的产品包列表
			case 142: {
				QueryUserPkgRes queryUserPkgRes1 = (QueryUserPkgRes) netResponse;
				setQueryUserPkgRes(queryUserPkgRes1);
				Message msg = new Message();
				msg.what = 142;
				msg.obj = queryUserPkgRes1;
				handler.sendMessage(msg);
				break;
			}
			//获取所有订阅出版物列表
			case 143: {
				SubListRes subList1 = (SubListRes) netResponse;
				// count stays 0 when the list is null or empty. In that case PageControlData gets
				// 0 as the size of this page.
				if (subList1.getMessage() != null && subList1.getMessage().size() > 0) {
					count = subList1.getMessage().size();
				}
				if (subList1.getStatus() == 0) {
					try {
						if (subList != null) {
							List<SubListMessage> allMsg = subList.getMessage();
							subList = subList1;
							allMsg.addAll(subList.getMessage());
							subList.setMessage(allMsg);
						} else {
							subList = subList1;
						}
						if (subList != null) {
							int t1 = subList.getTotal();
							subListPage = PageControlData.getPageControlDataFromReq(subList.getPagenum(), t1, count, defaultPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					subList = subList1;
				}
				Message msg = new Message();
				msg.what = 143;
				msg.obj = subList1;
				handler.sendMessage(msg);
				break;
			}
			case 144: {
				PkgcntListRes pkgCntListRes = (PkgcntListRes) netResponse;
				// Counted before merging, so it is the size of this page only.
				int msize = pkgCntListRes.getMessage().size();
				if (pkgCntListRes.getStatus() == 0) {
					try {
						if (pkgCntList != null) {
							List<PkgcntListMessage> allMsg = pkgCntList.getMessage();
							pkgCntList = pkgCntListRes;
							allMsg.addAll(pkgCntList.getMessage());
							pkgCntList.setMessage(allMsg);
						} else {
							pkgCntList = pkgCntListRes;
						}
						if (pkgCntList != null) {
							int t1 = pkgCntList.getTotal();
							// Shared with case 61, so the later of the two responses sets
							// bookCntPage.
							bookCntPage = PageControlData.getPageControlDataFromReq(pkgCntList.getPagenum(), t1, msize, defaultPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					pkgCntList = pkgCntListRes;
				}
				setPkgCntList(pkgCntListRes);
				Message msg = new Message();
				msg.what = 144;
				msg.obj = pkgCntListRes;
				handler.sendMessage(msg);
				break;
			}
			//加入赠阅书架订购
			case 145: {
				AddTopgkRes addTopgkRes1 = (AddTopgkRes) netResponse;
				setAddTopgkRes(addTopgkRes1);
				Message msg = new Message();
				msg.what = 145;
				msg.obj = addTopgkRes1;
				handler.sendMessage(msg);
				break;
			}
			//删除赠阅书架订购
			case 146: {
				DelTopkgRes delTopgkRes1 = (DelTopkgRes) netResponse;
				setDelTopkgRes(delTopgkRes1);
				Message msg = new Message();
				msg.what = 146;
				msg.obj = delTopgkRes1;
				handler.sendMessage(msg);
				break;
			}
			case 147: {
				GetProductpkgListRes productpkgListRes = (GetProductpkgListRes) netResponse;
				setProductpkgListRes(productpkgListRes);
				Message msg = new Message();
				msg.what = 147;
				msg.obj = productpkgListRes;
				handler.sendMessage(msg);
				break;
			}
			case 148: {
				UnsubscribeRes unsubscribeRes = (UnsubscribeRes) netResponse;
				setUnsubscribeRes(unsubscribeRes);
				Message msg = new Message();
				msg.what = 148;
				msg.obj = unsubscribeRes;
				handler.sendMessage(msg);
				break;
			}
			//意见反馈
			case 149: {
				SuggestRes suggestRes = (SuggestRes) netResponse;
				setSuggest(suggestRes);
				Message msg = new Message();
				msg.what = 149;
				msg.obj = suggestRes;
				handler.sendMessage(msg);
				break;
			}
			case 150: {
				BookMarkAddRes bookMarkAddRes = (BookMarkAddRes) netResponse;
				setBookMarkAddRes(bookMarkAddRes);
				Message msg = new Message();
				msg.what = 104;
				msg.obj = bookMarkAddRes;
				handler.sendMessage(msg);
				break;
			}
			case 151: {
				BookMarkListRes bookMarkListRes1 = (BookMarkListRes) netResponse;
				int msize = bookMarkListRes1.getMessage().size();
				// Bookmark pages accumulate only when the status is 0 and a list is already
				// cached. msize was read before the merge.
				if (bookMarkListRes1.getStatus() == 0 && bookMarkListRes != null) {
					List<BookMarkListMessage> allMessage = bookMarkListRes.getMessage();
					allMessage.addAll(bookMarkListRes1.getMessage());
					bookMarkListRes1.setMessage(allMessage);
				}
				setBookMarkListRes(bookMarkListRes1);
				int t1 = bookMarkListRes.getTotal();
				bookMarkPage = PageControlData.getPageControlDataFromReq(bookMarkListRes.getPagenum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 104;
				msg.obj = bookMarkListRes1;
				handler.sendMessage(msg);
				break;
			}
			case 152: {
				BookMarkMagRes bookMarkMagRes = (BookMarkMagRes) netResponse;
				setBookMarkMagRes(bookMarkMagRes);
				Message msg = new Message();
				msg.what = 152;
				msg.obj = bookMarkMagRes;
				handler.sendMessage(msg);
				break;
			}
			case 153: {
				RemindLockRes remindLockRes = (RemindLockRes) netResponse;
				setRemindLockRes(remindLockRes);
				Message msg = new Message();
				msg.what = 153;
				msg.obj = remindLockRes;
				handler.sendMessage(msg);
				break;
			}
			//剩余锁次数查询
			case 154: {
				RemLockQueryRes remLockQueryRes = (RemLockQueryRes) netResponse;
				setRemLockQueryRes(remLockQueryRes);
				Message msg = new Message();
				msg.what = 154;
				msg.obj = remLockQueryRes;
				handler.sendMessage(msg);
				break;
			}
			//获取用户收藏列表
			case 155: {
				FavListRes favListRes1 = (FavListRes) netResponse;
				favListRes1.getMessage();
				int t = favListRes1.getMessage().size();
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = favListRes1.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					// The setter is called with null and then with this page, so the favourites
					// cache holds only the newest page and does not accumulate.
					setFavListRes(null);
					setFavListRes(favListRes1);
					int t1 = favListRes1.getTotal();
					commentPage1 = PageControlData.getPageControlDataFromReq(favListRes.getPagenum(), t1, t, defaultTimeout);
					// The progress dialog is dismissed only when one exists and is still showing.
					// A late or repeated response leaves a closed dialog alone.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Message msg = new Message();
					msg.what = 155;
					msg.obj = favListRes1;
					handler.sendMessage(msg);
				}
				break;
			}
			//切换按钮查询记录
			case 156: {
				QueryOrderChapterRes queryOrderChapterRes = (QueryOrderChapterRes) netResponse;
				setQueryOrderChapter(queryOrderChapterRes);
				Message msg = new Message();
				msg.what = 156;
				msg.obj = queryOrderChapterRes;
				handler.sendMessage(msg);
				break;
			}
			//获取全部剩余锁次数
			case 157: {
				RemLockQueryAllRes remLockQueryAllRes = (RemLockQueryAllRes) netResponse;
				setRemLockQueryAllRes(remLockQueryAllRes);
				Message msg = new Message();
				msg.what = 157;
				msg.obj = remLockQueryAllRes;
				handler.sendMessage(msg);
				break;
			}
			case 158: {
				WordsdetailRes wordsdetailRes = (WordsdetailRes) netResponse;
				setWordsDetail(wordsdetailRes);
				Message msg = new Message();
				msg.what = 158;
				msg.obj = wordsdetailRes;
				handler.sendMessage(msg);
				break;
			}
			//评论的评论
			case 160: {
				CommentListRes commentlistResAlt = (CommentListRes) netResponse;
				if (commentlistResAlt.getStatus() == 0) {
					commentlistResAlt.getMessage().size();
					try {
						if (commentListAlt != null) {
							List<CommentListMessage> allMessage = commentListAlt.getMessage();
							commentListAlt = commentlistResAlt;
							allMessage.addAll(commentListAlt.getMessage());
							commentListAlt.setMessage(allMessage);
						} else {
							setCommentListAlt(commentlistResAlt);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else if (commentListAlt != null) {
					List<CommentListMessage> allMessage = commentListAlt.getMessage();
					commentListAlt = commentlistResAlt;
					commentListAlt.setMessage(allMessage);
				} else {
					setCommentListAlt(commentlistResAlt);
				}
				Message msg = new Message();
				msg.what = 160;
				msg.obj = commentlistResAlt;
				handler.sendMessage(msg);
				break;
			}
			case 161: {
				SupportOperateRes opeRes3 = (SupportOperateRes) netResponse;
				setSupportOperateAlt(opeRes3);
				Message msg = new Message();
				msg.what = 161;
				msg.obj = opeRes3;
				handler.sendMessage(msg);
				break;
			}
			case 162: {
				CategorycntlistRes categoryCntListRes5 = (CategorycntlistRes) netResponse;
				if (categoryCntListRes5 != null) {
					RequestMark requestMark = categoryCntListRes5.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = (RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListRes5.getMessage().size();
						if (categoryCntListRes5.getStatus() == 0) {
							try {
								if (categoryCntListDB != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDB.getMessage();
									categoryCntListDB = categoryCntListRes5;
									allMsg.addAll(categoryCntListDB.getMessage());
									categoryCntListDB.setMessage(allMsg);
								} else {
									categoryCntListDB = categoryCntListRes5;
								}
								int t1 = categoryCntListDB.getTotal();
								searchPage3 = PageControlData.getPageControlDataFromReq(categoryCntListDB.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDB = categoryCntListRes5;
						}
						Message msg = new Message();
						msg.what = 162;
						msg.obj = categoryCntListRes5;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 163: {
				CategorycntlistRes categoryCntListRes7 = (CategorycntlistRes) netResponse;
				if (categoryCntListRes7 != null) {
					RequestMark requestMark = categoryCntListRes7.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = (RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListRes7.getMessage().size();
						if (categoryCntListRes7.getStatus() == 0) {
							try {
								if (categoryCntListDC != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDC.getMessage();
									categoryCntListDC = categoryCntListRes7;
									allMsg.addAll(categoryCntListDC.getMessage());
									categoryCntListDC.setMessage(allMsg);
								} else {
									categoryCntListDC = categoryCntListRes7;
								}
								int t1 = categoryCntListDC.getTotal();
								searchPage4 = PageControlData.getPageControlDataFromReq(categoryCntListDC.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDC = categoryCntListRes7;
						}
						Message msg = new Message();
						msg.what = 163;
						msg.obj = categoryCntListRes7;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 164: {
				BookTokenListRes bookTokenListRes = (BookTokenListRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = bookTokenListRes.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					// count stays 0 when the token list is null or empty.
					if (bookTokenListRes.getMessage() != null && bookTokenListRes.getMessage().size() > 0) {
						count = bookTokenListRes.getMessage().size();
					}
					if (bookTokenListRes.getStatus() == 0) {
						try {
							if (bookTokenList != null) {
								List<BookTokenListMessage> allMsg = bookTokenList.getMessage();
								bookTokenList = bookTokenListRes;
								allMsg.addAll(bookTokenList.getMessage());
								bookTokenList.setMessage(allMsg);
							} else {
								bookTokenList = bookTokenListRes;
							}
							if (bookTokenList != null) {
								int t = bookTokenList.getTotal();
								// Token lists page with defaultSubPageSize rather than
								// defaultPageSize.
								pageControl2 = PageControlData.getPageControlDataFromReq(bookTokenList.getPagenum(), t, count,
										ServiceCtrl.defaultSubPageSize);
							} else {
								bookTokenList = bookTokenListRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						bookTokenList = bookTokenListRes;
					}
					Message msg = new Message();
					msg.what = 164;
					msg.obj = bookTokenListRes;
					handler.sendMessage(msg);
				}
				break;
			}
			case 165: {
				BookTokenListRes bookTokenListRes = (BookTokenListRes) netResponse;
				if (bookTokenListRes.getMessage() != null && bookTokenListRes.getMessage().size() > 0) {
					count = bookTokenListRes.getMessage().size();
				}
				if (bookTokenListRes.getStatus() == 0) {
					try {
						if (bookTokenList != null) {
							// Here the mark checked is that of the cached list, not that of the
							// new response. If the cached mark is no longer current, the cache is
							// left as it is and the new page is only posted.
							RequestMark requestMark = bookTokenList.getRequestMark();
							if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap()
									.get(requestMark.getKey()))) {
								List<BookTokenListMessage> allMsg = bookTokenList.getMessage();
								bookTokenList = bookTokenListRes;
								allMsg.addAll(bookTokenList.getMessage());
								bookTokenList.setMessage(allMsg);
							}
						} else {
							bookTokenList = bookTokenListRes;
						}
						if (bookTokenList != null) {
							int t = bookTokenList.getTotal();
							// Paging for this request goes to bookTokenPage, so it never
							// overwrites the paging of case 164.
							bookTokenPage = PageControlData.getPageControlDataFromReq(bookTokenList.getPagenum(), t, count,
									ServiceCtrl.defaultSubPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					bookTokenList = bookTokenListRes;
				}
				Message msg = new Message();
				msg.what = 165;
				msg.obj = bookTokenListRes;
				handler.sendMessage(msg);
				break;
			}
			case 166: {
				EntityBookTokenRes entityBookToken1 = (EntityBookTokenRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = entityBookToken1.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					// The token result is stored only for the current request. An older response
					// leaves the previous value in place.
					entityBookToken = entityBookToken1;
					Message msg = new Message();
					msg.what = 166;
					msg.obj = entityBookToken1;
					handler.sendMessage(msg);
				}
				break;
			}
			case 167: {
				CategorycntlistRes categoryCntListRDD = (CategorycntlistRes) netResponse;
				if (categoryCntListRDD != null) {
					RequestMark requestMark = categoryCntListRDD.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = (RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListRDD.getMessage().size();
						if (categoryCntListRDD.getStatus() == 0) {
							try {
								if (categoryCntListDD != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDD.getMessage();
									categoryCntListDD = categoryCntListRDD;
									allMsg.addAll(categoryCntListDD.getMessage());
									categoryCntListDD.setMessage(allMsg);
								} else {
									categoryCntListDD = categoryCntListRDD;
								}
								int t1 = categoryCntListDD.getTotal();
								searchPage5 = PageControlData.getPageControlDataFromReq(categoryCntListDD.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDD = categoryCntListRDD;
						}
						Message msg = new Message();
						msg.what = 167;
						msg.obj = categoryCntListRDD;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 168: {
				CategorycntlistRes categoryCntListRDDE = (CategorycntlistRes) netResponse;
				if (categoryCntListRDDE != null) {
					RequestMark requestMark = categoryCntListRDDE.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = (RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListRDDE.getMessage().size();
						if (categoryCntListRDDE.getStatus() == 0) {
							try {
								if (categoryCntListDE != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDE.getMessage();
									categoryCntListDE = categoryCntListRDDE;
									allMsg.addAll(categoryCntListDE.getMessage());
									categoryCntListDE.setMessage(allMsg);
								} else {
									categoryCntListDE = categoryCntListRDDE;
								}
								int t1 = categoryCntListDE.getTotal();
								searchPage6 = PageControlData.getPageControlDataFromReq(categoryCntListDE.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDE = categoryCntListRDDE;
						}
						Message msg = new Message();
						msg.what = 168;
						msg.obj = categoryCntListRDDE;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 169: {
				// The token result is stored, then the untouched response object is posted.
				setBookTokenRes((GetBookTokenRes) netResponse);
				Message msg = new Message();
				msg.what = 169;
				msg.obj = netResponse;
				handler.sendMessage(msg);
				break;
			}
			case 170: {
				SuggestRes suggestRes = (SuggestRes) netResponse;
				setSuggest(suggestRes);
				Message msg = new Message();
				msg.what = 170;
				msg.obj = suggestRes;
				handler.sendMessage(msg);
				break;
			}
			//获取阅读历史
			case 180: {
				ReadHistoryListRes readHistoryListRes = (ReadHistoryListRes) netResponse;
				int t11 = readHistoryListRes.getMessage().size();
				RequestMark requestMark = readHistoryListRes.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					// Reading history accumulates only on status 0 with an existing cache.
					// Otherwise the setter below stores this response alone.
					if (readHistoryListRes.getStatus() == 0 && readHistoryList != null) {
						List<ReadhistoryListMessage> allMsg = readHistoryList.getMessage();
						allMsg.addAll(readHistoryListRes.getMessage());
						readHistoryListRes.setMessage(allMsg);
					}
					setReadHistoryList(readHistoryListRes);
					int t1 = readHistoryList.getTotal();
					commentPage3 = PageControlData.getPageControlDataFromReq(readHistoryList.getPagenum(), t1, t11, defaultTimeout);
					Message msg = new Message();
					msg.what = 180;
					msg.obj = readHistoryListRes;
					handler.sendMessage(msg);
				}
				break;
			}
			//检查签到状态
			case 181: {
				CheckSignStatusRes checkSignStatusRes = (CheckSignStatusRes) netResponse;
				// Sign-in and client IP results are kept only when their mark is current. An older
				// response posts nothing.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = checkSignStatusRes.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					checkSignStatus = checkSignStatusRes;
					Message msg = new Message();
					msg.what = 181;
					msg.obj = checkSignStatusRes;
					handler.sendMessage(msg);
				}
				break;
			}
			//查询签到状态
			case 182: {
				SignStatusRes signStatusRes = (SignStatusRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = signStatusRes.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					signStatus = signStatusRes;
					Message msg = new Message();
					msg.what = 182;
					msg.obj = signStatusRes;
					handler.sendMessage(msg);
				}
				break;
			}
			//启动签到
			case 183: {
				SignActionRes signActionRes = (SignActionRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = signActionRes.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					signAction = signActionRes;
					Message msg = new Message();
					msg.what = 183;
					msg.obj = signActionRes;
					handler.sendMessage(msg);
				}
				break;
			}
			//获取当前客户端IP
			case 184: {
				GetClientIpRes getClientIpRes = (GetClientIpRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = getClientIpRes.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					clientIp = getClientIpRes;
					Message msg = new Message();
					msg.what = 184;
					msg.obj = getClientIpRes;
					handler.sendMessage(msg);
				}
				break;
			}
			case 185: {
				UpdateImageRes updataImageRes = (UpdateImageRes) netResponse;
				setUpdateImage(updataImageRes);
				Message msg = new Message();
				msg.what = 185;
				msg.obj = updataImageRes;
				handler.sendMessage(msg);
				break;
			}
			case 186: {
				BookTokenListRes bookTokenListResAux = (BookTokenListRes) netResponse;
				ZLAndroidApplication.getInstance();
				RequestMark requestMark = bookTokenListResAux.getRequestMark();
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					bookTokenListAux = bookTokenListResAux;
					Message msg = new Message();
					msg.what = 186;
					msg.obj = bookTokenListResAux;
					handler.sendMessage(msg);
				}
				break;
			}
			case 191: {
				LogUtil.d("urlReturn", "url");
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				ReadDownloadRes readDownloadRes2 = (ReadDownloadRes) netResponse;
				RequestMark markReq = readDownloadRes2.getRequestMark();
				if (markReq.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(markReq.getKey()))) {
					LogUtil.d("urlHandler", "handler");
					setReadDownloadAlt(null);
					// The download result replaces the previous one. Stale responses were already
					// dropped by the mark check above.
					setReadDownloadAlt(readDownloadRes2);
					Message msg = new Message();
					msg.what = 191;
					msg.obj = readDownloadRes2;
					handler.sendMessage(msg);
				}
				break;
			}
			//第三方用户绑定接口
			case 200: {
				SnsPersonInfoRes snsPersonInfoRes = (SnsPersonInfoRes) netResponse;
				setSnsPersonInfoRes(snsPersonInfoRes);
				// Person info is saved under the user id from loginInfo1, which only a successful
				// background login sets in this class. Without it the info is only cached and
				// posted.
				if (loginInfo1 != null) {
					ZLAndroidApplication.getInstance().saveSnsPersonInfo(loginInfo1.getMessage().getAccountinfo().getUserid(), snsPersonInfoRes.getMessage());
				}
				Message msg = new Message();
				msg.what = 200;
				msg.obj = snsPersonInfoRes;
				handler.sendMessage(msg);
				break;
			}
			//单章详情
			case 202: {
				setChapterRes((ChapterRes) netResponse);
				Message msg = new Message();
				msg.what = 202;
				msg.obj = cntDetail;
				handler.sendMessage(msg);
				break;
			}
			case 203: {
				setChapterRes((ChapterRes) netResponse);
				Message msg = new Message();
				msg.what = 203;
				msg.obj = cntDetail;
				handler.sendMessage(msg);
				break;
			}
			//向客服发布消息
			case 914: {
				setPostMyMessageRes((PostMyMessageRes) netResponse);
				Message msg = new Message();
				msg.what = 914;
				msg.obj = optComment2;
				handler.sendMessage(msg);
				break;
			}
			// Passed through without casting or caching. The receiver gets the raw response
			// object.
			case 1002: {
				Message msg = new Message();
				msg.what = 1002;
				msg.obj = netResponse;
				handler.sendMessage(msg);
				break;
			}
			case 1066: {
				DownloadConfigRes downloadConfigRes = (DownloadConfigRes) netResponse;
				if (downloadConfigRes.getStatus() == 0 && downloadConfig != null) {
					downloadConfig = null;
				}
				// Whatever its status, the newest download config always replaces the cached one.
				downloadConfig = downloadConfigRes;
				Message msg = new Message();
				msg.what = 1066;
				msg.obj = downloadConfigRes;
				handler.sendMessage(msg);
				break;
			}
			case 1067: {
				supportOperate = (SupportOperateRes) netResponse;
				Message msg = new Message();
				msg.what = 1067;
				msg.obj = supportOperate;
				handler.sendMessage(msg);
				break;
			}
			case 1400: {
				bindAccount = (BindAccountRes) netResponse;
				Message msg = new Message();
				msg.what = 1400;
				msg.obj = bindAccount;
				handler.sendMessage(msg);
				break;
			}
			case 1401: {
				openIdReg = (OpenIDRegRes) netResponse;
				Message msg = new Message();
				msg.what = 1401;
				msg.obj = openIdReg;
				handler.sendMessage(msg);
				break;
			}
			case 1402: {
				openIdQuery = (OpenIDQueryRes) netResponse;
				Message msg = new Message();
				msg.what = 1402;
				msg.obj = openIdQuery;
				handler.sendMessage(msg);
				break;
			}
			case 1403: {
				readHistory = (ReadHistoryRes) netResponse;
				Message msg = new Message();
				msg.what = 1403;
				msg.obj = readHistory;
				handler.sendMessage(msg);
				break;
			}
			//查询启动图和签到状态
			case 1986: {
				StartImageAndStatusRes imageAndStatusRes = (StartImageAndStatusRes) netResponse;
				setStartImageStatusRes(imageAndStatusRes);
				Message msg = new Message();
				msg.what = 1986;
				msg.obj = imageAndStatusRes;
				handler.sendMessage(msg);
				break;
			}
			default:
				break;
			}
		}
	}
}
