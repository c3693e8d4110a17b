/*
 * Builds one row of a cloud book list. The constructor inflates the item layout into this
 * LinearLayout and keeps its child views in public fields. A list adapter can then set the cover,
 * title, author, size, progress and delete-check state directly, without further lookups.
 */
package com.unicom.zworeader.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.BorderImageView;

public class CloudBookListLayout extends LinearLayout {
    public ImageView coverImage;//封面图片

    public BorderImageView borderCoverImage;

    public TextView title;//书名

    public TextView author;//作者

    public TextView size;//大小

    public ProgressBar progressBar;//下载或者导入进度条

    public TextView progressText;//进度标识

    public RelativeLayout progressContainer;

    public CheckBox checkBox;//待删除或者已经删除标识

    public View divider;

    public CloudBookListLayout(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this layout. The
        // findViewById calls below search those children, so they must run after this line.
        mInflater.inflate(R.layout.v3_cloudbook_item, this);
        borderCoverImage = (BorderImageView) findViewById(R.id.cover_img);

        title = (TextView) findViewById(R.id.tv_title);

        author = (TextView) findViewById(R.id.tv_author);

        size = (TextView) findViewById(R.id.tv_size);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        progressText = (TextView) findViewById(R.id.progress_text);

        progressContainer = (RelativeLayout) findViewById(R.id.progress_container);

        checkBox = (CheckBox) findViewById(R.id.cb_delete);

        divider = findViewById(R.id.divider);

    }
}
