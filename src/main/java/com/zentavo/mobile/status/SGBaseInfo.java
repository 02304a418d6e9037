/*
 * Holds process-wide state as public static fields: app, channel and site identifiers, the
 * application Context, screen orientation, the current login result, a task list and UI flags. Any
 * class may read or overwrite them. Only gSessionObj is volatile, so only its writes are
 * guaranteed visible to other threads without further synchronization.
 */
package com.zentavo.mobile.status;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.zentavo.sdk.net.model.HongbaoTaskBean;
import com.zentavo.sdk.net.model.LoginReturn;

import java.util.ArrayList;
import java.util.List;

public class SGBaseInfo {
    public static final String gVersion = "1.0";
    public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static boolean gIsRestartWhenSwitchAccount = false;
    public static boolean gIsPayCallback = false;
    public static String gAppId = "";
    public static String gAppKey = "";
    public static String gChannelId = "";
    public static Context gContext = null;
    public static String gAgentId = "";
    public static String gSiteId = "";
    public static String gPageNumber;
    public static String gIMSI = null;

    //登陆接口数据
    public static volatile LoginReturn gSessionObj = null;

    /**
     * One ArrayList, starting empty, shared by every caller through this static field.
     */
    public static List<HongbaoTaskBean> hongbaoList = new ArrayList<HongbaoTaskBean>();
    //是否检测权限
    public static boolean gCheckPermissions = true;
    //更新dialog是否被打开
    public static boolean gUpdateDialogIsOpen = false;
    //更新dialog是否显示登录弹窗
    public static boolean gUpdateDialogShowLoginDialog = false;

}
