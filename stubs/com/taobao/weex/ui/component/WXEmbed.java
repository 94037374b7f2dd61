// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

/** A component that shows another page inside the current one; nothing is loaded here. */
public class WXEmbed extends WXVContainer<FrameLayout> implements NestedContainer {
    protected WXSDKInstance mNestedInstance;

    public WXEmbed(WXSDKInstance instance, WXVContainer parent, String type, boolean lazy,
            BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXEmbed(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void setOnNestEventListener(OnNestedInstanceEventListener listener) {
    }

    /** The nested page can't be fetched or run here. */
    public void loadContent() {
    }

    @Override
    public void reload() {
        loadContent();
    }
}
