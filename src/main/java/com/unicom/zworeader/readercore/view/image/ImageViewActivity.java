package com.unicom.zworeader.readercore.view.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.unicom.zworeader.framework.util.LogUtil;

import java.io.File;
import java.io.InputStream;

/**
 * Shows an image of the book full screen, fitted to the screen on black; a tap closes it. The
 * image comes as the intent's data: a file path or a file/content URI.
 */
public class ImageViewActivity extends Activity {

	private static final String TAG = "ImageViewActivity";
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView view = new ImageView(this);
		view.setBackgroundColor(Color.BLACK);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(view);
		bitmap = load(getIntent().getData());
		if (bitmap == null) {
			finish();
			return;
		}
		view.setImageBitmap(bitmap);
	}

	/** The image of the uri; null when it cannot be read. */
	private Bitmap load(Uri uri) {
		if (uri == null) {
			return null;
		}
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			return new File(uri.getPath()).isFile() ? BitmapFactory.decodeFile(uri.getPath()) : null;
		}
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			LogUtil.e(TAG, "cannot read image " + uri + ": " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// nothing more to release
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
