/*
 * Opens the image in the reader's selected text region in a separate viewer activity. isEnabled
 * and run both read the text view's selected region. run acts only when that region's soul is an
 * image: it hides the selection border, repaints, passes the image URL as the intent data and
 * stores the image object in the static lastImage field.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.image.ImageViewActivity;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion.Soul;

public class ImageViewAction extends ReaderAction {


	public ImageViewAction(ZWoReader reader, ZWoReaderApp readerApp) {
		super(reader, readerApp);
	}

	@Override
	public boolean isEnabled() {
		return readerApp.getTextView().getSelectedRegion() != null;
	}
	 /**
	  * Written just before the viewer is started and never cleared here, so it keeps the last
	  * image opened.
	  */
	 public static PageImage lastImage = null;

	@Override
	protected void run(Object... params) {
		final ZLTextRegion region = readerApp.getTextView().getSelectedRegion();
		if (region != null) {
			final Soul soul = region.getSoul();
			if (soul instanceof ImageSoul) {
				readerApp.getTextView().hideSelectedRegionBorder();
				readerApp.getViewWidget().repaint();
				
				final String s = ((ImageSoul)soul).image.url;
				
				if (s == null ) return;

				try
				{
				    Intent intent = new Intent();
				    	intent.setClass(reader, ImageViewActivity.class);
				    intent.setData(Uri.parse(s));
				    // SINGLE_TOP reuses a viewer already at the top of the stack instead of
				    // stacking another one.
				    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				    lastImage =   ((ImageSoul)soul).image;
				    reader.startActivity(intent);
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		}
	}
}
