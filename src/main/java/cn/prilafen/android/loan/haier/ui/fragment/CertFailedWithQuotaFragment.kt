package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.widget.TextView

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse

/**
 * 授信失败，但有其他可用额度：展示该额度，按钮去使用
 */
class CertFailedWithQuotaFragment : BaseFragment() {

    private var resultResponse: ApplyResultResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultResponse = arguments?.getParcelable("param_cert_result")
    }

    override fun getContentLayout(): Int = R.layout.haier_fragment_cert_failed_with_quota

    override fun initContentView() {
        super.initContentView()
        val details = resultResponse?.details ?: return
        mRootLayout.findViewById<TextView>(R.id.tv_state_desc)!!.text = details.title
        mRootLayout.findViewById<TextView>(R.id.tv_tips)!!.text = details.tips
        mRootLayout.findViewById<TextView>(R.id.tv_xhy_quota)!!.let {
            it.typeface = DensityUtils.getNumberTypeface()
            it.text = Formatter2.formatMoney(details.availableQuota?.replace(",", ""))
        }
        mRootLayout.findViewById<TextView>(R.id.tv_go_to_loan)!!.let {
            it.text = details.buttonInfo?.text
            it.setOnClickListener { v ->
                if (!ClickGuard.isFastClick(v)) {
                    UrlRouter.route(context, details.buttonInfo?.url)
                    activity?.finish()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(result: ApplyResultResponse?): CertFailedWithQuotaFragment {
            val fragment = CertFailedWithQuotaFragment()
            fragment.arguments = Bundle().apply { putParcelable("param_cert_result", result) }
            return fragment
        }
    }
}
