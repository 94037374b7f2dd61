/*
 * Shows a shopping cart screen and keeps its bottom bar (select-all check, total price,
 * return-cash line and checkout/delete buttons) in step with a CartListAdapter, while a
 * CartPresenter loads and changes cart data and answers through the CartView callbacks. Clicks and
 * EventBus events from the list become presenter calls for delete, quantity update, balance and
 * VIP info. The results come back through showCart, onProductsRemoved, onProductUpdated and the
 * balance callbacks, which update the adapter first and then recompute the bottom bar. Manage mode
 * swaps the checkout controls for a delete button, and a non-empty showCart turns it off again.
 * When a host tab id is passed in, the screen runs as a tab page with pull-to-refresh and reloads
 * on tab refresh events.
 */
package cn.prilafen.android.stages.cart

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.analytics.StatHelper
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.event.LibTabRefresh
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.login.LoginListener
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeaderView
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.FishPullDownView
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.cart.adapter.CartListAdapter
import cn.prilafen.android.stages.cart.presenter.CartPresenter
import cn.prilafen.android.stages.cart.view.CartView
import cn.prilafen.android.stages.commonview.NestedOutRecyclerview
import cn.prilafen.android.stages.commonview.StagesTitleView
import cn.prilafen.android.stages.dialog.CartCouponDialog
import cn.prilafen.android.stages.dialog.CartMemberDialog
import cn.prilafen.android.stages.event.StagesCartCouponDialogEvent
import cn.prilafen.android.stages.event.StagesCartDelEvent
import cn.prilafen.android.stages.event.StagesCartMemberEvent
import cn.prilafen.android.stages.event.StagesCartSelectEvent
import cn.prilafen.android.stages.event.StagesCartUpdateEvent
import cn.prilafen.android.stages.model.cart.CartBalanceOutput
import cn.prilafen.android.stages.model.cart.CartProductListOutput
import cn.prilafen.android.stages.model.member.VipInfoBean
import cn.prilafen.android.stages.order.SubmitOrderActivity
import cn.prilafen.android.stages.util.ActivityTracker
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.DensityUtil
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.SpanBuilder
import cn.prilafen.android.stages.util.TextViewUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

@NBSInstrumented
class StagesCartActivity : BaseActivity(), CartView {
    /**
     * Created in initData and reached only through safe calls, so any callback that runs before
     * then does nothing.
     */
    private var presenter: CartPresenter? = null
    private var listAdapter: CartListAdapter? = null
    /**
     * Flipped by toggleManageMode; a non-empty showCart sets it back to false.
     */
    private var isManageMode: Boolean = false//是否是管理模式
    /**
     * Holds the newest coupon dialog; each coupon event replaces it with a fresh instance.
     */
    private var couponDialog: CartCouponDialog? = null//优惠券弹窗
    /**
     * Holds the newest member dialog so that a type 2 member event can dismiss it before opening
     * the VIP page.
     */
    private var memberDialog: CartMemberDialog? = null//会员引导弹窗
    /**
     * Overwritten in getIntentData, so the value here only lasts until then. An empty or null
     * value means the screen is not hosted in a tab.
     */
    private var hostTabId: String? = ""//用于区分主页面

    override fun initStatusBar(config: StatusBarConfig?) {
        config?.titleBar(R.id.title_view)
                ?.statusBarDarkFont(true, 1.0f)
                ?.init()
    }

    override fun getContentLayout(): Int {
        return R.layout.stages_activity_cart
    }

    override fun getIntentData() {
        super.getIntentData()
        // Yields null when the extra is missing; every reader checks for null or empty before
        // using the value.
        hostTabId = intent.getStringExtra("HOST_TAB_ID")
    }

    override fun initContentView() {
        super.initContentView()
        val titleView = findViewById<StagesTitleView>(R.id.title_view)!!
        titleView.setTitle(R.string.stages_title_cart)
        titleView.setOnBackClickListener { _ ->
            finish()
        }
        titleView.setOnRightMenuClickListener { _ ->
            toggleManageMode()
        }

        val refreshLayout = findViewById<TwinklingRefreshLayout>(R.id.trl_refresh)!!
        // Tab-hosted mode hides the back icon and enables pull-to-refresh, which calls
        // refreshListener and reloads the cart. In standalone mode refresh is turned off.
        // Load-more and over-scroll are off in both modes.
        if (!hostTabId.isNullOrEmpty()) {
            val backIcon = findViewById<ImageView>(R.id.back_icon)!!
            backIcon.visibility = View.GONE
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setOnRefreshListener(refreshListener)
            refreshLayout.setHeaderView(FishPullDownView(mActivity) as RefreshHeaderView)
            refreshLayout.setFloatRefresh(false)
            refreshLayout.setEnableLoadmore(false)
            refreshLayout.setEnableOverScroll(false)
        } else {
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadmore(false)
            refreshLayout.setEnableOverScroll(false)
        }

        setOnClickListener(
                findViewById<ImageView>(R.id.check_select_all),
                findViewById<TextView>(R.id.tv_select_all),
                findViewById<TextView>(R.id.btn_delete),
                findViewById<TextView>(R.id.btn_balance),
                findViewById<TextView>(R.id.tv_login),
                findViewById<TextView>(R.id.tv_to_home))

        // Starts the total at a formatted zero price until showCart or refreshBottomBar writes a
        // real total.
        val priceText = SpanBuilder.create(getString(R.string.stages_unit_rmb))
                .append(PriceFormatter.format(0f))
                .setTextSize(12)
                .build()
        val totalPrice = findViewById<TextView>(R.id.tv_total_price)!!
        totalPrice.text = priceText

        val recyclerView = findViewById<NestedOutRecyclerview>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = CartListAdapter(this)
        recyclerView.adapter = listAdapter

        // gestureListener reports true for a single tap-up and for a fling, so onTouchEvent
        // returns true only for those gestures.
        val gestureDetector = GestureDetector(this, gestureListener)

        // A tap or fling anywhere on the list clears the adapter's selection. The listener returns
        // false so the recycler view still gets the event and keeps scrolling normally.
        findViewById<NestedOutRecyclerview>(R.id.recycler_view)!!.setOnTouchListener { _, event ->
            if (gestureDetector.onTouchEvent(event)) {
                listAdapter?.clearSelection()
            }
            return@setOnTouchListener false
        }

        // Posted so that it runs after layout, when the root height has been measured; reading the
        // height right away could give 0.
        mRootLayout.post(object : Runnable {
            override fun run() {
                listAdapter?.setRecommendHeight(mRootLayout.height)
            }
        })
    }

    override fun initData() {
        super.initData()
        // Paired with removeLoginListener in onDestroy, so the listener stays registered only for
        // this activity's lifetime.
        LoginFacade.addLoginListener(loginListener)
        presenter = CartPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // These four events are logged on every resume, before the user clicks anything. The
        // matching clicks log the same ids again through trackEventTyped.
        StatHelper.trackEventWithType("201070200100020000", getString(R.string.stages_statics_cart_manager_delete))
        StatHelper.trackEventWithType("201070200100010000", getString(R.string.stages_statics_cart_manager))
        StatHelper.trackEventWithType("201070200100070000", getString(R.string.stages_statics_cart_all_select))
        StatHelper.trackEventWithType("201070200100080000", getString(R.string.stages_statics_cart_check))
        // Registered here and unregistered in onPause, so the tracker holds this activity only
        // while it is in the foreground.
        ActivityTracker.register(this)
        // Reloads VIP info on each resume using the current login state, which picks up any login
        // change made on another screen.
        presenter?.loadVipInfo(LoginFacade.isLogin())
    }

    override fun onPause() {
        super.onPause()
        ActivityTracker.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginFacade.removeLoginListener(loginListener)
    }

    /**
     * 登录登出监听
     */
    private val loginListener = object : LoginListener {
        // A login or logout reloads VIP info with the new state. That matters because
        // refreshBottomBar prices the cart from presenter.vipInfo.
        override fun loginSucceed(message: String?, info: String?, data: Any?) {
            presenter?.loadVipInfo(true)
        }

        override fun logoutSucceed(message: String?) {
            presenter?.loadVipInfo(false)
        }

        override fun logoutFailed(message: String?, error: Throwable?) {

        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Starts login only when the user is logged out; a click while logged in does nothing.
            R.id.tv_login -> if (!LoginFacade.isLogin()) {
                StatHelper.trackEventTyped("101030001400080000", getString(R.string.stages_statics_cart_login_text))
                LoginFacade.login(this)
            }
            R.id.tv_to_home -> UrlRouter.open(this, "prilafen://hybrid/page/host/main?tabId=11219_42")
            R.id.check_select_all, R.id.tv_select_all -> {
                StatHelper.trackEventTyped("201070200100070000", getString(R.string.stages_statics_cart_all_select))
                listAdapter?.let { it.toggleSelectAll() }
            }
            R.id.btn_delete -> {
                StatHelper.trackEventTyped("201070200100020000", getString(R.string.stages_statics_cart_manager_delete))
                // An empty selection shows a toast and returns early. Otherwise the adapter is
                // asked for the ids a second time and those ids are passed to the presenter.
                val selectedIds = listAdapter?.let { it.selectedProductIds() }
                if (CollectionUtils.isEmpty(selectedIds)) {
                    ToastUtils.show(this, R.string.stages_cart_no_product)
                    return
                }

                presenter?.deleteProducts(listAdapter?.let { it.selectedProductIds() })
            }
            R.id.btn_balance -> {
                StatHelper.trackEventTyped("201070200100080000", getString(R.string.stages_statics_cart_check))
                // The empty-selection check comes before the login check, so a logged-out user
                // with nothing selected sees the toast instead of the login screen.
                val list = listAdapter?.let { it.selectedBalanceBeans() }
                if (CollectionUtils.isEmpty(list)) {
                    ToastUtils.show(this, R.string.stages_cart_no_product)
                    return
                }
                if (!LoginFacade.isLogin()) {
                    LoginFacade.login(this)
                    return
                }
                // The list was checked as non-empty just above, which the non-null assertion
                // depends on.
                presenter?.loadBalance(list!!)
            }
        }
    }

    /**
     * 状态切换
     */
    private fun toggleManageMode() {
        // Entering manage mode hides the checkout button, the total and the return-cash line and
        // shows delete. Leaving it restores them and calls refreshBottomBar, which decides again
        // whether the return-cash line is visible.
        isManageMode = !isManageMode
        val titleView = findViewById<StagesTitleView>(R.id.title_view)!!
        titleView.setRightMenu(getString(if (isManageMode) R.string.stages_app_complete else R.string.stages_manage))
        if (isManageMode) {
            findViewById<TextView>(R.id.btn_delete)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_balance)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv1)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_total_price)!!.visibility = View.GONE
            findViewById<TextView>(R.id.text_return_cash)!!.visibility = View.GONE
            StatHelper.trackEventTyped("201070200100010000", getString(R.string.stages_statics_cart_manager))
        } else {
            findViewById<TextView>(R.id.btn_delete)!!.visibility = View.GONE
            findViewById<TextView>(R.id.btn_balance)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv1)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_total_price)!!.visibility = View.VISIBLE
            refreshBottomBar()
        }
        // Passes the new mode flag to the adapter, so it receives true when manage mode is entered
        // and false when it is left.
        listAdapter?.let { isManageMode.let { it1 -> it.setAllChecked(it1) } }
    }

    /**
     * 刷新列表
     */
    override fun showCart(output: CartProductListOutput?, bean: VipInfoBean?) {
        // Runs first so the pull-to-refresh spinner stops even when the result is empty or null.
        findViewById<TwinklingRefreshLayout>(R.id.trl_refresh)!!.finishRefreshing()
        // A null output, a null list and an empty list are all handled the same way: the bottom
        // bar and the manage menu are hidden.
        if (output == null || output.list == null || output.list.isEmpty()) {
            findViewById<View>(R.id.bottom)!!.visibility = View.GONE
            val titleView = findViewById<StagesTitleView>(R.id.title_view)!!
            titleView.setRightMenu(null)
        } else {
            // Scrolls to the top when the adapter is currently showing its empty item, or when
            // there is no adapter (the null falls back to true).
            if (listAdapter?.let { it.hasEmptyType() } ?: true) {
                findViewById<NestedOutRecyclerview>(R.id.recycler_view)!!.scrollToPosition(0)
            }
            // Each non-empty load leaves manage mode and resets the bottom bar to checkout state
            // with no selection and a zero total.
            isManageMode = false
            listAdapter?.isEditMode = false
            findViewById<View>(R.id.bottom)!!.visibility = View.VISIBLE
            val titleView = findViewById<StagesTitleView>(R.id.title_view)!!
            titleView.setRightMenu(getString(R.string.stages_manage))

            findViewById<TextView>(R.id.btn_balance)!!.text = getString(R.string.stages_balance)
            findViewById<TextView>(R.id.btn_delete)!!.visibility = View.GONE
            findViewById<TextView>(R.id.btn_balance)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv1)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_total_price)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.check_select_all)!!.isSelected = false
            val priceText = SpanBuilder.create(getString(R.string.stages_unit_rmb))
                    .append(PriceFormatter.format(0f))
                    .setTextSize(18)
                    .build()
            findViewById<TextView>(R.id.tv_total_price)!!.text = priceText
            findViewById<TextView>(R.id.text_return_cash)!!.visibility = View.GONE
        }

        // Rebuilds the list on every call, even when output is null. A null bean counts as not
        // VIP.
        listAdapter?.let {
            val notLogin = !LoginFacade.isLogin()
            val isVip = bean!= null && bean.isVip()
            it.rebuildItems(output?.list, notLogin, isVip)
        }
    }

    override fun onProductsRemoved(productList: List<String>) {
        ToastUtils.show(this, R.string.stages_delete_success)
        listAdapter?.let { it.removeProducts(productList) }
        val adapter = listAdapter
        // When the adapter is left showing only its empty item, the bottom bar and manage menu are
        // hidden. Otherwise the select-all check and totals are brought in line with the remaining
        // items.
        if (adapter != null && adapter.hasEmptyType()) {
            hideBottomBar()
        } else {
            findViewById<ImageView>(R.id.check_select_all)!!.isSelected = listAdapter?.let { it.isAllSelected() } ?: false
            refreshBottomBar()
        }
    }

    override fun onProductUpdated(productId: Long, num: Int, type: Int) {
        // The adapter is updated first so that refreshBottomBar reads the new quantity when it
        // recomputes the total.
        listAdapter?.let { it.updateProductNumber(productId, num, type) }
        refreshBottomBar()
    }

    override fun showNormalBalance(bean: CartBalanceOutput) {
        // Converts only the products in normalProductList into order beans. A null adapter gives a
        // null list extra.
        val list = listAdapter?.let { it.toOrderBeans(bean.normalProductList) }
        val intent = Intent(this, SubmitOrderActivity::class.java)
        intent.putExtra("product_info_list", list as Serializable?)
        intent.putExtra("addressId", bean.addressId)
        intent.putExtra("pageIdentifier", getString(R.string.stages_cart_name))
        // The pagePosition extra is the statistics string formatted with the argument "03".
        intent.putExtra("pagePosition", getString(R.string.stages_statics_cart_product, "03"))
        startActivity(intent)
    }

    override fun showFailBalance(bean: CartBalanceOutput) {
        // errorReason 2 opens the member dialog; any other reason shows a generic failure toast.
        // In both cases the cart is reloaded afterwards.
        if (bean.errorReason == 2) {
            memberDialog = CartMemberDialog()
            memberDialog?.show(supportFragmentManager, "")
        } else {
            ToastUtils.show(this, R.string.stages_cart_balance_fail)
        }
        presenter?.loadCartProducts()
    }

    /**
     * 点击切换
     */
    @Subscribe
    fun refreshTab(event: LibTabRefresh) {
        // Uses a substring match: the refresh runs when event.tabId appears anywhere inside
        // hostTabId. Standalone screens, which have an empty hostTabId, ignore these events.
        if (!TextUtils.isEmpty(hostTabId) && hostTabId!!.contains(event.tabId)) {
            val layout = findViewById<TwinklingRefreshLayout>(R.id.trl_refresh)
            layout?.startRefresh()
            findViewById<NestedOutRecyclerview>(R.id.recycler_view)!!.scrollToPosition(0)
            listAdapter?.scrollRecommendToTop()
        }
    }

    /**
     * 商品数量变更事件
     */
    @Subscribe
    fun registerProductNumberChange(event: StagesCartUpdateEvent) {
        presenter?.updateProduct(event.supplierId, event.productId, event.num)
    }

    @Subscribe
    fun registerBottomStatus(event: StagesCartSelectEvent) {
        // The adapter sends this event when the selection changes, so the select-all check follows
        // isAllSelect and the totals are recomputed.
        findViewById<ImageView>(R.id.check_select_all)!!.isSelected = event.isAllSelect
        refreshBottomBar()
    }

    @Subscribe
    fun registerDel(event: StagesCartDelEvent) {
        presenter?.deleteProducts(event.productList)
    }

    @Subscribe
    fun registerCouponDialog(event: StagesCartCouponDialogEvent) {
        // A new dialog is built for each event, and the event's product list is passed to it under
        // the key "productList".
        couponDialog = CartCouponDialog()
        val bundle = Bundle()
        bundle.putSerializable("productList", event.productList as Serializable?)
        couponDialog?.arguments = bundle
        couponDialog?.show(supportFragmentManager, "")
    }

    @Subscribe
    fun registerOpenMember(event: StagesCartMemberEvent) {
        // The two checks are separate ifs, not an else chain. Type 1 opens the member dialog. Type
        // 2 asks for login first, loads VIP info if the presenter has none yet, and otherwise
        // closes the member dialog and opens the VIP URL.
        if (event.type == 1) {
            memberDialog = CartMemberDialog()
            memberDialog?.show(supportFragmentManager, "")
        }
        if (event.type == 2) {
           if (!LoginFacade.isLogin()) {
               LoginFacade.login(this)
           }else{
                if (presenter?.vipInfo == null){
                    presenter?.loadVipInfo()
                }else{
                    memberDialog?.dismiss()
                    UrlRouter.open(this, presenter?.vipInfo?.url)
                }
           }
        }
    }

    /**
     * 重新计算价格
     */
    private fun refreshBottomBar() {
        val totalPrice = listAdapter?.let {
            // Prices are treated as VIP only when vipInfo.isAvaliable is exactly 1. A null
            // presenter or null vipInfo means non-VIP pricing, and a null adapter gives a total of
            // 0.
            val isVip = presenter?.vipInfo?.isAvaliable == 1
            it.calculateTotalPrice(isVip)
        } ?: 0f
        val priceText = SpanBuilder.create(getString(R.string.stages_unit_rmb) + " ")
                .append(PriceFormatter.format(totalPrice))
                .setTextSize(18)
                .build()
        findViewById<TextView>(R.id.tv_total_price)!!.text = priceText
        val cashReturn = listAdapter?.let { it.calculateTotalReturnCash() } ?: 0f

        // The return-cash line is shown only for a positive amount. Zero or a missing adapter
        // hides it.
        if (cashReturn > 0) {
            val tvReturn = findViewById<TextView>(R.id.text_return_cash)!!
            tvReturn.visibility = View.VISIBLE
            val cashStr = PriceFormatter.format(cashReturn)
            // A LinkedHashMap keeps insertion order, so the label, then the money symbol, then the
            // amount are laid out in that sequence, each at 10dp.
            val map = LinkedHashMap<String, Int>()
            map[getString(R.string.stages_return_cash_)] = DensityUtil.dip2px(this, 10f)
            map[getString(R.string.stages_money_symbol)] = DensityUtil.dip2px(this, 10f)
            map[cashStr] = DensityUtil.dip2px(this, 10f)
            TextViewUtil.setSizedTextMap(tvReturn, map)
        } else {
            findViewById<TextView>(R.id.text_return_cash)!!.visibility = View.GONE

        }

        val selectedCnt = listAdapter?.let { it.countSelected() } ?: 0
        val btn = findViewById<TextView>(R.id.btn_balance)!!
        // With 3 items selected the button reads the balance label followed by "(3)". With none
        // selected it shows the plain label.
        if (selectedCnt > 0) {
            btn.text = String.format("%s(%d)", getString(R.string.stages_balance), selectedCnt)
        } else {
            btn.text = getString(R.string.stages_balance)
        }
    }

    /**
     * Does the same hiding as the empty-cart branch of showCart. It is also called after deletions
     * leave the cart empty.
     */
    fun hideBottomBar() {
        findViewById<View>(R.id.bottom)!!.visibility = View.GONE
        val titleView = findViewById<StagesTitleView>(R.id.title_view)!!
        titleView.setRightMenu(null)
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun getHostActivity(): FragmentActivity {
        return this
    }

    /**
     * 手势
     */
    class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true makes GestureDetector.onTouchEvent report these gestures, and the list's
         * touch listener uses that to clear the selection.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return true
        }
    }

    /**
     * 管理recyclerView事件传递
     */
    fun setInterceptEnabled(needIntercept: Boolean) {
        // Public so that callers can turn the nested list's touch interception on or off at
        // runtime.
        findViewById<NestedOutRecyclerview>(R.id.recycler_view)!!.setNeedIntercept(needIntercept)
    }

    /**
     * 刷新
     */
    private val refreshListener = object : RefreshListener() {
        override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
            super.onRefresh(refreshLayout)
            // Pull-to-refresh reloads the cart, and showCart then calls finishRefreshing.
            presenter?.loadCartProducts()
        }
    }

    /**
     * 手势监听
     */
    private val gestureListener = GestureListener()

    override fun getTracePageId(): String {
        return "2010702001"
    }


}
