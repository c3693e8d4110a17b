package unnamed;

import android.content.Context;

import com.unicom.zworeader.widget.bookopen.BookOpenViewUtils;

/**
 * Density-independent pixels to pixels of this screen (the conversion of BookOpenViewUtils).
 */
public class DensityUtil extends BookOpenViewUtils {
	/** The same as dip2px. */
	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}
}
