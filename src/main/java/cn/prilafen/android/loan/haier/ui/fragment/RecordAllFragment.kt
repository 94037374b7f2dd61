/*
 * Lists all payment records and opens a record's detail when a row is tapped. initPresenter
 * creates a RecordFragmentPresenter, sets record type 1 and attaches this fragment as its view.
 * The presenter then reports back through showAllRecords, which fills the RecordAdapter, or
 * showError, which switches between the adapter's empty view and error view. onViewCreated builds
 * the list with a divider and configures the refresh layout. The adapter receives this fragment as
 * its click listener, so onClick turns a tapped row into its record and starts
 * RecordDetailActivity with that record's orderId. EventTracker records the page when the view is
 * created, an event when the page becomes visible or a row is opened, and leaving the page in
 * onDestroy.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.contract.PayContract.Presenter
import cn.prilafen.android.loan.haier.contract.PayContract.RecordFragmentView
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.model.response.RecordsResponse
import cn.prilafen.android.loan.haier.presenter.RecordFragmentPresenter
import cn.prilafen.android.loan.haier.ui.activity.RecordDetailActivity
import cn.prilafen.android.loan.haier.ui.adapter.RecordAdapter
import cn.prilafen.android.loan.haier.util.EventTracker

class RecordAllFragment : BaseFragment<RecordFragmentView, Presenter<RecordFragmentView>>(),
        View.OnClickListener, RecordFragmentView {

    private val pageName = "RecordAllFragment"

    private var recyclerView: RecyclerView? = null

    private var adapter: RecordAdapter? = null

    /**
     * Tracks an event only when the hint switches to visible, not when it switches to hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            EventTracker.trackEvent("", "")
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.haier_fragment_record
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun initPresenter() {
        presenter = RecordFragmentPresenter(context)
        // Copies the presenter into a local so the record type can be set through a nullable call.
        // This happens before attachView.
        var p: Presenter<RecordFragmentView>? = presenter
        p?.setRecordType(1)
        presenter?.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackPage("", "全部账单页面")
        recyclerView = view.findViewById(R.id.rv_record)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(context!!, LinearLayoutManager.VERTICAL)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.haier_line_h)
        itemDecoration.setDrawable(drawable!!)
        recyclerView?.addItemDecoration(itemDecoration)
        adapter = RecordAdapter(context!!, this)
        recyclerView?.adapter = adapter
        // The adapter was created on the line above. If it reports no data, refresh, overscroll
        // and load-more are all turned off.
        if (adapter?.getDataSize() == 0) {
            view!!.findViewById<TwinklingRefreshLayout>(R.id.refresh_layout)!!.setEnableLoadmore(false)
            view!!.findViewById<TwinklingRefreshLayout>(R.id.refresh_layout)!!.setEnableOverScroll(false)
            view!!.findViewById<TwinklingRefreshLayout>(R.id.refresh_layout)!!.setEnableRefresh(false)
        }
        // The pulse view is installed as the bottom indicator, yet load-more is forced off on the
        // next lines whatever the data size.
        val ballPulseView = BallPulseView(context)
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refresh_layout)!!.setBottomView(ballPulseView)
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refresh_layout)!!.setEnableLoadmore(false)
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refresh_layout)!!.setOnRefreshListener(RefreshListener())
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The position comes from the tapped child of the list. If recyclerView is null, it falls
        // back to 0.
        val position: Int = recyclerView?.getChildAdapterPosition(v!!) ?: 0
        val total = adapter?.getItem(position)
        // Opens the detail only when both the context and the row's record exist.
        if (context != null && total != null) {
            RecordDetailActivity.start(context!!, total.orderId)
            EventTracker.trackEvent("", "")
        }
    }

    /**
     * This is a nested class, not an inner one, so it has no reference to the fragment. Both
     * callbacks only run the base behaviour.
     */
    class RefreshListener() : RefreshListenerAdapter() {

        override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
            super.onRefresh(refreshLayout)
        }

        override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
            super.onLoadMore(refreshLayout)
        }
    }

    override fun onDestroy() {
        EventTracker.leavePage("")
        super.onDestroy()
    }

    override fun showAllRecords(list: ArrayList<RecordsResponse.Total>?) {
        // Replaces the adapter's rows with the list the presenter delivered, passing a null list
        // on as it is.
        adapter?.setItems(list)
    }

    /**
     * Left empty because this page only shows the full record list.
     */
    override fun showPayPlanResult(response: PayPlanQueryResponse?) {
    }

    override fun showCurrentRecords(current: RecordsResponse.Current?) {
    }

    override fun showError(error: NetError?) {
        Logger.log(pageName, "dev-refreshUIError-e:" + error);
        // That one error code shows the empty view. Any other code, or a null error, shows the
        // error view instead. For example, code 500 calls networkErrorOrNot(500), and a null error
        // calls networkErrorOrNot(0).
        if (error != null && error.code == -404404404) {
            adapter?.emptyView?.visibility = View.VISIBLE
            adapter?.errorView?.visibility = View.GONE
        } else {
            adapter?.emptyView?.visibility = View.GONE
            adapter?.errorView?.visibility = View.VISIBLE
            adapter?.errorView?.networkErrorOrNot(error?.code ?: 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): RecordAllFragment {
            return RecordAllFragment()
        }
    }

}
