/*
 * Shows the home page's default state from a HomeResponse handed in through the fragment
 * arguments. newInstance stores the response as a Parcelable, onCreate reads it back into
 * homeResponse, and initContentView fills the bottom text, the formatted maximum quota and the
 * submit button's label. Clicks on the submit button go to SubmitClickListener, which receives
 * both the response and this fragment so it can use the fragment's context.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.response.HomeResponse

/**
 * 说明：首页默认状态展示的页面
 */
class HomeDefaultFragment : BaseFragment() {
    companion object Factory {
        private const val PARAM_DATA = "param_data"

        @JvmStatic
        fun newInstance(data: HomeResponse): HomeDefaultFragment {
            val args = Bundle().apply {
                putParcelable(PARAM_DATA, data)
            }
            return HomeDefaultFragment().apply {
                arguments = args
            }
        }
    }

    private var homeResponse: HomeResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the fragment was built without newInstance or without this argument.
        homeResponse = arguments?.getParcelable(PARAM_DATA)
    }

    override fun getContentLayout(): Int {
        return HaierResources.Layout.haier_fragment_home_default
    }

    override fun initContentView() {
        super.initContentView()
        // With no response the method stops here, so every view keeps what the layout defines and
        // the submit button gets no listener.
        val data = homeResponse ?: return
        mRootLayout.findViewById<TextView>(HaierResources.Id.tv_home_bottom)!!
            .text = data.bottomInfo

        mRootLayout.findViewById<TextView>(HaierResources.Id.tv_amount)!!.let {
            it.typeface = DensityUtils.getTypeface()
            // A missing details object passes null to Formatter2.format.
            it.text = Formatter2.format(data.details?.maxQuota)
        }

        mRootLayout.findViewById<TextView>(HaierResources.Id.tv_submit)!!
            .let {
                it.text = data.details?.buttonInfo?.text
            }
        mRootLayout.findViewById<TextView>(HaierResources.Id.tv_submit)!!
            .setOnClickListener(SubmitClickListener(data, this@HomeDefaultFragment))
    }
}
