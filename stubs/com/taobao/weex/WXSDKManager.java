// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex;

import java.util.Map;

/** The engine's manager. */
public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    /** No JS runtime receives the event here. */
    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
    }
}
