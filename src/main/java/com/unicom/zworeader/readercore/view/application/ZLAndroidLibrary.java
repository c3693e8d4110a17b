package com.unicom.zworeader.readercore.view.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DisplaySettings;

/**
 * The reader library on Android: version from the package, time for the header, brightness of
 * the activity the reader shows in (the application's reader activity).
 */
public final class ZLAndroidLibrary extends DisplaySettings {
	private final Application application;

	public ZLAndroidLibrary(Application application) {
		this.application = application;
	}

	private Activity getActivity() {
		if (application instanceof ZLAndroidApplication) {
			return ((ZLAndroidApplication) application).getReaderActivity();
		}
		return null;
	}

	@Override
	public String getVersion() {
		try {
			PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
			return info.versionName != null ? info.versionName : "";
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public String getTitleText() {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
	}

	/**
	 * Values below 1 percent are raised to 1, so the screen never goes fully dark.
	 */
	@Override
	public void setBrightness(int percent) {
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		final int value = Math.max(1, Math.min(100, percent));
		final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.screenBrightness = value / 100.0f;
		activity.getWindow().setAttributes(attrs);
	}
}
