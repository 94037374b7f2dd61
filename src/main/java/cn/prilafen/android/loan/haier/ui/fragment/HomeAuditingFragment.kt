/*
 * Builds the home screen shown while a loan is being audited, from a HomeResponse passed through
 * fragment arguments. newInstance stores the response, onCreate reads it back, and initContentView
 * binds the amounts, footer text and button label. It then picks the title, descriptions and
 * button behavior from the response status. Two side areas open the loan record and record
 * screens, and the main button hands taps to CheckingOrderClickListener or DetailClickListener
 * depending on status.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.support.v4.content.ContextCompat

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.response.HomeResponse
import cn.prilafen.android.loan.haier.ui.activity.LoanRecordActivity
import cn.prilafen.android.loan.haier.ui.activity.RecordActivity
import cn.prilafen.android.loan.haier.util.EventTracker

class HomeAuditingFragment : BaseFragment() {

    private var response: HomeResponse? = null

    companion object Factory {
        @JvmStatic
        fun newInstance(data: HomeResponse): HomeAuditingFragment {
            val bundle = Bundle()
            // The key must match the one read in onCreate; as a Parcelable in the arguments, the
            // response survives the fragment being recreated.
            bundle.putParcelable("param_data", data)

            val fragment = HomeAuditingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        response = arguments?.getParcelable("param_data")
    }

    override fun getContentLayout(): Int {
        return R.layout.haier_fragment_home_auditing
    }

    override fun initContentView() {
        super.initContentView()

        // Both side areas drop taps that ClickGuard reports as too fast, before any screen is
        // opened.
        mRootLayout.findViewById<View>(R.id.v_left)!!.setOnClickListener({
            if (!ClickGuard.isFastClick(it)) {
                openLoanRecord()
            }
        })
        mRootLayout.findViewById<View>(R.id.v_right)!!.setOnClickListener({
            if (!ClickGuard.isFastClick(it)) {
                openRecord()
            }
        })

        // Each lookup uses !!, so a layout missing one of these ids throws a NullPointerException
        // here rather than failing later.
        val tvDescTop = mRootLayout.findViewById<TextView>(R.id.tv_desc_up)!!
        val tvTitle = mRootLayout.findViewById<TextView>(R.id.tv_title)!!
        val tvDescDown = mRootLayout.findViewById<TextView>(R.id.tv_desc_down)!!

        val tvDetail = mRootLayout.findViewById<TextView>(R.id.tv_submit)!!
        val tvHomeBottom = mRootLayout.findViewById<TextView>(R.id.tv_home_bottom)!!
        val tvLoanAmount = mRootLayout.findViewById<TextView>(R.id.tv_loan_amount)!!
        tvLoanAmount.typeface = DensityUtils.getTypeface()
        val tvRepaidAmount = mRootLayout.findViewById<TextView>(R.id.tv_repaid_amount)!!
        tvRepaidAmount.typeface = DensityUtils.getTypeface()
        // With no response, only the click areas and amount typefaces are set, and every text
        // keeps its layout value.
        response?.let {
            tvHomeBottom.text = it.bottomInfo

            val details = it.details

            tvLoanAmount.text = Formatter2.format(details?.loanInfo?.loanAmount)
            tvRepaidAmount.text = Formatter2.format(details?.loanInfo?.repaymentAmount)

            tvDetail.text = details?.buttonInfo?.text

            // Status picks the card layout. For example, status 4 shows the available quota as the
            // title with the expiry date below. Statuses 5 and 2 both show the title with the
            // maximum quota and differ only in whether the button works.
            when (it.status) {
                // Available quota with its expiry date; the button opens the link or shows a tip
                4 -> {
                    tvDescTop.visibility = View.VISIBLE
                    tvTitle.text = Formatter2.format(details?.availableQuota)
                    tvTitle.typeface = DensityUtils.getTypeface()
                    tvDescDown.text = getString(R.string.haier_expired_date_arg,
                            details?.expiryDate)
                    tvDetail.isEnabled = true
                    // Background and listener need a Context, so they are applied only while the
                    // fragment is attached; the button is enabled first regardless.
                    context?.let { ctx ->
                        tvDetail.background = ContextCompat.getDrawable(ctx,
                                R.drawable.haier_bg_home_button)
                        tvDetail.setOnClickListener(CheckingOrderClickListener(ctx, it, this,
                                tvHomeBottom, tvLoanAmount, tvRepaidAmount, tvDetail,
                                tvDescTop, tvTitle, tvDescDown))
                    }
                }

                // Title with maximum quota; the button opens the link
                5 -> {
                    tvDescTop.visibility = View.GONE
                    tvTitle.text = details?.title
                    // A null typeface makes the title use the default font instead of the number
                    // font used for amounts.
                    tvTitle.typeface = null
                    tvDescDown.text = getString(R.string.haier_max_quota_arg,
                            Formatter2.format(details?.maxQuota))
                    tvDetail.isEnabled = true
                    context?.let { ctx ->
                        tvDetail.background = ContextCompat.getDrawable(ctx,
                                R.drawable.haier_bg_home_button)
                        tvDetail.setOnClickListener(DetailClickListener(ctx, it, this,
                                tvHomeBottom, tvLoanAmount, tvRepaidAmount, tvDetail,
                                tvDescTop, tvTitle, tvDescDown))
                    }
                }

                // Title with maximum quota; the button is disabled
                2 -> {
                    tvDescTop.visibility = View.GONE
                    tvTitle.text = details?.title
                    tvTitle.typeface = null
                    tvDescDown.text = getString(R.string.haier_max_quota_arg,
                            Formatter2.format(details?.maxQuota))

                    // Disabled, with a separate background and no listener, so the button neither
                    // routes nor shows a tip.
                    tvDetail.isEnabled = false
                    context?.let { ctx ->
                        tvDetail.background = ContextCompat
                                .getDrawable(ctx, R.drawable.haier_bg_ffeaeaea_100)
                    }
                }

                else -> {
                    // Unknown statuses only hide the top line and reset the typeface. The title,
                    // lower text and button keep their layout defaults and get no listener.
                    tvDescTop.visibility = View.GONE
                    tvTitle.typeface = null
                }
            }
        }
    }

    private fun openLoanRecord() {
        // Copying context into a local lets the null check smart-cast it; when the fragment is
        // detached, the tap is dropped without tracking.
        val ctx = context
        if (null != ctx) {
            EventTracker.trackEvent("", "")

            LoanRecordActivity.start(ctx)
        }
    }

    private fun openRecord() {
        val ctx = context
        if (null != ctx) {
            EventTracker.trackEvent("", "")

            RecordActivity.start(ctx)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
