package com.unicom.zworeader.epay.alipay;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Small UI helpers of the wallet payment.
 */
public final class BaseHelper {
	private BaseHelper() {
	}

	/** Shows a message with an icon and one confirm button, unless the activity is closing. */
	public static void showDialog(Activity context, String title, String message, int icon) {
		if (context == null || context.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", null)
				.show();
	}
}
