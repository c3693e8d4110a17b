package com.unicom.zworeader.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.zworeader.model.response.V3AuthorDetailContent;
import com.unicom.zworeader.ui.ZBookDetailActivity;

/**
 * Opens the book detail page for one row. It reaches the activity through the adapter that created
 * it.
 */
public class MoreAuthorBooksAdapter$OtherAuthorBooksListviewItemOnClickListener implements View.OnClickListener
{
    final MoreAuthorBooksAdapter adapter;

    V3AuthorDetailContent catecntMess = null;
    
    public MoreAuthorBooksAdapter$OtherAuthorBooksListviewItemOnClickListener(MoreAuthorBooksAdapter adapter, V3AuthorDetailContent catecntmess)
    {
        this.adapter = adapter;
        this.catecntMess = catecntmess;
    }
    
    // 打开书籍详情页
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.activity, ZBookDetailActivity.class);
        Bundle bundle = new Bundle();
        // A null entry still starts the detail page, with an empty cntindex.
        bundle.putString("cntindex", (catecntMess != null) ? catecntMess.getCntindex() : "");
        intent.putExtras(bundle);
        intent.setClass(adapter.activity, com.unicom.zworeader.ui.ZBookDetailActivity.class);
        adapter.activity.startActivity(intent);
    }
}
