/*
 * Holds a user's real-name and anti-addiction status values as plain fields. Each field has one
 * setter and one getter, with no checks or logic of their own. No field is derived from or checked
 * against another. Until a setter runs, numbers read as 0, flags as false and the details string
 * as null.
 */
package com.dc.sdk;

public class UserFcmStatusInfo {

    private int usedDuration; //已游戏时长
    private int authenticationStatus; //认证状态
    /**
     * Boolean fields keep the is prefix, but their setters drop it (setLimitInAuthentication,
     * setNeedFcm) while their getters are named isX, following the JavaBean boolean pattern.
     */
    private boolean isLimitInAuthentication; //是否需要限制
    private boolean isLtMinimumAge; //是否低于最低年龄
    private int durationThreshold; //游戏时间阈值
    private int realAge;   //真实年龄
    private boolean isNeedFcm;  //是否需要防沉迷
    private int controlEffect; //限制状态
    private int controlAuthentication; //限制方式
    /**
     * This is the only reference-typed field, so it is the one value that reads as null rather
     * than a zero default until setControlDateDetails is called.
     */
    private String controlDateDetails; //详情信息
    /**
     * Stored as long, unlike the int fields; nothing here fixes a unit or checks that the start
     * comes before the end.
     */
    private long controlStartTime; // 控制开始时间
    private long controlEndTime; // 控制结束时间
    /**
     * Despite the is prefix this is an int, not a boolean, so its accessors are
     * setIsPlayableOnTheDay and getIsPlayableOnTheDay rather than the boolean naming used by the
     * flags above.
     */
    private int isPlayableOnTheDay; //未成年是否可玩
    /**
     * Payment limits are stored exactly as given, with no range or sign check.
     */
    private int singlePaymentLimit; //单次充值限制
    private int monthlyPaymentLimit; //月充值限制
    private boolean isNeedCollectUserActiveData; //是否需要采集用户行为

    public void setControlDateDetails(String controlDateDetails) {
        this.controlDateDetails = controlDateDetails;
    }

    public void setNeedCollectUserActiveData(boolean needCollectUserActiveData) {
        isNeedCollectUserActiveData = needCollectUserActiveData;
    }

    public void setIsPlayableOnTheDay(int isPlayableOnTheDay) {
        this.isPlayableOnTheDay = isPlayableOnTheDay;
    }

    public void setControlEffect(int controlEffect) {
        this.controlEffect = controlEffect;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public void setLimitInAuthentication(boolean limitInAuthentication) {
        isLimitInAuthentication = limitInAuthentication;
    }

    public void setLtMinimumAge(boolean ltMinimumAge) {
        isLtMinimumAge = ltMinimumAge;
    }

    public void setRealAge(int realAge) {
        this.realAge = realAge;
    }

    public void setNeedFcm(boolean needFcm) {
        isNeedFcm = needFcm;
    }

    public void setControlAuthentication(int controlAuthentication) {
        this.controlAuthentication = controlAuthentication;
    }

    public void setDurationThreshold(int durationThreshold) {
        this.durationThreshold = durationThreshold;
    }

    public void setUsedDuration(int usedDuration) {
        this.usedDuration = usedDuration;
    }

    public void setControlStartTime(long controlStartTime) {
        this.controlStartTime = controlStartTime;
    }

    public void setControlEndTime(long controlEndTime) {
        this.controlEndTime = controlEndTime;
    }

    public void setSinglePaymentLimit(int singlePaymentLimit) {
        this.singlePaymentLimit = singlePaymentLimit;
    }

    public void setMonthlyPaymentLimit(int monthlyPaymentLimit) {
        this.monthlyPaymentLimit = monthlyPaymentLimit;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public int getControlAuthentication() {
        return controlAuthentication;
    }

    public String getControlDateDetails() {
        return controlDateDetails;
    }

    public int getControlEffect() {
        return controlEffect;
    }

    public long getControlEndTime() {
        return controlEndTime;
    }

    public long getControlStartTime() {
        return controlStartTime;
    }

    public int getDurationThreshold() {
        return durationThreshold;
    }

    public int getIsPlayableOnTheDay() {
        return isPlayableOnTheDay;
    }

    public int getMonthlyPaymentLimit() {
        return monthlyPaymentLimit;
    }

    public int getRealAge() {
        return realAge;
    }

    public int getSinglePaymentLimit() {
        return singlePaymentLimit;
    }

    public int getUsedDuration() {
        return usedDuration;
    }

    public boolean isLimitInAuthentication() {
        return isLimitInAuthentication;
    }

    public boolean isLtMinimumAge() {
        return isLtMinimumAge;
    }

    public boolean isNeedCollectUserActiveData() {
        return isNeedCollectUserActiveData;
    }

    public boolean isNeedFcm() {
        return isNeedFcm;
    }
}
