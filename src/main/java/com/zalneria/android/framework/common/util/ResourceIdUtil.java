package com.zalneria.android.framework.common.util;

import android.content.Context;

/**
 * Finds resources by name in the app's package, so the SDK runs inside whichever game carries it.
 * The app context is handed over once, at init.
 */
public class ResourceIdUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    static Context getContext() {
        return sContext;
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawable(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getString(String name) {
        return getIdentifier(name, "string");
    }

    private static int getIdentifier(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}
