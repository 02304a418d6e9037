/*
 * Drives the game's pay call through the pay dialog, the coupon page and the pay web page.
 * SdkServer answers every request and records its parameters. Each test logs in a fresh account
 * whose age decides what the order meets: 15 brings the minor's notice, 30 a plain payment, 0 the
 * real-name dialog. The user paying is played by handing the pay page's app link to its
 * WebViewClient and then leaving and returning, after which sdkBackPay carries the result.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.zentavo.mobile.SGChannelAPI;
import com.zentavo.mobile.activity.SGWebReActivity;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.dialog.SGPayDialog;
import com.zentavo.mobile.widget.view.SGFcmDialog;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** J11: pay, from the game's order through the pay dialog and the pay page to sdkBackPay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** The game's order: 600 fen of server 3's role 77, order number 1001. */
    private static final String ORDER = "{\"serverId\":\"3\",\"roleId\":\"77\",\"roleName\":\"勇者\",\"level\":\"12\","
            + "\"orderNo\":\"1001\",\"productId\":\"p6\",\"productName\":\"60元宝\",\"price\":600,\"amount\":6}";

    /**
     * Set by loggedIn, which every test calls before using it.
     */
    private DLGameActivity game;

    @Before
    public void setUp() {
        GameTestSupport.reset();
        // a new process holds no pay or real-name dialog of a former one
        ReflectionHelpers.setStaticField(SGPayDialog.class, "sgPayDialog", null);
        ReflectionHelpers.setStaticField(SGFcmDialog.class, "instance", null);
    }

    @Test
    public void unpaidOrderEndsInSdkBackPayFailed() throws Exception {
        loggedIn("player15", 15);
        game.pay(ORDER);
        Dialog pay = GameTestSupport.dialog("sg_pay_zentavo_layout_alipay");
        // The order's amount 6 (price 600 fen) is shown as 6元.
        assertEquals("6元", text(pay, "sg_pay_paymoney_zentavo"));
        assertEquals("勇者", text(pay, "sg_pay_rolename_zentavo"));
        Map<String, String> order = SdkServer.lastParams("/sdk/pay/getOrderId");
        // ext joins serverId 3 and orderNo 1001 into 3_1001; money is 6, the amount, not the 600
        // of price.
        assertEquals("3_1001", order.get("ext"));
        assertEquals("6", order.get("money"));
        // role_id joins serverId 3 and roleId 77 with an underscore.
        assertEquals("3_77", order.get("role_id"));
        // a minor also gets the server's spending notice
        Dialog notice = GameTestSupport.dialog("sg_minor_notice_text");
        assertTrue(text(notice, "sg_minor_notice_text").startsWith("根据国家相关规定"));

        // Choosing this pay way sends chooseWay with alipay_h5 before the pay page opens.
        SGWebReActivity page = openPayPage("sg_pay_zentavo_layout_alipay");
        assertEquals("alipay_h5", SdkServer.lastParams("/sdk/pay/chooseWay").get("way"));
        WebView web = page.findViewById(GameTestSupport.id("sg_web_recharge"));

        // No order was marked paid on the server, so the return from the pay app ends in
        // sdkBackPay with code 1.
        GameHelper.LuaCall result = payInTheApp(page, web, "alipays://platformapi/startApp?orderid=1");
        assertEquals(1, result.code);
        assertEquals("支付失败", new JSONObject(result.msg).getString("msg"));
        // After the return, the SDK asks getOrderInfo about the same order id that getOrderId
        // handed out.
        assertEquals(SdkServer.lastOrderId(), SdkServer.lastParams("/sdk/pay/getOrderInfo").get("orderid"));
    }

    @Test
    public void paidOrderWithAChosenCouponEndsInSdkBackPaySucceeded() throws Exception {
        loggedIn("player01", 30);
        game.pay(ORDER);
        Dialog pay = GameTestSupport.dialog("sg_pay_zentavo_layout_wechat");
        // With no coupon chosen, the voucher row shows the no-coupon text; tapping it swaps the
        // pay dialog for the coupon page.
        assertEquals("暂无可用优惠券>>", text(pay, "sg_pay_voucher_zentavo"));
        GameTestSupport.click("sg_pay_voucher_zentavo");
        Dialog coupons = GameTestSupport.dialog("sg_web_hongbao");
        WebView couponPage = coupons.findViewById(GameTestSupport.id("sg_web_hongbao"));
        assertTrue(shadowOf(couponPage).getLastLoadedUrl().endsWith("/sdk/coupon/h5UserCoupon"));
        assertFalse(pay.isShowing());
        // The page's setCoupon call is made on the bridge object by reflection, with coupon id 9,
        // its name and its value 2.
        Object bridge = shadowOf(couponPage).getJavascriptInterface("AndroidCallBack");
        bridge.getClass().getMethod("setCoupon", String.class, String.class, String.class)
                .invoke(bridge, "9", "2元代金券", "2");
        GameTestSupport.waitFor("the pay dialog to come back", () -> pay.isShowing() && !coupons.isShowing());
        assertEquals("2元代金券>>", text(pay, "sg_pay_voucher_zentavo"));
        // The sum to pay is 6 minus the coupon's 2, so 4元.
        assertEquals("4元", text(pay, "sg_pay_realmoney_zentavo"));

        SGWebReActivity page = openPayPage("sg_pay_zentavo_layout_wechat");
        Map<String, String> way = SdkServer.lastParams("/sdk/pay/chooseWay");
        assertEquals("weixin_h5", way.get("way"));
        assertEquals("9", way.get("coupon_id"));
        // chooseWay carries the coupon id and the full money 6, not the 4 left after the coupon.
        assertEquals("6", way.get("money"));
        // The order just created is marked paid, so the status check after the return finds it
        // paid and the result is code 0.
        assertTrue(SdkServer.markPaid(SdkServer.lastOrderId()));
        WebView web = page.findViewById(GameTestSupport.id("sg_web_recharge"));
        assertEquals(0, payInTheApp(page, web, "weixin://wap/pay?prepayid=1").code);
        // the paid order is reported once
        GameTestSupport.waitFor("the order report", () -> SdkServer.lastParams("/sdk/pay/updateOrderUpRequite") != null);
    }

    @Test
    public void payIsRefusedOverTheLimitAndWhenLoggedOut() {
        loggedIn("player01", 30);
        // Only price changes, from 600 to 2000100 fen; amount stays 6, and productName's 60 holds
        // no 600.
        game.pay(ORDER.replace("600", "2000100"));
        GameTestSupport.waitFor("the refusal", () -> "充值金额过大，请重新选择".equals(sdkToast()));
        // The refusal comes before any request: no progress dialog is left and getCouponPay is
        // never called.
        assertNull(CustProgressDialog.getInstance());
        assertNull(SdkServer.lastParams("/sdk/coupon/getCouponPay"));

        game.switchAccount();
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogout").code);
        // Clearing the server's records makes the nulls checked below belong only to the order
        // made after the logout.
        SdkServer.reset();
        // the user's next order comes after the SDK's 3 s pay throttle
        ReflectionHelpers.setField(SGChannelAPI.getInstance(), "payTimeLong", 0L);
        game.pay(ORDER);
        // While logged out, the refusal is a plain toast read by ShadowToast, not one shown in the
        // SDK's own toast view.
        GameTestSupport.waitFor("the refusal", () -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SdkServer.lastParams("/sdk/pay/getOrderId"));
        assertNull(GameTestSupport.lastLua("sdkBackPay"));
    }

    @Test
    public void orderOfAnUnverifiedUserOpensTheRealNameDialog() {
        loggedIn("player00", 0);
        game.pay(ORDER);
        Dialog realName = GameTestSupport.dialog("sg_fcm_confirm_btn");
        // The dialog holding the confirm button is the real-name dialog; no pay ways are asked for
        // and no pay dialog instance is kept.
        assertTrue(realName instanceof SGFcmDialog);
        assertNull(SdkServer.lastParams("/sdk/pay/getPayWay"));
        assertNull(SGPayDialog.sgPayDialog);

        // after a new start, the next order opens it on the new game
        DLGameActivity again = GameTestSupport.relaunch();
        GameHelper.clearCalls();
        // This login is awaited without any dialog input.
        again.login();
        GameTestSupport.awaitLua("sdkBackLogin");
        again.pay(ORDER);
        // The real-name dialog opened for the new order belongs to the relaunched activity, not to
        // the destroyed first one.
        assertSame(again, ((SGFcmDialog) GameTestSupport.dialog("sg_fcm_confirm_btn")).getActivity());
    }

    /** Launches the game and logs in a new account of that age through the login dialog. */
    private void loggedIn(String user, int age) {
        // The password is the same for every account; only the name and the age differ between
        // tests.
        SdkServer.addAccount(user, "secret88", null, age);
        game = GameTestSupport.launch();
        game.login();
        GameTestSupport.login(user, "secret88");
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogin").code);
    }

    /** Clicks a pay way of the pay dialog; returns the pay page it opens with the server's page. */
    private SGWebReActivity openPayPage(String way) {
        GameTestSupport.click(way);
        // The pay page is its own activity, so the wait is on the foreground activity rather than
        // on a dialog.
        GameTestSupport.waitFor("the pay page", () -> GameTestSupport.current() instanceof SGWebReActivity);
        SGWebReActivity page = (SGWebReActivity) GameTestSupport.current();
        WebView web = page.findViewById(GameTestSupport.id("sg_web_recharge"));
        // The page loads the server's h5Pay page for the order id that getOrderId returned.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/sdk/pay/h5Pay?orderid=" + SdkServer.lastOrderId()));
        return page;
    }

    /** The pay page hands the pay app link to that app; the user pays there and comes back. */
    private static GameHelper.LuaCall payInTheApp(Activity page, WebView web, String appLink) {
        // true means the WebViewClient takes the app link itself instead of loading it in the
        // page, and starts an activity for it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, appLink));
        Intent app = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(appLink, app.getDataString());
        // Leaving and returning plays the user paying in the other app; the result is awaited only
        // after that return.
        GameTestSupport.leaveAndReturn();
        GameHelper.LuaCall result = GameTestSupport.awaitLua("sdkBackPay");
        // The page closes itself after the report, so the test ends with it gone.
        GameTestSupport.waitFor("the pay page to close", page::isDestroyed);
        return result;
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(GameTestSupport.id(id))).getText().toString();
    }

    private static String sdkToast() {
        // Null when no toast was shown, or the latest toast has no custom view or no sg_toast_tv
        // in it; only the SDK's own toast layout yields a text.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        TextView tv = ShadowToast.getLatestToast().getView().findViewById(GameTestSupport.id("sg_toast_tv"));
        return tv == null ? null : tv.getText().toString();
    }
}
