// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex;

/** The engine's environment switches (WXEnvironment; obfuscated name g in the SDK build the code was written against). */
public class g {
    /** Remote debug mode on (sRemoteDebugMode). */
    public static boolean o;
    /** Remote debug proxy address (sRemoteDebugProxyUrl). */
    public static String q;

    /** Whether the app is a debuggable build (isApkDebugable): not here. */
    public static boolean d() {
        return false;
    }
}
