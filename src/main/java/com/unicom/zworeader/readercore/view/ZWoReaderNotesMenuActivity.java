/*
 * Shows a small full-screen popup menu for one existing note, with copy, share, delete, correction
 * and detail actions. onCreate reads notesId and a y_start string from the intent and loads the
 * note from BookDatabase when an id is given. Every option goes through onClick, which acts on the
 * note or runs a named reader action and then closes the popup. A touch outside the menu body, or
 * the menu or back key, also closes it.
 */
package com.unicom.zworeader.readercore.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bean.BookNote;
import com.unicom.zworeader.readercore.util.UIUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;

import unnamed.BookDatabase;
import unnamed.NotesAddAction;
import unnamed.ShareNoteAction;
import unnamed.ZLResource;

public class ZWoReaderNotesMenuActivity extends Activity implements
		OnClickListener {

	private TextView note_copy;
	private TextView note_delete;
	private TextView note_detail;
	private TextView note_share;
	private TextView note_correct;
	private LinearLayout menubody;
	/**
	 * Parsed from the y_start extra, which must hold a decimal integer or parseInt throws.
	 */
	private int y_start = 0;
	private String notesId;
	BookNote bNote;
	final ZWoReaderApp zworeader = (ZWoReaderApp) ZWoReaderApp.getInstance();
	private ZLAndroidApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen mode and the no-title feature are both set before setContentView, as the
		// window feature request requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zmynotesmenu);
		ZLAndroidApplication.getInstance().addActivity(this);
		application = (ZLAndroidApplication) getApplication();
		Bundle extras = getIntent().getExtras();
		notesId = extras.getString("notesId");
		y_start = Integer.parseInt(extras.getString("y_start"));

		if (notesId != null) {
			LogUtil.d("notesID", notesId);
			// Without an id, bNote stays null. Copy, share and delete all read it, so they rely on
			// an id having been passed.
			bNote = BookDatabase.getInstance().getNote(notesId);
		}

		note_copy = (TextView) findViewById(R.id.note_copy);
		note_share = (TextView) findViewById(R.id.note_share);
		note_delete = (TextView) findViewById(R.id.note_delete);
		note_detail = (TextView) findViewById(R.id.note_detail);
		note_correct = (TextView) findViewById(R.id.note_correct);
		menubody = (LinearLayout) findViewById(R.id.menubody);

		note_copy.setOnClickListener(this);
		note_share.setOnClickListener(this);
		note_delete.setOnClickListener(this);
		note_detail.setOnClickListener(this);
		note_correct.setOnClickListener(this);
	}



	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.note_copy:
			// 获取剪贴板管理器：
			ClipboardManager cm = (ClipboardManager) ((ZLAndroidApplication) getApplication()).getSystemService(CLIPBOARD_SERVICE);
			cm.setText(bNote.getSelectedText());
			// The %s in the localized message is replaced with the clipboard's current text, which
			// is the text just copied.
			UIUtil.showToast(application.getBaseContext(), 
					ZLResource.resource("selection").getResource("textInBuffer").getValue().replace("%s", cm.getText())
			);
			finish();
			break;
		case R.id.note_share:
			// The text is passed through a static field, set before the shareNote action is run.
			ShareNoteAction.noteText = bNote.getSelectedText();
			ZLApplication.getInstance().runAction("shareNote");
			finish();
			break;
		case R.id.note_delete:
			final ZWoReaderApp zworeader = (ZWoReaderApp) ZWoReaderApp
					.getInstance();
			// The note is removed from storage, from the reader's notes and from the note manager,
			// in that order, before the popup closes.
			bNote.delete();
			zworeader.deleteNote(bNote);
			zworeader.getNoteManager().removeNote(bNote);
			finish();
			break;
		case R.id.note_correct:
			ZLApplication.getInstance().runAction("selectionCorrect");
			finish();
			break;
		case R.id.note_detail:
			// notesId must be a decimal integer. It is parsed into the static id before the
			// modiNote action is run.
			NotesAddAction.noteId = Integer.parseInt(notesId);
			ZLApplication.getInstance().runAction("modiNote");
			finish();
			break;
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch outside the menu body's visible rectangle closes the popup; the event is still
		// passed on. For example, a tap at y 200 closes it when the menu spans y 800 to 1000.
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		Rect rect = new Rect();
		menubody.getGlobalVisibleRect(rect);
		if (!rect.contains(x, y)) {
			finish();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returning true consumes every key, so keys other than menu and back are swallowed with
		// no effect.
		return true;
	}

	/**
	 * Rebuilds the menu body's RelativeLayout parameters, always centered horizontally. The parent
	 * must already be laid out, or its height reads as zero.
	 */
	public void move(final int y_interval) {
		if (menubody != null) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			View parentView = (View) menubody.getParent();
			int parent_Height = parentView.getHeight();
			// The menu is placed at the bottom only if the space below y_interval exceeds the menu
			// height plus 20. For example, with parent height 1200 and menu height 300, y_interval
			// 600 leaves 600 > 320, so it aligns to the bottom; y_interval 1000 leaves 200, so it
			// centers vertically.
			if (parent_Height - y_interval > menubody.getHeight() + 20) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			menubody.setLayoutParams(lp);
		}

	}

}
