/*
 * Shows a full-width bottom dialog confirming a bulk purchase of chapters, fed entirely through
 * its constructor. The inputs are the start chapter, discount, chapter count, already-ordered
 * count, balance, and the current and original price strings. init fills five text views from
 * these, using spans to color the discount and prices and to strike through the original price. It
 * shows the hint line only when some chapters are already ordered. The buttons do nothing until
 * setOnClickBtnListener is called; after that, confirm reports BUTTON_POSITIVE and cancel reports
 * BUTTON_NEGATIVE to the one listener, each followed by dismiss.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.zworeader.R;

/**
 * 批量订购确认窗口
 */
public class BulkOrderConfirmDialog extends Dialog{

    private Context mContext;
    DialogInterface.OnClickListener mOnClickBtnListener = null;

    // 批量订购起始章ID
    private int mChapterSeno;

    // 批量订购章节数
    private int mChapterNum;

    // 折扣
    private int mDiscount;

    // 已订购章节
    private int mOrderedNum;

    // 阅点币余额
    private int mWobalance;

    // 当前折扣下 当前章节段已订购的价格 (现价)
    private String mPrice;

    // 当前折扣下 当前章节段已订购的价格 (原价)
    private String mOriPrice;

    private Button mConfirmBtn;
    private Button mCancelBtn;
    private TextView mChapsTvew;
    private TextView mChapsNumTvew;
    private TextView mTotalFeeTvew;
    private TextView mWobalanceTvew;
    private TextView mHintTvew;

    /**
     * The parameter order differs from the field order: discount comes before chapterNum. Swapping
     * them at a call site still compiles but shows the wrong numbers.
     */
    public BulkOrderConfirmDialog(Context context, int chapterSeno,
            int discount, int chapterNum, int orderedNum, int wobalance,
            String price, String oriPrice){
        super(context, R.style.TransparentDialog);
        mContext = context;
        mChapterSeno = chapterSeno;
        mChapterNum = chapterNum;
        mDiscount = discount;
        mOrderedNum = orderedNum;
        mWobalance = wobalance;
        mPrice = price;
        mOriPrice = oriPrice;
        // All fields are set before init because init reads them at once to build the text.
        // Changing them afterwards does not update the views.
        init(context);
    }

    private void init(Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bulk_order_confirm);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        mConfirmBtn = (Button) findViewById(R.id.dialog_bulk_order_confirm_confirm_btn);
        mCancelBtn = (Button) findViewById(R.id.dialog_bulk_order_confirm_cancel_btn);
        mChapsNumTvew = (TextView) findViewById(R.id.dialog_bulk_order_confirm_chapsnum_tvew);
        mTotalFeeTvew = (TextView) findViewById(R.id.dialog_bulk_order_confirm_totalfee_tvew);
        mWobalanceTvew = (TextView) findViewById(R.id.dialog_bulk_order_confirm_wobalance_tvew);
        mChapsTvew = (TextView) findViewById(R.id.dialog_bulk_order_confirm_chaps_tvew);
        mHintTvew = (TextView) findViewById(R.id.dialog_bulk_order_confirm_hint_tvew);

        // The last chapter counts the new chapters plus those already ordered inside the range.
        // For example, start 10 with 5 new and 2 ordered gives 10 + 5 + 2 - 1 = 16, shown as
        // chapter 10 to chapter 16.
        int lastChapter = mChapterSeno + mChapterNum + mOrderedNum - 1;
        // 所选章节数及折扣，折扣部分着色
        SpannableStringBuilder chaps_SS = new SpannableStringBuilder(
                "所选章节: ");
        chaps_SS.append("" + mChapterNum).append("章 ");
        int len2 = chaps_SS.length();
        // Dividing by 10f turns a discount of 85 into 8.5 and 100 into 10.0. len2 and len3 bracket
        // this number and the 折 after it, so only that part gets the ff8a8a8a color.
        chaps_SS.append("" + mDiscount / 10f).append("折");
        int len3 = chaps_SS.length();
        chaps_SS.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.ff8a8a8a)), len2, len3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mChapsNumTvew.setText(chaps_SS);

        // 应付总额: 现价着色，原价着色并加删除线
        SpannableStringBuilder totalFee_SS = new SpannableStringBuilder(
                "应付总额: ");
        int len4 = totalFee_SS.length();
        totalFee_SS.append("" + mPrice).append("阅点");
        int len5 = totalFee_SS.length();
        totalFee_SS.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.ff5164af)), len4, len5,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The space is appended after the first price span has ended. Because that span's end is
        // exclusive, the space stays uncolored and the two prices stay separately styled.
        totalFee_SS.append(" ");
        int len6 = totalFee_SS.length();
        totalFee_SS.append("" + mOriPrice).append("阅点");
        int len7 = totalFee_SS.length();
        totalFee_SS.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.ff8a8a8a)), len6, len7,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The original price and its unit carry both the color span and a strikethrough over the
        // same len6 to len7 range.
        totalFee_SS.setSpan(new StrikethroughSpan(), len6, len7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTotalFeeTvew.setText(totalFee_SS);

        SpannableStringBuilder wobalance_SS = new SpannableStringBuilder(
                "阅点余额: ");
        wobalance_SS.append("" + mWobalance).append("阅点");
        mWobalanceTvew.setText(wobalance_SS);

        SpannableStringBuilder chapters_SS = new SpannableStringBuilder(
                "您将订购: ");
        chapters_SS.append("第").append("" + mChapterSeno).append("章 至 第")
                .append("" + lastChapter).append("章");
        mChapsTvew.setText(chapters_SS);

        // 有已购章节时提示不会重复扣费，章节数着色
        if(mOrderedNum > 0){
            mHintTvew.setVisibility(View.VISIBLE);
            SpannableStringBuilder hint_SS = new SpannableStringBuilder(
                    "温馨提示: 已购买的");
            // len12 and len13 bracket only the ordered count, so just the number is colored and
            // the words around it stay plain.
            int len12 = hint_SS.length();
            hint_SS.append("" + mOrderedNum);
            int len13 = hint_SS.length();
            hint_SS.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.ff5164af)), len12, len13,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hint_SS.append("章不会重复扣费。");
            mHintTvew.setText(hint_SS);
        }else{
            // A zero or negative ordered count hides the hint with GONE, so the line takes no
            // space in the layout.
            mHintTvew.setVisibility(View.GONE);
        }
    }

    public void setOnClickBtnListener(DialogInterface.OnClickListener listener){
        mOnClickBtnListener = listener;
        mConfirmBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // A null listener makes both buttons inert, including cancel; neither button
                // dismisses the dialog until a listener is set.
                if(mOnClickBtnListener != null){
                    mOnClickBtnListener.onClick(BulkOrderConfirmDialog.this,
                            DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(mOnClickBtnListener != null){
                    mOnClickBtnListener.onClick(BulkOrderConfirmDialog.this,
                            DialogInterface.BUTTON_NEGATIVE);
                    dismiss();
                }
            }
        });
    }
}
