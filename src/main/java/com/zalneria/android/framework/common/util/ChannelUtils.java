package com.zalneria.android.framework.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelUtils {
    /**
     * The promote (channel) id that the installed package carries in its manifest meta-data.
     */
    public static String getAdChannelId(Context context) {
        return getMetaData(context, "QS_PROMOTE_ID");
    }

    /**
     * A manifest meta-data value of the installed package as text; empty when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
