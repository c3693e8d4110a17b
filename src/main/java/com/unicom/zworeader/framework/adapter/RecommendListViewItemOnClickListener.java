/*
 * A click listener tied to one list entry, which starts ZBookDetailActivity with that entry's
 * content index, type, catalog name, package index and source in the intent's extras. It starts
 * the activity from the clicked view's own context, so no activity needs to be handed in.
 */
package com.unicom.zworeader.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;

/**
 * Opens the detail page of the book a recommendation row or tile shows (book city lists, brand
 * zones, magazines, horizontal catalogues).
 */
public class RecommendListViewItemOnClickListener implements View.OnClickListener {

	private final CategorycntlistMessage catecntMess;

	public RecommendListViewItemOnClickListener(CategorycntlistMessage catecntMess) {
		this.catecntMess = catecntMess;
	}

	@Override
	public void onClick(View view) {
		// A listener built without an entry ignores clicks.
		if (catecntMess == null) {
			return;
		}
		Context context = view.getContext();
		Intent intent = new Intent(context, ZBookDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("cntindex", catecntMess.getCntindex());
		// The "catindex" extra is filled from the content type, not from a catalog index.
		bundle.putString("catindex", catecntMess.getCnttype());
		bundle.putString("catalogname", catecntMess.getCatalogname());
		bundle.putString("productpkgindex", catecntMess.getProductpkgindex());
		bundle.putInt("cntsource", catecntMess.getCntsource());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
