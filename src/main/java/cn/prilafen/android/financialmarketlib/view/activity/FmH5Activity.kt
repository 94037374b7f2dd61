/*
 * Shows a web page whose title bar has its back view hidden, and routes link loads. A load of the
 * url in the "h5_url" intent extra stays in this web view, and any other url goes to
 * WebNavigator.open while the load here is cancelled. initData lets the base class set up first.
 * It then installs a client only if a webview exists, and that client also hides the loading image
 * when a page starts (if a config check passes) or finishes. The other lifecycle overrides only
 * wrap their super calls with tracing instrumentation.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import cn.prilafen.android.financialmarketlib.common.util.Logger
import cn.prilafen.android.financialmarketlib.common.widget.webview.FmBaseWebviewActivity
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.lib.base.BaseResources
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

@NBSInstrumented
class FmH5Activity : FmBaseWebviewActivity() {
    override fun initContentView() {
        super.initContentView()
        // backView may be null, and the safe call then leaves the title bar as it is.
        mTitleView.backView?.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        // With no webview there is nothing to attach a client to, so link routing and
        // loading-image hiding never apply on this path.
        if (webview == null) {
            Logger.log("====msg_web", "webview == null")
            return
        }
        webview?.setWebViewClient(object : NBSWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.e("=====msg_webview h5", "shouldOverrideUrlLoading   url: ${url}")
                // The extra is read again on every load. If it is null, no url counts as the start
                // page and every load is handed to the navigator.
                val s = intent.getStringExtra("h5_url")
                // the start page itself loads in place; any other url is handed to the navigator
                if (s != null && url?.equals(s)!!) {
                    return false
                }
                WebNavigator.open(this@FmH5Activity, url)
                // Returning true tells the WebView the url was handled, so the current page stays
                // on screen.
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.e("=====msg_webview", "onPageStarted url: ${url}")
                // The image is hidden as soon as loading begins unless typeDefault equals
                // typeNone. In that case it stays until onPageFinished.
                if (FinancialMarketConfig.typeDefault != FinancialMarketConfig.typeNone) {
                    val loadingView = findViewById<ImageView>(BaseResources.ResourceIds.iv_bg_loading)
                    loadingView?.visibility = View.GONE
                }
            }

            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                Log.e("=====msg_webview", "onPageFinished url: ${url}")
                // The safe call skips hiding when the layout has no view with this id.
                val loadingView = findViewById<ImageView>(BaseResources.ResourceIds.iv_bg_loading)
                loadingView?.visibility = View.GONE
            }
        })
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span, and the end marker comes after it.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The start is reported to the state monitor before super.onStart, and the end marker is
        // recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
