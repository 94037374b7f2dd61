// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.view.gesture;

import android.content.Context;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

/** Touch handling of a component's view; no component view is built here, so no touch arrives. */
public class WXGesture {
    public WXGesture(WXComponent component, Context context) {
    }

    public void addOnTouchListener(View.OnTouchListener listener) {
    }
}
