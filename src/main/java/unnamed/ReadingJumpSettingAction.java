/*
 * Reader action that opens the reading-jump settings screen with startActivityForResult and
 * request code 1, so the reader gets a result callback when that screen finishes.
 */
package unnamed;

import android.content.Intent;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.setting.ZReadingJumpSetActivity;

public class ReadingJumpSettingAction extends ReaderAction {


	public ReadingJumpSettingAction(ZWoReader reader, ZWoReaderApp readerApp) {
		super(reader, readerApp);
	}
	
	@Override
	protected void run(Object... params) {
		Intent actionIntent = new Intent(reader.getApplicationContext(), ZReadingJumpSetActivity.class);
		reader.startActivityForResult(actionIntent, 1);
	}
	
	
}
