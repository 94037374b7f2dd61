/*
 * Hosts a WebView page whose title bar is set up from an optional serialized StagesWebTitleMenu
 * extra, which can hide the bar, show a menu link or show a share button. Sharing starts from that
 * button or from page script through the "stages" bridge, and both open ShareDialogFragment. A
 * StagesShareClickEvent then reports the channel to the server, asks the page for a thumbnail URL,
 * downloads it and sends a web page message to WeChat. Share results come back later as a sticky
 * LibShareResultEvent. The lifecycle overrides add NBS tracing calls around the base behaviour and
 * report resume and pause to ActivityTracker.
 */
package cn.prilafen.android.stages.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DeviceUtils
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.event.LibShareResultEvent
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.view.TitleBar
import cn.prilafen.android.lib.base.webview.WebViewActivity
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.dialog.ShareDialogFragment
import cn.prilafen.android.stages.event.StagesShareClickEvent
import cn.prilafen.android.stages.model.ShareSubjectInput
import cn.prilafen.android.stages.util.ActivityTracker
import cn.prilafen.android.stages.util.fetchImage
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@NBSInstrumented
class StagesWebViewActivity : WebViewActivity() {
    /**
     * Returning StagesWebTitleView here is what lets parseIntent cast mTitleView and call
     * getMenuTextView.
     */
    override fun getTitleView(): TitleBar {
        return StagesWebTitleView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.getName())
        super.onCreate(savedInstanceState)
        // 设置面头
        parseIntent(null)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This also passes null, so the menu and share setup is reapplied from getIntent() rather
        // than from the intent argument.
        parseIntent(null)
    }

    override fun initHeaderView() {
        super.initHeaderView()
        // 设置自定义的标题栏

        // 优先fix标题
        intent?.let {
            // The extra is optional; without it the bar keeps its default look.
            val titleMenu = it.getSerializableExtra(titleMenuKey)
            if (titleMenu != null){
                titleMenu as StagesWebTitleMenu
                if (titleMenu.hideTitle) {
                    // hideTitle hides the whole mTitleFl container, not just the title text.
                    mTitleFl?.visibility = View.GONE
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface")
    override fun initContentView() {
        super.initContentView()
        // Exposes JsBridge to page script as the global object stages, so the page can call
        // stages.showShareDialog() and stages.finishWebPage().
        webView.addJavascriptInterface(JsBridge(), "stages")
    }

    private fun parseIntent(intent: Intent?) {
        val aintent = intent ?: getIntent()
        if (aintent != null) {
            val titleMenu = aintent.getSerializableExtra(titleMenuKey)
            if (titleMenu != null) {
                titleMenu as StagesWebTitleMenu
                (mTitleView as StagesWebTitleView).apply {
                    // The menu entry appears only for a non-empty label, and tapping it routes
                    // linkUrl through UrlRouter.
                    if (!TextUtils.isEmpty(titleMenu.menu)) {
                        val menuTextView: TextView = getMenuTextView()
                        menuTextView.visibility = View.VISIBLE
                        menuTextView.text = titleMenu.menu
                        menuTextView.setOnClickListener {
                            UrlRouter.open(this@StagesWebViewActivity, titleMenu.linkUrl)
                        }
                    }

                    if (titleMenu.hasShare) {
                        // If the layout has no share view, the rest of this block is skipped
                        // instead of failing.
                        val shareView = getShareView() ?: return@apply
                        shareView.visibility = View.VISIBLE
                        shareView.setOnClickListener {
                            ShareDialogFragment().show(supportFragmentManager, "")
                        }
                    }
                }

            }
        }
    }

    @Subscribe
    fun onShareItemClick(event: StagesShareClickEvent) {
        // 微信好友
        if (event.type == 1) {
            submitShareSubject(1)
            // updateShareButton supplies the link to share, which is mUrl with memberId and
            // deviceId appended. The server report is issued before the image lookup starts.
            fetchImageAndShare(SendMessageToWX.Req.WXSceneSession, updateShareButton())
        }
        // 朋友圈
        if (event.type == 2) {
            submitShareSubject(2)
            fetchImageAndShare(SendMessageToWX.Req.WXSceneTimeline, updateShareButton())
        }
    }

    private fun fetchImageAndShare(scene: Int, webpageUrl: String) {
        // evaluateJavascript exists from API 19 onward; older devices share straight away with the
        // default thumbnail.
        if (Build.VERSION.SDK_INT >= 19) {
            // Asks the page's shareImgUrl() function for the thumbnail URL. The callback receives
            // the result JSON-encoded, so a string arrives wrapped in quotes and a missing value
            // arrives as the text null.
            webView.evaluateJavascript("javascript:shareImgUrl()", object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {
                    value.let {
                        if (!it.isNullOrEmpty() && it != "null") {
                            // Strips the JSON quotes, so "\"/img/a.png\"" becomes /img/a.png.
                            val url = it.replace("\"", "")
                            fetchImage(url, object : Callback {
                                override fun onFailure(call: Call?, e: IOException?) {
                                }

                                override fun onResponse(call: Call?, response: Response?) {
                                    if (response != null && response.isSuccessful) {
                                        val bs = response.body()?.bytes()
                                        // 网络回调在子线程
                                        runOnUiThread {
                                            shareToWeChat(scene, webpageUrl, bs)
                                        }
                                    } else {
                                        // An unsuccessful response ends here with no share, and
                                        // closing the body releases the connection.
                                        response?.body()?.close()
                                    }
                                }
                            })
                        } else {
                            shareToWeChat(scene, webpageUrl, null)
                        }
                    }
                }
            })
        } else {
            shareToWeChat(scene, webpageUrl, null)
        }
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun showShareDialog() {
            runOnUiThread {
                ShareDialogFragment().show(supportFragmentManager, "")
            }
        }

        @JavascriptInterface
        fun finishWebPage() {
            finish()
        }
    }

    private fun shareToWeChat(scene: Int, webpageUrl: String, bs: ByteArray?) {
        // A new API handle is created on every share. When WeChat is not installed, the user gets
        // a toast and nothing is sent.
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        val installed = wxApi.isWXAppInstalled
        if (!installed) {
            ToastUtils.show(this, R.string.stages_share_wx_client_error)
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        val webMessage = WXMediaMessage(webpage)
        // The page title becomes the message description, with the app name string as the fallback
        // when the title is empty. The title field uses a fixed string resource.
        val textView = mTitleView.textView
        val title = textView?.text.toString()
        webMessage.description = if (TextUtils.isEmpty(title)) {
            getString(R.string.stages_app_prilafen)
        } else {
            title
        }

        webMessage.title = getString(R.string.stages_share_description)
        // The bundled icon is decoded on every share, but it is only used when the page thumbnail
        // is absent or too large.
        val thumb = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.stages_icon_prilafen)
        // 如果bs为空,说明是官网图片加载失败，或者没有配置官网图片
        // 如果bs大于WX回调的最大限制，采用压缩
        val tmpBs = if (bs == null || bs!!.size >= (1024 * 32 - 768))
            cn.prilafen.android.lib.base.utils.BitmapUtil.toByteArray(thumb, true)
        else
            bs
        webMessage.thumbData = tmpBs

        val request = SendMessageToWX.Req()
        // scene carries the session or timeline constant chosen in onShareItemClick.
        request.transaction = "webPage"
        request.message = webMessage
        request.scene = scene
        wxApi.sendReq(request)
    }

    @Subscribe(sticky = true)
    fun onWXShareResult(event: LibShareResultEvent) {
        // Removing the sticky event keeps the same result from being delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(event)
        // Only result 1 produces feedback; any other value is ignored silently.
        when(event.shareResult) {
            1 -> {
                ToastUtils.show(this, R.string.stages_share_success)
            }
        }
    }

    private fun updateShareButton() : String {
        // Appends memberId and deviceId to mUrl, choosing ? or & depending on whether mUrl already
        // has query parameters. For example, page?x=1 becomes page?x=1&memberId=0&deviceId=... for
        // a logged-out user.
        var tmpUrl = StringBuilder(mUrl)
        val uri = Uri.parse(mUrl)
        val queryParameterNames = uri.queryParameterNames
        if (queryParameterNames.isEmpty()){
            tmpUrl.append("?")
        }else{
            tmpUrl.append("&")
        }
        val memberId = if (TextUtils.isEmpty(LoginFacade.getMemberId())) {
            "0"
        } else {
            LoginFacade.getMemberId()
        }
        tmpUrl.append("memberId=" + memberId)
        tmpUrl.append("&deviceId=" + DeviceUtils.getDeviceId(this))
        return tmpUrl.toString()
    }

    private fun submitShareSubject(channel : Int) {
        val input = ShareSubjectInput()
        input.channel = channel
        val textView = mTitleView.textView
        input.activityName = textView?.text.toString()
        val url = mUrl
        // activityId is the last path segment of a promotion URL, so .../m/promotion/123 gives
        // 123. A non-numeric or empty last segment, or any URL without /m/promotion, gives 0.
        val lastPathSegment = if (!url.isNullOrEmpty() && url.contains("/m/promotion")) {
            url.split("/").last()
        } else {
            ""
        }
        input.activityId = lastPathSegment.toIntOrNull() ?: 0
        // ShareInfoCallback ignores both success and error, so sharing goes ahead whatever this
        // request returns.
        NetClient.request(this, ApiUrls.SHARE_SUBJECT, input, ShareInfoCallback())
    }
    class ShareInfoCallback : NetCallback<Any>() {
        override fun onSuccess(data: Any, isCache: Boolean) {
        }

        override fun onError(error: NetError?) {
        }
    }

    companion object {
        /**
         * Intent extra key under which callers pass the StagesWebTitleMenu; both initHeaderView
         * and parseIntent read it.
         */
        private var titleMenuKey = "titleMenu"
    }

    override fun onResume() {
        // Begin and end instrumentation calls bracket super.onResume(), and ActivityTracker is
        // told of the resume in between. onRestart and onStart use the same bracketing.
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        ActivityTracker.onResume(this)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the ActivityTracker.onResume call in onResume.
        ActivityTracker.onPause(this)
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

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
