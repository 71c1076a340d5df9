package com.zalneria.qssdk.base;

import com.zalneria.qssdk.platform.imp.PlatformTmp;

/**
 * A platform module: the SDK's own, or a channel's.
 */
public abstract class QSBaseModule implements PlatformTmp {
    public abstract String getVersion();
}
