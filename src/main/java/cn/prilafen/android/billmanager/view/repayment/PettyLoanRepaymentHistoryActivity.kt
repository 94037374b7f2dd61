/*
 * Shows a paged petty-loan repayment history grouped by year, 30 records per request. initData2
 * resets the offset to 0 and asks the presenter for a first page. loadNextPage asks for the next
 * page from the current offset. The presenter answers through renderRecords, which groups the
 * records by repaymentYear and replaces or appends the adapter data, then moves the offset forward
 * by the number of records received. isFirstLoad is passed to the presenter for a single
 * first-page request: onErrorRefresh sets it and refresh clears it. Tapping a row opens
 * RepaymentInfoActivity for that record.
 */
package cn.prilafen.android.billmanager.view.repayment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRepayRecordListResponseBean
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean
import cn.prilafen.android.billmanager.presenter.PettyLoanRepayRecordPresenterImpl
import cn.prilafen.android.billmanager.view.repayment.adapter.OnChildClickListener
import cn.prilafen.android.billmanager.view.repayment.adapter.PettyLoanRepaymentHistoryAdapter
import cn.prilafen.android.lib.base.toast.ToastUtils

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class PettyLoanRepaymentHistoryActivity : BaseRepaymentHistoryActivity<PettyLoanRepaymentHistoryAdapter, RepaymentListContracts.PettyLoanRepayRecordView, RepaymentListContracts.PettyLoanRepayRecordPresenter>(), RepaymentListContracts.PettyLoanRepayRecordView {

    /**
     * Sent as the limit on every request; the offset grows by the records actually returned, not
     * by this number.
     */
    private val pageSize = 30

    companion object PettyLoanRepaymentHistoryLauncher {
        @JvmStatic
        fun start(context: Context) {
            // No extras are needed, because the list loads from offset 0 with no other filter.
            val tIntent = Intent(context, PettyLoanRepaymentHistoryActivity::class.java)
            context.startActivity(tIntent)
        }
    }

    override fun createAdapter(): PettyLoanRepaymentHistoryAdapter {
        val adapter = PettyLoanRepaymentHistoryAdapter(mActivity)
        // Null rows, rows of another type and records with an empty repaymentId all show the same
        // toast instead of opening the detail screen.
        adapter.setListener(object : OnChildClickListener {
            override fun onChildClick(v: View, groupPos: Int, childPos: Int) {
                val item = mAdapter.getChild(groupPos, childPos)
                when {
                    item == null -> ToastUtils.show("repaymentId为空")
                    item is PettyLoanRepayRecordListResponseBean -> {
                        if (!TextUtils.isEmpty(item.repaymentId)) {
                            // RepaymentInfoActivity forwards this type value, 2, to its presenter
                            // inside RepaymentInput.
                            RepaymentInfoActivity.start(mActivity, item.repaymentId, 2)
                        } else {
                            ToastUtils.show("repaymentId为空")
                        }
                    }
                    else -> ToastUtils.show("repaymentId为空")
                }
            }
        })
        return adapter
    }

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        // Makes the next loadData pass isFirstLoad = true to the presenter. A plain refresh passes
        // false.
        isFirstLoad = true
        initData2()
    }

    override fun refresh() {
        // A pull-to-refresh reload passes false to the presenter, unlike the error-page retry.
        isFirstLoad = false
        initData2()
    }

    override fun initData2() {
        // A second first-page request is dropped while isLoading is set; this method and
        // loadNextPage both set it.
        if (isLoading) {
            return
        }
        isLoading = true
        // The offset goes back to 0 so that the response is treated as a fresh list; renderRecords
        // then moves it forward.
        start = 0
        val tRequest = CommonPagedListRequestBean()
        tRequest.limit = pageSize
        tRequest.start = start
        (presenter as RepaymentListContracts.PettyLoanRepayRecordPresenter).loadRecords(tRequest, isFirstLoad)
        // The flag is cleared right after use, so only one request carries true.
        if (isFirstLoad) {
            isFirstLoad = false
        }
    }

    /**
     * Reuses the start value that renderRecords last advanced, and never marks the request as a
     * first load.
     */
    override fun loadNextPage() {
        isLoading = true
        val tRequest = CommonPagedListRequestBean()
        tRequest.limit = pageSize
        tRequest.start = start
        (presenter as RepaymentListContracts.PettyLoanRepayRecordPresenter).loadRecords(tRequest, false)
    }

    override fun renderRecords(list: List<PettyLoanRepayRecordListResponseBean>?, isFirstPage: Boolean) {

        if (isFirstPage) {
            showContent()
            mErrorPage.visibility = View.GONE
        }

        // 按年 分组
        val gList = ArrayList<List<PettyLoanRepayRecordListResponseBean>>()
        // LinkedHashMap keeps years in order of first appearance, so the records [a:"2019",
        // b:"2019", c:"2018"] become the groups [[a,b],[c]]. Records from the same year that are
        // not next to each other still merge into the group made first.
        val map: LinkedHashMap<String, MutableList<PettyLoanRepayRecordListResponseBean>>? =
                if (list != null) {
                    val map = LinkedHashMap<String, MutableList<PettyLoanRepayRecordListResponseBean>>()
                    for (data in list) {
                        val key = data.repaymentYear
                        var groupData: MutableList<PettyLoanRepayRecordListResponseBean>? = map[key]
                        if (groupData == null) {
                            groupData = ArrayList()
                            map.put(key, groupData)
                        }
                        groupData.add(data)
                    }
                    map
                } else null

        // A null list leaves gList empty, so on a first page the adapter is cleared.
        if (map != null) {
            if (map.keys.isNotEmpty()) {
                for (key in map.keys) {
                    val groupData = map[key]
                    if (groupData != null && groupData.isNotEmpty()) {
                        gList.add(groupData)
                    }
                }
            }
        }

        if (isFirstPage) {
            mAdapter.setData(gList)
        } else {
            mAdapter.appendData(gList)
        }

        // For example, a first page of 30 records moves start from 0 to 30, and the next request
        // asks from 30. A null list adds 0.
        start += (list?.size ?: 0)
    }

    override fun createPresenter(): RepaymentListContracts.PettyLoanRepayRecordPresenter {
        return PettyLoanRepayRecordPresenterImpl(this)
    }
}
