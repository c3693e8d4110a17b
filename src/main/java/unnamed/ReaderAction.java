package unnamed;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;

/**
 * An action of the reader, registered by name in ZWoReaderApp and run from menus, popups and
 * gestures. It knows the reader screen (activity, also named reader) and the reader application
 * (readerApp, also named app).
 */
public abstract class ReaderAction extends ZLApplication.ZLAction {
	protected final ZWoReader activity;
	protected final ZWoReader reader;
	protected final ZWoReaderApp readerApp;
	protected final ZWoReaderApp app;

	public ReaderAction(ZWoReader activity, ZWoReaderApp readerApp) {
		this.activity = activity;
		this.reader = activity;
		this.readerApp = readerApp;
		this.app = readerApp;
	}

	/** An action that needs no screen. */
	public ReaderAction(ZWoReaderApp readerApp) {
		this(null, readerApp);
	}
}
