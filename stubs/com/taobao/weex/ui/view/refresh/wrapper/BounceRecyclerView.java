// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.view.refresh.wrapper;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.ui.view.listview.WXRecyclerView;

/** The list's view: a frame around the inner recycler view. */
public class BounceRecyclerView extends FrameLayout {
    private final WXRecyclerView innerView;

    public BounceRecyclerView(Context context) {
        super(context);
        innerView = new WXRecyclerView(context);
        addView(innerView);
    }

    public WXRecyclerView getInnerView() {
        return innerView;
    }
}
