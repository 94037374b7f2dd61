/*
 * Hosts a list of bill cards that are built from several section adapters and loaded through a
 * presenter, in either a credit-card mode or a general mode chosen by a creation argument. Pulling
 * down to refresh, pressing retry, EventBus events and bill actions all go through requestBills,
 * which asks the presenter to reload. The presenter answers through onBillsLoaded or showNetError,
 * and both clear the isLoading guard. Refresh events that arrive while the fragment is not resumed
 * are kept in pendingRefreshEvent and run in onResume. The bills list mirrors the rows on screen
 * so that removals by position stay in step with the card adapter.
 */
package cn.prilafen.android.billmanager.view.recombine.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.common.DialogUtils
import cn.prilafen.android.billmanager.common.widget.recyclerview.AbstractBmBaseAdapter
import com.daimajia.swipe.util.Attributes
import cn.prilafen.android.billmanager.contract.HomeBillContracts
import cn.prilafen.android.billmanager.event.BillRefreshEvent
import cn.prilafen.android.billmanager.event.EventTracker
import cn.prilafen.android.billmanager.event.RefreshEvent
import cn.prilafen.android.billmanager.model.bean.BillInfo
import cn.prilafen.android.billmanager.model.bean.response.BmHomeCardInfo
import cn.prilafen.android.billmanager.model.bean.response.RecombineBillList
import cn.prilafen.android.billmanager.model.importer.BillImportManager as BillManager
import cn.prilafen.android.billmanager.model.importer.event.ImportProgressEvent
import cn.prilafen.android.billmanager.presenter.BillHomePresenter
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler
import cn.prilafen.android.billmanager.view.recombine.adapter.BillCardAdapter
import cn.prilafen.android.billmanager.view.recombine.adapter.EmptyAdapter
import cn.prilafen.android.billmanager.view.recombine.adapter.ExtraAdapter
import cn.prilafen.android.billmanager.view.recombine.adapter.FooterAdapter
import cn.prilafen.android.billmanager.view.recombine.adapter.HeaderAdapter
import cn.prilafen.android.common.finance.log.FragmentUtils
import cn.prilafen.android.common.finance.ui.commonview.ErrorPageView
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.event.LibQuotaRefreshEvent
import cn.prilafen.android.lib.base.fragment.BaseFragment
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.FishPullDownView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the HomeBillView contract, so the presenter created in onCreate calls back into the
 * show, hide and on methods below.
 */
class BillListFragment : BaseFragment(), HomeBillContracts.HomeBillView {


    /**
     * Composes the section adapters in the order they are added in initContentView, and that order
     * is the order in which the sections appear.
     */
    private var delegateAdapter: DelegateAdapter? = null
    private var emptyAdapter: EmptyAdapter? = null
    private var headerAdapter: HeaderAdapter? = null
    private var billCardAdapter: BillCardAdapter? = null
    private var extraAdapter: ExtraAdapter? = null
    private var footerAdapter: FooterAdapter? = null

    /**
     * Lets only one presenter load run at a time. It is set in requestBills and cleared only in
     * onBillsLoaded and showNetError.
     */
    private var isLoading = false
    /**
     * Only whether this is null matters. A non-null value means a refresh is owed the next time
     * onResume runs.
     */
    private var pendingRefreshEvent: RefreshEvent? = null
    private var isCreditBill: Boolean = false
    private var isResumed : Boolean = false
    private var isViewCreated : Boolean = false
    private var isVisibleToUser : Boolean = false
    private var isDataLoaded : Boolean = false
    private lateinit var  mPresenter: HomeBillContracts.HomeBillPresenter
    /**
     * Holds the rows currently shown by billCardAdapter, at the same positions, so onBillRemoved
     * can remove by index from both.
     */
    private val bills : MutableList<BillInfo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = BillHomePresenter(this)
        // Reads the mode flag before trackPageView runs, so the page start is tracked under the id
        // and name that match the mode.
        arguments?.let {
            isCreditBill = it.getBoolean(ARG_IS_CREDIT_BILL)
        }
        // Registered here and unregistered in onDestroy, so events can arrive while the view is
        // destroyed. The handlers check FragmentUtils.isInvalid for that reason.
        EventBus.getDefault().register(this)
        trackPageView()
    }


    override fun getContentLayout(): Int {
        return R.layout.bm_fragment_bill_list
    }

    override fun initContentView() {
        super.initContentView()
        // Only pull-down refresh is used, so automatic and manual load-more are both turned off.
        mRootLayout.findViewById<TwinklingRefreshLayout>(R.id.bm_swipe_refresh)?.setAutoLoadMore(false)
        mRootLayout.findViewById<TwinklingRefreshLayout>(R.id.bm_swipe_refresh)?.setEnableLoadmore(false)
        mRootLayout.findViewById<TwinklingRefreshLayout>(R.id.bm_swipe_refresh)?.setHeaderView(FishPullDownView(mRootLayout.context))
        mRootLayout.findViewById<TwinklingRefreshLayout>(R.id.bm_swipe_refresh)
                ?.setOnRefreshListener(object : RefreshListener() {
                    override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                        super.onRefresh(refreshLayout)
                        // A user pull reloads without a tracking event and without the progress
                        // dialog, because the refresh header already shows that a load is running.
                        requestBills(false, false)
                    }
                })
        //错误重试
        mRootLayout.findViewById<ErrorPageView>(R.id.epv_bill_list)?.setOnRefreshBtnClickListener(object : ErrorPageView.OnRefreshBtnClickListener {
            override fun onRefreshBtnClick(isNeedLogOut: Boolean) {
                // The isNeedLogOut flag is ignored. A retry always reloads with tracking and the
                // progress dialog.
                onRetry()
            }
        })

        val layoutManager = VirtualLayoutManager(mRootLayout.context)
        mRootLayout.findViewById<RecyclerView>(R.id.rv_bill_list)?.setLayoutManager(layoutManager)

        delegateAdapter = DelegateAdapter(layoutManager, false)
        // Only the general list has an empty-state section, and only the credit list adds the
        // extra and footer sections further down.
        if (!isCreditBill) {
            emptyAdapter = EmptyAdapter(mRootLayout.context, false).apply {
                delegateAdapter?.addAdapter(this)
            }
        }
        headerAdapter = HeaderAdapter(mRootLayout.context, isCreditBill).apply {
            delegateAdapter?.addAdapter(this)
        }
        billCardAdapter = BillCardAdapter(mRootLayout.context, isCreditBill, false).apply {
            // Single mode lets only one swipeable card be open at a time.
            mode = Attributes.Mode.Single
            setOnItemClickListener(object : AbstractBmBaseAdapter.OnItemClickListener<BmHomeCardInfo> {
                override fun onItemClick(view: View, position: Int, info: BmHomeCardInfo?) {
                    // A click with no card info does nothing.
                    if (info != null) {
                        mPresenter.openBillDetail(view, info, position)
                    }
                }
            })

            setMarkListener(object : BillCardAdapter.BillMarkListener {
                override fun onMarkPartialPaid(itemPosition: Int, billInfo: BillInfo, amount: String) {
                    mPresenter.updateBillInfo(itemPosition, billInfo, amount)
                }

                // A delete request is passed to the presenter's queryBillDetail together with the
                // bill catalog. The presenter later reports back through onBillRemoved.
                override fun onDeleteBill(position: Int, billInfo: BillInfo, billCatalog: Int) {
                    mPresenter.queryBillDetail(position, billInfo, billCatalog)
                }

                override fun onMarkPaid(position: Int, billInfo: BillInfo, amount: String) {
                    // Marking a bill as paid always sends the fixed type 2, while onMarkUnpaid
                    // passes on the type that the adapter supplies.
                    mPresenter.changeBillType(position, billInfo, amount, 2)
                }

                override fun onMarkUnpaid(position: Int, billInfo: BillInfo, amount: String, billType: Int) {
                    mPresenter.changeBillType(position, billInfo, amount, billType)
                }
            })

            setBillActionListener(object : BillCardAdapter.BillActionListener {
                override fun onRepayClick(billInfo: BillInfo) {
                    mPresenter.openRepayment(billInfo)
                }

                override fun onImportBill(position: Int, billInfo: BillInfo) {
                    mPresenter.refreshBill(billInfo)
                }

                override fun onRepayNow(billInfo: BillInfo) {
                    mPresenter.onBillClick(billInfo)
                }
            })

            delegateAdapter?.addAdapter(this)
        }
        if (isCreditBill) {
            extraAdapter = ExtraAdapter(mRootLayout.context, false).apply {
                delegateAdapter?.addAdapter(this)
            }
            footerAdapter = FooterAdapter(mRootLayout.context, false).apply {
                delegateAdapter?.addAdapter(this)
            }
        }

        mRootLayout.findViewById<RecyclerView>(R.id.rv_bill_list)?.setAdapter(delegateAdapter)

        mRootLayout.findViewById<ImageView>(R.id.iv_add_credit_bill)?.setOnClickListener { view -> 
            EventTracker.trackClick("110330002008", "添加账单")
            val billManager = BillManager.getInstance()
            // While the importer reports that it is running, a dialog is shown instead of opening
            // the add-bill page.
            if (billManager.isRunning()) {
                DialogUtils.showCommonDialog(mRootLayout.context, 1, "正在更新账单，请稍后", 2)
            } else {
                //跳转到新增信用卡账单
                val fetchUrl = Uri.parse(BillManagerHybridHandler.buildHybridUrl(
                        "/page/billmanager/addCreditCardBill"))
                        .buildUpon().appendQueryParameter("isNeedLogin", "1").build().toString()
                UrlRouter.navigate(mRootLayout.context, fetchUrl)
            }
        }
        // The listener is attached in both modes, but in the general mode the button is hidden.
        // showBills changes its visibility again after each load.
        if (!isCreditBill) {
            mRootLayout.findViewById<ImageView>(R.id.iv_add_credit_bill)?.visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        // Puts the refresh layout into its refreshing state after setup. showBills and
        // showNetError end that state with finishRefreshing.
        mRootLayout.findViewById<TwinklingRefreshLayout>(R.id.bm_swipe_refresh)?.startRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        checkReadyState()
    }

    /**
     * Records visibility under the pager-style hint so that checkReadyState can combine it with
     * isViewCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        checkReadyState()
    }

    override fun onResume() {
        super.onResume()
        // Any stop, and any event that arrived while the fragment was paused, leaves
        // pendingRefreshEvent set. Returning to the foreground then runs exactly one quiet reload.
        isResumed = true
        if (pendingRefreshEvent != null) {
            pendingRefreshEvent = null
            requestBills(false, false)
        }
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
        // Every stop queues a refresh. For example, leaving for the detail page and coming back
        // reloads the list in onResume.
        pendingRefreshEvent = RefreshEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
        isDataLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Uses the same mode-based page name as trackPageView, so start and end are paired.
        EventTracker.trackPageEnd(if (isCreditBill) "信用卡账单" else "小黑鱼账单首页")
    }

    private fun trackPageView(){
        EventTracker.trackPageStart(if (isCreditBill) "110330002" else "110330001", if (isCreditBill) "信用卡账单" else "小黑鱼账单首页")
    }


    /**
     * Import progress only affects the credit list. It refreshes at once when the fragment is
     * resumed and otherwise defers the refresh to onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateBillTaskEvent: ImportProgressEvent) {
        if (!FragmentUtils.isInvalid(this) && isCreditBill) {
            if (isResumed) {
                requestBills(false, false)
            } else {
                pendingRefreshEvent = RefreshEvent()
            }
        }
    }

    /**
     * Any fragment mode reacts. The received event itself is kept as the pending marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvent: RefreshEvent) {
        if (!FragmentUtils.isInvalid(this)) {
            if (isResumed) {
                requestBills(false, false)
            } else {
                pendingRefreshEvent = refreshEvent
            }
        }
    }

    /**
     * Quota refresh events follow the same refresh-now-or-defer rule as the handlers above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvent: LibQuotaRefreshEvent) {
        if (!FragmentUtils.isInvalid(this)) {
            if (isResumed) {
                requestBills(false, false)
            } else {
                pendingRefreshEvent = RefreshEvent()
            }
        }
    }

    /**
     * Hands the fragment's own bills list to the presenter without reloading the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshBillEvent(event: BillRefreshEvent) {
        if (!FragmentUtils.isInvalid(this)) {
            mPresenter.addBills(bills)
        }
    }

    fun onRetry() {
        requestBills(true, true)
    }

    /**
     * Calls made while a load is running are dropped, not queued. Clearing pendingRefreshEvent
     * stops onResume from running a second load for an event that this request already covers.
     */
    private fun requestBills(trackEvent: Boolean, withLoading: Boolean) {
        if (!isLoading) {
            isLoading = true
            pendingRefreshEvent = null
            mPresenter.refreshBillList(isCreditBill, trackEvent, withLoading)
        }
    }

    override fun showToast(msg: String?) {
        if(!FragmentUtils.isInvalid(this)){
            ToastUtils.show(msg)
        }
    }

    override fun showLoading(msg: String?) {
        if(!FragmentUtils.isInvalid(this)){
            showProgressDialog()
        }
    }

    /**
     * Dismisses the dialog without the validity check used by showLoading.
     */
    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun getActivityIntent(): Intent? {
        return activity?.intent
    }

    private fun checkReadyState() {
        // Sets isDataLoaded once the view exists and is visible. onDestroyView resets both flags,
        // so a recreated view can set it again.
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            isDataLoaded = true
        }
    }

    override fun detachView() {
        activity?.finish()
    }

    override fun onBillsLoaded(bills: RecombineBillList?, loadFromWeb: Boolean, hideLoading: Boolean) {
        // The guard is released before the validity check, so a result that arrives after the
        // fragment becomes invalid still unblocks later requests.
        isLoading = false
        if(!FragmentUtils.isInvalid(this)){
            showListHideError()
            showBills(bills, hideLoading)
        }

    }

    private fun showListHideError(){
        mRootLayout.findViewById<ErrorPageView>(R.id.epv_bill_list)?.visibility = View.GONE
        mRootLayout.findViewById<RecyclerView>(R.id.rv_bill_list)?.visibility = View.VISIBLE
    }

    override fun showErrorPage(code: Int) {
        mRootLayout.findViewById<ErrorPageView>(R.id.epv_bill_list)?.visibility = View.VISIBLE
        mRootLayout.findViewById<ErrorPageView>(R.id.epv_bill_list)?.showError(code)
        mRootLayout.findViewById<RecyclerView>(R.id.rv_bill_list)?.visibility = View.GONE
    }

    /**
     * The second argument is the presenter's hideLoading flag. When it is true, the RecyclerView
     * has the delegate adapter set again at the end.
     */
    private fun showBills(bills: RecombineBillList?, loadDatabaseFinished: Boolean) {
        mRootLayout.findViewById<TwinklingRefreshLayout>(R.id.bm_swipe_refresh)?.finishRefreshing()
        this.bills.clear()

        val items = bills?.list
        val itemsCount = items?.size ?: 0
        // A null result and a null or empty list are treated the same. Example: bills = null gives
        // itemsCount 0, so isEmpty is true.
        val isEmpty = itemsCount <= 0

        emptyAdapter?.showEmpty = isEmpty
        // For the general list, an empty result only switches the header on. For the credit list,
        // the header always receives the result, even when the result is empty or null.
        if (!isCreditBill) {
            if (isEmpty) {
                headerAdapter?.showHeader = true
            } else {
                headerAdapter?.setBills(bills)
            }
        } else {
            headerAdapter?.setBills(bills)
        }

        bills?.list?.let {
            this.bills.addAll(it)
        }

        // The add button is shown only for the credit list with at least one bill. For example, 3
        // credit bills make it visible, and 0 bills, or any general list, hide it.
        if (!isEmpty && isCreditBill) {
            mRootLayout.findViewById<ImageView>(R.id.iv_add_credit_bill)?.visibility = View.VISIBLE
        } else {
            mRootLayout.findViewById<ImageView>(R.id.iv_add_credit_bill)?.visibility = View.GONE
        }

        // An empty list switches the card adapter to its showcase instead of passing it a list.
        if (isEmpty) {
            billCardAdapter?.setShowCase(true)
        } else {
            billCardAdapter?.setBills(bills?.list)
        }

        // The extra and footer adapters exist only in credit mode, so these lines do nothing in
        // the general mode. With 0 bills the extra section shows and the footer hides, and with 1
        // or more bills the reverse happens.
        extraAdapter?.showExtra = isEmpty
        footerAdapter?.showFooter = !isEmpty

        if (loadDatabaseFinished) {
            mRootLayout.findViewById<RecyclerView>(R.id.rv_bill_list)?.setAdapter(delegateAdapter)
        }
    }

    override fun showNetError(error: NetError?) {
        isLoading = false
        if (!FragmentUtils.isInvalid(this)) {
            // A null error shows the error page with code 0, and a toast appears only when the
            // error has a message.
            showErrorPage(error?.code ?: 0)
            mRootLayout.findViewById<TwinklingRefreshLayout>(R.id.bm_swipe_refresh)?.finishRefreshing()
            error?.message?.let {
                showToast(it)
            }
        }
    }

    override fun onBillRemoved(itemPosition: Int, billInfo: BillInfo?) {
        if (!FragmentUtils.isInvalid(this)) {
            // For an empty list the range 0..-1 is empty, so nothing is removed. An index that is
            // out of range still leads to a reload.
            if (itemPosition in 0..(bills.size - 1)) {
                bills.removeAt(itemPosition)
                billCardAdapter?.remove(itemPosition)
            }
            // Reloads after every removal reported by the presenter, with the progress dialog, so
            // the list matches the server even when the local removal was skipped.
            requestBills(false, true)
        }

    }

    /**
     * A bill was marked paid, unpaid or partly paid: the list is loaded again.
     */
    override fun onBillTypeChanged() {
        if (!FragmentUtils.isInvalid(this)) {
            requestBills(false, true)
        }
    }

    companion object Factory {

        private val ARG_IS_CREDIT_BILL = "param_is_credit_bill"

        /**
         * Passes the mode as the ARG_IS_CREDIT_BILL argument, which onCreate reads. A fragment
         * created without this argument falls back to the general list.
         */
        @JvmStatic
        fun newInstance(isCreditBill: Boolean): BillListFragment {
            val fragment = BillListFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_CREDIT_BILL, isCreditBill)
            fragment.arguments = args
            return fragment
        }
    }
}
