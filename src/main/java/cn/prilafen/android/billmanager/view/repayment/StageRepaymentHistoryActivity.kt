/*
 * Shows the user's staged repayment history as an expandable list grouped by year, 30 records per
 * page. initData and loadNextPage build a paged request from the shared offset start and send it
 * to the presenter. The presenter replies through renderList, which groups the page by
 * repaymentYear, replaces or appends the adapter's groups, and advances start. Tapping a row opens
 * the repayment detail screen with code 1.
 */
package cn.prilafen.android.billmanager.view.repayment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean
import cn.prilafen.android.billmanager.presenter.BfRepaymentPresenterImpl
import cn.prilafen.android.billmanager.view.repayment.adapter.OnChildClickListener
import cn.prilafen.android.billmanager.view.repayment.adapter.StageRepaymentHistoryAdapter
import cn.prilafen.android.lib.base.toast.ToastUtils

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class StageRepaymentHistoryActivity : BaseRepaymentHistoryActivity<StageRepaymentHistoryAdapter, RepaymentListContracts.BfRepaymentListView, RepaymentListContracts.BfRepaymentListPresenter>(), RepaymentListContracts.BfRepaymentListView {

    /**
     * Sent as the request limit; with start it fixes each page window.
     */
    private val pageSize = 30

    override fun createPresenter(): RepaymentListContracts.BfRepaymentListPresenter {
        return BfRepaymentPresenterImpl(this)
    }

    override fun createAdapter(): StageRepaymentHistoryAdapter {
        return StageRepaymentHistoryAdapter(mActivity).apply {
            setOnChildClickListener(object : OnChildClickListener {
                override fun onChildClick(v: View, groupPosition: Int, childPosition: Int) {
                    val item = mAdapter.getChild(groupPosition, childPosition)
                    // Only a record with a non-empty repaymentId opens details; anything else just
                    // shows a toast.
                    if (item is BfRepaymentResponseBean) {
                        if (!TextUtils.isEmpty(item.repaymentId)) {
                            RepaymentInfoActivity.start(mActivity, item.repaymentId, 1)
                        } else {
                            ToastUtils.show("repaymentId为空")
                        }
                    } else {
                        ToastUtils.show("repaymentId为空")
                    }
                }

            })
        }
    }

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        // Marks this reload as a first load, so initData passes true to the presenter.
        isFirstLoad = true
        initData()
    }

    override fun refresh() {
        // A pull refresh is not a first load, so the presenter gets false.
        isFirstLoad = false
        initData()
    }

    override fun initData() {
        // While isLoading is set, repeated triggers send no extra request.
        if (isLoading) {
            return
        }
        isLoading = true
        // Restarts from the first record; renderList then advances the offset by the count
        // returned.
        start = 0
        val requestBean: CommonPagedListRequestBean = CommonPagedListRequestBean()
        requestBean.limit = pageSize
        requestBean.start = start
        (presenter as RepaymentListContracts.BfRepaymentListPresenter).loadRepaymentList(requestBean, isFirstLoad)
        // The flag is used only once, so later calls send false until onErrorRefresh sets it
        // again.
        if (isFirstLoad) isFirstLoad = false
    }

    override fun loadNextPage() {
        // Reuses start as left by renderList; after one full page of 30 the request asks for start
        // 30.
        isLoading = true
        val requestBean: CommonPagedListRequestBean = CommonPagedListRequestBean()
        requestBean.limit = pageSize
        requestBean.start = start
        (presenter as RepaymentListContracts.BfRepaymentListPresenter).loadRepaymentList(requestBean, false)
    }

    override fun renderList(list: List<BfRepaymentResponseBean>?, isRefresh: Boolean) {
        // Only a refresh result restores the content view and hides the error page.
        if (isRefresh) {
            showContent()
            mErrorPage.setVisibility(View.GONE)
        }
        val groups: ArrayList<List<BfRepaymentResponseBean>> = ArrayList<List<BfRepaymentResponseBean>>()
        // Group the records by repayment year, keeping their order
        val map: LinkedHashMap<String, MutableList<BfRepaymentResponseBean>>? = if (list != null) list.groupByTo(LinkedHashMap<String, MutableList<BfRepaymentResponseBean>>()) { it.repaymentYear } else null
        // A null list yields no groups, so records from years A, A, B give the two groups [A, A]
        // and [B].
        if (map != null && map.keys.isNotEmpty()) {
            for (key in map.keys) {
                val values: MutableList<BfRepaymentResponseBean>? = map[key]
                if (values != null && values.isNotEmpty()) {
                    groups.add(values)
                }
            }
        }

        // A refresh replaces every group; a further page appends its groups after the existing
        // ones.
        if (isRefresh) {
            mAdapter.setGroups(groups)
        } else {
            mAdapter.addGroups(groups)
        }
        // A null list adds zero, so the offset stays put.
        start += list?.size ?: 0
    }

    companion object Launcher {

        @JvmStatic
        fun start(context: Context) {
            val i = Intent(context, StageRepaymentHistoryActivity::class.java)
            context.startActivity(i)
        }
    }
}
