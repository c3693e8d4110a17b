package com.unicom.zworeader.ui;

import android.content.DialogInterface;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.widget.CustomToast;

/**
 * Confirms a download. The toast appears at once, before the request is sent.
 */
class ZBookDetailActivity$5
  implements DialogInterface.OnClickListener
{
  final ZBookDetailActivity activity;

  ZBookDetailActivity$5(ZBookDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    CustomToast.showToastCenter(this.activity, "已加入下载列表正在下载，请稍候...", 0);
    ReadDownloadReq req = new ReadDownloadReq();
    req.setCntsource(this.activity.cntsource);
    req.setCnindex(this.activity.cm.getCntindex());
    req.setSource(Correspond.sourceId);
    // productpkgindex is read from the class, not this instance. The request type is always 0
    // here.
    req.setProductpkgindex(ZBookDetailActivity.productpkgindex);
    req.setType(0);
    this.activity.service.sendReadDownload(req);
  }
}
