package com.zentavo.mobile.utils;

import android.content.Context;

import com.zentavo.game.sdk.SGUserExtraData;
import com.zentavo.mobile.log.SGLog;
import com.zentavo.sdk.net.model.OrderMesDetail;
import com.zentavo.sdk.net.service.AnalysisService;

public class SGChannels {
    public static SGChannels sgChannels;
    private static AnalysisService analysisService;
    private static Context mContext;

    public static SGChannels getInstance(Context context){
        if(null == sgChannels){
            sgChannels = new SGChannels();
        }
        if(analysisService == null){
            analysisService = new AnalysisService();

        }
        mContext = context;
        return sgChannels;
    }

    /**
     * SDK 是否开启验证功能
     */
    public boolean isOpen(){


        return false;
    }

    /**
     * 渠道 SDK初始化
     */
    public void init(){


    }

    /**
     * 是否上报激活数据
     */
    public void isUploadActive(){
        SGLog.i("渠道：无");

    }
    /**
     * 是否上报注册数据
     */
    public void isUploadReg(){


    }

    /**
     * 是否上报登录数据
     */
    public void isUploadLogin(){


    }

    /**
     * 是否上报充值数据
     * @param orderMesEntity 订单实体类
     */
    public void isUploadPay(OrderMesDetail orderMesEntity){

    }

    public void applicationInit(){
        SGLog.i("无渠道exit");

    }

    public void onResultInit(){


    }

    public void exitGame(){
        SGLog.i("无渠道exit");

    }
    public String getChannel(){
        SGLog.i("getChannel");
        return "";
    }

    /**
     * 渠道 用户数据上报
     */
    public void recordCreateRole(SGUserExtraData data){

    }

    public void recordReg(){

    }

    public void recordLogin(){

    }

    public void recordPay(OrderMesDetail data){

    }

    public void recordOnDestroy(){

    }
    public void recordOnPause(){

    }

    public void firstOpen(){

    }

}
