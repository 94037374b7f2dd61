// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.component;

import com.taobao.weex.WXSDKInstance;

/** A component that holds a nested page (another instance). */
public interface NestedContainer {
    void setOnNestEventListener(OnNestedInstanceEventListener listener);

    void reload();

    interface OnNestedInstanceEventListener {
        void onException(NestedContainer container, String errorCode, String errorMessage);

        boolean onPreCreate(NestedContainer container, String url);

        String transformUrl(String url);

        void onCreated(NestedContainer container, WXSDKInstance instance);
    }
}
