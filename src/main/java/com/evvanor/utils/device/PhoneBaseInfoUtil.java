/*
 * Reads device identifiers and display facts once, in a lazily built singleton, into public fields
 * that callers read. The constructor reads the IMEI and MAC in guarded calls and turns nulls into
 * empty strings. It uses the IMEI, or else the Android ID, as deviceInfo. It also loads or creates
 * a random per-install id through SpUtils.
 */
package com.evvanor.utils.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evvanor.utils.SpUtils;

import java.util.UUID;

/**
 * Device facts read from the Android APIs; a value the app may not read (no permission) stays "".
 */
public class PhoneBaseInfoUtil {

    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;

    private static PhoneBaseInfoUtil instance;

    public String IMEI = "";
    public String mac = "";
    public String deviceInfo;
    public String utma;
    public String resolution;
    public String androidVersion = Build.VERSION.RELEASE;
    public String android_Id;

    public static synchronized PhoneBaseInfoUtil getInstance(Context context) {
        if (instance == null) {
            // Built once from the application context; later calls return the same values whatever
            // context they pass.
            instance = new PhoneBaseInfoUtil(context.getApplicationContext());
        }
        return instance;
    }

    private PhoneBaseInfoUtil(Context context) {
        try {
            IMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // no READ_PHONE_STATE, or not allowed on this Android version
        }
        try {
            mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            // no ACCESS_WIFI_STATE
        }
        // getDeviceId or getMacAddress can return null, so both fields are made non-null before
        // the emptiness check below.
        if (IMEI == null) {
            IMEI = "";
        }
        if (mac == null) {
            mac = "";
        }
        android_Id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to the Android ID when no IMEI was read, e.g. IMEI "" gives deviceInfo =
        // android_Id.
        deviceInfo = TextUtils.isEmpty(IMEI) ? android_Id : IMEI;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. "1080x2340".
        resolution = dm.widthPixels + "x" + dm.heightPixels;
        // utma: one id per install, kept across starts
        utma = SpUtils.getStringValue(context, "gowan_utma");
        // On first run nothing is stored, so a random UUID is made and saved; later runs reuse it.
        if (TextUtils.isEmpty(utma)) {
            utma = UUID.randomUUID().toString();
            SpUtils.setStringValue(context, "gowan_utma", utma);
        }
    }
}
