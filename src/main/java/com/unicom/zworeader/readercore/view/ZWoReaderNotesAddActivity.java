/*
 * Lets the user write a note on selected text in the reader, either a new note or an edit of a
 * stored one. init reads the intent extras: a non-empty notesId loads that note from BookDatabase
 * and prefills its text; otherwise the selected words come from the selectwords extra. On commit,
 * onClick rejects blank text and refuses when notes are disabled or reading is offline-only. It
 * then either updates the loaded note or creates, stores and registers a new one at the current
 * selection, and closes the screen.
 */
package com.unicom.zworeader.readercore.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bean.BookNote;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3BaseActivity;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.BookDatabase;
import unnamed.NoteEntry;
import unnamed.TextPosition;

/**
 * 
 * <br>
 * 类描述: 添加笔记<br>
 * 功能详细描述:<br>
 */
public class ZWoReaderNotesAddActivity extends V3BaseActivity implements
		OnClickListener {
	
	/** 日志输出用TAG */
	private static final String TAG = "ZWoReaderNotesAddActivity";
	private Button btnCommit;
	private Button btnCancel;
	private TextView tvSelectedWords;
	private EditText etMyNote;
	
	private LinearLayout llback;
	private TextView tvTitle;
	private Button tvBack;
	private String selectwords;
	// 笔记内容
	private String readerNote = " ";
	// 笔记ID
	private String notesId;
	final ZWoReaderApp zworeader = (ZWoReaderApp) ZWoReaderApp.getInstance();
	/**
	 * Set in init when editing, or in onClick when a new note is created; later writes go through
	 * it.
	 */
	BookNote bNote;
	private ZLAndroidApplication mApp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires a window feature to be requested before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zmynotesadd);
		super.onCreate(savedInstanceState);
		ZLAndroidApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void findViewById() {
		btnCommit = (Button) findViewById(R.id.btnCommit);
		btnCancel = (Button) findViewById(R.id.notesbutcancel);
		tvSelectedWords = (TextView) findViewById(R.id.tvSelectedWords);
		etMyNote = (EditText) findViewById(R.id.etMyNote);

		llback = (LinearLayout) findViewById(R.id.top_back_layout);
		tvTitle = (TextView) findViewById(R.id.top_title);
		tvBack = (Button) findViewById(R.id.top_back);
	}

	@Override
	protected void setListener() {
		btnCommit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		llback.setOnClickListener(this);
		tvBack.setOnClickListener(this);
	}

	@Override
	protected void init() {
	
		Bundle extras = getIntent().getExtras();
		notesId = extras.getString("notesId");
		// TextUtils.isEmpty treats both a null id and an empty id as a new note.
		if (!TextUtils.isEmpty(notesId)) {
			LogUtil.d("notesID", notesId);
			bNote = BookDatabase.getInstance().getNote(notesId);
			selectwords = bNote.getSelectedText();
			readerNote = bNote.getNoteText();
			etMyNote.setText(readerNote);
		} else {
			selectwords = extras.getString("selectwords");
		}
		tvSelectedWords.setText(selectwords);
		
		mApp = (ZLAndroidApplication) getApplication();
		
		tvTitle.setText("笔记");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCommit:
			String myNote = etMyNote.getText().toString();
			// Trimming first means input of only spaces counts as empty. Such input is refused
			// with a toast and the screen stays open.
			myNote = myNote.trim();
			if (TextUtils.isEmpty(myNote)) {
				CustomToast.showToastCenter(ZWoReaderNotesAddActivity.this,
						"笔记内容不能为空，请您重新输入。", Toast.LENGTH_SHORT);
			}
			else {
				// The toast uses the application context because this activity finishes right
				// away. The break leaves the switch without saving.
				if (!ScrollingPreferences.getInstance().notesEnabled.getValue()
						|| ScrollingPreferences.getInstance().offlineOnly.getValue()) {
					CustomToast.showToastCenter(mApp.getApplicationContext(), "对不起，网络图书无法添加笔记，请下载到本地阅读！",
							Toast.LENGTH_LONG);
					finish();
					break;
				}
	
				final ZWoReaderApp zworeader = (ZWoReaderApp) ZWoReaderApp.getInstance();
				if (!TextUtils.isEmpty(notesId)) {
					// Editing keeps the note's identity and selected text. It replaces only the
					// note text and marks the note dirty before update stores it.
					bNote.setDirty(true);
					bNote.setNoteText(myNote);
					bNote.update();
				}
				else {					
					// The selection bounds are read before addNote. They are then used, with the
					// stored note's id cast to int, for both the note manager location and the
					// reading-state entry.
					final TextPosition pos1 = zworeader.getSelectionStart();
					final TextPosition pos2 = zworeader.getSelectionEnd();
					bNote = zworeader.addNote(true, myNote);
					bNote.setDirty(true);
					bNote.insert();
					zworeader.getNoteManager().addNoteLocation(pos1, pos2, (int) bNote.getId());
					zworeader.readingState.noteEntries.add(new NoteEntry(pos1, pos2, (int) bNote.getId()));
					// flush runs only after both records point to the new note; then the reader's
					// selection panel is hidden.
					zworeader.getNoteManager().flush();
					ZWoReader.instance.hideSelectionPanel();
				}
				
				CustomToast.showToastCenter(ZWoReaderNotesAddActivity.this, "笔记信息添加成功！",
						Toast.LENGTH_SHORT);
				
				back();
			}
			break;
		case R.id.top_back:
		case R.id.top_back_layout:
		case R.id.notesbutcancel:
			back();
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes without saving. Returning false reports the key as not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}
	
	private void back() {
		finish();
	}

}
