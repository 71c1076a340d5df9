/*
 * Wraps a private SharedPreferences file by name, opened through the context that
 * ResourceIdUtil.init stored, so it can be created only after init. Each getInstance returns a new
 * wrapper, and put writes asynchronously through apply.
 */
package com.zalneria.android.framework.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the app that ResourceIdUtil.init was given.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = ResourceIdUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
