package com.zentavo.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's HTTP server (sign-in, settings, billing, coupons, notices, red packets,
 * custom activity, log collection). The real server is not part of this repository and is not
 * rebuilt here: this is a plain in-memory server on 127.0.0.1 that answers every path the client
 * calls with JSON in the shapes the client reads, and a plain HTML page (or a 1x1 PNG for
 * {@code *.png}) for every other GET, i.e. the pages the dialogs load.
 *
 * <p>Requests are form posts; body and query values are URL-decoded, as a real server does (a
 * value that does not decode is kept raw). Where a key comes twice the first value counts. Signatures
 * ({@code sign}, {@code signature}) are not checked.
 *
 * <p>What it keeps:
 * <ul>
 * <li>Accounts in memory. {@code /sdk/user/reg}, {@code regPhone}, {@code fastReg} and a first
 * {@code loginPhone}/{@code JGLogin} create one (a phone account's user name is the phone). The
 * password is kept as MD5 of the plain text sent at registration and compared with the MD5 the
 * client sends at login. A wrong password or unknown account answers code 1 and a message.</li>
 * <li>SMS codes: 6 random digits per phone, made by {@code regPhoneCode}, {@code loginPhoneCode},
 * {@code bindPhoneCode}, {@code passwordPhoneCode}, used up by a successful check.</li>
 * <li>Tokens: a new one at each login (password, phone, carrier); auto-login accepts a token of
 * the same user, logout drops it. Paths that need a signed-in user (role report, real name, bind
 * phone, pay, coupons, notices, red packets, activity, gifts...) answer code 100 when the
 * {@code token} sent is not a live one.</li>
 * <li>Real name ({@code trueName}): an 18-character id number whose birth date (characters 7-14)
 * gives the age; an account is verified once. Age 0 means "not verified". Orders of an
 * unverified user answer code -1 while {@code real_name_switch} is not 0. A minor (age 1-17)
 * gets {@code getSecondsForMinor} {@code open:1} with {@code seconds} = setting
 * {@code minor_seconds}, and login code 204 when that setting is 0 or less. The user of
 * {@code getSecondsForMinor} (sent without user name) is found by {@code token}, else by the
 * device's last sign-in.</li>
 * <li>Orders: unpaid ({@code orderPayStatus} 0) until {@link #markPaid}; {@code chooseWay} gives
 * {@code /sdk/pay/h5Pay?orderid=..&way=..} on this server.</li>
 * </ul>
 *
 * <p>Settings (name, default; a test may change any with {@link #setting}; in string values
 * {@code {base}} stands for {@code http://127.0.0.1:<port>}):
 * <ul>
 * <li>getSetting data, under the same names: {@code xf_icon ""}, {@code user_info_switch 1},
 * {@code qq_number "800012345"}, {@code gift_switch 1}, {@code icon_switch 1},
 * {@code logs_switch 1}, {@code lottery_switch 1}, {@code privacy_switch 2},
 * {@code real_name_switch 1}, {@code my_coupon_switch 1}, {@code qq_switch 1},
 * {@code simulator_switch 0}, {@code privacy_window "1"}, {@code purview_window "1"},
 * {@code qq_group_android_key "sgqqgroup"}, {@code qiyu_switch 0},
 * {@code guest_service_switch 1}, {@code guest_url "{base}/sdk/kefu/service"},
 * {@code qiyu_url "{base}/sdk/kefu/qiyu"}, {@code community_switch 1},
 * {@code community_url "{base}/sdk/community/h5Chat"}.</li>
 * <li>getUserLotteryConf data, same names: {@code user_coupon_switch 1},
 * {@code user_coupon_switch_red 1}, {@code user_my_coupon_switch 1}, {@code user_lottery_switch 1},
 * {@code lottery_red_point 1}, {@code user_lottery_switch_popup 1},
 * {@code user_lottery_switch_popup_time 30}.</li>
 * <li>{@code update_is_open 0}, {@code update_is_coerce 0}, {@code update_url} (forced update);
 * {@code hot_update_switch 0} (hot update); {@code version_state 1} (versionUpdate: 0 = update),
 * {@code version_type 1} (its dialog: 1 = browser, 2 = download, 3 = forced);
 * {@code minor_seconds 5400}; {@code minor_notice} and {@code minor_notice_show 5} (minors' pay
 * notice); {@code notice_status 1}; {@code push_coupon 1}; {@code coupon_status "1"} ("0", "1" or
 * "2" = a 1-yuan coupon); {@code pay_alipay 1}, {@code pay_wechatpay 1} (0 hides the channel);
 * {@code question_popup "1"}, {@code question_is_answer 0}; {@code amass_is_open 1},
 * {@code amass_is_popup 1}, {@code amass_popup_time 30}, {@code amass_is_show 1};
 * {@code red_sdk 1};
 * {@code under_age_texts} (a {@code String[]}: the six minors' notice texts of getUnderAgeContent).</li>
 * </ul>
 *
 * <p>Hooks (static, safe from any thread):
 * <ul>
 * <li>{@code start(int port)}: listens on 127.0.0.1:port; a second call on the same port does
 * nothing. When the port is held by this server loaded by another class loader of the JVM, that
 * one is asked to stop ({@code GET /stub/stop}) first. {@code stop()} stops it.</li>
 * <li>{@code reset()}: forgets accounts, tokens, codes, orders and requests; settings back to the
 * defaults.</li>
 * <li>{@code String smsCode(String phone)}: the live SMS code of the phone, or null.</li>
 * <li>{@code boolean markPaid(String orderId)}; {@code String lastOrderId()}.</li>
 * <li>{@code void setting(String name, Object value)}.</li>
 * <li>{@code String addAccount(String username, String password, String phone, int age)}: returns
 * the uid; phone may be null, age 0 = not verified.</li>
 * <li>{@code String carrierToken(String phone)}: a one-click login token that
 * {@code /sdk/user/JGLogin} takes for that phone (once).</li>
 * <li>{@code Map<String, String> lastParams(String path)}: parameters of the last request on that
 * path (e.g. {@code "/sdk/user/roleReport"}), or null.</li>
 * </ul>
 */
public final class SdkServer {

    private static final String PNG_1X1 =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    private static final String[] SETTING_KEYS = {"xf_icon", "user_info_switch", "qq_number",
            "gift_switch", "icon_switch", "logs_switch", "lottery_switch", "privacy_switch",
            "real_name_switch", "my_coupon_switch", "qq_switch", "simulator_switch", "privacy_window",
            "purview_window", "qq_group_android_key", "qiyu_switch", "guest_service_switch",
            "guest_url", "qiyu_url", "community_switch", "community_url"};

    private static final String[] LOTTERY_KEYS = {"user_coupon_switch", "user_coupon_switch_red",
            "user_my_coupon_switch", "user_lottery_switch", "lottery_red_point",
            "user_lottery_switch_popup", "user_lottery_switch_popup_time"};

    /** The client strips brackets and quotes and splits at ASCII commas: none may hold one. */
    private static final String[] UNDER_AGE_TEXTS = {
            "根据国家相关规定，未成年人仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏。",
            "您当前为未成年账号，今日剩余游戏时间：",
            "您今日的游戏时间已用完，请注意休息。",
            "您当前为未成年账号，已被纳入防沉迷系统。",
            "今日剩余游戏时间：",
            "当前时间段无法进行游戏，未成年人仅可在周五、周六、周日和法定节假日20时至21时进行游戏。"};

    /** Red-packet tasks: id, text, amount, status. */
    private static final String[][] TASKS = {{"1", "角色等级达到10级", "1.5", "1"},
            {"2", "累计充值6元", "5", "0"}, {"3", "首次登录游戏", "0.5", "2"}};

    /** Paths that need the token of a signed-in user (code 100 otherwise). */
    private static final List<String> SESSION_PATHS = Arrays.asList("/sdk/user/unLogin",
            "/sdk/user/roleReport", "/sdk/user/password", "/sdk/user/bindPhoneCode", "/sdk/user/bindPhone",
            "/sdk/user/trueName", "/sdk/question/getQuestion", "/sdk/notice/getNotice",
            "/sdk/setting/getUserLotteryConf", "/sdk/amass_pay/amassPaySetting", "/sdk/amass_pay/getAmassPaySet",
            "/sdk/coupon/getPushCoupon", "/sdk/coupon/getCouponPay", "/sdk/pay/getOrderId", "/sdk/pay/getPayWay",
            "/sdk/pay/minorNotice", "/sdk/pay/chooseWay", "/sdk/pay/getOrderInfo", "/sdk/pay/updateOrderUpRequite",
            "/sdk/pay/getOrderUpRequiteList", "/sdk/red/setting", "/sdk/gift/getGiftList");

    private static final Map<String, String> PAGES = new HashMap<>();

    private static final Random RANDOM = new Random();

    private static HttpServer server;
    private static ExecutorService executor;
    private static int port;

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    /** token → user name */
    private static final Map<String, String> tokens = new HashMap<>();
    /** device_id → user name of its last sign-in */
    private static final Map<String, String> devices = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** one-click token → phone */
    private static final Map<String, String> carrierTokens = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, Object> settings = new HashMap<>();
    private static final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private static int nextUid;
    private static int orderCount;
    private static String lastOrderId;

    static {
        String[] pages = {"/sdk/coupon/h5Coupon", "优惠券", "/sdk/coupon/h5UserCoupon", "可用优惠券",
                "/sdk/coupon/h5MyCoupon", "我的优惠券", "/sdk/lottery/h5Lottery", "幸运抽奖",
                "/sdk/red/h5Red", "红包中心", "/sdk/h5/loginSkip", "H5游戏",
                "/sdk/question/h5Question", "问卷调查", "/sdk/amass_pay/h5Activity", "充值活动",
                "/sdk/notice/h5Notice", "游戏公告", "/sdk/pay/h5Pay", "支付中心",
                "/sdk/kefu/service", "客服中心", "/sdk/kefu/qiyu", "在线客服",
                "/sdk/community/h5Chat", "玩家社区", "/sdk/game/download", "游戏下载"};
        for (int i = 0; i < pages.length; i += 2) {
            PAGES.put(pages[i], pages[i + 1]);
        }
        reset();
    }

    private SdkServer() {
    }

    private static final class Account {
        String username;
        /** MD5 of the plain password */
        String password;
        String uid;
        String phone = "";
        int age;
    }

    private static final class Order {
        String id;
        String username;
        String uid;
        String money;
        String productId;
        String way = "";
        boolean paid;
        boolean reported;
    }

    // ---------------------------------------------------------------- hooks

    public static synchronized void start(int port) {
        if (server != null) {
            if (SdkServer.port == port) {
                return;
            }
            stop();
        }
        HttpServer httpServer = null;
        for (int i = 0; httpServer == null; i++) {
            try {
                httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            } catch (BindException e) {
                if (i == 0) {
                    askToStop(port);
                } else if (i > 30) {
                    throw new IllegalStateException("port " + port + " is in use", e);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-server");
            t.setDaemon(true);
            return t;
        });
        httpServer.createContext("/", SdkServer::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        server = httpServer;
        SdkServer.port = port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static synchronized void reset() {
        accounts.clear();
        tokens.clear();
        devices.clear();
        smsCodes.clear();
        carrierTokens.clear();
        orders.clear();
        lastParams.clear();
        settings.clear();
        nextUid = 10001;
        orderCount = 0;
        lastOrderId = null;
        Object[] defaults = {"xf_icon", "", "user_info_switch", 1, "qq_number", "800012345",
                "gift_switch", 1, "icon_switch", 1, "logs_switch", 1, "lottery_switch", 1,
                "privacy_switch", 2, "real_name_switch", 1, "my_coupon_switch", 1, "qq_switch", 1,
                "simulator_switch", 0, "privacy_window", "1", "purview_window", "1",
                "qq_group_android_key", "sgqqgroup", "qiyu_switch", 0, "guest_service_switch", 1,
                "guest_url", "{base}/sdk/kefu/service", "qiyu_url", "{base}/sdk/kefu/qiyu",
                "community_switch", 1, "community_url", "{base}/sdk/community/h5Chat",
                "user_coupon_switch", 1, "user_coupon_switch_red", 1, "user_my_coupon_switch", 1,
                "user_lottery_switch", 1, "lottery_red_point", 1, "user_lottery_switch_popup", 1,
                "user_lottery_switch_popup_time", 30,
                "update_is_open", 0, "update_is_coerce", 0, "update_url", "{base}/sdk/game/download",
                "hot_update_switch", 0, "version_state", 1, "version_type", 1, "minor_seconds", 5400,
                "minor_notice", "根据国家相关规定，未满8周岁的用户不能充值；8周岁以上未满16周岁的用户"
                        + "单次充值不得超过50元，每月累计不得超过200元；16周岁以上未满18周岁的用户单次充值"
                        + "不得超过100元，每月累计不得超过400元。",
                "minor_notice_show", 5, "notice_status", 1, "push_coupon", 1, "coupon_status", "1",
                "pay_alipay", 1, "pay_wechatpay", 1, "question_popup", "1", "question_is_answer", 0,
                "amass_is_open", 1, "amass_is_popup", 1, "amass_popup_time", 30, "amass_is_show", 1,
                "red_sdk", 1, "under_age_texts", UNDER_AGE_TEXTS};
        for (int i = 0; i < defaults.length; i += 2) {
            settings.put((String) defaults[i], defaults[i + 1]);
        }
    }

    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null) {
            order.paid = true;
        }
        return order != null;
    }

    public static synchronized String lastOrderId() {
        return lastOrderId;
    }

    public static synchronized void setting(String name, Object value) {
        settings.put(name, value);
    }

    public static synchronized String addAccount(String username, String password, String phone, int age) {
        return create(username, password, phone, age).uid;
    }

    public static synchronized String carrierToken(String phone) {
        String token = newToken();
        carrierTokens.put(token, phone);
        return token;
    }

    public static synchronized Map<String, String> lastParams(String path) {
        Map<String, String> params = lastParams.get(path);
        return params == null ? null : new LinkedHashMap<>(params);
    }

    // ---------------------------------------------------------------- transport

    private static void askToStop(int port) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/stub/stop").openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException ignored) {
            // not this server: the bind retries fail and say so
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        boolean isGet = !"POST".equals(exchange.getRequestMethod());
        int status = HttpURLConnection.HTTP_OK;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.equals("/stub/stop")) {
                new Thread(SdkServer::stop).start();
                out = "stopping".getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (SdkServer.class) {
                    lastParams.put(path, params);
                    Object json = api(path, params);
                    if (json != null) {
                        out = json.toString().getBytes(StandardCharsets.UTF_8);
                    } else if (isGet && path.endsWith(".png")) {
                        type = "image/png";
                        out = Base64.getDecoder().decode(PNG_1X1);
                    } else if (isGet) {
                        type = "text/html; charset=utf-8";
                        out = page(path, params).getBytes(StandardCharsets.UTF_8);
                    } else {
                        status = HttpURLConnection.HTTP_NOT_FOUND;
                        out = fail(-1, "未知接口：" + path).toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            out = ("{\"code\":-1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep the raw text
            }
            if (!k.isEmpty()) {
                into.putIfAbsent(k, v);
            }
        }
    }

    private static String page(String path, Map<String, String> params) {
        String title = PAGES.containsKey(path) ? PAGES.get(path) : "页面";
        StringBuilder body = new StringBuilder("<h3>").append(title).append("</h3>");
        if (path.equals("/sdk/pay/h5Pay")) {
            Order order = orders.get(params.get("orderid"));
            body.append(order == null ? "<p>订单不存在</p>" : "<p>订单号：" + order.id + "</p><p>金额：" + order.money
                    + "元</p><p>状态：" + (order.paid ? "已支付" : "待支付") + "</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    // ---------------------------------------------------------------- the paths

    /** The JSON answer of an API path, or null when the path is no API. */
    private static Object api(String path, Map<String, String> params) throws Exception {
        String base = "http://127.0.0.1:" + port;
        String phone = str(params.get("phone"));
        switch (path) {
            case "/api/Log_Data/info":
            case "/api/Ads_Report_Sdk_Count/sdkReport":
            case "/sdk/setting/testFix":
                return ok(null);
            case "/sdk/third_sdk/login":
            case "/sdk/third_sdk/sync":
                return fail(1, "未开通第三方渠道");
            case "/sdk/info/active":
            case "/sdk/info/openSdk":
                return ok(obj("uuid", UUID.nameUUIDFromBytes(str(params.get("device_id")).getBytes(StandardCharsets.UTF_8)).toString(),
                        "agent_id", 0, "site_id", 0));
            case "/sdk/setting/getSetting": {
                JSONObject data = new JSONObject();
                for (String key : SETTING_KEYS) {
                    data.put(key, val(key));
                }
                return ok(data);
            }
            case "/sdk/setting/getUnderAgeContent":
                return ok(new JSONArray(Arrays.asList((String[]) val("under_age_texts"))));
            case "/sdk/game/getCoerceUpdateSetting":
                return ok(obj("is_open", val("update_is_open"), "is_coerce_update", val("update_is_coerce"),
                        "url", val("update_url")));
            case "/sdk/setting/hotUpdate":
                return ok(obj("update_switch", val("hot_update_switch"), "update_version", "1",
                        "update_url", base + "/sdk/setting/fixBug.dex"));
            case "/sdk/info/versionUpdate":
                return ok(obj("state", val("version_state"), "code", val("version_type"),
                        "message", "游戏已发布新版本，请更新后继续游戏。", "url", val("update_url"),
                        "game_name", "", "game_version", str(params.get("version"))));
            case "/sdk/game/getSecondsForMinor": {
                Account account = accounts.get(tokens.get(str(params.get("token"))));
                if (account == null) {
                    account = accounts.get(devices.get(str(params.get("device_id"))));
                }
                boolean minor = account != null && account.age > 0 && account.age < 18;
                return ok(obj("open", minor ? 1 : 0, "seconds", String.valueOf(Math.max(0, intVal("minor_seconds")))));
            }
            case "/sdk/user/login": {
                Account account = accounts.get(str(params.get("username")));
                if (account == null) {
                    return fail(1, "账号不存在");
                }
                if (!account.password.equalsIgnoreCase(str(params.get("password")))) {
                    return fail(1, "密码错误");
                }
                return signIn(account, params, false, null);
            }
            case "/sdk/user/autoLogin": {
                Account account = accounts.get(str(params.get("username")));
                String token = str(params.get("auto_token"));
                if (account == null || !account.username.equals(tokens.get(token))) {
                    return fail(1, "登录已过期，请重新登录");
                }
                return signIn(account, params, false, token);
            }
            case "/sdk/user/reg": {
                String username = str(params.get("username"));
                String pw = str(params.get("password"));
                if (username.isEmpty() || pw.length() < 6) {
                    return fail(1, "账号或密码格式错误");
                }
                if (accounts.containsKey(username)) {
                    return fail(1, "该账号已被注册");
                }
                Account account = create(username, pw, null, 0);
                return ok(obj("uid", account.uid, "username", account.username));
            }
            case "/sdk/user/fastReg": {
                String username;
                do {
                    username = "sg" + digits(7);
                } while (accounts.containsKey(username));
                String pw = digits(8);
                Account account = create(username, pw, null, 0);
                return ok(obj("uid", account.uid, "username", username, "password", pw));
            }
            case "/sdk/user/regPhoneCode":
                if (!isPhone(phone)) {
                    return fail(1, "手机号码格式错误");
                }
                return byPhone(phone) != null ? fail(1, "该手机号已注册") : sms(phone);
            case "/sdk/user/regPhone": {
                String pw = str(params.get("password"));
                if (byPhone(phone) != null) {
                    return fail(1, "该手机号已注册");
                }
                if (!useCode(phone, params.get("code"))) {
                    return fail(1, "验证码错误");
                }
                if (pw.length() < 6) {
                    return fail(1, "密码不能小于6个字符");
                }
                Account account = create(phone, pw, phone, 0);
                return ok(obj("uid", account.uid, "username", account.username));
            }
            case "/sdk/user/loginPhoneCode":
            case "/sdk/user/passwordPhoneCode":
                if (!isPhone(phone)) {
                    return fail(1, "手机号码格式错误");
                }
                if (path.endsWith("passwordPhoneCode") && byPhone(phone) == null) {
                    return fail(1, "该手机号未绑定账号");
                }
                return sms(phone);
            case "/sdk/user/loginPhone":
            case "/sdk/user/JGLogin": {
                if (path.endsWith("JGLogin")) {
                    phone = str(carrierTokens.remove(str(params.get("login_token"))));
                    if (phone.isEmpty()) {
                        return fail(1, "一键登录校验失败，请使用其他方式登录");
                    }
                } else if (!useCode(phone, params.get("code"))) {
                    return fail(1, "验证码错误");
                }
                Account account = byPhone(phone);
                boolean isNew = account == null;
                if (isNew) {
                    account = create(phone, digits(8), phone, 0);
                }
                return signIn(account, params, isNew, null);
            }
            case "/sdk/user/getPhoneBindUsername": {
                Account account = byPhone(phone);
                return account == null ? fail(1, "该手机号未绑定账号") : ok(obj("username", account.username));
            }
            case "/sdk/user/passwordPhoneSetNew": {
                String pw = str(params.get("password"));
                Account account = accounts.get(str(params.get("username")));
                if (account == null || !phone.equals(account.phone)) {
                    account = byPhone(phone);
                }
                if (account == null) {
                    return fail(1, "该手机号未绑定账号");
                }
                if (pw.length() < 6) {
                    return fail(1, "新密码不能小于6个字符");
                }
                if (!useCode(phone, params.get("code"))) {
                    return fail(1, "验证码错误");
                }
                account.password = md5(pw);
                return ok(obj("username", account.username));
            }
            default:
                break;
        }
        if (!SESSION_PATHS.contains(path)) {
            return null;
        }
        // paths of a signed-in user
        Account account = accounts.get(tokens.get(str(params.get("token"))));
        if (account == null) {
            return fail(100, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/sdk/user/unLogin":
                tokens.remove(str(params.get("token")));
                return ok(null);
            case "/sdk/user/roleReport":
                return ok(null);
            case "/sdk/user/password": {
                String pw = str(params.get("new_password"));
                if (!account.password.equals(md5(str(params.get("password"))))) {
                    return fail(1, "原密码错误");
                }
                if (pw.length() < 6) {
                    return fail(1, "新密码不能小于6个字符");
                }
                account.password = md5(pw);
                return ok(null);
            }
            case "/sdk/user/bindPhoneCode":
                return isPhone(phone) ? sms(phone) : fail(1, "手机号码格式错误");
            case "/sdk/user/bindPhone":
                if (!useCode(phone, params.get("code"))) {
                    return fail(1, "验证码错误");
                }
                account.phone = phone;
                return ok(obj("phone", phone));
            case "/sdk/user/trueName": {
                if (account.age > 0) {
                    return fail(1, "该账号已完成实名认证");
                }
                int age = ageOf(str(params.get("idcard")));
                if (str(params.get("true_name")).isEmpty() || age < 1) {
                    return fail(1, "姓名或身份证号码有误");
                }
                account.age = age;
                return ok(obj("age", age));
            }
            case "/sdk/question/getQuestion":
                return ok(obj("question_view_new", base + "/sdk/question/h5Question",
                        "is_mandatory_popup", val("question_popup"),
                        "mandatory_popup_img", base + "/sdk/static/question.png",
                        "is_answer", val("question_is_answer")));
            case "/sdk/notice/getNotice":
                // a string holding a JSON array: the client cuts the quotes off each URL by hand
                return ok(obj("status", val("notice_status"), "url_arr", "[\"" + base + "/sdk/notice/h5Notice\"]"));
            case "/sdk/setting/getUserLotteryConf": {
                JSONObject data = new JSONObject();
                for (String key : LOTTERY_KEYS) {
                    data.put(key, val(key));
                }
                return ok(data);
            }
            case "/sdk/amass_pay/amassPaySetting":
                return ok(obj("is_open", val("amass_is_open"), "webViewUrl", base + "/sdk/amass_pay/h5Activity",
                        "activity_id", "1", "is_popup", val("amass_is_popup"), "popup_time", val("amass_popup_time")));
            case "/sdk/amass_pay/getAmassPaySet":
                return ok(obj("is_show", val("amass_is_show")));
            case "/sdk/coupon/getPushCoupon":
                return ok(intVal("push_coupon") == 1 ? obj("url", base + "/sdk/static/coupon.png") : "");
            case "/sdk/coupon/getCouponPay": {
                String couponStatus = String.valueOf(val("coupon_status"));
                JSONObject data = obj("status", couponStatus);
                if (!couponStatus.equals("0")) {
                    data.put("userCouponUrl", base + "/sdk/coupon/h5UserCoupon");
                }
                if (couponStatus.equals("2")) {
                    data.put("coupon_id", "1");
                    data.put("coupon_title", "1元代金券");
                    data.put("reality_pay", String.valueOf(Math.max(0, toInt(params.get("money")) - 1)));
                }
                return ok(data);
            }
            case "/sdk/pay/getOrderId": {
                if (account.age == 0 && intVal("real_name_switch") != 0) {
                    return fail(-1, "请先完成实名认证");
                }
                if (toInt(params.get("money")) <= 0) {
                    return fail(1, "充值金额有误");
                }
                Order order = new Order();
                order.id = "SG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++orderCount);
                order.username = account.username;
                order.uid = account.uid;
                order.money = String.valueOf(toInt(params.get("money")));
                order.productId = str(params.get("product_id"));
                orders.put(order.id, order);
                lastOrderId = order.id;
                return ok(obj("orderid", order.id));
            }
            case "/sdk/pay/getPayWay":
                return ok(obj("alipay", val("pay_alipay"), "wechatpay", val("pay_wechatpay")));
            case "/sdk/pay/minorNotice": {
                boolean minor = account.age > 0 && account.age < 18;
                return ok(obj("show", minor ? val("minor_notice_show") : 0, "notice", minor ? val("minor_notice") : ""));
            }
            case "/sdk/pay/chooseWay":
            case "/sdk/pay/getOrderInfo":
            case "/sdk/pay/updateOrderUpRequite": {
                Order order = orders.get(str(params.get("orderid")));
                if (order == null || !order.username.equals(account.username)) {
                    return fail(1, "订单不存在");
                }
                if (path.endsWith("chooseWay")) {
                    order.way = str(params.get("way"));
                    return ok(obj("url", base + "/sdk/pay/h5Pay?orderid=" + order.id + "&way=" + order.way, "referer_url", base));
                }
                if (path.endsWith("getOrderInfo")) {
                    return ok(orderJson(order));
                }
                if (!order.paid) {
                    return fail(1, "订单未支付");
                }
                order.reported = true;
                return ok(null);
            }
            case "/sdk/pay/getOrderUpRequiteList": {
                JSONArray list = new JSONArray();
                for (Order order : orders.values()) {
                    if (order.uid.equals(account.uid) && order.paid && !order.reported) {
                        list.put(orderJson(order));
                    }
                }
                return ok(list);
            }
            case "/sdk/red/setting": {
                long end = System.currentTimeMillis() / 1000 + 7 * 86400;
                JSONArray tasks = new JSONArray();
                for (int i = 0; i < TASKS.length; i++) {
                    tasks.put(obj("id", TASKS[i][0], "red_info", TASKS[i][1], "amount", TASKS[i][2],
                            "status", toInt(TASKS[i][3]), "condition_end_time", end));
                }
                // success is "ret" here, not "code"
                return obj("ret", 0, "code", 0, "msg", "success", "data", obj("sdk", val("red_sdk"),
                        "end_time", end, "sum_amount", "100", "give_amount", "20", "conditions", tasks));
            }
            case "/sdk/gift/getGiftList": {
                JSONArray gifts = new JSONArray();
                gifts.put(obj("name", "新手礼包", "num", "100", "e_date", "2099-12-31", "content", "金币x1000、体力x50",
                        "usage", "在游戏设置中输入礼包码领取", "code", "SGNEW" + account.uid, "hd", "0"));
                gifts.put(obj("name", "每日签到礼包", "num", "50", "e_date", "2099-12-31", "content", "金币x200",
                        "usage", "每日登录自动发放", "code", "", "hd", "1"));
                return ok(gifts);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject signIn(Account account, Map<String, String> params, boolean isNew, String token) throws Exception {
        if (account.age > 0 && account.age < 18 && intVal("minor_seconds") <= 0) {
            return fail(204, "未成年人限制登录");
        }
        if (token == null) {
            token = newToken();
            tokens.put(token, account.username);
        }
        devices.put(str(params.get("device_id")), account.username);
        return ok(obj("username", account.username, "uid", account.uid, "bind_phone", account.phone.isEmpty() ? "0" : "1",
                "token", token, "age", account.age, "check_verified", account.age > 0 ? 1 : 0, "phone_num", account.phone,
                "is_new_user", isNew ? "1" : "0"));
    }

    private static Account create(String username, String password, String phone, int age) {
        Account account = new Account();
        account.username = username;
        account.password = md5(password);
        account.uid = String.valueOf(nextUid++);
        account.phone = str(phone);
        account.age = age;
        accounts.put(username, account);
        return account;
    }

    private static Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone.equals(phone) || account.username.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject sms(String phone) throws Exception {
        smsCodes.put(phone, digits(6));
        return ok(null);
    }

    private static boolean useCode(String phone, String code) {
        boolean ok = code != null && code.equals(smsCodes.get(phone));
        if (ok) {
            smsCodes.remove(phone);
        }
        return ok;
    }

    /** Age from the birth date in an 18-character id number; -1 when it is no such number. */
    private static int ageOf(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            LocalDate today = LocalDate.now();
            return birth.isAfter(today) ? -1 : Period.between(birth, today).getYears();
        } catch (Exception e) {
            return -1;
        }
    }

    private static JSONObject orderJson(Order order) throws Exception {
        return obj("orderid", order.id, "orderPayStatus", order.paid ? 1 : 0, "orderRequite", order.reported ? "1" : "0",
                "goodstype", "1", "goodsName", order.productId, "goodsId", order.productId, "goodsAmount", "1",
                "goodsCurrency", "CNY", "orderMoney", order.money);
    }

    private static JSONObject ok(Object data) throws Exception {
        JSONObject answer = obj("code", 0, "msg", "success");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static JSONObject fail(int code, String msg) throws Exception {
        return obj("code", code, "msg", msg);
    }

    private static JSONObject obj(Object... kv) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json;
    }

    private static Object val(String name) {
        Object value = settings.get(name);
        return value instanceof String ? ((String) value).replace("{base}", "http://127.0.0.1:" + port) : value;
    }

    private static int intVal(String name) {
        return toInt(String.valueOf(settings.get(name)));
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(str(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
