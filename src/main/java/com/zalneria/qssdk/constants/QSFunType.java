package com.zalneria.qssdk.constants;

/**
 * Which call a module listener report answers.
 */
public class QSFunType {
    public static final int FUN_INIT_TYPE = 1;
    public static final int FUN_LOGIN_TYPE = 2;
    public static final int FUN_LOGOUT_TYPE = 3;
    public static final int FUN_PAY_TYPE = 4;
    public static final int FUN_EXIT_TYPE = 5;
}
