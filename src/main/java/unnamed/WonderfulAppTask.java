/*
 * Sends a WonderfulAppReq and receives a WonderfulAppRes through BaseBusiness, using the UI
 * callback name and target the caller gives.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.WonderfulAppReq;
import com.unicom.zworeader.model.response.WonderfulAppRes;

public class WonderfulAppTask extends BaseBusiness<WonderfulAppRes> {

    public WonderfulAppTask(Context context, String uiCallbackName, Object uiCallbackTarget) {
        super(context, uiCallbackName, uiCallbackTarget);
    }

    @Override
    public CommonReq buildRequest() {

        // The request's second argument is the string form of the inherited target field, so that
        // field must not be null here.
        return new WonderfulAppReq("WonderfulAppReq",target.toString());
    }
}
