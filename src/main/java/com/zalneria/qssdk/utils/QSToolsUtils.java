package com.zalneria.qssdk.utils;

import android.content.Context;

import com.zalneria.android.framework.common.util.ChannelUtils;

public class QSToolsUtils {
    /**
     * The cloud promote id that the installed package carries in its manifest meta-data.
     */
    public static String getCloudPromoteId(Context context) {
        return ChannelUtils.getMetaData(context, "QS_CLOUD_PROMOTE_ID");
    }
}
