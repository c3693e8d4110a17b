/*
 * Runnable that positions a footnote popup panel at a text region, then asks the reader app to
 * show the popup with the id "FootnoteItemPopupPanel". Positioning happens before showing.
 */
package com.unicom.zworeader.readercore.view;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;

import unnamed.FootnotePopupPanel;

public class FootnoteItemPopupPanelTask
    implements Runnable
{

    public FootnoteItemPopupPanelTask(FootnotePopupPanel footnotepopuppanel, ZLTextRegion zltextregion)
    {
        panel = footnotepopuppanel;
        region = zltextregion;
    }

    public void run()
    {
        panel.position(region);
        ((ZWoReaderApp)ZWoReaderApp.getInstance()).showPopup("FootnoteItemPopupPanel");
    }

    final FootnotePopupPanel panel;
    final ZLTextRegion region;
}
