// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.view.gesture;

import android.content.Context;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.List;

/** Touch handling of a component's view: hands each touch to the listeners added. */
public class WXGesture implements View.OnTouchListener {
    private final WXComponent component;
    private final List<View.OnTouchListener> listeners = new ArrayList<>();

    public WXGesture(WXComponent component, Context context) {
        this.component = component;
    }

    public void addOnTouchListener(View.OnTouchListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean onTouch(View v, android.view.MotionEvent event) {
        boolean handled = false;
        for (View.OnTouchListener listener : listeners) {
            handled |= listener.onTouch(v, event);
        }
        return handled;
    }
}
