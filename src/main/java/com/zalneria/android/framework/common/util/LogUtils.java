/*
 * Debug logging that puts every message under one fixed tag.
 */
package com.zalneria.android.framework.common.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "QsSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
