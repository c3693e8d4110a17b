/*
 * Copies the selected text to the system clipboard, clears the selection, shows a toast built from
 * the "textInBuffer" resource with %s replaced by the clipboard's contents, and logs a statistics
 * event.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;

import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.util.UIUtil;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

//复制文字
public class CopyTextAction extends ReaderAction {

  public CopyTextAction(ZWoReader baseActivity, ZWoReaderApp fbreader) {
    super(baseActivity, fbreader);
  }

  @Override
  protected void run(Object... params) {
    // The text is read first because the selection is cleared on the next line.
    final String text = readerApp.getTextView().getSelectedText();
    readerApp.getTextView().clearSelection();
    ClipboardManager  clipboardManager =
                (ClipboardManager) ((ZLAndroidApplication) activity.getApplication())
                        .getSystemService(Context.CLIPBOARD_SERVICE);
    clipboardManager.setText(text);
    UIUtil.showToast(activity, ZLResource.resource("selection").getResource(
            "textInBuffer").getValue().replace("%s", clipboardManager.getText()));
    StatisticsHelper.logEvent("049", "0047");
  }
}
