/*
 * Base loader for recommendation pages that builds its result on a background thread and keeps the
 * last delivered result. Subclasses supply the cached catalog and guess-you-like responses and
 * turn them into a result, while requestData sends network requests through the shared
 * ServiceCtrl. loadInBackground reads the catalog response, records every cover or logo image URL
 * in the application's reservedImageUrls, and then calls handleCatalogAndContentRes. deliverResult
 * keeps the newest result in m_listData, which subclasses can hand back on a later start.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.GetrecommendarticleMessage;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 荐书Loader抽象类
 * 
 * @see android.support.v4.content.AsyncTaskLoader
 */

public abstract class RecommendLoader<T> extends AsyncTaskLoader<T> {

    private static final String TAG = "RecommendLoader";
    protected Context mContext;
    protected ZLAndroidApplication mAppContext;

    /**
     * Last result passed to deliverResult, including one that was not shown because the loader was
     * stopped.
     */
    protected T m_listData;

    public RecommendLoader(Context context) {
        super(context);

        this.mContext = context;
        this.mAppContext = (ZLAndroidApplication) this.mContext.getApplicationContext();
    }

    public abstract V3GuessYouLikeRes getGuessyouLikeRes();

    public abstract CatalogAndContentRes getCatalogAndContentRes();
    
    public abstract T handleCatalogAndContentRes(CatalogAndContentRes catalogAndContentRes,
            V3GuessYouLikeRes v3GuessyouLikeRes);

    // ---------------------------------------------------------------------------------------------
    
    public void requestData(UICallback callback, CommonReq req) {
        LogUtil.d(TAG, "requestData");

        ServiceCtrl mServiceCtrl = ServiceCtrl.getOrCreateInstance();
        mServiceCtrl.setContext2(mContext);

        // The request's mark is recorded in the application's map under its own key before the
        // request is sent.
        mAppContext.getRequestMarks().put(req.getRequestMark().getKey(), req.getRequestMark());
        mServiceCtrl.sendCommon(req);
    }

    public T loadInBackground() {
        LogUtil.d(TAG, "loadInBackground");

        CatalogAndContentRes catalogAndContentRes = getCatalogAndContentRes();
        // With no cached catalog yet the result is null, which deliverResult stores but does not
        // pass on.
        if (catalogAndContentRes == null) {
            return null;
        }

        List<CatalogAndContentMessage> msgList = catalogAndContentRes.getMessage();
        Iterator<CatalogAndContentMessage> items = msgList.iterator();
        while (items.hasNext()) {
            CatalogAndContentMessage item = items.next();
            
            // Each message contributes image URLs by kind. The "文章精选" catalog adds each article's
            // photo URL, other catalogs with a content list add each content's image, and other
            // catalogs without a content list add their large logo.
            String imgUrl = "";
            if ("文章精选".equals(item.getCatname())) {
                List<GetrecommendarticleMessage> articles = item.getGetrecommendarticleMessageList();
                if (articles != null && articles.size() > 0) {
                    List<GetrecommendarticleMessage> photoimgs = item.getGetrecommendarticleMessageList();
                    for (GetrecommendarticleMessage msg : photoimgs) {
                        imgUrl = msg.getPHOTOURL();
                        mAppContext.reservedImageUrls.add(imgUrl);
                    }
                }
            } else if (!"文章精选".equals(item.getCatname()) && item.getCatalogcontentlist() != null) {
                List<Catalogcontent> catalogcontentlist = item.getCatalogcontentlist();
                for (Catalogcontent catcnt : catalogcontentlist) {
                    imgUrl = catcnt.getCntimageurl();
                    mAppContext.reservedImageUrls.add(imgUrl);
                }
            } else {
                imgUrl = item.getLogo_l_url();
                mAppContext.reservedImageUrls.add(imgUrl);
            }
        }


        // The guess-you-like response may still be null at this point and is passed on as is.
        return handleCatalogAndContentRes(catalogAndContentRes, getGuessyouLikeRes());
    }

    @Override
    public void deliverResult(T listData) {
        LogUtil.d(TAG, "deliverResult");
        // After a reset the result is dropped and nothing is stored.
        if (isReset()) {
            onReleaseResources();
            return;
        }
        T oldListData = m_listData;
        m_listData = listData;

        // The result is stored even when the loader is stopped or the result is null, but it
        // reaches the listener only when the loader is started and the result is non-null.
        if (isStarted() && listData != null) {
            super.deliverResult(listData);
        }

        // Resources of a replaced result are released; delivering the same object again does not
        // release it.
        if (oldListData != null && oldListData != listData) {
            onReleaseResources();
        }
    }

    protected void onReleaseResources() {
        LogUtil.d(TAG, "onReleaseResources");
    }

    public void onCanceled(T listData) {
        LogUtil.d(TAG, "onCanceled");
        super.onCanceled(listData);
        onReleaseResources();
    }

    @Override
    protected void onStopLoading() {
        LogUtil.d(TAG, "onStopLoading");
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        LogUtil.d(TAG, "onReset");
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

    }
}
