/*
 * Exercises the floating ball, its menu and the dialogs and intents the menu entries open, all
 * against the stub SDK server in Robolectric. Each test logs an account in and reports ROLE
 * through inGame, which waits for the lottery settings request before returning. Helpers find
 * views inside the ball's content view, dispatch synthetic touches and wait for a dialog by a view
 * id it contains. setUp and forget clear the ball and the static dialog singletons on both sides
 * of each test, and the shake test reads the ball's private animation field by reflection.
 */
package com.zentavo.mobile.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.game.sdk.DLGameActivity;
import com.game.sdk.GameTestSupport;
import com.qiyukf.unicorn.api.Unicorn;
import com.zentavo.mobile.dialog.common.SGGetGiftCodeDialog;
import com.zentavo.mobile.personcenter.fragment.SGGiftFragmentDetail;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.widget.view.SGBindingPhoneDialog;
import com.zentavo.mobile.widget.view.SGChangePwdDialog;
import com.zentavo.mobile.widget.view.SGFcmDialog;
import com.zentavo.mobile.widget.view.SGGiftDialog;
import com.zentavo.mobile.widget.view.SGHomeDialog;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J14 the floating ball and its menu, J15 the account centre, J16 gifts, J17 customer service. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    /**
     * This is the role report used to enter the game; serverId 3 and roleId 77 reach the server as
     * role_id 3_77. The shake test derives level-up reports from it by swapping dataType 3 for 5
     * and the level string.
     */
    private static final String ROLE = "{\"dataType\":3,\"serverId\":\"3\",\"serverName\":\"三区\",\"roleId\":\"77\","
            + "\"roleName\":\"剑客\",\"level\":\"12\",\"vip\":\"2\",\"balance\":500,\"power\":\"8800\"}";
    /**
     * The phone used for binding and for the password code; the password dialog shows it masked as
     * the first three and last four digits.
     */
    private static final String PHONE = "13800138000";
    /** The menu's entries with the gift and activity switches off (the others on). */
    private static final String[] ENTRIES = {"account", "kefu", "q_group", "voucher", "choujiang", "qa", "chat"};


    /** A new process: no notice page, a tap on the ball opens its menu, no dialog of a former activity. */
    @Before
    public void setUp() {
        GameTestSupport.reset();
        // forget runs before the test as well as after, so state left by another test class is
        // cleared first.
        forget();
        SdkServer.setting("notice_status", 0);
        // red_sdk stays 0 here, and only the shake test sets it to 1.
        SdkServer.setting("red_sdk", 0);
    }

    @After
    public void forget() {
        SGFloatView.getInstance().onDestroyFloatView();
        // Each listed dialog class keeps a static instance field; nulling them keeps a dialog made
        // in one test out of the next.
        for (Class<?> type : new Class<?>[]{SGHomeDialog.class, SGChangePwdDialog.class, SGBindingPhoneDialog.class,
                SGFcmDialog.class, SGGiftDialog.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // The gift detail fragment has its own static field under a different name, so it is
        // cleared separately.
        ReflectionHelpers.setStaticField(SGGiftFragmentDetail.class, "mSgGiftFragmentDetail", null);
    }

    @Test
    public void ballTucksDragsToTheEdgeAndItsMenuFollowsTheSwitches() {
        // With the gift and activity switches at 0, the menu must show exactly ENTRIES, in that
        // order.
        SdkServer.setting("gift_switch", 0);
        SdkServer.setting("amass_is_open", 0);
        SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = inGame("player01");
        assertTrue(SGFloatView.getInstance().isShowing());
        View ball = view("img_floatwindows");
        View child = view("layout_floatwindows_child");
        assertEquals(-ball.getLayoutParams().width / 2, margin(child)); // tucked half off the left edge

        tap(ball); // the press reveals the ball, the release opens the menu on its right
        assertEquals(0, margin(child));
        ViewGroup menu = (ViewGroup) view("layout_float_view_content");
        assertTrue(menu.isShown());
        assertEquals(Arrays.asList(ENTRIES), entries(menu, "_right"));
        // The menu's width is 60 dp plus 40 dp per entry, converted with the display density;
        // seven entries give 340 dp, or 340 px at density 1.
        assertEquals(Math.round((60 + 40 * ENTRIES.length) * game.getResources().getDisplayMetrics().density),
                menu.getLayoutParams().width);
        // The right-hand back entry closes the menu; the ball tucks itself again only after a
        // delay, hence the wait.
        view("layout_float_back_right").performClick();
        assertFalse(menu.isShown());
        GameTestSupport.waitFor("the ball to tuck again", () -> margin(child) < 0);

        // dragged to the right, it snaps to that edge, is remembered there and opens its menu leftwards
        long t = SystemClock.uptimeMillis();
        // Each row is an action, x and y. Event i is stamped 300*i ms after the press, and the
        // looper is drained after each event.
        int[][] path = {{MotionEvent.ACTION_DOWN, 5, 5}, {MotionEvent.ACTION_MOVE, 100, 50}, {MotionEvent.ACTION_MOVE, 200, 100},
                {MotionEvent.ACTION_UP, 200, 100}};
        for (int i = 0; i < path.length; i++) {
            ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 * i, path[i][0], path[i][1], path[i][2], 0));
            GameTestSupport.quiet();
        }
        int[] at = new int[2];
        ball.getLocationOnScreen(at);
        // After the drop the ball lies flush with the right edge, so its x is the screen width
        // minus the ball's width.
        assertEquals(game.getResources().getDisplayMetrics().widthPixels - ball.getWidth(), at[0]);
        // The snapped position is stored as x|y under zentavo_float_position.
        assertEquals(at[0] + "|" + at[1], ImageUtils.getStringKeyForValue(game, "zentavo_float_position"));
        // Tapped at the right edge, the ball opens the left-hand menu and leaves the right-hand
        // one hidden.
        tap(ball);
        ViewGroup left = (ViewGroup) view("layout_float_view_content_left");
        assertTrue(left.isShown());
        assertFalse(menu.isShown());
        assertEquals(Arrays.asList(ENTRIES), entries(left, "_left"));
    }

    @Test
    public void accountCentreBindsPhoneChangesPasswordAndVerifiesRealName() {
        SdkServer.setting("real_name_switch", 2); // an unverified user is asked, not forced, to verify
        // The last argument of addAccount is the age; 0 leaves the account unverified, as the
        // centre's status text shows below.
        SdkServer.addAccount("player02", "secret88", null, 0);
        DLGameActivity game = inGame("player02");
        // the real-name dialog that the notice after login opens is left unanswered
        GameTestSupport.click("text_notice_sure");
        GameTestSupport.dialog("sg_realname_edit");
        // The title bar's left button closes the real-name dialog without verifying.
        GameTestSupport.click("sg_dialog_title_bar_button_left");
        // Opens the account centre from the right-hand menu and waits for the dialog that holds
        // the change-password row.
        Dialog home = menu("layout_float_account_right", "sg_personal_center_changepwd_layout");
        assertEquals("未绑定", text(home, "sg_personal_center_changebindphone_status"));
        assertEquals("未认证", text(home, "sg_personal_center_fcm_status"));

        // bind phone: a code request lost to the network releases the dialog, then code and binding
        GameTestSupport.click("sg_personal_center_changebindphone_layout");
        Dialog bind = GameTestSupport.dialog("sg_bindingphone_phone_edit");
        // The bind dialog replaces the account centre while it is open.
        assertFalse(home.isShowing());
        type(bind, "sg_bindingphone_phone_edit", PHONE);
        // With the server stopped the code request fails. The test waits for its progress dialog
        // to close, then checks the network-error toast.
        SdkServer.stop();
        GameTestSupport.click("sg_bindingphone_phone_Btn");
        // The latest dialog at this point is the failing request's progress dialog.
        Dialog spinner = ShadowDialog.getLatestDialog();
        GameTestSupport.waitFor("the failed request to end", () -> !spinner.isShowing());
        assertEquals(game.getString(GameTestSupport.resource("string", "sg_network_error")), toast());
        // The server restarts on the same port, so the SDK's base URL still reaches it.
        SdkServer.start(GameTestSupport.port());
        GameTestSupport.click("sg_bindingphone_phone_Btn");
        // the dialog takes one request at a time, so the binding waits for the code request's reply
        GameTestSupport.waitFor("the SMS code", () -> "验证码已发送".equals(toast()));
        // The stub server records the code it sent to each phone, so the test can type it.
        type(bind, "sg_bindingphone_code_edit", SdkServer.smsCode(PHONE));
        GameTestSupport.click("sg_bindingphone_code_btn");
        GameTestSupport.waitFor("the account centre again", () -> home.isShowing() && !bind.isShowing());
        // lastParams gives the parameters of the latest request to that path, here the bound
        // phone.
        assertEquals(PHONE, SdkServer.lastParams("/sdk/user/bindPhone").get("phone"));
        assertEquals("已绑定", text(home, "sg_personal_center_changebindphone_status"));

        // change password with a code sent to the bound phone
        GameTestSupport.click("sg_personal_center_changepwd_layout");
        Dialog pwd = GameTestSupport.dialog("sg_changepwd_new_pwd");
        assertEquals("已绑定手机号：138****8000", text(pwd, "text_bind_phone"));
        GameTestSupport.click("sg_setpwd_get_code");
        // Waits until the server holds a code for the bound phone before typing it in.
        GameTestSupport.waitFor("the SMS code", () -> SdkServer.smsCode(PHONE) != null);
        type(pwd, "sg_changepwd_new_pwd", "newpass99");
        type(pwd, "sg_changepwd_confirm_pwd", "newpass98");
        type(pwd, "sg_setpwd_phone_code_dialog", SdkServer.smsCode(PHONE));
        GameTestSupport.click("sg_changepwd_confirm_btn");
        assertEquals("两次输入的密码不一致", toast()); // a mistyped confirmation is refused
        type(pwd, "sg_changepwd_confirm_pwd", "newpass99");
        GameTestSupport.click("sg_changepwd_confirm_btn");
        GameTestSupport.waitFor("the account centre again", () -> home.isShowing() && !pwd.isShowing());
        assertEquals("密码修改成功！", toast());
        // The password change was sent to the server for player02.
        assertEquals("player02", SdkServer.lastParams("/sdk/user/passwordPhoneSetNew").get("username"));

        // real-name verification
        GameTestSupport.click("sg_personal_center_fcm_layout");
        Dialog fcm = GameTestSupport.dialog("sg_realname_edit");
        type(fcm, "sg_realname_edit", "张三");
        // An 18-character id number, the length the dialog requires.
        type(fcm, "sg_idCard", "110101199001011234");
        GameTestSupport.click("sg_fcm_confirm_btn");
        GameTestSupport.waitFor("the account centre again", () -> home.isShowing() && !fcm.isShowing());
        assertEquals("已认证", text(home, "sg_personal_center_fcm_status"));

        // the next login dialog does not fill in the old password; the new one signs in
        GameTestSupport.click("sg_dialog_title_bar_button_right");
        // Switching account logs out; the game is called back with sdkBackLogout code 0.
        game.switchAccount();
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogout").code);
        // Clears the recorded game calls so the next awaitLua sees only the new login.
        GameHelper.clearCalls();
        // Waits out the SDK's login throttle before asking for a login again.
        GameTestSupport.waitLoginGuard();
        game.login();
        GameTestSupport.click("text_account_login");
        // The password field of the account login dialog is empty.
        assertEquals("", text(GameTestSupport.dialog("sg_account_login_account"), "sg_account_login_password"));
        GameTestSupport.login("player02", "newpass99");
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogin").code);
    }

    @Test
    public void aNewStartOpensAnAccountCentreOfItsOwn() {
        SdkServer.addAccount("player03", "secret88", null, 30);
        DLGameActivity game = inGame("player03");
        menu("layout_float_account_right", "sg_personal_center_changepwd_layout");
        GameTestSupport.click("sg_dialog_title_bar_button_right");
        game.switchAccount(); // no saved login: the new start asks again
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogout").code);
        GameHelper.clearCalls();
        // relaunch gives a new activity; the account centre opened now must belong to it, not to
        // the first game.
        DLGameActivity again = inGame(GameTestSupport.relaunch(), "player03");
        Dialog home = menu("layout_float_account_right", "sg_personal_center_changepwd_layout");
        assertSame(again, ((SGHomeDialog) home).getActivity());
    }

    @Test
    public void giftListShowsEachGiftAndItsCode() {
        String uid = SdkServer.addAccount("player03", "secret88", null, 30);
        inGame("player03");
        // The message entry opens the gift window. Its list view appears only after the page is
        // added, so the test waits for the view first and then for two rows.
        Dialog gifts = menu("layout_float_message_right", "sg_personcenter_fragment");
        GameTestSupport.waitFor("the gift list", () -> gifts.findViewById(GameTestSupport.id("sg_listview_fragment_gift")) != null);
        ListView list = gifts.findViewById(GameTestSupport.id("sg_listview_fragment_gift"));
        GameTestSupport.waitFor("its two gifts", () -> list.isShown() && list.getAdapter().getCount() == 2);
        // Gifts were requested for role_id 3_77, built from ROLE.
        assertEquals("3_77", SdkServer.lastParams("/sdk/gift/getGiftList").get("role_id"));

        // a gift without a code has no look-code button; back goes to the list
        View detail = gift(gifts, list, 1);
        assertEquals("每日签到礼包", text(detail, "sg_tv_gift_name_detail"));
        assertFalse(detail.findViewById(GameTestSupport.id("sg_btn_lookforgamecode")).isShown());
        detail.findViewById(GameTestSupport.id("sg_tv_back_detail")).performClick();
        GameTestSupport.quiet();
        assertTrue(list.isShown());

        // the other one shows its code, which is copied; the gift window closes
        detail = gift(gifts, list, 0);
        assertEquals("新手礼包", text(detail, "sg_tv_gift_name_detail"));
        detail.findViewById(GameTestSupport.id("sg_btn_lookforgamecode")).performClick();
        GameTestSupport.quiet();
        // Looking up the code closes the gift window and opens the code dialog.
        assertFalse(gifts.isShowing());
        Dialog code = GameTestSupport.dialog("sg_tv_giftcode");
        assertTrue(code instanceof SGGetGiftCodeDialog);
        // The stub server's code for this gift is SGNEW followed by the user's uid.
        assertEquals("SGNEW" + uid, text(code, "sg_tv_giftcode"));
        // Copy puts the code on the system clipboard, shows a plain toast rather than the SDK's
        // own, and closes the code dialog.
        GameTestSupport.click("sg_getgiftcode_copy");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SGNEW" + uid, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isShowing());
    }

    @Test
    public void customerServiceOpensTheServicePageAndQqTheQqGroup() {
        SdkServer.addAccount("player04", "secret88", null, 30);
        DLGameActivity game = inGame("player04");
        // Counts the QiYu chats opened so far; with the default switch, the service entry must
        // open none.
        int chats = Unicorn.getOpened().size();
        Intent started = startedBy("layout_float_kefu_right");
        // The service entry starts a view intent for the stub server's service page.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1:" + GameTestSupport.port() + "/sdk/kefu/service", started.getDataString());
        assertEquals(chats, Unicorn.getOpened().size());

        assertNull(startedBy("layout_float_q_group_right")); // no QQ on the device
        assertEquals("请安装QQ", toast());
        // Registering a package under the QQ package name makes the same entry start a QQ intent.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(game.getPackageManager()).installPackage(qq);
        started = startedBy("layout_float_q_group_right");
        assertTrue(started.getDataString(), started.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
        assertTrue(started.getDataString(), started.getDataString().endsWith("%26k%3Dsgqqgroup"));
    }

    /**
     * QiYu is initialised with the app, gets the role as well-formed user data (no trailing separator),
     * and its chat opens when the service URL names it.
     */
    @Test
    public void qiyuChatOpensWithTheRoleAsUserData() throws Exception {
        // With qiyu_switch at 1, the service entry opens a QiYu chat in the app and starts no
        // intent.
        SdkServer.setting("qiyu_switch", 1);
        SdkServer.addAccount("player05", "secret88", null, 30);
        inGame("player05");
        assertSame(RuntimeEnvironment.getApplication(), Unicorn.getInitContext());
        // The user data is a JSON array of ten entries; entry 9 holds the role name from ROLE.
        JSONArray data = new JSONArray(Unicorn.getUserInfo().data);
        assertEquals(10, data.length());
        assertEquals("剑客", data.getJSONObject(9).getString("value"));
        int opened = Unicorn.getOpened().size();
        assertNull(startedBy("layout_float_kefu_right"));
        List<String> now = Unicorn.getOpened();
        // Exactly one chat was opened, and its recorded entry starts with the given prefix.
        assertEquals(opened + 1, now.size());
        assertTrue(now.get(opened), now.get(opened).startsWith("返回游戏 "));
    }

    /** With a red packet to claim the ball shakes; opening the red packet stops every shake. */
    @Test
    public void openingTheRedPacketStopsTheShake() {
        SdkServer.setting("red_sdk", 1);
        SdkServer.addAccount("player06", "secret88", null, 30);
        DLGameActivity game = inGame("player06");
        View ball = view("img_floatwindows");
        // Waits until the ball has a shake animation set.
        GameTestSupport.waitFor("a shake", () -> shake() != null);
        // a level-up report starts the ball's idle timer again; the ball is restyled 3 s later
        ball.setBackground(null);
        // A dataType 5 report with level 13, built from ROLE, is the level-up.
        game.submitExtraData(ROLE.replace("\"dataType\":3", "\"dataType\":5").replace("\"12\"", "\"13\""));
        GameTestSupport.quiet();
        GameTestSupport.waitFor("the ball restyled", () -> ball.getBackground() != null);

        // a tap reveals the ball (its release starts the idle timer again), a press opens the red packet
        long up = System.currentTimeMillis();
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Waits for the red-packet web dialog opened by the second press.
        GameTestSupport.dialog("sg_web_hongbao");
        // no new shake until the idle timer restyles the ball (2.9 s at the earliest); a shake
        // timer left over would shake it within its 2.75 s period
        Object last = shake();
        // Polls until the shake object changes or 2.85 s have passed since the release. That point
        // lies between the 2.75 s shake period and the 2.9 s restyle, and the shake must still be
        // the same object.
        GameTestSupport.waitFor("2.85 s", () -> shake() != last || System.currentTimeMillis() > up + 2850);
        assertSame(last, shake());

        // after the next level-up the ball shakes again; let go of at a logout, it shakes no more
        game.submitExtraData(ROLE.replace("\"dataType\":3", "\"dataType\":5").replace("\"12\"", "\"14\""));
        GameTestSupport.waitFor("the shake again", () -> shake() != last);
        SGFloatView dropped = SGFloatView.getInstance();
        // Keeps a reference to the ball, destroys it, then watches its field for 2.8 s, longer
        // than one shake period; it must not change.
        dropped.onDestroyFloatView();
        Object end = ReflectionHelpers.getField(dropped, "smallAnimationSet");
        long out = System.currentTimeMillis();
        GameTestSupport.waitFor("2.8 s", () -> ReflectionHelpers.getField(dropped, "smallAnimationSet") != end
                || System.currentTimeMillis() > out + 2800);
        assertSame(end, ReflectionHelpers.getField(dropped, "smallAnimationSet"));
    }

    /** The ball's latest shake (each shake is a new animation; the view drops it once played). */
    private static Object shake() {
        return ReflectionHelpers.getField(SGFloatView.getInstance(), "smallAnimationSet");
    }

    /** Launches the game, logs the user in and enters the game with ROLE (the ball starts). */
    private DLGameActivity inGame(String user) {
        // Uses a freshly launched game.
        return inGame(GameTestSupport.launch(), user);
    }

    /**
     * The overload takes an existing activity, which lets a test enter the game again after
     * relaunch.
     */
    private DLGameActivity inGame(DLGameActivity game, String user) {
        game.login();
        GameTestSupport.login(user, "secret88");
        assertEquals(0, GameTestSupport.awaitLua("sdkBackLogin").code);
        GameTestSupport.quiet();
        game.submitExtraData(ROLE);
        // inGame returns only after the stub server has received the lottery settings request,
        // which follows the role report.
        GameTestSupport.waitFor("the lottery settings", () -> SdkServer.lastParams("/sdk/setting/getUserLotteryConf") != null);
        GameTestSupport.quiet();
        return game;
    }

    /**
     * Looks a view up by resource name inside the ball's content view, which holds both menu
     * sides.
     */
    private static View view(String name) {
        return SGFloatView.getInstance().getContentView().findViewById(GameTestSupport.id(name));
    }

    /**
     * The start margin of the ball's child frame, negative while the ball is tucked past the left
     * edge.
     */
    private static int margin(View child) {
        return ((FrameLayout.LayoutParams) child.getLayoutParams()).getMarginStart();
    }

    /**
     * Sends a press and a release at (5,5), 50 ms apart, then drains the looper.
     */
    private static void tap(View ball) {
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        GameTestSupport.quiet();
    }

    /** The names of the menu's shown entries ("layout_float_" + name + side), back excluded. */
    private static List<String> entries(ViewGroup menu, String side) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View v = menu.getChildAt(i);
            // Each child's resource name, for example layout_float_kefu_right, loses the prefix
            // and the side suffix, which leaves kefu.
            String name = v.getResources().getResourceEntryName(v.getId());
            if (v.isShown() && !name.startsWith("layout_float_back")) {
                names.add(name.replace("layout_float_", "").replace(side, ""));
            }
        }
        return names;
    }

    /** Opens the menu where the entry is not shown, taps the entry; returns the dialog holding that view. */
    private static Dialog menu(String entry, String viewInDialog) {
        // Taps the ball only when the entry is hidden, so a menu that is already open is not
        // tapped again.
        if (!view(entry).isShown()) {
            tap(view("img_floatwindows"));
        }
        assertTrue(entry, view(entry).isShown());
        view(entry).performClick();
        return GameTestSupport.dialog(viewInDialog);
    }

    /** Taps the entry in the menu; returns the intent it started in another app, or null. */
    private static Intent startedBy(String entry) {
        // Drains the intents started earlier, so the one returned is the entry's own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the activities started before
        }
        if (!view(entry).isShown()) {
            tap(view("img_floatwindows"));
        }
        view(entry).performClick();
        GameTestSupport.quiet();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the get-gift button of the list's row; returns the gift window's page, now the gift's detail,
     * which fills the window and shows its icon, name and buttons whole. */
    private static View gift(Dialog gifts, ListView list, int row) {
        // Robolectric does not lay out list rows by itself; populateItems creates them so
        // getChildAt finds the row.
        shadowOf(list).populateItems();
        list.getChildAt(row).findViewById(GameTestSupport.id("sg_btn_getgift")).performClick();
        GameTestSupport.quiet();
        ViewGroup window = gifts.findViewById(GameTestSupport.id("sg_personcenter_fragment"));
        View page = window.getChildAt(0);
        // The detail page must be the same size as the window, compared as WxH text so a failure
        // shows both sizes.
        assertEquals(window.getWidth() + "x" + window.getHeight(), page.getWidth() + "x" + page.getHeight());
        for (String name : new String[] {"sg_gift_gameicon_detail", "sg_tv_gift_name_detail", "sg_tv_back_detail",
                "sg_btn_lookforgamecode"}) {
            View v = page.findViewById(GameTestSupport.id(name));
            // Only views that are not GONE must lie wholly inside the page.
            if (v.getVisibility() != View.GONE) {
                GameTestSupport.assertWholeIn(page, v);
            }
        }
        // Returns the window, so later lookups see whichever page it holds, the list or the
        // detail.
        return window;
    }

    private static String text(Dialog d, String name) {
        return ((TextView) d.findViewById(GameTestSupport.id(name))).getText().toString();
    }

    private static String text(View v, String name) {
        return ((TextView) v.findViewById(GameTestSupport.id(name))).getText().toString();
    }

    /**
     * Sets the text directly, without key events, before the dialog's button reads it.
     */
    private static void type(Dialog d, String name, String text) {
        ((TextView) d.findViewById(GameTestSupport.id(name))).setText(text);
    }

    /** The text of the SDK's latest toast. */
    private static String toast() {
        // The SDK's toasts use their own view; the text is in its sg_toast_tv view.
        View v = ShadowToast.getLatestToast().getView();
        return ((TextView) v.findViewById(GameTestSupport.id("sg_toast_tv"))).getText().toString();
    }
}
