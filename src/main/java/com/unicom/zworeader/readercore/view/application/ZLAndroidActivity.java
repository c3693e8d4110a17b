package com.unicom.zworeader.readercore.view.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import unnamed.ApplicationWindow;
import unnamed.CurlCallback;
import unnamed.DisplaySettings;
import unnamed.ReaderViewController;

/**
 * The screen a book is read in. It shows the reader layout, makes the reader application for the
 * book the intent names (or opens that book in the application already running), and serves as
 * the application's window: its page widgets, messages and title.
 */
public abstract class ZLAndroidActivity extends Activity {
	/** The book the intent asks for, or null. */
	protected abstract ZLFile fileFromIntent(Intent intent);

	/** Makes the reader application for the book (file may be null). */
	protected abstract ZLApplication createApplication(ZLFile file);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_main);
		ReaderViewController.getInstance().setActivity(this);
		if (getApplication() instanceof ZLAndroidApplication) {
			((ZLAndroidApplication) getApplication()).setCurrentActivity(this);
		}
		final ZLFile file = fileFromIntent(getIntent());
		ZLApplication application = ZLApplication.getInstance();
		if (application == null) {
			application = createApplication(file);
		} else if (file != null) {
			application.openFile(file);
		}
		application.setWindow(new Window());
		application.refreshView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		final ZLFile file = fileFromIntent(intent);
		final ZLApplication application = ZLApplication.getInstance();
		if (file != null && application != null) {
			application.openFile(file);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getApplication() instanceof ZLAndroidApplication) {
			((ZLAndroidApplication) getApplication()).setCurrentActivity(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		final ZLApplication application = ZLApplication.getInstance();
		if (application != null) {
			application.startTimer();
		}
		if (getApplication() instanceof ZLAndroidApplication) {
			DisplaySettings.getInstance().setBrightness(((ZLAndroidApplication) getApplication()).brightnessOption.getValue());
		}
	}

	@Override
	public void onPause() {
		final ZLApplication application = ZLApplication.getInstance();
		if (application != null) {
			application.stopTimer();
			application.onPrepareQuit();
		}
		super.onPause();
	}

	/** A bound key runs its action; other keys go their usual way. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final ZLApplication application = ZLApplication.getInstance();
		if (application != null && application.hasBinding(keyCode, false)) {
			return application.runBinding(keyCode, false);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
		final Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivityForResult(intent, requestCode);
	}

	/** The page widget: the curl view of the layout. */
	protected CurlCallback getWidget() {
		final View view = findViewById(R.id.main_curl_view);
		return view instanceof CurlCallback ? (CurlCallback) view : null;
	}

	/** The other page widget of the layout (the plain one). */
	protected CurlCallback getSecondaryWidget() {
		final View view = findViewById(R.id.main_view);
		return view instanceof CurlCallback ? (CurlCallback) view : getWidget();
	}

	private final class Window implements ApplicationWindow {
		@Override
		public void showMessage(String key) {
			showShortToast(key);
		}

		@Override
		public void postAction(String actionId, Runnable action) {
			runOnUiThread(action);
		}

		@Override
		public CurlCallback getWidget() {
			return ZLAndroidActivity.this.getWidget();
		}

		@Override
		public CurlCallback getSecondaryWidget() {
			return ZLAndroidActivity.this.getSecondaryWidget();
		}

		@Override
		public void refresh() {
			final CurlCallback widget = getWidget();
			if (widget != null) {
				widget.repaint();
			}
		}

		@Override
		public void resetWidget() {
			final CurlCallback widget = getWidget();
			if (widget != null) {
				widget.reset();
			}
		}

		@Override
		public boolean isWidgetDisplayed() {
			final CurlCallback widget = getWidget();
			return widget instanceof View && ((View) widget).isShown();
		}

		@Override
		public void close() {
			finish();
		}

		/** The widget's visibility (View.VISIBLE, INVISIBLE or GONE); GONE without a widget. */
		@Override
		public int getWidgetState() {
			final CurlCallback widget = getWidget();
			return widget instanceof View ? ((View) widget).getVisibility() : View.GONE;
		}

		@Override
		public void setTitleText(String title) {
			setTitle(title);
		}
	}
}
