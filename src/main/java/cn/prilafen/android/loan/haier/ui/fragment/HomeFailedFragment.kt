/*
 * Shows the home page state after a failed loan, built from a HomeResponse passed through the
 * fragment arguments. newInstance stores it, onCreate reads it into homeResponse, and
 * initContentView binds it. The two navigation areas open the loan record and record screens
 * whether or not a response exists, while the amounts, title, maximum quota text, the "more" link
 * and up to two product cards are filled only when one is present. Product clicks go to
 * FirstProductClickListener and SecondProductClickListener, which share the product list and each
 * pick their entry by position.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.response.HomeResponse
import cn.prilafen.android.loan.haier.ui.activity.LoanRecordActivity
import cn.prilafen.android.loan.haier.ui.activity.RecordActivity
import cn.prilafen.android.loan.haier.ui.view.LoanProductView
import cn.prilafen.android.loan.haier.util.EventTracker

/**
 * 说明：借款失败的Fragment
 */
class HomeFailedFragment : BaseFragment() {

    companion object Factory {
        private const val PARAM_DATA = "param_data"

        @JvmStatic
        fun newInstance(data: HomeResponse): HomeFailedFragment {
            val args = Bundle().apply {
                putParcelable(PARAM_DATA, data)
            }
            return HomeFailedFragment().apply {
                arguments = args
            }
        }
    }

    private var homeResponse: HomeResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeResponse = arguments?.getParcelable(PARAM_DATA)
    }

    override fun getContentLayout(): Int {
        return HaierResources.Layout.haier_fragment_home_failed_v1
    }

    override fun initContentView() {
        super.initContentView()
        // Both navigation listeners are set before the response check, so they work even when no
        // data arrived; a click that ClickGuard.isFastClick flags is ignored.
        mRootLayout.findViewById<View>(HaierResources.Id.v_left)!!.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) {
                openLoanRecordPage()
            }
        }
        mRootLayout.findViewById<View>(HaierResources.Id.v_right)!!.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) {
                openRecordPage()
            }
        }
        // When homeResponse is null nothing below runs, so the text fields keep the layout's
        // defaults and the product cards keep their layout visibility.
        homeResponse?.let {

            mRootLayout.findViewById<TextView>(HaierResources.Id.tv_loan_amount)!!.typeface =
                DensityUtils.getTypeface()
            mRootLayout.findViewById<TextView>(HaierResources.Id.tv_repaid_amount)!!.typeface =
                DensityUtils.getTypeface()

            // Both amounts come from details.loanInfo and go through Formatter2; a missing details
            // or loanInfo passes null to format.
            mRootLayout.findViewById<TextView>(HaierResources.Id.tv_loan_amount)!!.text =
                Formatter2.format(it.details?.loanInfo?.loanAmount)
            mRootLayout.findViewById<TextView>(HaierResources.Id.tv_repaid_amount)!!.text =
                Formatter2.format(it.details?.loanInfo?.repaymentAmount)
            mRootLayout.findViewById<TextView>(HaierResources.Id.tv_home_bottom)!!.text = it.bottomInfo
            mRootLayout.findViewById<TextView>(HaierResources.Id.tv_title)!!.text = it.details?.title

            // The maximum quota is formatted first and then inserted into the haier_max_quota_arg
            // string resource.
            mRootLayout.findViewById<TextView>(HaierResources.Id.tv_desc_down)!!.text =
                getString(
                    HaierResources.StringRes2.haier_max_quota_arg,
                    Formatter2.format(it.details?.maxQuota)
                )
            mRootLayout.findViewById<TextView>(HaierResources.Id.tv_more)!!.setOnClickListener(
                MoreClickListener(
                    it
                )
            )
            val v1 = mRootLayout.findViewById<LoanProductView>(HaierResources.Id.lpv_1)!!
            val v2 = mRootLayout.findViewById<LoanProductView>(HaierResources.Id.lpv_2)!!
            // Cards follow the product count: with no list or an empty one both are hidden; with
            // one product only the first card shows; with two or more both show and entries past
            // index 1 are not displayed. Each listener keeps the full list and indexes it when
            // clicked, so this branching is what keeps products[0] and products[1] in range.
            val products = it.details?.productInfos
            if (products != null && products.size > 0) {
                v1.visibility = View.VISIBLE
                v1.setProductName(products[0].name)
                    .setProductLogo(products[0].logo)
                    .setProductDesc(products[0].desc)
                    .setActionName(products[0].text)
                    .setAction(FirstProductClickListener(products))
                if (products.size > 1) {
                    v2.visibility = View.VISIBLE
                    v2.setProductName(products[1].name)
                        .setProductLogo(products[1].logo)
                        .setProductDesc(products[1].desc)
                        .setActionName(products[1].text)
                        .setAction(SecondProductClickListener(products))
                } else {
                    v2.visibility = View.GONE
                }
            } else {
                v1.visibility = View.GONE
                v2.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing, not even the tracking call, when the fragment has no context, as after it is
     * detached.
     */
    private fun openLoanRecordPage() {
        context?.let {
            EventTracker.trackEvent("", "")
            LoanRecordActivity.start(it)
        }
    }

    private fun openRecordPage() {
        context?.let {

            EventTracker.trackEvent("", "")
            RecordActivity.start(it)
        }
    }
}
