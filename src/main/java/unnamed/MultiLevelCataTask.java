/*
 * Requests a multi-level catalog for one content index as a MultiLevelCataRes. The caller's UI
 * callback name and target are passed through to BaseBusiness.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.MultiLevelCataReq;
import com.unicom.zworeader.model.response.MultiLevelCataRes;

public class MultiLevelCataTask extends BaseBusiness<MultiLevelCataRes> {

    /**
     * 媒体资源排序索引
     */
    public String cntIndex = "";

    public MultiLevelCataTask(Context context, String uiCallbackName,
                              Object uiCallbackTarget, String cntIndex) {
        super(context, uiCallbackName, uiCallbackTarget);
        this.cntIndex = cntIndex;
        // Turns off the inherited cache flag for this task.
        useCache = false;
    }

    @Override
    public CommonReq buildRequest() {
        MultiLevelCataReq multiLevelCataReq = new MultiLevelCataReq(
                "MultiLevelCataReq", "MultiLevelCataBusiness");
        // Sends the index given to the constructor. The field's empty-string default is always
        // overwritten there.
        multiLevelCataReq.setCntindex(cntIndex);
        return multiLevelCataReq;
    }
}
