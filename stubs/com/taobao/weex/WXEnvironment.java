// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex;

/** The engine's environment switches. */
public class WXEnvironment {
    /** Remote debug mode on. */
    public static boolean sRemoteDebugMode;
    /** Remote debug proxy address. */
    public static String sRemoteDebugProxyUrl;

    /** Whether the app is a debuggable build: not here. */
    public static boolean isApkDebugable() {
        return false;
    }
}
