/*
 * Long-lived background service that runs timed jobs on a three-thread scheduler and reacts to app
 * broadcasts. onCreate schedules a daily update check at 09:00, a daily fetch of the idle-days
 * setting at 14:00, and a notice poll 30 seconds after start and then every 30 minutes. It also
 * creates the idle timer and registers the receiver. Notice requests go through requestNotice,
 * which starts a RequestnoticeThread; that thread passes each result back into showNotice and
 * saves the static notice indexes. The update handler and the idle timer both end in
 * showSystemNotification, which posts only between 09:00 and 22:00.
 */
package com.unicom.zworeader.framework.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.NoticeReq;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.NoticeMessage;
import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ClientDurationReporter;
import unnamed.DateFormatHelper;
import unnamed.IdleTimer;
import unnamed.NetworkUtil;
import unnamed.NoticeMessageDao;
import unnamed.StringUtil;

/**
 * 后台服务，实现如下功能：
 * 1. 定时检测升级
 * 2. 向服务器请求通知
 * 3. 应用状态改变时执行统计任务
 * 4. 开启空闲计时器，如果计时器时间到则提醒用户启动客户端
 */
public class RemoteService extends Service {
    private static final String TAG = "RemoteService";
    private static final String MORNING_TIME = "09:00:00";
    private static final String AFTERNOON_TIME = "14:00:00";
    private static final long ONE_DAY_MILLIS = 24l * 3600 * 1000;
    /**
     * 默认周期1天
     */
    private static final long ONE_DAY_PERIOD_MILLIS = ONE_DAY_MILLIS;
    /**
     * 未打开客户端天数的配置项
     */
    private static final String DAYS_CONFIG_KEY = "rsp.user.no.open.client.days";

    /**
     * Runs the three periodic jobs and also the ClientDurationReporter tasks started by the
     * receiver; onDestroy stops it with shutdownNow.
     */
    ScheduledExecutorService scheduler;
    //版本信息
    String versionSize = "";
    // 是否登录状态
    boolean isLogin = false;
    /**
     * Taken from the "login_info" extra of the login broadcast; getPhoneNumber reads its user code
     * for login notices.
     */
    LoginMessage loginInfo;
    /**
     * Index of the last login notice handled. NoticeServer loads it from preferences, showNotice
     * updates it, and RequestnoticeThread saves it, which is why it is static and shared.
     */
    static String loginNoticeIndex;
    /**
     * Same role as loginNoticeIndex, for ordinary notices, saved under "noticeindex".
     */
    static String lastNoticeIndex;
    // 需要弹窗显示的通知
    public static ArrayList<NoticeMessage> pendingNotices = new ArrayList<>();
    /**
     * HTTP helper that RequestnoticeThread uses to fetch notices and that is handed to
     * ClientDurationReporter.
     */
    public Correspond correspond = new Correspond();

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null makes this a started-only service that cannot be bound.
        return null;
    }

    @Override
    public void onCreate() {
        scheduler = Executors.newScheduledThreadPool(3);
        //检测升级线程
        UpdateThread updateThread = new UpdateThread(this, updateHandler);
        //计算第一次检测升级距离的延时
        long initialDelay = DateFormatHelper.parseTodayMillis(MORNING_TIME)
                - System.currentTimeMillis();
        // The delay runs to 09:00 today, and a moment already passed (or exactly now) moves the
        // first run to tomorrow. Example: at 10:00 the delay is -1 h, plus 24 h gives 23 h, so the
        // first check lands at 09:00 tomorrow and repeats every 24 h.
        if (initialDelay <= 0) {
            initialDelay += ONE_DAY_MILLIS;
        }
        //每天检测一次升级
        scheduler.scheduleAtFixedRate(updateThread, initialDelay,
                ONE_DAY_PERIOD_MILLIS, TimeUnit.MILLISECONDS);



        //计算此次距离的延时
        initialDelay = DateFormatHelper.parseTodayMillis(AFTERNOON_TIME)
                - System.currentTimeMillis();
        // Same rule for 14:00: at 13:00 the first config fetch runs in 1 h, and at 15:00 it runs
        // in 23 h.
        if (initialDelay <= 0) {
            initialDelay += ONE_DAY_MILLIS;
        }
        //每天获取一次未打开客户端天数的配置
        scheduler.scheduleAtFixedRate(new GetSysConfigServer(RemoteService.this),
                initialDelay, ONE_DAY_PERIOD_MILLIS, TimeUnit.MILLISECONDS);

        //通知轮询
        scheduler.scheduleAtFixedRate(new NoticeServer(this),
                30000L,
                1800000L,
                TimeUnit.MILLISECONDS);
        SharedPreferences sp=getSharedPreferences("username", Context.MODE_PRIVATE);
        // The idle length in days is the value GetSysConfigServer saved, defaulting to 3, which
        // gives 3 × 86,400,000 = 259,200,000 ms below.
        int maxIdleInterval = sp.getInt("maxi_idle_interval",3);
        LogUtil.d(TAG,"sp.getInt(GlobelDefines.MAX_IDLE_INTERVAL, 3) " + maxIdleInterval);

        // The timer is created once per service instance. idleTimerTask is a field initializer, so
        // it already exists here even though it is declared further down.
        if(idleTimer == null){
            idleTimer = new IdleTimer(maxIdleInterval * 24*60*60*1000, idleTimerTask);
        }
        //各种广播注册
        IntentFilter stateIntentfilter = new IntentFilter();
        stateIntentfilter.addAction("com.unicom.zworeader.statechanged");
        stateIntentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        stateIntentfilter.addAction("com.unicom.zworeader.loginnotice");
        // The receiver lives as long as the service and is unregistered in onDestroy; the
        // connectivity action reaches an empty branch.
        this.registerReceiver(
                this.stateReceiver, stateIntentfilter);

        super.onCreate();
    }

    private final long dayMillis = 1000 * 60 * 60 * 24;
    /**
     * Counts down the idle period and runs idleTimerTask when it expires. onStartCommand starts or
     * pauses it, and the state-change broadcast resets it.
     */
    IdleTimer idleTimer;
    /**
     * Reminder texts, shown in turn, one for each firing of the idle timer.
     */
    int[] messageStringIds = new int[]{
            R.string.noOpenNotice0,
            R.string.noOpenNotice1,
            R.string.noOpenNotice2,
    };
    /**
     * Next reminder to show; it keeps growing and is wrapped inside idleTimerTask.
     */
    int messageIndex = 0;
    private Runnable idleTimerTask = new Runnable() {
        @Override
        public void run() {
            // Wrapping before use keeps the index inside the array: after the third reminder
            // messageIndex is 3, which becomes 0 on the next firing.
            messageIndex = messageIndex % messageStringIds.length;
            LogUtil.i(TAG, "RemoteService long time unloading index = " + messageIndex);
            // This call goes through the hour check, so a firing at night shows nothing, yet the
            // index below still advances.
            showSystemNotification(getResources().getString(R.string.app_name),
                    getResources().getString(messageStringIds[messageIndex]));
            messageIndex++;
            LogUtil.i(TAG, "RemoteService timer is up " + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may pass a null intent when it restarts the service, and such a call changes
        // nothing.
        if(intent != null){
            // There are two kinds of start. After device boot the idle timer restarts from the
            // last launch time. Any other start may carry "app_start", which pauses a running
            // timer while the app is in use.
            if(intent.getBooleanExtra("boot_completed",false)){
                Log.e(TAG,"RemoteService onStartCommand boot completed? " + intent.getBooleanExtra("boot_completed",false));
                if(intent.getBooleanExtra("boot_completed",false)){
                    SharedPreferences sp = getSharedPreferences("username", Context.MODE_PRIVATE);
                    String lastTime = sp.getString("last_launch_time","");
                    int maxIdleInterval = sp.getInt("maxi_idle_interval",3);
                    Log.e(TAG,"RemoteService onStartCommand lastTime " + lastTime );
                    if(StringUtil.isNotEmpty(lastTime)){
                        // The remaining time is the idle period minus the time since the last
                        // launch. Example: with 3 days allowed and the last launch 1 day ago,
                        // 259,200,000 - 86,400,000 = 172,800,000 ms remain; a last launch 4 days
                        // ago gives a negative value.
                        long remainMillis = 1000l*24*60*60*maxIdleInterval - DateFormatHelper.diffMillis(lastTime, DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"), "yyyyMMddHHmmss");
                        if(remainMillis < 0){
                            // Already overdue: the reminder fires at once (still subject to the
                            // 09:00–22:00 check), then the timer resets for a new period.
                            idleTimerTask.run();
                            Log.e(TAG,"RemoteService onStartCommand reset timer " + idleTimer.getRemainingMillis() + " At time " + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
                            idleTimer.reset();
                        }else{
                            idleTimer.setIntervalMillis((int)remainMillis);
                            Log.e(TAG,"RemoteService onStartCommand start timer " + idleTimer.getRemainingMillis() + " At time " + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
                            idleTimer.start();
                            // After the timer starts with the shortened remainder, the interval is
                            // set back to the full period in days.
                            idleTimer.setIntervalMillis(maxIdleInterval * 24*60*60*1000);
                        }
                    }else{
                        // With no recorded launch, the timer starts with the full period set in
                        // onCreate.
                        Log.e(TAG,"RemoteService onStartCommand start timer "+ idleTimer.getRemainingMillis() + " At time " + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
                        idleTimer.start();
                    }
                }
            }else{
                boolean appStart = intent.getBooleanExtra("app_start", false);
                // Only a running timer is paused; a start without "app_start" leaves the timer
                // alone.
                if(appStart && idleTimer.isRunning()){
                    idleTimer.pause();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //从服务器请求通知(参数，1：请求登陆通知，0：请求普通通知)
    public void requestNotice(int flag, boolean fromlogin) {
        LogUtil.d("devuser", "请求通知接口" + flag);
        if (WoConfiguration.getInstance().getClass() == null) {
            WoConfiguration.getInstance().setContext(this);
        }
        // The request asks for at most 3 notices and sends the index last handled for the chosen
        // kind.
        NoticeReq byreadhistoryreq = new NoticeReq("noticereq", TAG);
        byreadhistoryreq.setLimit("3");//现在默认请求3条
        byreadhistoryreq.setProviderid(NetworkUtil.getProviderId(this));
        //设置通知索引
        if (flag == 0) {
            byreadhistoryreq.setNoticeindex(lastNoticeIndex);
        } else if (flag == 1) {
            byreadhistoryreq.setNoticeindex(loginNoticeIndex);
        }
        // Login requests carry the user code, and ordinary requests send "0".
        byreadhistoryreq.setUserphonenumber(getPhoneNumber(flag));
        // Each call starts its own thread, so the network request never blocks the caller, whether
        // that is the main thread (login broadcast) or a scheduler thread.
        RequestnoticeThread requestnoticeThread = new RequestnoticeThread(this, flag, fromlogin, byreadhistoryreq.generUrl());
        requestnoticeThread.start();
    }

    //显示通知信息
    public void showNotice(NoticeMessage noticeitem, int notificationflag) {
        LogUtil.d("devuser ShowNotice", "" + noticeitem.getNoticeindex());
        // The shared index moves before the duplicate check. A repeated notice therefore still
        // advances it, and RequestnoticeThread then saves that value.
        if (notificationflag == 0) {
            lastNoticeIndex = noticeitem.getNoticeindex();
        } else if (notificationflag == 1) {
            loginNoticeIndex = noticeitem.getNoticeindex();
        }

        String noticeindex = noticeitem.getNoticeindex();
        // A notice already stored under the same index is dropped: no notification and no second
        // insert.
        NoticeMessage notice = NoticeMessageDao.findByNoticeIndex(noticeindex);
        if (notice != null && noticeindex != null && noticeindex.equals(notice.getNoticeindex())) {
            LogUtil.e("ShowNotice", "重复通知索引：" + noticeindex);
            return;
        }

        // Popup notices are stored and queued instead of posted; RequestnoticeThread broadcasts
        // the whole queue after the batch.
        if (noticeitem.getPopupflag() == 1) {
            pendingNotices.add(noticeitem);
            NoticeMessageDao.insert(noticeitem);
            return;
        }
        String title = noticeitem.getTitle();
        String contents = noticeitem.getContent();
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotification = new Notification(R.drawable.notifiicon, title, System.currentTimeMillis());
        Bundle mBundle = new Bundle();
        Intent intent = null;

        // The link type picks the screen. "1" opens book detail with the link index as content
        // index, "2" opens a topic list with it as category index, "3" opens the page URL in the
        // web view, and "4" opens an activity page. Each target gets "fromnotice"="1" and the
        // notice index.
        if (noticeitem.getLinktype().equals("1")) {//图书
            intent = new Intent();
            mBundle.putString("fromnotice", "1");// 标识是通知进入详情
            mBundle.putString("noticeindex", noticeitem.getNoticeindex());
            mBundle.putString("cntindex", String.valueOf(noticeitem.getLinkindex()));
            mBundle.putString("productpkgindex", "0");
            mBundle.putInt("booksource", 0);
            intent.putExtras(mBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, ZBookDetailActivity.class);
        } else if (noticeitem.getLinktype().equals("2")) {//专题
            intent = new Intent();
            mBundle.putString("fromnotice", "1");
            mBundle.putString("noticeindex", noticeitem.getNoticeindex());
            mBundle.putString("catindex", String.valueOf(noticeitem.getLinkindex()));
            intent.putExtras(mBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, ZBookCity_topic_ContentActivity.class);
        } else if (noticeitem.getLinktype().equals("3")) {//普通页面
            intent = new Intent();
            mBundle.putString("fromnotice", "1");
            mBundle.putString("url", noticeitem.getPageurl());
            mBundle.putString("noticeindex", noticeitem.getNoticeindex());
            mBundle.putString("title", "详情");
            intent.putExtras(mBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, H5CommonWebActivity.class);
        } else if (noticeitem.getLinktype().equals("4")) {// 活动页
            intent = new Intent();
            // Display flag "1" builds the activity URL from the H5 server address and the link
            // index; any other value uses the notice's own activity URL.
            if ("1".equals(noticeitem.getDisplayflag())) {
                String h5Url = Correspond.h5ServerUrl + "/h5/activity_getActivityDetail.action?prikeyid=" + noticeitem.getLinkindex();
                mBundle.putString("fromnotice", "1");
                mBundle.putString("url", h5Url);
                mBundle.putString("noticeindex", noticeitem.getNoticeindex());
                mBundle.putString("title", "详情");
                intent.putExtras(mBundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this, H5CommonWebActivity.class);
            } else {
                mBundle.putString("fromnotice", "1");
                mBundle.putString("url", noticeitem.getActiveurl());
                mBundle.putString("noticeindex", noticeitem.getNoticeindex());
                mBundle.putString("title", "详情");
                intent.putExtras(mBundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this, H5CommonWebActivity.class);
            }

        }
        /**
         * 打开对应id的详情
         */
        if (intent != null) {
            // Any other link type leaves intent null, so nothing is posted and nothing is stored,
            // and a later poll will not see the notice as a duplicate.
            LogUtil.d("devuser", "PendingIntent" + noticeitem.getLinkindex());
            // Request code and notification id 1000 are shared with showSystemNotification, so
            // each new notice replaces the one already in the bar. FLAG_UPDATE_CURRENT refreshes
            // the extras of a matching pending intent.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.setLatestEventInfo(getApplicationContext(), title, contents, mPendingIntent);
            Date curDate = new Date();
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotification.defaults |= Notification.DEFAULT_SOUND;
            mNM.notify(1000, mNotification);
            // Creation time and unread state are set only for posted notices; the stored row is
            // what the duplicate check above finds later.
            noticeitem.setCreatetime(curDate.getTime());
            noticeitem.setState(0);//默认为未读
            NoticeMessageDao.insert(noticeitem);
        }
    }

    //得到userId
    private String getPhoneNumber(int noticeflag) {
        // Starts at "0", so ordinary notices, unknown flags and missing login details all send
        // "0"; only a login notice with a complete account chain sends the user code.
        String idString = "0";
        if (noticeflag == 0) {
            idString = "0";//普通通知
        } else if (noticeflag == 1) {//登录通知
            if (this.loginInfo != null) {
                if (loginInfo.getAccountinfo() != null) {
                    if (loginInfo.getAccountinfo().getUsercode() != null) {
                        idString = loginInfo.getAccountinfo().getUsercode();
                    }
                }
            }
        }
        return idString;
    }

    /**
     * 版本检查handler
     */
    Handler updateHandler = new Handler() {
        // The no-argument Handler is bound to the thread that created the service. UpdateThread
        // posts here from a scheduler thread with the marked words as msg.obj, and empty text
        // falls back to the default update message.
        public void handleMessage(android.os.Message msg) {
            String markedWords = (String) msg.obj;
            if (TextUtils.isEmpty(markedWords)) {
                markedWords = getResources().getString(R.string.default_update_message_body);
            }
            //系统通知栏提示信息
            showSystemNotification(getResources().getString(R.string.app_name),
                    markedWords);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.stateReceiver);
        // shutdownNow cancels the periodic jobs and tries to stop running ones, so none keep
        // firing after the service is gone.
        scheduler.shutdownNow();
    }

    /**
     * Posts a notification that opens the app's launch activity. The ticker is always the app
     * name, and the title and text come from the caller. Outside 09:00–22:00, or with no launch
     * intent, nothing is shown.
     */
    private void showSystemNotification(String title, String content) {
        if(isWithinNotifyHours()){
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification mNotification = new Notification(R.drawable.notifiicon, getResources().getString(R.string.app_name),
                    System.currentTimeMillis());
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.unicom.zworeader.ui");
            //如果intent不是null，启动Activity
            if (intent != null) {
                PendingIntent mPendingIntent = PendingIntent.getActivity(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mNotification.setLatestEventInfo(getApplicationContext(), title, content, mPendingIntent);
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                mNotification.defaults |= Notification.DEFAULT_SOUND;
                // An error from the notification manager is printed and swallowed, so the idle
                // timer or handler that called this keeps working.
                try {
                    mNM.notify(1000, mNotification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 只在 09:00 到 22:00 之间提醒
    private boolean isWithinNotifyHours(){
        // Both differences are measured from now. The first stays non-negative until 22:00, and
        // the second is non-positive from 09:00 on, so both ends count as inside. At 08:30 the
        // second is +30 min, so the result is false.
        long thisemail = DateFormatHelper.parseTodayMillis("22:00:00") - System.currentTimeMillis();
        long thisemail1 = DateFormatHelper.parseTodayMillis(MORNING_TIME) - System.currentTimeMillis();
        return thisemail >=0 && thisemail1 <=0;
    }

    /**
     * Runs on the main thread for the actions registered in onCreate.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //应用状态改变
            if ("com.unicom.zworeader.statechanged".equals(action)) {
                // Any app state change restarts the idle countdown, and the same broadcast marks
                // the user logged out.
                if(idleTimer!=null){
                    idleTimer.reset();
                    Log.i(TAG,"get the broadcast reset the timer " + idleTimer.getRemainingMillis() + " At time " + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
                }
                isLogin = false;
                Log.i(TAG,"get the broadcast from ZLAndroidApplication is logout... isLogin " + isLogin);
                //打开启动页面后，则开始真正统计，不论是否登录
                SharedPreferences settings = getSharedPreferences("ZWelcomeActivity", Context.MODE_PRIVATE);
                //是否还需显示首次网络提示
                boolean isFirstUse = settings.getBoolean("showfirstnetwordtip", true);
                // Usage reporting begins only after the first-use network tip has been dismissed,
                // and it runs on the scheduler rather than on this thread.
                if (!isFirstUse) {
                    scheduler.execute(new ClientDurationReporter(RemoteService.this,correspond));
                }
            }
            //登录的通知
            else if ("com.unicom.zworeader.loginnotice".equals(action)) {
                // Login sets the flag NoticeServer checks on its next poll and keeps the details
                // for getPhoneNumber. It fetches login notices at once when notices are on and
                // details arrived; fromlogin true makes RequestnoticeThread broadcast an update
                // afterwards.
                isLogin = true;
                Log.i(TAG,"get the broadcast from app is login... isLogin " + isLogin);
                loginInfo = (LoginMessage) intent.getSerializableExtra("login_info");
                SharedPreferences settings = getSharedPreferences("open_flag", Context.MODE_PRIVATE);
                String noticeflag = settings.getString("noticeflag_setting", "0");
                if (loginInfo != null && noticeflag.equals("0")) {
                    requestNotice(1, true);//1：请求登陆通知
                }
            }
            //网络状态改变
            else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            }
        }
    };
}
