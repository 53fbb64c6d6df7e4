/*
 * A game role's report data, set through public fields and read through getters when role data is
 * submitted.
 */
package com.cyvilin.game.sdk;

public class FSGamePlayerInfo {

    /**
     * HardCoreSDK only logs this value; the tests expect type 1 to stay away from UC and type 2 to
     * reach it.
     */
    public int dataType;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public long roleCreateTime;
    public String serverId;
    public String serverName;

    public int getDataType() {
        return dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
