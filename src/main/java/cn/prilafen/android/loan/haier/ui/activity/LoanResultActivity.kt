/*
 * Shows the outcome of a loan request. A caller launches it through Launcher.start, which stores a
 * LoanResult in the intent; initContentView reads it back, and bindResult switches on
 * result.result to set up the text views and buttons. Code 1 shows the amount, the card and two
 * buttons. Code 2 shows tips and two buttons. Code 3 shows tips and a single button that closes
 * the page. The lifecycle overrides wrap each super call in NBS instrumentation hooks, with begin
 * hooks before super and end hooks after it.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View

import cn.prilafen.android.common.finance.log.IntentLogger
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.response.LoanResult
import cn.prilafen.android.loan.haier.util.EventTracker

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import kotlinx.android.synthetic.main.haier_activity_loan_result.*

/**
 * 借款结果页面
 */
@NBSInstrumented
class LoanResultActivity : BaseActivity() {

    companion object Launcher {

        @JvmStatic
        fun start(context: Context, result: LoanResult?) {
            val intent = Intent(context, LoanResultActivity::class.java)
            intent.putExtra(EXTRA_LOAN_RESULT, result)
            IntentLogger.log(context,intent)
            context.startActivity(intent)
        }

        /**
         * Both start (the writer) and initContentView (the reader) use this key, so they stay in
         * step only while this single constant is used.
         */
        private const val EXTRA_LOAN_RESULT = "param_loan_result"
    }

    override fun getTitleResId(): Int {
        return HaierResources.StringRes.haier_title_loan_result
    }

    override fun getContentLayout(): Int {
        return HaierResources.Layout.haier_activity_loan_result
    }

    // Calls super before touching any view; if the extra is absent, the layout stays in its
    // inflated default state.
    override fun initContentView() {
        super.initContentView()
        //页面跟踪
        EventTracker.trackPage("", "借款结果页面")

        // getParcelableExtra returns null when the key is missing, which the let below skips.
        val loanResult = intent.getParcelableExtra<LoanResult>(EXTRA_LOAN_RESULT)
        loanResult?.let {
            bindResult(it)
        }
    }

    // Records the back click after the base class has handled it.
    override fun onBack() {
        super.onBack()
        //返回点击跟踪
        EventTracker.trackEvent("","")
    }

    // Each branch sets the visibility of every view it depends on, because the three outcomes
    // share one layout. Code 1 shows tv_amount and tv_success_desc and hides tv_info; codes 2 and
    // 3 do the opposite. Any other code matches no branch and leaves the views as inflated.
    private fun bindResult(result: LoanResult) {
        when (result.result) {
            1 -> {//借款成功
                tv_state_desc.text = result.details?.title
                tv_amount.visibility = View.VISIBLE
                tv_amount.typeface = DensityUtils.amountTypeface()
                // Strips thousands separators before formatting, e.g. "10,000.00" becomes
                // "10000.00". The formatted value then fills the haier_rmb_arg string.
                tv_amount.text = getString(HaierResources.StringRes.haier_rmb_arg, Formatter2.formatAmount(result.details?.availableQuota?.replace(",", "")))

                tv_info.visibility = View.GONE
                tv_success_desc.visibility = View.VISIBLE
                // Html.fromHtml renders markup in the tips resource. The card name and number are
                // joined through string templates, so a null part appears as the text "null".
                tv_success_desc.text = Html.fromHtml(getString(HaierResources.StringRes.haier_loan_result_success_tips, "${result.details?.cardInfo?.cardName}" + "${result.details?.cardInfo?.cardNumber})"))

                tv_btn_left.visibility = View.VISIBLE
                v_space_center.visibility = View.VISIBLE
                tv_btn_right.visibility = View.VISIBLE

                tv_btn_left.text = ""
                tv_btn_left.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        NBSActionInstrumentation.onClickEventEnter(view, this)
                        // The tracking and navigation run only when ClickGuard.isFastClick returns
                        // false. onClickEventExit runs in every case, so each enter call is paired
                        // with an exit.
                        if (!ClickGuard.isFastClick(view)) {
                            //点击返回首页
                            EventTracker.trackEvent("","")
                            UrlRouter.open(mActivity, "prilafen://hybrid/page/haier/home")
                            // Finishing after opening the home route removes the result page from
                            // the back stack.
                            finish()
                        }
                        NBSActionInstrumentation.onClickEventExit()
                    }
                })

                tv_btn_right.text = "查看借款详情"
                tv_btn_right.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        NBSActionInstrumentation.onClickEventEnter(view, this)
                        if (!ClickGuard.isFastClick(view)) {
                            //点击查看借款详情
                            EventTracker.trackEvent("","")
                            // The activity is not finished here, so pressing back from the record
                            // page returns to this result.
                            LoanRecordActivity.start(mActivity)
                        }
                        NBSActionInstrumentation.onClickEventExit()
                    }
                })
            }

            2 -> {//借款被拒绝
                tv_state_desc.text = result.details?.title
                tv_amount.visibility = View.GONE
                tv_info.visibility = View.VISIBLE
                tv_info.text = result.details?.tips
                tv_success_desc.visibility = View.GONE

                tv_btn_left.visibility = View.VISIBLE
                v_space_center.visibility = View.VISIBLE
                tv_btn_right.visibility = View.VISIBLE

                tv_btn_left.text = ""
                tv_btn_left.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        NBSActionInstrumentation.onClickEventEnter(view, this)
                        if (!ClickGuard.isFastClick(view)) {
                            //点击联系客服
                            EventTracker.trackEvent("","")
                            // Opens the customer service chat, passing a JSON parameter list in
                            // the query string. This page stays open underneath.
                            UrlRouter.open(mActivity, "prilafen://hybrid/action/customerService/chat?parameters=[{\"key\":\"mobile_phone\",\"hidden\":true},{\"key\":\"email\",\"hidden\":true},{\"key\":\"groupId\",\"value\":\"841435\"},{\"key\":\"faqGroupId\", \"value\":\"1214007\"},{\"type\":\"crm_param\", \"key\":\"bizType\", \"value\":\"2\"}]")
                        }
                        NBSActionInstrumentation.onClickEventExit()
                    }
                })

                tv_btn_right.text = ""
                tv_btn_right.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        NBSActionInstrumentation.onClickEventEnter(view, this)
                        if (!ClickGuard.isFastClick(view)) {
                            //点击返回首页
                            EventTracker.trackEvent("","")
                            UrlRouter.open(mActivity, "prilafen://hybrid/page/haier/home")
                            finish()
                        }
                        NBSActionInstrumentation.onClickEventExit()
                    }
                })
            }
            3 -> {//审批未通过，信用评分不足

                tv_state_desc.text = result.details?.title
                tv_amount.visibility = View.GONE
                tv_info.visibility = View.VISIBLE
                tv_info.text = result.details?.tips
                tv_success_desc.visibility = View.GONE

                // Hiding the spacer and the right button leaves the left button as the only
                // action.
                v_space_center.visibility = View.GONE
                tv_btn_right.visibility = View.GONE
                tv_btn_left.setText(HaierResources.StringRes.haier_i_see)
                // This listener tracks the click and finishes without a ClickGuard check.
                tv_btn_left.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        NBSActionInstrumentation.onClickEventEnter(view, this)
                        //点击我知道了
                        EventTracker.trackEvent("","")
                        finish()
                        NBSActionInstrumentation.onClickEventExit()
                    }
                })
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press, then defers to the normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end hooks bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // The begin and end hooks bracket super.onResume so that its duration is measured.
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The start is reported to the state monitor before super.onStart, and the end hook runs
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported before super.onStop; no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
