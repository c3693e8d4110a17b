/*
 * Menu action that fixes the screen orientation to the option string it was built with, stores
 * that option in DisplaySettings and refreshes the view; isChecked marks it as checked when the
 * stored option matches.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;

public class OrientationAction extends ReaderAction {
	private final  String orientation;


	/**
	 * Maps "portrait" and "landscape" to the matching fixed orientation; any other string, null
	 * included, gives unspecified so the system decides.
	 */
	public static void setOrientation(Activity activity, String roentationOption) {
		int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		if ("portrait".equals(roentationOption)) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if ("landscape".equals(roentationOption)) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		activity.setRequestedOrientation(orientation);
	}


	public OrientationAction(ZWoReader reader, ZWoReaderApp readerApp, String option) {
		super(reader, readerApp);
		orientation = option;
	}
	

	@Override
	public CheckState isChecked() {
		// Compares exact strings, so only the action whose option is currently stored shows as
		// checked.
		return orientation.equals(DisplaySettings.getInstance().orientationOption.getValue())
		? CheckState.B3_TRUE : CheckState.B3_FALSE;
	}

	@Override
	protected void run(Object... params) {
		setOrientation(reader, orientation);
		DisplaySettings.getInstance().orientationOption.setValue(orientation);
		readerApp.refreshView();
	}
}
