package com.zentavo.mobile.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zentavo.mobile.log.SGLog;

public class SGDeviceUtil implements IIdentifierListener {

    private SGDeviceUtil.Callback mCallback;
    private SGDeviceUtil.SGDeviceInfo tmpDevicesInfo = new SGDeviceUtil.SGDeviceInfo();
    private long mTimeOut = 0;
    private final Object awaitObject = new Object();
    private boolean initSuccess = false;
    // 结果已到达(在awaitObject锁内读写)，避免先于wait的notify丢失
    private boolean notified = false;
    private final String version = "1.0.25";

    public String getVersion() {
        return version;
    }

    public SGDeviceUtil() {
    }

    public static SGDeviceUtil instance;

    public static SGDeviceUtil getInstance() {
        if (instance == null) {
            instance = new SGDeviceUtil();
        }
        return instance;
    }

    public void init(Context context, Callback callBack) {
        mCallback = callBack;
        if (!initSuccess) {
            try {
                MdidSdkHelper.InitSdk(context, true, this);
            } catch (Exception e) {
                SGLog.e("移动安全联盟初始化失败：："+e.getMessage());
            }
        } else {
            callBack.onResult(tmpDevicesInfo);
        }
    }

    public SGDeviceUtil.SGDeviceInfo initSync(final Context context, long timeOut) {
        if (!initSuccess) {
            mTimeOut = timeOut;
            notified = false;
            ZentaVoThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    MdidSdkHelper.InitSdk(context, true, SGDeviceUtil.this);
                }
            });
            await();
        }
        return tmpDevicesInfo;
    }

    private void await() {
        synchronized (awaitObject) {
            try {
                if (!notified && mTimeOut != 0) {
                    awaitObject.wait(mTimeOut);
                } else if (!notified) {
                    awaitObject.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                notification();
            }
        }
    }

    private void notification() {
        synchronized (awaitObject) {
            notified = true;
            awaitObject.notify();
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            notification();
            return;
        }
        tmpDevicesInfo = new SGDeviceUtil.SGDeviceInfo();
        tmpDevicesInfo.setOAID(_supplier.getOAID());
        tmpDevicesInfo.setAAID(_supplier.getAAID());
        tmpDevicesInfo.setVAID(_supplier.getVAID());
        if (mCallback != null) {
            mCallback.onResult(tmpDevicesInfo);
        }
        notification();
        initSuccess = true;
    }

    public String getAAID() {
        return tmpDevicesInfo.getAAID();
    }

    public String getOAID() {
        return tmpDevicesInfo.getOAID();
    }

    public String getVAID() {
        return tmpDevicesInfo.getVAID();
    }

    public interface Callback {
        public void onResult(SGDeviceUtil.SGDeviceInfo result);
    }

    public class SGDeviceInfo {
        private String OAID = "";
        private String VAID = "";
        private String AAID = "";

        public void setOAID(String _OAID) {
            OAID = _OAID;
        }

        public void setVAID(String _VAID) {
            VAID = _VAID;
        }

        public void setAAID(String _AAID) {
            AAID = _AAID;
        }

        public String getAAID() {
            return AAID;
        }

        public String getOAID() {
            return OAID;
        }

        public String getVAID() {
            return VAID;
        }
    }
}
