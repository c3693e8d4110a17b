/*
 * Watches for statistics updates and uploads the text of each one. notifyDatasetChange wraps the
 * buffer in a new StatisticsReq, puts it in the inherited request field and calls execute(), so
 * each notification replaces any earlier request held here. Network-error display is switched off
 * for this request.
 */
package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.utils.LogUtil;
import com.unicom.zworeader.framework.statistics.StatisticsHelper.IStatisticsMsgObserver;
import com.unicom.zworeader.model.response.BaseRes;

/*
   消息通知模式  当统计数据有更新时 notfiyDatasetChanged
 */
public class StatisticsNotifier  extends RecommendBusiness  implements IStatisticsMsgObserver{
	
	
	public StatisticsNotifier(Context context) {
		super(context);
	}

	/* 
	 * 这里不需要处理
	 */
	@Override
	public void onResult(BaseRes res) {
		
	}
	/* 
	 * 统计数据更新时 执行统计上传操作
	 * @see com.unicom.zworeader.framework.statistics.StatisticsHelper.IStatisticsMsgObserver#notifyDatasetChange(java.lang.String)
	 */
	@Override
	public void notifyDatasetChange(String buff) {
		
		LogUtil.i("notifyDatasetChange",buff);
		
		StatisticsReq  statisticsReq=new StatisticsReq("StatisticsInfoReq", "StatisticsBusiness");
		statisticsReq.setInfo(buff);
		statisticsReq.setShowNetErr(false);
		this.request=statisticsReq;
		execute();
	}

}
