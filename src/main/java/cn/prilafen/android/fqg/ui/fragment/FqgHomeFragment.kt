/*
 * Home screen that loads home data through a HomePresenter and shows it in a recycler view inside
 * a pull-to-refresh layout, switching to an error page on failure or empty results. initData does
 * the first load with loadHomeData(false), a pull calls loadHomeData(true), and the error page's
 * retry calls loadHomeData(false). The presenter answers through showLoading, showHomeData,
 * showError and showErrorCode. Views are mostly looked up from the root on each use, and the
 * presenter callbacks check first that the context and fragment are still alive. Subclasses can
 * read the recycler view and refresh layout but not replace them.
 */
package cn.prilafen.android.fqg.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import cn.prilafen.android.common.finance.ui.commonview.ErrorPageView
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.response.HomeDataBeanResponse
import cn.prilafen.android.fqg.presenter.HomePresenter
import cn.prilafen.android.fqg.presenter.contract.HomeContract
import cn.prilafen.android.fqg.ui.adapter.HomeRecyclerViewAdapter
import cn.prilafen.android.fqg.ui.contract.HomeView
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.FishPullDownView
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.lib.base.view.PontosInnerRecyclerView

open class FqgHomeFragment : BaseFragment(), HomeView {
    companion object

    private lateinit var mHomeRecyclerViewAdapter: HomeRecyclerViewAdapter

    private lateinit var mFqgHomePresenter: HomeContract

    private var loading: Boolean = false

    /**
     * Set in onAttach and used for the header, layout manager and adapter in onViewCreated.
     */
    private var attachedContext: Context? = null

    /**
     * Null until the end of onViewCreated.
     */
    protected var recyclerView: PontosInnerRecyclerView? = null
        private set

    protected var refreshLayout: TwinklingRefreshLayout? = null
        private set

    // Shows the error page and hides the list when showError is true, and the other way round.
    private fun toggleContent(showError: Boolean) {
        // Does nothing before the view exists or after it is gone, and changes visibility only
        // when both views are found.
        val root = view ?: return
        if (root.findViewById<ErrorPageView>(R.id.id_epv) != null && root.findViewById<TwinklingRefreshLayout>(
                R.id.swipe_refresh_layout
            ) != null
        ) {
            root.findViewById<ErrorPageView>(R.id.id_epv)!!.visibility =
                if (showError) View.VISIBLE else View.GONE
            root.findViewById<TwinklingRefreshLayout>(R.id.swipe_refresh_layout)!!.visibility =
                if (!showError) View.VISIBLE else View.GONE

        }
    }

    private fun showEmptyOrError(code: Int) {
        toggleContent(true)
        if (view?.findViewById<ErrorPageView>(R.id.id_epv) != null) {
            // Code -1000 shows the empty page; any other code, such as 0, is passed to the error
            // page's showError.
            if (code == -1000) {
                view?.findViewById<ErrorPageView>(R.id.id_epv)?.showEmpty(
                    R.drawable.finance_common_icon_no_bill_style_1,
                    "暂无数据"
                )
            } else {
                view?.findViewById<ErrorPageView>(R.id.id_epv)?.showError(code)
            }
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fqg_fragment_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so it already exists while the base class runs its
        // onCreate.
        mFqgHomePresenter = HomePresenter(this)
        super.onCreate(savedInstanceState)
    }

    override fun pullRefresh() {
        super.pullRefresh()
        // Starting the layout's refresh triggers its listener, which calls loadHomeData(true).
        view?.findViewById<TwinklingRefreshLayout>(R.id.swipe_refresh_layout)?.startRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refreshLayout =
            view.findViewById<TwinklingRefreshLayout>(R.id.swipe_refresh_layout)
        val headerView = FishPullDownView(attachedContext)
        refreshLayout!!.setHeaderView(headerView)
        refreshLayout!!.setEnableLoadmore(false)
        refreshLayout.setOnRefreshListener(object : RefreshListener() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                Logger.log("dbg", "dbg-5")
                // true marks a pull refresh; showLoading skips the progress dialog when its flag
                // is true.
                mFqgHomePresenter.loadHomeData(true)
            }
        })
        refreshLayout.setEnabled(true)
        view.findViewById<PontosInnerRecyclerView>(R.id.rv_content)!!.layoutManager =
            LinearLayoutManager(attachedContext)
        mHomeRecyclerViewAdapter = HomeRecyclerViewAdapter(attachedContext!!)
        view.findViewById<PontosInnerRecyclerView>(R.id.rv_content)!!.adapter =
            mHomeRecyclerViewAdapter
        // Retry loads with false, as initData does.
        view.findViewById<ErrorPageView>(R.id.id_epv)!!
            .setOnRefreshBtnClickListener(object : ErrorPageView.OnRefreshBtnClickListener {
                override fun onRefreshBtnClick(isNoNetMode: Boolean) {
                    mFqgHomePresenter.loadHomeData(false)
                }
            })
        recyclerView = view.findViewById(R.id.rv_content)
        this.refreshLayout =
            view.findViewById<TwinklingRefreshLayout>(R.id.swipe_refresh_layout)
    }

    override fun initData() {
        super.initData()
        mFqgHomePresenter.loadHomeData(false)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun showLoading(isRefresh: Boolean) {
        loading = true
        if (!isRefresh) {
            showProgressDialog()
        }
    }

    private fun isDetachedOrRemoved(): Boolean {
        // True once the fragment is not added, is detached, or is being removed.
        return !isAdded || isDetached || isRemoving
    }


    override fun showError(netError: NetError?) {
        if (!BaseUtils.isContextDestroyed(context) && !isDetachedOrRemoved()) {
            val refreshLayout =
                view?.findViewById<TwinklingRefreshLayout>(R.id.swipe_refresh_layout)
            // Stops the pull spinner and hides the dialog before the error page is shown; a null
            // error gets only this cleanup.
            refreshLayout?.finishRefreshing()
            loading = false
            dismissProgressDialog()
            if (netError != null) {
                showEmptyOrError(netError.errorCode)
            }
        }
    }

    override fun showErrorCode(code: Int) {
        if (!BaseUtils.isContextDestroyed(context) && !isDetachedOrRemoved()) {
            // Goes straight to the empty or error page, without stopping the refresh or closing
            // the dialog.
            showEmptyOrError(code)
        }
    }

    override fun showHomeData(homeDataBeanResponse: HomeDataBeanResponse) {
        if (!BaseUtils.isContextDestroyed(context) && !isDetachedOrRemoved()) {
            toggleContent(false)
            mHomeRecyclerViewAdapter.updateHomeData(homeDataBeanResponse)
            // Scrolls back to the top 100 ms after the adapter update, looking the list up again
            // inside the runnable so nothing happens if the view is gone by then.
            view?.findViewById<PontosInnerRecyclerView>(R.id.rv_content)?.postDelayed({
                view?.findViewById<PontosInnerRecyclerView>(R.id.rv_content)
                    ?.scrollToPosition(0)
            }, 100)
        }
    }
}
