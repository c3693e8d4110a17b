/*
 * Forwards each numbered request to ServerProcess. A requestCodeNNN method turns the queued entry
 * into RequestParams, holding its params array, its code and a receiver, and calls the one handler
 * wired to that code. Most of them take the receiver as an argument and hand it over twice,
 * directly and inside the params. The one-argument forms use the entry's own listener instead. A
 * few take plain strings, or a typed request bean with the code passed in, and build no
 * RequestParams. The class holds no state: beforeRequest, setRequesting and abortCurrent only
 * relay to ServerProcess's resume, setRequesting and suspend.
 */
package unnamed;

import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.request.GengxinReq;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.model.request.SupportOperateReq;

/**
 * Runs the numbered requests that RequestDispatcher takes off its queue, one at a time on the
 * dispatcher thread. Each requestCodeNNN hands the queued parameters, the request code and the
 * receiver to the ServerProcess handler of that code, which sends the request through
 * Correspond, parses the reply and delivers the bean to the receiver.
 */
public class RequestExecutor {

	/**
	 * args is the entry's own params array, not a copy, so a handler that changes it changes the
	 * queued entry. requestCode lets the handler tell which number it is serving when it is
	 * reached under more than one name. The cancelled flag is not read here.
	 */
	private static RequestParams params(ResultCallback listener, QueuedRequest request) {
		RequestParams p = new RequestParams();
		p.args = request.params;
		p.requestCode = request.code;
		p.callback = listener;
		return p;
	}

	/**
	 * Clears a cancel left over from the request before.
	 */
	public static void beforeRequest() {
		// Pairs with abortCurrent(): resume() here undoes the suspend() made there.
		ServerProcess.resume();
	}

	public static void setRequesting(boolean requesting) {
		// Passes the flag through unchanged; nothing here reads it back.
		ServerProcess.setRequesting(requesting);
	}

	/**
	 * Breaks off the transfer in flight.
	 */
	public static void abortCurrent() {
		ServerProcess.suspend();
	}

	public static void requestCode10(ResultCallback listener, QueuedRequest request) {
		// Every two-argument method below follows this pattern, so a new code needs only one more
		// such method calling its handler.
		ServerProcess.handleCategoryListPlain(listener, params(listener, request));
	}

	public static void requestCode11(ResultCallback listener, QueuedRequest request) {
		// Code 11 and code 21 below reach different handlers, handleCategoryCntListPlain and
		// handleCategoryCntListBand.
		ServerProcess.handleCategoryCntListPlain(listener, params(listener, request));
	}

	public static void requestCode20(ResultCallback listener, QueuedRequest request) {
		// Codes 20, 30 and 40 each have their own handler rather than one shared handler that
		// reads the code.
		ServerProcess.handleBandcntlistPush20(listener, params(listener, request));
	}

	public static void requestCode21(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleCategoryCntListBand(listener, params(listener, request));
	}

	public static void requestCode30(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleBandcntlistPush30(listener, params(listener, request));
	}

	public static void requestCode40(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleBandcntlistPush40(listener, params(listener, request));
	}

	public static void requestCode51(ResultCallback listener, QueuedRequest request) {
		// Code 51 uses handleCntdetailType with queued params; requestCntdetail further down
		// reaches handleCntdetail with a typed bean instead.
		ServerProcess.handleCntdetailType(listener, params(listener, request));
	}

	public static void requestCode61(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleCategoryCntListRequestMark(listener, params(listener, request));
	}

	public static void requestCode70(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleCheckAccountStatus(listener, params(listener, request));
	}

	public static void requestCode99(ResultCallback listener, QueuedRequest request) {
		// The codes are not contiguous, for example 70, then 99, then 101. A number with no method
		// here has no handler in this class.
		ServerProcess.handlePhoneRegister(listener, params(listener, request));
	}

	public static void requestCode101(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleRegister(listener, params(listener, request));
	}

	public static void requestCode102(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleWoStatus(listener, params(listener, request));
	}

	public static void requestCode103(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleWoBind(listener, params(listener, request));
	}

	public static void requestCode104(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleZELogin(listener, params(listener, request));
	}

	public static void requestCode106(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleGetCode(listener, params(listener, request));
	}

	public static void requestCode107(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleCheckCode(listener, params(listener, request));
	}

	public static void requestCode109(ResultCallback listener, QueuedRequest request) {
		// Code 110, between 109 and 111, is one of the one-argument forms near the end of the
		// class.
		ServerProcess.handleGetPass(listener, params(listener, request));
	}

	public static void requestCode111(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleModifyPass(listener, params(listener, request));
	}

	public static void requestCode117(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleAutoReLogin(listener, params(listener, request));
	}

	public static void requestCode118(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleOptcomment(listener, params(listener, request));
	}

	public static void requestCode119(ResultCallback listener, QueuedRequest request) {
		// Code 120, between 119 and 121, also uses the one-argument form, through handleOtherlike.
		ServerProcess.handleCommentList(listener, params(listener, request));
	}

	public static void requestCode121(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleTypecomCntList(listener, params(listener, request));
	}

	public static void requestCode122(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleReadDownload(listener, params(listener, request));
	}

	public static void requestCode123(ResultCallback listener, QueuedRequest request) {
		// Codes 123, 124 and 125 reach three separate handlers: handleCategoryList,
		// handleCategoryCntList124 and handleCategoryCntList.
		ServerProcess.handleCategoryList(listener, params(listener, request));
	}

	public static void requestCode124(ResultCallback listener, QueuedRequest request) {
		// handleCategoryCntList124 is distinct from the handler of code 125, so changing one
		// leaves the other as it is.
		ServerProcess.handleCategoryCntList124(listener, params(listener, request));
	}

	public static void requestCode125(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleCategoryCntList(listener, params(listener, request));
	}

	public static void requestCode128(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSearchHotword(listener, params(listener, request));
	}

	public static void requestCode129(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSearchHotwordExpert(listener, params(listener, request));
	}

	public static void requestCode131(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSnsBindlist(listener, params(listener, request));
	}

	public static void requestCode132(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleShareBlog(listener, params(listener, request));
	}

	public static void requestCode133(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleShareBlogCon(listener, params(listener, request));
	}

	public static void requestCode134(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleChalist(listener, params(listener, request));
	}

	public static void requestCode137(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleFeeorder(listener, params(listener, request));
	}

	public static void requestCode138(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleQueryOrder(listener, params(listener, request));
	}

	public static void requestCode139(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleProductList(listener, params(listener, request));
	}

	public static void requestCode140(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleFeePkgtList(listener, params(listener, request));
	}

	public static void requestCode141(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleQueryPkg(listener, params(listener, request));
	}

	public static void requestCode142(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleQueryUserPkg(listener, params(listener, request));
	}

	public static void requestCode143(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSubList(listener, params(listener, request));
	}

	public static void requestCode144(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handlePkgcntList(listener, params(listener, request));
	}

	public static void requestCode145(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleAddTopgk(listener, params(listener, request));
	}

	public static void requestCode146(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleDelTopkg(listener, params(listener, request));
	}

	public static void requestCode147(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleProductPkgList(listener, params(listener, request));
	}

	public static void requestCode148(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleUnsubscribe(listener, params(listener, request));
	}

	public static void requestCode149(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSuggest(listener, params(listener, request));
	}

	public static void requestCode150(ResultCallback listener, QueuedRequest request) {
		// Codes 150, 151 and 152 each go to their own BookMark handler.
		ServerProcess.handleBookMarkAdd(listener, params(listener, request));
	}

	public static void requestCode151(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleBookMarkList(listener, params(listener, request));
	}

	public static void requestCode152(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleBookMarkMag(listener, params(listener, request));
	}

	public static void requestCode153(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleRemindLock(listener, params(listener, request));
	}

	public static void requestCode154(ResultCallback listener, QueuedRequest request) {
		// Code 154 and code 157 reach handleRemLockQuery and handleRemLockQueryAll, two different
		// handlers.
		ServerProcess.handleRemLockQuery(listener, params(listener, request));
	}

	public static void requestCode155(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleFavList(listener, params(listener, request));
	}

	public static void requestCode156(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleQueryOrderChapter(listener, params(listener, request));
	}

	public static void requestCode157(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleRemLockQueryAll(listener, params(listener, request));
	}

	public static void requestCode158(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleWordsdetail(listener, params(listener, request));
	}

	public static void requestCode164(ResultCallback listener, QueuedRequest request) {
		// Codes 164, 165, 166, 169 and 186 each reach a different token handler; 167 and 168 have
		// none here.
		ServerProcess.handleBookTokenListWithMark(listener, params(listener, request));
	}

	public static void requestCode165(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleBookTokenList(listener, params(listener, request));
	}

	public static void requestCode166(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleEntityBookToken(listener, params(listener, request));
	}

	public static void requestCode169(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleGetBookToken(listener, params(listener, request));
	}

	public static void requestCode170(ResultCallback listener, QueuedRequest request) {
		// Code 170 uses handleSuggestDirect, which is separate from handleSuggest of code 149.
		ServerProcess.handleSuggestDirect(listener, params(listener, request));
	}

	public static void requestCode180(ResultCallback listener, QueuedRequest request) {
		// Code 180 and code 1403 reach handleReadHistoryList and handleReadHistory respectively.
		ServerProcess.handleReadHistoryList(listener, params(listener, request));
	}

	public static void requestCode181(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleCheckSignStatus(listener, params(listener, request));
	}

	public static void requestCode182(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSignStatus(listener, params(listener, request));
	}

	public static void requestCode183(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSignAction(listener, params(listener, request));
	}

	public static void requestCode184(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleGetClientIp(listener, params(listener, request));
	}

	public static void requestCode185(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleUpdateImage(listener, params(listener, request));
	}

	public static void requestCode186(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleFirstBookTokenList(listener, params(listener, request));
	}

	public static void requestCode191(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleListenUrl(listener, params(listener, request));
	}

	public static void requestCode200(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSnsPersonInfo(listener, params(listener, request));
	}

	public static void requestCode201(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleUpdateSnsPersonInfo(listener, params(listener, request));
	}

	public static void requestCode202(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleChapter(listener, params(listener, request));
	}

	public static void requestCode1002(ResultCallback listener, QueuedRequest request) {
		// The four-digit codes follow the same two-argument pattern as the small ones.
		ServerProcess.handleCommonRequest(listener, params(listener, request));
	}

	public static void requestCode1066(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleDownloadConfig(listener, params(listener, request));
	}

	public static void requestCode1067(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleSupportOperateInfo(listener, params(listener, request));
	}

	public static void requestCode1400(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleBindAccount(listener, params(listener, request));
	}

	public static void requestCode1401(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleOpenIDReg(listener, params(listener, request));
	}

	public static void requestCode1402(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleOpenIDQuery(listener, params(listener, request));
	}

	public static void requestCode1403(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleReadHistory(listener, params(listener, request));
	}

	public static void requestCode1986(ResultCallback listener, QueuedRequest request) {
		ServerProcess.handleStartImageAndStatus(listener, params(listener, request));
	}

	public static void requestCode1997(ResultCallback listener, QueuedRequest request) {
		// Code 1997 forwards the queued params to handleCacheRequest, unlike code 159, which
		// passes nothing on.
		ServerProcess.handleCacheRequest(listener, params(listener, request));
	}

	public static void requestCode110(QueuedRequest request) {
		// The receiver is request.listener, whatever the entry was queued with, and the handler
		// gets no separate listener argument.
		ServerProcess.sendRequest(params(request.listener, request));
	}

	public static void requestCode120(QueuedRequest request) {
		ServerProcess.handleOtherlike(params(request.listener, request));
	}

	public static void requestCode187(QueuedRequest request) {
		// Same one-argument form as code 110; only the ServerProcess entry point differs.
		ServerProcess.sendUpdate(params(request.listener, request));
	}

	public static void requestCode1069(QueuedRequest request) {
		// Same one-argument form; the queued params still travel in RequestParams.
		ServerProcess.sendPending(params(request.listener, request));
	}

	public static void requestCode159() {
		// Nothing from the queued entry, neither params nor listener, reaches clearCache.
		ServerProcess.clearCache();
	}

	public static void requestCode190(String requestPageName, String hotwordurl, String index, String type,
			String pageIndex, String pageSize, String keyword) {
		// The seven strings go through in the same order, and no RequestParams is built, so no
		// code or receiver travels with them.
		ServerProcess.sendSearchFromPage(requestPageName, hotwordurl, index, type, pageIndex, pageSize, keyword);
	}

	public static void requestCode1119(String cntid, String cntindex) {
		// Only the two strings are passed on; there is no receiver, so no result comes back
		// through this call.
		ServerProcess.recordEvent(cntid, cntindex);
	}

	public static void requestFavmag(ResultCallback listener, FavmagReq req, String type, short code) {
		// In the typed-bean forms the caller supplies the code directly instead of taking it from
		// a queued entry.
		ServerProcess.handleFavmag(listener, req, type, code);
	}

	public static void requestCntdetail(ResultCallback listener, CntdetailReq req, short code) {
		// Takes no type string, unlike the Favmag, SupportOperate, Gengxin and NewReadAdd forms.
		ServerProcess.handleCntdetail(listener, req, code);
	}

	public static void requestSupportOperate(ResultCallback listener, SupportOperateReq req, String type, short code) {
		// The bean, type and code are forwarded as given.
		ServerProcess.handleSupportOperate(listener, req, type, code);
	}

	public static void requestBandcntlist(ResultCallback listener, BandcntlistReq req, short code) {
		// Like requestCntdetail, this form takes no type string.
		ServerProcess.handleBandcntlistReq(listener, req, code);
	}

	public static void requestGengxin(ResultCallback listener, GengxinReq req, String type, short code) {
		// The bean, type and code are forwarded as given.
		ServerProcess.handleGengxin(listener, req, type, code);
	}

	public static void requestNewReadAdd(ResultCallback listener, NewReadAddReq req, String type, short code) {
		// Same shape as requestFavmag, with receiver, bean, type and code, but a different
		// ServerProcess handler.
		ServerProcess.handleNewReadAdd(listener, req, type, code);
	}
}
