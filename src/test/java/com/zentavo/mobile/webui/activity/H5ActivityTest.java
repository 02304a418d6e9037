/*
 * Drives H5Activity under Robolectric against the SdkServer backend, acting either as the player
 * through GameTestSupport or as the web page through the object registered as AndroidCallBack.
 * Each test calls start, which creates the host and returns once the login dialog shows; logIn
 * then waits until the WebView's last loaded URL is the game page. Checks read the shadow WebView
 * (last URL, clients, reloads), the parameters SdkServer recorded for each endpoint, and the
 * latest dialog or toast. The helpers start, logIn, url and bridge are public static, so other
 * test classes can call them. setUp and tearDown keep tests apart by resetting the support state
 * and closing leftover dialogs.
 */
package com.zentavo.mobile.webui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.TextView;

import com.game.sdk.GameTestSupport;
import com.zentavo.mobile.SGChannelAPI;
import com.zentavo.mobile.activity.SGWebViewActivity;
import com.zentavo.mobile.dialog.SGLoginDialog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.webui.wk.view.WebViewJsInterface;
import com.zentavo.stub.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/** J22: the H5 game host, its login and game page, and the page's bridge AndroidCallBack. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * The role the page submits: roleId r88, serverId s1 and roleLevel 12 must reach the
     * roleReport request as role_id, server_id and role_level, and the same values are passed
     * again to pay.
     */
    static final String ROLE = "{\"dataType\":\"3\",\"roleName\":\"剑客\",\"roleLevel\":\"12\",\"roleId\":\"r88\","
            + "\"serverName\":\"一区\",\"serverId\":\"s1\",\"moneyNum\":\"50\",\"redExtension\":\"\",\"rolePower\":1000}";

    @Before
    public void setUp() {
        GameTestSupport.reset();
        // On a device, creating a WebView allows CookieSyncManager.getInstance(); Robolectric's does not.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    /** The SDK keeps its dialogs in statics: close what this test left open (shown or hidden). */
    @After
    public void tearDown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A hidden dialog keeps its window attached and is dismissed too; one already
            // dismissed is detached, so dismiss is not called on it again.
            if (d.getWindow().getDecorView().isAttachedToWindow()) {
                d.dismiss();
            }
        }
    }

    /** Starts the host as Android would and passes the gate until the SDK asks for a login. */
    public static H5Activity start() {
        H5Activity host = (H5Activity) GameTestSupport.start(H5Activity.class);
        GameTestSupport.passGate("the login dialog", H5ActivityTest::loginShown);
        return host;
    }

    static boolean loginShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so a login dialog with another dialog shown over it
        // counts as not shown.
        return d instanceof SGLoginDialog && d.isShowing();
    }

    /** Logs in as a user on the account dialog; waits for the game page. */
    public static void logIn(H5Activity host, String user, String password) {
        GameTestSupport.login(user, password);
        // The game page is recognised by its loginSkip path alone; the full URL and its query are
        // checked in the first test.
        GameTestSupport.waitFor("the game page", () -> url(host).contains("/sdk/h5/loginSkip?"));
    }

    static WebView web(H5Activity host) {
        return (WebView) host.getWebview();
    }

    public static String url(H5Activity host) {
        // String.valueOf turns a null URL (nothing loaded yet) into the text null, so the contains
        // and equals calls in wait conditions never throw.
        return String.valueOf(shadowOf(web(host)).getLastLoadedUrl());
    }

    public static WebViewJsInterface bridge(H5Activity host) {
        // The cast fails at once if the object registered under AndroidCallBack does not implement
        // WebViewJsInterface.
        return (WebViewJsInterface) shadowOf(web(host)).getJavascriptInterface("AndroidCallBack");
    }

    @Test
    public void startInitsAndAfterLoginLoadsTheGamePageWithTheSession() throws Exception {
        String uid = SdkServer.addAccount("h5player", "pass123456", "13800000000", 30);
        H5Activity host = start();
        // the local page's script reaches no other file, and a secure page loads nothing insecure
        WebSettings settings = web(host).getSettings();
        // The || makes this one assert fail if either file-URL access flag is on.
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        // getSetting must already have been requested when start returns; the activation request
        // may come later, so it is waited for.
        assertNotNull(SdkServer.lastParams("/sdk/setting/getSetting"));
        GameTestSupport.waitFor("the activation", () -> SdkServer.lastParams("/sdk/info/active") != null);
        // the loading text stays until the first page is done
        assertEquals(View.VISIBLE, host.getBackground().getVisibility());
        // The shadow WebView renders nothing, so the page-finished callback is called by hand with
        // the local background page URL.
        shadowOf(web(host)).getWebViewClient().onPageFinished(web(host), "file:///android_asset/background.html");
        assertEquals(View.GONE, host.getBackground().getVisibility());

        logIn(host, "h5player", "pass123456");
        Uri page = Uri.parse(url(host));
        // The expected host comes from the DOMAIN meta-data in the manifest, so the check follows
        // whatever server the build names there.
        String domain = host.getPackageManager().getApplicationInfo(host.getPackageName(),
                android.content.pm.PackageManager.GET_META_DATA).metaData.getString("DOMAIN");
        assertEquals(domain + "/sdk/h5/loginSkip", page.getScheme() + "://" + page.getAuthority() + page.getPath());
        assertEquals("h5player", page.getQueryParameter("username"));
        assertEquals(uid, page.getQueryParameter("uid"));
        assertEquals(SGBaseInfo.gSessionObj.getToken(), page.getQueryParameter("token"));
        assertFalse(page.getQueryParameter("token").isEmpty());
    }

    @Test
    public void bridgeSubmitsTheRolePaysAndLogsOut() {
        SdkServer.addAccount("h5player", "pass123456", "13800000000", 30);
        H5Activity host = start();
        logIn(host, "h5player", "pass123456");
        // Kept to check that the order carries this session token and that a second login gives a
        // different one.
        String token = Uri.parse(url(host)).getQueryParameter("token");
        WebViewJsInterface page = bridge(host);

        page.sgSubmitExtendData(ROLE);
        // The role report is sent in the background, so the test waits until SdkServer has
        // recorded it before reading its parameters.
        GameTestSupport.waitFor("the role report", () -> SdkServer.lastParams("/sdk/user/roleReport") != null);
        Map<String, String> role = SdkServer.lastParams("/sdk/user/roleReport");
        assertEquals("r88", role.get("role_id"));
        assertEquals("s1", role.get("server_id"));
        assertEquals("12", role.get("role_level"));
        assertEquals("剑客", role.get("role_name"));

        // Of these arguments the test checks ext-1 as ext, 6 as money, p6 as product_id, and the
        // role and server ids; the order must also carry the page's login token.
        page.pay("1", "60", "ext-1", "6", "p6", "60元宝", "购买60元宝", "r88", "12", "剑客", "s1", "一区", "vip2");
        Dialog pay = GameTestSupport.dialog("sg_pay_zentavo_layout_alipay");
        Map<String, String> order = SdkServer.lastParams("/sdk/pay/getOrderId");
        assertEquals("r88", order.get("role_id"));
        assertEquals("s1", order.get("server_id"));
        assertEquals("6", order.get("money"));
        assertEquals("p6", order.get("product_id"));
        assertEquals("ext-1", order.get("ext"));
        assertEquals(token, order.get("token"));
        assertEquals("剑客", text(pay, "sg_pay_rolename_zentavo"));
        // Money 6 is shown with its unit appended, as 6元.
        assertEquals("6元", text(pay, "sg_pay_paymoney_zentavo"));
        pay.dismiss();

        // signed in, the page's login asks for nothing
        page.sgLogin();
        GameTestSupport.quiet();
        assertEquals("show login dialog fail", toast());
        // logout (a player some seconds later): the local page replaces the game, the login dialog comes again
        ReflectionHelpers.setField(SGChannelAPI.getInstance(), "fastLoginTimeLong", 0L);
        page.sgLogout();
        // The logout is checked in this order: the local page replaces the game, unLogin was
        // requested, then the login dialog shows again.
        GameTestSupport.waitFor("the local page", () -> url(host).equals("file:///android_asset/background.html"));
        assertNotNull(SdkServer.lastParams("/sdk/user/unLogin"));
        GameTestSupport.waitFor("the login dialog", H5ActivityTest::loginShown);
        logIn(host, "h5player", "pass123456");
        // The second login must hand the page a token different from the first.
        assertNotEquals(token, Uri.parse(url(host)).getQueryParameter("token"));
    }

    /** The text the SDK's toast shows (its own view). */
    static String toast() {
        // If no toast has been shown, getLatestToast gives null and this throws, so call it only
        // after a toast is expected.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(GameTestSupport.id("sg_toast_tv"))).getText().toString();
    }

    static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(GameTestSupport.id(id))).getText().toString();
    }

    @Test
    public void onlineServicePagesAndTheBackKey() {
        H5Activity host = start();
        WebViewJsInterface page = bridge(host);

        // The 53 page must open in SGWebViewActivity, whose web view webviewxx loads the given URL
        // unchanged.
        page.sg53Online("http://127.0.0.1/kf/53");
        GameTestSupport.waitFor("the 53 page", () -> GameTestSupport.current() instanceof SGWebViewActivity);
        Activity online = GameTestSupport.current();
        WebView onlineWeb = (WebView) online.findViewById(GameTestSupport.id("webviewxx"));
        assertEquals("http://127.0.0.1/kf/53", shadowOf(onlineWeb).getLastLoadedUrl());
        online.finish();
        // The host must be back on top before the next bridge call, or current() would still name
        // the service page.
        GameTestSupport.waitFor("the host on top", () -> GameTestSupport.current() == host);

        // Before the package below is installed, the bridge shows only a toast and the host stays
        // on top.
        page.sgQQOnline("http://127.0.0.1/kf/qq");
        GameTestSupport.quiet();
        assertSame(host, GameTestSupport.current());
        assertEquals("请安装QQ", toast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A PackageInfo holding only its package name, installed in the shadow PackageManager, is
        // enough for the second call to open the page.
        shadowOf(host.getPackageManager()).installPackage(qq);
        page.sgQQOnline("http://127.0.0.1/kf/qq");
        GameTestSupport.waitFor("the QQ page", () -> GameTestSupport.current() instanceof SGWebViewActivity);
        GameTestSupport.current().finish();
        GameTestSupport.waitFor("the host on top", () -> GameTestSupport.current() == host);

        // the player closes the login dialog; the back key brings the SDK's exit dialog, cancel keeps the game
        GameTestSupport.dialog("sg_account_login_log").dismiss();
        // Down and up are both dispatched as one back press; after the exit dialog's cancel
        // button, the host must not be finishing.
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        GameTestSupport.click("sg_exit_cencal");
        assertFalse(host.isFinishing());
    }

    @Test
    public void pageLinksLoadOnceSgReloadIsCallableAndPickedFilesReachThePage() throws Exception {
        H5Activity host = start();
        WebView web = web(host);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // a link the page follows is loaded by the web view itself, once
        String before = shadowOf(web).getLastLoadedUrl();
        // false leaves the navigation to the web view; the unchanged last URL shows the client did
        // not also call loadUrl, which would load the link twice.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/sdk/h5/next"));
        assertEquals(before, shadowOf(web).getLastLoadedUrl());
        // other schemes go to their apps
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        // The tel: link must start an ACTION_DIAL intent, and the alipays: link an intent whose
        // data keeps that scheme.
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp"));
        assertEquals("alipays", shadowOf(host).getNextStartedActivity().getData().getScheme());

        // every bridge method can be called by the page
        for (Method m : WebViewJsInterface.class.getMethods()) {
            // On an interface getMethods lists only interface methods, so each is looked up on
            // WebViewJsInterfaceImp by the same signature and must carry @JavascriptInterface,
            // without which the WebView hides it from the page.
            assertTrue(m.getName(), WebViewJsInterfaceImp.class.getMethod(m.getName(), m.getParameterTypes())
                    .isAnnotationPresent(JavascriptInterface.class));
        }
        bridge(host).sgReload();
        GameTestSupport.quiet();
        // The shadow counts reload calls; exactly one means sgReload reloads once.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // a file the page asks for: the picked image is handed back to the page
        final Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        // The chooser must start an ACTION_PICK activity for a result; its intent is reused below
        // to deliver the pick.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the device's WebView provider reads the picker's answer (Robolectric has none)
        Object statics = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebViewFactoryProvider.Statics.class},
                (p, m, a) -> (int) a[0] == Activity.RESULT_OK ? new Uri[]{((Intent) a[1]).getData()} : null);
        // The provider proxy returns statics for every method and is put into WebViewFactory's
        // private sProviderInstance, so framework code reaching the provider gets it.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebViewFactoryProvider.class}, (p, m, a) -> statics));
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The static is cleared in finally, so a failing receiveResult cannot leave the proxy
        // provider in place for later tests.
        try {
            shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        } finally {
            ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
        }
        // The page's callback must get exactly the picked content URI as its first element.
        assertEquals(image, picked[0][0]);
    }
}
