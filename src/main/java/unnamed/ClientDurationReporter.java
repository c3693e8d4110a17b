/*
 * Runnable that reports session usage. It gathers traffic in KB since the stored starting count,
 * seconds since the client was entered, the user id and name, the OS version, and device and
 * network identifiers. It packs these into a CommitClientdurationReq and submits it through
 * Correspond. A null Correspond passed to the constructor is replaced with a new one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.model.request.CommitClientdurationReq;

/**
 * 客户端时长汇报
 */
public class ClientDurationReporter implements Runnable{
    private Context context;
    private Correspond correspond;
    
    public ClientDurationReporter(Context context,Correspond correspondtemp){
    	this.context=context;
    	correspond=correspondtemp==null?new Correspond():correspondtemp;
    }
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
    	String value = getMemoryDelta();
		String userid = getUserId();
		String second_duration = getElapsedSeconds();
		String version = "Android ".concat(NetworkUtil.getOsVersion(context));
		// With zero KB of traffic the duration is forced to "0"; for example, 0 KB after 300
		// seconds reports 0 seconds.
		second_duration = Integer.parseInt(value)==0?"0":second_duration;
		CommitClientdurationReq clientdurationreq = new CommitClientdurationReq();
		clientdurationreq.setsecond_duration(second_duration);
		clientdurationreq.setvalue(value);
		clientdurationreq.setuserid(userid);
		clientdurationreq.setuserNum(getUserName());
		clientdurationreq.setversion(version);
		clientdurationreq.setchannelid(NetworkUtil.getChannelId(context));
		clientdurationreq.setimei(NetworkUtil.getImei(context));
		clientdurationreq.setimsi(NetworkUtil.getImsi(context));
		clientdurationreq.setnettypename(NetworkUtil.getNetworkTypeName(context));
		clientdurationreq.setUA(NetworkUtil.getUserAgent(context));
		RequestParams params = new RequestParams();
		params.args = new Object[]{clientdurationreq};
		correspond.commitClientDuration(params);
    }
    /**
     * 内存流量(单位:KB)
     */
	private String getMemoryDelta(){
		// The byte difference is divided by 1024 and truncated, so 5000 bytes becomes 4 KB.
		int traffic=(int) ((WoConfiguration.getInstance().getTrafficBytes()-UserPreferences.getNetworkFlowBegin(context))/1024.0);
		String value = "-1";
		try {
			value = Integer.toString(traffic);
		}catch (Exception e) {
		}
		return value;
	}
	/**
	 * 获取用户Id
	 * @return
	 */
	private String getUserId() {
		// When logged in, Correspond's id is used; otherwise the stored userid preference,
		// defaulting to "0".
		if (ServiceCtrl.loginRes!=null) {
			return Correspond.getUserId();
		}else {
			SharedPreferences preferences = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
			return preferences.getString("userid", "0");
		}
	}
	/**
	 * 时间差（秒）
	 * @return
	 */
	private String getElapsedSeconds(){
		long begintime=UserPreferences.getEnterClientTime(context);
		// Milliseconds since the stored entry time are truncated to whole seconds, so 2500 ms
		// gives "2".
		int time = (int) ((System.currentTimeMillis() - begintime) / 1000);
		return time + "";
	}
	/**
	 * 获取用户名
	 * @return
	 */
	private String getUserName() {
		// The result is "0" when serverName is null, the stored username when serverName is empty,
		// and serverName otherwise. An empty result tries the network fallback, and a result still
		// empty becomes "0".
		String user = "0";
		if (WoConfiguration.serverName != null) {
			if(WoConfiguration.serverName.equals("")){
				SharedPreferences sp = context.getSharedPreferences("UserName", 0);
				user=sp.getString("username", "");
			}else{
				user=WoConfiguration.serverName;
			}
		}
		if("".equals(user)){
			user = NetworkUtil.getFallbackUserName(context);
		}
		if("".equals(user)){//为空时使用0
			user="0";
		}
		return user;
	}
}
