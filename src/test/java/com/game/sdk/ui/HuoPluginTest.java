/*
 * Robolectric tests that play a user through the float ball, the plugin screen's tabs, a payment
 * started from the game page's bridge, and a logout. They assert on views, loaded URLs and the
 * game listener calls. login() builds BaseH5Activity, puts a recording proxy in place of its
 * sdkCallBack before any lifecycle call, answers the bridge's login request in HuoLoginActivity
 * and waits for the float ball. Later steps open HuoPluginActivity through start(), which picks
 * the matching intent Robolectric recorded and builds that activity by hand. The calls list and
 * the game field are per test instance, while StandInServer.config is a static map that footer()
 * edits in place.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvanor.TestSupport;
import com.evvanor.common.QxSDK;
import com.game.sdk.HuosdkInnerManager;
import com.welrivel.h5client.BaseH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

import static com.evvanor.TestSupport.await;
import static com.evvanor.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The float ball and plugin screen, pay from the page's bridge to the end, logout from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class HuoPluginTest {
	/** Game listener calls (BaseH5Activity's own listener, wrapped). */
	private final List<String> calls = new CopyOnWriteArrayList<>();
	/**
	 * Set by login(). This is the H5 activity whose float ball, bridge and WebView the tests act
	 * on.
	 */
	private BaseH5Activity game;

	/** Each test starts the program anew. */
	@Before
	public void setUp() {
		TestSupport.server();
	}

	@Test
	public void floatBallOpensPluginScreenWithTabs() {
		// footer(3) is the fourth footer entry of the channel float menu. The value is 0L rather
		// than 0 because the server's JSON parser gives integers as Long. The server reads config
		// on each request, so the change shows in any menu data asked for afterwards.
		footer(3).put("display", 0L); // K金任务 hidden
		login();
		assertEquals(View.VISIBLE, view(game, "huo_sdk_iv_red").getVisibility()); // 账户 and 福利 have dots: total 2
		HuoPluginActivity plugin = tapBall();
		assertTrue(selected(plugin, 1));
		assertEquals(1, HuosdkInnerManager.floatResultBean.getRedpoint()); // the account tab's dot cleared
		// The fourth tab, hidden by the display change above.
		assertEquals(View.GONE, view(plugin, "huo_sdk_tab04").getVisibility());
		assertEquals(View.VISIBLE, view(plugin, "huo_sdk_iv_red03").getVisibility());

		click(plugin, "huo_sdk_tab03");
		assertFalse(selected(plugin, 1));
		assertTrue(selected(plugin, 3));
		// Opening tab 3 hides its dot (INVISIBLE, not GONE) and lowers the total to 0.
		assertEquals(View.INVISIBLE, view(plugin, "huo_sdk_iv_red03").getVisibility());
		assertEquals(0, HuosdkInnerManager.floatResultBean.getRedpoint());
		// The gift fragment's WebView got the tab page. The shadow only records the URL and does
		// not load it.
		assertTrue(shadowOf(fragment(plugin, GiftFragment.class).webView).getLastLoadedUrl().endsWith("/huo/page/gift"));
		click(plugin, "huo_sdk_tab01");
		click(plugin, "huo_sdk_tab03");
		// Leaving and reopening tab 3 must not lower the count again, which would give -1.
		assertEquals(0, HuosdkInnerManager.floatResultBean.getRedpoint()); // once only

		click(plugin, "huo_sdk_tab01");
		((GridView) view(plugin, "huo_sdk_lv_center")).performItemClick(null, 0, 0);
		// Runs the fragment transaction started by the click on the first grid item
		// (performItemClick with a null view, position 0, id 0).
		idle();
		assertTrue(shadowOf(fragment(plugin, OtherFragment.class).webView).getLastLoadedUrl().endsWith("/huo/page/service"));
		// Back on an opened grid page removes that page and shows the account tab again, instead
		// of closing the screen.
		plugin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertNull(fragment(plugin, OtherFragment.class));
		assertTrue(fragment(plugin, UserFragment.class).isVisible());
	}

	@Test
	public void payFromTheBridgeToTheEnd() throws Exception {
		login();
		// 600 is in the amount field; the server's common order refuses amounts below 100.
		String order = "{\"amount\":600,\"productName\":\"60元宝\",\"cpProductId\":\"p1\",\"roleId\":\"r1\",\"serverId\":\"1\"}";
		// Bridge code 3 is pay, and pay1 is the page's callback token. The pay call itself starts
		// HuoPluginActivity, so no ball tap is needed.
		game.jsBridge.commonNativeMethod("3", order, "pay1");
		HuoPluginActivity plugin = start(HuoPluginActivity.class);
		// turning the screen builds the page anew, once, and pays on
		plugin.onConfigurationChanged(new Configuration(plugin.getResources().getConfiguration()));
		// Runs the rebuild that the configuration change posted.
		idle();
		// A second pay fragment after the rebuild would make this 3.
		assertEquals(2, plugin.getFragmentManager().getFragments().size()); // account tab and pay page
		assertFalse(plugin.isFinishing() || calls.contains("onPayFailed"));
		WebView page = fragment(plugin, PayFragment.class).webView;
		// the page's 确认支付: the stand-in marks the order paid and answers the script that calls huoPay
		String url = shadowOf(page).getLastLoadedUrl();
		// The pay page URL is fetched over real HTTP from the test thread, with /paid? in place of
		// /paypage?, because the shadow WebView runs no page. The server then marks the channel
		// order paid, along with the common order named after || in its ext.
		assertTrue(get(url.replace("/paypage?", "/paid?")).contains("huoPay.paySuccess('支付成功')"));
		// Nothing runs the returned script here, so the test calls the interface itself with the
		// same argument.
		js(page, "paySuccess", "支付成功");
		await(() -> calls.contains("onPaySuccess"));
		// The result reaches the game page as evaluated JavaScript whose JSON carries callback 3.
		// String.valueOf keeps the check false, rather than throwing, while nothing has been
		// evaluated yet.
		await(() -> String.valueOf(shadowOf((WebView) game.mWebView.getView()).getLastEvaluatedJavascript()).contains("\"callback\":\"3\""));
		assertTrue(plugin.isFinishing());

		game.jsBridge.commonNativeMethod("3", order, "pay2");
		// A new order and a new plugin screen, for the failure path.
		plugin = start(HuoPluginActivity.class);
		// from the pay page to the account tab's other page: back leaves that page, not the payment
		click(plugin, "huo_sdk_tab01");
		((GridView) view(plugin, "huo_sdk_lv_center")).performItemClick(null, 0, 0);
		// The same grid page as in the first test, now opened above a running payment.
		idle();
		plugin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertNull(fragment(plugin, OtherFragment.class));
		assertFalse(plugin.isFinishing());
		// This is what the page's 取消 button calls.
		js(fragment(plugin, PayFragment.class).webView, "payFail", -2, "取消支付");
		await(() -> calls.contains("onPayFailed"));
		assertTrue(plugin.isFinishing());
	}

	@Test
	public void logoutFromTheAccountTab() {
		login();
		HuoPluginActivity plugin = tapBall();
		click(plugin, "huo_sdk_btn_logout");
		assertTrue(calls.contains("onLogout"));
		// Logout reloads the game page in relogin state.
		assertTrue(shadowOf((WebView) game.mWebView.getView()).getLastLoadedUrl().contains("relogin=1"));
		assertNull(view(game, "huo_sdk_iv_float"));
		assertTrue(plugin.isFinishing());
	}

	/** Starts the game as Android does; its page asks for login; a new account logs in and verifies as an adult. */
	private void login() {
		// Only built, not created, so the listener swap below happens before any lifecycle call.
		ActivityController<BaseH5Activity> controller = Robolectric.buildActivity(BaseH5Activity.class);
		game = controller.get();
		// The proxy records each listener method's name in calls, then forwards to the activity's
		// own listener so its behaviour stays. A null args array, as for no-argument methods, is
		// passed on as is.
		final QxSDK.QxSDKListener own = game.sdkCallBack;
		game.sdkCallBack = (QxSDK.QxSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{QxSDK.QxSDKListener.class}, (p, m, a) -> {
					calls.add(m.getName());
					return m.invoke(own, a);
				});
		// create, start, resume and visible run now, with the wrapped listener in place.
		controller.setup();
		// Bridge code 1 asks for login, and the activity answers by starting HuoLoginActivity.
		game.jsBridge.commonNativeMethod("1", "{}", "login1");
		// The account name is new on each run (nanoTime), so the server creates the account
		// instead of finding one from an earlier test. The server keeps accounts in static maps
		// for the whole JVM.
		Activity login = start(HuoLoginActivity.class);
		((EditText) view(login, "huo_sdk_et_loginAccount")).setText("fp" + System.nanoTime());
		((EditText) view(login, "huo_sdk_et_loginPwd")).setText("123456");
		click(login, "huo_sdk_btn_loginSubmit");
		// The real-name form appears only after the channel login succeeds.
		await(() -> view(login, "huo_sdk_et_realName").isShown());
		((EditText) view(login, "huo_sdk_et_realName")).setText("张三");
		((EditText) view(login, "huo_sdk_et_realCard")).setText("11010519491231002X");
		// The channel's realname check only wants a non-empty name and 18 characters. canlogin
		// then reads the birth date from characters 6 to 14 and compares the age with adult_age.
		click(login, "huo_sdk_btn_realSumbit");
		// Both must hold: the game listener saw success, and the float ball view was added.
		await(() -> calls.contains("onLoginSuccess") && view(game, "huo_sdk_iv_float") != null);
	}

	private HuoPluginActivity tapBall() {
		view(game, "huo_sdk_iv_float").performClick();
		return start(HuoPluginActivity.class);
	}

	/**
	 * Returns the channel float menu's footer entry at index. The maps are the live config, so a
	 * put changes what the server answers.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> footer(int index) {
		Map<String, Object> channel = (Map<String, Object>) StandInServer.config.get("channel");
		return ((List<Map<String, Object>>) ((Map<String, Object>) channel.get("float")).get("footer")).get(index);
	}

	private static <A extends Activity> A start(Class<A> type) {
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes each intent it returns, so intents for other activities
		// are dropped while waiting. The loop stops at the first intent for type.
		await(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(type.getName())) {
				started[0] = next;
			}
			return started[0] != null;
		});
		// Robolectric only records the intent; here the activity is built from it and taken
		// through setup.
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	private static void click(Activity activity, String id) {
		view(activity, id).performClick();
		// Clicks often post work, so the main looper runs before returning.
		idle();
	}

	/** Whether the tab shows its selected image. */
	private static boolean selected(Activity plugin, int tab) {
		// The drawable shadow gives the resource the image was made from. For the chosen tab, its
		// entry name ends in _select.
		int image = shadowOf(((ImageView) view(plugin, "huo_sdk_tabImage0" + tab)).getDrawable()).getCreatedFromResId();
		return plugin.getResources().getResourceEntryName(image).endsWith("_select");
	}

	/**
	 * Returns the first attached fragment of that type, or null when there is none.
	 */
	private static <F> F fragment(Activity activity, Class<F> type) {
		for (Object f : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	/** Calls the page's JavascriptInterface huoPay as the page's script does. */
	private static void js(WebView page, String method, Object... args) throws Exception {
		// The object the page's WebView registered under the name huoPay.
		Object bridge = shadowOf(page).getJavascriptInterface("huoPay");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				// Every public method with that name is called with the same arguments.
				// setAccessible is needed when the object's class is not public: getMethods still
				// lists its public methods, but invoking them from another package would fail.
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
		// Lets the callbacks the interface posts run.
		idle();
	}

	private static String get(String url) throws Exception {
		// A plain GET that returns the whole answer body as UTF-8 text.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void idle() {
		// Runs everything queued on the main looper now, without moving the clock. Delayed tasks
		// need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
