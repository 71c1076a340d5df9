package com.zalneria.qssdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class QSDeviceUtils {
    /**
     * Maker, model and Android version of the device.
     */
    public static String getDeviceInfo(Activity activity) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }

    /**
     * Before the player agrees (first open) no device identifier is read: a random id stands in.
     * After that, the device's ANDROID_ID.
     */
    public static String getDeviceId(Activity activity, boolean firstOpen) {
        if (firstOpen) {
            return UUID.randomUUID().toString();
        }
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The game's version name and the module's version.
     */
    public static String getAppInfoVer(Activity activity, String version) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName + "|" + version;
        } catch (PackageManager.NameNotFoundException e) {
            return version;
        }
    }
}
