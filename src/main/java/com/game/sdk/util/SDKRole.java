/*
 * Holds the role data the game reports, parsed from JSON or filled by setters, which
 * SDKHelper.submitRoleInfo copies into the platform's UserExtraData. Every key is optional:
 * numbers fall back to fixed defaults or the current time and strings to empty text, so only
 * malformed JSON makes the parsing constructor throw.
 */
package com.game.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKRole {
    /**
     * Passed straight through as UserExtraData's data type; its values come from the caller.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Unix seconds as a long, unlike SDKOrder's string createTime.
     */
    private long createTime;
    private String level;
    private int balance;
    private String vip;
    private String partyId;
    private String partyName;
    /**
     * Defaults to 1 when parsed from JSON but to 0 through the empty constructor.
     */
    private int sex;
    /**
     * Kept as text and defaults to "1" when the JSON omits it.
     */
    private String power;
    private String partyMasterId;
    private String partyMasterName;

    /**
     * Fields stay null or 0 until set, so sex starts at 0 here rather than at the JSON default of
     * 1.
     */
    public SDKRole(){}

    /**
     * Throws JSONException only when the text is not a JSON object, since every key is read with
     * an opt getter.
     */
    public SDKRole(String json) throws  JSONException{
        JSONObject jobject = new JSONObject(json);
        // A missing dataType becomes 0.
        setDataType(jobject.optInt("dataType"));
        setServerId(jobject.optString("serverId"));
        setServerName(jobject.optString("serverName"));
        setRoleId(jobject.optString("roleId"));
        setRoleName(jobject.optString("roleName"));
        // A missing createTime becomes the current time in whole seconds, e.g. 1700000000123 ms
        // gives 1700000000.
        setCreateTime(jobject.optLong("createTime", System.currentTimeMillis()/1000));
        setVip(jobject.optString("vip"));
        setLevel(jobject.optString("level"));
        // An absent or non-numeric balance becomes 0.
        setBalance(jobject.optInt("balance", 0));
        // Party fields, party master fields included, default to an empty string rather than null.
        setPartyId(jobject.optString("partyId", ""));
        setPartyName(jobject.optString("partyName", ""));
        setSex(jobject.optInt("sex", 1));
        setPower(jobject.optString("power", "1"));
        setPartyMasterId(jobject.optString("partyMasterId", ""));
        setPartyMasterName(jobject.optString("partyMasterName", ""));
    }

    public int getBalance() {
        return this.balance;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getDataType() {
        return this.dataType;
    }

    public String getLevel() {
        return this.level;
    }

    public String getPartyId() {
        return this.partyId;
    }

    public String getPartyMasterId() {
        return this.partyMasterId;
    }

    public String getPartyMasterName() {
        return this.partyMasterName;
    }

    public String getPartyName() {
        return this.partyName;
    }

    public String getPower() {
        return this.power;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public int getSex() {
        return this.sex;
    }

    public String getVip() {
        return this.vip;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyMasterId(String partyMasterId) {
        this.partyMasterId = partyMasterId;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
