/*
 * Tests the common SDK layer under Robolectric with the channel replaced. setUp resets state
 * through TestSupport.server, clears the static isban field, turns the heartbeat flag off, and
 * puts a proxy that records every call into SDKManager's mImpl field. Tests change StandInServer's
 * common settings before init and then check the dialogs, callbacks, log lines and request paths
 * that follow. They cover notices, downtime, refused init, the wake lock, bans, updates, the
 * real-name form, the environment switch, application start, and the downtime and update rules.
 */
package com.evvanor.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvanor.TestSupport;
import com.evvanor.common.api.ApiClient;
import com.evvanor.common.api.config.Constants;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.service.SDKManager;
import com.evvanor.common.service.distribute.IChannel;
import com.evvanor.common.service.heartbeat.HeartbeatApi;
import com.evvanor.common.service.realname.impl.GowanRealNameActivity;
import com.evvanor.common.service.update.UpdaterManager;
import com.evvanor.common.util.CommonUtil;
import com.evvanor.utils.FindResHelper;
import com.evvanor.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common SDK layer's jobs through SDKManager; a recording stand-in takes the channel's place. */
@RunWith(RobolectricTestRunner.class)
public class CommonSdkTest {

    /**
     * Entries read "method:firstArg", such as "onInitFailed:404" or "init:" followed by the
     * activity's toString.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final QxInitParams params = new QxInitParams();
    /**
     * Arguments of the last channel init call, kept so a test can check which params object
     * reached the channel.
     */
    private Object[] channelInit;
    private Activity activity;
    private SDKManager sdk;

    @SuppressWarnings("unchecked")
    private static Map<String, Object> common() {
        return (Map<String, Object>) StandInServer.config.get("common");
    }

    /** Records each call as "name:firstArg" and answers defaults. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Answers false to boolean methods and null to all others, and records channel calls and
        // listener calls in the same list.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName() + (a != null && a.length > 0 ? ":" + a[0] : ""));
            if (m.getName().equals("init")) {
                channelInit = a;
            }
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // Fields are looked up on SDKManager; a null target sets a static field, as setUp does for
        // isban.
        Field f = SDKManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        set(null, "isban", "");
        // Cleared here; init sets it from the server's open_heartbeat setting, as the first test
        // checks.
        HeartbeatApi.openHeartbeat = false;
        sdk = SDKManager.getInstance();
        set(sdk, "mImpl", recorder(IChannel.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init() {
        sdk.init(activity, params, recorder(QxSDK.QxSDKListener.class), null);
    }

    private static boolean logged(String start) {
        // Matches by prefix, so a test can check the start of a log line whatever follows it.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(start));
    }

    private static TextView text(Dialog d, String id) {
        return (TextView) d.findViewById(FindResHelper.RId(id));
    }

    private static Map<String, Object> notice(String image) {
        // A mutable copy of the fields. An empty image gives a text notice and an image URL gives
        // an image notice, as the next two tests show.
        return new HashMap<>(Map.of("id", "1", "title", "活动公告", "content", "开服活动", "url_type", "1",
                "url", "", "image", image, "image_land", image, "align", "center"));
    }

    @Test
    public void initShowsNoticeTurnsHeartbeatOnAndHandsGameUrl() {
        common().put("init_notice", notice(""));
        common().put("open_heartbeat", 1L);
        init();
        // Channel init gets the activity first and this test's own params object second.
        assertTrue(TestSupport.until(() -> calls.contains("init:" + activity)));
        assertSame(params, channelInit[1]);
        assertTrue(TestSupport.until(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("开服活动", text(ShadowDialog.getLatestDialog(), "gowan_notice_content").getText().toString());
        assertTrue(HeartbeatApi.openHeartbeat);
        // The server's game URL is forwarded by class name to WebContract, whose onModuleMessage
        // stores it.
        assertTrue(logged("sendMsg2Module com.welrivel.h5client.web.WebContract http://127.0.0.1:18080/game/index.html"));
    }

    @Test
    public void imageNoticeShowsImageDialog() {
        common().put("init_notice", notice("http://127.0.0.1:18080/common/none.png"));
        init();
        assertTrue(TestSupport.until(() -> ShadowDialog.getLatestDialog() != null));
        // The image notice's dialog holds the ad image view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(FindResHelper.RId("gowan_commonsdk_notice_ad_img")) != null);
    }

    @Test
    public void downtimeWindowShowsNoticeAndFailsInit() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // The window runs from one minute ago to one minute ahead, so now falls inside the
        // downtime.
        common().put("downtime", Map.of("start_time", f.format(now - 60000), "end_time", f.format(now + 60000), "content", "停服维护"));
        init();
        // Init fails with code -1, and the downtime content shows in a notice dialog.
        assertTrue(TestSupport.until(() -> calls.contains("onInitFailed:-1")));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("公告", text(d, "gowan_notice_title").getText().toString());
        assertEquals("停服维护", text(d, "gowan_notice_content").getText().toString());
    }

    @Test
    public void refusedInitIsReportedAndLoginWaitsForTheNextWithoutResendingIt() {
        // Points the API at a path that answers 404, so init fails with that code.
        SpUtils.setStringValue(activity, Constants.SP_API_URL, "http://127.0.0.1:18080/none");
        init();
        assertTrue(TestSupport.until(() -> calls.contains("onInitFailed:404")));
        sdk.login(activity);
        // A login while init has failed reports onInitFailed:404 a second time.
        assertTrue(TestSupport.until(() -> calls.stream().filter("onInitFailed:404"::equals).count() == 2));
        // the server answers again: the next login sends the init once and logs in once it is done
        SpUtils.setStringValue(activity, Constants.SP_API_URL, "");
        sdk.login(activity);
        assertTrue(TestSupport.until(() -> {
            // Lets delayed messages run, because the login only reaches the channel after init is
            // done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return calls.contains("login:" + activity);
        }));
        // A further second of looper time shows that nothing more is sent or called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One successful /common/init and one channel login: the retried init is neither repeated
        // nor followed by a second login.
        assertEquals(1, StandInServer.requests.stream().filter("/common/init"::equals).count());
        assertEquals(1, calls.stream().filter(("login:" + activity)::equals).count());
    }

    @Test
    public void wakeLockIsLetGoOnDestroyAfterResumes() throws Exception {
        // Sets the GOWAN_CLIENTTYPE meta value to platformApp before init; this test uses that
        // client type for the wake-lock path.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("GOWAN_CLIENTTYPE", "platformApp");
        init();
        sdk.onResume(activity);
        // Two resumes come before one destroy, and the lock must not be left held however many
        // resumes ran.
        sdk.onResume(activity);
        sdk.onDestroy(activity);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void banShowsBanDialogAndBlocksLogin() throws Exception {
        common().put("init_notice", notice(""));
        // With banned_games set, init shows an alert whose message is the notice content.
        common().put("banned_games", List.of("1001"));
        init();
        assertTrue(TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("开服活动", text(ShadowAlertDialog.getLatestAlertDialog(), "tv_msg").getText().toString().trim());
        set(sdk, "isInitOK", true);
        // isInitOK is forced true just above, so a blocked login comes from the ban and not from
        // an unfinished init.
        sdk.login(activity);
        assertFalse(calls.contains("init:" + activity));
        assertFalse(calls.contains("login:" + activity));
    }

    @Test
    public void forcedUpdateOffersNoLater() {
        // update_level 2 gives a dialog with the update button and without the later button.
        common().put("update", Map.of("app_version", "2.0.0", "update_level", 2L, "update_msg", "必须更新", "update_url", "http://127.0.0.1/apk"));
        init();
        assertTrue(TestSupport.until(() -> ShadowDialog.getLatestDialog() != null));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("必须更新", text(d, "update_content_lb").getText().toString());
        assertEquals(View.GONE, d.findViewById(FindResHelper.RId("btnUpdateLater")).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(FindResHelper.RId("btnUpdateNow")).getVisibility());
    }

    @Test
    public void realNameFormRefusesThenVerifies() {
        // A new user id for each run.
        QxUser.getInstance().userId = "rn" + System.nanoTime();
        // The callback records the result's code; 0 is what a verified user gets.
        sdk.showRealNameActivity(activity, r -> calls.add("real:" + r.optInt("code")));
        assertTrue(TestSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(GowanRealNameActivity.class, intent).setup().get();
        View submit = form.findViewById(FindResHelper.RId("gowan_realname_submit"));
        submit.performClick();
        // Empty fields are refused with a toast.
        assertEquals("请填写真实姓名和身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(FindResHelper.RId("gowan_realname_name"))).setText("张三");
        EditText card = form.findViewById(FindResHelper.RId("gowan_realname_idcard"));
        // The check character is wrong: the weighted sum of these 17 digits is 154, which leaves
        // remainder 0, so the right character is '1'.
        card.setText("110101199003070000");
        submit.performClick();
        assertTrue(TestSupport.until(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast())));
        // With the right check character, the form finishes and reports code 0.
        card.setText("110101199003070011");
        submit.performClick();
        assertTrue(TestSupport.until(() -> calls.contains("real:0") && form.isFinishing()));
        calls.clear();
        // Asking again for the verified user answers code 0 without starting the form.
        sdk.showRealNameActivity(activity, r -> calls.add("real:" + r.optInt("code")));
        assertTrue(TestSupport.until(() -> calls.contains("real:0")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void switchedEnvironmentIsUsedByNextRequest() {
        // Opens the environment chooser; picking item 1 makes the next request go under the /test
        // prefix.
        sdk.go2SwitchEnvironment(activity);
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ApiClient.getInstance(activity).downTime(r -> calls.add("done"));
        assertTrue(TestSupport.until(() -> calls.contains("done")));
        // The last recorded path is the downtime request with the /test prefix.
        assertTrue(StandInServer.requests.get(StandInServer.requests.size() - 1).equals("/test/common/downtime"));
    }

    @Test
    public void applicationStartTellsSwitchedOnAdverts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QxApplication);
        // At start, two advert hooks log APPLICATION_INIT and a third logs nothing.
        assertTrue(logged("TouTiaoAdvertApi <- APPLICATION_INIT"));
        assertTrue(logged("TalkingDataAdvertApi <- APPLICATION_INIT"));
        assertFalse(logged("ReYunAdvertApi <- "));
        // a second process of the app stops before the hooks and lives on
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName() + ":remote");
        // Runs again for a process whose name ends in ":remote". It logs exit initGamesApi, and
        // the hook stays logged only once.
        sdk.applicationOnCreate(RuntimeEnvironment.getApplication());
        assertTrue(logged("exit initGamesApi"));
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("TouTiaoAdvertApi <- APPLICATION_INIT")).count());
    }

    @Test
    public void downtimeWindowAndUpdateRules() {
        // True only when now lies between the two times; a start that fails to parse gives false.
        assertTrue(CommonUtil.checkDownTime("2000-01-01 00:00:00", "2999-01-01 00:00:00"));
        assertFalse(CommonUtil.checkDownTime("2000-01-01 00:00:00", "2000-01-02 00:00:00"));
        assertFalse(CommonUtil.checkDownTime("bad", "2999-01-01 00:00:00"));
        // Level 1 with 1.0.8 and level 0 with 9.0 both show no dialog.
        UpdaterManager.getInstance(activity).update(1, "1.0.8", "http://127.0.0.1/apk", "同版本");
        UpdaterManager.getInstance(activity).update(0, "9.0", "http://127.0.0.1/apk", "级别0");
        // Runs posted work so that a dialog, if any, would exist before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // Level 1 with 1.0.10 shows an optional dialog that keeps its later button.
        UpdaterManager.getInstance(activity).update(1, "1.0.10", "http://127.0.0.1/apk", "可选更新");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(FindResHelper.RId("btnUpdateLater")).getVisibility());
    }
}
