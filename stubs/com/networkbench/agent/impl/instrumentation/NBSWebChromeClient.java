// Stand-in for the Tingyun APM agent (not served): calls pass through unchanged; trace hooks do nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {
    public static void initJSMonitor(WebView webView, int progress) {
    }
}
