/*
 * Starts the note-adding screen for the current selection. The selection's start and end positions
 * are stored on the application singleton as the note's range, and the selected text is sent as
 * the selectwords extra. A statistics event is logged, and the screen is started for a result with
 * request code 1.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.ZWoReaderNotesAddActivity;

// 点击快速写笔记
public class QuickNoteAction extends ReaderAction {
  public QuickNoteAction(ZWoReader baseActivity, ZWoReaderApp fbreader) {
    super(baseActivity, fbreader);
  }

  @Override
  protected void run(Object... params) {
	/**
	 *添加笔记功能；
	 */
	  final String selectedText = readerApp.getTextView().getSelectedText();
	   TextPosition startP=null;
	   TextPosition endP=null;
	   ZWoReaderApp app=(ZWoReaderApp)ZWoReaderApp.getInstance();
	   startP = app.getTextView().getSelectionStart();
	   endP = app.getTextView().getSelectionEnd();

	   // The range is stored on the application before the screen is started, so it is already in
	   // place when that screen runs.
	   app.setNoteStart(startP);
	   app.setNoteEnd(endP);
	   StatisticsHelper.logEvent("049", "0048");
  		Intent intent = new Intent(activity.getApplicationContext(), ZWoReaderNotesAddActivity.class);
		Bundle bundle = new Bundle();
		
		  bundle.putString("selectwords",selectedText);
		  intent.putExtras(bundle);
		  activity.startActivityForResult(intent,1);
  }
}
