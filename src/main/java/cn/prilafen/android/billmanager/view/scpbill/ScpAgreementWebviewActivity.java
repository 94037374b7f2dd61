package cn.prilafen.android.billmanager.view.scpbill;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.webview.WebViewActivity;

/**
 * 扫码付分期协议：展示 intent 中 "h5_html_str" 的协议 HTML
 */
public class ScpAgreementWebviewActivity extends WebViewActivity {

    @Override
    protected void loadPage() {
        String html = getIntent().getStringExtra("h5_html_str");
        if (webView == null || TextUtils.isEmpty(html)) {
            return;
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
