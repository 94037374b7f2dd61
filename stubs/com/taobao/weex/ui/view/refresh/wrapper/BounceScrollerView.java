// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.view.refresh.wrapper;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/** The scroller's view: a frame around the inner scroll view. */
public class BounceScrollerView extends FrameLayout {
    private final ScrollView innerView;

    public BounceScrollerView(Context context) {
        super(context);
        innerView = new ScrollView(context);
        addView(innerView);
    }

    public ScrollView getInnerView() {
        return innerView;
    }
}
