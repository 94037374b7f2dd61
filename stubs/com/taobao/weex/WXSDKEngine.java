// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<>();

    /** Keeps the module under its JS name; no JS runs here to call it. */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    /** Keeps the component under its element name; no page is rendered here to use it. */
    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        COMPONENTS.put(type, componentClass);
        return true;
    }

    /** Restarts the JS framework; nothing runs here. */
    public static void reload() {
    }
}
