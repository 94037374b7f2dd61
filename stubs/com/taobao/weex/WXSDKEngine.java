// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

public class WXSDKEngine {
    /** No JS runs here to call the module. */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        return true;
    }

    /** No page is rendered here to use the component. */
    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        return true;
    }

    /** Restarts the JS framework; nothing runs here. */
    public static void reload() {
    }
}
