package com.zalneria.qssdk.platform.bean;

/**
 * The player's role, as the game reports it; type is a QsSdkRoleDataType's getType().
 */
public class QsReportUserGameData {
    public int type;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String role_level;

    public String getServer_id() {
        return server_id;
    }

    public String getRole_id() {
        return role_id;
    }
}
