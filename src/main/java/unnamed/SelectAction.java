package unnamed;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.view.ZWoReader;

/**
 * Starts selecting text: the word at the given point (x, y), or the first word of the page,
 * becomes the selection, its end can then be dragged, and the selection panel opens.
 */
public class SelectAction extends ReaderAction {
	public SelectAction(ZWoReader reader, ZWoReaderApp readerApp) {
		super(reader, readerApp);
	}

	@Override
	protected void run(Object... params) {
		final ZWoView view = readerApp.getTextView();
		final boolean selected = params.length >= 2 && params[0] instanceof Integer && params[1] instanceof Integer
				? view.selectAt((Integer) params[0], (Integer) params[1])
				: view.selectFirstWord();
		if (selected) {
			view.setSelectionMode(TextSelectionMode.EndCursor);
			reader.showSelectionPanel();
		}
	}
}
