/*
 * Hosts a page in the shared WebView activity and gives it a custom title bar whose all-bill
 * button opens the bill settings page. The page controls that button's visibility through a
 * JavaScript bridge registered as "BFBridge". The bridge parses a JSON description, turns its type
 * into a View visibility and posts that through a handler, because bridge calls run on a WebView
 * thread while views must change on the UI thread. The handler is built with the activity as its
 * weak reference and is emptied and dropped in onDestroy. Lifecycle overrides add tracing around
 * the superclass calls.
 */
package cn.prilafen.android.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.webview.WebViewActivity;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.model.NavigationRightButton;
import cn.prilafen.android.user.util.WeakActivityHandler;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SCPBillWebViewActivity extends WebViewActivity {
    private TextView allBillView;

    @Override
    protected cn.prilafen.android.lib.base.view.TitleView getTitleView() {
        // The returned bar's attachTo sets allBillView, which must happen before the bridge can
        // change its visibility.
        return new TitleBar(this);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initContentView() {
        super.initContentView();
        // Exposes JsBridge to page scripts as the global BFBridge, and only methods annotated
        // @JavascriptInterface are callable from JavaScript.
        webView.addJavascriptInterface(new JsBridge(), "BFBridge");
    }

    /**
     * Built as the activity is constructed, so its Handler is bound to the thread creating the
     * activity; onDestroy sets it to null.
     */
    private ActivityHandler handler2 = new ActivityHandler(this);

    /**
     * Being static, it holds no implicit outer-instance reference, and the activity reaches it
     * only through the superclass constructor.
     */
    private static final class ActivityHandler extends WeakActivityHandler<SCPBillWebViewActivity> {

        public ActivityHandler(SCPBillWebViewActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(SCPBillWebViewActivity reference, Message msg) {
            if (msg != null) {
                // msg.what is View.GONE or View.VISIBLE, as chosen by the bridge.
                reference.setAllBillVisibility(msg.what);
            }

        }
    }

    private final class JsBridge {
        @JavascriptInterface
        public void setNavigationRightButton(String json) {
            Logger.debug("BFBridge", json);

            // Null or empty JSON is ignored, and visibility stays unchanged.
            if (!TextUtils.isEmpty(json)) {
                try {
                    NavigationRightButton btn = JsonUtils.fromJson(json, NavigationRightButton.class);
                    if (btn != null) {
                        // A parsed type of 0 gives View.GONE, and any other value, for example 1,
                        // gives View.VISIBLE.
                        Message msg = handler2.obtainMessage();
                        // what carries the visibility of the all-bill button
                        msg.what = btn.type == 0 ? View.GONE : View.VISIBLE;
                        // Queues the message on the handler's thread, so setAllBillVisibility runs
                        // there rather than on the bridge thread.
                        msg.sendToTarget();
                    }
                } catch (RuntimeException e) {
                    // Parse failures are logged and dropped, and no message is sent.
                    Logger.error("BFBridge", e.getMessage());
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler2 != null) {
            // Passing null removes every pending message, so a queued visibility change cannot
            // touch views after destruction.
            handler2.removeCallbacksAndMessages(null);
            handler2 = null;
        }
    }

    private void setAllBillVisibility(int visibility) {
        // Reached only through ActivityHandler.
        allBillView.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * attachTo must run before any getter, because every lookup goes through titleBarView.
     */
    public class TitleBar implements cn.prilafen.android.lib.base.view.TitleView {
        private Context context;
        private View titleBarView;

        public TitleBar(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public void attachTo(ViewGroup parent) {
            // With a non-null parent, View.inflate attaches the layout to parent and returns
            // parent, so titleBarView is the parent and later lookups search all of it.
            titleBarView = View.inflate(context, UserResources.Layout.user_bill_webview_title_bar, parent);

            // Stored in the activity field so that setAllBillVisibility can reach the button.
            allBillView = (TextView) titleBarView.findViewById(UserResources.Id.tv_all_bill);
            allBillView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UrlRouter.open(context, H5Pages.billSettingPage.getUrl());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        @NonNull
        public View getView() {
            // The header, title, back and close views use ids from the base library's layout, so
            // the included bar must define them.
            return titleBarView.findViewById(BaseResources.ResourceIds.LibWeb_rl_header);
        }

        @Override
        @NonNull
        public TextView getTextView() {
            return (TextView) titleBarView.findViewById(BaseResources.ResourceIds.LibWeb_tv_header_title);
        }

        @Override
        @NonNull
        public View getBackView() {
            return titleBarView.findViewById(BaseResources.ResourceIds.LibWeb_iv_back);
        }

        @Override
        @NonNull
        public View getRefreshView() {
            // This bar has no refresh or share view.
            return null;
        }

        @Override
        @Nullable
        public View getShareView() {
            return null;
        }

        @Override
        @Nullable
        public View getCloseView() {
            return titleBarView.findViewById(BaseResources.ResourceIds.LibWeb_tv_close);
        }

        @Override
        @Nullable
        public boolean getFixedTitle() {
            return false;
        }
    }
}
