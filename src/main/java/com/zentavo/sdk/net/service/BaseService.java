/*
 * Holds the SDK server endpoint URLs and the request plumbing every service subclass shares.
 * commonParams builds the key=value& string of device, channel, time and signature fields.
 * callHttpRequestAndResponse sends a request through the parent HTTP helper, stores any token the
 * server returns, and tells the user about failures. transformsException turns a non-200 result
 * into an exception. Subclasses append their own fields to the commonParams output, post to one of
 * these URLs, then call transformsException before passing the body on.
 */
package com.zentavo.sdk.net.service;

import android.content.Context;
import android.text.TextUtils;

import com.zentavo.game.sdk.SGSDK;
import com.zentavo.game.sdk.connect.SGConnectSDK;
import com.zentavo.game.sdk.utils.SGEncryptUtils;
import com.zentavo.mobile.SGControlCenter;
import com.zentavo.mobile.base.CommonFunctionUtils;
import com.zentavo.mobile.base.PhoneBaseInfoHelper;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;
import com.zentavo.mobile.utils.ImageUtils;
import com.zentavo.mobile.utils.ToastUtils;
import com.zentavo.sdk.net.HttpCallResult;
import com.zentavo.sdk.net.HttpUtility;
import com.zentavo.sdk.net.context.ApplicationContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * [单例]服务类基类
 */
public class BaseService extends HttpUtility {

    /**
     * Shared instance, set on the first getInstance call.
     */
    public static BaseService baseService;

    /**
     * Read once, when the class is first loaded, so every URL below keeps the domain known at that
     * moment; a later domain change on the SDK object does not reach these strings.
     */
    public static String ZENTAVO_DOMAIN = SGSDK.getInstance().getDomain();

    /**
     * Separate statistics host; only the log-collection and SDK-report URLs are built on it.
     */
    public static String ZENTAVO_DOMAIN_STAT = SGSDK.getInstance().getStatDomain();

    /**
     * 用户注册
     */
    protected static String ZENTAVO_REG_URL = ZENTAVO_DOMAIN + "/sdk/user/reg";

    /**
     * 快速注册
     */
    protected static String ZENTAVO_FASTREG_URL = ZENTAVO_DOMAIN + "/sdk/user/fastReg";

    /**
     * 用户登录
     */
    protected static String ZENTAVO_LOGIN_URL = ZENTAVO_DOMAIN + "/sdk/user/login";

    /**
     * 未成年防沉迷限制
     */
    protected static String ZENTAVO_GETSECONDSFORMINOR_URL = ZENTAVO_DOMAIN + "/sdk/game/getSecondsForMinor";

    /**
     * 注销
     */
    protected static String ZENTAVO_LOGOUT_URL = ZENTAVO_DOMAIN + "/sdk/user/unLogin";

    /**
     * 获取手机验证码
     */
    protected static String ZENTAVO_BINDPHONECODE_URL = ZENTAVO_DOMAIN + "/sdk/user/bindPhoneCode";

    /**
     * 绑定手机 手机号登录绑定帐号
     */
    protected static String ZENTAVO_BINDPHONE_URL = ZENTAVO_DOMAIN + "/sdk/user/bindPhone";

    /**
     * 修改密码(输入老密码)
     */
    protected static String ZENTAVO_PASSWORD_URL = ZENTAVO_DOMAIN + "/sdk/user/password";

    /**
     * 修改密码(获取验证码)
     */
    protected static String ZENTAVO_PASSWORDPHONECOEDE_URL = ZENTAVO_DOMAIN + "/sdk/user/passwordPhoneCode";

    /**
     * 修改密码(设置新密码)
     */
    protected static String ZENTAVO_PASSWORDPHONESETNEW_URL = ZENTAVO_DOMAIN + "/sdk/user/passwordPhoneSetNew";

    /**
     * 实名认证
     */
    protected static String ZENTAVO_TRUENAME_URL = ZENTAVO_DOMAIN + "/sdk/user/trueName";

    /**
     * 激活
     */
    protected static String ZENTAVO_ACTIVE_URL = ZENTAVO_DOMAIN + "/sdk/info/active";

    /**
     * 打开sdk
     */
    protected static String ZENTAVO_OPEN_SDK_URL = ZENTAVO_DOMAIN + "/sdk/info/openSdk";

    /**
     * 玩家信息收集
     */
    protected static String ZENTAVO_ROLEREPORT_URL = ZENTAVO_DOMAIN + "/sdk/user/roleReport";

    /**
     * 游戏版本更新
     */
    protected static String ZENTAVO_VERSIONUPDATE_URL = ZENTAVO_DOMAIN + "/sdk/info/versionUpdate";

    /**
     * 下订单
     */
    protected static String ZENTAVO_GETORDERID_URL = ZENTAVO_DOMAIN + "/sdk/pay/getOrderId";

    /**
     * 选择渠道
     */
    protected static String ZENTAVO_CHOOSEWAY_URL = ZENTAVO_DOMAIN + "/sdk/pay/chooseWay";

    /**
     * 读取渠道接口
     */
    protected static String ZENTAVO_GETPAYWAY_URL = ZENTAVO_DOMAIN + "/sdk/pay/getPayWay";


    /**
     * 第三方平台同步接口
     */
    protected static String ZENTAVO_THIRD_SDK_SYNC_URL = ZENTAVO_DOMAIN + "/sdk/third_sdk/sync";

    /**
     * 查询订单信息
     */
    protected static String ZENTAVO_GETORDERINFO_URL = ZENTAVO_DOMAIN + "/sdk/pay/getOrderInfo";

    /**
     * 获取待回调订单列表
     */
    protected static String ZENTAVO_GETORDERUPREQUITELIST_URL = ZENTAVO_DOMAIN + "/sdk/pay/getOrderUpRequiteList";

    /**
     * 通知支付服务器回调
     */
    protected static String ZENTAVO_UPDATEORDERUPREQUITE_URL = ZENTAVO_DOMAIN + "/sdk/pay/updateOrderUpRequite";

    /**
     * 未成年消费
     */
    protected static String ZENTAVO_MINOR_NOTICE = ZENTAVO_DOMAIN + "/sdk/pay/minorNotice";


    /**
     * 日志收集接口
     */
    protected static String ZENTAVO_LOGDATA_URL = ZENTAVO_DOMAIN_STAT + "/api/Log_Data/info";

    /**
     * 获取未成年防沉迷规则设置内容
     */
    protected static String ZENTAVO_GETUNDERAGECONTENT_URL = ZENTAVO_DOMAIN + "/sdk/setting/getUnderAgeContent";


    /**
     * 设置接口获取
     */
    protected static String ZENTAVO_GETSETTING_URL = ZENTAVO_DOMAIN + "/sdk/setting/getSetting";


    /**
     * QA
     */
    protected static String ZENTAVO_QA_URL = ZENTAVO_DOMAIN + "/sdk/question/getQuestion";


    /**
     * 公告
     */
    protected static String ZENTAVO_GETNOTICE_URL = ZENTAVO_DOMAIN + "/sdk/notice/getNotice";


    /**
     * 强制更新
     */
    protected static String ZENTAVO_GET_UPDATE_URL = ZENTAVO_DOMAIN + "/sdk/game/getCoerceUpdateSetting";


    /**
     * 获取抽奖配置
     */
    protected static String ZENTAVO_GETUSERLOTTERYCONF_URL = ZENTAVO_DOMAIN + "/sdk/setting/getUserLotteryConf";


    /**
     * 热更新
     */
    protected static String ZENTAVO_HOTUPDATE_URL = ZENTAVO_DOMAIN + "/sdk/setting/hotUpdate";


    /**
     * 红包设置接口
     */
    protected static String ZENTAVO_HONGBAO_SETTING_URL = ZENTAVO_DOMAIN + "/sdk/red/setting";


    /**
     * 红包接口
     */
    protected static String ZENTAVO_HONGBAO_AMOUNT_URL = ZENTAVO_DOMAIN + "/sdk/red/amount";

    /**
     * 提现明细接口
     */
    protected static String ZENTAVO_HONGBAO_WALLETLIST_URL = ZENTAVO_DOMAIN + "/sdk/red/walletList";


    /**
     * 保存微信账号接口
     */
    protected static String ZENTAVO_HONGBAO_SAVEWECHATINFO_URL = ZENTAVO_DOMAIN + "/sdk/red/saveWeChatInfo";

    protected static String ZENTAVO_HONGBAO_USER_URL = ZENTAVO_DOMAIN + "/sdk/red/user";


    protected static String ZENTAVO_HONGBAO_EXCHANGE_URL = ZENTAVO_DOMAIN + "/sdk/red/exchange";

    protected static String ZENTAVO_HONGBAO_ROLE_URL = ZENTAVO_DOMAIN + "/sdk/red/role";


    /**
     * 注册发送验证码
     */
    protected static String ZENTAVO_REGPHONECODE_URL = ZENTAVO_DOMAIN + "/sdk/user/regPhoneCode";


    /**
     * 手机登录验证码
     */
    protected static String ZENTAVO_LOGINPHONECODE_URL = ZENTAVO_DOMAIN + "/sdk/user/loginPhoneCode";

    /**
     * 手机号注册
     */
    protected static String ZENTAVO_REGPHONE_URL = ZENTAVO_DOMAIN + "/sdk/user/regPhone";


    /**
     * 手机号登陆
     */
    protected static String ZENTAVO_LOGINPHONE_URL = ZENTAVO_DOMAIN + "/sdk/user/loginPhone";


    /**
     * 自动登录
     */
    protected static String ZENTAVO_AUTOLOGIN_URL = ZENTAVO_DOMAIN + "/sdk/user/autoLogin";


    /**
     * 获取关联该手机的帐号
     */
    protected static String ZENTAVO_GET_PHONE_BIND_USER = ZENTAVO_DOMAIN + "/sdk/user/getPhoneBindUsername";


    /**
     * 代金卷自动推送
     */
    protected static String ZENTAVO_VOUCHER_GETPUSHCOUPON = ZENTAVO_DOMAIN + "/sdk/coupon/getPushCoupon";


    /**
     * 支付代金卷
     */
    protected static String ZENTAVO_VOUCHER_GETCOUPONPAY = ZENTAVO_DOMAIN + "/sdk/coupon/getCouponPay";

    /**
     * 用户代金卷
     */
    protected static String ZENTAVO_VOUCHER_MYCOUPON = ZENTAVO_DOMAIN + "/sdk/coupon/h5MyCoupon";

    /**
     * 补丁获取
     */
    protected static String ZENTAVO_FIX_GETURL = ZENTAVO_DOMAIN + "/sdk/setting/testFix";

    /**
     * 极光登录
     */
    protected static String ZENTAVO_JGLOGIN = ZENTAVO_DOMAIN + "/sdk/user/JGLogin";

    /**
     * 第三方渠道登录
     */
    protected static String ZENTAVO_THIRD_LOGIN_URL = ZENTAVO_DOMAIN + "/sdk/third_sdk/login";

    /**
     * Built on the statistics domain, like the log-collection URL, not on the main domain.
     */
    protected static String ZENTAVO_SDKREPORT_URL = ZENTAVO_DOMAIN_STAT + "/api/Ads_Report_Sdk_Count/sdkReport";

    /**
     * 自定义活动：充值满减活动设置
     */
    protected static String ZENTAVO_AMASS_PAY_SETTING_URL = ZENTAVO_DOMAIN + "/sdk/amass_pay/amassPaySetting";

    /**
     * 获取满减活动配置
     */
    protected static String ZENTAVO_AMASS_GET_AMASS_PAY_SET_URL = ZENTAVO_DOMAIN + "/sdk/amass_pay/getAmassPaySet";

    /**
     * Creates the instance on first call and returns it afterwards; subclasses such as
     * CustomActService keep their own instances.
     */
    public static BaseService getInstance() {
        if (baseService == null) {
            baseService = new BaseService();
        }
        return baseService;
    }

    /**
     * Overwritten on every commonParams call and holding only the values from the latest call.
     */
    String uuid = "";
    String angetId = "";
    String siteId = "";


    /**
     * 解析异常返回
     *
     * @param objResult http返回
     * @throws Exception
     */
    protected void transformsException(HttpCallResult objResult)
            throws Exception {
        // A 408 is logged and given a fixed message. Every other non-200 status uses the response
        // body as the exception message, so callers' catch blocks see the server text.
        if (objResult.state != HttpURLConnection.HTTP_OK) {
            if (objResult.state == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                SGLog.i("TIMEOUT异常：" + objResult.toString());
                throw new Exception("请求TIME OUT");
            }
            throw new Exception(objResult.result);
        }
    }

    /**
     * Builds the shared key=value& string with no encoding of values. isLogin together with an
     * existing session decides whether uid, username and token come from the session. Otherwise
     * uid stays "0" and a stored union token is sent if one is present.
     */
    public String commonParams(Context context, boolean isLogin) throws Exception {
        String version = CommonFunctionUtils.getSDKVersion(context);
        // Seconds since the epoch; the same value is sent as time and goes into both signature
        // hashes.
        long time = System.currentTimeMillis() / 1000;
        String uid = "0";
        // Without login or a session, uid stays "0", and that "0" also goes into the signature
        // hash.
        if (isLogin && SGBaseInfo.gSessionObj != null) {
            uid = SGBaseInfo.gSessionObj.getUid();
        }

        // Read again from preferences on every call.
        uuid = ImageUtils.getStringKeyForValue(context, "spfUUID");

        // A configured agent id other than "0" takes priority, and its site id comes with it.
        // Otherwise the ids stored in preferences are used.
        if (!CommonFunctionUtils.getAgentId(context).equals("0")) {
            angetId = CommonFunctionUtils.getAgentId(context);
            siteId = CommonFunctionUtils.getSiteId(context);
        } else {
            int aid = ImageUtils.getIntKeyForValue(context, "spfAngetId");
            int sid = ImageUtils.getIntKeyForValue(context, "spfSiteId");
            // Negative stored ids are sent as "0". For example, aid -1 gives agent_id=0 and aid 12
            // gives agent_id=12; site id follows the same rule.
            if (aid < 0) {
                angetId = "0";
            } else {
                angetId = "" + aid;
            }
            if (sid < 0) {
                siteId = "0";
            } else {
                siteId = "" + sid;
            }
        }

        // Joins app id, a fixed text, app id, site id and SDK version with underscores, then
        // appends time and a fixed suffix with no separators.
        String signBeforeString = SGBaseInfo.gAppId + "androidLog_" + SGBaseInfo.gAppId + "_" + siteId + "_" + version + time + "YOUR_SIGN_SECRET";
        // signature is md5(md5(md5(appKey) + time) + uid) and sign is md5 of signBeforeString.
        // Because both contain time, they change every second.
        String args = "agent_id=" + angetId + // 渠道编号0、备用
                "&site_id=" + siteId +  // 子渠道编号，0为官方，备用
                "&plat_id=1" +  // 平台号，ANDROID为1
                "&game_id=" + SGBaseInfo.gAppId +  // gAppId
                "&os=0" +  // 操作系统，0安卓备用
                "&device_id=" + PhoneBaseInfoHelper.getUDID(context) +
                "&uuid=" + uuid +
                "&versoin=" + CommonFunctionUtils.getVersion(context) +
                "&package=" + CommonFunctionUtils.getPackageName(context) +
                "&time=" + time +  // 时间戳(秒)
                "&uid=" + uid +  // 用户UID
                "&sdk_version=" + version +
                "&signature=" + SGEncryptUtils.md5(SGEncryptUtils.md5(SGEncryptUtils.md5(SGBaseInfo.gAppKey) + time) + uid) + // 签名
                "&sign=" + SGEncryptUtils.md5(signBeforeString);
        // Logs only the inputs time and uid, not the hashes.
        SGLog.i(String.format("signature签名参数:time:%s==uid:%s", time, uid));

        // The union token read here is the one callHttpRequestAndResponse saves from any response
        // carrying data.token, so a request without a session still sends the last token the
        // server issued.
        if (isLogin && SGBaseInfo.gSessionObj != null) {
            args += "&username=" + SGBaseInfo.gSessionObj.getUname() +
                    "&token=" + SGBaseInfo.gSessionObj.getToken();
        } else {
            String unionToken = ImageUtils.getStringKeyForValue(context, "sg_union_token");
            if (!TextUtils.isEmpty(unionToken)) {
                args += "&token=" + unionToken;
            }
        }
        return args;
    }

    /**
     * Turns a key=value& string into a JSON object string. Only pairs that split into exactly two
     * parts are kept: "uid=0" stays, but "token=" (empty value) and "a=b=c" are dropped. A
     * repeated key keeps its last value.
     */
    public String getJSONCommonParams(String param) throws JSONException {
        String[] params = param.split("&");

        JSONObject jsonObject = new JSONObject();
        if (params.length > 0) {
            for (String pair : params) {
                String[] keyValue = pair.split("=");
                if (keyValue.length == 2)
                    jsonObject.put(keyValue[0], keyValue[1]);
            }
        }

        SGLog.i("日志参数：：" + jsonObject.toString());

        if (jsonObject == null) {
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Runs under this instance's lock, so requests through one service object run one at a time;
     * each subclass singleton has its own lock. After the parent call, a data.token in a JSON body
     * is saved. A body that is not JSON only prints a stack trace, and the result is returned
     * unchanged either way.
     */
    @Override
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter, HttpMethod method) {
        HttpCallResult httpCallResult = super.callHttpRequestAndResponse(sUrl, sEncode, sParameter, method);
        try {
            JSONObject jsonObject = new JSONObject(httpCallResult.result);
            // isNull is true both for a missing key and for a JSON null, so data:null skips token
            // handling.
            if (!jsonObject.isNull("data")) {// 保存返回的令牌
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // The token goes to the session and the loginToken preference only when a
                    // session exists. It goes to sg_union_token whenever the main activity is
                    // available, which is what commonParams later sends when not logged in.
                    if (!data.isNull("token")) {
                        String token = data.optString("token");
                        if (SGBaseInfo.gSessionObj != null) {
                            SGBaseInfo.gSessionObj.setToken(token);
                            ImageUtils.setSharePreferences(SGConnectSDK.getInstance().getMainActivity(), "loginToken", token);
                        }
                        if (SGConnectSDK.getInstance().getMainActivity() != null)
                            ImageUtils.setSharePreferences(SGConnectSDK.getInstance().getMainActivity(), "sg_union_token", token);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Non-200 results are logged, with 408 kept separate, and still returned so callers decide
        // what to do, for example by calling transformsException.
        if (httpCallResult.state != HttpURLConnection.HTTP_OK) {
            if (httpCallResult.state == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                SGLog.i("TIMEOUT异常：" + httpCallResult.toString());
            } else {
                SGLog.e("服务器异常:" + httpCallResult.state + "|result:" + httpCallResult.result);
            }

            if (SGConnectSDK.getInstance().getMainActivity() != null) {
                // Log-collection requests are excluded, so a failed background log upload shows no
                // toast and leaves the mask view alone.
                if (sUrl.indexOf("Log_Data/info") == -1) {
                    ToastUtils.toastShow(SGConnectSDK.getInstance().getMainActivity(), "网络异常，请检查您的网络!");
                    SGControlCenter.getInstance().hideMarkView();
                }
            }
        }
        return httpCallResult;
    }

    /**
     * Returns the UDID held by the shared ApplicationContext; this method applies no
     * transformation to it.
     */
    protected String encryptUDID() throws Exception {
        return ApplicationContext.shareContext().UDID;
    }


}
