/*
 * Reader action whose run ignores its arguments and calls the reader view's handleAction.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;

public class ReaderRunAction extends ReaderAction {

	public ReaderRunAction(ZWoReaderApp baseActivity) {
		super(baseActivity);
	}

	@Override
	protected void run(Object... params) {
		app.getReaderView().handleAction();
	}

}
