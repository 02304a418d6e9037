/*
 * Tests the login routes of the SDK's login dialog other than a plain account login: phone code,
 * quick play, one-click carrier login, account or phone registration and a forgotten password,
 * plus several edge cases. Each test resets, launches the game and calls login(). It then finds
 * dialogs by the name of a view they hold, fills fields with type, clicks, and waits for the
 * game's sdkBackLogin call, whose code 0 and JSON msg carry the username. The local server records
 * parameters for each path, so the tests can check what was actually sent. toast() reads back the
 * SDK's custom toast text, which many waits poll on.
 */
package com.zentavo.mobile.dialog;

import static com.game.sdk.GameTestSupport.awaitLua;
import static com.game.sdk.GameTestSupport.click;
import static com.game.sdk.GameTestSupport.dialog;
import static com.game.sdk.GameTestSupport.id;
import static com.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.game.core.GameHelper;
import com.game.sdk.DLGameActivity;
import com.game.sdk.GameTestSupport;
import com.zentavo.mobile.SGAPI;
import com.zentavo.mobile.ZentaVoCallBackListener;
import com.zentavo.sdk.net.utils.MD5;
import com.zentavo.stub.server.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J4, J5, J6, J8, J9: the other ways into the game from the SDK's login dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginWaysTest {

    /**
     * An 11-digit number that the server accepts; the first test drops one digit to trigger the
     * local format check.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        GameTestSupport.reset();
        // These static hooks live as long as the JVM and not just the activity; a null token means
        // no carrier login is available, which the one-click test relies on.
        JVerificationInterface.testToken = null;
        JVerificationInterface.uiConfig = null;
        ZentaVoCallBackListener.mRegisterListener = null;
        // a new process: no register dialog bound to a former activity
        ReflectionHelpers.setStaticField(SGRegisterDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(SGPhoneRegisterDialog.class, "instance", null);
    }

    @Test
    public void phoneCodeLoginReachesSdkBackLogin() throws Exception {
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        Dialog d = dialog("edt_phone_number");
        TextView getCode = d.findViewById(id("text_get_phone_code"));

        // Ten digits: rejected on the device with a format toast, and no code request reaches the
        // server.
        type(d, "edt_phone_number", "1380013800");
        click("text_get_phone_code");
        GameTestSupport.quiet();
        assertEquals("手机号码格式错误", toast());
        assertNull(SdkServer.lastParams("/sdk/user/loginPhoneCode"));

        type(d, "edt_phone_number", PHONE);
        click("text_get_phone_code");
        // The send is asynchronous, so the test polls until the success toast replaces the earlier
        // one.
        waitFor("the code to be sent", () -> "验证码发送成功".equals(toast()));
        assertFalse(getCode.isEnabled());
        // counting down from 60 (other main-thread work may already have moved the clock on)
        assertTrue(getCode.getText().toString().matches("[1-6]?[0-9]秒后重试"));
        // Moving the main looper clock 61 seconds past the start covers the whole 60-second
        // countdown, so the button must be enabled again and show its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        // smsCode returns the code the server issued for this number, so the login uses a valid
        // code.
        type(d, "edt_phone_code", SdkServer.smsCode(PHONE));
        click("sg_cbox_register_agreement");
        click("sg_account_login_log");
        JSONObject msg = new JSONObject(awaitLua("sdkBackLogin").msg);
        assertEquals(0, GameTestSupport.lastLua("sdkBackLogin").code);
        assertEquals(PHONE, msg.getString("username"));
        // The final login goes to loginPhone with the phone number, not to the loginPhoneCode path
        // that only sent the code.
        assertEquals(PHONE, SdkServer.lastParams("/sdk/user/loginPhone").get("phone"));
        assertFalse(d.isShowing());
    }

    @Test
    public void quickPlayRegistersShowsAndSavesTheAccountThenLogsIn() throws Exception {
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        Dialog login = dialog("text_fast_login_account");
        click("text_fast_login_account");
        // agreement_switch is on (the server's privacy_switch 2): the agreement page comes first
        Dialog page = dialog("text_agreement_agreem");
        assertFalse(login.isShowing());
        assertNull(SdkServer.lastParams("/sdk/user/fastReg"));
        click("text_agreement_agreem");

        JSONObject msg = new JSONObject(awaitLua("sdkBackLogin").msg);
        assertEquals(0, GameTestSupport.lastLua("sdkBackLogin").code);
        assertFalse(page.isShowing());
        String user = msg.getString("username");
        // After registering, quick play logs in through the ordinary login path with the newly
        // made username.
        assertEquals(user, SdkServer.lastParams("/sdk/user/login").get("username"));
        // the banner over the game told the name while the account was made
        TextView banner = game.findViewById(id("text_fast_login_account"));
        assertEquals(user, banner.getText().toString());
        assertSavedPictureShowsTheAccount(game, login, user);
    }

    @Test
    public void quickPlayWithTheAgreementTickedSavesThePictureOfTheClosedDialog() throws Exception {
        // With privacy_switch 0 and the box ticked first, no agreement page comes between the
        // click and the registration.
        SdkServer.setting("privacy_switch", 0);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        click("sg_cbox_register_agreement");
        Dialog login = dialog("text_fast_login_account");
        click("text_fast_login_account");
        assertFalse(login.isShowing());
        String user = new JSONObject(awaitLua("sdkBackLogin").msg).getString("username");
        assertSavedPictureShowsTheAccount(game, login, user);
    }

    /** The login dialog was drawn into the album on its account tab, with the new account and the
     * password it logged in with shown whole in plain text. */
    private static void assertSavedPictureShowsTheAccount(DLGameActivity game, Dialog login, String user) {
        assertEquals("系统将自动为你保存你的帐号和密码到相册里，请注意查看", toast());
        // Exactly one insert into the content resolver: the single saved picture.
        assertEquals(1, shadowOf(game.getContentResolver()).getInsertStatements().size());
        TextView name = login.findViewById(id("sg_account_login_account"));
        TextView password = login.findViewById(id("sg_account_login_password"));
        assertEquals(user, name.getText().toString());
        // The server received the MD5 of whatever the password field holds, which proves the field
        // shows the very password used to log in.
        assertEquals(MD5.getMD5String(password.getText().toString()),
                SdkServer.lastParams("/sdk/user/login").get("password"));
        // This transformation leaves characters unmasked, so the picture shows the password in
        // plain text.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        for (View v : new View[] {name, password}) {
            GameTestSupport.assertWholeIn(login.getWindow().getDecorView(), v);
        }
    }

    @Test
    public void oneClickLoginOpensTheDialogWithoutCarrierAndLogsInWithAToken() throws Exception {
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        // no carrier network here: the account dialog, with no way back to one-click login
        Dialog d = dialog("sg_account_login_log");
        // Without a carrier network there is no one-click page to go back to, so the back arrow
        // stays hidden.
        assertFalse(d.findViewById(id("img_back")).isShown());
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Backing out of the dialog ends the login with code 1, and no token login is attempted.
        assertEquals(1, awaitLua("sdkBackLogin").code);
        assertNull(SdkServer.lastParams("/sdk/user/JGLogin"));

        String token = SdkServer.carrierToken(PHONE);
        // With a token in place, the next login takes the carrier route and sends this token to
        // JGLogin.
        JVerificationInterface.testToken = token;
        // The second login() is made only after GameTestSupport's login guard has been waited out.
        GameTestSupport.waitLoginGuard();
        // Clearing the recorded calls makes awaitLua wait for the new sdkBackLogin and not return
        // the earlier code 1.
        GameHelper.clearCalls();
        game.login();
        JSONObject msg = new JSONObject(awaitLua("sdkBackLogin").msg);
        assertEquals(0, GameTestSupport.lastLua("sdkBackLogin").code);
        assertEquals(PHONE, msg.getString("username"));
        assertEquals(token, SdkServer.lastParams("/sdk/user/JGLogin").get("login_token"));
        // The account dialog from the first attempt is closed once the token login succeeds.
        assertFalse(d.isShowing());
    }

    @Test
    public void registerByAccountOrPhoneWithTheAgreementPagesLogsIn() throws Exception {
        SdkServer.addAccount("player01", "secret88", null, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        dialog("sg_account_login_log");
        SGRegisterDialog.getInstance(game).show(); // no view of the login dialog leads here
        Dialog account = dialog("sg_account_register_password_dialog");
        click("sg_tv_register_agreement");
        Dialog page = dialog("sg_webview_register_agreement");
        assertEquals("服务协议", ((TextView) page.findViewById(id("sg_title_bar_title"))).getText().toString());
        WebView web = page.findViewById(id("sg_webview_register_agreement"));
        // The agreement URL carries the game id from the manifest meta-data, read by gameId below.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/service.html?game_id=" + gameId(game)));
        // Opened from the register link, the page has no agree button; only the title bar's back
        // button closes it.
        assertFalse(page.findViewById(id("text_agreement_agreem")).isShown());
        click("sg_title_bar_button_left");
        assertFalse(page.isShowing());
        assertTrue(account.isShowing());

        // a registration lost to the network releases the dialog for the next try
        SdkServer.stop();
        type(account, "sg_account_register_account_dialog", "player01");
        type(account, "sg_account_register_password_dialog", "secret99");
        click("sg_account_register_log_dialog");
        click("text_agreement_agreem");
        waitFor("the failed request to end", () -> game.getString(GameTestSupport.resource("string", "sg_network_error")).equals(toast()));
        // The server restarts on the same port, so the address the game uses stays valid.
        SdkServer.start(GameTestSupport.port());

        // a taken name: the agreement page (switch on), then the server's refusal
        type(account, "sg_account_register_account_dialog", "player01");
        type(account, "sg_account_register_password_dialog", "secret99");
        click("sg_account_register_log_dialog");
        // The account dialog hides while the agreement page is up, and it comes back after the
        // server's refusal.
        assertFalse(account.isShowing());
        click("text_agreement_agreem");
        waitFor("the refusal", () -> "该账号已被注册".equals(toast()));
        assertEquals("player01", SdkServer.lastParams("/sdk/user/reg").get("username"));
        assertTrue(account.isShowing());

        click("sg_dialog_title_bar_reg");
        Dialog phone = dialog("sg_account_register_pwd_dialog");
        assertFalse(account.isShowing());
        type(phone, "sg_account_register_account_dialog", PHONE);
        click("sg_setpwd_get_code");
        // The test waits until the server has issued a code for the number before typing it.
        waitFor("the code", () -> SdkServer.smsCode(PHONE) != null);
        type(phone, "sg_setpwd_phone_code_dialog", SdkServer.smsCode(PHONE));
        // The password holds & and +, and the server must receive it unchanged, so the request
        // encoding has to escape both.
        type(phone, "sg_account_register_pwd_dialog", "secret&7+7");
        click("sg_account_register_log_dialog");
        click("text_agreement_agreem");
        JSONObject msg = new JSONObject(awaitLua("sdkBackLogin").msg);
        assertEquals(0, GameTestSupport.lastLua("sdkBackLogin").code);
        assertEquals(PHONE, msg.getString("username"));
        assertEquals("secret&7+7", SdkServer.lastParams("/sdk/user/regPhone").get("password"));
        // A successful phone registration closes both register dialogs.
        assertFalse(phone.isShowing());
        assertFalse(account.isShowing());
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        // The account is bound to PHONE, so the phone lookup in the reset dialog can name it.
        SdkServer.addAccount("player01", "secret88", PHONE, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        // the account has logged in on this device before
        GameTestSupport.login("player01", "secret88");
        assertEquals(0, awaitLua("sdkBackLogin").code);
        // Switching accounts logs out, and the test waits for sdkBackLogout before it clears the
        // calls and logs in again.
        game.switchAccount();
        awaitLua("sdkBackLogout");
        GameHelper.clearCalls();
        GameTestSupport.waitLoginGuard();
        game.login();
        click("sg_login_forget_password");
        Dialog d = dialog("sg_setpwd_phone_dialog");
        TextView phone = d.findViewById(id("sg_setpwd_phone_dialog"));
        TextView account = d.findViewById(id("sg_setpwd_username_dialog"));
        // Setting the number and then moving focus from the phone field to the code field is what
        // starts the lookup of the bound account.
        phone.setText(PHONE);
        phone.requestFocus();
        d.findViewById(id("sg_setpwd_phone_code_dialog")).requestFocus();
        waitFor("the bound account", () -> "您当前账号为：player01".equals(account.getText().toString()));

        click("sg_setpwd_get_code");
        waitFor("the code", () -> "验证码已发送".equals(toast()));
        type(d, "sg_setpwd_phone_code_dialog", SdkServer.smsCode(PHONE));
        type(d, "sg_setpwd_password_dialog", "newpass66");
        click("sg_setpwd_log_dialog");
        waitFor("the reset", () -> "重置成功".equals(toast()));
        assertFalse(d.isShowing());

        Dialog login = dialog("sg_account_login_log");
        // After the reset, the login dialog reopens on its account tab.
        assertTrue(login.findViewById(id("layout_login_account")).isShown());
        // the login history offers the new password
        assertEquals("newpass66", ((TextView) login.findViewById(id("sg_account_login_password"))).getText().toString());
        GameTestSupport.login("player01", "newpass66");
        assertEquals(0, awaitLua("sdkBackLogin").code);
    }

    @Test
    public void slipsOnTheseDialogs() {
        SdkServer.addAccount("player01", "secret88", PHONE, 30);
        DLGameActivity game = GameTestSupport.launch();
        game.login();
        dialog("sg_account_login_log");

        // the carrier page's "other ways" button has the grey of the SDK, and opens the account
        // dialog with the way back
        Button other = (Button) JVerificationInterface.uiConfig.customView;
        assertEquals("其他方式登录", other.getText().toString());
        assertEquals(game.getColor(GameTestSupport.resource("color", "sg_gray_color")), other.getCurrentTextColor());
        View back = dialog("sg_account_login_log").findViewById(id("img_back"));
        assertFalse(back.isShown());
        // Calls the button's callback directly, as the carrier page would; the account dialog must
        // then show its back arrow.
        JVerificationInterface.uiConfig.customViewCallback.onClicked(game, other);
        waitFor("the way back to one-click login", back::isShown);

        // one back press on a register dialog is one -1 for the register listener
        final List<Integer> heard = new ArrayList<Integer>();
        SGAPI.getInstance().setRegisterListener(new ZentaVoCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code) {
                heard.add(code);
            }
        });
        // Both register dialogs report to the same register listener set above.
        for (Dialog reg : new Dialog[] {SGRegisterDialog.getInstance(game), SGPhoneRegisterDialog.getInstance(game)}) {
            reg.show();
            GameTestSupport.quiet();
            // Clearing after show counts only the codes caused by the back press, which must be
            // exactly one -1.
            heard.clear();
            reg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            reg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            GameTestSupport.quiet();
            assertEquals(Arrays.asList(-1), heard);
            assertFalse(reg.isShowing());
        }

        // forgot password: a request lost to the network releases the dialog
        click("sg_login_forget_password");
        Dialog d = dialog("sg_setpwd_phone_dialog");
        TextView phone = d.findViewById(id("sg_setpwd_phone_dialog"));
        phone.setText(PHONE);
        type(d, "sg_setpwd_phone_code_dialog", "000000");
        type(d, "sg_setpwd_password_dialog", "newpass66");
        SdkServer.stop();
        // The click goes straight to the view so that the progress dialog can be caught while the
        // failing request is still out.
        d.findViewById(id("sg_setpwd_log_dialog")).performClick();
        // The latest dialog is the progress spinner shown for the reset request.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        waitFor("the failed request to end", () -> !spinner.isShowing());
        assertEquals(game.getString(GameTestSupport.resource("string", "sg_network_error")), toast());
        SdkServer.start(GameTestSupport.port());

        // a tap on "get code" while the account lookup is out leaves the lookup's reply shown as
        // the lookup's
        phone.requestFocus();
        d.findViewById(id("sg_setpwd_phone_code_dialog")).requestFocus();
        d.findViewById(id("sg_setpwd_get_code")).performClick();
        TextView account = d.findViewById(id("sg_setpwd_username_dialog"));
        waitFor("the bound account", () -> "您当前账号为：player01".equals(account.getText().toString()));
        GameTestSupport.quiet();
        // The tap sends no code request, and the lookup's reply is not shown as a "code sent"
        // toast.
        assertNull(SdkServer.lastParams("/sdk/user/passwordPhoneCode"));
        assertFalse("验证码已发送".equals(toast()));
    }

    /**
     * Reads the integer game id from the application's manifest meta-data, the value the agreement
     * URL must end with.
     */
    private static int gameId(DLGameActivity game) throws Exception {
        return game.getPackageManager().getApplicationInfo(game.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getInt("ZENTAVO_GAME_ID");
    }

    /**
     * Sets the text directly without key events; text watchers still fire, but key listeners do
     * not.
     */
    static void type(Dialog d, String viewIdName, String text) {
        ((TextView) d.findViewById(id(viewIdName))).setText(text);
    }

    /**
     * Returns null when no toast has been shown yet. Only the latest toast is kept, so callers
     * poll until the text they expect appears.
     */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View v = ShadowToast.getLatestToast().getView();
        // SDK toasts use a custom view, so the text is read from its sg_toast_tv and not from a
        // standard toast message.
        return ((TextView) v.findViewById(id("sg_toast_tv"))).getText().toString();
    }
}
