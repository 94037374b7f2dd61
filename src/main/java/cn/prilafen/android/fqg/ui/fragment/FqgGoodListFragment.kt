/*
 * Shows a pull-to-refresh list of goods for one brand and category set, loaded through a presenter
 * and laid out by a vlayout DelegateAdapter as a gradient header, the goods items and a footer.
 * refreshIfReady starts the layout's refresh once the view exists and the page is visible. The
 * refresh listener, like the error page's retry, calls fetchGoods. The presenter answers through
 * showGoods or showError and then onLoadFinished. Two flags gate the flow: requested blocks a new
 * request until onLoadFinished, and refreshing allows one automatic refresh per view.
 */
package cn.prilafen.android.fqg.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.common.finance.ui.commonview.ErrorPageView
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.util.FragmentUtils
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.request.GoodsInfoListInput
import cn.prilafen.android.fqg.model.response.GoodsItem
import cn.prilafen.android.fqg.presenter.GoodsInfoPresenter
import cn.prilafen.android.fqg.presenter.contract.GoodListPresenter
import cn.prilafen.android.fqg.ui.adapter.FooterAdapter
import cn.prilafen.android.fqg.ui.adapter.GoodsItemAdapter
import cn.prilafen.android.fqg.ui.adapter.TopGradientAdapter
import cn.prilafen.android.fqg.ui.contract.GoodListView
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.FishPullDownView
import cn.prilafen.android.lib.base.utils.BaseUtils
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

class FqgGoodListFragment : BaseFragment(), GoodListView {

    private lateinit var mPresenter: GoodListPresenter

    private lateinit var mEpvGoods: ErrorPageView

    private lateinit var mSrlGood: TwinklingRefreshLayout

    private lateinit var mRvGoods: RecyclerView

    private lateinit var mDelegateAdapter: DelegateAdapter

    private lateinit var mGradientAdapter: TopGradientAdapter

    private lateinit var mGoodsItemAdapter: GoodsItemAdapter

    private lateinit var mGoodsFooterAdapter: FooterAdapter

    /**
     * Set when fetchGoods sends a request and cleared only in onLoadFinished, so a retry tap or
     * pull during a pending load sends nothing.
     */
    private var requested: Boolean = false

    private var viewCreated: Boolean = false

    private var visibleToUser: Boolean = false

    /**
     * Set by the automatic refresh and cleared only in onDestroyView, so toggling visibility back
     * and forth starts no second automatic refresh on the same view.
     */
    private var refreshing: Boolean = false

    /**
     * Empty when the argument is missing; both ids go into the request unchanged.
     */
    private var brandId: String = ""

    private var categoryIds: String = ""

    companion object Factory {
        @JvmStatic
        fun create(brandId: String, categories: String?): Fragment {
            val fragment = FqgGoodListFragment()
            val params = Bundle()
            params.putString("param_brand_id", brandId)
            params.putString("param_categories", categories)
            fragment.arguments = params
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = GoodsInfoPresenter(this)
        brandId = arguments?.getString("param_brand_id") ?: ""
        categoryIds = arguments?.getString("param_categories") ?: ""
    }

    override fun getContentLayout(): Int {
        return R.layout.fqg_fragment_goods_list
    }

    override fun initContentView() {
        super.initContentView()
        mEpvGoods = mRootLayout.findViewById(R.id.rpv_goods)!!
        mEpvGoods.setOnRefreshBtnClickListener(object : ErrorPageView.OnRefreshBtnClickListener {
            override fun onRefreshBtnClick(isNoNetMode: Boolean) {
                // Retry calls fetchGoods directly rather than starting the refresh layout.
                fetchGoods()
            }
        })

        mSrlGood = mRootLayout.findViewById(R.id.srl_goods)!!
        // Load-more is off, so there is no paging: each response replaces the whole list through
        // setItems.
        mSrlGood.setAutoLoadMore(false)
        mSrlGood.setEnableLoadmore(false)
        val header = FishPullDownView(context)
        mSrlGood.setHeaderView(header)
        mSrlGood.setOnRefreshListener(object : RefreshListener() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                fetchGoods()
            }
        })

        mRvGoods = mRootLayout.findViewById(R.id.rv_goods)!!
        val layoutManager = VirtualLayoutManager(context!!)
        mRvGoods.layoutManager = layoutManager
        // Adapters are added header first, then items, then footer, and the list shows them in
        // that order.
        mDelegateAdapter = DelegateAdapter(layoutManager, false)

        mGradientAdapter = TopGradientAdapter(context!!)
        mDelegateAdapter.addAdapter(mGradientAdapter)

        mGoodsItemAdapter = GoodsItemAdapter(context!!)
        mGoodsItemAdapter.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // Navigates only for a GoodsItem with a non-empty goUrl, and ClickGuard drops
                // rapid repeat taps.
                if (data != null && data is GoodsItem && !TextUtils.isEmpty(data.goUrl) && !ClickGuard.isFastClick()) {
                    UrlRouter.open(this@FqgGoodListFragment.context, data.goUrl)
                }
            }
        })
        mDelegateAdapter.addAdapter(mGoodsItemAdapter)

        mGoodsFooterAdapter = FooterAdapter(context!!)
        mDelegateAdapter.addAdapter(mGoodsFooterAdapter)

        mRvGoods.adapter = mDelegateAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        // Both this and setUserVisibleHint call refreshIfReady, because either event may come
        // last.
        refreshIfReady()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        refreshIfReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        // Clearing refreshing lets a recreated view start its own automatic refresh.
        refreshing = false
    }

    // Starts the first refresh only once the view exists and the page is visible.
    private fun refreshIfReady() {
        // For example, setUserVisibleHint(true) before the view exists does nothing; onViewCreated
        // then finds both flags true and starts the refresh.
        if (visibleToUser && viewCreated && !refreshing) {
            refreshing = true
            mSrlGood.startRefresh()
        }
    }

    private fun fetchGoods() {
        if (!requested) {
            requested = true
            val param = GoodsInfoListInput()
            param.brandId = brandId
            param.categoryIds = categoryIds
            mPresenter.loadGoodsInfo(param)
        }
    }

    override fun showGoods(goods: List<GoodsItem>?) {
        if (!BaseUtils.isContextDestroyed(context) && !FragmentUtils.isFragmentGone(this)) {
            // A null or empty list shows the empty page and hides the list and footer. Otherwise
            // the items replace the adapter contents and the footer is shown.
            if (goods != null && !goods.isEmpty()) {
                mEpvGoods.visibility = View.GONE
                mSrlGood.visibility = View.VISIBLE
                mGoodsItemAdapter.setItems(goods)
                mGoodsFooterAdapter.setVisible(true)
            } else {
                mGoodsFooterAdapter.setVisible(false)
                mEpvGoods.showEmpty(R.drawable.finance_common_icon_no_bill_style_1, "暂无商品")
                mEpvGoods.visibility = View.VISIBLE
                mSrlGood.visibility = View.GONE
            }
        }
    }

    override fun showError(error: NetError?) {
        if (!BaseUtils.isContextDestroyed(context) && !FragmentUtils.isFragmentGone(this)) {
            mEpvGoods.showError(
                if (error != null) error.errorCode else 0
            )
            mEpvGoods.visibility = View.VISIBLE
            mSrlGood.visibility = View.GONE
        }
    }

    override fun onLoadStarted() {
        if (!BaseUtils.isContextDestroyed(context) && !FragmentUtils.isFragmentGone(this)) {
        }
    }

    override fun onLoadFinished() {
        // Cleared before the lifecycle check, so the next fetch can proceed even when the view was
        // gone for this response.
        requested = false
        if (!BaseUtils.isContextDestroyed(context) && !FragmentUtils.isFragmentGone(this)) {
            // Stops the refresh started by refreshIfReady or by a pull.
            mSrlGood.finishRefreshing()
        }
    }

}
