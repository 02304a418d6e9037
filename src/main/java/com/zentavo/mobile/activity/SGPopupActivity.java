/*
 * Launch activity that sets up the SDK, makes sure the permissions are in place, then starts the
 * game activity. onCreate initializes settings, shows a blank black screen and checks the four
 * permissions. While any permission is missing and isDisablePermission is unset,
 * SGCheckPermissionsActivity runs and reports back; otherwise the granted path is taken at once.
 * Both paths end in onActivityResult, which finishes on denial and, on grant, opens the game
 * activity by name and finishes.
 */
package com.zentavo.mobile.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.game.sdk.utils.SGHttpUtils;
import com.zentavo.mobile.SGAPI;
import com.zentavo.mobile.base.SGR;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.Constants;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.PermissionsChecker;
import com.zentavo.mobile.utils.SGChannels;
import com.zentavo.mobile.utils.SGUtils;

public class SGPopupActivity extends Activity {
    @SuppressLint("InlinedApi")
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        LinearLayout contentView = new LinearLayout(this);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null) {
            actionBar.hide();
        }
        contentView.setBackgroundColor(Color.parseColor("#000000"));
        contentView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        setContentView(contentView);
        startPermissionsActivity(this);
    }

    private void init() {
        SGR.init(this);
        SGConnectSDK.getInstance().setGameInfo(this, false);
        SGAPI.getInstance().setScreenOrientation(0);
        try {
            // Reads ZENTAVO_CHECK_PERMISSIONS from the manifest metadata, with true as the given
            // default; SGCheckPermissionsActivity reads it to decide whether a denial counts.
            SGBaseInfo.gCheckPermissions = SGHttpUtils.getBooleanFromMateData(this, "ZENTAVO_CHECK_PERMISSIONS", true);
        } catch (Exception e) {
            SGLog.e(e.getMessage());
        }
        SGConnectSDK.getInstance().setActivity(this);
        // Fetches the channel only when SGUtils reports the getChannel switch as open.
        if (SGUtils.getInstance().isOpen(this, "getChannel")) {
            SGChannels.getInstance(this).getChannel();
        }
    }

    public void startPermissionsActivity(Activity activity) {
        PermissionsChecker permissionsChecker = new PermissionsChecker(activity);
        // isDisablePermission is stored by SGCheckPermissionsActivity when the check is turned
        // off, so later launches skip the permission screen.
        if (permissionsChecker.lacksPermissions(PERMISSIONS) && !ImageUtils.getStringKeyForBoolValue(activity, "isDisablePermission")) {
            SGCheckPermissionsActivity.startActivityForResult(activity, Constants.REQUEST_PERMISSIONS_CODE, PERMISSIONS);
        } else {
            // Calls onActivityResult directly to reuse the granted path.
            onActivityResult(Constants.REQUEST_PERMISSIONS_CODE, Constants.REQUEST_PERMISSIONS_GRANTED, null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_PERMISSIONS_CODE && resultCode == Constants.REQUEST_PERMISSIONS_DENIED) {
            SGLog.e("REQUEST_PERMISSIONS_CODE and REQUEST_PERMISSIONS_DENIED to finish activity");
            finish();
        } else if (requestCode == Constants.REQUEST_PERMISSIONS_CODE && resultCode == Constants.REQUEST_PERMISSIONS_GRANTED) {
            SGLog.e("REQUEST_PERMISSIONS_CODE and REQUEST_PERMISSIONS_GRANTED to finish activity");

            try {
                // The game activity is loaded by class name; if loading or starting it throws, the
                // trace is printed and this activity stays open.
                Intent intent = new Intent(this, Class.forName("com.game.sdk.DLGameActivity"));
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
