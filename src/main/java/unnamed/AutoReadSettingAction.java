/*
 * Reader action that opens the auto-read settings screen with a plain startActivity call, so no
 * result comes back to the reader; run parameters are ignored.
 */
package unnamed;

import android.content.Intent;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.setting.ZAutoReadSettingActivity;

public class AutoReadSettingAction extends ReaderAction {

	public AutoReadSettingAction(ZWoReader reader, ZWoReaderApp readerApp) {
		super(reader, readerApp);
	}
	
	@Override
	protected void run(Object... params) {
		Intent actionIntent = new Intent(reader.getApplicationContext(), ZAutoReadSettingActivity.class);
		reader.startActivity(actionIntent);
	}
	
	
}
