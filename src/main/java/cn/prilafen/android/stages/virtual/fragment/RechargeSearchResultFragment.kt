/*
 * Shows recharge search results in a vertical list with a header line and an empty-state view.
 * initViews must run before showSearchResult or clearSearchResult; until then the nullable view
 * fields make those methods skip their view updates. showSearchResult hands the query and results
 * to RechargeListSearchAdapter and switches between the result state and the empty state.
 * clearSearchResult puts back an empty list under the result header.
 */
package cn.prilafen.android.stages.virtual.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.fragment.StagesBaseFragment
import cn.prilafen.android.stages.model.virtual.RechargeListItemBean
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.virtual.adapter.RechargeListSearchAdapter

/**
 * 搜索结果
 */
class RechargeSearchResultFragment : StagesBaseFragment() {


    private var recyclerView: RecyclerView? = null

    private var searchAdapter: RechargeListSearchAdapter? = null

    private var searchTopText: TextView? = null

    private var emptyText: TextView? = null

    private var emptyView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.stages_fragment_recharge_search_result
    }

    override fun initViews() {
        super.initViews()

        recyclerView = mRootView.findViewById(R.id.recycler_view)
        searchTopText = mRootView.findViewById(R.id.search_top_tv)
        emptyView = mRootView.findViewById(R.id.empty_default)
        emptyText = mRootView.findViewById(R.id.empty_tv)


        recyclerView?.setLayoutManager(LinearLayoutManager(getContext()))
        // context!! throws if the fragment has no context when initViews runs.
        searchAdapter = RechargeListSearchAdapter(context!!)
        recyclerView?.setAdapter(searchAdapter)
    }


    override fun initData() {
    }

    override fun initListeners() {
    }

    fun showSearchResult(hit: String, list: List<RechargeListItemBean>?) {
        searchAdapter?.updateData(hit, list)
        // For empty results the header switches to the empty message and the empty view appears.
        // Otherwise the empty view is hidden again.
        if (CollectionUtils.isEmpty(list)) {
            emptyView?.setVisibility(View.VISIBLE)
            searchTopText?.setText(getString(R.string.stages_recharge_list_search_empty))
            // The hint string is formatted with the query, so the user sees which term found
            // nothing.
            emptyText?.setText(getString(R.string.stages_recharge_list_search_empty_hint, hit))
        } else {
            emptyView?.setVisibility(View.GONE)
            searchTopText?.setText(getString(R.string.stages_recharge_list_search_result))
        }
    }

    fun clearSearchResult() {
        // Passing an empty query and list leaves the adapter with no rows. This differs from
        // showSearchResult, which would show the empty state instead.
        searchAdapter?.updateData("", ArrayList())
        emptyView?.setVisibility(View.GONE)
        searchTopText?.setText(getString(R.string.stages_recharge_list_search_result))
    }
}
