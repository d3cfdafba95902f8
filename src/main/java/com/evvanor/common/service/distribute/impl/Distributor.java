package com.evvanor.common.service.distribute.impl;

import android.content.Context;

import com.evvanor.utils.futils.FLogger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands messages to other modules by class name: each module has
 * public static void onModuleMessage(Context, String).
 */
public class Distributor {

    /** The H5 client: takes the game URL. */
    public static final String MODULE_H5 = "com.welrivel.h5client.web.WebContract";

    private static final Map<String, Method> modules = new HashMap<>();

    /** Finds the modules that are in the app. */
    public static void init() {
        try {
            modules.put(MODULE_H5, Class.forName(MODULE_H5).getMethod("onModuleMessage", Context.class, String.class));
        } catch (Exception e) {
            FLogger.e("没有模块 " + MODULE_H5);
        }
    }

    public static void sendMsg2Module(Context context, String module, String msg) {
        FLogger.d("sendMsg2Module " + module + " " + msg);
        Method method = modules.get(module);
        if (method == null) {
            return;
        }
        try {
            method.invoke(null, context, msg);
        } catch (Exception e) {
            FLogger.Ex(e);
        }
    }
}
