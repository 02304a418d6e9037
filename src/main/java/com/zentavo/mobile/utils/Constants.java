/*
 * Groups the SDK's shared identifiers in one class of public static fields. The integer codes fall
 * into sets: message codes with the HANDLER_ prefix, two network status codes, role report types,
 * channel upload types, permission request codes and underage notice types. Most String fields are
 * fixed key, flag or tag names whose values, not their Java names, are what stored or compared
 * data holds, so editing a value is not a harmless rename. A few fields are public static and
 * non-final (toutiaoChannel, ZENTAVO_SDK_UPDATE_VERSION_CODE, isCheckAgreement and the
 * ZENTAVO_FCM_ text strings), so any class can overwrite them as shared state.
 */
package com.zentavo.mobile.utils;

public class Constants {
    /**
     * The only negative handler code, so it cannot clash with any of the positive HANDLER_ values
     * declared after it.
     */
    public static final int HANDLER_ERROR = -10000;
    public static final int HANDLER_RUNONBACKGROUND = 10002;
    public static final int HANDLER_MSG = 10005;
    public static final int HANDLER_MSGUPDATA = 10006;
    public static final int HANDLER_GIFT = 10007;
    /**
     * Reads as HANDLER_GIFT (10007) with one digit appended: 100071 here, then 100072 and 100073.
     * This keeps these three apart from every five-digit code in the class.
     */
    public static final int HANDLER_GIFT_CLOSE = 100071;
    public static final int HANDLER_GIFT_DETAIL_BACK = 100072;
    public static final int HANDLER_MSG_DETAIL_BACK = 100073;
    public static final int HANDLER_POSITION_LEFT = 10013;
    public static final int HANDLER_MSGUPDATAREFRESH = 10015;
    public static final int HANDLER_AFTERGETGIFTREFRESH = 10016;
    public static final int HANDLER_RUNONFOREGROUND = 10017;
    public static final int HANDLER_POP_SHOW = 10020;
    public static final int HANDLER_FLOAT_MOVE = 10023;
    /**
     * Values are not declared in ascending order (10023, then 10022, then 10024), so a new code
     * has to be checked against the whole list, including the lines further down, before it is
     * chosen.
     */
    public static final int HANDLER_POSITION_RIGHT = 10022;
    public static final int HANDLER_POPDISMISS = 10024;
    /**
     * Sits at 100, far below the 10000-range message codes, so it belongs to a separate numbering
     * from the HANDLER_ values.
     */
    public static final int ERROR_CODE_TOKEN_NONE = 100;
    public static final int HANDLER_BIND_PHONE = 10019;
    public static final int HANDLER_FLOAT_SMALL = 10021;
    public static final int HANDLER_PROVE_FCM = 10020;//未成年验证
    public static final int HANDLER_POP_HINT = 10025;//提示窗
    public final static int HANDLER_POP_AUTO_HINT = 10026;//消息提示窗
    /**
     * Neither final nor initialized, so it holds null until some code assigns it, and every reader
     * sees the same single value.
     */
    public static String toutiaoChannel;

    //网络返回的状态码
    public static final int ZENTAVO_NETWORK_SUCCESS = 0;
    /**
     * Only 0 and 1 are named, so a status of 2 matches neither constant. Testing for
     * ZENTAVO_NETWORK_SUCCESS is therefore not the same as testing for anything other than
     * ZENTAVO_NETWORK_ERROR.
     */
    public static final int ZENTAVO_NETWORK_ERROR = 1;

    //提交roleReport的type
    public static final int ZENTAVO_CREATE_ROLE = 2;
    /**
     * The report types span 2 to 6, starting with ZENTAVO_CREATE_ROLE above, and none of them uses
     * 0 or 1.
     */
    public static final int ZENTAVO_ENTER_GAME = 3;
    public static final int ZENTAVO_LEVEL_UP = 4;
    public static final int ZENTAVO_RE_LOGIN = 5;
    public static final int ZENTAVO_OUT_GAME = 5;
    public static final int ZENTAVO_CUSTOM_NOTICE_DIALOG = 6;

    //存放游戏信息
    public static final String ACTIVATE_XML = "activate_xml";

    public static final int ZENTAVO_CHOICE_SERVER = 1;
    public static final String ZENTAVO_LOGO_SHOW = "zentavo_logo_show";

    /**
     * These are key names only; the values stored under them live elsewhere. ZENTAVO_SPF_ANGETID
     * keeps the same spelling in its value, and that exact text is what has to match.
     */
    public static final String ZENTAVO_SPF_UUID = "spfUUID";
    public static final String ZENTAVO_SPF_ANGETID = "spfAngetId";
    public static final String ZENTAVO_SPF_SITEID = "spfSiteId";
    //第一次启动游戏

    public static final String ZENTAVO_IS_FIRST_OPEN = "zentavo_is_first_open";
    public static final String ZENTAVO_IS_LOGIN_FIRST = "zentavo_islogin_first";

    //传给游戏方角色信息
    public static final String ZENTAVO_ROLENAME = "game_role";
    //用户UUID
    public static final String ZENTAVO_UUID = "zentavo_uuid";
    //更换账号
    public static final String ZENTAVO_IS_LOGOUT = "isLogout";
    public static final String ZENTAVO_ORDERID = "zentavo_orderid";
    /**
     * Its value is the same text as its own name, unlike most keys here, whose values differ from
     * their Java names.
     */
    public static final String ZENTAVO_VERSION_TAG = "ZENTAVO_VERSION_TAG";
    public static final String ZENTAVO_QA_RED_POINT_SP = "spQaRedPoint";
    public static final String ZENTAVO_FLAG_QA_RED_DOT = "qaRedDotFlag";
    public static final String ZENTAVO_CUSTOM_ACT_RED_POINT_SP = "spCustomActRedPoint";
    public static final String ZENTAVO_FLAG_OPEN_SDK = "flagOpenSdk";

    public static final String ZENTAVO_CUSTOM_ACT_ID_SP = "spCustomActId";
    public static final String ZENTAVO_GET_OPENSDK_API = "firstGetOpenSDKAPI";

    public static final String ZENTAVO_CUSTOM_ACT_URL = "sgSPCustomActUrl";
    public static final String ZENTAVO_QQ_GROUP_KEY_SP = "qqGroupKeySp";
    public static final String ZENTAVO_CUSTOM_ACT_FIRST_ENTER_GAME_SP = "customActFirstEnterGameSp";
    public static final String ZENTAVO_OPENSDK_UUID = "spOpenSDKUUID";
    public static final String ZENTAVO_CUSTOM_ACT_OPEN = "spCustomActOpen";
    /**
     * Key names for saved login fields. If a value is changed, data saved under the old text is no
     * longer found through these constants.
     */
    public static final String ZENTAVO_LOGIN_USERNAME = "loginUserName";
    public static final String ZENTAVO_LOGIN_PASSWORD = "loginPassword";
    public static final String ZENTAVO_LOGIN_TOKEN = "loginToken";


    public static final String ZENTAVO_SERVER_NAME = "serverName";
    public static final String ZENTAVO_SERVER_ID = "serverId";
    public static final String ZENTAVO_ROLE_NAME = "roleName";
    public static final String ZENTAVO_ROLE_LEVEL = "roleLevel";
    public static final String ZENTAVO_ROLE_ID = "roleId";
    public static final String ZENTAVO_ROLE_EXTENSION = "roleExtension";
    public static final String ZENTAVO_REG_TIME = "regTime";
    //是否是渠道渠道
    public static final String ZENTAVO_IS_CHANNEL_OPEN = "isChannelOpen";

    /**
     * Non-final String starting at "1", so it can be replaced at run time. It must be parsed, for
     * example with Integer.parseInt, before any numeric comparison, because "10" sorts below "9"
     * when compared as text.
     */
    public static String ZENTAVO_SDK_UPDATE_VERSION_CODE = "1";
    //记录文件刷新时间
    public static final String ZENTAVO_INSTALL_TIME = "installTime";
    //记录文件可看到的控件
    public static final String ZENTAVO_SWITCH_USERINFO = "switchUserInfo";
    public static final String ZENTAVO_SWITCH_ICON = "switchIcon";
    public static final String ZENTAVO_SWITCH_GIFT = "switchGift";
    public static final String ZENTAVO_SWITCH_KEFU = "switchKefu";
    public static final String ZENTAVO_SWITCH_COUPON = "switchCoupon";
    public static final String ZENTAVO_SWITCH_MYCOUPON_FATHER = "switchMyCouponFather";
    public static final String ZENTAVO_SWITCH_MYCOUPON = "switchMyCoupon";
    public static final String ZENTAVO_SWITCH_COUPON_RED = "switchCouponRed";
    public static final String ZENTAVO_IS_HONGBAO_OPEN = "isHongbaoOpen";
    public static final String ZENTAVO_SWITCH_QQ = "witchQQ";
    public static final String ZENTAVO_QQ_NUMBER = "switchQQNumber";
    public static final String ZENTAVO_SWITCH_LOGS = "switchLogs";
    public static final String ZENTAVO_KFQQADDRESS_URL = "zentavo_kfqqaddress_url";
    public static final String ZENTAVO_KFADDRESS_URL = "zentavo_kfaddress_url";
    public static final String ZENTAVO_KFADDRESS_PHONENUM = "zentavo_kfaddress_phonenum";
    public static final String ZENTAVO_KFADDRESS_STATE = "zentavo_kfaddress_state";
    public static final String ZENTAVO_FLOATVIEW_URL = "floatViewUrl";
    public static final String ZENTAVO_QA_URL = "qaUrl";
    public static final String ZENTAVO_GUEST_URL = "guestUrl";
    public static final String ZENTAVO_COMMUNITY_URL = "";//社区地址
    public static final String ZENTAVO_COMMUNITY_SWITCH = "communitySwitch";//社区开关
    public static final String ZENTAVO_SWITCH_REALNAME = "realname_switch";
    public static final String ZENTAVO_SWITCH_AGREEMENT = "agreement_switch";
    public static final String ZENTAVO_SWITCH_LOTTERY = "lottery_switch";
    public static final String ZENTAVO_SWITCH_USER_LOTTERY = "user_lottery_switch";
    public static final String ZENTAVO_SWITCH_RED_POINT_LOTTERY = "lottery_red_point";
    public static final String ZENTAVO_IS_FAST_REG = "isFastReg";
    public static final String ZENTAVO_IS_AGREEMENT = "isAgreement";
    public static final String ZENTAVO_WXBANG_TIMER = "wxBangTimer";
    public static final String ZENTAVO_NOT_BIND_LAST_TIME = "zentavo_not_bind_last_time";

    //隐私窗口
    public static final String ZENTAVO_PRIVACY_WINDOW = "privacy_window";
    //权限窗口
    public static final String ZENTAVO_PURVIEW_WINDOW = "purview_window";
    //获取全局设置
    public static final String ZENTAVO_FLAG_GETSETTING = "flagGetSetting";
    //得到防沉迷内容
    public static final String ZENTAVO_FLAG_GETUNDERAGECONTENT = "flagGetUnderAgeContent";
    //得到用户游戏时间
    public static final String ZENTAVO_FLAG_GETMINORGAMETIME = "flagGetMinorGameTime";
    //查看实名认证接口
    public static final String ZENTAVO_FLAG_MINOR_NOTICE = "flagMinorNotice";
    //快速注册
    public static final String ZENTAVO_FLAG_FASTREG = "flagFastReg";
    //渠道上报类型
    public static final int CHANNEL_UPLOAD_ACTIVE = 1;
    /**
     * Continues from CHANNEL_UPLOAD_ACTIVE = 1, so the four upload types are 1 to 4 without gaps,
     * in the order active, register, login, pay.
     */
    public static final int CHANNEL_UPLOAD_REG = 2;
    public static final int CHANNEL_UPLOAD_LOGIN = 3;
    public static final int CHANNEL_UPLOAD_PAY = 4;

    //获取订单号
    public static final String ZENTAVO_FLAG_GETORDERID = "flagGetOrderId";
    /**
     * Like GAME_ID and the other GAME_ names below, this holds a name string, not the game's
     * actual key or id.
     */
    public static final String GAME_KEY = "zentavo_game_key";
    public static final String FLAG = "shiguangflag";
    public static final String KEY = "YOUR_KEY_HERE";
    //初始化
    public static final String ZENTAVO_FLAG_INITLOGIN = "flagInitLogin";
    //登录
    public static final String ZENTAVO_FLAG_LOGIN = "flagLogin";
    //上报登录token
    public static final String ZENTAVO_FLAG_UPLOAD_LOGINTOKEN = "flagLoginToken";
    //获取问答
    public static final String ZENTAVO_FLAG_GETQA = "flagGetQA";
    //微信openID
    public static final String ZENTAVO_FLAG_HONGBAOGETWEIXINUSER = "hongbaoGetWeixinUser";
    //红包绑定微信
    public static final String ZENTAVO_FLAG_HONGBAOBANGWEIXIN = "hongbaoBangWeixin";
    //激活
    public static final String ZENTAVO_FLAG_ACTIVE = "flagActive";
    //获取优惠券直接支付
    public static final String ZENTAVO_FLAG_GETCOUPONPAY = "flagGetCouponPay";
    //上报角色
    public static final String ZENTAVO_FLAG_ROLEREPORT = "flagRoleReport";
    //提交微信支付宝第三方
    public static final String ZENTAVO_FLAG_ALIPAY = "alipay";
    /**
     * These two tags are plain lowercase words with no flag prefix, unlike the surrounding
     * ZENTAVO_FLAG_ values such as "flagGetPushCoupon".
     */
    public static final String ZENTAVO_FLAG_WEIXIN = "wechat";
    public static final String ZENTAVO_FLAG_GETPUSHCOUPON = "flagGetPushCoupon";
    public static final String ZENTAVO_FLAG_GETUSERLOTTERY = "flagGetUserLottery";
    public static final String ZENTAVO_FLAG_GET_AMASS_PAY_SET = "flagGetAmassPaySet";
    public static final String ZENTAVO_FLAG_GET_CUSTOM_ACT = "flagGetCustomAct";
    public static final String ZENTAVO_FLAG_WALLETLIST = "flagWalletList";

    //修改密码
    public static final String ZENTAVO_FLAG_CHANGEPASSWORD = "flagChangePassword";
    //注册账号
    public static final String ZENTAVO_FLAG_REG = "flagRegAccount";
    public static final String ZENTAVO_FLAG_REGPHONE = "flagRegPhone";
    //登录结果
    public static final String ZENTAVO_FLAG_LOGINRESULT = "flagLoginResult";
    /**
     * Mutable although it sits among final keys, so any class may replace its text at run time,
     * and every reader then sees the new value.
     */
    public static String ZENTAVO_FCM_NOTICE_TEXT = "";
    //是否禁止申请权限
    public static final String ZENTAVO_IS_DISABLE_PERMISSION = "isDisablePermission";
    //热更新
    public static final String ZENTAVO_FLAG_HOTUPDATE = "flagHotUpdate";
    //第一次申请权限
    public static final String ZENTAVO_FIRST_PERMISSION = "first_PERMISSION";

    //协议类型
    public static final String ZENTAVO_AGREEMENT_TYPE_AGREE = "agree";
    public static final String ZENTAVO_AGREEMENT_TYPE_NORMAL = "normal";


    //获取充值次数
    public static final String ZENTAVO_RECHARGE_NUMBER = "zentavo_recharge_number";
    //是否勾选协议
    public static String isCheckAgreement = "isCheckAgreement";
    /**
     * The names add nothing beyond the values 0, 1 and 2. They are independent of
     * ZENTAVO_NETWORK_SUCCESS and ZENTAVO_NETWORK_ERROR, which also hold 0 and 1.
     */
    public static final int ZENTAVO_NUM_ZERO = 0;
    public static final int ZENTAVO_NUM_ONE = 1;
    public static final int ZENTAVO_NUM_TWO = 2;
    public static final String GAME_ID = "zentavo_game_id";
    public static final String GAME_NAME = "zentavo_game_name";
    public static final String GAME_RATE = "zentavo_rate";
    public static final String GAME_COIN_NAME = "zentavo_coin_name";
    public static final String GAME_COIN_EXCHANGE_RATE = "zentavo_exchange_rate";
    /**
     * Starts and ends with '/', so it goes between a base directory and a file name. For example,
     * base + ZENTAVO_PATH + "a.apk" gives base/zentavoDownload/a.apk without extra separators.
     */
    public static final String ZENTAVO_PATH = "/zentavoDownload/";
    //充值上传成功时的价格
    public static final String ZENTAVO_PAY_PRICE = "zentavo_pay_price";
    //手机剩余电量
    public static final String ZENTAVO_PHONE_BATTERY = "zentavo_phone_battery";
    public static final String ZENTAVO_LOGIN = "zentavo_login";
    public static final String ZENTAVO_ACCOUNT = "zentavo_account";
    public static final String ZENTAVO_PASSWORD = "zentavo_password";
    public static final String ZENTAVO_HISTORY_ACCOUNTS = "loginAccounts";
    //所有账号是否绑定手机
    public static final String ZENTAVO_PHONE_BIND = "zentavo_phone_bind";
    //控制开启更新
    public static final String ZENTAVO_FLAG_GET_UPDATE_URL = "flagGetUpdateUrl";
    //个人中心按钮红点数量
    public static final String ZENTAVO_PERSONCENTER_RADIOBUTTON_NUMBER = "zentavo_personcenter_radiobutton_number";
    //记住上一次图片路径
    public static final String ZENTAVO_LAST_IMG_PATH = "zentavo_last_img_path";
    //记住上一次弹起来图片的状态
    public static final String ZENTAVO_LAST_POP_STUTE = "zentavo_last_pop_stute";
    //单行最大长度
    public static final String ZENTAVO_IMAGE_LENGTH = "zentavo_image_length";
    //主界面宽度
    public static final String ZENTAVO_MAIN_WIDTH = "zentavo_main_width";
    //悬浮窗位置
    public static final String ZENTAVO_FLOAT_POSITION = "zentavo_float_position";
    //热修复开关
    public static final String ZENTAVO_HOTFIX_OPEN = "zentavo_hotfix_open";
    //是否为渠道上传到服务器
    public static final String ZENTAVO_IS_UPLOAD_SERVER = "zentavo_is_upload";
    /**
     * Its value spells the name of the mutable toutiaoChannel field declared near the top, but it
     * is an independent final String and neither reads nor writes that field.
     */
    public static final String ZENTAVO_TOUTIAO_CHANNEL = "toutiaoChannel";
    //登录来源状态
    public static final String ZENTAVO_LGOIN_PLATFORMTYPE = "zentavo_login_platformType";
    //请求权限！！
    public static final int REQUEST_PERMISSIONS_CODE = 10027;
    //权限被拒绝！！
    public static final int REQUEST_PERMISSIONS_DENIED = 10028;
    //权限申请成功！！
    public static final int REQUEST_PERMISSIONS_GRANTED = 10029;
    //跳转设置页面取权限！！
    public static final int REQUEST_PERMISSIONS_ACTIVITY_CODE = 10030;
    //勾选框状态缓存
    public static final String ZENTAVO_CHECKBOX_STUTE_TEMP = "zentavo_checkbox_stute_temp";
    /**
     * Notice types run 1 to 4. Types 2 to 4 each have a mutable text field declared beside them,
     * and type 1 pairs by name with ZENTAVO_FCM_NOTICE_TEXT further up. The two QSN text fields
     * below have no type code of their own.
     */
    public static final int ZENTAVO_FCM_NOTICE = 1;
    public static final int ZENTAVO_FCM_ONLINE_TIME = 2;
    public static String ZENTAVO_FCM_ONLINE_TIME_TEXT = "";
    public static final int ZENTAVO_FCM_NOT_IN_TIME = 3;
    public static String ZENTAVO_FCM_NOT_IN_TIME_TEXT = "";
    public static final int ZENTAVO_FCM_TIMEOUT = 4;
    public static String ZENTAVO_FCM_TIMEOUT_TEXT = "";
    public static String ZENTAVO_FCM_QSN_TEXT = "";
    public static String ZENTAVO_FCM_QSN_TIME_TEXT = "";
    public static final int SG_CHANNEL_ZENTAVO = 1;

    /**
     * These are lowercase string booleans. String.equals is case-sensitive, so "Yes" or "YES"
     * matches neither constant.
     */
    public static final String YES = "yes";
    public static final String NO = "no";

    //红包
    public static final String ZENTAVO_HONGBAO_REMAINING_MONEY = "remainingMoney";
    public static final String ZENTAVO_HONGBAO_TASK_MONEY = "taskMoney";
    public static final String ZENTAVO_HONGBAO_REMAINING_TIME = "remainingTime";
    public static final String ZENTAVO_HONGBAO_ALL_MONEY = "allMoney";
    /**
     * Values mix camelCase (remainingMoney, packAmount) and snake_case (weixin_status,
     * attention_status), so each key must be used exactly as written.
     */
    public static final String ZENTAVO_WEIXIN_STATUS = "weixin_status";
    public static final String ZENTAVO_DOU_STATUS = "dou_status";
    public static final String ZENTAVO_HONGBAO_PACK_AMOUNT = "packAmount";
    public static final String ZENTAVO_ATTENTION_STATUS = "attention_status";
}
