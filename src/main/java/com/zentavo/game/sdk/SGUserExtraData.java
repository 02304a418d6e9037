/*
 * Carries a snapshot of the player's role, server, guild and profession details. The game fills it
 * through the setters and readers take it back through the getters. dataType marks which event the
 * snapshot belongs to. The class stores values only, with no validation or conversion, and
 * toString prints every field for logging.
 */
package com.zentavo.game.sdk;

public class SGUserExtraData {
    
	/**
	 * Defaults to 0 when unset, which matches none of the codes 1, 2 or 3 listed here.
	 */
	private int dataType;// 1，登录，进入游戏选择界面，创建角色；2，等级提升；3，角色退出
	private String roleID;// 用户角色ID
	private String roleName;// 用户角色名称
	/**
	 * Stored as a String here, while SGPayParams keeps roleLevel as an int, so a caller moving
	 * values between the two must convert.
	 */
	private String roleLevel;// 用户角色等级
	/**
	 * Expected in seconds; a millisecond value has 13 digits instead of 10 and is stored as given,
	 * without a check.
	 */
	private long roleCreateTime;// 角色创建时间(时间戳10位)
	private String serverID;// 用户所在游戏区服ID
	private String serverName;// 用户所在游戏区服名称
	/**
	 * A String with no numeric check, so any text, including an empty one, is stored unchanged.
	 */
	private String moneyNum;// 用户剩余金额（充值货币，道具货币）
	private String guildId;// 工会ID
	private String guildName;// 工会名称
	private String guildLevel;// 工会等级
	private String guildLeader;// 工会会长
	private int professionid;
	private String profession;
	private String gender;
	/**
	 * Its setter documents this field as the faction (阵营) ID, and professionrolename as the
	 * faction name.
	 */
	private int professionroleid;
	private String professionrolename;
	/**
	 * A long, so power values above the int range are kept without overflow.
	 */
	private long power;
	/**
	 * An int here, while SGPayParams keeps vip as a String.
	 */
	private int vip;
	private int guildroleid;
	private String guildrolename;
	/**
	 * Free-form text; the class never parses it.
	 */
	private String extension;

	/**
	 * Setters simply overwrite the field, so setting a value again keeps only the last one.
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setGuildroleid(int guildroleid) {
		this.guildroleid = guildroleid;
	}

	public void setGuildrolename(String guildrolename) {
		this.guildrolename = guildrolename;
	}

	/**
	 * 用户数据类型：1，登录，进入游戏选择界面，创建角色；2，等级提升；3，角色退出
	 * @param dataType 用户数据类型：
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	/**
	 * 用户当前角色ID
	 * @param roleID 用户当前角色ID
	 */
	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	/**
	 * 用户当前角色名称
	 * @param roleName 用户当前角色名称
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * 用户当前角色等级
	 * @param roleLevel 用户当前角色等级
	 */
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	/**
	 * 当前角色创建时间(秒级时间戳10位)
	 * @param roleCreateTime 当前角色创建时间(秒级时间戳10位)
	 */
	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	/**
	 * 用户当前所在区服ID
	 * @param serverID 用户当前所在区服ID
	 */
	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	/**
	 * 用户当前所在区服名称
	 * @param serverName 用户当前所在区服名称
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * 用户当前剩余金额，充值货币，道具货币
	 * @param moneyNum 用户当前剩余金额，充值货币，道具货币
	 */
	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	/**
	 * 当前角色公会ID
	 * @param guildId 当前角色公会ID
	 */
	public void setGuildId(String guildId) {
		this.guildId = guildId;
	}

	/**
	 * 当前角色公会名称 
	 * @param guildName 当前角色公会名称
	 */
	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}

	/**
	 * 当前角色公会等级
	 * @param guildLevel 当前角色公会等级
	 */
	public void setGuildLevel(String guildLevel) {
		this.guildLevel = guildLevel;
	}

	/**
	 * 当前角色公会会长
	 * @param guildLeader 当前角色公会会长
	 */
	public void setGuildLeader(String guildLeader) {
		this.guildLeader = guildLeader;
	}

	/**
	 * 当前角色的战斗力
	 * @param power 当前角色的战斗力
	 */
	public void setPower(long power) {
		this.power = power;
	}

	/**
	 * 当前角色职业ID
	 * @param professionid 当前角色职业ID
	 */
	public void setProfessionid(int professionid) {
		this.professionid = professionid;
	}

	/**
	 * 当前角色职业名称
	 * @param profession 当前角色职业名称
	 */
	public void setProfession(String profession) {
		this.profession = profession;
	}

	/**
	 * 当前角色性别（f，m 女，男）
	 * @param gender 当前角色性别（f，m）
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * 当前角色所属阵营ID
	 * @param professionroleid 当前角色所属阵营ID
	 */
	public void setProfessionroleid(int professionroleid) {
		this.professionroleid = professionroleid;
	}

	/**
	 * 当前角色所属阵营名称
	 * @param professionrolename 当前角色所属阵营名称
	 */
	public void setProfessionrolename(String professionrolename) {
		this.professionrolename = professionrolename;
	}

	/**
	 * 当前用户VIP等级
	 * @param vip 当前用户VIP等级
	 */
	public void setVip(int vip) {
		this.vip = vip;
	}

	/**
	 * The getters return the stored values as set, with null for unset Strings and 0 for unset
	 * numbers.
	 */
	public int getDataType() {
		return dataType;
	}
	
	public String getExtension() {
		return extension;
	}

	public String getGender() {
		return gender;
	}

	public String getGuildId() {
		return guildId;
	}

	public String getGuildLeader() {
		return guildLeader;
	}

	public String getGuildLevel() {
		return guildLevel;
	}

	public String getGuildName() {
		return guildName;
	}

	public int getGuildroleid() {
		return guildroleid;
	}

	public String getGuildrolename() {
		return guildrolename;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public long getPower() {
		return power;
	}

	public String getProfession() {
		return profession;
	}

	public int getProfessionid() {
		return professionid;
	}

	public int getProfessionroleid() {
		return professionroleid;
	}

	public String getProfessionrolename() {
		return professionrolename;
	}

	/**
	 * Returns the value in whatever unit the caller stored; nothing here converts it.
	 */
	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public int getVip() {
		return vip;
	}

	@Override
	public String toString() {
		// A fresh object prints "SGUserExtraData [dataType=0, roleID=null, …". Unset Strings show
		// as null and unset numbers as 0, and extension is printed before guildrolename, not in
		// declaration order.
		return "SGUserExtraData [dataType=" + dataType + ", roleID=" + roleID + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", roleCreateTime=" + roleCreateTime + ", serverID=" + serverID
				+ ", serverName=" + serverName + ", moneyNum=" + moneyNum
				+ ", guildId=" + guildId + ", guildName=" + guildName + ", guildLevel=" + guildLevel + ", guildLeader="+guildLeader+", professionid=" + professionid
				+ ", profession=" + profession + ", gender=" + gender + ", professionroleid=" + professionroleid
				+ ", professionrolename=" + professionrolename + ", power=" + power + ", vip=" + vip+", guildroleid="
				+ guildroleid+",extension=" + extension + ", guildrolename=" + guildrolename + "]";
	}

}
