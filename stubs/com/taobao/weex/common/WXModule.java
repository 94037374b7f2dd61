// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** A native module that JS calls by name; the instance's activity lifecycle reaches it. */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }
}
