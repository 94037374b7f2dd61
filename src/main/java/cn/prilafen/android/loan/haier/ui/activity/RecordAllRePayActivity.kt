/*
 * Shows the amounts for paying a repayment plan off in full, using the plan passed in the
 * launching Intent, and opens either a detail tip or a payment confirmation dialog. start puts the
 * PayPlanQueryResponse under "data", and getIntentData reads it back into payPlanResponse.
 * initContentView then formats three amounts into text fields and passes the same response to both
 * dialogs. Page entry is tracked in initContentView and exit in onDestroy.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Context
import android.content.Intent
import cn.prilafen.android.lib.base.common.util.NumberUtil
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.ui.fragment.ConfirmPayDialog
import cn.prilafen.android.loan.haier.ui.fragment.TipDialogAllRePay
import cn.prilafen.android.loan.haier.util.EventTracker
import cn.prilafen.android.loan.haier.util.UiUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.android.synthetic.main.haier_activity_record_all_repay.*

@NBSInstrumented
class RecordAllRePayActivity : cn.prilafen.android.lib.base.activity.BaseActivity() {

    // This is null when the activity starts without the "data" extra; every read then falls back
    // to empty strings or null arguments.
    private var payPlanResponse: PayPlanQueryResponse? = null

    companion object Launcher {
        /**
         * getParcelableExtra requires PayPlanQueryResponse to be Parcelable, and the key must
         * match the one getIntentData reads.
         */
        fun start(context: Context, output: PayPlanQueryResponse) {
            val intent = Intent(context, RecordAllRePayActivity::class.java)
            intent.putExtra("data", output)
            context.startActivity(intent)
        }
    }

    override fun getTitleResId(): Int = R.string.haier_str_all_repay

    override fun hasTitle(): Boolean = true

    override fun getContentLayout(): Int = R.layout.haier_activity_record_all_repay

    override fun getIntentData() {
        super.getIntentData()
        payPlanResponse = intent?.getParcelableExtra("data")
    }

    override fun onDestroy() {
        // leavePage runs before super.onDestroy and pairs with the trackPage call in
        // initContentView.
        EventTracker.leavePage("")
        super.onDestroy()
    }

    override fun initContentView() {
        super.initContentView()

        EventTracker.trackPage("", "全部还清明细")

        // A missing amount, leftAmount or payedAmount reaches formatCurrency as an empty string,
        // so the displayed text depends on how NumberUtil formats empty input.
        UiUtils.setTextValue(tv_2, NumberUtil.formatCurrency(payPlanResponse?.amount ?: ""))
        UiUtils.setTextValue(tv_4, NumberUtil.formatCurrency(payPlanResponse?.leftAmount ?: ""))
        UiUtils.setTextValue(tv_6, NumberUtil.formatCurrency(payPlanResponse?.payedAmount ?: ""))

        tv_3.setOnClickListener {
            // Passes principal, interest and overdue interest separately, and any of them may be
            // null.
            TipDialogAllRePay.newInstance(
                    payPlanResponse?.principal, payPlanResponse?.interest, payPlanResponse?.overDueInterest)
                    .show(supportFragmentManager, "")

            EventTracker.trackEvent("", "")
        }

        tv_goto_pay.setOnClickListener {
            if (fragmentManager != null) {
                // Gives the confirmation dialog the whole response along with the constant 1.
                ConfirmPayDialog.newInstance(payPlanResponse, 1).show(supportFragmentManager, "")
                EventTracker.trackEvent("", "")
            }
        }
    }

    override fun onBack() {
        super.onBack()
        EventTracker.trackEvent("", "")
    }

}
