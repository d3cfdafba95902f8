/*
 * Adapts the common QxSDK channel interface to the HuosdkManager SDK: init configures the SDK and
 * registers its init, login and logout listeners, then login, pay, role reports, the exit dialog
 * and onDestroy all go through the shared sdkManager. Results return two ways: init results, login
 * failures and logouts through the QxSDKListener, and login success and payment outcomes through
 * the IPlatformCallback. init must run before the other SDK calls, since they use sdkManager and
 * login waits on the inited flag that init's success callback sets. Role data given to any
 * reporting method is kept and reused to fill role info for later payments and the exit report.
 */
package com.evvanor.channel.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.evvanor.common.QxSDK;
import com.evvanor.common.api.HttpsRequest;
import com.evvanor.common.model.CommonSdkClientConfigInfo;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxRoleData;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.service.distribute.IChannel;
import com.evvanor.common.service.distribute.IPlatformCallback;
import com.evvanor.common.service.distribute.IRoleDataAnaly;
import com.evvanor.utils.futils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the channel contract and role-data reporting, so one instance receives login,
 * payment and role events from the common layer.
 */
public class ChannelApi implements IChannel, IRoleDataAnaly {


    /**
     * Non-null exactly while the exit dialog is showing; showExitView uses it to refuse opening a
     * second one.
     */
    private AlertDialog exitDialog;

    /**
     * Listener from init, used for init results, login failures and logout notices.
     */
    private QxSDK.QxSDKListener mBack;
    /**
     * Replaced by each init, login and pay call; the retry handler and exit button act on
     * whichever activity was stored last.
     */
    private Activity mActivity;
    /**
     * Last role data passed through getPlayUserInfo; null until a role has been reported, which
     * makes pay skip role info and the exit button skip its report.
     */
    private QxRoleData mCommonSdkExtendData;
    /**
     * Set only by the SDK's init success callback; until then login keeps deferring itself.
     */
    private boolean inited = false;
    private HuosdkManager sdkManager;
    /**
     * Guards against opening the login UI twice; set when the UI is shown, cleared by every login
     * and logout callback.
     */
    private boolean isLogining = false;
    private static String TAG = "gowan";

    /**
     * Receives login success and payment results, unlike mBack.
     */
    protected IPlatformCallback implCallback;

    /*初始化完成前调用登录时，通过这个handler延迟重试登录*/
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1000 is posted only by login, so each one is a deferred login attempt that
            // re-checks inited and may post another.
            if (msg.what == 1000) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login(mActivity);
                    }
                });
            }
        }
    };

    /**
     * 初始化
     */
    @Override
    public void init(final Activity context, final QxInitParams commonSdkInitInfo, final QxSDK.QxSDKListener callBack, IPlatformCallback implCallback) {

        this.mActivity = context;
        this.mBack = callBack;
        this.implCallback = implCallback;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化单例模式

                 sdkManager = HuosdkManager.getInstance();

            }
        });


//        关闭直接登录
        sdkManager.setDirectLogin(false);
      /*
  		 * 设置悬浮球初始位置坐标
  		 */
        sdkManager.setFloatInitXY(500, 200);

		/*
         * 初始化sdk
		 */
        sdkManager.initSdk(context, new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                // Once set, the next deferred login opens the login UI instead of posting another
                // retry.
                inited = true;
                mBack.onInitSuccess();
            }

            @Override
            public void initError(String code, String msg) {
                // The SDK's code and message are dropped; callers always see -1.
                mBack.onInitFailed(-1, "初始化失败");
            }
        });
		/*
		 * 添加登录的监听
		 */
        sdkManager.addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincBack) {
                // Cleared first so a later login call can open the login UI again.
                isLogining = false;
                sdkManager.showFloatView();
                JSONObject object = new JSONObject();
                try {
                    object.put("user_token", logincBack.user_token);
                    object.put("mem_id", logincBack.mem_id);
                    // The member id is passed as the user id, and the JSON carries both fields,
                    // e.g. {"user_token":"t","mem_id":"42"} for member 42.
                    implCallback.onLoginSuccess(logincBack.mem_id, "", object, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                isLogining = false;
                Log.e(TAG, " code=" + loginErrorMsg.code + "  msg=" + loginErrorMsg.msg);

                // The SDK's code and message only reach the log; callers always get -2.
                mBack.onLoginFailed(-2, "登录失败");
            }
        });
		/*
		 * 添加登出的监听
		 *
		 */
        sdkManager.addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int type, String code, String msg) {
                isLogining = false;
                // Types 1, 2 and 3 each raise one onLogout; any other type only clears the login
                // flag.
                if (type == 1) {
                    mBack.onLogout();
                }
                if (type == 2) {
                    mBack.onLogout();
                }
                if (type == 3) {
                    mBack.onLogout();
                }
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                // A failed logout still clears the flag so login is not blocked afterwards.
                isLogining = false;
            }
        });


    }

    /**
     * 登录：未初始化完成时延迟一秒重试
     */
    @Override
    public void login(final Activity context) {
        this.mActivity = context;
        Logger.d("登陆");
        if (inited) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread, where the callbacks that clear the flag also arrive,
                    // so repeated taps open only one login window.
                    if (isLogining == false) {
                        sdkManager.showLogin(true);
                        isLogining = true;
                    }
                }
            });
        } else {
            // Not ready yet: retry in one second. This repeats every second for as long as inited
            // stays false.
            mHandler.sendEmptyMessageDelayed(1000, 1000);
        }
    }

    /**
     * 支付
     */
    @Override
    public void pay(final Activity context, final QxOrder ChargeInfo) {

        this.mActivity = context;

		/*
		 * 初始化支付参数
		 */

        CustomPayParam payParam = new CustomPayParam();

        payParam.setCp_order_id(ChargeInfo.getOrderId());
        payParam.setProduct_price((float) (ChargeInfo.getAmount() / 100));  //商品价格：分转元
        payParam.setProduct_count(1);
        Logger.d("ChargeInfo.getProductId()=" + ChargeInfo.getProductId());
        payParam.setProduct_name(ChargeInfo.getProductName());   //商品名称
        payParam.setProduct_desc(ChargeInfo.getProductName());   //商品描述
        payParam.setProduct_id(ChargeInfo.getProductId());      //商品ID
        payParam.setExchange_rate(1);     // 兑换比例
        payParam.setCurrency_name(ChargeInfo.getProductName()); //游戏币单位名称
        // Pass-through value joining game id and order id with "||"; game 12 and order A1 give
        // "12||A1".
        payParam.setExt(CommonSdkClientConfigInfo.getInstance().getGameId() + "||" + ChargeInfo.getOrderId());  //发货回调的透传参数
        // Role info exists only after a role report; without it a toast asks for one and the
        // payment still opens with no role info.
        if (mCommonSdkExtendData != null) {
            payParam.setRoleinfo(getPlayUserInfo(mCommonSdkExtendData));
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "先接入角色登录参数", Toast.LENGTH_SHORT).show();
                }
            });
        }


        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkManager.showPay(payParam, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                        // Success reports 0 and any payment error reports -2, both with the
                        // original order.
                        implCallback.onPayFinish(0, ChargeInfo);
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg errorMsg) {
                        implCallback.onPayFinish(-2, ChargeInfo);
                    }
                });
            }
        });
    }


    /**
     * 注销
     */
    @Override
    public void logout(Activity activity) {

    }

    /**
     * 显示退出确认对话框；对话框已弹出时返回false
     */
    @Override
    public boolean showExitView(Activity context) {

        // A dialog is already showing, so nothing new is shown and false tells the caller so.
        if (exitDialog != null) {

            Log.d("gowan", "已弹出");

            return false;

        }

        AlertDialog.Builder builder;

        // API 21 and above get the Material light alert theme; older versions fall back to Holo
        // light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21以上
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        }

        builder.setMessage("确定退出游戏?");

        // With no cancel, only the two buttons close the dialog, and each clears exitDialog; a
        // back-press dismissal would leave it set and block every later call.
        builder.setCancelable(false);

        builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                Log.d("gowan", "点击了继续游戏");

                exitDialog = null;

            }

        });
        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                Log.d("gowan", "点击了退出游戏");
                // Sends a final role report of type 5 when a role is cached, without waiting for
                // its result.
                if (mCommonSdkExtendData != null) {
                    RoleInfo roleInfo = getPlayUserInfo(mCommonSdkExtendData);
                    roleInfo.setRole_type(5);

                    sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {
                        @Override
                        public void submitSuccess() {
                        }

                        @Override
                        public void submitFail(String msg) {

                        }
                    });
                }
                exitDialog = null;
                // Finishes the stored activity, then kills the process and exits the VM, so
                // nothing after this runs.
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

        });
        exitDialog = builder.create();
        exitDialog.show();

        return true;
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy(Activity activity) {
        // Releases the SDK; calls into sdkManager after this are not expected.
        sdkManager.recycle();

    }

    /**
     * 设置调试模式
     */
    @Override
    public void setDebug(boolean isDebug) {

    }


    /**
     * 上报角色数据
     */
    @Override
    public void submitGameData(Activity activity, QxRoleData extendInfo) {

        RoleInfo roleInfo = getPlayUserInfo(extendInfo);
        // Routine role reports use type 3; creation uses 2, level-up 4 and the exit report 5.
        roleInfo.setRole_type(3);

        sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {
            }

            @Override
            public void submitFail(String msg) {

            }
        });
    }

    public RoleInfo getPlayUserInfo(QxRoleData extendInfo) {
        // Caching here lets every reporting path refresh the data that pay and the exit dialog
        // reuse.
        mCommonSdkExtendData = extendInfo;
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRolelevel_ctime(extendInfo.getRoleCTime());
        roleInfo.setRolelevel_mtime(extendInfo.getRoleLevelMTime());
        roleInfo.setParty_name(extendInfo.getPartyname());
        // Balance is always sent as 0 whatever the role holds.
        roleInfo.setRole_balence(0);
        roleInfo.setRole_id(extendInfo.getRoleId());
        // Levels are decimal ("010" is 10) and an empty one is 0; a non-numeric level or VIP
        // value throws out of every caller.
        roleInfo.setRole_level(TextUtils.isEmpty(extendInfo.getRoleLevel()) ? 0 : Integer.parseInt(extendInfo.getRoleLevel()));
        roleInfo.setRole_name(extendInfo.getRoleName());
        roleInfo.setRole_vip(TextUtils.isEmpty(extendInfo.getVipLevel()) ? 0 : Integer.parseInt(extendInfo.getVipLevel()));
        roleInfo.setServer_id(extendInfo.getServceId());
        roleInfo.setServer_name(extendInfo.getServceName());
        return roleInfo;
    }

    @Override
    public String getUserId() {
        return QxUser.getInstance().userId;
    }

    /**
     * 是否需要充值签名
     */
    @Override
    public boolean isNeedChargeSign() {
        // No charge signature is requested for this channel.
        return false;
    }


    /**
     * 角色创建
     *
     * @param activity
     * @param extendInfo
     */
    @Override
    public void roleCreate(Activity activity, QxRoleData extendInfo) {
        RoleInfo roleInfo = getPlayUserInfo(extendInfo);
        // Type 2 marks a newly created role.
        roleInfo.setRole_type(2);

        sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String msg) {
            }
        });
    }

    @Override
    public void roleLevelUpdate(Activity activity, QxRoleData extendInfo) {
        RoleInfo roleInfo = getPlayUserInfo(extendInfo);
        // Type 4 marks a level change; the cached role data is refreshed as in the other reports.
        roleInfo.setRole_type(4);

        sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {

            }

            @Override
            public void submitFail(String msg) {
            }
        });
    }

    /**
     * 平台名称
     */
    @Override
    public String getPlatformName() {
        // Fixed identifier the common layer reads for this channel.
        return "57k";
    }


    /**
     * Left empty, so resultInfoCallBack is never called from here.
     */
    @Override
    public void getOrderId(QxOrder info, Activity context, HttpsRequest.ResultInfoCallBack resultInfoCallBack) {

    }


    /**
     * Reads one manifest meta-data value as text and strips a leading "gowan" marker.
     */
    public static String getMetaMsg(Context context, String name) {

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives the text "null" through String.valueOf rather than an empty
            // string.
            String metaString = String.valueOf(applicationInfo.metaData.get(name));
            // Drops the five-character prefix, so "gowan1001" becomes "1001"; other values pass
            // unchanged.
            return metaString.startsWith("gowan") ? metaString.substring(5) : metaString;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return "";
    }


    @Override
    public String getPlatformVersion() {
        return "7.4";
    }

    @Override
    public boolean hasExitView() {
        // Always true: showExitView supplies the confirmation dialog itself.
        return true;
    }
}
