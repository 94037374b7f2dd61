// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
