package unnamed;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.SearchHotwordReq;
import com.unicom.zworeader.model.response.SearchHotwordRes;

import java.util.List;

/**
 * Carries the hot-word request of the search screen: sends it under code 128 and, when its
 * result has arrived (ServiceCtrl's handler calls call(128)), takes the words from the stored
 * response and tells the screen's callback.
 */
public class CallbackDispatcher implements UICallback {
	private static CallbackDispatcher instance;
	private static UICallback callback;
	private String[] hotwords = new String[0];

	public static synchronized CallbackDispatcher getInstance() {
		if (instance == null) {
			instance = new CallbackDispatcher();
		}
		return instance;
	}

	public static void setCallback(UICallback uiCallback) {
		callback = uiCallback;
	}

	/**
	 * Asks for one page of 8 hot words; the page is the request's pagenum.
	 */
	public void requestHotword(SearchHotwordReq req) {
		Object[] params = new Object[] { req.getSource(), req.getPagenum(), 8 };
		RequestDispatcher.getInstance().enqueue(RequestDispatcher.CODE_128, params, ServiceCtrl.getOrCreateInstance());
	}

	@Override
	public void call(short code) {
		if (code == RequestDispatcher.CODE_128) {
			SearchHotwordRes res = ServiceCtrl.getOrCreateInstance().getSearchHotwordRes();
			if (res != null && res.getMessage() != null) {
				List<String> words = res.getMessage();
				hotwords = words.toArray(new String[words.size()]);
			}
		}
		if (callback != null) {
			callback.call(code);
		}
	}

	public String[] getHotwords() {
		return hotwords;
	}
}
