/*
 * Lists the user's repayment records by year for the WhiteCollar product, 30 records per page.
 * initData and loadNextPage send a limit and offset to the presenter through loadRecords. The
 * presenter answers through renderRecords, which groups the records by repaymentYear, sets or
 * appends them on the adapter and advances the shared start offset. Tapping a row opens the
 * repayment detail screen with code 2.
 */
package cn.prilafen.android.billmanager.view.repayment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.billmanager.model.bean.bld.BldRepayRecordListResponseBean
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean
import cn.prilafen.android.billmanager.presenter.BldRepayRecordPresenterImpl
import cn.prilafen.android.billmanager.view.repayment.adapter.OnChildClickListener
import cn.prilafen.android.billmanager.view.repayment.adapter.WhiteCollarRepaymentHistoryAdapter
import cn.prilafen.android.lib.base.toast.ToastUtils

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class WhiteCollarRepaymentHistoryActivity : BaseRepaymentHistoryActivity<WhiteCollarRepaymentHistoryAdapter, RepaymentListContracts.BldRepayRecordView, RepaymentListContracts.BldRepayRecordPresenter>(), RepaymentListContracts.BldRepayRecordView {

    /**
     * The request limit; each response can move start forward by at most this many records.
     */
    private val pageSize = 30

    override fun createPresenter(): RepaymentListContracts.BldRepayRecordPresenter {
        return BldRepayRecordPresenterImpl(this)
    }

    override fun createAdapter(): WhiteCollarRepaymentHistoryAdapter {
        return WhiteCollarRepaymentHistoryAdapter(mActivity).apply {
            setOnChildClickListener(object : OnChildClickListener {
                override fun onChildClick(v: View, groupPosition: Int, childPosition: Int) {
                    val item = mAdapter.getChild(groupPosition, childPosition)
                    // A row that is not a record, or a record with an empty repaymentId, only
                    // shows a toast.
                    if (item is BldRepayRecordListResponseBean) {
                        if (!TextUtils.isEmpty(item.repaymentId)) {
                            RepaymentInfoActivity.start(mActivity, item.repaymentId, 2)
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
        // Retry after an error counts as a first load, so true goes to the presenter once.
        isFirstLoad = true
        initData()
    }

    override fun refresh() {
        // Refreshing an already shown list sends false as the first-load flag.
        isFirstLoad = false
        initData()
    }

    override fun initData() {
        // Ignores the call while isLoading is set, so overlapping refreshes send one request.
        if (isLoading) {
            return
        }
        isLoading = true
        // Resetting to zero makes the reply a full replacement of the list.
        start = 0
        val requestBean: CommonPagedListRequestBean = CommonPagedListRequestBean()
        requestBean.limit = pageSize
        requestBean.start = start
        (presenter as RepaymentListContracts.BldRepayRecordPresenter).loadRecords(requestBean, isFirstLoad)
        // Cleared after sending, so only this one request carries true.
        if (isFirstLoad) isFirstLoad = false
    }

    override fun loadNextPage() {
        // Asks for the records after those already received; after pages of 30 and 12, start is
        // 42.
        isLoading = true
        val requestBean: CommonPagedListRequestBean = CommonPagedListRequestBean()
        requestBean.limit = pageSize
        requestBean.start = start
        (presenter as RepaymentListContracts.BldRepayRecordPresenter).loadRecords(requestBean, false)
    }

    override fun renderRecords(list: List<BldRepayRecordListResponseBean>?, isRefresh: Boolean) {
        // Appended pages leave the visible state alone; only a refresh shows content and hides the
        // error page.
        if (isRefresh) {
            showContent()
            mErrorPage.setVisibility(View.GONE)
        }
        val groups: ArrayList<List<BldRepayRecordListResponseBean>> = ArrayList<List<BldRepayRecordListResponseBean>>()
        // Group the records by repayment year, keeping their order
        val map: LinkedHashMap<String, MutableList<BldRepayRecordListResponseBean>>? = if (list != null) list.groupByTo(LinkedHashMap<String, MutableList<BldRepayRecordListResponseBean>>()) { it.repaymentYear } else null
        // A null list leaves groups empty; a year with no records is skipped.
        if (map != null && map.keys.isNotEmpty()) {
            for (key in map.keys) {
                val values: MutableList<BldRepayRecordListResponseBean>? = map[key]
                if (values != null && values.isNotEmpty()) {
                    groups.add(values)
                }
            }
        }

        // On refresh the adapter's groups are replaced, otherwise the new year groups go after the
        // old ones.
        if (isRefresh) {
            mAdapter.setGroups(groups)
        } else {
            mAdapter.addGroups(groups)
        }
        // Counts records, not groups, so the next offset matches the server's record numbering.
        start += list?.size ?: 0
    }

    companion object Launcher {

        @JvmStatic
        fun start(context: Context) {
            val i = Intent(context, WhiteCollarRepaymentHistoryActivity::class.java)
            context.startActivity(i)
        }
    }
}
