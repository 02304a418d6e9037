/*
 * Runs a blank, full-screen activity that makes sure a list of runtime permissions is granted,
 * then reports the outcome to the activity that launched it. A static launcher stores the
 * permission list and the caller in static fields and starts this activity for a result. Each
 * resume finds the permissions still denied, fetches remote settings, may show a privacy dialog
 * and a purview dialog, and then asks the system for the missing permissions. A denial that can no
 * longer show a rationale opens a settings dialog, and the return from the settings page is
 * checked again in onActivityResult. The static flags isNeedCheck and isPermissionsToShowDialog
 * are shared by all these steps and reset in onDestroy.
 */
package com.zentavo.mobile.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.LinearLayout;

import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.dialog.SGNoticeDialog;
import com.zentavo.mobile.dialog.SGPrivacyDialog;
import com.zentavo.mobile.dialog.SGPurviewWindowDialog;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.PermissionsChecker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SGCheckPermissionsActivity extends Activity implements SGPrivacyDialog.ClickEvent {

    /**
     * Intent key under which the launcher passes the permission array, so onCreate can recover the
     * list when the statics are empty.
     */
    private static final String EXTRA_PERMISSIONS =
            "com.zentavo.mobile.permission.extra_permission";
    /**
     * Launching activity, stored by startActivityForResult; the privacy dialog's exit action
     * finishes it together with this one.
     */
    private static Activity mActivity;
    /**
     * Permissions checked by every step; set by the launcher, or read back from the intent in
     * onCreate when null.
     */
    protected static String[] needPermissions;
    /**
     * Gates the check in onResume; false while a denial is being handled, so the resume that
     * follows the system dialog does not request again.
     */
    private static boolean isNeedCheck = true;
    /**
     * This and the next three fields are the settings dialog's title, message and button string
     * ids, resolved by name; getIdentifier gives 0 for a name it cannot find.
     */
    private static int stringID_help = 0;
    private static int stringID_help_text = 0;
    private static int stringID_help_quit = 0;
    private static int stringID_help_setting = 0;
    /**
     * True while the settings dialog is up, so a second call does not stack another; cleared by
     * the settings button and in onDestroy.
     */
    private static boolean isPermissionsToShowDialog = false;

    /**
     * Stored value that marks a dialog switch as on; compared with the "privacy_window" and
     * "purview_window" strings.
     */
    final String OPEN = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty black layout filling the screen, so only the dialogs are visible.
        LinearLayout contentView = new LinearLayout(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        contentView.setBackgroundColor(Color.parseColor("#000000"));
        contentView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        // A process ended while the user was in the settings loses the statics; the intent keeps
        // the permissions, and the dialog texts are looked up again.
        if (needPermissions == null) {
            needPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            findHelpTexts(getResources(), getPackageName());
        }
        SGLog.i("permission oncreate");

    }

    @Override
    protected void onResume() {

        super.onResume();

        SGLog.i("permission onResume");

        // Runtime permissions apply only when both the device and the target SDK are 23 or above.
        // Below that, onResume requests nothing. The check runs on every resume, including the
        // return from the system permission dialog, unless a permanent denial has shown the
        // settings dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && isNeedCheck) {

            checkPermissions(needPermissions);
        }
    }

    /**
     * Entry point for callers: stores the permissions and the caller, starts this activity with
     * the permissions also in the intent, and resolves the dialog texts from the caller's
     * resources; the result comes back to the caller's onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity,
            int requestCode, String... permissions) {
        SGLog.i("xxxxxxxx");
        if (permissions == null) {
            SGLog.i("YYYYYYYY");
        }
        // Set before the start, so onCreate finds the list present and skips the intent path.
        needPermissions = permissions;
        mActivity = activity;
        SGLog.i("permission startActivityForResult1" + requestCode);
        Intent intent =
                new Intent(activity, SGCheckPermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent,
                requestCode, null);
        SGLog.i("permission startActivityForResult3");


        Resources resource = activity.getResources();
        String packName = activity.getPackageName();
        resource.getIdentifier("sg_permissions", "layout", packName);
        SGLog.i("permission startActivityForResult4");
        findHelpTexts(resource, packName);


        SGLog.i("permission startActivityForResult2");
    }

    /**
     * Resolves the four dialog strings by name in the given package.
     */
    private static void findHelpTexts(Resources resource, String packName) {
        stringID_help = resource.getIdentifier("sg_help", "string", packName);
        stringID_help_text = resource.getIdentifier("sg_help_text", "string", packName);
        stringID_help_quit = resource.getIdentifier("sg_help_quit", "string", packName);
        stringID_help_setting = resource.getIdentifier("sg_help_setting", "string", packName);
    }

    /**
     * With nothing denied the activity finishes at once as granted; otherwise SGControlCenter
     * fetches the settings, with one Runnable for success and one for failure.
     */
    private void checkPermissions(String... needPermissions) {

        List<String> needRequestPermissonList = findDeniedPermissions(needPermissions);
        if (needRequestPermissonList == null || needRequestPermissonList.size() == 0) {

            allPermissionsGranted();
        } else {
            SGControlCenter.getInstance().getSetting(SGCheckPermissionsActivity.this, new Runnable() {

                @Override
                public void run() {
                    // Example: on a first run the flag is false; if privacy_window is "1" the
                    // privacy dialog shows, and agreeing stores the flag as true so later runs go
                    // straight to onNext.
                    boolean isFirstOpen = ImageUtils.getStringKeyForBoolValue(SGCheckPermissionsActivity.this, "zentavo_is_first_open");
                    boolean isOpen = ImageUtils.getStringKeyForValue(SGCheckPermissionsActivity.this, "privacy_window").equals(OPEN);
                    if (!isFirstOpen && isOpen) {
                        SGPrivacyDialog.getInstance(SGCheckPermissionsActivity.this).setNextClickEvent(new SGPrivacyDialog.ClickEvent() {
                            @Override
                            public void onNext() {
                                ImageUtils.setSharePreferences(SGCheckPermissionsActivity.this, "zentavo_is_first_open", true);
                                SGCheckPermissionsActivity.this.onNext();
                            }
                        }).setExitEvent(new SGPrivacyDialog.ClickEvent() {
                            @Override
                            public void onNext() {
                                // Declining the privacy dialog closes this activity and the
                                // launcher, then kills the whole process.
                                SGCheckPermissionsActivity.this.finish();
                                mActivity.finish();
                                Process.killProcess(Process.myPid());
                            }
                        }).show();
                    } else {
                        onNext();
                    }
                }
            }, new Runnable() {

                @Override
                public void run() {
                    SGLog.i("网络连接失败");
                    // runOnUiThread puts the notice dialog on the main thread, whichever thread
                    // runs this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SGNoticeDialog.getInstance(SGCheckPermissionsActivity.this, "网络异常，请您检查网络后进行重试！", -1).show();
                        }
                    });
                }
            });

        }
    }

    /**
     * 弹出系统提示用户授权的权限弹窗
     */
    private void popupSystemDialog(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                // Re-reads the denied list so only the permissions still missing are requested; if
                // none are left, the activity finishes as granted.
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    // requestPermissions is looked up and called by reflection with
                    // REQUEST_PERMISSIONS_CODE, and the answer arrives in
                    // onRequestPermissionsResult; an exception from either step ends the method
                    // with no request made.
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
                    method.invoke(this, array, Constants.REQUEST_PERMISSIONS_CODE);
                } else {
                    allPermissionsGranted();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns each permission that is not granted or for which the system would show a rationale;
     * for {A, B} with A granted and no rationale and B denied, the result is [B]. Below API 23, or
     * with a lower target SDK, the list is empty, which callers take as all granted, and a failure
     * inside the loop keeps the entries found so far.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {

                for (String perm : permissions) {
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                            String.class);
                    if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm)) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return needRequestPermissonList;
    }


    /**
     * True only when every result is PERMISSION_GRANTED; an empty array also gives true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    @SuppressLint("Override")
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With ZENTAVO_CHECK_PERMISSIONS false, any answer counts as granted. Storing
        // "isDisablePermission" makes SGPopupActivity skip this activity on later launches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == Constants.REQUEST_PERMISSIONS_CODE) {
            if (!SGBaseInfo.gCheckPermissions) {
                isNeedCheck = true;
                allPermissionsGranted();
                ImageUtils.setSharePreferences(this.getBaseContext(), "isDisablePermission", true);
                return;
            }
            // On a denial the check pauses; if neither READ_PHONE_STATE nor WRITE_EXTERNAL_STORAGE
            // can still show a rationale, the settings dialog opens and the check stays paused,
            // otherwise isNeedCheck turns true so the next onResume asks again.
            if (!verifyPermissions(grantResults)) {
                isNeedCheck = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showMissingPermissionDialog(this);
                    isNeedCheck = false;
                } else {
                    isNeedCheck = true;
                }
            } else {
                allPermissionsGranted();
            }
        }
    }

    /**
     * Sets the granted result code and closes, so the launcher's onActivityResult receives it.
     */
    private void allPermissionsGranted() {
        setResult(Constants.REQUEST_PERMISSIONS_GRANTED);
        finish();
    }


    /**
     * Builds a dialog that cannot be cancelled from the resolved string ids: quit returns
     * REQUEST_PERMISSIONS_DENIED and finishes, while settings opens this app's details page under
     * REQUEST_PERMISSIONS_ACTIVITY_CODE.
     */
    private static void showMissingPermissionDialog(final Activity activity) {
        if (isPermissionsToShowDialog) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(stringID_help);
        builder.setMessage(stringID_help_text);

        // 拒绝, 退出应用
        builder.setNegativeButton(stringID_help_quit,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.setResult(Constants.REQUEST_PERMISSIONS_DENIED);
                        activity.finish();
                    }
                });

        builder.setPositiveButton(stringID_help_setting,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:"
                                + activity.getPackageName()));
                        activity.startActivityForResult(intent, Constants.REQUEST_PERMISSIONS_ACTIVITY_CODE);
                        isPermissionsToShowDialog = false;
                    }
                });

        builder.setCancelable(false);

        builder.show();
        // Raised only after show, so the guard at the top blocks any later call until the flag is
        // cleared.
        isPermissionsToShowDialog = true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the settings page: if any permission is still missing, or any can still show a
        // rationale, the dialog shows again; otherwise the activity finishes as granted.
        if (requestCode == Constants.REQUEST_PERMISSIONS_ACTIVITY_CODE) {
            PermissionsChecker permissionsChecker = new PermissionsChecker(this);

            if (permissionsChecker.lacksPermissions(needPermissions) || checkPermissionsSelectNoMorePopUp(this, needPermissions)) {

                showMissingPermissionDialog(this);

            } else {
                allPermissionsGranted();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics outlive this instance, so both flags are reset for the next launch.
        isPermissionsToShowDialog = false;
        isNeedCheck = true;

    }

    //权限被选择不再弹出申请权限dialog
    private static boolean checkPermissionsSelectNoMorePopUp(Activity activity, String[] permissions) {
        if (permissions == null) {
            SGLog.i("permissions:::为空");
        }
        SGLog.i("permissions:::" + permissions.length);
        // Returns true as soon as one permission would show a rationale, and false when none
        // would.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                SGLog.i("permission = " + permission);
                return true;
            }
        }
        return false;
    }

    /**
     * Called after the privacy step: on the first request, with purview_window set to "1", the
     * purview dialog shows first, and its confirm button requests the permissions and stores
     * first_PERMISSION; otherwise the permissions are requested directly.
     */
    @Override
    public void onNext() {
        if (!ImageUtils.getStringKeyForBoolValue(SGCheckPermissionsActivity.this, "first_PERMISSION")
                && (ImageUtils.getStringKeyForValue(SGCheckPermissionsActivity.this, "purview_window").equals(OPEN))) {
            SGPurviewWindowDialog.getInstance(SGCheckPermissionsActivity.this).setOnConfirmEvent(new SGPurviewWindowDialog.ConfirmEvent() {
                @Override
                public void onClick() {
                    popupSystemDialog(needPermissions);
                    ImageUtils.setSharePreferences(SGCheckPermissionsActivity.this, "first_PERMISSION", true);
                }
            }).show();
        } else {
            popupSystemDialog(needPermissions);
        }
    }
}
