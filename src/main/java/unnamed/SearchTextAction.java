/*
 * Reader action that opens the in-book text search screen with a plain startActivity from the
 * application context; nothing is passed along and no result is awaited.
 */
package unnamed;

import android.content.Intent;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZSearchReadTextActivity;
import com.unicom.zworeader.readercore.view.ZWoReader;

public class SearchTextAction extends ReaderAction {

	public SearchTextAction(ZWoReader reader, ZWoReaderApp readerApp) {
		super(reader, readerApp);
	}

	@Override
	protected void run(Object... params) {
		Intent actionIntent = new Intent(reader.getApplicationContext(), ZSearchReadTextActivity.class);
		reader.startActivity(actionIntent);
	}

}
