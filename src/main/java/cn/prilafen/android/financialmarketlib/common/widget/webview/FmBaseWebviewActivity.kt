/*
 * Hosts a web page in a BFWebviewActivity subclass and bridges it to native contact picking. It
 * lazily creates one FmBaseWebviewFragment for mUrl. Back presses walk the web view's history
 * before leaving the screen. A contact-pick result with request code 0 is read from the contacts
 * provider and passed as JSON to the page callback named by FmJavaInterface.selectCallbackName. If
 * the permission is denied, a dialog can send the user to the app's settings page. The lifecycle
 * overrides wrap each super call in NBS instrumentation calls, ordered around super.
 */
package cn.prilafen.android.financialmarketlib.common.widget.webview

import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.widget.Button
import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.statistics.StatisticsTracker
import cn.prilafen.android.financialmarketlib.common.util.Logger
import cn.prilafen.android.financialmarketlib.common.widget.dialog.ConfirmDialog
import cn.prilafen.android.lib.base.view.ErrorPageView
import cn.prilafen.android.lib.base.view.impl.DefaultErrorPageView
import cn.prilafen.android.lib.base.webview.BFWebviewActivity
import cn.prilafen.android.lib.base.webview.BaseNewWebviewFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import org.json.JSONObject

@NBSInstrumented
open class FmBaseWebviewActivity : BFWebviewActivity() {
    companion object

    /**
     * Cached fragment, created on the first getWebviewFragment call; onActivityResult forwards
     * results to it.
     */
    private var webviewFragment: FmBaseWebviewFragment? = null
    private var closeButton: Button? = null
    /**
     * Title passed in through the "customTitle" extra; read in initData.
     */
    private var titleText: String? = null

    /**
     * Records the current URL and steps back once. If the URL after goBack still equals the
     * recorded one, the history entry was a duplicate. In that case it steps back again, or hands
     * off to super when no earlier entry exists. It returns true whenever the web view handled the
     * step itself.
     */
    override fun interceptGoBack(): Boolean {
        var bFlag = false
        var msg = ""
        if (webview != null && webview.url!= null) {
            msg = webview.url!!
        }

        Logger.debug("====msg_last 11 : ", msg)

        if (webview.canGoBack()) {
            webview.goBack()
            Logger.debug("====msg_last 22 : ", webview.url.toString())
            Logger.debug("====msg_last 33 : ", "" + " -----  " + webview.url.equals(msg))
            if (webview.url.equals(msg)) {
               Logger.debug("====msg_last 44 : ",""+" -----  "+ webview.canGoBack())

                if (webview.canGoBack()){
                    webview.goBack()
                }else{
                    return super.interceptGoBack()
                }
            }
            bFlag = true
        } else {
            bFlag = super.interceptGoBack()
        }
        return bFlag
    }

    /**
     * Back goes through web view history first; super.onBackPressed runs only when there is no
     * history left.
     */
    override fun onBackPressed() {
        val canGoBack = webview.canGoBack()
        Logger.info("=====msg_webview_back", "back: " + canGoBack + " , url: " + webview.url)
        if (webview.canGoBack()) {
            webview.goBack()

            if (closeButton == null) {
                closeButton?.setOnClickListener { finish() }
                closeButton?.setTextColor(resources.getColor(AppResources.color.black));
                closeButton?.textSize = 14f
                closeButton?.let {
                    val tp = it.paint
                    tp?.isFakeBoldText = false
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Built once from mUrl; later calls return the same instance even if mUrl has changed since.
     */
    override fun getWebviewFragment(): BaseNewWebviewFragment {
        Logger.info("====msg_web", "getWebviewFragment == --------  " + mUrl)
        if (webviewFragment == null) {
            webviewFragment = FmBaseWebviewFragment.newInstance(mUrl)
        }
        return webviewFragment as FmBaseWebviewFragment
    }

    /**
     * An absent or empty "customTitle" falls back to a loading placeholder title, so the header is
     * never blank.
     */
    override fun initData() {
        super.initData()

        titleText = intent.extras?.getString("customTitle")
        if (TextUtils.isEmpty(titleText)) {
            updateTitle("加载中...")
        } else {
            updateTitle(titleText)
        }
    }

    /**
     * Posts the load to the UI thread so callers on other threads can request navigation.
     */
    fun loadUrlOnUiThread(url: String) {
        runOnUiThread {
            if (webview != null) {
                webview.loadUrl(url)
            }
        }
    }

    /**
     * The fragment gets every result first. Only request code 0 is treated as a contact pick, so
     * the settings return (code 321) does nothing more here.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webviewFragment?.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 0) ) {
            val callbackName = FmJavaInterface.selectCallbackName
            if (!TextUtils.isEmpty(callbackName) && data != null) {
                val contact = JSONObject()
                val uri = data.data//得到uri，再执行query查询动作
                if (null != uri) {
                    val cursor: Cursor? = queryWithRetry(uri)//query查询动作
                    // An empty cursor even after retries is reported as a tracking event, and no
                    // callback is made.
                    if (cursor != null && cursor.count === 0) {

                        StatisticsTracker.track("BUG_GET_CONTACT")
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        val name: String = cursor.getString(cursor.getColumnIndex("display_name"))
                        val hasPhoneNumber = cursor.getString(cursor.getColumnIndex("has_phone_number"))
                        val contractID = cursor.getString(cursor.getColumnIndex("_id"))
                        // The provider reports has_phone_number as a string, so "1" maps to true
                        // and anything else to false.
                        val isHasNum = java.lang.Boolean.parseBoolean(if (hasPhoneNumber.equals("1", ignoreCase = true)) "true" else "false")

                        var number = ""

                        if (isHasNum) {
                            // Phone rows are matched by the contact's _id. The loop overwrites
                            // number on each row, so for a contact with several numbers the last
                            // row wins.
                            val phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contractID, null, null)
                            while (phones!!.moveToNext()) {
                                number = phones.getString(phones.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER))
                            }
                            phones.close()
                        }
                        try {
                            contact.put("name", name)
                            // Removes surrounding whitespace, then inner spaces and hyphens; for
                            // example "138-0013 8000 " becomes "13800138000".
                            contact.put("phone", number.trim { it <= ' ' }.replace((" ").toRegex(), "")
                                    .replace(("-").toRegex(), ""))
                        } catch (ex: Exception) {
                            Log.e("", ex.message.toString())
                        }

                        //   返回调用h5
                        // the callback name and the JSON are embedded as quoted JS string literals
                        val callbackKey = JSONObject.quote(callbackName)
                        // The script calls the page function only if window[callbackKey] exists.
                        // The contact is passed as a JSON string, so the page must parse it
                        // itself.
                        getWebview().loadUrl("javascript:if(window[" + callbackKey + "]){" +
                                "window[" + callbackKey + "](" + JSONObject.quote(contact.toString()) + ")" +
                                "};")
                    }
                    // Closes the picked-contact cursor whether or not a row was read.
                    cursor?.close()
                }
            }
        }
    }

    /**
     * Runs the query and, while the cursor has no first row, closes it and queries again. It makes
     * up to four queries in total: num counts 3, 2, 1, 0 and then breaks. The result is the last
     * cursor, which may be empty, or null if the provider returns null. The caller must close it.
     */
    private fun queryWithRetry(uri: Uri): Cursor? {
        var cursor = contentResolver.query(uri, null, null, null, null)
        if (null != cursor) {
            var num = 3
            while (!cursor!!.moveToFirst()) {
                if (num == 0) {
                    break
                }
                --num
                cursor.close()
                cursor = contentResolver.query(uri, null, null, null, null)
                if (null == cursor) {
                    break
                }
            }
        }
        return cursor
    }

    /**
     * Uses the library's default error page for load failures.
     */
    override fun getErrorPageView(): ErrorPageView {
        return DefaultErrorPageView(this)
    }

    /**
     * Only the first grant result is checked. Both an empty result array and a denial lead to the
     * settings dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Logger.info("=======msg_权限---------------", "=============成功")
        }else{
            Logger.info("=======msg_ 失败---------------", "=============失败")
            showPermissionDialog()
        }

    }

    /**
     * Confirm opens the app settings; cancel only dismisses the dialog.
     */
    fun showPermissionDialog() {
        val dialog = ConfirmDialog.create(this@FmBaseWebviewActivity, "需要访问您的通讯录", "去开启", object : ConfirmDialog.ConfirmDialogListener{
            override fun onConfirm() {
                openAppSettings()
            }

            override fun onCancel() {
            }

        }, true)
        dialog.show()
    }

    /**
     * Opens this package's application details screen, where the user can grant the contacts
     * permission by hand.
     */
    fun openAppSettings() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.fromParts("package", getPackageName(), null)
        intent.data = uri
        startActivityForResult(intent, 321)
    }

    /**
     * Tracing starts before super.onCreate so the measured creation time includes the base class
     * setup.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Records the key action, then leaves key handling to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Begin and end calls bracket super so the instrumentation times only the restart itself.
     */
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

    /**
     * The state monitor hears of the start before super runs, and the end marker is recorded after
     * it.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Reports the stop to the state monitor before the base class stops.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }


}
