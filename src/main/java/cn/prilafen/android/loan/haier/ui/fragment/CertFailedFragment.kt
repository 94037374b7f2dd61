package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse
import cn.prilafen.android.loan.haier.ui.view.LoanProductView

/**
 * 授信失败：原因与推荐的其他借款产品
 */
class CertFailedFragment : BaseFragment() {

    private var resultResponse: ApplyResultResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultResponse = arguments?.getParcelable("param_cert_result")
    }

    override fun getContentLayout(): Int = R.layout.haier_fragment_cert_failed

    override fun initContentView() {
        super.initContentView()
        val details = resultResponse?.details ?: return
        mRootLayout.findViewById<TextView>(R.id.tv_state_desc)!!.text = details.title
        mRootLayout.findViewById<TextView>(R.id.tv_tips)!!.text = details.tips
        mRootLayout.findViewById<TextView>(R.id.tv_more)!!.setOnClickListener {
            UrlRouter.openUrl(it.context, details.moreProductUrl)
        }
        val views = listOf(mRootLayout.findViewById<LoanProductView>(R.id.lpv_1)!!, mRootLayout.findViewById<LoanProductView>(R.id.lpv_2)!!)
        val products = details.productInfos ?: emptyList()
        views.forEachIndexed { i, view ->
            if (i < products.size) {
                view.visibility = View.VISIBLE
                view.setProductName(products[i].name)
                        .setProductLogo(products[i].logo)
                        .setProductDesc(products[i].desc)
                        .setActionName(products[i].text)
                        .setAction(if (i == 0) FirstProductClickListener(products) else SecondProductClickListener(products))
            } else {
                view.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(result: ApplyResultResponse?): CertFailedFragment {
            val fragment = CertFailedFragment()
            fragment.arguments = Bundle().apply { putParcelable("param_cert_result", result) }
            return fragment
        }
    }
}
