/*
 * Shows the outcome of one repayment, identified by the "repaymentId" intent extra. loadData sends
 * a GetRePayResultRequest through RepayResultPresenter, which answers with showRepayResult or
 * showError. showRepayResult picks a wait, success or fail icon from the status, fills in the
 * status texts and shows a single button to the bill list when the response carries button tags.
 */
package cn.prilafen.android.cardloan.ui.activity

import android.view.View
import cn.prilafen.android.cardloan.R
import cn.prilafen.android.cardloan.contract.presenter.RepaymentResultPresenter
import cn.prilafen.android.cardloan.contract.view.RepaymentResultView
import cn.prilafen.android.cardloan.util.AnalyticsTracker
import cn.prilafen.android.cardloan.model.request.GetRePayResultRequest
import cn.prilafen.android.cardloan.model.response.DoPayResponse
import cn.prilafen.android.cardloan.presenter.RepayResultPresenter
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.error.NetError
import kotlinx.android.synthetic.main.cdl_repayment_result_activity.*

class RepaymentResultActivity : BaseActivity<RepaymentResultPresenter>(), RepaymentResultView {

    override fun getContentLayout(): Int = R.layout.cdl_repayment_result_activity

    override fun showRepayResult(data: DoPayResponse) {
        showContent()
        // A status other than 1, 2 or 3 leaves the icon and the tracking untouched, but the texts
        // below are still filled in.
        when (data.repaymentStatus) {
            1 -> {
                textView2.setBackgroundResource(R.drawable.cdl_icon_result_wait)
                AnalyticsTracker.trackEvent("", "", -1)
            }
            2 -> {
                textView2.setBackgroundResource(R.drawable.cdl_icon_result_succeed)
                AnalyticsTracker.trackEvent("", "", -1)
            }
            3 -> {
                textView2.setBackgroundResource(R.drawable.cdl_icon_result_fail)
                AnalyticsTracker.trackEvent("", "", -1)
            }
        }
        tv_status.text = data.repaymentStatusDesc
        tv_dec.text = data.repaymentDescription
        // Because the elvis operator binds tighter than the comparison, a null size counts as 0,
        // so a null or empty list hides the whole button row.
        if (data.buttonTags == null || data.buttonTags?.size?:0 <= 0) {
            ll_btns.visibility = View.GONE
        } else {
            // Only the first button is shown and it always routes to the bill list, whatever the
            // number of tags.
            ll_btns.visibility = View.VISIBLE
            tv_btn_2.visibility = View.GONE
            tv_btn_1.visibility = View.VISIBLE
            tv_btn_1.text = ""
            tv_btn_1.setOnClickListener {
                UrlRouter.route(this, "demoapp://hybrid/page/billmanager/demoBillList")
            }
        }
    }

    override fun showError(netError: NetError?) {
        // A null error is ignored and the page stays as it is.
        netError?.run { showErrorPage(netError.errorCode) }
    }

    override fun getTitleResId(): Int = R.string.cdl_title_repayment

    override fun hasTitle(): Boolean = true

    override fun hasErrorPage(): Boolean = true

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        // A retry repeats the same result request.
        loadData()
    }

    override fun initPresenter() {
        super.initPresenter()
        // The presenter is created without arguments and then given this activity as its view.
        setPresenter(RepayResultPresenter())
        (getPresenter() as RepayResultPresenter).setView(this)
    }

    // Null when the extra is missing, and passed unchanged into the request.
    private var repaymentId: String? = null
    override fun getIntentData() {
        super.getIntentData()
        repaymentId = intent.getStringExtra("repaymentId")
    }

    override fun loadData() {
        super.loadData()
        // Hides the previous content before requesting the result again.
        hideAll()
        var request = GetRePayResultRequest()
        request.repaymentId = repaymentId
        getPresenter()?.requestRepayResult(request)
    }

    override fun getTracePageId(): String = ""

    override fun getTracePageName(): String = ""
}
