/*
 * Mutable bean describing a game role, filled by the game and passed to the channel's
 * commitGameRole or to UpdateGameRoleTask. UpdateGameRoleTask sends only the server and role ids
 * and names, the level and the upload type. Fighting capacity, balance and creation time reach
 * only code that reads them directly. Unset strings stay null and numbers stay zero.
 */
package com.daldara.game.sdk.data.bean;

/**
 * 上报的游戏角色信息
 */
public class GameRoleInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Kept as a string and sent unchanged as role_level, so no numeric check happens here.
     */
    private String roleLevel;
    /**
     * 战力
     */
    private String fightingCapacity;
    /**
     * 上报类型：3 创建角色，6、7 不上报渠道，其他为角色升级
     */
    private int uploadType;
    /**
     * 游戏币余额
     */
    private long balance;
    /**
     * 角色创建时间（秒）
     */
    private long roleCTime;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getFightingCapacity() {
        return fightingCapacity;
    }

    public void setFightingCapacity(String fightingCapacity) {
        this.fightingCapacity = fightingCapacity;
    }

    public int getUploadType() {
        return uploadType;
    }

    /**
     * Sent as decimal text in upload_type, e.g. 3 becomes "3", and stays 0 when never set.
     */
    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    @Override
    public String toString() {
        // Includes every field, including balance and creation time, for logging.
        return "GameRoleInfo{serverId='" + serverId + "', serverName='" + serverName + "', roleId='" + roleId
                + "', roleName='" + roleName + "', roleLevel='" + roleLevel + "', fightingCapacity='" + fightingCapacity
                + "', uploadType=" + uploadType + ", balance=" + balance + ", roleCTime=" + roleCTime + "}";
    }
}
