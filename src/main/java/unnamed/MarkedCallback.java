/*
 * Wraps either a UI callback or a background callback so that a response is passed on only if its
 * request mark still matches the mark the application has recorded under the same key. call reads
 * the latest response from the ServiceCtrl singleton, and backCall reads it from the
 * BackServiceCtrl singleton. Each method looks up the response's RequestMark in the application's
 * mark map and forwards the code only when an entry exists and equals it.
 */
package unnamed;

import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBaseActivity;
import com.unicom.zworeader.ui.callback.OrderActivityCallBack;

public class MarkedCallback implements BackCallback, UICallback {
	private BackCallback backCallback;
	private UICallback uiCallback;
	private ZLAndroidApplication application;
	/**
	 * Fetched once, when the object is created.
	 */
	private ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
	
	
	
	public ZLAndroidApplication getApplication() {
		return application;
	}

	public void setApplication(ZLAndroidApplication application) {
		this.application = application;
	}

	public MarkedCallback(UICallback uiCallback,ZLAndroidApplication application){
		this.uiCallback = uiCallback;
		this.application = application;
	}

	public MarkedCallback(BackCallback backCallback,ZLAndroidApplication application){
		this.backCallback = backCallback;
		this.application = application;
	}
	@Override
	public void call(short code) {
		BaseRes br = service.getBaseRes();
		if (br != null) {
			RequestMark rm = br.getRequestMark();
			RequestMark check = application.getRequestMarks().get(
					rm.getKey());
			// A missing entry or a differing mark drops the response without any notice to the
			// wrapped callback.
			if (check != null && rm.equals(check)) {
				this.uiCallback.call(code);
			}
		} else {
			//在错误的时候dofail
			if(this.uiCallback instanceof OrderActivityCallBack){
				((OrderActivityCallBack) this.uiCallback).dofail();
			}
			// This check is independent of the one above it. A callback of neither type gets no
			// notice when the response is null.
			if(this.uiCallback instanceof ZBaseActivity){
				((ZBaseActivity) this.uiCallback).dofail();
			}
		}
	}

	@Override
	public void backCall(short code) {
		// the response being delivered is the one BackServiceCtrl holds
		BaseRes br = BackServiceCtrl.getInstance().getBaseRes();
		if (br != null) {
			RequestMark rm = br.getRequestMark();
			RequestMark check = application.getRequestMarks().get(
					rm.getKey());
			// Same match rule as in call. When there is no response here, nothing is reported.
			if (check != null && rm.equals(check)) {
				this.backCallback.backCall(code);
			}
		}
	}
}
