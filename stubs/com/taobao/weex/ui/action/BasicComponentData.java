// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

/** What the JS side declared for a component: its ref, type and attributes. */
public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;
    private final Map<String, Object> attrs = new HashMap<>();

    public BasicComponentData(String ref, String componentType) {
        this.mRef = ref;
        this.mComponentType = componentType;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
