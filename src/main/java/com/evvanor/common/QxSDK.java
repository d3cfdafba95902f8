/*
 * Gives the game one facade over SDKManager: each public method passes its arguments unchanged to
 * SDKManager.getInstance(), so SDKManager decides how and when things happen. The QxSDK instance
 * is created on first use and kept for the life of the process. init hands the game's
 * QxSDKListener to SDKManager; that interface lists every result the game can receive (init,
 * login, pay, logout and exit). The lifecycle and result methods are meant to be called from the
 * game activity's matching Android callbacks.
 */
package com.evvanor.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxRoleData;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.service.SDKManager;

/**
 * The game's entry point: every call is handed to SDKManager.
 */
public class QxSDK {

    /**
     * Set only by getInstance and never cleared afterwards.
     */
    private static QxSDK instance;

    public static QxSDK getInstance() {
        if (instance == null) {
            instance = new QxSDK();
        }
        return instance;
    }

    public void init(Activity activity, QxInitParams params, QxSDKListener listener) {
        // From this entry point, the fourth argument to SDKManager.init is always null.
        SDKManager.getInstance().init(activity, params, listener, null);
    }

    public void login(Activity activity) {
        SDKManager.getInstance().login(activity);
    }

    public void pay(Activity activity, QxOrder order) {
        SDKManager.getInstance().pay(activity, order);
    }

    public void logout(Activity activity) {
        SDKManager.getInstance().logout(activity);
    }

    public boolean hasExitView() {
        return SDKManager.getInstance().hasExitView();
    }

    public boolean showExitView(Activity activity) {
        return SDKManager.getInstance().showExitView(activity);
    }

    public void roleCreate(Activity activity, QxRoleData data) {
        SDKManager.getInstance().roleCreate(activity, data);
    }

    public void roleLevelUp(Activity activity, QxRoleData data) {
        SDKManager.getInstance().roleLevelUp(activity, data);
    }

    /** 角色登录 */
    public void roleLogin(Activity activity, QxRoleData data) {
        // Role login is reported through SDKManager.submitGameData, not through a method named for
        // role login.
        SDKManager.getInstance().submitGameData(activity, data);
    }

    public void onStart(Activity activity) {
        SDKManager.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        SDKManager.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        SDKManager.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        SDKManager.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        SDKManager.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        SDKManager.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        SDKManager.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration configuration) {
        SDKManager.getInstance().onConfigurationChanged(configuration);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** What the SDK tells the game. */
    public interface QxSDKListener {
        void onInitSuccess();

        /**
         * Failure callbacks carry only a numeric code and a message, with no exception object.
         */
        void onInitFailed(int code, String msg);

        void onLogout();

        void onLoginSuccess(QxUser user);

        void onLoginFailed(int code, String msg);

        void onPaySuccess(QxOrder order);

        void onPayFailed(int code, String msg);

        void onExitSuccess();
    }
}
