/*
 * Handles the reader's menu gesture in one of two ways. If text is selected, run clears the
 * selection and hides the selection panel without opening anything. Otherwise it opens the reader
 * menu for a result, passing as extras the content, chapter, package and source identifiers
 * captured at construction.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.ui.activity.V3ReaderMenuActivity;

public class ReaderMenuAction extends ReaderAction {

	private int cntSource;
	String cntIndex;
	String chapterSeNo;
	String productPkgIndex;
	int bookSource;
	String chapterAllIndex;
	
	public ReaderMenuAction(ZWoReader reader, ZWoReaderApp readerApp,final int cntSource,
			final String cntIndex,final String chapterAllIndex,final String productPkgIndex,final int bookSource,final String chapterSeNo) {
		super(reader, readerApp);
		this.cntSource=cntSource;
		this.cntIndex =cntIndex;
		this.chapterAllIndex =chapterAllIndex;
		this.productPkgIndex =productPkgIndex;
		this.bookSource = bookSource;
		this.chapterSeNo =chapterSeNo;
	}

	@Override
	protected void run(Object... params) {
		
		// Reads the selection from the app singleton rather than from the readerApp field passed
		// in.
		ZWoReaderApp appZw = (ZWoReaderApp) ZWoReaderApp.getInstance();
		String selectedText = appZw.getTextView().getSelectedText();
		// An open selection comes first, so one tap dismisses it and a later tap opens the menu.
		if (selectedText != null && selectedText.length() > 0) {
			appZw.getTextView().clearSelection();
			reader.hideSelectionPanel();
		}else{	
				Intent actionIntent = new Intent(reader.getApplicationContext(), V3ReaderMenuActivity.class);
				Bundle data = new Bundle();
				data.putInt("cntsource", cntSource);
				data.putString("cntindex", cntIndex);
				data.putString("chapterallindex", chapterAllIndex);
				data.putString("productpkgindex", productPkgIndex);
				data.putInt("book_source", bookSource);
				data.putString("chapterseno", chapterSeNo);
				actionIntent.putExtras(data);
				// Request code 1, the same code ReadingJumpSettingAction uses for its screen.
				reader.startActivityForResult(actionIntent, 1);
		}
	}
}
