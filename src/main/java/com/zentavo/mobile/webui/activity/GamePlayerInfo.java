/*
 * Holds the four role fields an H5 page reports, all strings set one at a time; none is checked or
 * converted here.
 */
package com.zentavo.mobile.webui.activity;

/**
 * Role data that an H5 page reports through playerInfo.
 */
public class GamePlayerInfo {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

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
}
