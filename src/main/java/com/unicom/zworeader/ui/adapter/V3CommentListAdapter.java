/*
 * Shows a list of comments, each with an avatar icon, the commenter's nickname, the comment text
 * and a formatted creation time. setComments swaps in the list and redraws, and getCount treats a
 * null list as empty. Rows are recycled through the ViewHolder stored in each view's tag, so
 * getView resets every field it binds on each call.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.CommentListMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.StoragePaths;
import unnamed.UserPreferences;

public class V3CommentListAdapter extends BaseAdapter{

    /**
     * Null until setComments is called; getItem and getView need it set for the positions they are
     * given.
     */
    private List<CommentListMessage> comments;

    public List<CommentListMessage> getComments() {
        return comments;
    }

    public void setComments(List<CommentListMessage> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    private LayoutInflater inflater;
    private Activity activity;

    public V3CommentListAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {

        return comments !=null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.v3_comment_item, null);
            holder = new ViewHolder();
            holder.headicon = (ImageView) convertView.findViewById(R.id.headicon);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        CommentListMessage clm = comments.get(position);
        // createtime is expected as 14 digits from year to second, such as "20140315093000", which
        // the second pattern turns into "2014-03-15       09:30", with the wide gap kept as
        // written.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = sdf.parse(clm.getCreatetime());
        } catch (ParseException e1) {
            // A parse failure only prints the stack trace; the rest of the row is still bound.
            e1.printStackTrace();
        }
        // 时间拼装
        sdf = new SimpleDateFormat("yyyy-MM-dd       HH:mm");
        // If parsing fails, date stays null and the time view is cleared.
        if (date != null) {
            holder.createtime.setText(sdf.format(date));
        } else {
            holder.createtime.setText("");
        }
        // The background is set on every bind, so recycled rows look the same as new ones.
        convertView.setBackgroundResource(R.drawable.v3_comment_list_bg);
        holder.content.setText(clm.getCommentdesc());
        holder.name.setText(clm.getNickname());
        // The avatar is given the fixed size stored in StoragePaths, whatever its layout says.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(StoragePaths.headIconWidth, StoragePaths.headIconHeight);
        holder.headicon.setLayoutParams(layoutParams);



        String iconUrl=clm.getAvatar_s();
        // The avatar string is not loaded as an image. It selects one of the bundled icons through
        // getPhotoIndex. A blank value clears the image.
        if(iconUrl!=null&&iconUrl.trim().length()>0){
            int index = UserPreferences.getPhotoIndex(iconUrl);
            // The index returned by getPhotoIndex must fall inside iconIds, or the array lookup
            // throws.
            holder.headicon.setImageResource(UserPreferences.iconIds[index]);
        } else {
            // Clearing the image keeps a recycled row from showing the previous commenter's icon.
            holder.headicon.setImageDrawable(null);
        }
        return convertView;
    }

    public final class ViewHolder{

        public ImageView headicon;
        public TextView content;
        public TextView createtime;
        public TextView name;
    }


}
