/*
 * Base screen for a paged repayment history list. It shows the list in an expandable list with
 * pull-to-refresh, a load-more footer and an error or empty page. Subclasses supply the adapter
 * and the refresh and next-page requests, and initViews wires the swipe and scroll listeners that
 * call them. Subclasses share three flags with this class. start counts the rows already loaded
 * and must be above zero before scrolling can fetch more. isLoading blocks overlapping requests.
 * isContentReady stops further paging once the list is known to be empty or complete.
 */
package cn.prilafen.android.billmanager.view.repayment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView

import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.common.MVPBaseActivity
import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.common.finance.ui.commonview.ErrorPageView
import cn.prilafen.android.common.finance.ui.commonview.LoadFooterView
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.net.error.NetError

abstract class BaseRepaymentHistoryActivity<A : ExpandableListAdapter, V : RepaymentListContracts.RepaymentListView, P : RepaymentListContracts.ListPresenter<V>> : MVPBaseActivity<P>(), RepaymentListContracts.RepaymentListView {

    protected lateinit var mAdapter: A
    protected lateinit var mHistoryListView: ExpandableListView
    protected lateinit var mErrorPage: ErrorPageView
    protected lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    protected lateinit var mFooterView: LoadFooterView

    /**
     * 当前加载的数据的起始索引
     */
    protected var start: Int = 0

    /**
     * 是否为首次加载
     */
    protected var isFirstLoad = true
    /**
     * 是否正在请求
     */
    protected var isLoading = false

    /**
     * Set once the list is empty or has no more pages. While it is true, scrolling to the bottom
     * never calls loadNextPage. Pull-to-refresh clears it.
     */
    protected var isContentReady = false

    override fun getTitleResId(): Int {
        return R.string.bm_label_repayment_list
    }

    override fun getContentLayout(): Int {
        return R.layout.bm_activity_repayment_history
    }

    override fun hasErrorPage(): Boolean {
        return true
    }

    abstract fun createAdapter(): A

    override fun initViews() {
        mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_history)!!
        mSwipeRefreshLayout.setColorSchemeResources(R.color.bm_colorPrimaryDark)
        // Pull-to-refresh is ignored while a request runs. Otherwise paging is re-enabled and the
        // offset reset to 0 before the subclass reloads.
        mSwipeRefreshLayout.setOnRefreshListener {
            if (!isLoading) {
                isContentReady = false
                start = 0
                refresh()
            }
        }

        mErrorPage = findViewById<ErrorPageView>(R.id.epv_history)!!
        mHistoryListView = findViewById<ExpandableListView>(R.id.elv_history)!!
        mFooterView = LoadFooterView(getContext())
        mFooterView.setBackgroundColor(Color.WHITE)
        // The footer is added before setAdapter and starts hidden. It appears only during
        // load-more or when it shows the finished state.
        mHistoryListView.addFooterView(mFooterView)
        mFooterView.visibility = View.GONE
        mHistoryListView.setGroupIndicator(null)
        mHistoryListView.selector = ColorDrawable(Color.TRANSPARENT)

        mHistoryListView.setDivider(null)
        // createAdapter runs here, so mAdapter can only be used after initViews.
        mAdapter = createAdapter()
        mHistoryListView.setAdapter(mAdapter)

        // 滑动到底部时加载下一页
        mHistoryListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    val lastItem = view?.lastVisiblePosition ?: 0
                    val allItems = view?.count ?: 0
                    // count includes the footer row, so lastItem == allItems - 1 means the footer
                    // is on screen. start > 0 requires that a first page has arrived; for example,
                    // start is 30 after one page of 30.
                    if (!isContentReady && !isLoading && start > 0 && lastItem == allItems - 1) {
                        showFooterLoading()
                        loadNextPage()
                    }
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }
        })
    }

    abstract fun refresh()
    abstract fun loadNextPage()

    /**
     * Empty state: paging stops, the footer is hidden and the no-data page is shown over the list.
     */
    override fun hideLoading2() {
        showContent()
        isContentReady = true
        mFooterView.visibility = View.GONE
        mErrorPage.visibility = View.VISIBLE
        mErrorPage.setErrorInfo(R.drawable.finance_common_icon_no_bill_style_1, "暂无数据")
    }

    override fun showEmpty() = hideLoading2()

    /**
     * The no-more-pages case reuses showLoading, which marks the content as finished.
     */
    override fun showNoMore() = showLoading()

    protected fun showFooterLoading() {
        mFooterView.visibility = View.VISIBLE
        mFooterView.showLoading()
    }

    /**
     * Clears the request flag, stops the refresh spinner and hides the footer. hideLoading calls
     * this after the parent's own handling.
     */
    protected fun finishLoading() {
        isLoading = false
        mSwipeRefreshLayout.isRefreshing = false
        mFooterView.visibility = View.GONE
        mFooterView.hide()
    }

    override fun hideLoading() {
        super.hideLoading()
        finishLoading()
    }

    /**
     * With more than 6 groups the footer shows a finished marker. With 6 or fewer it stays hidden.
     */
    override fun showLoading() {
        isContentReady = true
        mErrorPage.visibility = View.GONE
        if (mAdapter.groupCount > 6) {
            mFooterView.visibility = View.VISIBLE
            mFooterView.showLoadFinished()
        } else {
            mFooterView.visibility = View.GONE
        }
    }

    /**
     * Only position 0 stops the refresh spinner and replaces the list with the error page. The
     * message toast is shown in every case.
     */
    override fun onError(e: NetError, position: Int) {
        if (position == 0) {
            mSwipeRefreshLayout.isRefreshing = false
            showErrorPage(e.getErrorCode())
        }
        ToastUtils.showToast(e.getErrorMsg())
    }
}
