/*
 * Acts on the text region the reader has selected. For a hyperlink region it hides the selection
 * border, repaints and branches on the link's type: 1 opens an internal link through the reader
 * app, 2 goes to openLink and 3 shows a footnote panel for the region. Image regions get the same
 * border hiding and repaint, and text souls and other kinds get no handling.
 */
package unnamed;

import android.content.Intent;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion.Soul;

public class TextRegionAction extends ReaderAction {

	public TextRegionAction(ZWoReader reader, ZWoReaderApp readerApp) {
		super(reader, readerApp);
	}

	@Override
	public boolean isEnabled() {
		return readerApp.getTextView().getSelectedRegion() != null;
	}

	@Override
	protected void run(Object... params) {
		final ZLTextRegion region = readerApp.getTextView().getSelectedRegion();
		if (region != null) {
			final Soul soul = region.getSoul();
			if (soul instanceof LinkSoul) {
				readerApp.getTextView().hideSelectedRegionBorder();
				readerApp.getViewWidget().repaint();
				final TextElement element = ((LinkSoul)soul).hyperlink;
				// Any other type falls through the switch with no action, after the border has
				// already been hidden.
				switch (element.type) {
				case 1:
					readerApp.openInternalLink(element.id);
					break;
				case 2:
					openLink(element.id);
					break;
				case 3:
					reader.showFootnoteItemPanel(element.id, region);
					break;
				}
			} else if (soul instanceof ImageSoul) {
				readerApp.getTextView().hideSelectedRegionBorder();
				readerApp.getViewWidget().repaint();
				
				final String s = ((ImageSoul)soul).image.url;
				
				if (s == null ) return;

				try
				{
				    Intent intent = new Intent();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			} else if (soul instanceof TextSoul) {
			}
		}
	}

	private void openLink(String link) {
	}
}
