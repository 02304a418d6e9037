package com.zentavo.mobile.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.zentavo.game.sdk.SGUserExtraData;
import com.zentavo.mobile.floatView.SGFloatView;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.mobile.status.SGBaseInfo;

import java.util.concurrent.ExecutionException;

public class SGQiYuSdkUtil {

    private static String iconBaseUrl = "";

    private static UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int unreadCount) {
            if(unreadCount>0){
                SGFloatView.getInstance().showKeFuRedPoint();
            }

        }
    };

    public static void addUnreadCountChangeListener(boolean add){
        // 申请消息未读数通知
        Unicorn.addUnreadCountChangeListener(listener, add);
    }

    public static void open(Activity activity){
        String title = "返回游戏";
        String customInfo =  String.format(
                " { \"key\": \"game_id\", \"label\": \"游戏id\", \"value\": \"%s\" },",SGBaseInfo.gAppId
        );
        ConsultSource source = new ConsultSource(null, null, customInfo);
        Unicorn.openServiceActivity(activity, title, source);


    }

    // 转义 JSON 字符串中的反斜杠和双引号
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }


    public static void report(SGUserExtraData modelRole) {
        YSFUserInfo userInfo = new YSFUserInfo();
        if(SGBaseInfo.gSessionObj != null) {
            userInfo.authToken = SGBaseInfo.gSessionObj.getToken();
            userInfo.userId = SGBaseInfo.gSessionObj.getUid(); // 必须传入一个用户 ID，类型是字符串。
        }

        SGLog.i("测试：："+iconBaseUrl);

        userInfo.data = "[" +
                String.format( "{\"key\":\"real_name\", \"value\": \"%s\"},\n", escapeJson(modelRole.getRoleName())) +

                "{\"key\":\"mobile_phone\", \"hidden\":true, \"value\":\"\"}," +
                "{\"key\":\"email\", \"value\": \"\"}," +
                "{\"key\":\"avatar\", \"value\": \""+iconBaseUrl+"\"}," +

                String.format("{\"index\":0, \"key\":\"account\", \"label\":\"账号\", \"value\":\"%s\"},",userInfo.userId) +
                String.format("{\"index\":1, \"key\":\"account\", \"label\":\"游戏id\", \"value\":\"%s\"},",SGBaseInfo.gAppId) +
                String.format("{\"index\":2, \"key\":\"server_id\", \"label\":\"区服id\", \"value\":\"%s\"},",escapeJson(modelRole.getServerID())) +
                String.format("{\"index\":3, \"key\":\"server_name\", \"label\":\"区服名称\", \"value\":\"%s\"},",escapeJson(modelRole.getServerName())) +
                String.format("{\"index\":4, \"key\":\"role_id\", \"label\":\"角色id\", \"value\":\"%s\"},",escapeJson(modelRole.getRoleID())) +
                String.format("{\"index\":5, \"key\":\"role_name\", \"label\":\"角色名称\", \"value\":\"%s\"}",escapeJson(modelRole.getRoleName())) +

        "]";

        Unicorn.setUserInfo(userInfo);
    }


    public static void init(Application application) { // 七鱼AppKey

        Unicorn.init(application, "YOUR_QIYU_APP_KEY", options(), new UnicornImageLoader() {
            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(application.getBaseContext())
                            .load(uri)
                            .asBitmap()
                            .centerCrop().into(width, height).get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return bitmap;
            }

            @Override
            public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
                final int targetWidth = width > 0 ? width : Target.SIZE_ORIGINAL;
                final int targetHeight = height > 0 ? height : Target.SIZE_ORIGINAL;

                ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Bitmap bitmap = Glide.with(application.getBaseContext())
                                    .load(uri)
                                    .asBitmap()
                                    .into(targetWidth, targetHeight).get();

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onLoadComplete(bitmap);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        // 注册未读监听
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                addUnreadCountChangeListener(true);

                if(iconBaseUrl.equals("")){
                    iconBaseUrl = "";
                }
            }
        });
    }

    private static YSFOptions options() {
        YSFOptions options = new YSFOptions();

        options.sdkEvents = new SDKEvents();
        options.sdkEvents.eventProcessFactory = new EventProcessFactory() {

            @Override
            public UnicornEventBase eventOf(int eventType) {

                if (eventType == 0) {
                    // 取消未读监听
                    addUnreadCountChangeListener(false);
                }

                if(eventType==3){ // 会话界面关闭的时候执行
                    addUnreadCountChangeListener(true); // 重新注册未读监听
                    SGFloatView.getInstance().hideKefuRedPoint();
                    SGLog.i("测试：：退出了客服咨询窗口");
                }

                return null;
            }
        };
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();

        options.statusBarNotificationConfig = config;

        return options;

    }

}
