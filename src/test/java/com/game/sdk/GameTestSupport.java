/*
 * Drives the app inside Robolectric the way Android would for the game tests. A list of tasks acts
 * as the activity back stack, with the last entry on top. start pushes and resumes a task, settle
 * starts the activities the top asked for and retires finished ones, and finish hands results back
 * to the caller. On top of these sit the user steps: passing the privacy, purview and permission
 * gate, logging in, and waiting for Lua calls or for the SDK's threads to go quiet. All state is
 * static and shared between tests, so reset must run before each test and newProcess on every
 * relaunch.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.game.analytics.AnalyticsFC;
import com.game.core.GameHelper;
import com.zentavo.game.sdk.SGSDK;
import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.mobile.SGChannelAPI;
import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.custom.CustProgressDialog;
import com.zentavo.mobile.dialog.SGLoginDialog;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.utils.ZentaVoThreadManager;
import com.zentavo.stub.server.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would for a test: the server stand-in on the manifest's port, the
 * launcher and the activities it starts (results handed back to their callers), the permission
 * gate answered as a user and the system would, and waits for what the game hears.
 */
public final class GameTestSupport {

    /** Runtime permissions: asked of the user. The other declared ones are granted at install. */
    private static final List<String> RUNTIME = Arrays.asList(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    /** One started activity, its caller and the request code it was started with (-1: none). */
    private static final class Task {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        /**
         * Tracks whether the task is resumed, so pause and resume are sent only when they change
         * that state.
         */
        boolean resumed;

        Task(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Id names of the privacy accept button and the purview window's confirm button, which
     * passGate presses.
     */
    private static final String PRIVACY = "sg_privacy_next_button", PURVIEW = "sg_purview_window_confirm";
    /**
     * The back stack: the last task holds the top activity.
     */
    private static final List<Task> tasks = new ArrayList<Task>();
    /**
     * The last request answered. The shadow keeps returning the latest request, so request()
     * compares against this to avoid answering the same one twice.
     */
    private static ShadowActivity.PermissionsRequest answered;
    /** Upper bound of a wait: generous, as a loaded machine may be slow. */
    private static final long TIMEOUT = 30000;
    /**
     * Time of the last login tap, kept across calls so taps stay more than a second apart.
     */
    private static long loginTapped;

    private GameTestSupport() {
    }

    /** Call in @Before: starts SdkServer on the DOMAIN port, clears its, Lua's and analytics' records. */
    public static void reset() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops the former test's activities from the stack.
        tasks.clear();
        // Started before quiet, so requests the former test left in flight get an answer rather
        // than hanging.
        SdkServer.start(port());
        quiet(); // the former test's requests end here, before its state is cleared
        // Declared permissions outside RUNTIME are granted as at install; the runtime ones wait
        // for answerPermissions.
        for (String permission : declared()) {
            if (!RUNTIME.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        // Cleared after quiet, so late requests from the former test do not show up in this test's
        // records.
        SdkServer.reset();
        // No timed popups: their java.util.Timer runs on real time (20 s questionnaire, minutes for
        // the activity and lottery) and would fire into a later test. A test that wants one sets it.
        SdkServer.setting("question_popup", "0");
        SdkServer.setting("amass_is_popup", 0);
        SdkServer.setting("user_lottery_switch_popup", 0);
        GameHelper.clearCalls();
        AnalyticsFC.SDK.clearRecords();
        newProcess();
    }

    /** Ends the app's process as the system does (the device keeps its data, the server its accounts)
     * and launches the app again; returns the game at sdkBackInit. */
    public static DLGameActivity relaunch() {
        // Every activity is marked finishing; settle then retires them from the top down and
        // delivers their results.
        for (Task task : tasks) {
            task.controller.get().finish();
        }
        settle();
        // Lets the SDK's threads finish before its singletons are released.
        quiet();
        newProcess();
        return launch();
    }

    private static void newProcess() {
        // Without this, old dialogs would still count as shown for dialog(), click() and passGate.
        ShadowDialog.reset();
        // Each test has a new application (and prefs), but the JVM keeps the SDK's singletons:
        // a device never runs the gate in a process whose SDK still holds a former install's
        // activity, so let go of it as a new process would.
        SGControlCenter.getInstance().setContext(null);
        SGSDK.getInstance().removieListeners();
        // It also starts with a new connect SDK (no welcome-banner timer left running), no login
        // dialog, spinner or login lock, and no login or pay debounce.
        ReflectionHelpers.setStaticField(SGConnectSDK.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SGLoginDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(SGLoginDialog.class, "isLogining", false);
        CustProgressDialog.cleanInstance();
        // No floating ball either: a ball left from a former activity would not be built again.
        ReflectionHelpers.setStaticField(SGFloatView.class, "mInstance", null);
        // A new process: no login or pay asked for within the SDK's 3 s throttles.
        ReflectionHelpers.setField(SGChannelAPI.getInstance(), "fastLoginTimeLong", 0L);
        ReflectionHelpers.setField(SGChannelAPI.getInstance(), "payTimeLong", 0L);
    }

    /** Waits until the SDK's 3 s guard since its last login has passed, as a user's next login would. */
    public static void waitLoginGuard() {
        // The field holds the last login time in milliseconds; the wait ends 3000 ms past it.
        waitFor("the SDK's 3 s login guard", () -> System.currentTimeMillis()
                > (long) ReflectionHelpers.getField(SGChannelAPI.getInstance(), "fastLoginTimeLong") + 3000);
    }

    /** The server port: that of the manifest's meta-data DOMAIN. */
    public static int port() {
        String domain = info(PackageManager.GET_META_DATA).applicationInfo.metaData.getString("DOMAIN");
        return Integer.parseInt(domain.substring(domain.lastIndexOf(':') + 1));
    }

    /** Starts the launcher activity of the manifest, as the home screen does; returns it. */
    public static Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher's component, which start needs to build the
        // activity.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an app activity as the system does, with no caller (e.g. restoring a task); returns it. */
    public static Activity start(Class<? extends Activity> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Launches the app, passes the gate as a user (accept, confirm, grant); returns the game at sdkBackInit. */
    public static DLGameActivity launch() {
        // Counted first, so a relaunch waits for a new init rather than one already recorded.
        final int inits = count("sdkBackInit");
        startApp();
        passGate("the game to start", () -> count("sdkBackInit") > inits);
        // Whatever is on top at that point is taken to be the game; the cast fails otherwise.
        return (DLGameActivity) current();
    }

    /** Answers what the gate shows as a user (accept privacy, confirm, grant) until the condition holds. */
    public static void passGate(String what, BooleanSupplier done) {
        // This deadline bounds the whole series of gate steps; each waitFor also has its own.
        long deadline = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < deadline) {
            // Waits until the goal holds or the gate shows something a user can answer.
            waitFor(what, () -> done.getAsBoolean() || shown(PRIVACY) != null
                    || shown(PURVIEW) != null || request() != null);
            // The goal is checked first, so a dialog still showing once it is reached is not
            // pressed.
            if (done.getAsBoolean()) {
                return;
            } else if (shown(PRIVACY) != null || shown(PURVIEW) != null) {
                // Privacy goes before purview when both are showing.
                click(shown(PRIVACY) != null ? PRIVACY : PURVIEW);
            } else {
                answerPermissions(true);
            }
        }
        throw new AssertionError(what + " did not happen; top: " + current());
    }

    /** Waits for the top activity's permission request; grants or denies all of it as user and system. */
    public static void answerPermissions(boolean grant) {
        waitFor("a permission request", () -> request() != null);
        // The top task gets the answer; request() found the request on this activity.
        Task top = tasks.get(tasks.size() - 1);
        ShadowActivity.PermissionsRequest request = request();
        // Recorded so request() ignores this request from now on.
        answered = request;
        List<String> declared = declared();
        // Entries left at 0, which is PERMISSION_GRANTED, mean granted. With grant true, only an
        // undeclared permission becomes PERMISSION_DENIED; with grant false, every entry does.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // the system denies a permission the manifest does not declare without asking
            if (grant && declared.contains(request.requestedPermissions[i])) {
                // Also granted in the shadow app, so later permission checks agree with the
                // result.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        // These are the extras the system's permission screen returns, which
        // dispatchRequestPermissionsResult reads.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                request.requestedPermissions).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The permission dialog covers the activity, so it is paused for the answer and resumed
        // after it.
        pause(top);
        // Called by reflection because the method is hidden from apps.
        ReflectionHelpers.callInstanceMethod(top.controller.get(), "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        resume(top);
        settle();
    }

    /** The user leaves for another app (e.g. the pay app a page opened) and comes back to the top activity. */
    public static void leaveAndReturn() {
        Task top = tasks.get(tasks.size() - 1);
        pause(top);
        // stop then restart is what leaving the app and coming back looks like to the activity.
        top.controller.stop().restart();
        resume(top);
        settle();
    }

    /** The top activity's permission request not yet answered, or null. */
    private static ShadowActivity.PermissionsRequest request() {
        ShadowActivity.PermissionsRequest request = current() == null ? null
                : shadowOf(current()).getLastRequestedPermission();
        // An identity comparison: the answered request stays the latest one until the activity
        // asks again.
        return request == answered ? null : request;
    }

    private static List<String> declared() {
        // The manifest's uses-permission list.
        return Arrays.asList(info(PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    private static PackageInfo info(int flags) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts the recorded Lua calls with that name.
     */
    private static int count(String luaName) {
        int n = 0;
        for (GameHelper.LuaCall call : GameHelper.getCalls()) {
            n += call.name.equals(luaName) ? 1 : 0;
        }
        return n;
    }

    /** Waits for a Lua call of that name and returns the latest (clear GameHelper to await a new one). */
    public static GameHelper.LuaCall awaitLua(final String name) {
        waitFor("Lua " + name, () -> lastLua(name) != null);
        return lastLua(name);
    }

    /** The latest Lua call of that name, or null. */
    public static GameHelper.LuaCall lastLua(String name) {
        GameHelper.LuaCall last = null;
        for (GameHelper.LuaCall call : GameHelper.getCalls()) {
            if (call.name.equals(name)) {
                last = call;
            }
        }
        return last;
    }

    /** Idles the main looper and runs started activities until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            // Settles before each check, so posted work and started activities have run.
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is always checked at least once before the deadline can fail the wait.
            if (System.currentTimeMillis() > deadline) {
                // fail throws an AssertionError naming the top activity and the shown dialogs.
                fail("timed out waiting for " + what + "; top: " + current() + ", dialogs: " + ShadowDialog.getShownDialogs());
            }
            // Polls every 10 ms, giving background threads time to progress.
            sleep();
        }
    }

    /** Waits until the SDK's thread pool and the main looper have nothing left to do. */
    public static void quiet() {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) ZentaVoThreadManager.THREAD_POOL_EXECUTOR;
        // A task handed to an idle worker is neither queued nor active until that worker wakes, so
        // the pool counts as idle only when it stays so, with no task completed, from one poll to the next.
        final long[] done = {-1};
        waitFor("the SDK to go quiet", () -> {
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            // For example, poll one finds the pool idle with 5 tasks completed, records 5 and
            // returns false. Poll two returns true only if the pool is still idle at 5. A task run
            // in between makes the count 6, and a busy poll resets the record to -1.
            boolean steady = idle && done[0] == pool.getCompletedTaskCount();
            done[0] = idle ? pool.getCompletedTaskCount() : -1;
            return steady;
        });
    }

    /** The activity on top: the last one started that is still running, or null. */
    public static Activity current() {
        // A finishing activity leaves the stack only when settle retires it, so it can be returned
        // here until then.
        return tasks.isEmpty() ? null : tasks.get(tasks.size() - 1).controller.get();
    }

    /** Waits for a showing dialog that holds a view of that id name; returns it. */
    public static Dialog dialog(final String viewIdName) {
        waitFor("a dialog with " + viewIdName, () -> shown(viewIdName) != null);
        // Looked up again after the wait; the newest showing dialog that has the view wins.
        return shown(viewIdName);
    }

    /** Waits for a showing dialog with a view of that id name and clicks that view. */
    public static void click(String viewIdName) {
        dialog(viewIdName).findViewById(id(viewIdName)).performClick();
        // Settles so whatever the click posted or started has run before the caller goes on.
        settle();
    }

    /** Fills the program's own login dialog (account tab, agreement ticked) and presses its login button. */
    public static void login(String user, String password) {
        // Switches to the account tab first; the dialog is then found by its account field.
        click("text_account_login");
        Dialog d = dialog("sg_account_login_account");
        ((EditText) d.findViewById(id("sg_account_login_account"))).setText(user);
        ((EditText) d.findViewById(id("sg_account_login_password"))).setText(password);
        ImageView tick = d.findViewById(id("sg_cbox_register_agreement"));
        // A click toggles the tick, so it is pressed only when the image is not the checked
        // drawable.
        if (shadowOf(tick.getDrawable()).getCreatedFromResId() != resource("drawable", "sg_dialog_checked")) {
            click("sg_cbox_register_agreement");
        }
        // a user's taps are more than the dialog's 1 s guard apart
        waitFor("a second since the last login tap", () -> System.currentTimeMillis() > loginTapped + 1000);
        // Recorded just before the tap, since the guard counts from it.
        loginTapped = System.currentTimeMillis();
        click("sg_account_login_log");
    }

    /** Asserts that view, and each view between it and outer, is visible, and that view has a size and
     * lies whole inside outer (as it is drawn, shown on screen or not). */
    public static void assertWholeIn(View outer, View view) {
        int left = 0;
        int top = 0;
        // outer must be an ancestor of view: the loop follows parents until it reaches outer.
        for (View v = view; v != outer; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
            // For example, a view 10 px into a parent that sits 20 px into outer and is scrolled
            // by 5 ends up at 25.
            left += v.getLeft() - v.getScrollX();
            top += v.getTop() - v.getScrollY();
        }
        assertTrue(view + " in " + outer, view.getWidth() > 0 && view.getHeight() > 0 && left >= 0 && top >= 0
                && left + view.getWidth() <= outer.getWidth() && top + view.getHeight() <= outer.getHeight());
    }

    /** The resource id of that name in the app. */
    public static int id(String name) {
        return resource("id", name);
    }

    /** The app's resource id of that type ("string", "drawable"...) and name. */
    public static int resource(String type, String name) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when no resource has that name.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private static Dialog shown(String viewIdName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, so a dialog shown over another wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            // Dismissed dialogs stay in the list, so only the showing ones are searched.
            View v = d.isShowing() ? d.findViewById(id(viewIdName)) : null;
            if (v != null) {
                return d;
            }
        }
        return null;
    }

    private static Activity open(Intent intent) {
        // Drains pending work first, so it does not run inside the new activity's start.
        settle();
        start(intent, null, -1);
        Activity activity = current();
        // Settles again so anything the new activity starts or posts at once has run. The activity
        // returned is the one opened, even if it has since started another.
        settle();
        return activity;
    }

    private static void start(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            // The intent must name an explicit component; its class is loaded by name.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!tasks.isEmpty()) {
            // The former top pauses before the new activity is created, as on a device.
            pause(tasks.get(tasks.size() - 1));
        }
        Task task = new Task(Robolectric.buildActivity(type, intent), intent, caller, requestCode);
        tasks.add(task);
        // setup runs create, start and resume and makes the activity visible, so the task counts
        // as resumed.
        task.controller.setup();
        task.resumed = true;
    }

    private static void pause(Task task) {
        // The flag keeps an activity that is paused, or was never resumed, from being paused
        // again.
        if (task.resumed) {
            task.controller.pause();
            task.resumed = false;
        }
    }

    private static void resume(Task task) {
        // A finishing activity is not resumed.
        if (!task.resumed && !task.controller.get().isFinishing()) {
            task.controller.resume();
            task.resumed = true;
        }
    }

    /** Runs what the main looper has, starts the app's activities asked for (others, e.g. a browser, stay
     * recorded only) and ends the finished ones, until nothing changes. */
    private static void settle() {
        boolean changed = true;
        while (changed) {
            // The main looper runs first, since its work can start or finish activities.
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Activity top = current();
            ShadowActivity.IntentForResult next;
            // Drains the top's recorded start requests. Intents for other packages, or with no
            // component, are dropped, since nothing runs them.
            while (top != null && (next = shadowOf(top).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && next.intent.getComponent().getPackageName().equals(top.getPackageName())) {
                    start(next.intent, top, next.requestCode);
                    changed = true;
                    // Stops draining after one start: the new activity is now on top, and the
                    // outer loop goes round again.
                    break;
                }
            }
            // Searches from the top and retires one finished task per round, since each finish
            // changes the stack.
            for (int i = tasks.size() - 1; i >= 0; i--) {
                Task task = tasks.get(i);
                if (task.controller.get().isFinishing()) {
                    finish(task);
                    changed = true;
                    break;
                }
            }
        }
    }

    private static void finish(Task task) {
        Activity activity = task.controller.get();
        // Whether the finished task was on top decides whether the one below it resumes.
        boolean top = task == tasks.get(tasks.size() - 1);
        // Removed before the result and the resume, so current() already returns the new top.
        tasks.remove(task);
        pause(task);
        // A result goes back only when the caller asked for one (requestCode >= 0) and has not
        // been destroyed; receiveResult pairs it with the starting intent.
        if (task.caller != null && task.requestCode >= 0 && !task.caller.isDestroyed()) {
            shadowOf(task.caller).receiveResult(task.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        if (top && !tasks.isEmpty()) {
            resume(tasks.get(tasks.size() - 1));
        }
        // stop and then destroy end the finished activity's lifecycle after the new top has
        // resumed.
        task.controller.stop().destroy();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the wait keeps polling until its deadline.
            Thread.currentThread().interrupt();
        }
    }
}
