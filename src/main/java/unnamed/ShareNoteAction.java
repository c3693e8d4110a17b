/*
 * Sends a note's text to the share screen for the book whose source and index were given at
 * construction. A book with no index gets an unsupported toast. When ServiceCtrl has no login
 * result, the user is sent to the login screen instead. Otherwise the source, the index, the
 * static noteText and the fixed text source "local_note" are passed as extras. noteText is not
 * cleared here, so other code must set it before each run.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZShareOtherActivity;

/**
 * 分享笔记的行为类
 */
public class ShareNoteAction extends ReaderAction {
	/**
	 * 要分享的笔记文字
	 */
	public static String noteText = "";
	private int cntSource;
	private String cntIndex;

	public ShareNoteAction(ZWoReader baseActivity, ZWoReaderApp fbreader,
			int cntSource, String cntIndex) {
		super(baseActivity, fbreader);
		this.cntSource = cntSource;
		this.cntIndex = cntIndex;
	}

	/**
	 * 分享
	 */
	@Override
	protected void run(Object... params) {

		if (TextUtils.isEmpty(cntIndex)) {
			activity.showShortToast("该书籍暂不支持分享！");
		} else if (ServiceCtrl.loginRes == null) {
			Intent intent = new Intent(activity, ZLoginActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, ZShareOtherActivity.class);
			intent.putExtra("cntsource", cntSource);
			intent.putExtra("cntindex", cntIndex);
			intent.putExtra("noteString", noteText);
			intent.putExtra("textsource", "local_note");
			activity.startActivity(intent);
			// Logged only when the share screen is actually started.
			StatisticsHelper.logEvent("049", "0046");
		}
	}

}
