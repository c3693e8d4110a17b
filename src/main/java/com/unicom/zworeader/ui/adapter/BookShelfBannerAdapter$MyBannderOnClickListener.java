package com.unicom.zworeader.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.model.response.BannerMessage;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

import unnamed.StatisticsEntry;

/**
 * Routes a banner tap by its bind type. Types other than 1, 2 and 4 do nothing.
 */
class BookShelfBannerAdapter$MyBannderOnClickListener implements View.OnClickListener {
        final BookShelfBannerAdapter adapter;
        private BannerMessage mMessage;

        public BookShelfBannerAdapter$MyBannderOnClickListener(BookShelfBannerAdapter adapter, BannerMessage message) {
            this.adapter = adapter;
            this.mMessage = message;
        }

        @Override
        public void onClick(View view) {
            int bindType = mMessage.getBindType();
            // Bind type 1 opens book detail for the banner's cindex, with product package "0",
            // book source 0 and a fixed catid.
            if(1 == bindType) {
                Intent intent = new Intent(adapter.context, ZBookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cntindex", String.valueOf(mMessage.getCindex()));
                bundle.putString("productpkgindex", "0");
                bundle.putInt("booksource", 0);
                bundle.putString("catid","5111421");
                intent.putExtras(bundle);
                adapter.context.startActivity(intent);
            } else if(2 == bindType){
                Intent intent = new Intent(adapter.context, ZBookCity_topic_ContentActivity.class);
                Bundle bundle  = new Bundle();
                bundle.putString("catindex",String.valueOf(mMessage.getCindex()));
                intent.putExtras(bundle);
                adapter.context.startActivity(intent); 
            } else if(4 == bindType){
                // Bind type 4 with display flag 0 loads the banner's own url. Otherwise a
                // statistics entry is submitted and the H5 detail URL is built from cindex with
                // clientpage=001 appended.
                if(mMessage.getDisplayflag() == 0){
                    Intent intent = new Intent(adapter.context, H5CommonWebActivity.class);
                    intent.putExtra("url",mMessage.getActiveurl());
                    intent.putExtra("title", "活动详情");
                    adapter.context.startActivity(intent); 
                }else{
                    StatisticsHelper.submit(new StatisticsEntry("001", "0001"));
                    Intent intent = new Intent(adapter.context, H5CommonWebActivity.class);
                    intent.putExtra("url",Correspond.h5ServerUrl+"/h5/activity_getActivityDetail.action?prikeyid="+mMessage.getCindex()+"&clientpage=001");
                    intent.putExtra("title", "活动详情");
                    adapter.context.startActivity(intent); 
                }
            }
        }
    }
