/*
 * Provides a general prompt dialog, full screen width at the bottom, whose footer shows either a
 * single OK button or a cancel/OK pair, chosen at construction. Callers fill the title and message
 * or swap in a custom view, then wire the public buttons themselves. show hides the message line
 * when its text is blank.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;

/**   
 *
 * filename :ConformDialog.java
 * description: 通用提示对话框
 */
public class ConformDialog extends Dialog {  
	/**
	 * The public views are null when the one-argument constructor was used, because it sets no
	 * layout.
	 */
	public Button m_buttonCancel,m_buttonOk,m_buttomOkOnly;  
	public TextView title,message;
	public LinearLayout mConfirmDialogLayout;
	private LinearLayout m_linear_Botton_one,m_linear_Botton_two,m_linear_message;
	public ConformDialog(Context context) { 
		// No content view or bindWidget call here, so show's null check on message is what keeps
		// this form working.
		super(context); 
	}
	public ConformDialog(Context context, boolean isOneButton) {  
        // Uses the bookself_delete style; the three-argument form takes any theme instead.
        super(context,R.style.bookself_delete);    
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.confirm_again);  
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = dm.widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
        bindWidget(isOneButton);  
        setCanceledOnTouchOutside(true);
    }  
	public ConformDialog(Context context, int theme,boolean isOneButton) {  
        super(context, theme);    
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.confirm_again);  
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = dm.widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
        bindWidget(isOneButton);  
        setCanceledOnTouchOutside(true);
    }  
	private void bindWidget(boolean isOneButton){
		mConfirmDialogLayout=(LinearLayout)findViewById(R.id.confirm_dialog);
		title = (TextView) findViewById(R.id.title);  
		message = (TextView) findViewById(R.id.message);  
		m_buttonCancel = (Button) findViewById(R.id.bt_cancle);  
		m_linear_Botton_one=(LinearLayout)findViewById(R.id.linear_bottom);
		m_linear_Botton_two=(LinearLayout)findViewById(R.id.linear_bottom1);
		m_buttomOkOnly=(Button)findViewById(R.id.bt_okonly); 
		m_buttonOk =(Button) findViewById(R.id.bt_ok);
		m_linear_message=(LinearLayout)findViewById(R.id.linear_message);
		// linear_bottom holds the single-button footer and linear_bottom1 the two-button footer;
		// exactly one of them is visible.
		if(isOneButton){
			m_linear_Botton_one.setVisibility(View.VISIBLE);
			m_linear_Botton_two.setVisibility(View.GONE);
		}else{
			m_linear_Botton_one.setVisibility(View.GONE);
			m_linear_Botton_two.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Removes everything in the message container, so the given view becomes its only child.
	 */
	public void setView(View view){
		m_linear_message.removeAllViews();
		m_linear_message.addView(view);
	}
	public void setMessage(String msg){
		message.setText(msg);
	}
	@Override  
	public void show(){
		// A message of only spaces trims to empty and is hidden; nothing here sets it back to
		// visible.
		String msgString=message==null?null:message.getText().toString().trim();
		if(msgString!=null&&msgString.length()==0) {
			message.setVisibility(View.GONE);
		}
		super.show();
	}
    @Override  
    public void dismiss() {
        super.dismiss();  
    }  
}
