/*
 * Shows an H5 page whose address comes from the "h5_url" extra, and closes itself when a bill load
 * succeeds. It subscribes to the event bus in onCreate and unsubscribes at the start of onDestroy,
 * before the WebView is detached and destroyed.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.lib.base.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BmAdvertisementActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; together they keep the bus from
        // delivering LoadBillEvent to a destroyed page.
        EventBus.getDefault().register(BmAdvertisementActivity.this);
        url = getIntent().getStringExtra("h5_url");
        loadPage();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes first so that no event reaches onEvent while the WebView is being torn
        // down.
        EventBus.getDefault().unregister(BmAdvertisementActivity.this);
        // Detach and release the WebView before the activity goes away
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Same order as BkWebActivity: detach, stop loading, disable JavaScript, clear, then
            // destroy.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LoadBillEvent event) {
        // Close once a bill has been loaded successfully
        if (event.isSuccess()) {
            finish();
        }
    }
}
