// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXEvent;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.gesture.WXGestureType;

import java.util.Map;

/** A native view the engine builds for a JS element; here only what the subclasses use of it. */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXEvent events = new WXEvent();

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this.instance = instance;
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    protected abstract T initComponentHostView(Context context);

    protected void onHostViewInitialized(T host) {
    }

    protected void onFinishLayout() {
    }

    /** No view is built here. */
    public T getHostView() {
        return null;
    }

    public View getRealView() {
        return null;
    }

    public Context getContext() {
        return instance == null ? null : instance.w();
    }

    public String getInstanceId() {
        return null;
    }

    public String getRef() {
        return null;
    }

    public Map<String, Object> getAttrs() {
        return null;
    }

    public WXEvent getEvents() {
        return events;
    }

    public void addEvent(String type) {
        if (type != null && !events.contains(type)) {
            events.add(type);
        }
    }

    public boolean containsGesture(WXGestureType wxGestureType) {
        return events.contains(wxGestureType.toString());
    }

    /** No JS runtime receives events here. */
    public void fireEvent(String type) {
    }

    public void fireEvent(String type, Map<String, Object> params) {
    }

    protected boolean setProperty(String key, Object param) {
        return false;
    }

    public void registerActivityStateListener() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void destroy() {
    }
}
