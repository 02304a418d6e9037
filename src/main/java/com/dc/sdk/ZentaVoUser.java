/*
 * Maps DCUserAdapter's user operations onto the shared ZentaVoSDK. Construction runs its initSDK,
 * and login, logout, exit and submitExtraData each forward to the method of the same name.
 */
package com.dc.sdk;

import android.app.Activity;

import com.dc.sdk.utils.Arrays;

//ZentaVoUser继承DCUserAdapter
public class ZentaVoUser extends DCUserAdapter {
    //声明支持的方法列表
    private String[] supportedMethods = {
            "login",
            "exit",
            "submitExtraData",
            "logout",
            "isSupportMethod"
    };

    public ZentaVoUser(Activity context){
        //调用ShiGuangSDK的初始化方法
        ZentaVoSDK.getInstance().initSDK();
    }

    @Override
    public void login(){
        //调用ShiGuangSDK登录
        ZentaVoSDK.getInstance().login();
    }

    @Override
    public void logout(){
        //调用ShiGuangSDK登出
        ZentaVoSDK.getInstance().logout();
    }

    @Override
    public void exit(){
        //调用ShiGuangSDK退出
        ZentaVoSDK.getInstance().exit();
    }

    @Override
    public void submitExtraData(UserExtraData data){
        //提交用户数据
        ZentaVoSDK.getInstance().submitExtraData(data);
    }

    /**
     * Answers from the fixed supportedMethods names; pay is not among them, even though ZentaVoSDK
     * has a pay method.
     */
    @Override
    public boolean isSupportMethod(String methodName){
        //判断该方法是否被支持
        return Arrays.contain(supportedMethods, methodName);
    }
}
