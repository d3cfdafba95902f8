/*
 * Runs the channel flows end to end under Robolectric. setUp resets process state through
 * TestSupport.server, starts a plain Activity as the game, and initialises QxSDK with a proxy
 * listener that records each callback's method name. Helpers type into the login activity's fields
 * and click its buttons, while until polls the main looper for callback names, view visibility or
 * StandInServer request counts. The tests cover init, login through the real-name view, refusal of
 * minors, the float data, back press, role reports, payment and the ID number rule.
 */
package com.evvanor.channel;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.evvanor.TestSupport;
import com.evvanor.common.QxSDK;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxRoleData;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.service.SDKManager;
import com.evvanor.common.service.heartbeat.HeartbeatApi;
import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.R;
import com.game.sdk.ui.HuoLoginActivity;
import com.game.sdk.util.IdCardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

import static com.evvanor.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel jobs through QxSDK/SDKManager and ChannelApi, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelApiTest {
    /**
     * Copy-on-write, so until can read the list while callbacks append to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity game;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // Runs before anything else so that no singleton or server setting from an earlier test
        // carries over.
        TestSupport.server();
        // heartbeat on, for the role login
        ((Map<String, Object>) StandInServer.config.get("common")).put("open_heartbeat", 1L);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Each listener call, whatever its arguments, only appends the method's name. Tests
        // therefore check names such as onInitSuccess and how often they occur.
        QxSDK.QxSDKListener listener = (QxSDK.QxSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QxSDK.QxSDKListener.class}, (p, m, a) -> events.add(m.getName()));
        QxSDK.getInstance().init(game, new QxInitParams(), listener);
        assertTrue(until(() -> events.contains("onInitSuccess")));
    }

    /** An 18-digit ID number with a valid check digit. */
    static String idCard(String birth) {
        // The fixed digits 110101 and 001 around the date make 17 digits, and the check character
        // is then computed as IdCardUtils does. Whether the result is valid therefore depends only
        // on the date.
        String s = "110101" + birth + "001";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        // For 19900307 the weighted sum is 154, and 154 % 11 is 0, so the first character '1'
        // gives 110101199003070011.
        return s + "10X98765432".charAt(sum % 11);
    }

    private HuoLoginActivity openLogin() {
        QxSDK.getInstance().login(game);
        // login only starts HuoLoginActivity from the game. The started intent is taken from the
        // shadow and the activity is built and set up here, because Robolectric does not run
        // started activities by itself.
        return Robolectric.buildActivity(HuoLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void loginAs(HuoLoginActivity a, String account) {
        // The password is always "pw"; callers vary the account and add nanoTime so that each run
        // uses an account not seen before.
        type(a, R.id.huo_sdk_et_loginAccount, account);
        type(a, R.id.huo_sdk_et_loginPwd, "pw");
        a.findViewById(R.id.huo_sdk_btn_loginSubmit).performClick();
    }

    private static void realName(HuoLoginActivity a, String name, String id) {
        type(a, R.id.huo_sdk_et_realName, name);
        type(a, R.id.huo_sdk_et_realCard, id);
        a.findViewById(R.id.huo_sdk_btn_realSumbit).performClick();
    }

    /** Logs a new adult account in through the login screen and the real-name view. */
    private HuoLoginActivity login() {
        HuoLoginActivity a = openLogin();
        loginAs(a, "user" + System.nanoTime());
        // A fresh account is not yet verified, so the login answer brings up the real-name view.
        assertTrue(until(() -> shown(a, R.id.huo_sdk_realNameView)));
        realName(a, "张三", idCard("19900307"));
        // the activation is sent on the first login; waited for so none is in flight after the test
        assertTrue(until(() -> events.contains("onLoginSuccess") && a.isFinishing() && count("/common/active") >= 1));
        return a;
    }

    private long count(String path) {
        // Counts exact path matches on a copy, so the list can keep growing while the stream runs.
        return new ArrayList<>(StandInServer.requests).stream().filter(path::equals).count();
    }

    @Test
    public void initRunsTheChannelInit() {
        // Exactly one of each is expected, because nothing in setUp sends an init twice.
        assertEquals(1, count("/common/init"));
        assertEquals(1, count("/huo/init"));
        assertTrue(QxSDK.getInstance().hasExitView());
    }

    @Test
    public void loginThroughRealNameEndsWithTheCommonUser() {
        HuoLoginActivity a = openLogin();
        String account = "user" + System.nanoTime();
        loginAs(a, account);
        assertTrue(until(() -> shown(a, R.id.huo_sdk_realNameView)));
        realName(a, "zhang", idCard("19900307"));
        // A name in Latin letters and a five-digit number are refused in turn, each with its own
        // toast, before the valid pair goes through.
        assertEquals("请填写正确的姓名", ShadowToast.getTextOfLatestToast());
        realName(a, "张三", "12345");
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        realName(a, "张三", idCard("19900307"));
        assertTrue(until(() -> events.contains("onLoginSuccess") && a.isFinishing() && count("/common/active") >= 1));
        // A completed login leaves a common user id, float data with four footer entries for the
        // web tabs, and exactly one activation.
        assertFalse(QxUser.getInstance().userId.isEmpty());
        assertEquals(4, HuosdkInnerManager.floatResultBean.getFooter().size());
        assertEquals(1, count("/common/active"));

        // verified already: the next login passes the age check once more, then logs in
        loginAs(openLogin(), account);
        // The count is checked instead of contains, because the first login already left one
        // onLoginSuccess.
        assertTrue(until(() -> events.stream().filter("onLoginSuccess"::equals).count() == 2));
        assertEquals(2, count("/huo/canlogin"));
    }

    @Test
    public void minorIsRefusedAndCancelReportsTheUnverifiedLogin() {
        HuoLoginActivity a = openLogin();
        String kid = "kid" + System.nanoTime();
        loginAs(a, kid);
        assertTrue(until(() -> shown(a, R.id.huo_sdk_realNameView)));
        // A birth date exactly 17 years back passes IdCardUtils but is under 18, so the account is
        // refused and the login view comes back.
        realName(a, "李四", idCard(LocalDate.now().minusYears(17).format(DateTimeFormatter.BASIC_ISO_DATE)));
        assertTrue(until(() -> shown(a, R.id.huo_sdk_loginView)));
        assertFalse(shown(a, R.id.huo_sdk_realNameView));
        assertEquals("未满18周岁的用户暂不能登录游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(events.contains("onLoginSuccess"));

        // verified now, the same account logging in again is refused by the same check
        ShadowToast.reset();
        // ShadowToast was reset just above, so the wait below needs a fresh toast and not the one
        // left by the first refusal.
        loginAs(a, kid);
        assertTrue(until(() -> "未满18周岁的用户暂不能登录游戏".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown(a, R.id.huo_sdk_loginView));
        // There is neither a success callback nor a finishing activity, so the refused account
        // stays on the login screen.
        assertFalse(events.contains("onLoginSuccess") || a.isFinishing());

        loginAs(a, "new" + System.nanoTime());
        assertTrue(until(() -> shown(a, R.id.huo_sdk_realNameView)));
        // Cancelling the real-name form still ends the login with onLoginSuccess and an
        // activation.
        a.findViewById(R.id.huo_sdk_btn_realCancel).performClick();
        assertTrue(until(() -> events.contains("onLoginSuccess") && a.isFinishing() && count("/common/active") >= 1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginEndsWithoutTheFloatDataWhenItsRequestFails() {
        ((Map<String, Object>) StandInServer.config.get("channel")).remove("float");
        // With the channel's float setting removed, login still completes and floatResultBean
        // stays null.
        login();
        assertNull(HuosdkInnerManager.floatResultBean);
    }

    @Test
    public void backOnTheLoginScreenFailsTheLoginAndLetsItOpenAgain() {
        // Back on the login screen reports onLoginFailed. The next login must start the activity
        // again, which the non-null started intent shows.
        openLogin().onBackPressed();
        assertTrue(events.contains("onLoginFailed"));
        QxSDK.getInstance().login(game);
        assertNotNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void rolesReachTheCommonServerAndTheChannel() {
        login();
        QxRoleData role = new QxRoleData();
        role.setRoleId("r1");
        role.setRoleName("玩家");
        role.setRoleLevel("010");
        role.setServceId("s1");
        role.setServceName("一服");
        role.setVipLevel("1");
        role.setRoleCTime("1700000000");
        QxSDK.getInstance().roleLogin(game, role);
        // roleLogin without a user money value is refused at once with a toast; setting it to "0"
        // is enough for the calls below.
        assertEquals("缺少用户余额或者，vip等级的数据上报", ShadowToast.getTextOfLatestToast());
        role.setUserMoney("0");
        QxSDK.getInstance().roleCreate(game, role);
        assertTrue(until(() -> count("/common/rolelogin") == 1)); // sent once the creation is accepted
        QxSDK.getInstance().roleLogin(game, role);
        QxSDK.getInstance().roleLevelUp(game, role);
        // The login token maps to the channel member id, so only this test's roles are counted
        // below.
        String memId = StandInServer.Channel.tokens.get(HuosdkInnerManager.getInstance().getUserToken());
        List<Object> types = new ArrayList<>();
        assertTrue(until(() -> {
            types.clear();
            for (Map<String, Object> r : new ArrayList<>(StandInServer.Channel.roles)) {
                if (memId.equals(r.get("mem_id"))) {
                    types.add(r.get("role_type"));
                }
            }
            // Expects three channel reports, for creation, login and level-up, against two common
            // rolelogin requests (one after the creation and one explicit) and one rolelevel.
            return types.size() == 3 && count("/common/rolelogin") == 2 && count("/common/rolelevel") == 1;
        }));
        // The three role_type values arrive as longs 2, 3 and 4, in any order.
        assertTrue(types.containsAll(List.of(2L, 3L, 4L)));
        // The level string "010" reaches the channel as the number 10 in every report.
        assertTrue(new ArrayList<>(StandInServer.Channel.roles).stream()
                .filter(r -> memId.equals(r.get("mem_id"))).allMatch(r -> Long.valueOf(10).equals(r.get("role_level"))));
        assertEquals(1, count("/common/rolecreate"));
        // A single heartbeat request is expected, and HeartbeatApi keeps s1 as its server id.
        assertEquals(1, count("/common/heartbeat"));
        assertEquals("s1", HeartbeatApi.serverId);
        HeartbeatApi.onDestroy();
    }

    @Test
    public void payCreatesTheOrderAndHandsItToTheChannel() {
        login();
        QxOrder order = new QxOrder();
        order.setAmount(50);
        order.setProductId("p1");
        order.setProductName("60元宝");
        QxSDK.getInstance().pay(game, order);
        // An amount of 50 is refused at once with the minimum-amount toast.
        assertEquals("最小充值金额为1元！~", ShadowToast.getTextOfLatestToast());
        order.setAmount(600);
        String user = QxUser.getInstance().userId;
        // An empty user id fails the order with the expired-user message; the id is restored right
        // after.
        QxUser.getInstance().userId = "";
        QxSDK.getInstance().pay(game, order);
        assertEquals("用户信息过期，请重新登录", order.getMsg());
        QxUser.getInstance().userId = user;
        QxSDK.getInstance().pay(game, order);
        // Success shows as order.isState() together with exactly one channel pay request and a
        // non-empty order id.
        assertTrue(until(() -> order.isState() && count("/huo/pay") == 1));
        assertFalse(order.getOrderId().isEmpty());

        // an order answer that never came fails the order with its preset message
        SDKManager.getInstance().deChargeInfoResult(game, order, null);
        assertFalse(order.isState());
        assertEquals("获取充值信息失败，请稍后再试", order.getMsg());
    }

    @Test
    public void idCardRule() {
        // 2000 is a leap year, so 0229 parses; 1999 is not, and strict parsing rejects it.
        assertTrue(IdCardUtils.isValid(idCard("20000229")));
        assertFalse(IdCardUtils.isValid(idCard("19990229")));
        String valid = idCard("19900307");
        // Only the check character changes, from '1' to '0' for this number, and the result must
        // fail.
        assertFalse(IdCardUtils.isValid(valid.substring(0, 17) + (valid.endsWith("0") ? "1" : "0")));
        // Tomorrow's birth date is refused even with a correct check character.
        assertFalse(IdCardUtils.isValid(idCard(LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE))));
    }
}
