/*
 * Repayment history screen that loads records in pages of 30 for the bizType and oarType passed in
 * its launch intent, grouped by repayment year. initData2 and refresh request the first page from
 * the presenter, and loadNextPage requests from the current offset. renderData receives each
 * result, clears the loading flags, groups the rows, and either replaces or extends the adapter
 * data. The offset start grows by the raw row count of each response, so the next request begins
 * after every row already received. The lifecycle overrides only wrap the parent calls with
 * tracing hooks.
 */
package cn.prilafen.android.billmanager.view.repayment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentListRequestBean
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean
import cn.prilafen.android.billmanager.model.bean.type.CommonListResponse
import cn.prilafen.android.billmanager.presenter.BfRepaymentListPresenterImpl
import cn.prilafen.android.billmanager.view.repayment.adapter.DnhCloanRepaymentHistoryAdapter
import cn.prilafen.android.billmanager.view.repayment.adapter.OnChildClickListener
import cn.prilafen.android.lib.base.toast.ToastUtils

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import kotlin.jvm.JvmStatic

@NBSInstrumented
class DnhCloanRepaymentHistoryActivity : BaseRepaymentHistoryActivity<DnhCloanRepaymentHistoryAdapter, RepaymentListContracts.BfRepaymentView, RepaymentListContracts.BfRepaymentPresenter>(), RepaymentListContracts.BfRepaymentView {

    private var bizType = 0
    private var oarType = 0
    private val pageSize = 30

    override fun createPresenter(): RepaymentListContracts.BfRepaymentPresenter {
        return BfRepaymentListPresenterImpl(this)
    }

    /**
     * The click handler reads mAdapter rather than the local adapter. The base class sets mAdapter
     * from this return value during initViews, before any click can reach the handler.
     */
    override fun createAdapter(): DnhCloanRepaymentHistoryAdapter {
        val adapter = DnhCloanRepaymentHistoryAdapter(mActivity)
        adapter.setListener(object : OnChildClickListener {
            override fun onChildClick(v: View, groupPosition: Int, childPosition: Int) {
                val item = mAdapter.getChild(groupPosition, childPosition)
                // A child that is not a repayment bean, or that has an empty repaymentId, shows a
                // toast instead of opening the detail screen. Otherwise the id is passed along
                // with the fixed value 2.
                if (item is BfRepaymentResponseBean) {
                    if (!TextUtils.isEmpty(item.repaymentId)) {
                        RepaymentInfoActivity.start(mActivity, item.repaymentId, 2)
                    } else {
                        ToastUtils.showToast("repaymentId为空")
                    }
                } else {
                    ToastUtils.showToast("repaymentId为空")
                }
            }
        })
        return adapter
    }

    override fun initInitialData() {
        super.initInitialData()
        // These keys must match those written by start. A missing extra gives 0.
        bizType = intent.getIntExtra("bizType", 0)
        oarType = intent.getIntExtra("oarType", 0)
    }

    /**
     * Retrying from the error page sets the first-load flag back to true before reloading.
     */
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        isFirstLoad = true
        initData2()
    }

    /**
     * Pull-to-refresh reloads the first page with isFirstLoad false, so the presenter is not told
     * this is the initial load.
     */
    override fun refresh() {
        isFirstLoad = false
        initData2()
    }

    override fun initData2() {
        // Ignored while a request is in flight. The flag passed to the presenter is true only on
        // the first call and after an error retry. It is cleared right after, so later calls pass
        // false.
        if (!isLoading) {
            isLoading = true
            start = 0
            val bean = BfRepaymentListRequestBean()
            bean.bizType = bizType
            bean.oarType = oarType
            bean.limit = pageSize
            bean.start = start
            presenter.loadRepayments(bean, isFirstLoad)
            if (isFirstLoad) {
                isFirstLoad = false
            }
        }
    }

    /**
     * Uses the current offset without resetting it. isLoading stays true until renderData or
     * hideLoading clears it.
     */
    override fun loadNextPage() {
        if (isLoading) return
        isLoading = true
        val bean = BfRepaymentListRequestBean()
        bean.bizType = bizType
        bean.oarType = oarType
        bean.limit = pageSize
        bean.start = start
        presenter.loadRepayments(bean, false)
    }

    override fun renderData(response: CommonListResponse<BfRepaymentResponseBean>?, isFirstPage: Boolean) {
        isLoading = false
        mSwipeRefreshLayout.isRefreshing = false
        // Only a first page restores the content and hides the error page.
        if (isFirstPage) {
            showContent()
            mErrorPage.visibility = View.GONE
        }

        val collectList = ArrayList<CommonListResponse<BfRepaymentResponseBean>>()
        val list = response?.list
        // 按还款年份分组
        val map =
                if (response == null || list == null) null
                else mutableMapOf<String?, MutableList<BfRepaymentResponseBean>>().apply {
                    for (bean in list) {
                        var subList = this[bean.repaymentYear]
                        if (subList == null) {
                            subList = arrayListOf()
                            this[bean.repaymentYear] = subList
                        }

                        subList.add(bean)
                    }
                }

        if (map != null && map.keys.isNotEmpty()) {
            for (key in map.keys) {
                val subList = map[key]
                if (subList != null && subList.isNotEmpty()) {
                    val subResponse = CommonListResponse<BfRepaymentResponseBean>().apply {
                        this.list = subList
                    }
                    collectList.add(subResponse)
                }
            }
        }

        // A first page replaces all groups, while later pages are appended. A year that continues
        // across pages therefore appears as a separate group.
        if (isFirstPage) {
            mAdapter.setData(collectList)
        } else {
            mAdapter.appendData(collectList)
        }
        // Advances by the number of rows received, not groups: two pages of 30 move start from 0
        // to 60. A null response leaves it unchanged.
        start += response?.list?.size ?: 0
    }

    /**
     * Tracing starts before super.onCreate so the whole creation is measured. The other lifecycle
     * overrides likewise bracket their parent call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, bizType: Int, oarType: Int) {
            // Launches the screen with the two type values that initInitialData reads back.
            val intent = Intent(context, DnhCloanRepaymentHistoryActivity::class.java)
            intent.putExtra("bizType", bizType)
            intent.putExtra("oarType", oarType)
            context.startActivity(intent)
        }
    }
}
