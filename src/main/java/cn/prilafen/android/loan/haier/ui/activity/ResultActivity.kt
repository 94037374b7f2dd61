/*
 * Shows the outcome of a repayment from a PayResponse that launch parcels under the "data" extra.
 * getIntentData reads that response, initContentView looks up the title text and the two button
 * views, and initData then draws the result. For a pending result (code 3), initData instead hands
 * the presenter a query request built from the response's sernos and hides the page. showPayResult
 * later redraws the icon, title, tip and buttons from a query response, and showError and
 * onErrorRefresh send a failed query to the error page and retry it. Tapping a button opens its
 * URL through the router and then records a tracking event.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.prilafen.android.lib.base.BaseResources
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.view.LoadingDialog
import cn.prilafen.android.lib.base.view.impl.DefaultLoadingDialog
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.contract.PayResultContract
import cn.prilafen.android.loan.haier.model.bean.ButtonInfo
import cn.prilafen.android.loan.haier.model.bean.PayResultQueryRequest
import cn.prilafen.android.loan.haier.model.response.PayResponse
import cn.prilafen.android.loan.haier.model.response.PayResultQueryResponse
import cn.prilafen.android.loan.haier.presenter.PayResultPresenter
import cn.prilafen.android.loan.haier.util.EventTracker
import cn.prilafen.android.loan.haier.util.UiUtils

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import kotlinx.android.synthetic.main.haier_activity_result.*

/**
 * 功能描述： 支付结果页面
 *
 */
@NBSInstrumented
class ResultActivity : BaseActivity<PayResultContract.PayResultView, PayResultContract.PayResultPresenter<PayResultContract.PayResultView>>(), PayResultContract.PayResultView {
    // Used as the log tag in initData.
    override val className: String get() = "ResultActivity"
    override fun getTitleLayoutId():Int{ return 3 }
    override fun getPageId(): String = ""
    override fun getPageName(): String = ""

    // Set only by getIntentData; if it is still null when initData runs, the page closes.
    private var mPayResponse: PayResponse? = null
    private var titleView3: TextView? = null
    private var firstButton: TextView? = null
    private var secondButton: TextView? = null
    private var buttonLayout: LinearLayout? = null

    // With a null error the error page still opens, with code -1.
    override fun showError(error: NetError?) {
        showErrorPage(error?.getErrorCode() ?: -1)
        UiUtils.showToast(error?.getErrorMsg() ?: "")
    }

    override fun hasErrorPage(): Boolean = true

    // Retrying from the error page asks the presenter to repeat its request.
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        presenter?.retry()
    }

    // Codes 1, 2 and 3 pick the success, failure and waiting icons, and any other code leaves the
    // icon as it is. Title, tip and buttons are always filled from details, so a null details
    // clears the title and tip and binds no buttons.
    override fun showPayResult(bean: PayResultQueryResponse) {
        showContent()

        //页面展示状态
        when (bean.result) {
            1 -> { // 支付成功
                tv_top_icon.setImageResId(HaierResources.Drawable2.haier_icon_result_success_blue)
            }
            2 -> {
                // 支付失败
                tv_top_icon.setImageResId(HaierResources.Drawable2.haier_icon_result_depressed_blue)
            }
            3 -> { // 待支付
                tv_top_icon.setImageResId(HaierResources.Drawable2.haier_icon_result_wating_blue_gif)
            }
        }

        val detail = bean.details
        titleView3?.text = detail?.title

        tv_tip?.text = detail?.tips
        val buttons = detail?.buttonInfo
        bindButtons(buttons)
    }

    override fun isMenuHidden(): Boolean {
        return true
    }

    override fun initPresenter() {
        presenter = PayResultPresenter(this, this)
    }

    override fun getAppNameResId(): Int {
        return HaierResources.StringRes2.rd_str_repay
    }

    override fun hasTitle(): Boolean = true

    override fun getContentLayout(): Int {
        return HaierResources.Layout.haier_activity_result
    }

    // Runs after getIntentData has read mPayResponse, so a missing extra ends the page here before
    // any view is filled.
    override fun initData() {
        super.initData()
        if (mPayResponse == null) {
            finish()
            return
        }

        Logger.debug(className, "mPayResponse?.result:${mPayResponse?.result}")

        // A pending result is not drawn: the serial numbers go to the presenter as a query and the
        // page stays hidden until showPayResult or showError is called.
        if (mPayResponse?.result == 3) {
            //结果待定时做查询操作
            val request = PayResultQueryRequest()
            request.sernos = mPayResponse?.sernos
            presenter?.setPayResultRequest(request)
            hideAll()
        } else {
            // Only codes 1 and 2 change the icon here, so any other non-pending code keeps the
            // layout's default image.
            when (mPayResponse?.result) {
                2 -> {   // 支付失败
                    tv_top_icon.setImageResId(HaierResources.Drawable2.haier_icon_result_depressed_blue)
                }
                1 -> {// 支付成功
                    tv_top_icon.setImageResId(HaierResources.Drawable2.haier_icon_result_success_blue)
                }
            }

            val detail = mPayResponse?.details
            titleView3?.text = detail?.title
            tv_tip?.text = detail?.tips
            bindButtons(buttons = mPayResponse?.details?.buttonInfo)
        }
    }

    // Binds at most two buttons: entry 0 fills firstButton and entry 1 fills secondButton, and
    // later entries are ignored. Buttons are only ever made visible here, never hidden, so a list
    // of one entry leaves the second button as the layout defines it.
    private fun bindButtons(buttons: ArrayList<ButtonInfo>?) {
        if(!UiUtils.isListEmpty(buttons)){
            // The -1 fallback for a null list keeps the loop from running.
            val size = buttons?.size?: -1
            if (size >= 1) {
                for (i in 0 until size) {

                    if (i == 0) {
                        val info = buttons?.get(i)
                        firstButton?.visibility = View.VISIBLE
                        firstButton?.text = info?.text
                        // The click opens the URL before recording the event; a null url reaches
                        // handleAction as an empty string and matches no tracked case.
                        firstButton?.setOnClickListener {
                            UrlRouter.open(this, info?.url)
                            handleAction(info?.url ?: "")
                        }
                    } else if (i == 1) {
                        val info = buttons?.get(i)
                        secondButton?.visibility = View.VISIBLE
                        secondButton?.text = info?.text
                        secondButton?.setOnClickListener {
                            UrlRouter.open(this, info?.url)
                            handleAction(info?.url ?: "")
                        }
                    }

                }
            }
        }

    }

    //添加埋点
    private fun handleAction(url: String) {
        // Compares the tapped URL exactly against three fixed router URLs, so a URL that differs
        // in any character, including spacing, records nothing.
        when (url) {
            "example-app://hybrid/action/customerService/chat?parameters=[{\"key\":\"mobile_phone\",\"hidden\":true},{\"key\":\"email\",\"hidden\":true},{\"key\":\"groupId\",\"value\":\"841435\"},{\"key\":\"faqGroupId\", \"value\":\"1214007\"},{\"type\":\"crm_param\", \"key\":\"bizType\", \"value\":\"2\"}]" -> { // 跳转客服咨询url
                EventTracker.trackEvent("", "")
            }
            "example-app://hybrid/page/loan/myRecord" -> {
                EventTracker.trackEvent("", "")
            }
            "example-app://hybrid/page/loan/home" -> {// 跳转到首页
                EventTracker.trackEvent("", "")
            }
        }
    }

    // Reads back the PayResponse that launch stored under the same "data" key.
    override fun getIntentData() {
        super.getIntentData()
        mPayResponse = intent?.getParcelableExtra<PayResponse>("data")
    }

    // Each view is cast to the type the code uses, so the views with these ids must be TextViews
    // and a LinearLayout.
    override fun initContentView() {
        super.initContentView()
        titleView3 = findViewById<View>(HaierResources.Id.tv_top_tip) as TextView
        firstButton = findViewById<View>(HaierResources.Id.tv_btn_1) as TextView
        secondButton = findViewById<View>(HaierResources.Id.tv_btn_2) as TextView
        buttonLayout = findViewById<View>(HaierResources.Id.rl_btn) as LinearLayout

    }

    // Builds a new dialog on every call and stores it in the inherited mLoadingDialog field before
    // returning it.
    override fun getLoadingDialog(): LoadingDialog? {

        mLoadingDialog = DefaultLoadingDialog(this, BaseResources.Style.LibDefaultLoadingDialogStyle).apply {
            setCanceledOnTouchOutside(false)
            //处理返回键，按下返回键时关闭页面
            setOnKeyListener(object : DialogInterface.OnKeyListener {
                // Pressing back while the dialog shows finishes the whole activity on key down.
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs.
                override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event!!.action == KeyEvent.ACTION_DOWN) {
                            Logger.debug("", "abc-onBackPressed:${mLoadingDialog != null && mLoadingDialog.isShowing}")
                            this@ResultActivity.finish()
                        }
                    }
                    return false
                }
            })

        }
        return mLoadingDialog
    }

    // The presenter is told through onBackPressed only after the base teardown has run.
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onBackPressed()
    }


    companion object {
        /**
         * 启动ResultActivity
         */
        fun launch(context: Context, bean: PayResponse) {
            val intent = Intent(context, ResultActivity::class.java)
            intent.putExtra("data", bean)
            context.startActivity(intent)
        }
    }


    // Lifecycle callbacks wrap each super call in performance-instrumentation calls named after
    // the class, with tracing started before super.onCreate.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(i: Int, keyEvent:KeyEvent?):Boolean {
        NBSActionInstrumentation.onKeyDownAction(i, this.javaClass.name)
        return super.onKeyDown(i, keyEvent)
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

}
