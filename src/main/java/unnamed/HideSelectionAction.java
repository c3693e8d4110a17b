/*
 * Action that asks the reader activity to hide its text selection panel; any params passed to run
 * are ignored.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;

public class HideSelectionAction extends ReaderAction {
	public HideSelectionAction(ZWoReader baseActivity, ZWoReaderApp fbreader) {
		super(baseActivity, fbreader);
	}
	
	@Override
	protected void run(Object... params) {
		activity.hideSelectionPanel();
	}
}
