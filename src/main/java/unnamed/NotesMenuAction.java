/*
 * Opens the notes menu screen for a result with request code 1. The static noteId, when non-zero,
 * is sent as notesId, and yStart always goes as the string extra y_start. Both statics are reset
 * to 0 after the launch, so other code must set them before each run; a yStart that was never set
 * is sent as "0".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.ZWoReaderNotesMenuActivity;

public class NotesMenuAction extends ReaderAction {
	public static int noteId = 0;
	public static int yStart = 0;
	public NotesMenuAction(ZWoReader baseActivity, ZWoReaderApp fbreader) {
		super(baseActivity, fbreader);
	}

	@Override
	protected void run(Object... params) {
		Intent intent = new Intent(activity.getApplicationContext(), ZWoReaderNotesMenuActivity.class);
		Bundle bundle = new Bundle();
		if(noteId!=0){
			bundle.putString("notesId",""+noteId);
		}
		bundle.putString("y_start", yStart+"");
		intent.putExtras(bundle);
		LogUtil.d("oncnick" ,noteId+"................");
		
		activity.startActivityForResult(intent,1);		
		noteId = 0;
		yStart = 0;
	}

}
