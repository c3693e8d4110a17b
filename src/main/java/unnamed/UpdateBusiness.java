package unnamed;

import android.content.Context;

/**
 * The update check of the settings screen's update service; the same request as ClientUpdater.
 */
public class UpdateBusiness extends ClientUpdater {

	private static UpdateBusiness instance;

	private UpdateBusiness(Context context) {
		super(context);
	}

	public static synchronized UpdateBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateBusiness(context != null ? context.getApplicationContext() : null);
		}
		return instance;
	}
}
