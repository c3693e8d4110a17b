/*
 * Shows an AlertDialog whose content is replaced by a custom layout, and starts a countdown timer
 * once it appears. The title, message and hidden-title flag must be set before show(), which reads
 * them once while filling the layout's views. setContainerBackground has an effect only after
 * show() has found the container. The timer and the click listener are given this object and reach
 * the dialog and footer view through the static getters.
 */
package unnamed;

import com.unicom.zworeader.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.readercore.view.CountDownDialogTimer;
import com.unicom.zworeader.readercore.view.CountDownDialogClickListener;

/**
 * 带倒计时的提示框
 */

public class CountDownTipDialog {
  private String title;
  private String message;
  private AlertDialog.Builder dialogBuilder;
  private TextView titleView;
  private TextView messageView;
  private int layoutRes;
  private AlertDialog dialog;
  private CountDownTimer timer;
  private boolean titleHidden = false;
  private LinearLayout container;

  public static AlertDialog getDialog(CountDownTipDialog countDownTipDialog) {
	    return countDownTipDialog.dialog;
	}
  public static TextView getFooterView(CountDownTipDialog countDownTipDialog) {
		    return countDownTipDialog.footerView;
		}
  private TextView footerView;

  public CountDownTipDialog(Context context, int layoutRes) {
    dialogBuilder = new AlertDialog.Builder(context);
    this.layoutRes = layoutRes;
    // Counts down 4000 ms in 1000 ms steps; it is created once here and started at the end of each
    // show().
    timer = new CountDownDialogTimer(this, 4000L, 1000L);
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setContainerBackground(int res) {
    if (container != null) {
      container.setBackgroundResource(res);
    }
  }

  public void hideTitle() {
    titleHidden = true;
  }

  public void show() {
    // Each call creates a new dialog from the same builder, and the layout is set only after
    // show() so it replaces the dialog's content.
    dialog = dialogBuilder.create();
    dialog.show();
    // With layoutRes 0 a plain builder dialog is shown, none of the view fields are set, and the
    // timer still starts.
    if (layoutRes != 0) {
      Window window = dialog.getWindow();
      window.setContentView(layoutRes);
      titleView = (TextView) window.findViewById(R.id.tip_dialog_title);
      messageView = (TextView) window.findViewById(R.id.tip_dialog_message);
      footerView = (TextView) window.findViewById(R.id.tip_dialog_footerview);
      container = (LinearLayout) window.findViewById(R.id.tip_dialog_container);
      // Hiding blanks the title and switches the container to the no-title background, but a
      // non-empty title set earlier still overwrites the blank text below.
      if (titleHidden) {
        titleView.setText("");
        container.setBackgroundResource(R.drawable.tip_dialog_bg_no_title);
      }
      window.findViewById(R.id.tip_dialog_container).setOnClickListener(new CountDownDialogClickListener(this));

      // A null or empty value leaves the text from the layout in place.
      if (!TextUtils.isEmpty(message))
        messageView.setText(message);

      if (!TextUtils.isEmpty(title))
        titleView.setText(title);
    }
    timer.start();
  }

}
