/*
 * Starts sharing the current book. With no content index it shows a not-supported toast. With no
 * login response it sends the user to the login screen. Otherwise it opens the share screen with
 * the content source, index and a "local" text source, then logs a statistics event.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZShareOtherActivity;

public class ShareBookAction extends ReaderAction {

	private String cntIndex;
	private int cntSource;

	public ShareBookAction(ZWoReader reader, ZWoReaderApp readerApp, int cntSource,String cntIndex) {
		super(reader, readerApp);
		this.cntSource=cntSource;
		this.cntIndex = cntIndex;
	}

	
	@Override
	protected void run(Object... params) {
		if(TextUtils.isEmpty(cntIndex)){
			reader.showShortToast("该书籍暂不支持分享！");
			return;
		}else if(ServiceCtrl.loginRes==null){
			Intent intent = new Intent(reader, ZLoginActivity.class);
			reader.startActivity(intent);
		}else{
			Intent intent = new Intent(reader, ZShareOtherActivity.class);
			intent.putExtra("cntsource", cntSource);
			intent.putExtra("cntindex", cntIndex);
			intent.putExtra("textsource", "local");
			reader.startActivity(intent);
			// The event is logged only after the share screen has been started, not on the toast
			// or login paths.
			StatisticsHelper.logEvent("049","0046");
		}
		
	}

}
