package unnamed;

import android.content.Context;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.DownloadConfigReq;

/**
 * Sends the user's and device's details after a log in (DownloadConfigReq, mission 1066) off the
 * calling thread. The answer is kept by ServiceCtrl (getDownloadConfig) and reported to the
 * request's own callback.
 */
public class DownloadConfigTask extends Thread {

	private final Context context;
	private final DownloadConfigReq req;

	public DownloadConfigTask(Context context, DownloadConfigReq req) {
		super("DownloadConfigTask");
		this.context = context;
		this.req = req;
	}

	@Override
	public void run() {
		if (req == null) {
			return;
		}
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		if (context != null) {
			serviceCtrl.setContext(context);
		}
		serviceCtrl.sendDownloadConfig(req);
	}
}
