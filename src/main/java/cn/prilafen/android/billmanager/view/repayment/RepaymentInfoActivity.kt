/*
 * Shows the detail of one repayment as an amount, a step timeline, a status banner and info rows.
 * start puts the repayment id and type into the intent, and initData reads them back. initData2
 * sends both to the presenter as RepaymentInput. The presenter replies through showRepayment or
 * showError. Most of the view's content is chosen by repaymentStatus: 1 is treated as in progress,
 * 2 as success and 3 as failure. onErrorRefresh reloads with the same id and type.
 */
package cn.prilafen.android.billmanager.view.repayment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View

import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.common.MVPBaseActivity
import cn.prilafen.android.billmanager.contract.RepaymentContracts2
import cn.prilafen.android.billmanager.model.bean.repayment.RepaymentInfo
import cn.prilafen.android.billmanager.model.bean.request.RepaymentInput
import cn.prilafen.android.billmanager.presenter.RepaymentSubmitPresenter
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.error.NetError

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.android.synthetic.main.bm_activity_repayment_info.*

@NBSInstrumented
class RepaymentInfoActivity : MVPBaseActivity<RepaymentContracts2.RepaymentPresenter>(), RepaymentContracts2.RepaymentView {

    // Both are set from the intent in initData and read by initData2 for every load and reload.
    private var repaymentId = ""
    private var type = 0

    companion object RepaymentInfoLauncher {
        @JvmStatic
        fun start(context: Context, repaymentId: String, type: Int) {
            val tIntent = Intent(context, RepaymentInfoActivity::class.java)
            // These extra keys must match the ones read in initData.
            tIntent.putExtra("param_repayment_id", repaymentId)
            tIntent.putExtra("param_type", type)
            context.startActivity(tIntent)
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.bm_activity_repayment_info
    }

    override fun createPresenter(): RepaymentContracts2.RepaymentPresenter {
        return RepaymentSubmitPresenter(this)
    }

    override fun hasErrorPage(): Boolean {
        return true
    }

    override fun getTitleResId(): Int {
        return R.string.bm_title_repayment_info
    }

    override fun onErrorRefresh() {
        // The retry sends the same repaymentId and type again.
        super.onErrorRefresh()
        initData2()
    }

    override fun initData() {
        super.initData()
        // The !! throws if the id extra is missing. start always supplies it.
        repaymentId = intent.getStringExtra("param_repayment_id")!!
        // Falls back to 0 if the type extra is absent.
        type = intent.getIntExtra("param_type", 0)
    }

    override fun initViews() {
        // View elevation exists only from API 21, so older devices keep a flat bottom bar.
        if (Build.VERSION.SDK_INT >= 21) {
            // 20dp is converted to pixels by screen density; at a density of 3 this gives 60px.
            val elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
            ll_bottom.elevation = elevation
        }
        tv_amount.typeface = DensityUtils.getTypeface()
    }

    override fun initData2() {
        (presenter as RepaymentContracts2.RepaymentPresenter).loadRepayment(RepaymentInput(repaymentId, type))
    }

    override fun showRepayment(into: RepaymentInfo) {
        showContent()
        ns_content.setVisibility(View.VISIBLE)

        // 底部按钮是否显示
        ll_bottom.setVisibility(if (into.jumpOrNot) View.VISIBLE else View.GONE)

        // 本次还款金额
        val str = getString(R.string.bm_rmb_arg_space, Formatter2.formatMoney(into.amount))
        val amountRmbSpannable = SpannableString(str)
        // The first character and everything from the first "." to the end are drawn at 60% size,
        // leaving the whole-number part at full size.
        amountRmbSpannable.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        amountRmbSpannable.setSpan(RelativeSizeSpan(0.6f), str.indexOf("."), str.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv_amount.text = amountRmbSpannable

        // 1.发起还款
        step_1.setFillCircle(false)
        step_1.setLeftLineVisible(true)
        step_1.setStepStatusColor(ContextCompat.getColor(mActivity, R.color.gray_222222))
        step_1.setStepStatus(getString(R.string.bm_step_start_repayment))
        step_1.setStepMsg("")
        step_1.setStepDate(into.transactionStartTime)

        // 2.还款中
        if (into.repaymentStatus == 1) {
            // Status 1 makes step two the current step: filled, highlighted, with no trailing
            // line, and showing the show message. Step three is hidden.
            step_2.setFillCircle(true)
            step_2.setLeftLineVisible(false)
            step_2.setStepStatus(getString(R.string.bm_repayment_handling_1))
            step_2.setStepStatusColor(ContextCompat.getColor(mActivity, R.color.bm_color_f0af07))
            step_2.setStepDate(into.transactionStartTime)
            step_2.setStepMsg(into.show)
            step_3.setVisibility(View.GONE)
        } else {
            // 2.还款中
            step_2.setFillCircle(false)
            step_2.setLeftLineVisible(true)
            step_2.setStepStatusColor(ContextCompat.getColor(mActivity, R.color.gray_222222))
            step_2.setStepStatus(getString(R.string.bm_repayment_handling_1))
            step_2.setStepMsg("")
            step_2.setStepDate(into.transactionStartTime)

            // 3.还款成功/还款失败
            step_3.setVisibility(View.VISIBLE)
            step_3.setFillCircle(true)
            step_3.setLeftLineVisible(false)
            step_3.setStepStatusColor(ContextCompat.getColor(mActivity, R.color.bm_color_f0af07))
            // Only status 2 reads as success here; every other status, 3 or otherwise, is labelled
            // as failed.
            step_3.setStepStatus(if (into.repaymentStatus == 2) getString(R.string.bm_repayment_successfully) else getString(R.string.bm_repayment_failed))
            step_3.setStepMsg(into.show)
            // The final step is dated by transactionEndTime, while the earlier steps use
            // transactionStartTime.
            step_3.setStepDate(into.transactionEndTime)
        }

        // The click handler is attached only when a jump is allowed and a URL is present.
        // Otherwise this method adds no handler to tv_go.
        if (into.jumpOrNot && !TextUtils.isEmpty(into.goUrl)) {
            tv_go.setOnClickListener { view ->
                UrlRouter.open(mActivity, into.goUrl)
            }
        }

        // 还款状态描述
        tv_repayment_status_desc.setBackgroundColor(ContextCompat.getColor(mActivity, if (into.repaymentStatus == 3) R.color.base_ui_gray_ededed else R.color.bm_color_ffe21f))
        // Status 2 gives success and 3 gives failure. Status 1 and any other value fall back to
        // the in-progress text.
        val statusDesc = when (into.repaymentStatus) {
            2 -> getString(R.string.bm_repayment_successfully)
            3 -> getString(R.string.bm_repayment_failed)
            else -> getString(R.string.bm_repayment_handling_1)
        }
        tv_repayment_status_desc.text = statusDesc

        // 还款方式
        si_repayment_method.setRightTextContent(into.channelTypeSummary)
        // 还款编号
        si_repayment_number.setRightTextContent(into.repaymentId)
        // 还款日期
        si_repayment_date.setRightTextContent(if (!TextUtils.isEmpty(into.transactionEndTime)) {
            into.transactionEndTime
        } else {
            into.transactionStartTime
        })
        // 失败原因
        si_repayment_failed_reason.setVisibility(if (into.repaymentStatus == 3) View.VISIBLE else View.GONE)
        si_repayment_failed_reason.setRightTextContent(into.failReason)
    }

    override fun showError(e: NetError) {
        // The error page is chosen by the error code. Retrying from it goes through
        // onErrorRefresh, which reloads.
        showErrorPage(e.getErrorCode())
    }
}
