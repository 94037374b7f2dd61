// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taobao.weex.adapter.URIAdapter;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/** A page of the engine. The engine can't run here: a render ends in onException, so the app falls back. */
public class WXSDKInstance {
    private final Context context;
    private IWXRenderListener renderListener;

    private static final URIAdapter DEFAULT_URI_ADAPTER = new URIAdapter() {
        @Override
        public Uri rewrite(WXSDKInstance instance, String type, Uri uri) {
            return uri;
        }
    };

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    /** getContext(). */
    public Context w() {
        return context;
    }

    /** Whether the page is rendered and shown; nothing is rendered here. */
    public boolean K() {
        return false;
    }

    /** getContainerView(): the view the page is rendered into; none here. */
    public View T() {
        return null;
    }

    /** getURIAdapter(): URLs are kept as they are. */
    public URIAdapter A() {
        return DEFAULT_URI_ADAPTER;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        reportNotRendered();
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        reportNotRendered();
    }

    /** Ends the page; nothing is held here. */
    public void destroy() {
        renderListener = null;
    }

    /** fireGlobalEventCallback(eventName, params): no JS runtime receives it here. */
    public void a(String eventName, Map<String, Object> params) {
    }

    private void reportNotRendered() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) {
                    renderListener.onException(WXSDKInstance.this,
                            WXErrorCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getErrorCode(),
                            "weex engine not available");
                }
            }
        });
    }
}
