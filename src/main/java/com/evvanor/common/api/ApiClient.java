/*
 * Sends form POSTs to the common server, one method per server action. Every request starts from
 * params(), which reads shared state when it is called: the game id, the current QxUser id, the
 * device id, the stored oaid, fromId and the app's version name. Each method then adds its own
 * fields, and caller extras go in last so they override keys with the same name. getInstance must
 * run with a Context before any request, because it sets the context that params() and the URL
 * lookup use. Requests go through HttpsRequest.post, so callbacks run on a background thread.
 */
package com.evvanor.common.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evvanor.common.api.config.Constants;
import com.evvanor.common.model.CommonSdkClientConfigInfo;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxRoleData;
import com.evvanor.common.model.QxUser;
import com.evvanor.utils.ManifestUtil;
import com.evvanor.utils.SpUtils;
import com.evvanor.utils.device.PhoneBaseInfoUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the common server (Constants.getApiUrl + "/" + action), each with the game, device
 * and user parameters.
 */
public class ApiClient {

    /**
     * Created on first use; each getInstance call also refreshes mContext.
     */
    private static ApiClient instance;
    private Context mContext;
    /**
     * Sent as from_id; it stays empty until setFromId is called.
     */
    private String fromId = "";

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        // Keeps the application context, so holding it in this long-lived instance does not keep
        // an activity alive.
        instance.mContext = context.getApplicationContext();
        // Re-reads GOWAN_GAMEID from the manifest on every call, so later requests always carry
        // the manifest's game id.
        CommonSdkClientConfigInfo.getInstance().setGameId(ManifestUtil.getMetaMsg(context, "GOWAN_GAMEID"));
        return instance;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * Returns a new mutable map on each call, so one request's added fields never leak into
     * another.
     */
    private Map<String, String> params() {
        Map<String, String> p = new HashMap<>();
        p.put("game_id", CommonSdkClientConfigInfo.getInstance().getGameId());
        // Before login the userId is null, and it is sent as an empty string.
        p.put("uid", QxUser.getInstance().userId == null ? "" : QxUser.getInstance().userId);
        p.put("device_id", PhoneBaseInfoUtil.getInstance(mContext).deviceInfo);
        p.put("oaid", SpUtils.getStringValue(mContext, "gowan_oaid"));
        p.put("from_id", fromId);
        try {
            p.put("app_version", mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            p.put("app_version", "");
        }
        return p;
    }

    private void post(String action, Map<String, String> p, HttpsRequest.ResultInfoCallBack callBack) {
        // The URL is the current base plus "/" plus the action; for example, base "B" with "login"
        // gives "B/login".
        HttpsRequest.post(Constants.getApiUrl(mContext) + "/" + action, p, callBack);
    }

    /** 维护公告 */
    public void downTime(HttpsRequest.ResultInfoCallBack callBack) {
        post("downtime", params(), callBack);
    }

    public void sdkInit(HttpsRequest.ResultInfoCallBack callBack) {
        post("init", params(), callBack);
    }

    public void sdkInitCheckUpdate(HttpsRequest.ResultInfoCallBack callBack) {
        post("update", params(), callBack);
    }

    /** mode "2": query; "1": submit real_name and id_card */
    public void realNameApply(Map<String, String> map, HttpsRequest.ResultInfoCallBack callBack) {
        Map<String, String> p = params();
        // The caller's map goes in after the common fields, so it can replace any of them; a "uid"
        // entry in map, for example, replaces the logged-in uid.
        p.putAll(map);
        post("realname", p, callBack);
    }

    /** Checks the channel's login (channelData: mem_id, user_token). */
    public void loginCheck(String userId, String userName, JSONObject channelData, String platform,
                           HttpsRequest.ResultInfoCallBack callBack) {
        Map<String, String> p = params();
        p.put("channel_uid", userId);
        p.put("channel_uname", userName);
        // String.valueOf turns a null channelData into the text "null" instead of throwing.
        p.put("channel_data", String.valueOf(channelData));
        p.put("platform", platform);
        post("login", p, callBack);
    }

    /** 设备激活 */
    public void active(HttpsRequest.ResultInfoCallBack callBack) {
        post("active", params(), callBack);
    }

    public void orderCreate(QxOrder order, Map<String, String> extra, HttpsRequest.ResultInfoCallBack callBack) {
        Map<String, String> p = params();
        p.put("amount", String.valueOf(order.getAmount()));
        p.put("product_id", order.getProductId());
        p.put("product_name", order.getProductName());
        p.put("cp_order_id", order.getCpOrderId());
        p.put("callback_info", order.getCallBackInfo());
        p.put("server_id", order.getServerId());
        p.put("role_id", order.getRoleId());
        p.put("role_name", order.getRoleName());
        // extra is optional; when it is given, its entries override order fields of the same name.
        if (extra != null) {
            p.putAll(extra);
        }
        post("order", p, callBack);
    }

    public void orderState(String orderId, HttpsRequest.ResultInfoCallBack callBack) {
        Map<String, String> p = params();
        p.put("order_id", orderId);
        post("orderstate", p, callBack);
    }

    /**
     * Shared by rolecreate, rolelogin and rolelevel: the common fields, then the role's fields,
     * then extra overriding them.
     */
    private Map<String, String> role(QxRoleData data, Map<String, String> extra) {
        Map<String, String> p = params();
        p.put("role_id", data.getRoleId());
        p.put("role_name", data.getRoleName());
        p.put("role_level", data.getRoleLevel());
        p.put("server_id", data.getServceId());
        p.put("server_name", data.getServceName());
        p.put("vip_level", data.getVipLevel());
        p.put("role_ctime", data.getRoleCTime());
        if (extra != null) {
            p.putAll(extra);
        }
        return p;
    }

    public void roleCreate(QxRoleData data, Map<String, String> extra, HttpsRequest.ResultInfoCallBack callBack) {
        post("rolecreate", role(data, extra), callBack);
    }

    public void roleLogin(QxRoleData data, Map<String, String> extra) {
        // There is no callback, so the reply is only written to HttpsRequest's log.
        post("rolelogin", role(data, extra), null);
    }

    public void roleLevelUpdate(QxRoleData data, Map<String, String> extra) {
        post("rolelevel", role(data, extra), null);
    }

    /** 防沉迷心跳 */
    public void heartbeat(String serverId, HttpsRequest.ResultInfoCallBack callBack) {
        // Adds only server_id to the common fields.
        Map<String, String> p = params();
        p.put("server_id", serverId);
        post("heartbeat", p, callBack);
    }
}
