/*
 * Opens the note-adding screen for a result with request code 1, after logging a statistics event.
 * A non-zero id left in the static noteId by other code is sent as the string extra notesId; 0
 * means no id is sent. The field is reset to 0 after the launch, so each id is used for one launch
 * only.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.ZWoReaderNotesAddActivity;

public class NotesAddAction extends ReaderAction {

    public static int noteId = 0;
    public NotesAddAction(ZWoReader baseActivity, ZWoReaderApp fbreader) {
        super(baseActivity, fbreader);
    }

    @Override
    protected void run(Object... params) {
    	StatisticsHelper.logEvent("049", "0048");
    	Intent intent = new Intent(activity.getApplicationContext(), ZWoReaderNotesAddActivity.class);
		Bundle bundle = new Bundle();
		if(noteId!=0){
			bundle.putString("notesId",""+noteId);
		}
		intent.putExtras(bundle);
		LogUtil.d("oncnick" ,noteId+"................");

		activity.startActivityForResult(intent,1);		
		noteId = 0;
    }
    
}
