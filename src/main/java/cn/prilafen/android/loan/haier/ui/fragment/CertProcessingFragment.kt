package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.widget.TextView

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.bean.EventBeanRefreshCertStatus
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse

import org.greenrobot.eventbus.EventBus

/**
 * 授信审核中：刷新按钮让结果页重新查询授信结果
 */
class CertProcessingFragment : BaseFragment() {

    private var resultResponse: ApplyResultResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultResponse = arguments?.getParcelable("param_cert_result")
    }

    override fun getContentLayout(): Int = R.layout.haier_fragment_cert_processing

    override fun initContentView() {
        super.initContentView()
        mRootLayout.findViewById<TextView>(R.id.tv_state_desc)!!.text = resultResponse?.details?.title
        mRootLayout.findViewById<TextView>(R.id.tv_tips)!!.text = resultResponse?.details?.tips
        mRootLayout.findViewById<TextView>(R.id.tv_refresh)!!.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) {
                EventBus.getDefault().post(EventBeanRefreshCertStatus())
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(result: ApplyResultResponse?): CertProcessingFragment {
            val fragment = CertProcessingFragment()
            fragment.arguments = Bundle().apply { putParcelable("param_cert_result", result) }
            return fragment
        }
    }
}
