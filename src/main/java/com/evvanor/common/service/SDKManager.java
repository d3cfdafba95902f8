/*
 * Runs a game SDK layer that loads a channel implementation by reflection, wires advert reporters,
 * drives an init sequence, and passes login, pay, role data and activity lifecycle calls on to the
 * channel. applicationOnCreate sets up helpers, and in the main process only, the channel and
 * advert observer. init then waits for the OAID callback, which posts message 0 to EventHandler to
 * run apiInit. apiInit starts the downtime, update and server-init requests, and a successful
 * server init posts message 1, which sets isInitOK and calls the channel's init. login, pay and
 * hasExitView all depend on isInitOK. The listener built by setPlatformSdkCallBackCenter sits
 * between the channel and the game's listener, adding advert reports and cached ids.
 */
package com.evvanor.common.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvanor.common.QxExtend;
import com.evvanor.common.QxSDK;
import com.evvanor.common.api.ApiClient;
import com.evvanor.common.api.HttpsRequest;
import com.evvanor.common.api.config.Constants;
import com.evvanor.common.model.ConfigManager;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxRoleData;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.model.ResultInfo;
import com.evvanor.common.service.advert.AdvertSdkObserverImpl;
import com.evvanor.common.service.advert.config.AdvertConfig;
import com.evvanor.common.service.advert.impl.AdvertOrderManager;
import com.evvanor.common.service.advert.impl.AdvertStatusEnum;
import com.evvanor.common.service.advert.impl.BaiduAdvertApi;
import com.evvanor.common.service.advert.impl.GDTAdvertApi;
import com.evvanor.common.service.advert.impl.KuaishouAdverApi;
import com.evvanor.common.service.advert.impl.ReYunAdvertApi;
import com.evvanor.common.service.advert.impl.TalkingDataAdvertApi;
import com.evvanor.common.service.advert.impl.TouTiaoAdvertApi;
import com.evvanor.common.service.advert.impl.UCAdverApi;
import com.evvanor.common.service.autotest.AutoTestCenter;
import com.evvanor.common.service.demo.ui.MySwitchEnvironmentDialog;
import com.evvanor.common.service.distribute.IActivityCycle;
import com.evvanor.common.service.distribute.IApplication;
import com.evvanor.common.service.distribute.IChannel;
import com.evvanor.common.service.distribute.IPermission;
import com.evvanor.common.service.distribute.IPlatformCallback;
import com.evvanor.common.service.distribute.IRoleDataAnaly;
import com.evvanor.common.service.distribute.impl.Distributor;
import com.evvanor.common.service.distribute.impl.PlatformCallbackImpl;
import com.evvanor.common.service.heartbeat.HeartbeatApi;
import com.evvanor.common.service.initactive.impl.InitActiveSdkManager;
import com.evvanor.common.service.installreceiver.api.InstallAppReceiver;
import com.evvanor.common.service.realname.impl.GowanRealNameActivity;
import com.evvanor.common.service.update.UpdaterManager;
import com.evvanor.common.util.CommonUtil;
import com.evvanor.common.view.NoticeAdDialog;
import com.evvanor.common.view.NoticeDialog;
import com.evvanor.utils.FindResHelper;
import com.evvanor.utils.ManifestUtil;
import com.evvanor.utils.OaidUtil;
import com.evvanor.utils.PermissionUtil;
import com.evvanor.utils.SpUtils;
import com.evvanor.utils.ToastUtil;
import com.evvanor.utils.callback.onOaidCallBack;
import com.evvanor.utils.futils.FLogger;
import com.evvanor.utils.futils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance takes the game's lifecycle, role and permission calls and passes each on to
 * the channel when the channel implements the matching interface.
 */
public class SDKManager implements IActivityCycle, IRoleDataAnaly, IApplication, IPermission {

    /**
     * Set to the channel's platform version each time apiInit runs with a channel present; until
     * then it keeps the default.
     */
    public static String VersionName = "0.0";
    private static SDKManager instance ;
    public static Application mApplication;
    /**
     * The current activity, replaced by init, login, pay and showExitView and cleared by
     * onDestroy; the handler and the network callbacks read this field rather than their own
     * arguments.
     */
    public static Activity mActivity ;
    private QxInitParams sdkInitInfo ;
    private QxSDK.QxSDKListener mQxsdkListener;
    /**
     * The channel loaded in getCommonInterfaceImpl; it stays null when that class cannot be found
     * or created, and apiInit then reports init failure.
     */
    private IChannel mImpl ;
    /**
     * Set in applicationOnCreate through getAdvertChanleId; every advert report in this class
     * first checks it for null.
     */
    public AdvertSdkObserverImpl mAdvertImpl ;
    /**
     * Set by submitGameData and roleCreate; while it is false, pay only shows a reminder and does
     * not stop.
     */
    private boolean isSubmitData = false;
    /**
     * Turned true by message 1 and false by onDestroy; pay, hasExitView and the login path all
     * read it.
     */
    private boolean isInitOK = false;

    /**
     * The last role data accepted by submitGameData after both checks passed.
     */
    private QxRoleData mQxRoleData;

    EventHandler eventHandler; //初始化顺序 先通过mdid获取oaid 再调用apiInit

    /**
     * Filled from the init notice's "isban" field. When it equals "true", the server-init callback
     * stops before message 1, and login re-runs noticeDialog instead of logging in. It is static,
     * so the value stays for the life of the process.
     */
    private static String isban="";

    /**
     * Kept so that showAlertDialog can tell whether a ban dialog is already on screen.
     */
    AlertDialog banDialog = null;

    /**
     * The last notice shown, either the downtime dialog or the init notice; the downtime click
     * handler dismisses the dialog through this field.
     */
    private Dialog noticeDialog;

    PowerManager.WakeLock mwakeLock ;



    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    @Override
    public void init(final Activity context,final  QxInitParams initParams, QxSDK.QxSDKListener callBack, IPlatformCallback iPlatformCallback) {
        mActivity = context ;
        this.sdkInitInfo = initParams;


        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on while the game runs. It is acquired here and in onResume, and
        // released only in onDestroy; not reference-counted, so that one release lets it go.
        mwakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, context.getPackageName());
        mwakeLock.setReferenceCounted(false);
        mwakeLock.acquire();


        // Wraps the game's listener so that channel callbacks go through the extra steps in
        // setPlatformSdkCallBackCenter. It is set before any request is started that could call
        // onInitFailed.
        mQxsdkListener = setPlatformSdkCallBackCenter(callBack);
        // Reuses a channel already loaded by attachBaseContext or applicationOnCreate, or loads
        // one now.
        mImpl =  getCommonInterfaceImpl(context) ;

        if(mAdvertImpl == null){
            FLogger.d("没有广告sdk");
        }


        // Init still goes on without a channel, and apiInit later reports the failure to the game.
        if(mImpl== null){
            ToastUtil.getToastUtil().showToast("找不到渠道融合文件") ;
        }


        // Created on the thread that calls init, so every message and posted dialog runs on that
        // thread's Looper. It is made before the OAID request, so the callback has a handler to
        // post to.
        eventHandler = new EventHandler(this);

        // The init sequence starts only when this callback fires: the OAID is stored through
        // SpUtils and message 0 triggers apiInit. Nothing else in init posts message 0.
        OaidUtil.getInstance().MdidSdkInit(context, new onOaidCallBack() {
            @Override
            public void OnResult(String oaid) {
                SpUtils.setStringValue(mActivity, "gowan_oaid",oaid); //缓存OAID
                eventHandler.sendEmptyMessage(0);
            }
        });



        SpUtils.setContext(context);

        AutoTestCenter.setActivity(context);


        // Tells the registered advert reporters that SDK init was called; no data goes with this
        // event.
        if (mAdvertImpl != null) {
            mAdvertImpl.notifyAdvertReport(context, AdvertStatusEnum.SDK_INIT, null);

        }

    }



    public void clearActivate(Activity context){
        SpUtils.setStringValue(context , "activate" , "false")  ;
    }

    /**
     * Passes the result to the channel only if it implements IPermission, then reports the event
     * to the adverts with the shared activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(mImpl instanceof IPermission){
            ((IPermission) mImpl).onRequestPermissionsResult(requestCode ,permissions, grantResults);
        }

        if (mAdvertImpl != null) {
            mAdvertImpl.notifyAdvertReport(mActivity, AdvertStatusEnum.ON_REQUEST_PERMISSIONS, null);
        }
    }


    /**
     * Asks the server for real-name status with mode "2". A result code of 0 means the user is
     * already verified, so the callback gets a JSON object with code 0 and a message; any other
     * code, for example 1, opens the real-name screen. The branch is posted to the UI thread
     * because it may start an activity.
     */
    public void showRealNameActivity(final Activity activity  ,final QxExtend.ExtendCallBack realNameCallBack){


        HashMap<String,String> map = new HashMap<String,String>() ;
        map.put("mode" , "2") ;

        ApiClient.getInstance(activity).realNameApply(map , new HttpsRequest.ResultInfoCallBack(){

            @Override
            public void onFinish(final ResultInfo resultInfo) {
                final int isrealname = resultInfo.code;
                FLogger.d(resultInfo.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isrealname == 0) {
                            JSONObject realjson = new JSONObject();
                            try {
                                realjson.put("code", 0);
                                realjson.put("msg", "已经进行过实名认证，无需多次认证");
                                realNameCallBack.onSuccess(realjson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            GowanRealNameActivity.RealNameRequest(activity, realNameCallBack);
                        }
                    }
                }) ;
            }
        }) ;


    }




   /**
    * Runs from message 0, and again from login while init is not done. With no channel it reports
    * failure through the wrapped listener, which also cancels any waiting message 3. Otherwise it
    * records the version, starts noticeDialog's server requests, and runs activation only when
    * READ_PHONE_STATE is granted.
    */
   public void apiInit(Activity context, QxInitParams initParams) {
        if(mImpl == null){
            mQxsdkListener.onInitFailed(-1, "初始化失败");
            ToastUtil.getToastUtil().showToast("平台id参数错误，请检查配置清单");
            return ;
        }

       VersionName = mImpl.getPlatformVersion();

       FLogger.d(SDKManager.getInstance().getPlatformName()  + "|" + VersionName);



       // Starts the server requests; their results arrive later in callbacks, so this method
       // returns before init completes.
       noticeDialog() ;



       // Activation is skipped here without the phone-state permission; it also runs after each
       // login success in the wrapped listener.
       if(PermissionUtil.checkPermission(context , Manifest.permission.READ_PHONE_STATE)){
           InitActiveSdkManager.getInstance(context).sdkActive();
       }



    }

    /**
     * Shows the ban message in a custom layout. If a ban dialog is already showing it returns, so
     * repeated server-init results do not stack dialogs. It uses the Material light alert theme on
     * API 21 and later, and the Holo light theme below that.
     */
    private void showAlertDialog(Activity context, String title, String msg)  {
        if (banDialog != null && banDialog.isShowing()) {
            FLogger.d("有dialog展示..");
            return;
        }
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        }

        // The layout and its views are looked up by name through FindResHelper, so the layout must
        // contain views with these ids.
        View dialogView = View.inflate(context, FindResHelper.RLayout("gowan_commonsdk_ban_dialog"), null);

        TextView titleView = (TextView) dialogView.findViewById(FindResHelper.RId("tv_title"));
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(title);

        TextView tv_msg = (TextView) dialogView.findViewById(FindResHelper.RId("tv_msg"));

        // Indents the message with two tab characters before it is shown.
        msg="\t\t"+msg;
        tv_msg.setText(msg);
        TextView confi = (TextView) dialogView.findViewById(FindResHelper.RId("confi"));
        confi.getPaint().setFakeBoldText(true);
        confi.setText("确定");

        RelativeLayout rl_confrim = (RelativeLayout) dialogView.findViewById(FindResHelper.RId("rl_confrim"));

        builder.setView(dialogView);
        banDialog = builder.create();
        banDialog.show();

        // The confirm area only dismisses the dialog; init stays stopped, because isban still
        // blocks message 1.
        rl_confrim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try{

                    banDialog.dismiss();
                }catch (Exception e){
                    FLogger.Ex(e);
                }
            }
        });
    }


    /**
     * Starts three requests one after another without waiting: the downtime notice, the update
     * check and server init. Nothing here orders their callbacks, and only the server-init
     * callback moves init forward.
     */
    public void noticeDialog() {



        ApiClient.getInstance(mActivity).downTime(new HttpsRequest.ResultInfoCallBack() {
            @Override
            public void onFinish(ResultInfo result) {
                boolean flag = false; //默认不维护
                String content = "";
                // The downtime data is a JSON object with start_time, end_time and content; when
                // checkDownTime returns true for the two times, the server is treated as under
                // maintenance.
                String downTime = result.data;
                FLogger.d("downTime=" + downTime);
                try {
                    if (!TextUtils.isEmpty(downTime)) {
                        JSONObject json = new JSONObject(downTime);
                        if (CommonUtil.checkDownTime(json.getString("start_time"), json.getString("end_time"))) {
                            content = json.getString("content");
                            FLogger.d("服务器维护中 content=" + content);
                            flag = true;
                            if (mActivity != null && !mActivity.isFinishing()) {
                                // Closing the maintenance dialog finishes the activity and exits
                                // the process, so the game cannot continue. The dialog is shown
                                // only while the activity is alive.
                                noticeDialog = NoticeDialog.newNoticeDialog(mActivity, null, "公告", content, "center", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog.dismiss();
                                        mActivity.finish();
                                        System.exit(0);
                                    }
                                }, null);
                                noticeDialog.show();
                            }
                        }
                    } else {
                        Logger.d("commonsdk", "宕机公告出现异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("commonsdk", "宕机公告出现异常");
                }

                // Maintenance is reported as an init failure, and that failure also removes any
                // pending login wait.
                if (flag) {
                    mQxsdkListener.onInitFailed(-1, "服务器维护");
                    Looper.loop();
                }
            }
        });



        checkUpdate();


        // A non-zero code reports init failure with the server's message and stops. With data
        // present, the JSON may carry init_notice, weiduan and open_heartbeat, and these are
        // applied only while the activity is alive. A parse error is logged and init continues.
        // With empty data no message 1 is sent, so init does not complete.
        ApiClient.getInstance(mActivity).sdkInit(new HttpsRequest.ResultInfoCallBack() {
            @Override
            public void onFinish(ResultInfo initResult) {

                if (initResult.code != 0) {
                    String msg = initResult.msg;
                    mQxsdkListener.onInitFailed(initResult.code, msg);
                    return;
                }

                if (!TextUtils.isEmpty(initResult.data)) {
                    try {
                        //融合给到的额外信息
                        JSONObject initJsonData = new JSONObject(initResult.data.trim());

                        if (mActivity != null && !mActivity.isFinishing()) {

                            getNotice(initJsonData);

                            noticeWeiDuan(initJsonData);

                            // Only the value 1 turns the heartbeat on; a missing key or any other
                            // value, such as 2, turns it off.
                            int isOpenHeartbeat = initJsonData.optInt("open_heartbeat", 0);
                            if (isOpenHeartbeat == 1) {
                                HeartbeatApi.openHeartbeat = true;
                            } else {
                                HeartbeatApi.openHeartbeat = false;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("commonsdk", "融合初始化解析出现异常");
                    }

                    // isban has just been set by getNotice in the block above, so a ban in this
                    // response stops init before message 1.
                    if("true".equals(isban)){
                        FLogger.e("isban is true,不再继续");
                        return;
                    }

                    // Once init has completed, a later server-init result does not initialise the
                    // channel a second time.
                    if(!isInitOK){
                        eventHandler.sendEmptyMessage(1);
                    }
                }


            }
        });

    }

    /**
     * Reads app_version, update_level, update_msg and update_url, which default to empty or 0 when
     * a key is missing, and hands them to UpdaterManager. When the data is empty, no update step
     * runs.
     */
    private void checkUpdate(){
        ApiClient.getInstance(mActivity).sdkInitCheckUpdate(new HttpsRequest.ResultInfoCallBack(){

            @Override
            public void onFinish(ResultInfo initResult) {

                try {
                    //融合给到的额外信息
                    int update_level = 0;
                    String app_version = "";
                    String update_msg ="";
                    String update_url ="";
                    if (!TextUtils.isEmpty(initResult.data)) {
                        JSONObject initJsonData = new JSONObject(initResult.data.trim());

                        app_version = initJsonData.optString("app_version");

                        update_level = initJsonData.optInt("update_level");

                        update_msg = initJsonData.optString("update_msg");

                        update_url = initJsonData.optString("update_url");

                        UpdaterManager.getInstance(mActivity).update(update_level ,app_version , update_url , update_msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("融合强更解析出现异常");
                }

            }
        }) ;

    }

    /**
     * Acts only when the init data has a "weiduan" key: it calls Distributor.init() and then sends
     * that object's app_game_url to the H5 module.
     */
    private void noticeWeiDuan(JSONObject jsonData) {
        if(jsonData.has("weiduan")){
            JSONObject weiduanObj = jsonData.optJSONObject("weiduan") ;


            Distributor.init() ;
            String app_game_url = weiduanObj.optString("app_game_url") ;

            Distributor.sendMsg2Module(mActivity ,Distributor.MODULE_H5 ,app_game_url );


        }
    }

    /**
     * Only logs the change; it is not passed on to the channel.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        FLogger.e("onConfigurationChanged");
    }

    /**
     * Every notice field is read with getString, so a missing key throws, is logged, and no notice
     * is shown. Because "isban" is read last, a missing earlier field leaves isban as it was. The
     * dialogs are posted to eventHandler because this runs inside a network callback.
     */
    private void getNotice(JSONObject initJsonData) {

        try {
            if(!initJsonData.has("init_notice")){
                return ;
            }
            JSONObject jsonNotice = initJsonData.getJSONObject("init_notice");

            if (jsonNotice == null) {
                FLogger.e("非公告 jsonNotice is null");
                return;
            }

            final String title = jsonNotice.getString("title");
            final String content = jsonNotice.getString("content");
            final String url_type = jsonNotice.getString("url_type");
            final String url = jsonNotice.getString("url");
            final String image_land = jsonNotice.getString("image_land");
            final String image = jsonNotice.getString("image");
            jsonNotice.getString("id");
            final String align = jsonNotice.getString("align");
            isban = jsonNotice.getString("isban");

            // A ban shows the alert with the notice's title and content. Otherwise an empty image
            // gives a text notice; a non-empty image gives a picture notice that uses "image" in
            // portrait and "image_land" in any other orientation.
            if (isban.equals("true")) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(mActivity, title, content);
                    }
                });
            } else {
                eventHandler.post(new Runnable() {
                    public void run() {
                        //图片链接地址为空则走文字公告
                        if (TextUtils.isEmpty(image)) {
                            FLogger.d("newNoticeDialog");
                            noticeDialog = NoticeDialog.newNoticeDialog(mActivity, url, title, content, align, null, url_type);
                            noticeDialog.show();
                        } else { //否则走图片公告
                            FLogger.d("newNoticeAdDialog");
                            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                noticeDialog = NoticeAdDialog.newNoticeAdDialog(mActivity, image, url, title, url_type);
                            } else {
                                noticeDialog = NoticeAdDialog.newNoticeAdDialog(mActivity, image_land, url, title, url_type);
                            }
                            noticeDialog.show();
                        }
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
            FLogger.e("解析公告异常");
        }

    }

    /**
     * Gets the advert observer and stores it in mAdvertImpl, then registers one reporter for each
     * channel key that AdvertConfig enables. A disabled key, for example the one checked second,
     * leaves that reporter unregistered. The method returns null when the observer is null.
     */
    public AdvertSdkObserverImpl getAdvertChanleId(Context context) {
        mAdvertImpl = AdvertSdkObserverImpl.getInstance(context);

        if (mAdvertImpl == null) {
            return null;
        }

        if(AdvertConfig.getAdvertChannel(context,"toutiao")){
            mAdvertImpl.registerAdvert(TouTiaoAdvertApi.getInstance());    //头条
        }

        if(AdvertConfig.getAdvertChannel(context,"talkingdata")) {
            mAdvertImpl.registerAdvert(TalkingDataAdvertApi.getInstance()); //talkingdata
        }

        if(AdvertConfig.getAdvertChannel(context,"reyun")) {
            mAdvertImpl.registerAdvert(ReYunAdvertApi.getInstance());  //热云
        }

        if(AdvertConfig.getAdvertChannel(context,"gdt")) {
            mAdvertImpl.registerAdvert(GDTAdvertApi.getInstance());   //腾讯广点通
        }

        if(AdvertConfig.getAdvertChannel(context,"baidu")) {
            mAdvertImpl.registerAdvert(BaiduAdvertApi.getInstance()); //百度信息流
        }

        if(AdvertConfig.getAdvertChannel(context,"kuaishou")) {
            mAdvertImpl.registerAdvert(KuaishouAdverApi.getInstance());   //快手信息流
        }


        if (AdvertConfig.getAdvertChannel(context, "uc")) {
            mAdvertImpl.registerAdvert(UCAdverApi.getInstance());   //UC
        }




        return mAdvertImpl;
    }

    /**
     * On the first successful call, creates the channel class named by the fixed string through
     * reflection and caches it in mImpl; later calls return the same object. On any of the three
     * caught reflection errors it prints the trace and returns null, and the next call tries
     * again.
     */
    public IChannel getCommonInterfaceImpl(Context context) {
        try {
            if (mImpl == null) {
                mImpl =  (IChannel) Class.forName("com.evvanor.channel.api.ChannelApi").newInstance();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mImpl;
    }

    /**
     * Forwards the call only when the channel implements IApplication; this may be the first place
     * the channel is loaded.
     */
    @Override
    public void attachBaseContext(Application application, Context context) {
        if( getCommonInterfaceImpl(context) instanceof IApplication ){
            ((IApplication)getCommonInterfaceImpl(context)).attachBaseContext(application,context);

        }
    }

    /**
     * Sets up the resource lookup, toasts, logging and the application-level OAID init in every
     * process. The OAID init's exceptions are printed and ignored.
     */
    @Override
    public void applicationOnCreate(Application application) {
        mApplication = application ;

        FindResHelper.init(application) ;


        ToastUtil.getToastUtil().init(application) ;

        // A boolean manifest meta-data flag turns FLogger output on or off.
        boolean log = ManifestUtil.getMetaBoolean(application, "QXG_DEBUG_LOG");
        FLogger.init(log) ;
        FLogger.d("application initGamesApi Running Process is " + CommonUtil.getProcessName(application));

        try{
            OaidUtil.getInstance().MdidSdkApplicationInit(application) ;
        }catch (Exception e){
            e.printStackTrace();
        }


        if (!application.getPackageName().equals(CommonUtil.getProcessName(application))) {  //如果不是主进程 则不需要执行了 以免初始化多次

            FLogger.d("exit initGamesApi");
            // Stops here in any non-main process, so the channel and advert hooks below run only
            // in the main process.
            return;
        }



        // This may load the channel if attachBaseContext has not already done so.
        if( getCommonInterfaceImpl(application) instanceof IApplication ){
            ((IApplication)getCommonInterfaceImpl(application)).applicationOnCreate(application);

        }


        // The APPLICATION_INIT report passes the application itself as the event data.
        mAdvertImpl = getAdvertChanleId(application);

        if (mAdvertImpl != null) {
            mAdvertImpl.notifyAdvertReport(application, AdvertStatusEnum.APPLICATION_INIT, application);
        }


    }



    /**
     * While banned, it re-runs noticeDialog and returns. That repeats the server requests, so the
     * init response shows the ban dialog again. Otherwise it clears the from id, registers the
     * install receiver, and either waits for init or calls the channel's login.
     */
    @Override
    public void login(Activity context) {

        if (!TextUtils.isEmpty(isban) && isban.equals("true")) {
            noticeDialog() ;
            FLogger.w("isban is true stop login");
            return;
        }
        mActivity = context;

        // Message 3 re-enters this method once init is done, so this step and the receiver
        // registration run again on that retry.
        ApiClient.getInstance(mActivity).setFromId("");

        InstallAppReceiver.registerInstallAppBroadcastReceiver(context) ;



        // Before init is done, apiInit runs once more and message 3 checks every 250 ms until
        // isInitOK turns true, then logs in; an init failure ends the wait.
        if(!isInitOK){
            eventHandler.sendEmptyMessageDelayed(3 ,250 ) ;
            apiInit(mActivity, sdkInitInfo);
        }else if(mImpl != null){
            mImpl.login(context) ;
        }

    }



    /**
     * Stops with a toast unless init is done. Missing role data only shows a reminder. Without a
     * user id the order is marked failed and nothing more happens. Otherwise the order is preset
     * to failed with a default message before the order request, so a null result later shows that
     * message.
     */
    @Override
    public void pay(final Activity context,final  QxOrder chargeInfo) {

        if(!isInitOK){
            ToastUtil.getToastUtil().showToast("初始化未成功，请重新打开游戏");
            Log.e("commonsdk", "初始化失败，停止充值");
            return;
        }

        mActivity = context ;

        // The toast gives the minimum as 1 yuan, so the amount is counted in hundredths: 99 is
        // refused and 100 goes on.
        if(chargeInfo.getAmount() < 100){
            ToastUtil.getToastUtil().showToast("最小充值金额为1元！~");
            return ;

        }

        if(!isSubmitData){
            ToastUtil.getToastUtil().showToast("角色登录、切换后请发送运营统计数据！~");
        }

        String userId = QxUser.getInstance().userId;
        if( TextUtils.isEmpty(userId)){
            chargeInfo.setState(false ) ;
            chargeInfo.setMsg("用户信息过期，请重新登录");
            FLogger.d("用户信息过期，请重新登录");
            return ;
        }

        chargeInfo.setUid(userId);
        chargeInfo.setState(false);
        chargeInfo.setMsg("获取充值信息失败，请稍后再试");

        // When the channel asks for it, the channel creates the order itself; otherwise the
        // server's order-create request is used. Both paths end in deChargeInfoResult.
        if(mImpl.isNeedChargeSign()){ //由渠道自行请求下单接口

            mImpl.getOrderId(chargeInfo, context, new HttpsRequest.ResultInfoCallBack() {
                @Override
                public void onFinish(ResultInfo resultInfo) {
                    FLogger.d("特殊渠道获取订单信息");
                    deChargeInfoResult( context , chargeInfo , resultInfo);
                }
            });
        }else {
            getOrderId(chargeInfo, context, new HttpsRequest.ResultInfoCallBack() {
                @Override
                public void onFinish(ResultInfo result) {
                    FLogger.d("普通获取订单信息");
                    deChargeInfoResult( context , chargeInfo , result);
                }
            }) ;
        }
    }

        /**
         * A null result or non-zero code toasts the message on the UI thread and marks the order
         * failed. Code 0 with data reads the required order_id and the optional order_sign,
         * cut_pay and ext, which are empty when missing. For example, {"order_id":"A1"} gives
         * order id A1 with an empty sign, marks success, and reports the order to the adverts.
         * Code 0 with empty data keeps pay's preset failure and returns without a toast.
         */
        public void deChargeInfoResult(Activity context,QxOrder chargeInfo , ResultInfo resultInfo){

            if (resultInfo == null || resultInfo.code != 0) {
                final String msg = resultInfo == null ? chargeInfo.getMsg() : resultInfo.msg;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getToastUtil().showToast(msg);
                    }
                });
                chargeInfo.setState(false ) ;
                chargeInfo.setMsg(msg);
            } else if (!TextUtils.isEmpty(resultInfo.data)) {

                try {
                    JSONObject jsonOrderData = new JSONObject(resultInfo.data);
                    // A missing order_id throws, and the catch marks the order failed, so no
                    // payment starts.
                    String orderId = jsonOrderData.getString("order_id");
                    String orderSign = jsonOrderData.optString("order_sign"); //为特定渠道增加签名

                    String cutPay = jsonOrderData.optString("cut_pay"); //扣量
                    String ext = jsonOrderData.optString("ext"); //- 扩展参数，为其他数据通过此字段传递


                    chargeInfo.setOrderId(orderId);
                    chargeInfo.setOrderSign(orderSign);
                    chargeInfo.setCut_pay(cutPay);
                    chargeInfo.setExt(ext);
                    chargeInfo.setState(true ) ;

                    advertCreateOrderReport(context,chargeInfo);  //广告对接 创建订单

                } catch (JSONException e) {
                    chargeInfo.setState(false );
                    e.printStackTrace();

                }

            }

            if(!chargeInfo.isState()){
                return ;
            }



            // In auto-test mode the flow stops after the order is created, and the channel's pay
            // is not called.
            if (Constants.AUTO_TEST) {
                FLogger.d("融合下单正常");
            } else {
                // Pays with the shared mActivity, which pay set to the calling activity.
                mImpl.pay(mActivity  ,chargeInfo) ;
            }

    }


    /**
     * The default order path: the server creates the order, and the result goes straight to the
     * given callback.
     */
    @Override
    public void getOrderId(QxOrder info , Activity context , HttpsRequest.ResultInfoCallBack resultInfoCallBack) {
        ApiClient.getInstance(mActivity).orderCreate(info , null, resultInfoCallBack);
    }

    /**
     * Runs only when adverts are configured: it reports the new order and saves it with the
     * platform name through AdvertOrderManager, which onResume also calls.
     */
    private void advertCreateOrderReport(Context context,QxOrder chargeInfo){
        if(mAdvertImpl != null){
            mAdvertImpl.notifyAdvertReport(context,AdvertStatusEnum.SDK_CREATE_ORDER, chargeInfo);

            AdvertOrderManager.getInstance(context).saveOrderInfo(chargeInfo,SDKManager.getInstance().getPlatformName()) ;
        }
    }

    /**
     * Returns the channel's answer, or false when no channel is loaded.
     */
    @Override
    public boolean showExitView(Activity context) {
        mActivity = context ;
        if(mImpl != null){
          return   mImpl.showExitView(context) ;
        }

        return false ;
    }

    /**
     * Sets the shared Logger flag first, then forwards the same value to the channel if one is
     * loaded.
     */
    @Override
    public void setDebug(boolean b) {
        if(b){
            Logger.DEBUG = true;
        }else {
            Logger.DEBUG = false;
        }

        if(mImpl!= null){
            mImpl.setDebug(b);
        }
    }

    /**
     * User money and VIP level must both be non-empty; if either is missing, a toast shows and the
     * call returns without marking data as submitted. isSubmitData is set before the user-id
     * check, so a submission made before login still silences pay's reminder. With a channel user
     * id, it stores the role, starts the heartbeat, reports the role login to the server, and
     * forwards the data to the channel.
     */
    @Override
    public void submitGameData(Activity activity, QxRoleData info) {

        if(TextUtils.isEmpty(info.getUserMoney()) ||  TextUtils.isEmpty(info.getVipLevel())){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getToastUtil().showToast("缺少用户余额或者，vip等级的数据上报");
                }
            });
            return ;
        }

        isSubmitData = true ;

        if(TextUtils.isEmpty(mImpl.getUserId())){
            return ;
        }

        mQxRoleData = info ;

        String serviceId = info.getServceId() ;

        // An empty server id falls back to a manifest meta-data value, so the heartbeat always
        // gets some server id to send.
        HeartbeatApi.serverId = TextUtils.isEmpty(serviceId) ? ManifestUtil.getMetaString(activity, "GOWAN_GAMENAME") : serviceId ; //将服务器id设置给防沉迷心跳验证

        HeartbeatApi.AddictionHeartBeat(activity);   //心跳实例化  登录后实例化
        ApiClient.getInstance(activity).roleLogin(info ,null) ;


        mImpl.submitGameData(mActivity , info) ;
    }

    @Override
    public void logout(Activity activity) {
        if(mImpl!= null){
            mImpl.logout(activity);
        }
    }

    /**
     * An empty creation time only shows a toast, and reporting still goes on. After the adverts
     * and the channel are told, the server creates the role; on code 0 the same data is also
     * reported as a role login.
     */
    @Override
    public void roleCreate(final Activity activity, final QxRoleData data) {
        isSubmitData = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(data.getRoleCTime())) {
                    ToastUtil.getToastUtil().showToast("角色创建时间不能为空！");
                }
            }
        });



        if (mAdvertImpl != null) {
            mAdvertImpl.notifyAdvertReport(activity, AdvertStatusEnum.GAME_CREATE_ROLE,data);
        }

        if(mImpl instanceof IRoleDataAnaly){
            ((IRoleDataAnaly)mImpl).roleCreate(activity,data);
        }




        ApiClient.getInstance(activity).roleCreate(data, null, new HttpsRequest.ResultInfoCallBack() {
            @Override
            public void onFinish(ResultInfo result) {
                if (result.code == 0) { //创建创建成功后将登陆操作也一起上报
                    ApiClient.getInstance(activity).roleLogin(data, null) ;
                }
            }
        });



    }

    /**
     * Tells the adverts and the channel through roleLevelUpdate on the calling thread, then sends
     * the server report from a new thread. Looper.prepare gives that thread a Looper, which
     * Handler-based code needs when it is created there; the loop itself is not started.
     */
    public void roleLevelUp(final Activity mainActivity, final QxRoleData data) {
        roleLevelUpdate(mainActivity, data);

        //在带Looper的子线程中上报等级
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    ApiClient.getInstance(mainActivity).roleLevelUpdate(data, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * pay reads this user id and refuses to create an order while it is empty.
     */
    public void sysUserId(String userId) {
        QxUser.getInstance().userId = userId;
    }

    /**
     * Forwarded only when the channel implements IActivityCycle; a null channel fails the
     * instanceof test, so nothing happens.
     */
    @Override
    public void onStart(Activity activity) {
        if(mImpl instanceof IActivityCycle){
            ((IActivityCycle)mImpl).onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if(mImpl instanceof IActivityCycle){
            ((IActivityCycle)mImpl).onRestart(activity);
        }
    }


    /**
     * The wake lock is acquired again on every resume; it is held once however often.
     */
    @Override
    public void onResume(Activity mainActivity) {

        if (mAdvertImpl != null) {  //常用场景 1.从其他第三方返回游戏 ，2.分享第三方返回游戏
            mAdvertImpl.notifyAdvertReport(mainActivity, AdvertStatusEnum.ON_RESUME, null);

            AdvertOrderManager.getInstance(mainActivity).backToGame() ; //广告对接 返回游戏行为

        }


        if(mImpl instanceof IActivityCycle){
            ((IActivityCycle)mImpl).onResume(mainActivity);
            Log.i("commonsdk", "sdk.onResume");
        }

        mwakeLock.acquire();


    }

    /**
     * Reports the pause to the adverts before the channel is told.
     */
    @Override
    public void onPause(Activity activity) {
        if (mAdvertImpl != null) {
            mAdvertImpl.notifyAdvertReport(activity, AdvertStatusEnum.ON_PAUSE, null);

        }


        if(mImpl instanceof IActivityCycle){
            ((IActivityCycle)mImpl).onPause(activity);
            Log.i("commonsdk", "sdk.onPause");
        }
    }

    @Override
    public void onStop(Activity activity) {

        if(mImpl instanceof IActivityCycle){
            ((IActivityCycle)mImpl).onStop(activity);
        }
    }

    /**
     * For the appGame type it returns at once and keeps all state and the process. Otherwise it
     * marks init as not done, stops the updater and heartbeat, tells the channel and adverts,
     * releases the wake lock if held, and finishes the shared activity.
     */
    @Override
    public void onDestroy(Activity activity) {


       if( ConfigManager.getInstance().getGameTypeStr(activity).equals("appGame")){
           return ;
        }

        isInitOK = false ; //关闭时 置初始化失败

        UpdaterManager.getInstance(activity).onDestory() ;

        HeartbeatApi.onDestroy(); //注销防沉迷心跳

        mImpl.onDestroy(activity) ;



        if (mAdvertImpl != null) {
            mAdvertImpl.notifyAdvertReport(activity, AdvertStatusEnum.ON_DESTROY, null);

        }

        if(mwakeLock.isHeld()){
            mwakeLock.release();
        }


        if(mActivity != null){
            mActivity.finish();
            mActivity = null;
        }


        // Unless ConfigManager reports a platform app, the whole process is killed after cleanup,
        // so nothing after this runs.
        if(!ConfigManager.getInstance().isPlatformApp()){
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mImpl instanceof IActivityCycle){
            ((IActivityCycle) mImpl).onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(mImpl instanceof IActivityCycle){
            ((IActivityCycle) mImpl).onNewIntent(intent);

        }
    }


    /**
     * Tells only the adverts and the channel; roleLevelUp adds the server report on top of this.
     */
    @Override
    public void roleLevelUpdate(Activity activity, QxRoleData data) {
        if (mAdvertImpl != null) {
            mAdvertImpl.notifyAdvertReport(activity, AdvertStatusEnum.GAME_UPDATE_LEVEL, data);

        }

        if(mImpl instanceof IRoleDataAnaly){
            ((IRoleDataAnaly)mImpl).roleLevelUpdate(activity,data);

        }
    }

    @Override
    public String getUserId() {
        return mImpl.getUserId();
    }



    @Override
    public String getPlatformVersion() {
        return mImpl.getPlatformVersion() ;
    }

    @Override
    public String getPlatformName() {
        return mImpl.getPlatformName();
    }

    /**
     * Returns false before init is done, without asking the channel.
     */
    @Override
    public boolean hasExitView() {
        if(!isInitOK){
            Log.d("commonsdk", "初始化失败，hasExitView return false");
            return false;
        }

        return mImpl.hasExitView();
    }

    @Override
    public boolean isNeedChargeSign() {
        return mImpl.isNeedChargeSign();
    }

    /**
     * Shows the environment switch dialog as a fragment tagged "switchEnvironment" on the
     * activity's fragment manager.
     */
    public void go2SwitchEnvironment(Activity activity){
        MySwitchEnvironmentDialog envConfigDialog = new MySwitchEnvironmentDialog();
        envConfigDialog.setActivity(activity);
        envConfigDialog.show(activity.getFragmentManager(), "switchEnvironment");

    }

    /**
     * Set during the init-success step when the manifest marks the client as appGame; the
     * login-success step reads it.
     */
    private boolean isAppGame =false ;

    /**
     * The SpUtils key under which an app game keeps the last logged-in guid.
     */
    private String appGameUserIdCacheKey = "qxyx_guid" ;


    /**
     * Mode 0 runs on init success: if the manifest client type is appGame, it marks the app game
     * and logs in at once when a guid was cached earlier. Mode 1 runs on login success and, for
     * app games only, caches a non-empty guid. On a first launch with no cache there is no
     * automatic login, but after a login the next init success logs in by itself. Other mode
     * values do nothing.
     */
    private void appGameExecute(final Activity activity, int initOrLogin , QxUser qxUser){
        if(initOrLogin == 0){ //-=--------初始化


            if (ManifestUtil.getMetaMsg(activity, "GOWAN_CLIENTTYPE").equals("appGame")) { //判断是否是appgame类型，

                isAppGame =  true ;
                if(!TextUtils.isEmpty(SpUtils.getStringValue(activity ,appGameUserIdCacheKey))){

                    login(activity) ;
                }



            }

        }else if(initOrLogin == 1){ //登录
            if(!isAppGame){
                return ;
            }

            String userID = qxUser.guid ;

            if(TextUtils.isEmpty(userID)){
                return ;
            }


            SpUtils.setStringValue(activity , appGameUserIdCacheKey , userID);  //将id缓存起来

        }
    }



    /**
     * Handler that drives the init sequence on the thread that created it. Message 0 runs apiInit,
     * message 1 marks init done and inits the channel, and message 3 logs in once init is done. It
     * holds the manager through a WeakReference so queued messages do not keep it alive.
     */
    static  class EventHandler  extends Handler {

        private WeakReference<SDKManager> mWeakReference;
        public EventHandler(SDKManager sdkManager){
            mWeakReference = new WeakReference<>(sdkManager);
        }

        @Override
        public void handleMessage(Message message) {
            // Drops the message once the manager has been collected.
            final SDKManager mManager = mWeakReference.get() ;
            if(mManager == null){
                return ;
            }

            if(message.what ==0){
                // Uses the static activity set by init, not an activity carried in the message.
                mManager.apiInit(mActivity ,mManager.sdkInitInfo) ;
            }

           if(message.what ==1){
                Logger.d("qx channel init sdk");

               // isInitOK is set before the channel's init is called, so a waiting message 3 or a
               // pay made during channel init already sees init as done.
               mManager.isInitOK = true ;
               mManager. mImpl.init(mActivity ,mManager.sdkInitInfo , mManager.mQxsdkListener ,new PlatformCallbackImpl( mActivity , mManager. mQxsdkListener , mManager. mImpl ,  mManager. mAdvertImpl)) ;

            }

            // Checks every 250 ms: sent at 0 ms, with init done at 600 ms, the checks at 250 and
            // 500 ms requeue the message and login runs at 750 ms. onInitFailed removes message 3
            // so that the wait ends.
            if(message.what == 3){
                if(mManager.isInitOK){
                    mManager.login(mActivity);
                }else{
                    sendEmptyMessageDelayed(3 ,250);
                }
            }
        }
    }


    /**
     * Every callback is passed on to the game's listener, and some add steps first. onInitFailed
     * removes pending message 3 so that a waiting login stops. onInitSuccess runs the app game
     * init step before telling the game. eventHandler is read when a callback fires, not when this
     * wrapper is built.
     */
    private QxSDK.QxSDKListener setPlatformSdkCallBackCenter(final QxSDK.QxSDKListener commonSdkCallBack) {

        return new QxSDK.QxSDKListener() {
            @Override
            public void onInitFailed(int code, String msg) {
                eventHandler.removeMessages(3); //登录不再等待初始化
                commonSdkCallBack.onInitFailed(code ,msg);
            }

            @Override
            public void onInitSuccess() {
                appGameExecute(mActivity ,0 ,null) ;
                commonSdkCallBack.onInitSuccess();
            }

            @Override
            public void onLogout() {
                commonSdkCallBack.onLogout();
            }

            // A value of "1" in isRegister sends the register report before the login report. The
            // user id report, activation and the game callback follow, in that order.
            @Override
            public void onLoginSuccess(QxUser user) {
                appGameExecute(mActivity ,1 ,user) ;

                /******普游共用流程******/
                String isRegister = user.isRegister ;
                String QXusername = user.userId ;

                if(isRegister.equals("1")){
                    if(mAdvertImpl != null){
                        mAdvertImpl.notifyAdvertReport(mActivity,AdvertStatusEnum.SDK_REGISTER, null);
                    }
                }

                if(mAdvertImpl != null){
                    mAdvertImpl.notifyAdvertReport(mActivity,AdvertStatusEnum.SDK_LOGIN, null) ;
                }

                if(mAdvertImpl != null){
                    mAdvertImpl.notifyAdvertReport(mActivity,AdvertStatusEnum.SDK_USER_ID,QXusername);
                }

                InitActiveSdkManager.getInstance(mActivity).sdkActive() ;

                commonSdkCallBack.onLoginSuccess(user);
            }


            @Override
            public void onLoginFailed(int code, String msg) {
                commonSdkCallBack.onLoginFailed(code ,msg);
            }

            @Override
            public void onPaySuccess(QxOrder data) {

                commonSdkCallBack.onPaySuccess(data);
            }

            @Override
            public void onPayFailed(int code, String msg) {

                commonSdkCallBack.onPayFailed(code ,msg);
            }

            @Override
            public void onExitSuccess() {
                commonSdkCallBack.onExitSuccess();
            }

        };
    }



}
