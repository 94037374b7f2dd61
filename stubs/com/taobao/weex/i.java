// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex;

import java.util.Map;

/** The engine's manager (WXSDKManager; obfuscated name i). */
public class i {
    private static final i INSTANCE = new i();

    /** getInstance(). */
    public static i d() {
        return INSTANCE;
    }

    /** fireEvent(instanceId, ref, type, params, domChanges): no JS runtime receives it here. */
    public void a(String instanceId, String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
    }
}
