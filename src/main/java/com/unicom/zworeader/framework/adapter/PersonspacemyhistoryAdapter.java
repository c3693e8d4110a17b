/*
 * Lists the user's collected books, one row per FavMessage, showing the name and the operate date
 * formatted by DbDateUtil. Tapping a row opens book detail for that entry. The row's delete button
 * asks for confirmation through V3CustomDialog, then sends a FavmagReq through the owning
 * ZmycollectActivity, drops the entry from favList, and removes the book from BookDatabase for the
 * logged-in user. The content index of the last confirmed deletion is kept in cntIndex and exposed
 * through getCntIndex.
 */
package com.unicom.zworeader.framework.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.response.FavMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.ZmycollectActivity;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.util.List;

import unnamed.BookDatabase;
import unnamed.DbDateUtil;

/**
 * 我的收藏
 */
public class PersonspacemyhistoryAdapter extends ZBaseAdapter
{

    /**
     * This is the caller's list, shared rather than copied. Confirmed deletions remove entries
     * from it directly.
     */
    List<FavMessage> favList;

    /**
     * Starts empty. It is set only when a confirmed deletion's entry has a non-null cntindex.
     */
    public String cntIndex = "";

    ZmycollectActivity activity;

    LayoutInflater inflater;

    public String getCntIndex()
    {
        return cntIndex;
    }

    public void setCntIndex(String cntIndex)
    {
        this.cntIndex = cntIndex;
    }

    public PersonspacemyhistoryAdapter(ZmycollectActivity ac)
    {
        this.activity = ac;
        inflater = LayoutInflater.from(ac);
    }

    public List<FavMessage> getFavList()
    {
        return favList;
    }

    public void setFavList(List<FavMessage> favList)
    {
        this.favList = favList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows until setFavList is called.
        return favList == null ? 0 : favList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return favList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.gridview_booklibrary4, null);
            holder = new ViewHolder();
            holder.bookcity_item_mainbg = (LinearLayout) convertView.findViewById(R.id.bookcity_item_mainbg);
            holder.bookTitle = (TextView) convertView.findViewById(R.id.txt_name);
            holder.bookAuthor = (TextView) convertView.findViewById(R.id.txt_time);
            holder.bookdel = (Button) convertView.findViewById(R.id.img_del);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row gets the same border background, unlike the alternating backgrounds of the
        // read-history list.
        holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.mycollect_border_drawable);
        final FavMessage message = favList.get(position);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.
                detailbookcovery_width),activity.getResources().getDimensionPixelOffset(
                R.dimen.detailbookcovery_height));
        lp.leftMargin= 10;
        holder.bookTitle.setText(message.getCntname());
        String strtext = DbDateUtil.formatDate(message.getOperatedate());
        holder.bookAuthor.setText(strtext);
        // The button is re-enabled and given a new listener on each bind. A recycled row therefore
        // deletes its current entry rather than the one it showed before.
        holder.bookdel.setEnabled(true);
        holder.bookdel.setOnClickListener(new MyClickListener(holder, message));
        convertView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                // Opens book detail with the entry's cntindex, cnttype, cntname and
                // productpkgindex, and sets no intent flags.
                Intent intent = new Intent(activity, ZBookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cntindex", message.getCntindex());
                bundle.putString("cnttype", message.getCnttype());
                bundle.putString("cntname", message.getCntname());
                bundle.putString("productpkgindex", message.getProductpkgindex());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

	/**
	 * Captures the FavMessage at bind time, so the confirmation deletes exactly that entry, even
	 * if the list changes before the user confirms.
	 */
	public class MyClickListener implements View.OnClickListener
	{
		FavMessage favMess;
		private ViewHolder mViewHolder;

		public MyClickListener(ViewHolder mViewHolder, FavMessage favMess)
		{
			this.favMess = favMess;
			this.mViewHolder = mViewHolder;
		}

		@Override
		public void onClick(View view)
		{
			V3CustomDialog mSelfDialog = new V3CustomDialog(activity);
			mSelfDialog.setTitleText("删除提示");// "删除提示"
			mSelfDialog.setMessage("确定要删除吗？");// "确定要删除吗？"
			mSelfDialog.showConfirmLayout(false);
			mSelfDialog.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					FavmagReq req = new FavmagReq();
					// When cntindex is null, the request gets "1" and cntIndex keeps its old
					// value. A null productpkgindex is set to "0" on the message object itself
					// before being copied into the request.
					String cntIndexArry = favMess.getCntindex();
                    if (cntIndexArry != null)
                    {
                        req.setCntindex(cntIndexArry);
                        setCntIndex(cntIndexArry);
                    }
                    else
                    {
                        req.setCntindex("1");
                    }
                    if (favMess.getProductpkgindex() == null)
                    {
                        favMess.setProductpkgindex("0");
                    }
                    req.setProductpkgindex(favMess.getProductpkgindex());
                    req.setSource(Correspond.sourceId);
                    req.setOpttype(2);
                    // The row is removed from favList and the list redrawn right after
                    // requestFavmag returns, without checking any result from it.
                    activity.requestFavmag(req);
                    favList.remove(favMess);
                    notifyDataSetChanged();
                    // Removes the local record keyed by the entry's own cntindex and the logged-in
                    // user's id, so ServiceCtrl.loginRes must be set.
                    BookDatabase.getInstance().removeBook(cntIndexArry, ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
                }
            });
            mSelfDialog.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
            mSelfDialog.show();

        }
    }

    /**
     * Caches the row's child views, including the delete button, so getView skips repeated
     * lookups.
     */
    public final class ViewHolder
    {
        public LinearLayout bookcity_item_mainbg;

        public TextView bookTitle;

        public TextView bookAuthor;

        public Button bookdel;

    }

}
