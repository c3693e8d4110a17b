/*
 * Reader action that opens the activity class given at construction, building the intent from the
 * reader's application context; any run parameters are ignored.
 */
package unnamed;

import android.content.Intent;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;

public abstract class ActivityLaunchAction extends ReaderAction {

	private final Class<?> activityClass;

	public ActivityLaunchAction(ZWoReader reader, ZWoReaderApp readerApp, Class<?> activityClass) {
		super(reader, readerApp);
		this.activityClass = activityClass;
	}

	@Override
	protected void run(Object... params) {
		reader.startActivity(new Intent(reader.getApplicationContext(), activityClass));
	}
}
