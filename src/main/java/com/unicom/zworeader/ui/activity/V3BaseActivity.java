package com.unicom.zworeader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

/**
 * Base of the V3 screens. onCreate runs findViewById, setListener and init in that order, so a
 * subclass that shows a layout sets it before calling super.onCreate. The screen is registered
 * with the application while it lives.
 */
public abstract class V3BaseActivity extends Activity {

	public ZLAndroidApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = ZLAndroidApplication.getInstance();
		mApplication.addActivity(this);
		mApplication.setCurrentActivity(this);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mApplication.setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.removeActivity(this);
	}

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void init();

	/**
	 * Sends a request through the background service; the answer comes to backCallback with the
	 * request's code. The request mark is stored first, so it is known when the answer arrives.
	 */
	public void requestData(BackCallback backCallback, CommonReq req) {
		BackServiceCtrl serviceCtrl = BackServiceCtrl.getInstance();
		serviceCtrl.initWithApplication(this, backCallback);
		mApplication.getRequestMarks().put(req.getRequestMark().getKey(), req.getRequestMark());
		serviceCtrl.sendCommon(req);
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** Opens the screen of the given class, handing it the extras (may be null). */
	public void startActivity(Class<?> cls, Bundle extras) {
		startActivity(intentFor(cls, extras));
	}

	public void startActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(intentFor(cls, null), requestCode);
	}

	public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
		startActivityForResult(intentFor(cls, extras), requestCode);
	}

	private Intent intentFor(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}
}
