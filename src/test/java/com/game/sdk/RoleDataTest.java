/*
 * Covers what follows a role submission in the game: the role report, the role-scoped requests,
 * the float ball, the pushed coupon icon and the notice page. It also covers a role sent before
 * login, the ball's web-page dialogs and the analytics records kept by AnalyticsFC.SDK. Pages are
 * driven through their AndroidCallBack object, which js calls on a worker thread as a page's
 * script would. enter waits for getUserLotteryConf, the chain's last request, so every check after
 * it sees the whole chain answered.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.game.analytics.AnalyticsFC;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J12 role data and what follows in the game, J18 the web-page dialogs, J24 analytics. */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {

    /**
     * Server 3, role 77, balance 500 and power 8800; the role report checks each of these values.
     */
    private static final String ROLE = "{\"dataType\":3,\"serverId\":\"3\",\"serverName\":\"三区\",\"roleId\":\"77\","
            + "\"roleName\":\"剑客\",\"level\":\"12\",\"vip\":\"2\",\"balance\":500,\"power\":\"8800\"}";

    @Before
    public void setUp() {
        GameTestSupport.reset();
    }

    @Test
    public void enteringTheGameReportsTheRoleShowsTheNoticeAndStartsTheBall() throws Exception {
        DLGameActivity game = loggedIn();
        enter(game);

        Map<String, String> report = SdkServer.lastParams("/sdk/user/roleReport");
        assertEquals("player01", report.get("username"));
        // Pairs of request key and expected value: role_id is serverId and roleId joined as 3_77,
        // and role_gold comes from balance 500.
        String[] expected = {"data_type", "3", "server_id", "3", "server_name", "三区", "role_id", "3_77",
                "role_name", "剑客", "role_level", "12", "role_gold", "500", "role_power", "8800", "role_vip", "2"};
        for (int i = 0; i < expected.length; i += 2) {
            // The key is the failure message, so a mismatch names the field.
            assertEquals(expected[i], expected[i + 1], report.get(expected[i]));
        }
        // Each of these role-scoped requests carries the role in the same joined form.
        for (String path : new String[]{"/sdk/question/getQuestion", "/sdk/amass_pay/amassPaySetting", "/sdk/red/setting"}) {
            assertEquals(path, "3_77", SdkServer.lastParams(path).get("role_id"));
        }
        assertTrue(SGFloatView.getInstance().isShowing());
        // The coupon icon is added to the game's view later, so it is polled for before its
        // visibility is checked.
        GameTestSupport.waitFor("the pushed coupon", () -> game.findViewById(GameTestSupport.id("img_voucher")) != null);
        assertTrue(game.findViewById(GameTestSupport.id("img_voucher")).isShown());
        // Analytics hears the role as ROLE in JSONObject's own string form, so the expected record
        // is built the same way.
        assertTrue(AnalyticsFC.SDK.getRecords().contains("handleRoleInfo " + new JSONObject(ROLE)));

        // The notice page: loaded, and its calls answered (lottery dot, coupon dot, close).
        Dialog notice = GameTestSupport.dialog("sg_web_hongbao");
        assertEquals(base() + "/sdk/notice/h5Notice", url(notice, "sg_web_hongbao"));
        View ball = SGFloatView.getInstance().getContentView();
        assertEquals(View.VISIBLE, ball.findViewById(GameTestSupport.id("text_choujiang_right_red_button")).getVisibility());
        // The lottery dot is shown until the page calls notifyMessage with 1.
        js(notice, "sg_web_hongbao", "notifyMessage", 1);
        assertEquals(View.GONE, ball.findViewById(GameTestSupport.id("text_choujiang_right_red_button")).getVisibility());
        // closeNotice with 1 both hides the coupon dot and closes the notice.
        js(notice, "sg_web_hongbao", "closeNotice", 1);
        assertEquals(View.GONE, ball.findViewById(GameTestSupport.id("text_voucher_right_red_button")).getVisibility());
        assertFalse(notice.isShowing());
    }

    @Test
    public void roleBeforeLoginIsRefusedWhileAnalyticsHearsTheGame() throws Exception {
        DLGameActivity game = GameTestSupport.launch();
        List<String> records = AnalyticsFC.SDK.getRecords();
        // Launching records initActivity first and onResume last; clearing the list afterwards
        // lets the final check compare the whole list.
        assertEquals("initActivity DLGameActivity", records.get(0));
        assertEquals("onResume DLGameActivity", records.get(records.size() - 1));
        AnalyticsFC.SDK.clearRecords();

        game.submitExtraData(ROLE);
        GameTestSupport.quiet();
        // Without a login the role is dropped: no report, no notice request and no ball.
        assertNull(SdkServer.lastParams("/sdk/user/roleReport"));
        assertNull(SdkServer.lastParams("/sdk/notice/getNotice"));
        assertFalse(SGFloatView.getInstance().isShowing());

        String event = "{\"event\":\"level_up\",\"level\":13}";
        // An event given to callFunc reaches analytics as handleEvent with the raw string.
        game.callFunc("onAnalyticsData", event, 0, 0f, "");
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameTestSupport.click("sg_exit_sure");
        assertTrue(game.isDestroyed());
        // The role reaches analytics even though the SDK refused it, and destroying the game
        // through the exit dialog records onPause.
        assertEquals(Arrays.asList("handleRoleInfo " + new JSONObject(ROLE), "handleEvent " + event,
                "onPause DLGameActivity"), AnalyticsFC.SDK.getRecords());
    }

    /**
     * A notice opened after a payment's coupon page does not bring back that payment's closed pay
     * dialog; the web pages opened from the ball load and answer their calls, and once they are
     * closed the game ends and starts again in the same process without an error.
     */
    @Test
    public void webPagesAnswerTheirCallsAndLeaveNothingStale() throws Exception {
        SdkServer.setting("red_sdk", 0); // a tap on the ball opens its menu
        DLGameActivity game = loggedIn();
        String order = "{\"serverId\":\"3\",\"roleId\":\"77\",\"roleName\":\"剑客\",\"level\":\"12\",\"orderNo\":\"1001\","
                + "\"productId\":\"p6\",\"productName\":\"60元宝\",\"price\":600,\"amount\":6}";
        game.pay(order);
        // The pay dialog is found by its voucher row, whichever pay way it lays out.
        Dialog pay = GameTestSupport.dialog("sg_pay_voucher_zentavo");
        assertTrue(AnalyticsFC.SDK.getRecords().contains("handlePay " + new JSONObject(order)));
        GameTestSupport.click("sg_pay_voucher_zentavo");
        Dialog coupons = GameTestSupport.dialog("sg_web_hongbao");
        // Closing the coupon page through its bridge brings the pay dialog back, still shown.
        js(coupons, "sg_web_hongbao", "closeUserCoupon");
        assertTrue(pay.isShowing());
        // The pay dialog is then closed by its title bar button, before the role is entered.
        GameTestSupport.click("sg_zentavo_dialog_title_bar_button_close");
        assertFalse(pay.isShowing());

        enter(game);
        Dialog notice = GameTestSupport.dialog("sg_web_hongbao");
        // The notice page answers closeUserCoupon too; closing it must not reopen the pay dialog
        // closed above.
        js(notice, "sg_web_hongbao", "closeUserCoupon");
        assertFalse(notice.isShowing());
        assertFalse(pay.isShowing());

        Dialog chat = menu("layout_float_chat_right");
        assertTrue(url(chat, "sg_online_webview").startsWith(base() + "/sdk/community/h5Chat?"));
        // an image of the page that fails to load leaves the page shown
        WebView web = chat.findViewById(GameTestSupport.id("sg_online_webview"));
        // Every method of the proxy request answers false, so isForMainFrame is false and the
        // error is one of a sub-resource such as an image; the error object passed is null.
        shadowOf(web).getWebViewClient().onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> false), null);
        // The page then finishes loading, and the web view must stay visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, url(chat, "sg_online_webview"));
        GameTestSupport.quiet();
        assertEquals(View.VISIBLE, web.getVisibility());
        // Back closes the chat page before the next menu entry is opened.
        chat.onBackPressed();
        Dialog qa = menu("layout_float_qa_right");
        assertEquals(base() + "/sdk/question/h5Question", url(qa, "sg_online_webview"));
        // closeNotice on the question page closes it and hides the question entry in the ball's
        // menu.
        js(qa, "sg_online_webview", "closeNotice", 1);
        assertFalse(qa.isShowing());
        assertEquals(View.GONE, SGFloatView.getInstance().getContentView()
                .findViewById(GameTestSupport.id("layout_float_qa_right")).getVisibility());

        // Back, then the exit dialog's confirm button, ends the game.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameTestSupport.click("sg_exit_sure");
        assertTrue(game.isDestroyed());
        // Started again in the same process, the game comes up afresh.
        GameTestSupport.launch();
        // A second launch in the same process gets sdkBackInit code 0, so nothing held from the
        // first game stops the init.
        assertEquals(0, GameTestSupport.lastLua("sdkBackInit").code);
    }

    private static DLGameActivity loggedIn() {
        // Every test here uses the same account.
        SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        GameTestSupport.login("player01", "secret88");
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogin").code);
        // Called so the requests that follow the login are answered before the test goes on.
        GameTestSupport.quiet();
        return game;
    }

    /** Enters the game with ROLE; waits for the chain's last request (the lottery settings) and its answer. */
    private static void enter(DLGameActivity game) {
        // A role submission starts a chain of requests whose last one is the lottery settings.
        game.submitExtraData(ROLE);
        GameTestSupport.waitFor("the lottery settings", () -> SdkServer.lastParams("/sdk/setting/getUserLotteryConf") != null);
        GameTestSupport.quiet();
    }

    /** Taps the ball to open its menu where the entry is not shown, then taps the entry; returns the page. */
    private static Dialog menu(String entry) {
        View content = SGFloatView.getInstance().getContentView();
        if (!content.findViewById(GameTestSupport.id(entry)).isShown()) {
            View ball = content.findViewById(GameTestSupport.id("img_floatwindows"));
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point (5, 5), 50 ms apart with no move between, form a
            // tap on the ball rather than a drag.
            ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            GameTestSupport.quiet();
        }
        View item = content.findViewById(GameTestSupport.id(entry));
        assertTrue(entry, item.isShown());
        item.performClick();
        // Both the chat and the question entries open a dialog holding the online web view.
        return GameTestSupport.dialog("sg_online_webview");
    }

    /** Calls the page's bridge method as the page does: a JavascriptInterface, on another thread. */
    private static void js(Dialog page, String webView, String name, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(GameTestSupport.id(webView))).getJavascriptInterface("AndroidCallBack");
        Method method = null;
        // Of the bridge's public methods, the last one with this name and the JavascriptInterface
        // annotation is kept; a method without the annotation is never picked, as a page could not
        // call it.
        for (Method m : bridge.getClass().getMethods()) {
            method = m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class) ? m : method;
        }
        assertNotNull(name, method);
        final Method call = method;
        // The lambda may only capture effectively final locals, so the failure is passed out
        // through a one-element array.
        final Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.invoke(bridge, args);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        thread.start();
        // join makes the call finish before its failure is read and before views are checked; a
        // failure arrives as Method.invoke threw it, usually wrapped in InvocationTargetException.
        thread.join();
        if (failure[0] != null) {
            throw new AssertionError(name, failure[0]);
        }
        // Lets what the call posted to the main thread run before the caller checks views.
        GameTestSupport.quiet();
    }

    private static String url(Dialog page, String webView) {
        return shadowOf((WebView) page.findViewById(GameTestSupport.id(webView))).getLastLoadedUrl();
    }

    private static String base() {
        // Pages load from the local server on GameTestSupport's port, so expected URLs are built
        // from it.
        return "http://127.0.0.1:" + GameTestSupport.port();
    }
}
