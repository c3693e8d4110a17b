/*
 * Builds the list of catalog item views for one recommendation page by combining a
 * catalog-and-content response with a guess-you-like response. onStartLoading hands back a list
 * built earlier if there is one. Otherwise it uses the catalog cached in the application for this
 * page index, or requests it, and it requests guess-you-like in either case. Replies arrive
 * through call(), which stores them in the application and calls onContentChanged, so the base
 * class's loadInBackground rebuilds the list through handleCatalogAndContentRes. mBannerType is
 * read from the first catalog message and passed to the registered callback on each delivery.
 */
package com.unicom.zworeader.widget;

import android.content.Context;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CatalogAndContenttReq;
import com.unicom.zworeader.model.request.V3GuessYouLikeReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 荐书board loader.
 * <p>
 * 包括：<br/>
 * 1）分类推荐，通过请求接口：catalogAndContenttReq获取 <br/>
 * 2）猜你喜欢，通过请求接口：V3GuessYouLikeReq获取
 * 
 * @see RecommendLoader
 */

public class RecommendBookLoader extends RecommendLoader<List<CatalogListItemViewBase>> implements UICallback {

    private static final String TAG = "RecommendBookLoader";

    /**
     * Page index this loader serves, taken from the constructor's type argument. It keys the
     * application's catalog cache, suffixes the catalog request's name and sets its pageindex. It
     * is also compared with 41 and 42 to decide whether a guess-you-like block is added.
     */
    private int mPageIndex;

    private ICatalogAndContentCallback mCallback;
    /**
     * Banner type of the first catalog message, or -1 until one is read; passed to mCallback on
     * every delivery.
     */
    private int mBannerType = -1;

    /**
     * banner等页面需要展示数据的回调
     */
    public interface ICatalogAndContentCallback {
        public void onCallback(int bannernum);
    }

    public RecommendBookLoader(Context context, int type) {
        super(context);

        this.mPageIndex = type;
    }

    /**
     * Set this before loading starts if the banner type is wanted, because call() refreshes
     * mBannerType from a network reply only while a callback is set.
     */
    public void setCatalogAndContentCallback(ICatalogAndContentCallback callback) {
        mCallback = callback;
    }

    /**
     * 获取分类推荐
     */
    private void requestCatalogAndContent() {
        // Asks for this page's catalogs with their contents. The request name carries the page
        // index, and the page name is this class's simple name, which call() checks when the reply
        // comes back.
        CatalogAndContenttReq mCatalogAndContenttReq = new CatalogAndContenttReq("catalogAndContenttReq"+mPageIndex,
                RecommendBookLoader.class.getSimpleName());
        mCatalogAndContenttReq.setPageindex(String.valueOf(mPageIndex));
        mCatalogAndContenttReq.setLimitnum(ServiceCtrl.defaultRetryCount);
        mCatalogAndContenttReq.setContainbook(1);
        mCatalogAndContenttReq.setCnttype(1);
        mCatalogAndContenttReq.setCurCallBack(mContext, this);

        requestData(this, mCatalogAndContenttReq);
    }

    /**
     * 获取V3猜你喜欢
     */
    public void startGuessyouLikeRequest() {
        V3GuessYouLikeReq mreq = new V3GuessYouLikeReq("V3GuessYouLikeReq",
                RecommendBookLoader.class.getSimpleName());
        mreq.setSource(Correspond.sourceId + "");
        mreq.setPageno("1");
        mreq.setPagesize("6");
        mreq.setCnttype("1");
        // When there is no login response, an empty user id is sent.
        if (ServiceCtrl.loginRes != null) {
            mreq.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
        } else {
            mreq.setUserid("");
        }

        mreq.setCurCallBack(mContext, this);

        requestData(this, mreq);

    }

    // ---------------------------------------------------------------------------------------------
    @Override
    protected void onStartLoading() {
        LogUtil.d(TAG, "onStartLoading");
        // A list built earlier is handed back without any new request.
        if (m_listData != null) {
            deliverResult(m_listData);
        } else {
            CatalogAndContentRes res = super.mAppContext.getCatalogById(mPageIndex);
            // With nothing cached for this page, the catalog is fetched and the list is built
            // after call() stores the reply; on a cache hit the build starts at once.
            if (res == null) {
                requestCatalogAndContent();
            } else {
                if (res.getMessage().size() > 0) {
                    mBannerType = res.getMessage().get(0).getBannertype();
                }
                forceLoad();
            }
            // Guess-you-like is requested in both branches, so a cached catalog still triggers a
            // rebuild when that reply arrives.
            startGuessyouLikeRequest();
        }
    }

    @Override
    public void deliverResult(List<CatalogListItemViewBase> data) {
        // The callback runs before super.deliverResult, so it fires even when the base class then
        // drops the data because the loader is reset or stopped.
        if (mCallback != null) {
            mCallback.onCallback(mBannerType);
        }
        
        super.deliverResult(data);
    }
    
    // ---------------------------------------------------------------------------------------------

    @Override
    public void call(short type) {
        LogUtil.d(TAG, "call");
        BaseRes res = ServiceCtrl.getOrCreateInstance().getBaseRes();
        // Only replies whose request mark names this class are handled; other replies held by the
        // shared ServiceCtrl are ignored.
        if (res != null && res.getRequestMark().getRequestPageName().equals(RecommendBookLoader.class.getSimpleName())) {
            if (res instanceof CatalogAndContentRes) {
                CatalogAndContentRes catalogAndContentRes = (CatalogAndContentRes) res;
                // Stored in the application so that getCatalogAndContentRes finds it during the
                // background load that onContentChanged starts.
                super.mAppContext.putCatalogById(mPageIndex, catalogAndContentRes);
                if (mCallback != null) {
                    if (catalogAndContentRes.getMessage().size() > 0) {
                        mBannerType = catalogAndContentRes.getMessage().get(0).getBannertype();
                    }
                }
                onContentChanged();
            } else if (res instanceof V3GuessYouLikeRes) {
                V3GuessYouLikeRes mres = (V3GuessYouLikeRes) res;
                super.mAppContext.setGuessYouLikeC(mres);

                onContentChanged();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public V3GuessYouLikeRes getGuessyouLikeRes() {
        return super.mAppContext.getGuessYouLikeC();
    }

    @Override
    public CatalogAndContentRes getCatalogAndContentRes() {
        return super.mAppContext.getCatalogById(mPageIndex);
    }

    @Override
    public List<CatalogListItemViewBase> handleCatalogAndContentRes(CatalogAndContentRes catalogAndContentRes,
            V3GuessYouLikeRes v3GuessyouLikeRes) {
        LogUtil.d(TAG, "begin, thread:" + Thread.currentThread().getId());
        List<CatalogListItemViewBase> views = new ArrayList<CatalogListItemViewBase>();

        List<CatalogAndContentMessage> catalogAndContentMessages = catalogAndContentRes.getMessage();
        int size = catalogAndContentMessages.size();

        // Fewer than three catalogs use a simpler layout; see handleCatalogAndContentResSizeLess3.
        if (size < 3) {
            views = handleCatalogAndContentResSizeLess3(size, catalogAndContentMessages, v3GuessyouLikeRes);
        } else {

            CatalogListItemViewBaseManager manager = new CatalogListItemViewBaseManager();

            // The first two catalogs are rendered before any guess-you-like block. Only the first
            // is flagged as the first item, and the open-zone view is off for both.
            for (int i = 0; i < 2; i++) {
                manager.setShowOpenZoneView(false);
                manager.setShowGuessYouLikeView(false);
                manager.setmGuessYouLikeRes(null);

                if (i == 0) {
                    manager.setFirstItem(true);
                } else {
                    manager.setFirstItem(false);
                }
                CatalogAndContentMessage catalogMessage = catalogAndContentMessages.get(i);

                LogUtil.d(TAG, "loadInBackground, catalog:" + catalogMessage.getCatname() + ",direction:" + catalogMessage.getDirection());
                List<CatalogListItemViewBase> temViews = manager.getItems(catalogMessage, 1);
                LogUtil.d(TAG, "loadInBackground, views size:" + temViews.size());
                views.addAll(temViews);
            }

            // For page indexes 41 and 42, the guess-you-like response goes to the manager, and
            // items built with no catalog message are inserted between the second and third
            // catalogs.
            if (mPageIndex == 41 || mPageIndex == 42) {
                // 添加G3的“猜你喜欢”布局，显示在前两个catalog的内容显示下面
                manager.setShowGuessYouLikeView(true);
                manager.setmGuessYouLikeRes(v3GuessyouLikeRes);
                List<CatalogListItemViewBase> temViews = manager.getItems(null, 1);
                views.addAll(temViews);
            }

            // From here on no item is flagged as first. The other flags are reset on each pass
            // because the same manager is reused.
            manager.setFirstItem(false);
            for (int i = 2; i < size; i++) {
                manager.setShowGuessYouLikeView(false);
                manager.setmGuessYouLikeRes(null);

                // The open-zone view goes under the third-from-last catalog when there are five or
                // more, otherwise under the last. So for size 6 it is at i = 3, for size 5 at i =
                // 2, for size 4 at i = 3 and for size 3 at i = 2.
                if (size >= 5) {
                    if (i == size - 3) {
                        // 显示"更多开卷"布局，显示在倒数第三个下面
                        manager.setShowOpenZoneView(true);
                    } else {
                        manager.setShowOpenZoneView(false);
                    }
                } else {
                    if (i == size - 1) {
                        // 显示"更多开卷"布局，显示在倒数第一个下面
                        manager.setShowOpenZoneView(true);
                    } else {
                        manager.setShowOpenZoneView(false);
                    }
                }

                CatalogAndContentMessage catalogMessage = catalogAndContentMessages.get(i);

                LogUtil.d(TAG, "loadInBackground, catalog:" + catalogMessage.getCatname() + ",direction:" + catalogMessage.getDirection());
                List<CatalogListItemViewBase> temViews = manager.getItems(catalogMessage, 1);
                LogUtil.d(TAG, "loadInBackground, views size:" + temViews.size());
                views.addAll(temViews);
            }

            LogUtil.d(TAG, "end, thread:" + Thread.currentThread().getId());
        }
        
        return views;
    }

    /**
     * Layout for zero to two catalogs: the first catalog is the first item and also carries the
     * open-zone view, and the guess-you-like block for pages 41 and 42 follows all catalogs. With
     * zero catalogs the loop is skipped, and only that block, if any, is returned.
     */
    private List<CatalogListItemViewBase> handleCatalogAndContentResSizeLess3(int size, List<CatalogAndContentMessage> catalogAndContentMessages,
            V3GuessYouLikeRes v3GuessyouLikeRes) {
        CatalogListItemViewBaseManager manager = new CatalogListItemViewBaseManager();

        List<CatalogListItemViewBase> result = new ArrayList<CatalogListItemViewBase>();
        for (int i = 0; i < size; i++) {
            manager.setShowGuessYouLikeView(false);
            manager.setmGuessYouLikeRes(null);

            if (i == 0) {
                manager.setFirstItem(true);
                manager.setShowOpenZoneView(true);
            } else {
                manager.setFirstItem(false);
                manager.setShowOpenZoneView(false);
            }
            CatalogAndContentMessage catalogMessage = catalogAndContentMessages.get(i);

            LogUtil.d(TAG, "loadInBackground, catalog:" + catalogMessage.getCatname());
            List<CatalogListItemViewBase> temViews = manager.getItems(catalogMessage, 1);
            LogUtil.d(TAG, "loadInBackground, views size:" + temViews.size());
            result.addAll(temViews);
        }

        if (mPageIndex == 41 || mPageIndex == 42) {
            manager.setShowGuessYouLikeView(true);
            manager.setmGuessYouLikeRes(v3GuessyouLikeRes);
            List<CatalogListItemViewBase> temViews = manager.getItems(null, 1);
            result.addAll(temViews);
        }

        return result;
    }

}
