/*
 * Shows the user's bookmarks and lets the user delete one or jump to it in the reader.
 * setMessageList stores the list with a cntsource value. cntsource later picks the flag of every
 * delete request sent from this adapter. getView inflates a day or night row layout, then shows
 * the title and chapter, the creation time and the reading percentage. Tapping a row builds a
 * WordsdetailReq for ZWoBookMarkFragment and writes the saved paragraph, word and character
 * position into the application. The delete listener sends a BookMarkDeleteReq through
 * ServiceCtrl, then drops the entry from the shared list at once.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.BookMarkDeleteReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.MenuReadListActivity;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.Fragments.ZWoBookMarkFragment;

import java.util.List;

import unnamed.DbDateUtil;

public class ZWoBookmarkAdapter extends ZBaseAdapter{
    Activity activity;
    LayoutInflater inflater;
    /**
     * When this is 1 or 2, delete requests use flag 1; any other value, including the default 0,
     * uses flag 0.
     */
    int cntsource;
    List<BookMarkListMessage> messageList;
    ZWoBookMarkFragment zWoBookMarkFragment;



    public ZWoBookmarkAdapter(Activity activity, ZWoBookMarkFragment zWoBookMarkFragment){
        this.activity = activity;
        this.zWoBookMarkFragment = zWoBookMarkFragment;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * One cntsource applies to the whole list passed with it.
     */
    public void setMessageList(List<BookMarkListMessage> messageList,int cntsource){
        this.cntsource = cntsource;
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return messageList!=null?messageList.size():0;
    }

    public Object getItem(int position) {
        return messageList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 当前界面为MenuReadListActivity且主题风格为defaultDark时，列表的item使用夜间样式
     * @return 是否使用夜间样式
     */
    private boolean switchTheme(){
        // If no application instance exists, the day style is used.
        ZWoReaderApp application = (ZWoReaderApp) ZWoReaderApp.getInstance();
        if(application==null)
            return false;
        String currentStyleName = application.getStyleName();
        if(activity instanceof MenuReadListActivity &&currentStyleName.equals("defaultDark")){
            return true;
        }
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The theme is checked only when a new row is inflated. Reused rows keep the layout
            // they were first inflated with, so a style change restyles only newly inflated rows.
            int item_id = switchTheme()?R.layout.zworeader_bookmark_item_night:R.layout.zworeader_bookmark_item;
            convertView = inflater.inflate(item_id, null);
            holder = new ViewHolder();
            holder.bookmark_item_text = (TextView)convertView.findViewById(R.id.bookmark_item_text);
            holder.bookmark_time_item_text = (TextView)convertView.findViewById(R.id.bookmark_record_time);
            holder.bookmark_item_bookprecent = (TextView)convertView.findViewById(R.id.bookmark_item_bookprecent);

            holder.deletell = (LinearLayout) convertView.findViewById(R.id.delete_ll);
            holder.delete = (TextView)convertView.findViewById(R.id.delete);
            holder.bookmarks_rl  = (RelativeLayout)convertView.findViewById(R.id.bookmarks_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //书签名称
        BookMarkListMessage message = messageList.get(position);
        String cntname = message.getCntname();
        final String chapterseno = message.getChapterseno();
        final String offset =  message.getOffset();
        String listviewtime = message.getCreatetime();
        // The offset is divided by 100 for display, so "4550" shows as 45.5%. A null or
        // non-numeric offset throws inside the try and leaves 0.0.
        double offsets = 0;
        try {
            offsets = (Double.valueOf(offset))/100;
        }catch (Exception e){
            e.printStackTrace();
        }
        String listviewtime2 = DbDateUtil.formatTime(listviewtime);
        // With no chapter number, the title shows chapter 1.
        if(chapterseno == null){
            holder.bookmark_item_text.setText(cntname+" （第1章）");
        }else{
            holder.bookmark_item_text.setText(cntname+" （第"+chapterseno+"章） ");
        }
        holder.bookmark_time_item_text.setText(listviewtime2);
        holder.bookmark_item_bookprecent.setText("阅读百分比："+ offsets +"%");

        final String cntindex = message.getCntindex();
        final  String bookmarkindex = message.getBookmarkindex();
        final String charpterindex = message.getCharpterindex();
        final String volumeindex = message.getVolumeindex();
        final String cnttype = message.getCnttype();
        final String productpkgindex = message.getProductpkgindex();
        final int paragraphindex = message.getParagraphindex();
        final int wordindex = message.getWordindex();
        final int charindex = message.getCharindex();
        final ZLAndroidApplication application = (ZLAndroidApplication) activity.getApplication();
        // Each delete view gets its own listener holding the same bookmark index, content index
        // and message.
        holder.delete.setOnClickListener(new BookMarkDeleteOnClickListener(bookmarkindex, cntindex, message));
        holder.deletell.setOnClickListener(new BookMarkDeleteOnClickListener(bookmarkindex, cntindex, message));
        //跳转阅读界面
        holder.bookmarks_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WordsdetailReq req = new WordsdetailReq();
                req.setSource(Correspond.sourceId);
                req.setChapterallindex(charpterindex);
                req.setCharpterflag("1");
                req.setChaptertype("0");
                req.setCnttypeflag(cnttype);
                req.setCntindex(cntindex);
                // Reads the user id from ServiceCtrl.loginRes with no null check, so this path
                // relies on a login already being stored.
                req.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
                req.setVolumeallindex(volumeindex);
                // The fragment sends the request and gets the chapter number, package index and
                // chapter index for opening the reader.
                zWoBookMarkFragment.requestWordsDetail(req, chapterseno, productpkgindex, charpterindex);
                // The same offset is divided by 10000 to give a fraction, so "4550" becomes 0.455.
                // A null or non-numeric offset falls back to 0, as in the display.
                float readProgress = 0;
                try {
                    readProgress = Float.parseFloat(offset)/10000;
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The progress fraction and the paragraph, word and character indices are stored
                // in the application. At the same time the position-restored flag is set to false.
                application.setReadProgress(readProgress);
                application.setPositionRestored(false);
                application.setParagraphIndex(paragraphindex);
                application.setElementIndex(wordindex);
                application.setCharIndex(charindex);
            }
        });
        return convertView;
    }

    /**
     * Deletes one bookmark. It holds the message itself so the same object can be removed from
     * messageList after the request is sent.
     */
    public class BookMarkDeleteOnClickListener implements View.OnClickListener{
        private BookMarkListMessage bookMarkListMessage;
        private String bookmarkindex;
        private String cntindex;

        public BookMarkDeleteOnClickListener(String bookmarkindex, String cntindex,BookMarkListMessage bookMarkListMessage){
            this.bookmarkindex = bookmarkindex;
            this.cntindex = cntindex;
            this.bookMarkListMessage = bookMarkListMessage;
        }

        public void onClick(View view) {
            BookMarkDeleteReq req;

            // cntsource is read when the click happens, so it uses the value from the latest
            // setMessageList call.
            if(cntsource==1||cntsource==2){
                req = new BookMarkDeleteReq("BookMarkDeleteReq",
                        "ZmybookmarkAdapter",
                        1);
            }else{
                req = new BookMarkDeleteReq("BookMarkDeleteReq",
                        "ZmybookmarkAdapter",
                        0);
            }

            try{
                LoginRes loginRes = ServiceCtrl.loginRes;
                // With no stored login, the click does nothing and shows no message.
                if(loginRes!=null){
                    LoginMessage loginMessage = loginRes.getMessage();
                    String userid = loginMessage.getAccountinfo().getUserid();
                    String token = loginMessage.getToken();
                    req.setUserid(userid);
                    req.setToken(token);
                    req.setBookmarkindex(bookmarkindex);
                    req.setCntindex(cntindex);
                    req.setCurCallBack(activity, zWoBookMarkFragment);
                    ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
                    serviceCtrl.initWithCallback(activity, zWoBookMarkFragment);
                    // The request's mark is registered in the application's map under its key
                    // before sending.
                    ZLAndroidApplication.getInstance().getRequestMarkMap().put(req.getRequestMark().getKey(), req.getRequestMark());
                    serviceCtrl.sendCommon(req);
                    // The row is removed as soon as sendCommon returns, without waiting for the
                    // server's reply. List.remove(Object) matches by equals and removes the first
                    // match.
                    messageList.remove(bookMarkListMessage);
                    notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
                CustomToast.showToastCenter(activity, "请求出错！", 0);
            }
        }
    }

    public final class ViewHolder {
        public TextView bookmark_item_text;
        public TextView bookmark_time_item_text;
        public TextView bookmark_item_bookprecent;
        public LinearLayout deletell;
        public TextView delete;
        public RelativeLayout bookmarks_rl;
    }
}
