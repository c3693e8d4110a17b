/*
 * Builds the new-feature notice as a V3CustomDialog with a fixed title, a message from a string
 * resource and a single default button, with the confirm layout hidden.
 */
package com.unicom.zworeader.widget.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

public class UpdateAlertDialogFragment extends  DialogFragment{
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // 使用自定义样式创建对话框
    V3CustomDialog alertDialog = new V3CustomDialog(getActivity());
    alertDialog.setTitleText("新功能介绍");
    alertDialog.setMessage(R.string.readpage_menu_robnight);
    alertDialog.showConfirmLayout(false);
    // The click handler is empty, so a press does nothing beyond what V3CustomDialog itself does.
    alertDialog.setDefaultButton("我知道了", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });

    return alertDialog;
  }
}
