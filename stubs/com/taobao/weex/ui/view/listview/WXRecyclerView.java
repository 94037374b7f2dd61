// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.view.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.taobao.weex.ui.view.gesture.WXGesture;

public class WXRecyclerView extends RecyclerView {
    public WXRecyclerView(Context context) {
        super(context);
    }

    public void registerGestureListener(WXGesture wxGesture) {
    }
}
