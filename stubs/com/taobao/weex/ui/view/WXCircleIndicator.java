// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class WXCircleIndicator extends FrameLayout {
    public WXCircleIndicator(Context context) {
        super(context);
    }
}
