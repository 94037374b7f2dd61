/*
 * Builds a recharge-center screen as one RecyclerView fed by a vlayout DelegateAdapter whose child
 * adapters are stacked in a fixed order. initContentView wires the list and pull-to-refresh, and
 * initData creates the presenter and starts the first load. The RechargeCenterView callback
 * showRechargeCenter then fills the fixed adapters and rebuilds one group of three adapters per
 * area. The shared adapters list must keep banner, divider, target and help center in that order,
 * because area groups are inserted at index 3. Loading is shown through the SwipeRefreshLayout
 * spinner, the error page or the content.
 */
package cn.prilafen.android.stages.virtual.activity

import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.adapter.BannerAdapter
import cn.prilafen.android.stages.adapter.CategoryBrandAdapter
import cn.prilafen.android.stages.adapter.CategoryTitleAdapter
import cn.prilafen.android.stages.adapter.DividerAdapter
import cn.prilafen.android.stages.adapter.HelpCenterAdapter
import cn.prilafen.android.stages.adapter.SeeAllAdapter
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.model.virtual.RechargeCenterAreaBean
import cn.prilafen.android.stages.model.virtual.RechargeCenterBean
import cn.prilafen.android.stages.virtual.adapter.RechargeCenterTargetAdapter
import cn.prilafen.android.stages.virtual.recharge.RechargeCenterPresenter
import cn.prilafen.android.stages.virtual.view.RechargeCenterView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class RechargeCenterActivity : BaseActivity(), RechargeCenterView {

    companion object {
        private val TAG = RechargeCenterActivity::class.java.simpleName
    }

    private var presenter: RechargeCenterPresenter? = null

    private var delegateAdapter: DelegateAdapter? = null

    /**
     * The full ordered list handed to delegateAdapter. Every setAdapters call replaces the
     * delegate's children with this list.
     */
    private val adapters: MutableList<DelegateAdapter.Adapter<*>> = ArrayList()
    /**
     * Holds only the per-area adapters from the latest load, so they can be removed from adapters
     * before the next load adds new ones.
     */
    private val sectionAdapters: MutableList<DelegateAdapter.Adapter<*>> = ArrayList()
    private val bannerAdapter: BannerAdapter = BannerAdapter(this, 2.5f, 3)
    private val targetAdapter: RechargeCenterTargetAdapter = RechargeCenterTargetAdapter(this)
    private val helpCenterAdapter: HelpCenterAdapter = HelpCenterAdapter(this)
    private val dividerAdapter: DividerAdapter = DividerAdapter(this)

    override fun getContentLayout(): Int = StagesResources.Layout.stages_activity_recharge_center

    override fun getTitleResId() = StagesResources.StringRes.stages_recharge_center_title

    override fun initContentView() {
        super.initContentView()
        mTitleFl?.setBackgroundColor(resources.getColor(StagesResources.ColorRes.white))
        val layoutManager = VirtualLayoutManager(this)
        delegateAdapter = DelegateAdapter(layoutManager)
        adapters.add(bannerAdapter)
        adapters.add(dividerAdapter)
        adapters.add(targetAdapter)
        adapters.add(helpCenterAdapter)
        // This order fixes positions: index 3 falls between targetAdapter and helpCenterAdapter,
        // which is where showRechargeCenter inserts area groups, so help center stays last.
        delegateAdapter?.setAdapters(adapters)

        findViewById<RecyclerView>(StagesResources.Id.recycler_view)?.layoutManager = layoutManager
        findViewById<RecyclerView>(StagesResources.Id.recycler_view)?.adapter = delegateAdapter
        val pool = RecyclerView.RecycledViewPool()
        findViewById<RecyclerView>(StagesResources.Id.recycler_view)?.setRecycledViewPool(pool)
        findViewById<(SwipeRefreshLayout)>(StagesResources.Id.refresh_layout)?.setColorSchemeResources(StagesResources.ColorRes.base_ui_Yellow)
        // A pull reloads through the presenter. The presenter is null until initData runs, so a
        // swipe before then triggers no load.
        findViewById<(SwipeRefreshLayout)>(StagesResources.Id.refresh_layout)?.setOnRefreshListener {
            presenter?.loadRechargeCenter()
        }
    }

    override fun initData() {
        super.initData()
        showLoading()
        presenter = RechargeCenterPresenter(this)
        presenter?.loadRechargeCenter()
    }

    override fun showRechargeCenter(bean: RechargeCenterBean) {
        bean.adImgList?.let {
            bannerAdapter.setBanners(it)
        }
        bean.channelList?.let {
            targetAdapter.setTargets(it)
        }

        // Old area adapters are removed before sectionAdapters is cleared; otherwise repeated
        // loads would stack duplicate groups. For example, with two areas a load inserts six
        // adapters, so adapters holds 10 and help center sits at index 9.
        adapters.removeAll(sectionAdapters)
        sectionAdapters.clear()
        bean.areaList?.let {
            for (i in 0 until it.size) {
                sectionAdapters.add(CategoryTitleAdapter(this@RechargeCenterActivity))
                sectionAdapters.add(CategoryBrandAdapter(this@RechargeCenterActivity, 3))
                sectionAdapters.add(SeeAllAdapter(this@RechargeCenterActivity, i))
            }
            // Index 3 assumes the four fixed adapters are still in place and in their original
            // order.
            adapters.addAll(3, sectionAdapters)
            bindAreaList(it)
        }
        // Help center and divider are shown only once data has arrived, even when a list in the
        // bean is null.
        helpCenterAdapter.visible = true
        dividerAdapter.visible = true
        // Passes the rebuilt list again so the delegate picks up the added or removed area
        // adapters.
        delegateAdapter?.setAdapters(adapters)
    }

    // Each area occupies three consecutive adapters: title, brands and see-all.
    private fun bindAreaList(list: List<RechargeCenterAreaBean>) {
        // Both arrays are indexed by area position, and the click listeners compare i against
        // their sizes.
        val statisticsVirtualMoreHot = resources.getStringArray(StagesResources.Array.stages_statics_virtual_hot_product)
        val statisticsVirtualMoreHotSeeAll = resources.getStringArray(StagesResources.Array.stages_statics_virtual_hot_see_all)

        // Area i uses sectionAdapters slots i*3, i*3+1 and i*3+2; for example, area 2 uses 6, 7
        // and 8. A failed cast or lookup is caught and logged for that area alone, so the
        // remaining areas still bind.
        for (i in 0 until list.size) {
            try {
                (sectionAdapters[i * 3] as CategoryTitleAdapter).setTitle(list[i].areaName)
                val categoryBrand = sectionAdapters[i * 3 + 1] as CategoryBrandAdapter
                categoryBrand.setBrands(list[i].dataList)
                val seeAllAdapter = sectionAdapters[i * 3 + 2] as SeeAllAdapter
                seeAllAdapter.updateLinkUrl(list[i].areaAllLinkUrl)

                categoryBrand.setOnItemClickListener(object : ItemClickListener {
                    override fun onItemClickListener(view: View, position: Int) {
                        if (i < statisticsVirtualMoreHot.size && list[i].dataList != null) {
                            list[i].dataList.size
                        }
                    }
                })

                seeAllAdapter.setOnItemClickListener(object : ItemClickListener {
                    override fun onItemClickListener(view: View, position: Int) {
                        if (i < statisticsVirtualMoreHotSeeAll.size) {

                        }
                    }
                })
            } catch (e: Exception) {
                Log.e(TAG, "Failed to bind area $i", e)
            }
        }
    }

    override fun showLoading() {
        // Turns the spinner on only when it is not already refreshing, so a swipe-started refresh
        // is left alone.
        if (findViewById<(SwipeRefreshLayout)>(StagesResources.Id.refresh_layout)?.isRefreshing!!) {

        } else {
            findViewById<(SwipeRefreshLayout)>(StagesResources.Id.refresh_layout)?.isRefreshing = true
        }
    }

    /**
     * Stops the spinner only when it is running.
     */
    override fun hideLoading() {
        if (findViewById<(SwipeRefreshLayout)>(StagesResources.Id.refresh_layout)?.isRefreshing!!) {
            findViewById<(SwipeRefreshLayout)>(StagesResources.Id.refresh_layout)?.isRefreshing = false
        }
    }

    override fun hasErrorPage(): Boolean = true

    /**
     * Shows the spinner, lets the base class handle its error-page refresh, then asks the
     * presenter to reload.
     */
    override fun onErrorRefresh() {
        showLoading()
        super.onErrorRefresh()
        presenter?.loadRechargeCenter()
    }

    /**
     * true shows the error page with -1 and false shows the content, matching the calls below.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            showErrorPage(-1)
        } else {
            showContent()
        }
    }

    /**
     * Returns this activity as the FragmentActivity the view interface requires.
     */
    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun getTracePageId(): String {
        return "1012300056"
    }
}
