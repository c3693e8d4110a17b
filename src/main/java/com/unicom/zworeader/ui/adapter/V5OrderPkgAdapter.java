/*
 * Renders a list of UserFeeMessage packages as rows and sends each row's taps to the matching
 * screen. setPkgList swaps the backing list and triggers a redraw. getView then binds each row in
 * one of two ways: a title-only line when the message has no flag but has a name, or a full card
 * whose description, price, image, entry link and order button all depend on the flag string. The
 * entry link and order button get new listeners on every bind. OrderListener sends logged-in users
 * to PkgOrderActivity for a result with request code 1000, OrderedListener opens a joined
 * package's screen, and the zone link opens one of two zone screens.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.framework.util.MyImageUtil.ScaleAndClipType;
import com.unicom.zworeader.model.response.QueryUserPkgMessage;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZMyPkgDetailActivity;
import com.unicom.zworeader.ui.activity.PkgOrderActivity;
import com.unicom.zworeader.ui.activity.V3AllReadThreeThousandActivity;
import com.unicom.zworeader.ui.activity.V5WoTimesActivity;
import com.unicom.zworeader.ui.fragment.V3PaymentMonthZoneDetailFragment;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderHelper;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

public class V5OrderPkgAdapter extends ZBaseAdapter
{

    /**
     * Replaced as a whole by setPkgList; a null list reports zero rows through getCount.
     */
    List<UserFeeMessage> pkgList;
    private int selectedPosition;
    Activity activity;
    LayoutInflater inflater;

    public V5OrderPkgAdapter(Activity activity)
    {
        pkgList = new ArrayList<UserFeeMessage>();
        selectedPosition = 0;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public List<UserFeeMessage> getPkgList()
    {
        return pkgList;
    }

    public void setPkgList(List<UserFeeMessage> pkgList)
    {
        this.pkgList = pkgList;
        notifyDataSetChanged();
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    public int getCount()
    {
        return pkgList == null ? 0 : pkgList.size();
    }

    public Object getItem(int position)
    {
        // Returns the boxed position, not the UserFeeMessage; callers that need the package must
        // index getPkgList() themselves.
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        ViewHolder viewHolder;
        // Read before the recycling check so fresh and reused rows bind the same message; an
        // out-of-range position throws from the list.
        final UserFeeMessage usermessage = pkgList.get(position);
        // Only a fresh row inflates and looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (view == null)
        {
            view = inflater.inflate(0x7f0300d6, null);
            viewHolder = new ViewHolder(this);
            viewHolder.pkgTitleName = (TextView) view.findViewById(0x7f0804d0);
            viewHolder.pkgOrderEnter = (TextView) view.findViewById(0x7f0804d1);
            viewHolder.pkgImageView = (ImageView) view.findViewById(0x7f0804d2);
            viewHolder.pkgOrder = (Button) view.findViewById(0x7f0804d4);
            viewHolder.pkgDES = (TextView) view.findViewById(0x7f0804d5);
            viewHolder.pkgPrice = (TextView) view.findViewById(0x7f0804d3);

            viewHolder.list_layout = (LinearLayout) view.findViewById(R.id.pkg_list_layout);
            viewHolder.list_title = (TextView) view.findViewById(R.id.pkg_list_title);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Cleared on every bind so a recycled row does not keep the previous package's picture
        // while the new image loads.
        viewHolder.pkgImageView.setImageBitmap(null);

        {
            String pkgflag = usermessage.getPkgflag();
            String productPkgName = usermessage.getProductpkgname();
            // A message with no flag but a name becomes a title-only row. Both visibilities are
            // set in each branch because a recycled row may arrive in the opposite state.
            if (pkgflag==null && productPkgName!=null) {
                viewHolder.list_layout.setVisibility(View.GONE);
                viewHolder.list_title.setVisibility(View.VISIBLE);
                viewHolder.list_title.setText(productPkgName);
            } else {
                viewHolder.list_layout.setVisibility(View.VISIBLE);
                viewHolder.list_title.setVisibility(View.GONE);

                // The row text passes UserPreferences.levelLow as the third argument, while
                // OrderListener computes 1 or 2 from UserPreferences.isNotMobileAccount() for the
                // order tip.
                String description = getDescription(pkgflag, usermessage, UserPreferences.levelLow);
                viewHolder.pkgDES.setText(description);
                if ("10".equals(pkgflag) && usermessage.getpkgimageurl()!=null) {
                    // The width is the shorter screen side divided by 2.5, and the height is 0.7
                    // of that: on a 1080x1920 screen, 1080 / 2.5 = 432 and 432 * 0.7 = 302.4,
                    // which truncates to 302.
                    int imageWidth = (int) ((StoragePaths.screenWidth < StoragePaths.screenHeight ? StoragePaths.screenWidth : StoragePaths.screenHeight) / 2.5);
                    int imageHeight = (int) (imageWidth*0.7);
                    MyImageUtil.displayImage(activity, viewHolder.pkgImageView, usermessage.getpkgimageurl(),
                            imageWidth, imageHeight, R.drawable.book_default_packageorder_pic, ScaleAndClipType.Scale_Fixed_XY);
                } else {
                    viewHolder.pkgImageView.setImageResource(R.drawable.book_default_packageorder_pic);
                }
                String priceText = getPriceText(pkgflag, usermessage);
                viewHolder.pkgPrice.setText(priceText);
                // Flag 10 rows take their title from getindepname(); all other flags use the
                // package name.
                if ("10".equals(pkgflag))
                {
                    viewHolder.pkgTitleName.setText(usermessage.getindepname());
                }
                else
                {
                    viewHolder.pkgTitleName.setText(usermessage.getProductpkgname());
                }

                // 专区/包月入口
                viewHolder.pkgOrderEnter.setVisibility(View.VISIBLE);
                // Flags 1, 8 and 10 get the zone link. The click handler reads the flag again: for
                // 1 and 8 it opens V3AllReadThreeThousandActivity with the whole message, and for
                // 10 it passes the single fields plus the message, with getpkgid() stored under
                // the key indepindex.
                if ("1".equals(pkgflag) || "8".equals(pkgflag) || "10".equals(pkgflag)) {
                    viewHolder.pkgOrderEnter.setText("进入专区 >");
                    viewHolder.pkgOrderEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!"10".equals(usermessage.getPkgflag()))
                            {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userFeeMessage", usermessage);
                                Intent intent = new Intent();
                                intent.setClass(activity, V3AllReadThreeThousandActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                            else
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("indepname", usermessage.getindepname());
                                bundle.putString("indepdesc", usermessage.getindepdesc());
                                bundle.putString("pkgdesc", usermessage.getPkgdesc());
                                bundle.putString("indeppageindex", usermessage.getindeppageindex());
                                bundle.putString("isordered", usermessage.getisordered());
                                bundle.putString("indepindex", usermessage.getpkgid());
                                bundle.putString("pkgflag", usermessage.getPkgflag());
                                bundle.putSerializable("userFeeMessage", usermessage);
                                Intent intent = new Intent();
                                intent.setClass(activity, V3PaymentMonthZoneDetailFragment.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        }
                    });
                } else if (!"10".equals(pkgflag) && "0".equals(usermessage.getIsorder())) {
                    viewHolder.pkgOrderEnter.setText("查看包月 >");
                    viewHolder.pkgOrderEnter.setOnClickListener(new OrderedListener(usermessage));
                } else {
                    viewHolder.pkgOrderEnter.setVisibility(View.GONE);
                }

                // 包月按钮
                if (null != usermessage.getIsorder() && usermessage.getIsorder().equals("0"))
                {
                    viewHolder.pkgOrder.setText("已加入包月");
                    viewHolder.pkgOrder.setTextColor(Color.parseColor("#666666"));
                    viewHolder.pkgOrder.setBackgroundResource(R.drawable.listview_load_more_bar_buy_pic_press);
                    viewHolder.pkgOrder.setEnabled(false);
                } else if ("10".equals(pkgflag)
                        && "1".equals(usermessage.getisordered()))
                {
                    viewHolder.pkgOrder.setText("已加入包月");
                    viewHolder.pkgOrder.setTextColor(Color.parseColor("#666666"));
                    viewHolder.pkgOrder.setBackgroundResource(R.drawable.listview_load_more_bar_buy_pic_press);
                    viewHolder.pkgOrder.setEnabled(false);
                } else
                {
                    viewHolder.pkgOrder.setText("开通包月");
                    viewHolder.pkgOrder.setTextColor(Color.parseColor("#b61014"));
                    viewHolder.pkgOrder.setBackgroundResource(R.drawable.selector_pkg_order_bg);
                    viewHolder.pkgOrder.setEnabled(true);
                    // A fresh listener on each bind captures this row's message and position.
                    viewHolder.pkgOrder.setOnClickListener(new OrderListener(this, usermessage, position));
                }
            }
        }
        return view;
    }

    private String getPriceText(String pkgflag, UserFeeMessage usermessage)
    {
        // This default is kept for a null or empty flag and for any number without a case, such as
        // 9.
        String priceText = "    价格待定";
        if (null != pkgflag && !"".equals(pkgflag))
        {
            // A non-empty flag must parse as an integer, or Integer.parseInt throws
            // NumberFormatException.
            switch (Integer.parseInt(pkgflag))
            {
                case 1:
                case 8:
                    priceText = "    3元3000本";
                    break;
                case 2:
                    priceText = "    5元8本";
                    break;
                case 3:
                    priceText = "    5元8本";
                    break;
                case 4:
                    priceText = "    5元8本";
                    break;
                case 5:
                    priceText = "    5元8本";
                    break;
                case 6:
                    priceText = "    2元2本";
                    break;
                case 7:
                    priceText = "    2元2本";
                    break;
                case 10:
                    // For flag 10, a getpkgfee2g() that is not "0" is divided by 100 with integer
                    // division, so "1500" and "1550" both give 15 followed by the monthly suffix.
                    // Only when it is "0" is getpkgfee3g() shown as its raw number with the T
                    // suffix. When both are "0", the zero text is used.
                    if (!"0".equals(usermessage.getpkgfee2g()))
                    {
                        priceText = "    " + (Integer.valueOf(usermessage.getpkgfee2g())).intValue()/100 + "元/月";
                    } else if ("0".equals(usermessage.getpkgfee2g())
                            && !"0".equals(usermessage.getpkgfee3g()))
                    {
                        priceText = "    " + Integer.valueOf(usermessage.getpkgfee3g()) + "T/月";
                    } else
                    {
                        priceText = "   0元/月";
                    }
                    break;
            }
        }
        return priceText;
    }

    public class ViewHolder
    {

        TextView pkgTitleName;
        TextView pkgOrderEnter;
        ImageView pkgImageView;
        Button pkgOrder;
        TextView pkgDES;
        TextView pkgPrice;

        LinearLayout list_layout;
        TextView list_title;

        final V5OrderPkgAdapter adapter;

        public ViewHolder(V5OrderPkgAdapter v5orderpkgadapter)
        {
            super();
            adapter = v5orderpkgadapter;
        }
    }


    /**
     * Flag 10 uses the message's own description, with a placeholder when it is null or empty.
     * Every other flag, including null, gets its text from OrderHelper.getShortDescription.
     */
    final String getDescription(String pkgflag, UserFeeMessage usermessage, int isNotMobileAccount) {
        String s1;
        if ("10".equals(pkgflag)) {
            String descString = usermessage.getindepdesc();
            s1 = TextUtils.isEmpty(descString) ? "暂无介绍" : descString;
        } else {
            s1 = OrderHelper.getInstance().getShortDescription(pkgflag, isNotMobileAccount);
        }
        return s1;
    }

    /**
     * Order-button handler bound to one row. A click opens the order screen, and loginSucceed
     * receives the ConformAccountDialog login callback.
     */
    public class OrderListener implements View.OnClickListener, ConformAccountDialog.LoginSucceedListener {

        private int position;
        private UserFeeMessage usermessage;
        final V5OrderPkgAdapter adapter;

        public OrderListener(V5OrderPkgAdapter v5orderpkgadapter, UserFeeMessage usermessage, int position)
        {
            super();
            this.usermessage = null;
            adapter = v5orderpkgadapter;
            this.usermessage = usermessage;
            this.position = position;
        }

        public void onClick(View view)
        {
            // Without a login result the user goes to the login screen, and nothing else happens
            // on this click.
            if (ServiceCtrl.loginRes == null)
            {
                Intent intent = new Intent(adapter.activity, ZLoginActivity.class);
                adapter.activity.startActivity(intent);
            }
            else {
            String pkgFlag = "";
            if (usermessage != null) {
                pkgFlag = usermessage.getPkgflag();
            }
            // The account argument is 1 when UserPreferences reports a non-mobile account and 2
            // otherwise.
            int isNotMobileAccount = UserPreferences.isNotMobileAccount() ? 1 : 2;
            String description = adapter.getDescription(pkgFlag, usermessage,
                    isNotMobileAccount);
            Bundle bundle = new Bundle();
            bundle.putInt("source_from", 2);
            // Only zone flags 1, 8 and 10 add the enterzone flag; other packages omit the key.
            if ("1".equals(pkgFlag) || "8".equals(pkgFlag) || "10".equals(pkgFlag)) {
                bundle.putBoolean("enterzone", true);
            }
            // The bundled message is read from the current list at the position captured when the
            // row was bound, not from the usermessage field.
            bundle.putSerializable("userFeeMessage", adapter.pkgList.get(position));
            bundle.putString("ordertip", description);
            Intent intent = new Intent();
            intent.setClass(adapter.activity, PkgOrderActivity.class);
            intent.putExtras(bundle);
            // The result returns to the hosting activity's onActivityResult with request code
            // 1000.
            adapter.activity.startActivityForResult(intent, 1000);
        }
         }

        @Override
        public void loginSucceed(boolean isLogin) {
            // Only a V5WoTimesActivity host reacts, by calling its onResume directly; any other
            // host ignores the callback.
            if (adapter.activity != null && adapter.activity instanceof V5WoTimesActivity) {
                ((V5WoTimesActivity) adapter.activity).onResume();
            }
        }


    }

    /**
     * Copies the package fields into a QueryUserPkgMessage when constructed; onClick reads only
     * the flag from that copy.
     */
    public class OrderedListener implements View.OnClickListener {
        UserFeeMessage usermessage;

        QueryUserPkgMessage pkgmessage;
        final V5OrderPkgAdapter adapter;

        public OrderedListener(UserFeeMessage usermessage) {
            adapter = V5OrderPkgAdapter.this;
            this.usermessage = usermessage;
            pkgmessage = new QueryUserPkgMessage();
            pkgmessage.setProductnum(usermessage.getProductnum());
            pkgmessage.setPayproduct(usermessage.getPayproduct());
            pkgmessage.setProductpkgid(usermessage.getProductpkgid());
            pkgmessage.setProductpkgindex(usermessage.getProductpkgindex());
            pkgmessage.setSubproductnum(usermessage.getSubproductnum());
            pkgmessage.setProductpkgname(usermessage.getProductpkgname());
            pkgmessage.setPkgflag(usermessage.getPkgflag());
        }

        public OrderedListener() {
            adapter = V5OrderPkgAdapter.this;
        }

        @Override
        public void onClick(View view) {
            // Flags 1 and 8 open the zone screen with no extras, flag 10 only logs, and any other
            // flag opens ZMyPkgDetailActivity with the UserFeeMessage under "qm". getView attaches
            // this listener only when the flag is not 1, 8 or 10.
            if ("1".equals(pkgmessage.getPkgflag()) || "8".equals(pkgmessage.getPkgflag())) {
                Intent intent = new Intent(activity, V3AllReadThreeThousandActivity.class);
                activity.startActivity(intent);
            } else if ("10".equals(pkgmessage.getPkgflag())) {
                LogUtil.e("V3orderFragemnt", "正在处理ing");
            } else {
                Intent intent2 = new Intent(activity, ZMyPkgDetailActivity.class);
                intent2.putExtra("qm", usermessage);
                activity.startActivity(intent2);
            }
        }

    }

}
