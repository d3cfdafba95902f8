/*
 * Hosts an H5 game in a full-screen web view and connects it to the QxSDK for login, logout,
 * payment, role reporting and exit. onCreate builds the view stack, installs a StandJsBridge under
 * the JavaScript name gowanWebview, asks the presenter to load the game URL and then initialises
 * the SDK with sdkCallBack. The page calls commonNativeMethod with a method id and a token; the
 * bridge stores the token and forwards the request to the SDK. SDK results come back through
 * sdkCallBack, often via EventHandler messages, and clientToJs answers the page by evaluating
 * jsBridge(...) with the stored token. Lifecycle, intent, permission and activity-result callbacks
 * are forwarded to the SDK, onPause only while not finishing.
 */
package com.welrivel.h5client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrivel.h5client.view.GameDialog;
import com.welrivel.h5client.view.GameWebView;
import com.welrivel.h5client.web.GameWebViewClient;
import com.welrivel.h5client.web.WebContract;
import com.evvanor.common.QxSDK;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxRoleData;
import com.evvanor.common.model.QxUser;
import com.evvanor.utils.DialogUtil;
import com.evvanor.utils.FindResHelper;
import com.evvanor.utils.ManifestUtil;
import com.evvanor.utils.callback.Callback1;
import com.evvanor.utils.device.PhoneBaseInfoUtil;
import com.evvanor.utils.futils.Logger;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebContract.View so the presenter can hand the game URL back through
 * setGameUrlToView.
 */
public class BaseH5Activity extends Activity implements WebContract.View {

    /**
     * Receives delayed work posted by sdkCallBack and the bridge; it is only assigned after
     * loadGameUrl in onCreate.
     */
    public EventHandler  eventHandler;
    public GameWebView  mWebView;
    private WebContract.Presenter  mPresenter;
    private Activity  mActivity;
    private RelativeLayout  rootLayout;
    private View  backgroundView;
    /**
     * Shown from initView as soon as the activity starts; dismissed once the page passes 10
     * percent progress or a login succeeds, and set to null by exitGame.
     */
    public Dialog progressDialog;
    /**
     * SDK singleton assigned in onCreate; onKeyDown uses it to decide which exit view to show.
     */
    private QxSDK manger;
    public StandJsBridge jsBridge;//用于给web提供接口，提供token取回调
    /**
     * Full-size overlay, hidden by default, shown after a failed login; tapping it starts a new
     * SDK login and hides it again.
     */
    private View reLoginTouchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The presenter is created first because initView, initWeb and loadGameUrl all run after
        // it; initView and initWeb must come before loadGameUrl so that the web view exists with
        // its bridge and clients when a URL arrives.
        mPresenter = new WebContract.Presenter(this, this);
        mPresenter.attachView(this);
        FindResHelper.init(this);
        initView();
        initWeb();
        //加载URL地址
        mPresenter.loadGameUrl();
        manger = QxSDK.getInstance();
        // Created before manger.init so that sdkCallBack, which posts to eventHandler on login and
        // payment success, finds it set.
        eventHandler = new EventHandler(this);
        //初始化SDK
        QxInitParams initParams = new QxInitParams();
        initParams.setLandScape(false);

        manger.init(this, initParams, sdkCallBack);
    }

    @Override
    public void setGameUrlToView(String url) {
        Logger.d("打开链接" + url);
        // mWebView is null after exitGame, so a late URL is ignored rather than loaded.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Stacks three full-size children in a RelativeLayout, bottom to top: the background image,
     * the hidden web view and the hidden relogin overlay. Because the overlay is added last it
     * covers the web view when made visible, which is what lets a tap anywhere retry the login.
     */
    private void initView() {
        reLoginTouchView = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        reLoginTouchView.setLayoutParams(params);
        reLoginTouchView.setVisibility(View.GONE);
        reLoginTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QxSDK.getInstance().login(BaseH5Activity.this);
                reLoginTouchView.setVisibility(View.GONE);
            }
        });
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundView = new View(this);
        // The drawable is looked up by the name stored under the manifest meta-data key
        // backgroundScreen; if no drawable has that name getIdentifier returns 0 and
        // setBackgroundResource(0) leaves the view without a background.
        backgroundView.setBackgroundResource(getResources().getIdentifier(ManifestUtil.getMetaMsg(this,"backgroundScreen"), "drawable", getPackageName()));
        progressDialog = GameDialog.showProgress(this, "加载中", false);
        rootLayout.addView(backgroundView, layoutParams);
        mWebView = new GameWebView(this);
        rootLayout.addView(mWebView, layoutParams);
        // The web view stays hidden while the page loads so the background image and loading
        // dialog are what the user sees.
        mWebView.setVisibility(View.GONE);
        setContentView(rootLayout);
        rootLayout.addView(reLoginTouchView,layoutParams);
    }

    private void initWeb() {
        jsBridge = new StandJsBridge();
        // JavaScript reaches the bridge as gowanWebview; only its @JavascriptInterface methods,
        // commonNativeMethod and getPhoneParam, are meant to be called from the page.
        mWebView.addJavascriptInterface(jsBridge, "gowanWebview");
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A fully transparent web view background lets backgroundView show through until the page
        // paints.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.setWebViewClient(new GameWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.d("进度.." + newProgress);
                // The visibility check makes the reveal happen once per hide: at progress 11 the
                // view is shown and the dialog dismissed, and later progress values do nothing.
                // After onLogout hides the view, the next reload reveals it again the same way.
                if (mWebView.getVisibility() != View.VISIBLE &&  newProgress > 10) {
                    mWebView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsConfirm(webView, url, message, jsResult);
            }
        });
    }

    /**
     * SDK listener that drives web view visibility, the presenter's uid and relogin state, and the
     * replies sent to the page.
     */
    public QxSDK.QxSDKListener sdkCallBack = new QxSDK.QxSDKListener() {
        @Override
        public void onInitSuccess() {

        }

        @Override
        public void onInitFailed(int code, String message) { }

        @Override
        public void onLogout() {
            // Hides the game, marks the presenter as relogging and reloads the URL; the progress
            // callback in initWeb shows the page again once loading passes 10 percent.
            mWebView.setVisibility(View.GONE);
            mPresenter.setReloginState(true);
            mPresenter.loadGameUrl();
        }

        @Override
        public void onLoginSuccess(QxUser user) {
            // Reveals the game on the UI thread in case the page had not yet reached 10 percent
            // progress.
            BaseH5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.getVisibility() != View.VISIBLE) {
                        mWebView.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                }
            });

            mPresenter.setUid(user.userId);
            mPresenter.setReloginState(false);
            // Packs the user fields into JSON for the page; forum is always sent as "0". A
            // JSONException is only printed, so whatever fields were put before it are still sent.
            JSONObject userJson = new JSONObject();
            try {
                userJson.put("userId", user.userId);
                userJson.put("new_sign", user.new_sign);
                userJson.put("timestamp", user.timestamp);
                userJson.put("guid", user.guid);
                userJson.put("platformChanleId", user.platformChanleId);
                userJson.put("forum", "0");
                userJson.put("cp_ext", user.cp_ext);
                userJson.put("userName",user.userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d("H5登录用户：" + user.userId);
            Message message = new Message();
            message.obj = userJson.toString();
            message.what = 0;
            // Message 0 reaches EventHandler after 1000 ms, which converts the JSON through the
            // presenter and replies to the page under the LOGIN id with loginToken.
            eventHandler.sendMessageDelayed(message,1000);
        }

        @Override
        public void onLoginFailed(int code, String message) {
            Logger.d("正在准备重新登录");
            BaseH5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // bringToFront keeps the overlay above the web view so the next tap calls
                    // login again.
                    reLoginTouchView.setVisibility(View.VISIBLE);
                    reLoginTouchView.bringToFront();
                }
            });
        }

        @Override
        public void onExitSuccess() {
            // Replies under the LOGIN id with "1" before exitGame, which sets jsBridge to null;
            // the reply is only delivered if the page had supplied a login token.
            jsBridge.clientToJs(StandJsBridge.LOGIN, StandJsBridge.LOGIN, "1");
            exitGame();
        }

        @Override
        public void onPaySuccess(QxOrder pay) {
            // Message 1 makes EventHandler reply under the PAY id; clientToJs then sends the
            // stored chargeInfo as the parameter. Failed payments send nothing to the page.
            eventHandler.sendEmptyMessage(1);
        }

        @Override
        public void onPayFailed(int code, String message) {

        }
    };

    /**
     * Object exposed to the page. The string constants are the method ids the page passes to
     * commonNativeMethod; each request's token is kept per id so the later reply in clientToJs
     * carries the token the page gave.
     */
    public class StandJsBridge {
        public  static final String LOGIN = "1";
        public   static final String SUBMIT_DATA = "2";
        public  static final String PAY = "3";
        public static final String LOGOUT = "4";
        public static final String FORUM= "5";
        public  static final String REAL_NAME= "6";
        public static final String EXIT = "7";
        public static final String BE_REPLACED = "8";
        public static final String EXTRA = "10";
        private  final  String TAG = StandJsBridge.class.getSimpleName();
        private String loginToken ;
        private String logoutToken ;
        private String chargeToken ;
        private String chargeInfo ;  //支付时，传过来的jsonString
        private String extraToken ;
        /**
         * Guards against repeated LOGIN requests: set when a login starts and cleared 1000 ms
         * after clientToJs is called with the LOGIN id.
         */
        private boolean isLogining = false;

        public StandJsBridge(){
            isLogining = false;
        }



        @JavascriptInterface
        public void commonNativeMethod(String nativeMethodId, final String nativeMethodData, String token) {
            Log.d(TAG, "nativeMethodId:" + nativeMethodId
                    + " nativeMethodData:" + nativeMethodData
                    + " token:" + token);

            if(nativeMethodId.equals(LOGIN)){
                // A second LOGIN arriving before the flag is cleared is dropped entirely,
                // including its token.
                if (isLogining) return;
                isLogining = true;
            }

            switch (nativeMethodId) {
                case LOGIN://登录
                    this.loginToken = token;
                    BaseH5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the presenter's uid before a new SDK login so the previous
                            // user is not kept.
                            mPresenter.setUid("");
                            QxSDK.getInstance().login(BaseH5Activity.this);
                        }
                    });
                    break;
                case SUBMIT_DATA:
                    BaseH5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitGameData(nativeMethodData);
                        }
                    });
                    break;
                case PAY:
                    this.chargeToken = token;
                    // Kept so clientToJs can return the page's own order JSON as the parameter of
                    // the payment reply.
                    chargeInfo = nativeMethodData;
                    BaseH5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Looked up by reflection and called with the order before paying;
                                // if the class or method is absent the exception is only printed
                                // and the payment still proceeds. createPayPram is called
                                // separately here and at the pay call, so each gets its own
                                // QxOrder built from the same data.
                                Class<?> aClass = Class.forName("com.evvanor.common.service.advert.AdvertOrderApi");
                                Method saveCache = aClass.getDeclaredMethod(
                                        "saveOrderInfo", Context.class, QxOrder.class);
                                saveCache.invoke(null,BaseH5Activity.this, createPayPram(nativeMethodData));
                            }  catch (Exception e) {
                                e.printStackTrace();
                            }
                            QxSDK.getInstance().pay(BaseH5Activity.this, createPayPram(nativeMethodData));
                        }
                    });
                    break;
                case LOGOUT:
                    this.logoutToken = token;
                    BaseH5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.setUid("");
                            QxSDK.getInstance().logout(BaseH5Activity.this);
                        }
                    });
                    break;
                case EXIT:
                    BaseH5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The SDK's own exit view is used when it has one; otherwise the
                            // process is ended through exit.
                            if (QxSDK.getInstance().hasExitView()){
                                QxSDK.getInstance().showExitView(BaseH5Activity.this);
                            }else {
                                exit();
                            }
                        }
                    });
                    break;
                case BE_REPLACED:
                    //被顶号
                    DialogUtil.showDialogView(BaseH5Activity.this, "该账号已在其他地方登录", "确定", null, new Callback1<String>() {
                        @Override
                        public void onCallBack(String value) {
                            if (value.equals("确定")){
                               Message message = new Message();
                               message.what = 1000;
                               eventHandler.sendMessageDelayed(message, 500);
                            }
                        }
                    });
                    break;
                case EXTRA:
                    this.extraToken = token;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Echoes straight back to the page under EXTRA with a null parameter
                            // and the extra token.
                            clientToJs(EXTRA, EXTRA,null);
                        }
                    });

                    break;
            }
        }
        /**
         * Turns the page's role JSON into QxRoleData and reports it by dataType: 2 creates, 3 logs
         * in and 4 levels up the role; any other value, including a missing one (0), builds the
         * data but reports nothing. Invalid JSON is logged and the method returns.
         */
        public void submitGameData(String nativeMethodData) {
            QxRoleData info = new QxRoleData();
            JSONObject user;
            try {
                user = new JSONObject(nativeMethodData);
            } catch (Exception e) {
                Logger.d(TAG, e.toString());
                return;
            }
            int dataType = user.optInt("dataType", 0);

            info.setRoleId(user.optString("roleId", "RoleId"));
            info.setRoleName(user.optString("roleName", "无"));
            info.setRoleLevel(user.optString("roleLevel", "1"));
            info.setServceId(user.optString("serverId", "1"));
            info.setServceName(user.optString("serverName", "服务器名称"));
            info.setVipLevel(user.optString("vipLevel", "0"));
            info.setUserMoney(user.optString("userMoney"));
            String roleCTime = user.optString("roleCTime", System.currentTimeMillis() / 1000 + "");
            // optString returns the fallback only when the key is absent, so an empty roleCTime is
            // replaced here too: both cases become the current time in whole seconds.
            roleCTime = TextUtils.isEmpty(roleCTime) ? System.currentTimeMillis() / 1000 + "" : roleCTime;
            info.setRoleCTime(roleCTime);
            info.setGender(user.optString("gender", "男"));
            info.setProfessionid(user.optInt("professionId", 0));
            info.setProfession(user.optString("profession", "无"));
            info.setPower(user.optInt("power", 0));
            info.setPartyid(user.optInt("partyid", 0));
            info.setPartyname(user.optString("partyname", "无"));
            info.setPartyroleid(user.optInt("partyroleid", 0));
            info.setPartyrolename(user.optString("partyrolename", "无"));
            info.setPay_total(user.optString("payTotal"));
            info.setRoleLevelMTime(user.optString("roleLevelUpTime", System.currentTimeMillis() / 1000 + ""));
            info.setTask_id(user.optString("task_id"));
            info.setTask_name(user.optString("task_name"));
            info.setStatus(user.optString("task_status", "1"));
            info.setHonor_id(user.optString("honor_id"));
            info.setHonor_name(user.optString("honor_name"));
            // setUserMoney is called a second time, so the banlance value, or 无 when that key is
            // absent, is the one kept rather than userMoney.
            info.setUserMoney(user.optString("banlance","无"));
            switch (dataType) {
                case 4:
                    QxSDK.getInstance().roleLevelUp(mActivity, info);
                    break;
                case 2:
                    QxSDK.getInstance().roleCreate(mActivity, info);
                    break;
                case 3:
                    QxSDK.getInstance().roleLogin(mActivity, info);
                    break;
            }
        }

        /**
         * Terminates the process right after finish, so it does not go through exitGame.
         */
        private void exit(){
            mActivity.finish();
            System.exit(0);
        }

        /**
         *用于给js传参数，只传简单的string
         * @param jsMethodId 函数id
         * @param jsMethodData
         * @param nativeMethodId 最初调用原生的id
         */
        public void clientToJs(String nativeMethodId,String jsMethodId, String jsMethodData) {
            Log.d(TAG," jsMethodId:" + jsMethodId
                    + " jsMethodData:" + jsMethodData);
             //延迟重置登录标记，防止重复点击
            if(nativeMethodId.equals(LOGIN)){
                // The Handler is bound to the calling thread's Looper and clears isLogining 1000
                // ms later; this happens even when the reply is then dropped for lack of a web
                // view or token.
                Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        isLogining = false;
                    }
                };
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            // After exitGame the web view is gone, so no script is evaluated.
            if(mWebView== null) return;
            JSONObject callBackJsonObj = new JSONObject();
            String  mToken = null;
            if (nativeMethodId == LOGIN){
                mToken = loginToken;
            }else if (nativeMethodId == LOGOUT) {
              mToken = logoutToken;
            }else if (nativeMethodId == PAY){
                mToken = chargeToken;
                jsMethodData = chargeInfo;
            }else if (nativeMethodId == EXTRA){
                mToken = extraToken;
            }
            // For example, if the page never sent LOGIN, loginToken is null and the exit reply
            // from onExitSuccess is dropped here.
            if (TextUtils.isEmpty(mToken)){
                Logger.d(TAG,"无token,不回调js");
                return;
            }
            try {
                callBackJsonObj.put("statusCode", 0);
                callBackJsonObj.put("param", jsMethodData);
                callBackJsonObj.put("token", mToken);
                callBackJsonObj.put("callback", jsMethodId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String callBackString = callBackJsonObj.toString();
            Log.d(TAG, "callback:" + jsMethodId);
            // The script's return value is ignored; the callback body is empty.
            mWebView.evaluateJavascript("javascript:jsBridge(" + callBackString +")", new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {

                }
            });
        }

        @JavascriptInterface
        public String getPhoneParam() {
            Logger.d(TAG, "js调用了收集手机信息");
            String phoneParam = prepareParam();
            Logger.d(TAG, "手机信息为:" + phoneParam);
            return phoneParam;
        }

        /**
         * Reads identifiers, screen and Android version from the PhoneBaseInfoUtil instance and
         * brand and model from its static fields; os is fixed at "1". A JSONException is printed
         * and the partly filled object is still returned.
         */
        private String prepareParam() {
            JSONObject param = new JSONObject();
            try {
                param.put("imei", PhoneBaseInfoUtil.getInstance(BaseH5Activity.this.mActivity).IMEI);
                param.put("mac", PhoneBaseInfoUtil.getInstance(BaseH5Activity.this.mActivity).mac);
                param.put("deviceId", PhoneBaseInfoUtil.getInstance(BaseH5Activity.this.mActivity).deviceInfo);
                param.put("utma", PhoneBaseInfoUtil.getInstance(BaseH5Activity.this.mActivity).utma);
                param.put("screen", PhoneBaseInfoUtil.getInstance(BaseH5Activity.this.mActivity).resolution);
                param.put("brand", PhoneBaseInfoUtil.brand);
                param.put("model", PhoneBaseInfoUtil.model);
                param.put("os", "1"); //1：安卓
                param.put("os_version", PhoneBaseInfoUtil.getInstance(BaseH5Activity.this.mActivity).androidVersion);
                param.put("android_id", PhoneBaseInfoUtil.getInstance(BaseH5Activity.this.mActivity).android_Id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return param.toString();
        }

        /**
         * Maps the page's order JSON onto a QxOrder. If the data is not valid JSON the exception
         * is printed and an unfilled QxOrder is returned. lastMoney becomes "1" when absent or
         * empty, buyNum defaults to 1, and orderId falls back to order_id when empty:
         * {"order_id":"A1"} gives orderId "A1".
         */
        private QxOrder createPayPram(String nativeMethodData) {
            QxOrder pay = new QxOrder();
            try {
                JSONObject obj = new JSONObject(nativeMethodData);
                pay.setAmount(obj.optInt("amount"));
                pay.setProductId(obj.optString("cpProductId"));
                pay.setProductName(obj.optString("productName"));
                pay.setCallbackURL(obj.optString("callbackURL"));
                pay.setCallBackInfo(obj.optString("callbackInfo"));
                pay.setDes(obj.optString("chargeDesc"));
                pay.setServerId(obj.optString("serverId"));
                pay.setServerName(obj.optString("serverName"));
                pay.setRoleName(obj.optString("roleName"));
                pay.setRoleId(obj.optString("roleId"));
                pay.setRate(obj.optInt("rate"));
                pay.setRoleLevel(obj.optString("roleLevel"));
                pay.setSociaty(obj.optString("sociaty"));
                pay.setLastMoney(!TextUtils.isEmpty(obj.optString("lastMoney")) ? obj.optString("lastMoney") : "1");
                pay.setVipLevel(obj.optString("vipLevel"));
                pay.setChargeMount(obj.optInt("buyNum",1));
                pay.setCpOrderId(obj.optString("cpOrderId"));
                String orderId = obj.optString("orderId");
                if (TextUtils.isEmpty(orderId)){
                    orderId = obj.optString("order_id");
                }else{
                    orderId = obj.optString("orderId");
                }
                pay.setOrderId(orderId);
                pay.setTime(obj.optString("time"));
            }catch (Exception e){
                e.printStackTrace();
            }
           return pay;
        }
    }

    /**
     * Static with a WeakReference so queued messages do not keep the activity alive; messages that
     * arrive after it is collected are dropped. It is created in onCreate on the main thread, so
     * handleMessage already runs there and the runOnUiThread calls inside run at once. Codes: 0
     * login reply, 1 payment reply, 2 dismiss dialog and reload if hidden, 1000 relogin reload.
     */
    static class EventHandler extends Handler{
        private WeakReference<BaseH5Activity> mWeakReference ;

        public EventHandler(BaseH5Activity activity){
            mWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final  BaseH5Activity host = mWeakReference.get();
            if (host != null){
                switch (msg.what){
                    case  1:
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // clientToJs substitutes the stored chargeInfo for the null
                                // parameter.
                                host.jsBridge.clientToJs(StandJsBridge.PAY, StandJsBridge.PAY, null);
                            }
                        });

                        break;
                    case  2:
                        host.progressDialog.dismiss();
                        // Reloads only while the game is hidden, so a visible game is not
                        // restarted.
                        if (host.mWebView.getVisibility() == View.GONE) {
                            host.mPresenter.loadGameUrl();
                        }
                        break;
                    case 0:
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (host.mWebView.getVisibility() != View.VISIBLE) {
                                    host.mWebView.setVisibility(View.VISIBLE);
                                    host.progressDialog.dismiss();
                                }
                                // msg.obj is the user JSON string built in onLoginSuccess; the
                                // presenter converts it into the parameter sent to the page.
                                host.jsBridge.clientToJs(StandJsBridge.LOGIN, StandJsBridge.LOGIN, host.mPresenter.convertLoginData((String) msg.obj));
                            }
                        });
                        break;
                    case 1000:
                        host.mPresenter.setReloginState(true);
                        host.mPresenter.loadGameUrl();
                        break;
                }
            }
        }
    }

   /*-------------------账号退出----------------*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The SDK exit view is used if it has one; otherwise a
        // confirmation dialog is shown and, on true, the page is told under LOGIN with "1" before
        // exitGame runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (manger.hasExitView()) {
                manger.showExitView(this);
            }else {
                DialogUtil.showExitView(this, new Callback1<Boolean>() {
                    @Override
                    public void onCallBack(Boolean aBoolean) {
                        if (aBoolean) {
                            jsBridge.clientToJs(StandJsBridge.LOGIN, StandJsBridge.LOGIN, "1");
                            exitGame();
                        }
                    }
                });
            }

            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Tears down in order: the bridge is cleared, the dialog dismissed and dropped, the web view
     * destroyed and set to null so the later lifecycle callbacks skip it, the SDK told to destroy,
     * and the activity finished.
     */
    protected void exitGame(){
        jsBridge = null;
        progressDialog.dismiss();
        progressDialog.cancel();
        progressDialog = null;
        if (mWebView != null){
            mWebView.destroy();
            mWebView = null;
        }
        QxSDK.getInstance().onDestroy(this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QxSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QxSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QxSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QxSDK.getInstance().onResume(this);
        if (mWebView != null){
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The SDK is not paused when the activity is finishing.
        if (!isFinishing()) {
            QxSDK.getInstance().onPause(this);
        }
        if (mWebView != null){
            mWebView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        QxSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending EventHandler messages are removed so none runs against views that are being
        // destroyed.
        eventHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
        }
        QxSDK.getInstance().onDestroy(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QxSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QxSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QxSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


}
