package unnamed;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;

/**
 * Goes back from the book to the bookshelf (asking first whether an online book is to be put on
 * the shelf).
 */
public class LibraryAction extends ReaderAction {
	public LibraryAction(ZWoReader reader, ZWoReaderApp readerApp) {
		super(reader, readerApp);
	}

	@Override
	protected void run(Object... params) {
		reader.finishReader();
	}
}
