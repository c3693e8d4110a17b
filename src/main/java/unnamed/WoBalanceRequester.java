package unnamed;

import android.app.Activity;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.AccountInfoBusiness$getWoBalanceNumberImpl;

/**
 * Asks for the logged-in account's balance (阅点) on behalf of an activity page and hands the
 * number to the page's callback, which then decides how to pay.
 */
public class WoBalanceRequester {

	private final Activity activity;
	private final String activityId;
	private final AccountInfoBusiness$getWoBalanceNumberImpl callback;

	public WoBalanceRequester(Activity activity, String activityId, AccountInfoBusiness$getWoBalanceNumberImpl callback) {
		this.activity = activity;
		this.activityId = activityId;
		this.callback = callback;
	}

	public void request() {
		LogUtil.d("WoBalanceRequester", "balance for activity " + activityId);
		AccountInfoBusiness business = AccountInfoBusiness.getInstance(activity);
		business.setImpl_getWoBalance(callback);
		business.requestAccoutInfo(true);
	}
}
