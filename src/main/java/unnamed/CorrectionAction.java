/*
 * Opens the error-correction screen for the selected text, taking the book index, book name,
 * chapter number and chapter title from the static ZWoReader instance. The checks run in order: a
 * book with no index gets an unsupported toast, an empty selection asks the user to select text,
 * and a user who is not logged in is sent to the login screen. Only when all three pass are the
 * selection and book details passed as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.ui.ZCorrectActivity;
import com.unicom.zworeader.ui.ZLoginActivity;

public class CorrectionAction extends ReaderAction {
	private String content;
	private String cntIndex;
	private String cntName;
	private String chapterSeno;
	private String chapterTitle;

	public CorrectionAction(ZWoReader baseActivity, ZWoReaderApp fbreader) {
		super(baseActivity, fbreader);
	}

	@Override
	protected void run(Object... params) {
		content = readerApp.getTextView().getSelectedText();
		cntIndex = ZWoReader.instance.cntindex;
		// When cm is null, cntName is not reset, so it keeps any value from an earlier run of this
		// object.
		if(ZWoReader.instance.cm != null){
			cntName = ZWoReader.instance.cm.getCntname();
		} 
		chapterSeno = ZWoReader.getChapterseno();
		chapterTitle = ZWoReader.instance.chaptertitle;

		if (TextUtils.isEmpty(cntIndex)) {
			activity.showShortToast("该书籍暂不支持纠错！");
		} else if(TextUtils.isEmpty(content)) {
			activity.showShortToast("请选中需提交纠错的内容");
		}else if (!UserUtil.isLoggedIn()) {
			Intent intent = new Intent(activity, ZLoginActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, ZCorrectActivity.class);
			intent.putExtra("cntindex", cntIndex);
			intent.putExtra("cntname", cntName);
			intent.putExtra("chapterseno", chapterSeno);
			intent.putExtra("chaptertitle", chapterTitle);
			intent.putExtra("content", content);
			activity.startActivity(intent);
		}
	}

}
