/*
 * Shows the reader's selection panel. The action is enabled only while the text view reports a
 * selection start, and run simply asks the reader to show the panel.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;

public class SelectionPanelAction extends ReaderAction {
	public SelectionPanelAction(ZWoReader reader, ZWoReaderApp readerApp) {
		super(reader, readerApp);
	}

	@Override
	public boolean isEnabled() {
		return readerApp.getTextView().getSelectionStart() != null;
	}

	@Override
	protected void run(Object... params) {
		reader.showSelectionPanel();
	}
}
