package com.zalneria.qssdk.constants;

public class QSContant {
    /**
     * Name of the preference file and key of the first-open flag: true until the player agrees.
     */
    public static final String QS_FIRST_OPEN_AGREEMENT = "qs_first_open_agreement";
}
