/*
 * Hosts H5 pages in a WebView fragment and links them to native code: initContentView attaches the
 * BJBridge JavaScript interface and a download handler, initData rewrites the user agent, and the
 * inner chrome and view clients handle navigation, titles, progress and the loading image. On each
 * progress callback the fragment pushes baseInfo, appInfo and eventInfo objects into the page
 * through javascript: URLs. Each of these is guarded so it is set only while still undefined. A
 * picked contact comes back through onActivityResult, is read from the contacts provider and
 * passed to the JavaScript callback whose name FmJavaInterface holds. The page URL travels in the
 * "h5_url" argument, which newInstance writes and getIntentData reads.
 */
package cn.prilafen.android.financialmarketlib.common.widget.webview

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import cn.prilafen.android.financialmarketlib.statistics.StatisticsTracker
import cn.prilafen.android.financialmarketlib.statistics.model.EventInfo2
import cn.prilafen.android.financialmarketlib.common.util.AppUtils
import cn.prilafen.android.financialmarketlib.common.util.Logger
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.lib.base.BaseResources
import cn.prilafen.android.lib.base.common.util.UrlTracker
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.lib.base.webview.BaseNewWebviewFragment
import cn.prilafen.android.lib.base.webview.WebViewUtils

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import org.json.JSONObject

@NBSInstrumented
class FmBaseWebviewFragment : BaseNewWebviewFragment() {
    /**
     * Read by onReceivedTitle; while it is null or empty, each page title is copied to the host
     * activity.
     */
    private var h5Url: String? = null
    /**
     * Emptied by clearCache when the view is destroyed; the star-projected type lets entries be
     * removed but not added through this reference.
     */
    private var cache: HashMap<*, *>? = null

    /**
     * Calls super before configuring mWebview, then hides both scrollbars, attaches the bridge and
     * installs the download handler.
     */
    @Override
    override fun initContentView() {
        super.initContentView()
        mWebview.setHorizontalScrollBarEnabled(false)
        mWebview.setVerticalScrollBarEnabled(false)
        // The cast requires the host to be an FmBaseWebviewActivity, and any other host throws
        // ClassCastException here; page scripts reach the object as window.BJBridge.
        mWebview.addJavascriptInterface(FmJavaInterface((context as FmBaseWebviewActivity)), "BJBridge") // 注入JS方法
        // Every download the page starts goes to an external browsable app via ACTION_VIEW; mime
        // type, length and the other parameters are ignored.
        mWebview.setDownloadListener { url, _, _, _, _ ->
            val mIntent = Intent(Intent.ACTION_VIEW)
            mIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            mIntent.data = Uri.parse(url)
            startActivity(mIntent)
        }
    }

    /**
     * Reads the page URL from the "h5_url" argument written by newInstance; with no arguments,
     * mUrl and mActivity stay unchanged.
     */
    @Override
    override fun getIntentData() {
        arguments?.run {
            mUrl = getString("h5_url")
            mActivity = getActivity()
        }
    }

    /**
     * After super, the user agent is rewritten unless typeDefault equals typeNone, with every
     * "PrilaFen" replaced by "BJXY_" (for example "... Mobile PrilaFen" becomes "... Mobile
     * BJXY_"); any exception is only logged, so page setup continues.
     */
    @Override
    override fun initData() {
        super.initData()
        try {
            if (webview != null) {
                var settings = webview!!.settings
                val useAgent = settings.getUserAgentString()
                Logger.log("====msg_webview", "agent_old: " + useAgent)
                if (FinancialMarketConfig.typeDefault != FinancialMarketConfig.typeNone) {
                    settings.setUserAgentString(
                        useAgent.replace(
                            "PrilaFen",
                            "BJXY_"
                        )
                    )
                }
                // Settings are read again so the log shows the value actually stored after the
                // setter.
                var settings1 = webview!!.settings
                Logger.log("====msg_webview", "agent_new: " + settings1.userAgentString)
            }
        } catch (e: Exception) {
            Logger.log("====msg_er", " e: " + e)
        }
    }

    @Override
    override fun getWebChromeClient(): WebChromeClient {
        return FmWebChromeClient()
    }

    @Override
    override fun getWebviewClient(): WebViewClient {
        return FmWebViewClient()
    }

    /**
     * Does nothing when there is no WebView or no loaded URL; otherwise it sets mReload, records
     * the current URL with UrlTracker, then reloads.
     */
    @Override
    override fun reloadPage() {
        if (mWebview != null && !TextUtils.isEmpty(mWebview.getUrl())) {
            mReload = true
            UrlTracker.record(mWebview.getUrl())
            mWebview.reload()
        }
    }

    /**
     * Serialises an EventInfo2 built with a null argument and assigns it to
     * window.BJBridge.eventInfo only if the bridge exists and the field is undefined, so repeated
     * calls from onProgressChanged keep the first value; errors are logged and swallowed.
     */
    private fun injectEventInfo() {
        try {
            val ev = EventInfo2<Any?>(null)
            val jsonString = Gson().toJson(ev)
            mWebview.loadUrl("javascript:if(window.BJBridge && typeof window.BJBridge.eventInfo==='undefined'){window.BJBridge.eventInfo=" + jsonString + "}");
        } catch (e: Exception) {
            Logger.log("FmJavaInterface", e.message)
        }
    }

    /**
     * Collects login tokens, phone number, app and device details and configuration values into
     * one JSON object, set once per page as window.BJBridge.appInfo; without a logged-in user, jwt
     * and lmToken are empty strings. The JSON is spliced in as a literal, so the page sees an
     * object, not a string.
     */
    fun injectAppInfo() {
        try {
            val jsonObject = JSONObject()
            val userInfo = FmLoginImpl.getUserInfo()
            jsonObject.put("jwt", if (userInfo == null) "" else userInfo.jwt)
            jsonObject.put("lmToken", if (userInfo == null) "" else userInfo.lmToken)
            jsonObject.put("phoneNumber", LoginFacade.getPhoneNumber())
            jsonObject.put("appVersion", AppUtils.getVersionName(FinancialMarketConfig.getAppContext()))
            jsonObject.put("platform", "android")
            jsonObject.put("deviceId", AppUtils.getDeviceId(FinancialMarketConfig.getAppContext()))
            jsonObject.put("deviceModel", AppUtils.getDeviceModel())
            jsonObject.put("deviceSysVersion", AppUtils.getOsVersion())
            jsonObject.put("source", FinancialMarketConfig.typeDefault)
            jsonObject.put("pValue", FinancialMarketConfig.productCode)
            jsonObject.put("channel", FinancialMarketConfig.getUserId())
            mWebview.loadUrl("javascript:if(window.BJBridge && typeof window.BJBridge.appInfo==='undefined'){window.BJBridge.appInfo=${jsonObject.toString()}}")
        } catch (e: Exception) {
            Logger.log("FmJavaInterface", e.message)
        }
    }

    /**
     * Treats request code 0 with a result intent as a contact pick, and acts only when
     * FmJavaInterface.selectCallbackName is non-empty; other results only reach super.
     */
    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && data != null) {
            var callbackName = FmJavaInterface.selectCallbackName
            if (!TextUtils.isEmpty(callbackName)) {
                val contactData = data.data
                if (contactData != null) {
                    var cursor = queryContact(contactData)
                    // An empty cursor, even after the retries in queryContact, is reported as the
                    // BUG_GET_CONTACT event.
                    if (cursor != null && cursor!!.count == 0) {
                        StatisticsTracker.track("BUG_GET_CONTACT")
                    }
                    if (cursor != null && cursor!!.moveToFirst()) {
                        //获取联系人姓名
                        val displayName = cursor!!.getString(cursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        //是否有手机号
                        val hasPhone = cursor!!.getString(cursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                        // This _ID value selects the rows in the phone query below.
                        val contactId = cursor!!.getString(cursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        var phoneNum = "";
                        // The phone table is queried only when the contact has a number; every row
                        // is read and the last one wins, so a contact with two numbers yields the
                        // second.
                        if (hasPhone.equals("1", ignoreCase = true)){
                            val phones = activity?.contentResolver?.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                                    null, null);
                            while (phones!!.moveToNext()){
                                phoneNum = phones.getString(phones.getColumnIndex("data1"));
                            }
                            phones.close();
                        }
                        var jsonObj = JSONObject();
                        try {
                            jsonObj.put("name", displayName);
                            // Trims leading and trailing characters up to space, then removes
                            // inner spaces and hyphens, so " 555-01 23 " becomes "5550123".
                            jsonObj.put("phone", phoneNum.trim { it <= ' ' }.replace(" ", "").replace("-", ""));
                        } catch (e: java.lang.Exception) {
                            Log.e("", e.message.toString());
                        }
                        // The JSON text is quoted again with JSONObject.quote, so the callback
                        // receives a string it must parse; nothing is called if window has no
                        // function of that name.
                        webview!!.loadUrl("javascript:if(window." + callbackName + "){window." + callbackName + "(" + JSONObject.quote(jsonObj.toString()) + ")};")

                    }
                    // Closed whether or not a row was read.
                    cursor?.close()
                }
            }
        }
    }

    /**
     * Queries the picked URI and, while the cursor has no first row, closes it and queries again
     * up to three more times, so at most four queries run. Returns the last cursor, which may be
     * empty and which the caller closes, or null when a query yields none, such as with no
     * attached activity.
     */
    private fun queryContact(contactData: Uri): Cursor? {
        var cursor: Cursor? = activity?.contentResolver?.query(contactData, null, null, null, null)
        if (cursor != null) {
            var time = 3
            while (cursor != null && !cursor.moveToFirst()) {
                if (time-- > 0) {
                    cursor?.close()
                    cursor = activity?.contentResolver?.query(contactData, null, null, null, null)
                } else {
                    break;
                }
            }
            return cursor;
        }
        return null
    }

    /**
     * Inner so it can use the fragment's h5Url, progress bar and injection methods.
     */
    @NBSInstrumented
    inner class FmWebChromeClient : WebChromeClient() {

        /**
         * The cast assumes the host is an FmBaseWebviewActivity.
         */
        @Override
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (TextUtils.isEmpty(h5Url)) {
                (getActivity() as FmBaseWebviewActivity).updateTitle(title)
            }
        }

        /**
         * Runs on every progress update, so the scripts run many times per load, and their
         * undefined checks keep the first assignment. baseInfo (on BFBridge) and appInfo are
         * injected only when WebViewUtils.shouldInject accepts the URL, but eventInfo is injected
         * for every URL.
         */
        @Override
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            println("onProgressChanged----" + view?.url + " ---- " + newProgress)
            Log.e("=====msg_webview", "onProgressChanged   url: " + view?.url)
            view?.run {
                //向jsbridge注入基础信息
                if (WebViewUtils.shouldInject("", url, 2)) {
                    loadUrl("javascript:if(window.BFBridge && typeof window.BFBridge.baseInfo==='undefined'){window.BFBridge.baseInfo=" + BaseUtils.getBaseParamsJson() + "}");

                }
            }
            view?.run {
                if (WebViewUtils.shouldInject("", url, 2)) {
                    injectAppInfo();
                }
                injectEventInfo()
            }
            // Progress from 0 to 99 shows the bar with that value, and anything else hides it (45
            // shows, 100 hides); super runs only when a progress bar exists.
            if (hasProgressBar()) {
                if (newProgress >= 0 && newProgress < 100) {
                    mProgressBar!!.setVisibility(View.VISIBLE)
                    mProgressBar!!.setProgress(newProgress)
                } else {
                    mProgressBar!!.setVisibility(View.GONE)
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        /**
         * If the hit test has extra data, such as a tapped link URL, that URL opens in a new
         * FmBaseWebviewActivity. Otherwise a fresh WebView is returned through the transport
         * message; its client opens every URL the new window tries to load in a new
         * FmBaseWebviewActivity instead. Returns true in both cases.
         */
        @Override
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            val result = view?.getHitTestResult()
            val data = result?.getExtra()
            if (TextUtils.isEmpty(data)) {
                val mWebView = WebView(view!!.getContext())
                NBSWebLoadInstrument.setWebViewClient(mWebView, object : NBSWebViewClient() {
                    @Override
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val intent = Intent(mActivity, FmBaseWebviewActivity().javaClass)
                        val bundle = Bundle()
                        bundle.putString("h5_url", url)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        return true
                    }
                })
                mWebView.setWebChromeClient(getWebChromeClient())
                // The transport must hold the new WebView before sendToTarget returns it to the
                // opener.
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = mWebView
                resultMsg.sendToTarget()
            } else {
                val intent = Intent(mActivity, FmBaseWebviewActivity().javaClass)
                val bundle = Bundle()
                bundle.putString("h5_url", data)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            return true
        }
    }

    /**
     * Leaves URLs starting with "http" (which includes https) to default handling; any other
     * scheme goes to WebNavigator, and if that declines, to an implicit intent.
     */
    @NBSInstrumented
    inner class FmWebViewClient : NBSWebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.e("=====msg_webview ffbase", "shouldOverrideUrlLoading   url: " + url)
            if (url?.startsWith("http")!!) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            val context = getContext()
            if (!WebNavigator.navigate(context, url)) {
                var intent = Intent()
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Failures such as no matching app are ignored, and true is still returned, so the
                // WebView never loads the URL itself.
                try {
                    intent.data = Uri.parse(url)
                    context!!.startActivity(intent)
                } catch (e: Exception) {
                }
            }
            return true
        }

        /**
         * Hides the host activity's loading image as soon as a page starts, unless typeDefault
         * equals typeNone.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            println("onPageStarted--" + url)
            Log.e("=====msg_webview", "onPageStarted   url: " + url)
            if (FinancialMarketConfig.typeDefault != FinancialMarketConfig.typeNone) {
                var view = (getActivity() as FmBaseWebviewActivity).findViewById<ImageView>(BaseResources.ResourceIds.iv_bg_loading)
                view?.setVisibility(View.GONE)
            }

        }

        /**
         * Hides the loading image in every configuration and dismisses the progress dialog.
         */
        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            Log.e("=====msg_webview", "onPageFinished   url: " + url)
            (getActivity() as FmBaseWebviewActivity).findViewById<ImageView>(BaseResources.ResourceIds.iv_bg_loading)?.setVisibility(View.GONE)
            dismissProgressDialog()
        }

    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * Empties cache once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object FragmentFactory {
        /**
         * 利用FragmentFactory通过Bundle传递参数
         * @param h5Url     url
         *
         * @return fragment
         */
        fun newInstance(h5Url: String): FmBaseWebviewFragment? {
            // Writes the URL under "h5_url", the key getIntentData reads; despite the nullable
            // return type, a fragment is always returned.
            val fragment = FmBaseWebviewFragment()
            val bundle = Bundle()
            bundle.putString("h5_url", h5Url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
