/*
 * Sends a URL-encoded form POST and turns the JSON reply into a ResultInfo. post starts a new
 * thread for each call, prepares a Looper on it, runs request and hands the result to the callback
 * on that same thread. request never throws. Any failure in encoding, connecting, reading or
 * parsing gives code -1, a fixed network-error message and empty data.
 */
package com.evvanor.common.api;

import android.os.Looper;

import com.evvanor.common.model.ResultInfo;
import com.evvanor.utils.futils.FLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POSTs to the common server. Each request runs on its own thread with a prepared Looper and
 * the callback runs on that thread; the thread ends when the callback returns, unless the callback
 * runs that Looper (a dialog shown from it).
 */
public class HttpsRequest {

    public interface ResultInfoCallBack {
        void onFinish(ResultInfo resultInfo);
    }

    public static void post(final String url, final Map<String, String> params, final ResultInfoCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Looper is prepared before the callback, so callback code that needs a Looper
                // on this thread, such as creating a Handler, can run.
                Looper.prepare();
                ResultInfo result = request(url, params);
                // With a null callback the request is fire-and-forget; request still logs the
                // result.
                if (callBack != null) {
                    callBack.onFinish(result);
                }
            }
        }).start();
    }

    static ResultInfo request(String url, Map<String, String> params) {
        ResultInfo result = new ResultInfo();
        try {
            StringBuilder body = new StringBuilder();
            // Joins URL-encoded key=value pairs with '&' in the map's iteration order; a null
            // value becomes empty, so {a=1, b=null} gives "a=1&b=".
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 seconds for connecting and 10 seconds for reading.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            // getInputStream throws on an HTTP error status, which reaches the catch and becomes
            // code -1.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(buf.toString("UTF-8"));
            // A reply with no "code" gets -1, the same as a failure; a missing "msg" becomes an
            // empty string.
            result.code = json.optInt("code", -1);
            result.msg = json.optString("msg");
            // data is kept as text: an object or array becomes its JSON string, and a JSON null or
            // a missing entry becomes empty.
            result.data = json.isNull("data") ? "" : json.get("data").toString();
        } catch (Exception e) {
            FLogger.Ex(e);
            result.code = -1;
            result.msg = "网络异常，请稍后再试";
            result.data = "";
        }
        // Every result, success or failure, is logged together with its URL.
        FLogger.d(url + " -> " + result);
        return result;
    }
}
