/*
 * Handler that casts each message's obj to CatalogAndContentRes, whatever its what code, and
 * passes it to the dispatchResult method of the RecommendLoader given at construction.
 */
package com.unicom.zworeader.business;

import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.model.response.CatalogAndContentRes;

import unnamed.RecommendLoader;

public class ResultHandler extends Handler {
    final RecommendLoader loader;

    public ResultHandler(RecommendLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        CatalogAndContentRes res = (CatalogAndContentRes) msg.obj;
        loader.dispatchResult(res);
    }
}
