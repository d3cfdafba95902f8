/*
 * Robolectric tests of the H5 shell activity: its start-up URL sequence, bridge codes 1 (login), 2
 * (role data), 7 (exit) and 8 (account replaced), and getPhoneParam. Each is checked through the
 * WebView shadow, alert dialogs, started intents or the request paths StandInServer records. setUp
 * puts WEIDUAN into the config's common.app_game_url, so the common init answer carries it. Each
 * test builds its own activity in a, and the helpers read the last loaded URL or evaluated script
 * and take the next started intent, which must be of the expected class. Account names carry
 * nanoTime because the server keeps accounts between tests.
 */
package com.welrivel.h5client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.evvanor.TestSupport;
import com.evvanor.common.QxSDK;
import com.evvanor.common.model.QxUser;
import com.game.sdk.ui.HuoLoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static com.evvanor.TestSupport.await;
import static com.evvanor.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseH5Activity started as Android does, its bridge called as the game page calls it.
 * Pay ("3", up to the page's callback) is tested in HuoPluginTest.payFromTheBridgeToTheEnd.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseH5ActivityTest {
    /**
     * The server answers any path under GAME with its game page; WEIDUAN is the URL that init
     * hands out.
     */
    private static final String GAME = "http://127.0.0.1:18080/game/", WEIDUAN = GAME + "weiduan.html";
    private BaseH5Activity a;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // The config is changed in place after this, and the common init reads it on each request.
        TestSupport.server();
        ((Map<String, Object>) StandInServer.config.get("common")).put("app_game_url", WEIDUAN);
    }

    private void start() {
        // setup runs create through visible in one step; tests that need the state in between use
        // a controller instead.
        a = Robolectric.buildActivity(BaseH5Activity.class).setup().get();
    }

    @Test
    public void startLoadsTheGameUrlThenTheServersOne() {
        // Only onCreate runs, so the state before any init answer can be checked.
        ActivityController<BaseH5Activity> controller = Robolectric.buildActivity(BaseH5Activity.class).create();
        a = controller.get();
        assertTrue(a.progressDialog.isShowing());
        // Before init, with no user yet, the uid is empty and relogin is 0.
        assertEquals(GAME + "index.html?uid=&relogin=0", web().getLastLoadedUrl());
        // The rest of the lifecycle lets the init requests run.
        controller.start().postCreate(null).resume().visible();
        await(() -> !a.progressDialog.isShowing()); // message 2
        // After init, the URL from app_game_url is loaded with the same query.
        assertEquals(WEIDUAN + "?uid=&relogin=0", web().getLastLoadedUrl());
        assertTrue(StandInServer.requests.contains("/common/init"));
        await(() -> StandInServer.requests.contains("/huo/init"));
        // A second activity, only created, already loads WEIDUAN: the URL from the last init was
        // kept, so the next start does not wait for init.
        a = Robolectric.buildActivity(BaseH5Activity.class).create().get(); // the next start: the kept URL
        assertEquals(WEIDUAN + "?uid=&relogin=0", web().getLastLoadedUrl());
    }

    @Test
    public void pageLoginGetsTheLoginDataAndAFailedOneTheReloginView() throws Exception {
        start();
        // Unique per run, so the first submit registers this account with password pw.
        String account = "h5" + System.nanoTime();
        a.jsBridge.commonNativeMethod("1", "{}", "tok1");
        Activity login = started(HuoLoginActivity.class);
        // The null next intent checked below shows that this second request started no second
        // login screen.
        a.jsBridge.commonNativeMethod("1", "{}", "tok2"); // ignored while logging in
        submit(login, account, "pw");
        await(() -> view(login, "huo_sdk_et_realName").isShown());
        ((EditText) view(login, "huo_sdk_et_realName")).setText("张三");
        ((EditText) view(login, "huo_sdk_et_realCard")).setText("110101199003070011");
        click(login, "huo_sdk_btn_realSumbit");
        // The answer is evaluated as javascript:jsBridge(<json>).
        await(() -> js().contains("tok1"));
        // Strips the call prefix and the closing parenthesis to leave the JSON.
        JSONObject page = new JSONObject(js().substring("javascript:jsBridge(".length(), js().length() - 1));
        assertEquals(0, page.getInt("statusCode"));
        // callback carries the bridge code, not the page's token.
        assertEquals("1", page.getString("callback"));
        assertEquals(QxUser.getInstance().userId, new JSONObject(page.getString("param")).getString("userId"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // idleFor moves the clock one second so that delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page may log in again
        // The third child of the WebView's parent; this index follows the layout order.
        View relogin = ((ViewGroup) a.mWebView.getParent()).getChildAt(2);
        a.jsBridge.commonNativeMethod("1", "{}", "tok3");
        // The same account with another password, so the channel login fails.
        submit(started(HuoLoginActivity.class), account, "wrong");
        await(() -> relogin.getVisibility() == View.VISIBLE);
        relogin.performClick();
        // Clicking the view starts the login screen again, and started() checks its class.
        started(HuoLoginActivity.class);
    }

    @Test
    public void roleDataReachesTheCommonServerAndTheChannel() {
        start();
        // The channel role list is static, so reports from earlier tests are cleared.
        StandInServer.Channel.roles.clear();
        a.jsBridge.commonNativeMethod("1", "{}", "tok");
        Activity login = started(HuoLoginActivity.class);
        submit(login, "h5" + System.nanoTime(), "pw");
        await(() -> view(login, "huo_sdk_et_realName").isShown());
        // Cancelling real-name verification still completes the login.
        click(login, "huo_sdk_btn_realCancel"); // unverified login
        await(() -> js().contains("tok"));
        // Type 2 is create. The server's rolelevel refuses a role it has not stored, so types 3
        // and 4 are sent only after create has been handled.
        role(2);
        await(() -> StandInServer.requests.contains("/common/rolelogin")); // sent once the creation is accepted
        role(3);
        role(4);
        List<Object> types = new ArrayList<>();
        await(() -> {
            types.clear();
            // Copying takes the synchronized list's lock once; iterating the list itself would
            // need that lock held by hand.
            new ArrayList<>(StandInServer.Channel.roles).forEach(r -> types.add(r.get("role_type")));
            // Two rolelogin calls are expected: one that follows the accepted create, and one for
            // type 3.
            return types.size() == 3 && StandInServer.requests.contains("/common/rolelevel")
                    && StandInServer.requests.stream().filter("/common/rolelogin"::equals).count() == 2;
        });
        // The types are Long because the server's JSON parser yields integers as Long.
        assertTrue(types.containsAll(List.of(2L, 3L, 4L)));
        assertTrue(StandInServer.requests.contains("/common/rolecreate"));
    }

    private void role(int type) {
        // The same role r1 on server 1 each time, so the server sees one role go through create,
        // login and level-up.
        a.jsBridge.commonNativeMethod("2", "{\"dataType\":" + type + ",\"roleId\":\"r1\",\"serverId\":\"1\",\"roleLevel\":\"2\"}", null);
    }

    @Test
    public void exitAndBackKeyShowTheChannelsExitDialog() {
        start();
        await(() -> QxSDK.getInstance().hasExitView()); // else "7" would end the process
        // Code 7 shows the exit dialog; keepPlaying then checks it and closes it.
        a.jsBridge.commonNativeMethod("7", "", null);
        keepPlaying();
        // true means the activity consumes back and shows the same dialog.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        keepPlaying();
    }

    @Test
    public void replacedReloadsThePageInReloginState() {
        start();
        // Code 8 shows the dialog for an account that logged in elsewhere.
        a.jsBridge.commonNativeMethod("8", "", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该账号已在其他地方登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Its button reloads the game URL with relogin=1.
        await(() -> web().getLastLoadedUrl().endsWith("relogin=1"));
    }

    @Test
    public void phoneParamIsTheDeviceJson() throws Exception {
        start();
        JSONObject param = new JSONObject(a.jsBridge.getPhoneParam());
        assertEquals("1", param.getString("os"));
        assertEquals(Build.MODEL, param.getString("model"));
        assertEquals(Build.VERSION.RELEASE, param.getString("os_version"));
    }

    private void keepPlaying() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("继续游戏", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button is 继续游戏, so clicking it keeps the game running and only closes the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private ShadowWebView web() {
        return shadowOf((WebView) a.mWebView.getView());
    }

    private String js() {
        // String.valueOf turns null (before any script ran) into "null", so contains checks fail
        // instead of throwing.
        return String.valueOf(web().getLastEvaluatedJavascript());
    }

    private static void submit(Activity login, String account, String password) {
        ((EditText) view(login, "huo_sdk_et_loginAccount")).setText(account);
        ((EditText) view(login, "huo_sdk_et_loginPwd")).setText(password);
        click(login, "huo_sdk_btn_loginSubmit");
    }

    private static <A extends Activity> A started(Class<A> type) {
        Intent[] next = new Intent[1];
        // Takes the very next started intent, whatever its class. Unlike HuoPluginTest.start, any
        // other activity started first fails the assert below.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static void click(Activity activity, String id) {
        // No looper idle here; callers await the result instead.
        view(activity, id).performClick();
    }
}
