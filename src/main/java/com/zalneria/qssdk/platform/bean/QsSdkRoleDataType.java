/*
 * Gives each role report kind the int that QsReportUserGameData.type carries: 1, 2 or 3.
 */
package com.zalneria.qssdk.platform.bean;

/**
 * The kinds of role report.
 */
public enum QsSdkRoleDataType {
    RoleCreate(1), RoleLogin(2), RoleLevelUp(3);

    private final int type;

    QsSdkRoleDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
