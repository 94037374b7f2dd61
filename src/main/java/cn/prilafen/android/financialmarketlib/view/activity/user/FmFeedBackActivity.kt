/*
 * Collects free-text feedback, limits it to 40 characters while showing the live length, and on
 * submit sends the trimmed text through LoginRepository.userService.uploadFeedback. The text
 * watcher on the suggestion field does both the truncation and the counter update. The submit
 * handler requires at least 3 characters, then shows loading and enqueues the request. Success
 * shows a ConfirmDialog whose callbacks finish the activity, and failure toasts the returned
 * message. Views are resolved through findCachedView, and each lifecycle override wraps its
 * superclass call with instrumentation hooks.
 */
package cn.prilafen.android.financialmarketlib.view.activity.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.SimpleBaseActivity
import cn.prilafen.android.financialmarketlib.common.widget.dialog.ConfirmDialog
import cn.prilafen.android.financialmarketlib.model.LoginRepository
import cn.prilafen.android.financialmarketlib.model.bean.request.FeedBackRequest
import cn.prilafen.android.financialmarketlib.net.ApiCallback

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class FmFeedBackActivity : SimpleBaseActivity() {

    override fun getContentLayout(): Int {
        return AppResources.Layout.activity_fm_feed_back
    }

    override fun initViews() {
        setTitle("意见反馈")
        (findCachedView(AppResources.Id.et_suggestion) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // s is treated as non-null here. Typing a 41st character replaces the text with
                // its first 40. That setText re-enters this callback with length 40, so truncation
                // stops there. The counter reads the EditText length rather than s, so it shows 40
                // and not 41.
                if (s!!.length > 40) {
                    (findCachedView(AppResources.Id.et_suggestion) as EditText).setText(s.subSequence(0, 40).toString())
                }
                (findCachedView(AppResources.Id.tv_suggestion_lenght) as TextView).text = (findCachedView(AppResources.Id.et_suggestion) as EditText).length().toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        (findCachedView(AppResources.Id.tv_submit) as TextView).setOnClickListener { view ->
            val suggestionView = findCachedView(AppResources.Id.et_suggestion) as EditText?
            val suggestionStr = suggestionView!!.text.toString().trim()
            // Length is counted after trim, so "  ab  " has length 2 and goes to the toast branch.
            if (suggestionStr.length >= 3) {

                // Loading stays visible until one of the two callbacks runs, and both of them call
                // hideLoading first.
                showLoading("")
                // The response body is typed Any? and ignored, so only the success or failure path
                // matters.
                LoginRepository.userService.uploadFeedback(FeedBackRequest(suggestionStr)).enqueue(object : ApiCallback<Any?>() {
                    override fun onSuccess(data: Any?) {
                        hideLoading()
                        // Both dialog callbacks call finish, so either button closes this screen
                        // after a successful upload.
                        val confetoShowDialog = ConfirmDialog.create(context, true, "我们已收到您的反馈，感谢您对我们的支持和信任", "我知道了", object : ConfirmDialog.ConfirmDialogListener {
                            override fun onConfirm() {
                                finish()
                            }

                            override fun onCancel() {
                                finish()
                            }
                        }, false, "", false)
                        // The title is set before show so it is present when the dialog first
                        // appears.
                        confetoShowDialog.setTitle("提交成功")
                        confetoShowDialog.show()
                    }

                    override fun onFailure(code: String, errMsg: String) {
                        hideLoading()
                        showToast(errMsg)
                    }
                })
            } else {
                showToast("问题反馈的字数不能低于3个字哦！")
            }
        }
    }

    override fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the end marker follows it, so the hooks bracket
        // all of the superclass creation work.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    private var viewCache: MutableMap<Int, View?>? = null
    /**
     * Returns the stored view for id and calls findViewById only on a miss. A null result is
     * stored, but it reads the same as a miss, so absent ids are searched again each time. Callers
     * cast the result without null checks.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
