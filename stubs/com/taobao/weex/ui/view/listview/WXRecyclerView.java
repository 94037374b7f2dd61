// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.view.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.taobao.weex.ui.view.gesture.WXGesture;

public class WXRecyclerView extends RecyclerView {
    private WXGesture gesture;

    public WXRecyclerView(Context context) {
        super(context);
    }

    public void registerGestureListener(WXGesture wxGesture) {
        this.gesture = wxGesture;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (gesture != null) {
            result |= gesture.onTouch(this, event);
        }
        return result;
    }
}
