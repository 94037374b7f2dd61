/*
 * Shows a loan plan's total and its installment list in a full-width dialog that opens from the
 * bottom. The plan travels as a Parcelable argument: show calls newInstance, which stores it under
 * PARAM_LOAN_PLAN, and onCreate reads it back into the plan field. initViews uses that field to
 * fill the amount texts and to build a RecyclerView whose VirtualLayoutManager is fed by a
 * DelegateAdapter, with a header adapter first and then the repayment adapter. Tapping the close
 * icon dismisses the dialog through onClick.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.bean.LoanPlanItem
import cn.prilafen.android.loan.haier.model.bean.RepaymentItem
import cn.prilafen.android.loan.haier.ui.adapter.LoanDetailTermHeaderAdapter
import cn.prilafen.android.loan.haier.ui.adapter.LoanDetailTermItemAdapter

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

/**
 * 借款分期详情dialog
 */
class LoanTermDetailDialog : FcbBaseDialog() {
    override fun getLayoutId(): Int {
        return R.layout.haier_dialog_loan_term_detail
    }

    override fun isBottomAligned(): Boolean {
        return true
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun getWindowAnimStyle(): Int {
        return R.style.FcbBottomDialogAnimation
    }

    /**
     * Null until onCreate reads the arguments. It stays null if the dialog was created without
     * arguments, for example without going through newInstance.
     */
    private var plan: LoanPlanItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key that newInstance writes, so the value is only present when the dialog
        // was built by newInstance.
        plan = arguments?.getParcelable<LoanPlanItem>(PARAM_LOAN_PLAN)
    }

    override fun initViews() {
        super.initViews()
        // This dialog is the listener, so every click lands in onClick, which filters by view id.
        contentView.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_repay_amount)!!.typeface = DensityUtils.getNumberTypeface()
        contentView.findViewById<TextView>(R.id.tv_repay_amount)!!.text =
                getString(R.string.haier_rmb_arg, Formatter2.formatMoney(plan?.total))
        contentView.findViewById<TextView>(R.id.tv_repay_info)!!.text =
                getString(R.string.haier_repay_arg, plan?.stagedNum, Formatter2.formatMoney(plan?.total))

        // If the fragment has no context, the method returns here. The amount texts are already
        // filled, but the list is left with no layout manager and no adapter.
        val ctx: Context = context ?: return
        var mRecyclerView: RecyclerView = contentView.findViewById(R.id.rv_loan_term)!!

        val repaies: List<RepaymentItem>? = plan?.repaies
        // A null repayment list counts as zero rows.
        var count: Int = if(repaies==null) 0 else repaies.size
        // With more than three rows the list gets a fixed height of 300dp and scrolls inside the
        // dialog. For example, on a screen with density 3.0 this is 900 px. With three rows or
        // fewer, the height from the layout is kept.
        if(count > 3) {
            val layoutParams: ViewGroup.LayoutParams = mRecyclerView.getLayoutParams()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, ctx.getResources().getDisplayMetrics()).toInt()
            mRecyclerView.setLayoutParams(layoutParams)
        }

        var layoutManager = VirtualLayoutManager(ctx)
        mRecyclerView.layoutManager = layoutManager

        // The false flag tells vlayout that the sub-adapters do not share view types, so their
        // item types are kept apart.
        var delegateAdapter = DelegateAdapter(layoutManager, false)
        // adapters's size help to match the item index.
        // this item index is indexed by creating adapters,
        // we will bind multi-adapters over the exist layout manager.

        // add header
        var headerAdapter = LoanDetailTermHeaderAdapter(ctx)
        // The header holds exactly one item, the whole plan. A null plan leaves the header with no
        // items.
        plan?.let { headerAdapter.setItems(listOf(it)) }
        delegateAdapter.addAdapter(headerAdapter)

        // add loan term
        var loanTermAdapter = LoanDetailTermItemAdapter(ctx)
        // Passes the same list that set count above, so the height rule matches the rows shown.
        loanTermAdapter.setItems(plan?.repaies)
        delegateAdapter.addAdapter(loanTermAdapter)

        // The adapter is attached only after both sub-adapters are added, in header-then-terms
        // order.
        mRecyclerView.adapter = delegateAdapter
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.iv_close) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val PARAM_LOAN_PLAN = "param_loan_plan"

        fun show(fragmentManager: FragmentManager, loanPlanItem: LoanPlanItem) {
            // commitAllowingStateLoss does not throw when the host state is already saved. The
            // trade-off is that the added dialog can be lost on restore.
            fragmentManager.beginTransaction().add(LoanTermDetailDialog.newInstance(loanPlanItem),
                    "LoanTermDetailDialog").commitAllowingStateLoss()
        }

        /**
         * Private, so show is the only way to create the dialog with its plan argument.
         */
        private fun newInstance(item: LoanPlanItem) : LoanTermDetailDialog {
            val fragment = LoanTermDetailDialog()
            val args = Bundle()
            args.putParcelable(PARAM_LOAN_PLAN, item)
            fragment.arguments = args
            return fragment
        }
    }
}
