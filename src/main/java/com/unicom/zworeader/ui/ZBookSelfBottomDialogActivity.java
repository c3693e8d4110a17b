/*
 * Collects a feedback message, plus a phone number when nobody is logged in, and sends it through
 * the ServiceCtrl singleton. onCreate registers this activity with the service before the form is
 * built. onClick validates the form, sends a SuggestReq and disables the send button. When the
 * reply arrives, call re-enables the button and closes the page on success.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.SuggestReq;
import com.unicom.zworeader.model.response.SuggestRes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZBookSelfBottomDialogActivity extends ZBaseActivity implements OnClickListener,UICallback{
	private TextView tvTitle, tvSendBtn;
	private Button btnBack;
	private EditText number;
	private EditText content;
	private TextView tishi;
	private ServiceCtrl myServiceCtrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_layout);
		myServiceCtrl = ServiceCtrl.getOrCreateInstance();
		myServiceCtrl.initWithCallback(this, this);
		findViews();
		initData();
	}
    
	private void findViews(){
		tvTitle = (TextView) findViewById(R.id.title_center);
		tvTitle.setText(getString(R.string.help_and_suggest));
		btnBack = (Button) findViewById(R.id.title_back);
		btnBack.setOnClickListener(this);
		tvSendBtn = (TextView)findViewById(R.id.suggest_commit);
		tvSendBtn.setOnClickListener(this);
		content = (EditText)findViewById(R.id.suggest_content);
		number = (EditText)findViewById(R.id.suggest_number);
		tishi = (TextView)findViewById(R.id.suggest_number_tishi);
	}
	private void initData(){
		//增加手机号码的输入
		if (ServiceCtrl.loginRes==null) {
			tishi.setVisibility(View.VISIBLE);
			number.setVisibility(View.VISIBLE);
		}else{
			tishi.setVisibility(View.GONE);
			number.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish(); //不要去掉这句，否则按返回键不能退出此页面
		}
		return false;
	}

	@Override
	public void call(short methodId) {
		switch (methodId) {
		// Only id 149 is handled: the suggestion result is read back and the send button disabled
		// in onClick is re-enabled. Status 0 shows the server's message and closes the page, any
		// other status shows the wrong-message text, and a null result shows a failure toast.
		case 149:
			SuggestRes suggestres = myServiceCtrl.getSuggest();
			tvSendBtn.setEnabled(true);
			if (suggestres!=null) {
				if(suggestres.getStatus() == 0){
					Toast.makeText(this, suggestres.getMessage(), Toast.LENGTH_SHORT).show();
					finish();
				}
				else {
					Toast.makeText(this, suggestres.getWrongmessage(), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this, "获取信息失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.suggest_commit:
			String num = number.getText().toString();
			// matches() needs the whole trimmed text to be digits, and an empty string also
			// matches.
			Pattern regex = Pattern.compile("^[0-9]*");//纯数字的正则表达式
			Matcher match = regex.matcher(num.trim());
			if (content.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请填写您的宝贵意见", Toast.LENGTH_SHORT).show();
			}
			else if ((num.trim().length() != 11 || !match.matches()) && (num !=null && !num.trim().equals(""))){
				Toast.makeText(this, "请您输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}else {
				SuggestReq suggestreq = new SuggestReq();
				suggestreq.setItemtype("2");
				suggestreq.setMessage(content.getText().toString());
				if (ServiceCtrl.loginRes==null) {
					// When logged out, the typed number is sent as the account, possibly empty.
					suggestreq.setUseraccount(number.getText().toString());
				}else {
					suggestreq.setUseraccount(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
				}
				myServiceCtrl.sendSuggest(suggestreq);
				// The button stays disabled until call handles the reply, which blocks repeated
				// sends of the same suggestion.
				tvSendBtn.setEnabled(false);
			}
	    break;
		}
	}

}
