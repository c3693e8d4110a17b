/*
 * Shows a centred dialog seven-eighths of the screen wide with a title, a message and one optional
 * button. It is configured through chained setters that each return the dialog itself. A zero
 * resource id or a null text is ignored, so earlier text stays in place.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.zworeader.R;

public class ScanFileDialog extends Dialog {
	private TextView mTitleTv;
	private TextView mMsgTv;

	private Context mContext;
	DialogInterface.OnClickListener mDefaultClickListener=null;

	private Button mBtnDefault;

	public ScanFileDialog(Context context) {
		super(context,R.style.dialog_two_buttom_style);
		this.mContext = context;
		// init runs in the constructor, so the view fields exist before any setter is called.
		this.init();
	}

	private void init() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.zsh_import_local_file_scanner_dialog);

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Integer arithmetic: a 1080-pixel-wide screen gives 1080*7/8 = 945 pixels.
		params.width = dm.widthPixels * 7 / 8;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(params);

		mTitleTv = (TextView) this.findViewById(R.id.title_tv);
		mMsgTv = (TextView) this.findViewById(R.id.msg_tv);

		mBtnDefault = (Button) this.findViewById(R.id.btn_default);
	}

	public ScanFileDialog setTitleText(int resId) {
		// Zero is never a valid resource id, so it means "leave unchanged".
		if (resId != 0) {
			mTitleTv.setText(resId);
		}
		return this;
	}

	public ScanFileDialog setTitleText(CharSequence text) {
		if (text != null) {
			mTitleTv.setText(text);
		}
		return this;
	}

	public ScanFileDialog setMessage(int resId) {
		if (resId != 0) {
			mMsgTv.setText(resId);
		}
		return this;
	}

	public ScanFileDialog setMessage(CharSequence text) {
		if (text != null) {
			mMsgTv.setText(text);
		}
		return this;
	}

	public ScanFileDialog setDefaultButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		// The button container is made visible here, so adding the default button is what shows
		// that row.
		findViewById(R.id.layout_button_content).setVisibility(View.VISIBLE);
		mBtnDefault.setText(text);
		mDefaultClickListener = listener;
		mBtnDefault.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissal happens only when a listener was supplied; with a null listener a
				// click does nothing and the dialog stays open. The listener gets BUTTON_POSITIVE
				// and runs before dismiss.
				if (mDefaultClickListener != null) {
					mDefaultClickListener.onClick(ScanFileDialog.this,
							DialogInterface.BUTTON_POSITIVE);
					ScanFileDialog.this.dismiss();
				}
			}
		});
		return this;
	}

}
