package com.unicom.zworeader.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.BookDao;
import unnamed.DownloadDao;
import unnamed.ListViewUtil;
import unnamed.ListenBookNavigator;
import unnamed.OfficeFileHandle;

/**
 * Click handler of an ordinary book cell. pos is the cell index within the row, used to find the
 * cover for the animation.
 */
class BookShelfRecentAdpter$4
  implements View.OnClickListener
{
  final BookShelfRecentAdpter adapter;
  final AllBookInfo allBookInfo;
  final int pos;
  final int catalog;
  final int cntType;
  final ZLAndroidApplication application;

  BookShelfRecentAdpter$4(BookShelfRecentAdpter adapter, AllBookInfo allBookInfo, int pos, int catalog, int cntType, ZLAndroidApplication application)
  {
    this.adapter = adapter;
    this.allBookInfo = allBookInfo;
    this.pos = pos;
    this.catalog = catalog;
    this.cntType = cntType;
    this.application = application;
  }

  @Override
  public void onClick(View paramView)
  {
    // Any reader activity still open is finished first, even when the click is then dropped as too
    // quick.
    if (ZLAndroidApplication.getInstance().getReaderActivity() != null)
      ZLAndroidApplication.getInstance().getReaderActivity().finish();
    // ignore repeated quick clicks
    if (!ListViewUtil.isQuickClick(2))
    {
      ListenBookNavigator navigator = ListenBookNavigator.getInstance();
      navigator.setActivity(this.adapter.hostActivity);
      String cntName = allBookInfo.getBookname();
      String cntIndex = DownloadDao.getCntIndex(cntName);
      CntdetailMessage cntDetailMsg = new CntdetailMessage();
      cntDetailMsg.setCntname(cntName);
      // Local books open by the category set in getView. Office and pdf files go to the office
      // plugin, txt and epub open in the reader with the animation, and any other category does
      // nothing.
      if (2 == allBookInfo.getDownType())
      {
        // local book
        if (!TextUtils.equals(allBookInfo.getFileCategory(), "office") && !TextUtils.equals(allBookInfo.getFileCategory(), "pdf"))
        {
          if ((TextUtils.equals(allBookInfo.getFileCategory(), "txt")) || (TextUtils.equals(allBookInfo.getFileCategory(), "epub")))
          {
            navigator.openReader(allBookInfo, "", false);
            this.adapter.startPerspectiveAnimation(paramView, pos, allBookInfo, navigator);
          }
        }
        else
        {
          OfficeFileHandle.openFile(this.adapter.windowActivity, allBookInfo.getFilePath(), new BookShelfRecentAdpter$OfficePluginClosedListener(this.adapter, allBookInfo));
        }
      }
      else if (allBookInfo.getFlag().equals("0"))
      {
        // Category 4 clears the book's new mark before opening, and content type 5 then opens it
        // as audio.
        if (4 == catalog)
        {
          BookDao.updateShowNew(allBookInfo.getBook_id(), 0);
          if (5 == cntType)
          {
            navigator.openAudioBook(allBookInfo);
          }
          else
          {
            // progressDialog is shown only if something has assigned it.
            if (this.adapter.progressDialog != null)
              this.adapter.progressDialog.show();
            if (navigator.openBook(allBookInfo, application, false))
              this.adapter.startPerspectiveAnimation(paramView, pos, allBookInfo, navigator);
          }
        }
        else if (5 == catalog)
        {
          navigator.openAudioBook(allBookInfo);
        }
        else
        {
          if (this.adapter.progressDialog != null)
            this.adapter.progressDialog.show();
          navigator.openReader(allBookInfo, cntIndex, false);
          this.adapter.startPerspectiveAnimation(paramView, pos, allBookInfo, navigator);
          application.setCntdetailMessage(cntDetailMsg);
        }
      }
      else
      {
        // 下架
        navigator.openBookDetail(allBookInfo);
      }
    }
  }
}
