package cn.prilafen.android.nereus;

import android.content.Context;

/**
 * Settings of the offline H5 package module. The app calls init once at start, before
 * UpdateTrigger.checkUpdate and before any WebView asks CacheConfig for a cached response.
 */
public class NereusHelper {

    private static Context sContext;
    private static String sDescriptionHost;
    private static boolean sDebug;

    /**
     * @param descriptionHost base url of the package description service, ending with "/";
     *                        empty picks the default host
     */
    public static void init(Context context, String descriptionHost, boolean debug) {
        sContext = context == null ? null : context.getApplicationContext();
        sDescriptionHost = descriptionHost;
        sDebug = debug;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static String getDescriptionHost() {
        return sDescriptionHost;
    }
}
