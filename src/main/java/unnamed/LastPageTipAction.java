/*
 * Runs when the reader reaches the last page. With a non-blank content index and the tip flag set,
 * it opens the last-page tip screen with the source, index and book title, then closes the reader.
 * Otherwise it shows a short last-page toast and sets BookUtil.enableCache.
 */
package unnamed;

import android.os.Bundle;

import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.ui.activity.V3ReadLastPageTipActivity;
import com.unicom.zworeader.widget.CustomToast;

public class LastPageTipAction extends ReaderAction {

	private int cntSource;
	private String cntIndex;
	private boolean showLastPageTip;
	
	public LastPageTipAction(ZWoReader reader, ZWoReaderApp readerApp,final int cntSource,
			final String cntIndex,final boolean showLastPageTip) {
		super(reader, readerApp);
		this.cntSource=cntSource;
		this.cntIndex =cntIndex;
		this.showLastPageTip =showLastPageTip;
	}

	@Override
	protected void run(Object... params) {
		
		if(cntIndex!=null && cntIndex.trim().length()>0&&showLastPageTip){
			Bundle data = new Bundle();
			data.putInt("cntsource",cntSource);
			data.putString("cntindex", cntIndex);
			data.putString("cntname", readerApp.bookModel.book.getTitle());
			// Uses request code 1111; realFinish follows at once, so the reader closes right after
			// the tip screen is started.
			reader.startActivityForResult(V3ReadLastPageTipActivity.class,data,1111);
			reader.realFinish();
		}else{
			CustomToast.showToast(reader, "已到最后一页", 2000);
			BookUtil.enableCache=true;
		}
	}
}
