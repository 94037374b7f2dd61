/*
 * Shows a loan's repayment summary screen. Each reloadData call hides the views and asks the
 * presenter to load. The result returns through renderHomeData or showError. renderHomeData stores
 * the response in homeResponse, which the click listeners set up in initContentView read later to
 * build intents for the bill and repayment screens. headInfo.orderStatus drives both the pay
 * button's look and what a tap on it does, and settleInAdvance decides whether the pay-all button
 * appears. The lifecycle overrides wrap their base calls with tracing hooks.
 */
package cn.prilafen.android.cardloan.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import cn.prilafen.android.cardloan.R
import cn.prilafen.android.cardloan.util.AnalyticsTracker
import cn.prilafen.android.cardloan.utils.TextStyleUtils
import cn.prilafen.android.cardloan.mvp.presenter.RepayHomePresenterBase
import cn.prilafen.android.cardloan.mvp.view.RepaymentHomeView
import cn.prilafen.android.cardloan.model.response.RePayHomeResponse
import cn.prilafen.android.cardloan.presenter.RepayHomePresenter
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.toast.ToastUtils

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import java.io.Serializable

import kotlinx.android.synthetic.main.cdl_activity_repayment_home.*

//还款概要
@NBSInstrumented
class RepaymentHomeActivity : BaseActivity<RepayHomePresenterBase>(), RepaymentHomeView {

    // Latest response from renderHomeData. It stays null until a load succeeds, so taps before
    // then pass null extras through the safe calls.
    private var homeResponse: RePayHomeResponse? = null

    override fun renderHomeData(data: RePayHomeResponse) {
        this.homeResponse = data
        showContent()
        // When settleInAdvance is true, the pay-all button shows and the card backgrounds swap.
        var bulls = data.settleInAdvance
        if (bulls) {
            setBottomButtonsVisible(true)
        } else {
            setBottomButtonsVisible(false)
        }

        // The amount, tag, button, progress list and loan info are only updated when headInfo is
        // non-null; a null headInfo leaves those views as they were.
        data.headInfo?.let {

            tv_card_amount.typeface = DensityUtils.getNumberTypeface()
            // The formatted amount is styled with a 24dp size converted to pixels for this
            // context.
            tv_card_amount.text = TextStyleUtils.buildStyledText(Formatter2.formatMoney(it.currentPayment), TextStyleUtils.dpToPx(this, 24f))
            var highLightStr = it.repaymentTag.highLight
            if (!highLightStr.isNullOrEmpty()) {
                val spannableString = SpannableString(it.repaymentTag.normal)
                val forText = ForegroundColorSpan(Color.parseColor(""))
                // Colors the tail of normal that is as long as highLight. For example, a
                // 10-character normal with a 3-character highLight colors indices 7 to 10. The
                // start index is only non-negative when highLight is no longer than normal.
                spannableString.setSpan(forText, it.repaymentTag.normal.length - it.repaymentTag.highLight.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_card_repay_date.text = spannableString
            } else {
                tv_card_repay_date.text = it.repaymentTag.normal
            }

            // The button's look depends on orderStatus; its tap handling reads the same field from
            // homeResponse.
            updateRepayButton(it)
            tv_bull_info.text = data.billInfo

            showLoanProgress(data.loanProgress)

            tv_title_amount.typeface = DensityUtils.getNumberTypeface()
            tv_title_amount.text = TextStyleUtils.buildStyledText(Formatter2.formatMoney(data.loanInfo?.loanAmount), TextStyleUtils.dpToPx(this, 16f))
            tv_title_periods.typeface = DensityUtils.getNumberTypeface()
            tv_title_periods.text = data.loanInfo?.loanPeriod

        }

    }

    // Clears the container first, so repeated loads rebuild the step rows instead of appending
    // duplicates.
    private fun showLoanProgress(list: List<RePayHomeResponse.LoanProgress>) {
        ll_loan_status.removeAllViews()
        val size = list.size
        for (i in 0..size - 1) {
            val itemView = layoutInflater.inflate(R.layout.cdl_status_layout, ll_loan_status, false)
            val vLine = itemView.findViewById<View>(R.id.tv_v_line) as TextView
            val cycle = itemView.findViewById<View>(R.id.tv_cycle) as TextView
            val title = itemView.findViewById<View>(R.id.tv_title) as TextView
            val time = itemView.findViewById<View>(R.id.tv_time) as TextView
            val data = list.get(i)
            title.text = data.tag
            time.text = data.tagTime
            // Only the row at index 2 gets the selected circle and a hidden connector line,
            // whatever the list length. With five steps, rows 0, 1, 3 and 4 keep a visible line.
            if (i == 2) {
                cycle.setBackgroundResource(R.drawable.cdl_cycle_select)
                vLine.visibility = View.INVISIBLE
            } else {
                vLine.visibility = View.VISIBLE
            }

            ll_loan_status.addView(itemView)
        }
    }


    // Statuses 1, 3 and 4 get the gradient background and status 2 gets the grey one. Any other
    // code leaves the button's text and background unchanged.
    private fun updateRepayButton(info: RePayHomeResponse.HeadInfo) {
        when (info.orderStatus) {
            1 -> {
                tv_card_repay_btn_pay.text = ""
                tv_card_repay_btn_pay.setBackgroundResource(R.drawable.cdl_radius_20_gradient_ffee6d_fede2c)
            }
            2 -> {
                tv_card_repay_btn_pay.text = ""
                tv_card_repay_btn_pay.setBackgroundResource(R.drawable.cdl_radius_20_solid_e9e9e9)
            }
            3, 4 -> {
                tv_card_repay_btn_pay.text = ""
                tv_card_repay_btn_pay.setBackgroundResource(R.drawable.cdl_radius_20_gradient_ffee6d_fede2c)
            }
        }
    }

    override fun showError(error: NetError?) {
        // A null error is shown with code -1.
        if (error == null) {
            showErrorPage(-1)
        } else {
            showErrorPage(error.errorCode)
        }
    }

    override fun hasErrorPage(): Boolean {
        return true
    }

    // Refreshing from the error page runs the base handling and then the same load path as the
    // first load.
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        reloadData()
    }

    override fun initPresenter() {
        super.initPresenter()
        // The presenter is given this activity as its view both in the constructor and through
        // setView.
        presenter = RepayHomePresenter(this)
        (presenter as RepayHomePresenter).setView(this)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun reloadData() {
        super.reloadData()
        // Views stay hidden until renderHomeData calls showContent or showError shows the error
        // page.
        hideAll()
        presenter?.loadData()
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun getContentLayout(): Int {
        return R.layout.cdl_activity_repayment_home
    }

    override fun initContentView() {
        super.initContentView()
        iv_back.setOnClickListener {
            finish()
        }

        // The bill screen receives loanId and bizType from the last loaded response.
        ll_staging_bill.setOnClickListener {
            AnalyticsTracker.trackEvent("", "")
            val intent: Intent = Intent(this, RepayStagingBillActivity::class.java)
            intent.putExtra("loanId", homeResponse?.loanId)
            intent.putExtra("", homeResponse?.bizType as Serializable?)
            startActivity(intent)
        }

        tv_right.setOnClickListener {
            AnalyticsTracker.trackEvent("", "")
            startActivity(Intent(this, LoanRecordActivity::class.java))
        }

        // Status 1 shows a toast saying the repayment is being processed, and status 2 does
        // nothing. Any other value, including null before data loads, opens the repayment screen
        // with isOverdue true only for status 3.
        tv_card_repay_btn_pay.setOnClickListener { v ->
            when (homeResponse?.headInfo?.orderStatus) {
                1 -> ToastUtils.showText("您的还款正在受理中，请耐心等待")
                2 -> {
                }
                else -> {
                    var isOverdue = false
                    if (homeResponse?.headInfo?.orderStatus == 3) {
                        isOverdue = true
                    }
                    AnalyticsTracker.trackEvent("", "")
                    val intent = Intent(this, RepaymentInfoActivity::class.java)
                    intent.putExtra("isOverdue", isOverdue)
                    intent.putExtra("withholding", homeResponse?.withholding as Serializable?)
                    intent.putExtra("loanId", homeResponse?.loanId)
                    intent.putExtra("", homeResponse?.bizType as Serializable?)
                    startActivity(intent)
                }
            }

        }

        // Opens the same repayment screen as the pay button, but with isForward set and without
        // isOverdue.
        tv_card_repay_btn_pay_all.setOnClickListener { v ->
            AnalyticsTracker.trackEvent("", "")
            val intent = Intent(this, RepaymentInfoActivity::class.java)
            intent.putExtra("isForward", true)
            intent.putExtra("withholding", homeResponse?.withholding as Serializable?)
            intent.putExtra("loanId", homeResponse?.loanId)
            intent.putExtra("", homeResponse?.bizType as Serializable?)

            startActivity(intent)

        }
    }

    // Shown mode makes the first background INVISIBLE, so it still takes space, and shows the
    // second. Hidden mode removes the pay-all button and the second background with GONE.
    private fun setBottomButtonsVisible(visible: Boolean) {
        if (visible) run {
            tv_card_repay_btn_pay_all.visibility = View.VISIBLE
            v_card_bg.visibility = View.INVISIBLE
            v_card_bg2.visibility = View.VISIBLE

        } else {
            tv_card_repay_btn_pay_all.visibility = View.GONE
            v_card_bg2.visibility = View.GONE
            v_card_bg.visibility = View.VISIBLE

        }

    }

    override fun getTracePageId(): String {
        return ""
    }

    override fun getTracePageName(): String {
        return ""
    }

    // Tracing starts before the base onCreate, so the base setup falls inside the traced span.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name);
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    // Key presses are recorded before normal handling, and the base result is returned unchanged.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name);
        return super.onKeyDown(keyCode, event)
    }

    // The restart and resume hooks bracket their base calls with begin and end markers.
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // Start and stop notify the app-state monitor before the base call.
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name);
        super.onStop()
    }
}
