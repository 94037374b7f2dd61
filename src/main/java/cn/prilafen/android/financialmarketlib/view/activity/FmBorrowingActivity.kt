/*
 * Activity that shows a list of loan products that can be filtered. One RecyclerView uses a
 * vlayout DelegateAdapter to stack three ItemAdapters: a sticky filter bar, the loan rows and a
 * single bottom-line row. The presenter sends results back through showFilters, showLoanItems and
 * showLoadError, which refill the backing lists and notify their adapters. loadData runs on every
 * resume and pull-to-refresh. It fetches filters only once until an error refresh resets
 * firstLoad, and it reuses the last selected filters. Tapping an item opens the detail route,
 * opens a redirect, or shows a login screen whose result comes back through onActivityResult.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.prilafen.android.financialmarketlib.R
import cn.prilafen.android.financialmarketlib.common.BasePresenter2
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.Logger
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ItemAdapter
import cn.prilafen.android.financialmarketlib.common.widget.dialog.FilterDropDownDialog
import cn.prilafen.android.financialmarketlib.contract.FilterContract.Presenter as LoanPresenter
import cn.prilafen.android.financialmarketlib.contract.FilterContract.View as LoanView
import cn.prilafen.android.financialmarketlib.model.bean.FilterItem
import cn.prilafen.android.financialmarketlib.model.bean.FilterResponse
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean
import cn.prilafen.android.financialmarketlib.presenter.FilterPresenter
import cn.prilafen.android.financialmarketlib.statistics.StatisticsTracker
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.FilterTypeViewHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.LoanItemViewHolder
import cn.prilafen.android.financialmarketlib.view.adapter.viewholder.MainActivityBottomLineHolder
import cn.prilafen.android.lib.base.login.LoginFacade
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.StickyLayoutHelper

class FmBorrowingActivity : FmBaseActivity(), LoanView {

    override fun getContentLayout(): Int = R.layout.activity_fm_main


    override fun createPresenter(): LoanPresenter = FilterPresenter(this)

    /**
     * Product type sent with every loan list request, both from loadData and from the filter
     * listener.
     */
    val productType = "loan_default"

    // filters
    private val selectedFilters = ArrayList<FilterItem>()
    /**
     * Holds zero or one entry: showFilters replaces it with the whole filter list, so the filter
     * adapter draws at most one filter bar.
     */
    private val filterGroups = ArrayList<ArrayList<FilterResponse>>()
    /**
     * Kept as a field so initView can attach the filter change listener to the same holder the
     * filter adapter uses.
     */
    private val filterTypeHolder = FilterTypeViewHolder(context)
    /**
     * StickyLayoutHelper keeps the filter bar pinned at the top while the loan rows scroll under
     * it.
     */
    private val filterAdapter = ItemAdapter(filterGroups, filterTypeHolder, 0, StickyLayoutHelper())

    //数据
    private val loanItems: ArrayList<LoanItemBean> = ArrayList()
    /**
     * Click positions from this adapter index straight into loanItems.
     */
    private val loanAdapter = ItemAdapter(loanItems, LoanItemViewHolder(context), 1)

    //bottom line
    private val bottomLines = ArrayList<Any>()
    private val bottomLineAdapter = ItemAdapter(bottomLines, MainActivityBottomLineHolder(context), 2)


    /**
     * Makes loadData request the filters only on the first call, or again after onErrorRefresh
     * sets it back to true.
     */
    private var firstLoad = true

    override fun hideLoading() {
        super.hideLoading()
        // Stops the pull-to-refresh spinner whenever loading ends.
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.isRefreshing = false
    }


    override fun onDataChanged(oldItems: MutableList<LoanItemBean>?, newItems: MutableList<LoanItemBean>?) {

    }

    override fun initView() {
        setPageTitle("精选借款")
        val textView = TextView(this)
        textView.text = "已浏览"
        textView.visibility = View.GONE
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.layoutParams = params
        textView.gravity = Gravity.CENTER
        textView.setPadding(0, 0, 30, 0)
        textView.setTextColor(Color.parseColor("#FF666666"))
        textView.setOnClickListener {
            dismissFiltratePopup()
            // A logged-out user is sent to login with a route to continue to browse history
            // afterwards. A logged-in user opens history with request code 1, and onActivityResult
            // reloads the list when that screen returns RESULT_OK.
            if (!LoginFacade.isLogin()) {
                val bundle = Bundle()
                bundle.putString("login_after_url",
                        "/page/loanMarket/browseHistory")
                LoginFacade.startLogin(context, bundle)
            } else {
                StatisticsTracker.track("LMF_browse")
                parent.startActivityForResult(Intent(this@FmBorrowingActivity, FmBrowseHistoryActivity().javaClass), 1)
            }
        }
        //刷新
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.setColorSchemeResources(R.color.fm_colorAccent)
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull-to-refresh reloads the list with the current selectedFilters, so the
                // user's filters are kept.
                loadData()
            }
        })
        val virtualLayoutManager = VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL, false)
        val delegateAdapter = DelegateAdapter(virtualLayoutManager, true)

        //筛选
        filterTypeHolder.setOnFilterChangeListener(object : FilterTypeViewHolder.OnFilterChangeListener {
            // Requests the list with the new filters first, then copies them into selectedFilters
            // so later refreshes and resumes repeat the same query.
            override fun onFilterChanged(filters: ArrayList<FilterItem>) {
                (presenter as LoanPresenter).loadLoanList(productType, null, filters)
                selectedFilters.clear()
                selectedFilters.addAll(filters)
            }
        })
        // The order added sets the vertical order: filter bar, then loan rows, then bottom line.
        delegateAdapter.addAdapter(filterAdapter)
        delegateAdapter.addAdapter(loanAdapter)
        delegateAdapter.addAdapter(bottomLineAdapter)

        loanAdapter.setOnItemClickListener(object : ItemAdapter.OnItemClickListener {
            override fun onItemClick(rootView: View, position: Int) {
                // Both statistics events use one-based positions; for example, tapping the first
                // row tracks "LMF_List_1".
                StatisticsTracker.track("LMF_List_" + (position + 1))
                StatisticsTracker.track("LMF_Product_" + loanItems[position].id)
                var bean = loanItems[position]
                val unionLoginFlag = bean.unionLoginFlag
                // A flag that is null or anything but 3 goes to the presenter's detail route. Flag
                // 3 checks the status instead. Status 3 shows the "full" toast. Otherwise a
                // logged-in user gets the redirect directly. A logged-out user gets
                // FmLoginActivity with the productId, using request code 2.
                if (unionLoginFlag == null || unionLoginFlag != 3) {
                    (presenter as LoanPresenter).openLoanDetail(loanItems[position].unionLoginFlag,
                            loanItems[position].id, 0,
                            loanItems[position].name,
                            loanItems[position].redirectUrl)
                } else {
                    val status = bean.status
                    if (status == null || status != 3) {
                        //跳联登
                        if (LoginFacade.isLogin()) {
                            (presenter as LoanPresenter).openRedirectUrl(bean.id!!)
                        } else {
                            val intent = Intent(context, FmLoginActivity().javaClass)
                            val bundle = Bundle()
                            bundle.putInt("productId", bean.id!!)
                            intent.putExtra("bundle", bundle)
                            parent.startActivityForResult(intent, 2)
                        }
                    } else {
                        showToast("人数已满，请明日再试")
                    }
                }
            }
        })

        // The RecyclerView gets its own pool, and view type 0 may keep up to 20 recycled views.
        val recycledViewPool = RecyclerView.RecycledViewPool()
        val findViewById = findViewById<RecyclerView>(R.id.recyclerView)!!
        findViewById.setRecycledViewPool(recycledViewPool)
        recycledViewPool.setMaxRecycledViews(0, 20)
        findViewById.layoutManager = virtualLayoutManager
        findViewById.adapter = delegateAdapter
    }

    override fun loadData() {
        // On the first call, filters and the loan list are requested together; later calls fetch
        // only the list.
        if (firstLoad) {
            (presenter as LoanPresenter).loadFilters()
            firstLoad = false
        }
        (presenter as LoanPresenter).loadLoanList(productType, null, selectedFilters)
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the page comes back to the foreground, including after returning from
        // history or login screens.
        loadData()
    }

    override fun onErrorRefresh() {
        // Resets the flag before the base refresh so the filters are fetched again along with the
        // list.
        firstLoad = true
        super.onErrorRefresh()
    }

    override fun showLoadError(errorCode: Int) {
        Logger.log("=====msg_list", " errorCode : " + errorCode)
        // 2019: 无符合条件的产品
        if (errorCode == 2019) {
            showContent()
            bottomLines.clear()
            bottomLineAdapter.notifyDataSetChanged()
            loanItems.clear()
            loanAdapter.notifyDataSetChanged()

            val tvEnty = findViewById<TextView>(R.id.tv_content)!!
            tvEnty.text = "暂无符合要求的产品~"
            findViewById<RelativeLayout>(R.id.rl_empty_view)!!.visibility = View.VISIBLE
        } else {
            // Any other code hides the empty view so it does not cover the base class's error
            // page.
            findViewById<RelativeLayout>(R.id.rl_empty_view)!!.visibility = View.GONE
            super.showLoadError(errorCode)
        }
    }

    /**
     * Enables the base class error page used by showLoadError for codes other than 2019.
     */
    override fun hasErrorPage(): Boolean = true


    /**
     * An empty result list still hides the empty view and shows the bottom line; only error 2019
     * shows the empty state.
     */
    override fun showLoanItems(loanItemBeans: List<LoanItemBean>) {
        showContent()
        findViewById<RelativeLayout>(R.id.rl_empty_view)!!.visibility = View.GONE
        bottomLines.clear()
        bottomLines.add(Any())
        bottomLineAdapter.notifyDataSetChanged()
        loanItems.clear()
        loanItems.addAll(loanItemBeans)
        loanAdapter.notifyDataSetChanged()
    }

    /**
     * The whole filter list goes in as one entry, so the filter holder gets all groups together.
     */
    override fun showFilters(list: ArrayList<FilterResponse>) {
        filterGroups.clear()
        filterGroups.add(list)
        filterAdapter.notifyDataSetChanged()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 //浏览
                -> loadData()
                2 //联登成功
                -> {
                    // A missing intent or bundle gives a null productId, and null or -1 skips the
                    // redirect; a bundle holding 57, for example, opens the redirect for product
                    // 57.
                    val bundle1 = data?.getBundleExtra("bundle")
                    val productId = if (data != null && bundle1 != null)
                        bundle1.getInt("productId")
                    else null
                    if (productId != -1 && productId != null) {
                        (presenter as LoanPresenter).openRedirectUrl(productId)
                    }
                }
            }
        }
    }

    /**
     * Closes the shared filter dropdown before leaving the page so it does not stay open over the
     * next screen.
     */
    private fun dismissFiltratePopup() {
        val dropDownDialog = FilterDropDownDialog.getInstance()
        if (dropDownDialog.isShowing) {
            FilterDropDownDialog.getInstance().dismiss()
        }
    }


}
