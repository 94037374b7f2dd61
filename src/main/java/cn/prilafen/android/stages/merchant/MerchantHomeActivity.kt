/*
 * Shows one merchant's storefront. It reads the merchant id from the intent and asks
 * MerchantHomePresenter for the shop header, the first goods page and the categories. The
 * presenter answers through the MerchantHomeView callbacks showHomeOutput, showProducts and
 * setRefreshing. The page is a single RecyclerView driven by a VirtualLayoutManager and a
 * DelegateAdapter. That adapter stacks the image-group sections, back-to-top, load-more, the
 * product list and a loading footer. showHomeOutput rebuilds the stack, showProducts refills the
 * product section, and reaching the end of the list asks the presenter for further pages.
 * showHomeOutput dereferences productListAdapter with !!, so initRecyclerView must have run before
 * it.
 */
package cn.prilafen.android.stages.merchant

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.login.LoginListener
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.activity.StagesDetailActivity
import cn.prilafen.android.stages.activity.search.SearchCallbacks
import cn.prilafen.android.stages.adapter.BackTopAdapter
import cn.prilafen.android.stages.adapter.base.CommonAdapter2
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.adapter.base.ViewHolder2
import cn.prilafen.android.stages.adapter.search.LoadMoreAdapter
import cn.prilafen.android.stages.adapter.search.LoadingFooterAdapter
import cn.prilafen.android.stages.adapter.search.ProductListAdapter
import cn.prilafen.android.stages.bean.MenuItemInfo
import cn.prilafen.android.stages.commonview.RoundButton
import cn.prilafen.android.stages.commonview.ViewGroupListView
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.config.H5UrlConfig
import cn.prilafen.android.stages.dialog.MessageMenuPopupWindow
import cn.prilafen.android.stages.merchant.adapter.MerchantClassifyAdapter
import cn.prilafen.android.stages.merchant.adapter.MerchantRecommendAdapter
import cn.prilafen.android.stages.merchant.contract.MerchantHomeView
import cn.prilafen.android.stages.merchant.presenter.MerchantHomePresenter
import cn.prilafen.android.stages.model.ProductBean
import cn.prilafen.android.stages.model.merchant.MerchantHomeOutput
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.NavigationHelper
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.StatusBarUtils

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * Implements MerchantHomeView so the presenter can push results here, and getHostActivity hands
 * the presenter this activity.
 */
class MerchantHomeActivity : BaseActivity(), MerchantHomeView {

    /**
     * Holds the result of setTranslucentStatus from initContentView. When it is true, the header
     * views are resized by the status bar height and showHomeOutput switches the status bar font
     * colour.
     */
    private var isTranslucent: Boolean = false

    /**
     * Read from the "merchantId" extra and replaced in onNewIntent, then passed to every presenter
     * load. It is null if the extra is absent.
     */
    private var merchantId: String? = null

    /**
     * Created in initData, so every use goes through ?. and does nothing before then. homeOutput
     * and categoryOutput are read straight off it.
     */
    private var presenter: MerchantHomePresenter? = null

    // 消息面板
    private var messageMenu: MessageMenuPopupWindow? = null

    // 主layout
    private var delegateAdapter: DelegateAdapter? = null

    /**
     * Rebuilt in each showHomeOutput call. Its page callback requests the goods page numbered
     * currentPage and ignores the from and flag arguments.
     */
    private var loadMoreAdapter: LoadMoreAdapter? = null

    // 搜索结果布局
    private var productListAdapter: ProductListAdapter? = null

    // 加载更多文案
    private var loadingFooter: LoadingFooterAdapter? = null

    // 返回顶部按钮
    private var backTopAdapter: BackTopAdapter? = null

    /**
     * Sum of image counts over the non-empty image groups, used as the scroll target in
     * showProducts. For example, groups with 3 and 2 images give 5.
     */
    private var columnItemCount: Int = 0

    /**
     * A fresh PopupWindow is assigned on each showCategoryPopup call. categoryClickListener
     * dismisses the current one.
     */
    private var categoryPopup: PopupWindow? = null

    /**
     * Shared by the RecyclerView and the DelegateAdapter. The scroll listener reads the last
     * completely visible position from it.
     */
    private var layoutManager: VirtualLayoutManager? = null

    override fun getHostActivity(): FragmentActivity = this

    /**
     * Section order for the DelegateAdapter: column adapters, back-to-top, load-more, product
     * list, footer. It is cleared and refilled by showHomeOutput, and showProducts re-applies it.
     */
    private val layoutAdapters: MutableList<DelegateAdapter.Adapter<*>> = ArrayList()
    /**
     * One MerchantRecommendAdapter per image group whose imgInfo is not empty, in the groups'
     * order.
     */
    private val columnAdapters: MutableList<MerchantRecommendAdapter> = ArrayList()

    // 分类列表的回调
    private val categoryClickListener = object : ItemClickListener {
        // Opens the tapped category's linkUrl only when the position lies inside the category
        // list. Otherwise nothing happens and the popup stays open.
        override fun onItemClickListener(view: View, listPosition: Int) {
            if (listPosition >= 0 && (presenter?.categoryOutput?.productCateList?.size ?: 0) > listPosition && presenter?.categoryOutput?.productCateList != null) {
                UrlRouter.open(this@MerchantHomeActivity, presenter?.categoryOutput?.productCateList!![listPosition].linkUrl)
                categoryPopup?.dismiss()
            }
        }
    }

    override fun getContentLayout(): Int = R.layout.stages_activity_merchant_home

    /**
     * Left empty; the status bar is handled by StatusBarUtils in initContentView and by mStatusBar
     * in showHomeOutput.
     */
    override fun initStatusBar(statusBarConfig: StatusBarConfig?) {}

    /**
     * Added in initContentView and removed in onDestroy. After a login the favorite state is
     * reloaded, since the collection button depends on the user.
     */
    private val loginListener = object : LoginListener {
        override fun loginSucceed(userId: String?, token: String?, extra: Any?) {
            presenter?.loadFavoriteStatus()
        }

        override fun logoutSucceed(extra: String?) {}

        override fun logoutFailed(extra: String?, e: Throwable?) {}
    }

    /**
     * Registers the login listener, resizes the header when the status bar is translucent, and
     * routes the header and bottom buttons to onClick. It then builds the message menu and the
     * list.
     */
    override fun initContentView() {
        super.initContentView()
        LoginFacade.addLoginListener(loginListener)
        isTranslucent = StatusBarUtils.setTranslucentStatus(this)
        if (isTranslucent) {
            // Pads the invalid layout by the status bar height so its content starts below the
            // bar.
            findViewById<View>(R.id.invalid_layout)!!.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
            // Header height is the status bar plus 120dp. For example, a 72px bar at density 3
            // gives 72 + 360 = 432px.
            val height = StatusBarUtils.getStatusBarHeight(this) + DensityUtils.dp2px(this, 120f)
            val headParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)
            findViewById<View>(R.id.head_layout)!!.layoutParams = headParams

            val tempHeight = DensityUtils.dp2px(this, 26f)
            val searchParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tempHeight)
            // The search bar is 26dp tall and sits 10dp below the status bar.
            searchParams.topMargin = StatusBarUtils.getStatusBarHeight(this@MerchantHomeActivity) + DensityUtils.dp2px(this@MerchantHomeActivity, 10f)
            findViewById<RelativeLayout>(R.id.search_layout)!!.layoutParams = searchParams

        }
        setOnClickListener(
                findViewById(R.id.back_icon),
                findViewById(R.id.back_icon_invalid),
                findViewById(R.id.search_tv),
                findViewById(R.id.more_icon),
                findViewById(R.id.tv_collection),
                findViewById(R.id.ll_custom_service),
                findViewById(R.id.classify_layout)
        )
        initMessageMenu()
        initRecyclerView()
    }

    /**
     * Starts the three loads for the merchant in the intent. Their results come back through
     * showHomeOutput and showProducts, and the categories are kept on the presenter.
     */
    override fun initData() {
        super.initData()
        merchantId = intent.getStringExtra("merchantId")
        presenter = MerchantHomePresenter(this)
        presenter?.loadHome(merchantId)
        presenter?.searchGoods(merchantId, 6, true)
        presenter?.loadCategories(merchantId)
    }

    /**
     * Reloads the same three requests on the existing presenter. setIntent is not called, so the
     * merchantId field is what carries the new id.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        merchantId = intent?.getStringExtra("merchantId")
        presenter?.loadHome(merchantId)
        presenter?.searchGoods(merchantId, 6, true)
        presenter?.loadCategories(merchantId)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        // Both back icons close the page. Search passes homeOutput's merchantId, which is null
        // until the shop has loaded. Favorite and customer service first send a logged-out user to
        // login and stop there.
        super.onClick(v)
        val id = v?.id
        when (id) {
            R.id.back_icon -> finish()
            R.id.back_icon_invalid -> finish()
            R.id.search_tv -> {
                MerchantSearchActivity.start(this, presenter?.homeOutput?.merchantId, true)
            }
            R.id.more_icon -> messageMenu?.showMenu(findViewById(R.id.more_icon))
            R.id.tv_collection -> {
                if (!LoginFacade.isLogin()) {
                    LoginFacade.goLogin(this@MerchantHomeActivity)
                    return
                }
                presenter?.toggleFavorite()
            }
            R.id.ll_custom_service -> {
                if (!LoginFacade.isLogin()) {
                    LoginFacade.goLogin(this@MerchantHomeActivity)
                    return
                }
                NavigationHelper.openCustomerServiceWithCommodity(this@MerchantHomeActivity)
            }
            R.id.classify_layout -> {
                showCategoryPopup()
            }
        }
    }

    /**
     * Status 0 shows the invalid layout and changes nothing else. Any other status reveals the
     * header and bottom bar, rebuilds the list sections, and fills the header with banner, logo,
     * name, counts, favorite state and search hint.
     */
    override fun showHomeOutput(bean: MerchantHomeOutput) {
        // 判断商户当前状态，0 为失效
        if (bean.status == 0) {
            findViewById<View>(R.id.invalid_layout)!!.visibility = View.VISIBLE
            if (isTranslucent) {
                // Dark status bar font over the invalid layout, light font over the merchant
                // header.
                mStatusBar.statusBarDarkFont(true, 1.0f).init()
            }
        } else {
            findViewById<View>(R.id.bottom_layout)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.head_layout)!!.visibility = View.VISIBLE
            if (isTranslucent) {
                mStatusBar.statusBarDarkFont(false, 1.0f).init()
            }
            findViewById<View>(R.id.invalid_layout)!!.visibility = View.GONE

            // Clears the previous sections and reattaches the adapter before the new section list
            // is built.
            delegateAdapter?.clear()
            findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = delegateAdapter

            // These adapters are rebuilt on every showHomeOutput call, so references held from an
            // earlier call become stale. The goods list is made with the list (initRecyclerView), as
            // the goods may arrive before the shop.
            loadMoreAdapter = LoadMoreAdapter(false, true, 6)
            loadMoreAdapter?.setOnPageLoadListener(object : SearchCallbacks.OnPageLoadListener {
                override fun onPageLoad(from: Int, currentPage: Int, flag: Boolean) {
                    presenter?.searchGoods(merchantId, currentPage, true, true)
                }

                override fun onLoadFinish() {}
            })





            loadingFooter = LoadingFooterAdapter()
            backTopAdapter = BackTopAdapter(this@MerchantHomeActivity)
            // Scrolls the list back to its first position; the enter and exit calls wrap the click
            // for instrumentation.
            backTopAdapter?.setItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    findViewById<RecyclerView>(R.id.recycler_view)!!.scrollToPosition(0)
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
            // Resets the section lists and the count so repeated calls do not stack duplicate
            // sections.
            layoutAdapters.clear()
            columnAdapters.clear()
            columnItemCount = 0;
            //刷新
            if (bean.imgList != null) {
                // Groups with an empty imgInfo are skipped. Each adapter gets the group's image
                // count and the first image's width divided by its height, e.g. 750x375 gives 2.0.
                for (merchantWaterfallBean in bean.imgList!!.filterNot { CollectionUtils.isEmpty(it.imgInfo) }) {
                    columnItemCount += merchantWaterfallBean.imgInfo.size
                    columnAdapters.add(MerchantRecommendAdapter(this@MerchantHomeActivity, merchantWaterfallBean.imgInfo.size, merchantWaterfallBean.imgInfo[0].imgWidth.toFloat() / merchantWaterfallBean.imgInfo[0].imgHeight))
                }
            }
            layoutAdapters.addAll(0, columnAdapters)
            layoutAdapters.add(backTopAdapter!!)
            loadMoreAdapter?.setVisible(true)
            layoutAdapters.add(loadMoreAdapter!!)
            layoutAdapters.add(productListAdapter!!)
            layoutAdapters.add(loadingFooter!!)

            // Footer state 1 is set with the new stack. showProducts sets state 2 once the
            // presenter reports no more pages.
            loadingFooter?.setLoadState(1)
            delegateAdapter?.setAdapters(layoutAdapters)
            delegateAdapter?.notifyDataSetChanged()

            // The column adapters were built from the groups that have images, so they are filled
            // from those groups by index.
            for ((i, columnAdapter) in columnAdapters.withIndex()) {
                if ((bean.imgList?.size ?: 0) > i) {
                    columnAdapter.setItems(bean.imgList!!.filterNot { CollectionUtils.isEmpty(it.imgInfo) }[i].imgInfo)
                }
            }

            // With a banner URL, the banner and its overlay are shown and the header's own
            // background is removed. Without one, both are hidden and a default drawable is used.
            if (!TextUtils.isEmpty(bean.bannerImgUrl)) {
                findViewById<BFImageView>(R.id.merchant_head_bg)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.layer_bg)!!.visibility = View.VISIBLE
                findViewById<BFImageView>(R.id.merchant_head_bg)!!.setImageURL(bean.bannerImgUrl!!)
                findViewById<View>(R.id.head_layout)!!.background = null
            } else {
                findViewById<BFImageView>(R.id.merchant_head_bg)!!.visibility = View.GONE
                findViewById<View>(R.id.layer_bg)!!.visibility = View.GONE
                findViewById<View>(R.id.head_layout)!!.setBackgroundResource(R.drawable.stages_bg_merchant_head)
            }
            if (!TextUtils.isEmpty(bean.merchantImg)) {
                findViewById<BFImageView>(R.id.biv_merchant)!!.setImageURL(bean.merchantImg!!)
            } else {
                findViewById<BFImageView>(R.id.biv_merchant)!!.setImageResId(R.drawable.stages_merchant_default)
            }
            findViewById<TextView>(R.id.tv_merchant_name)!!.text = bean.merchantName
            // Detail line formatted from productSum and fansNum.
            findViewById<TextView>(R.id.tv_merchant_detail)!!.text = getString(R.string.stages_store_detail, bean.productSum, bean.fansNum)
            // The uncollected state shows an icon with the collect label; the collected state
            // shows no icon.
            if (!bean.isFavorite) {
                findViewById<TextView>(R.id.tv_collection)!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stages_detail_icon_uncollection, 0, 0, 0)
                findViewById<TextView>(R.id.tv_collection)!!.text = getString(R.string.stages_collection)
            } else {
                findViewById<TextView>(R.id.tv_collection)!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                findViewById<TextView>(R.id.tv_collection)!!.text = getString(R.string.stages_have_collected)
            }
            findViewById<TextView>(R.id.tv_collection)!!.visibility = View.VISIBLE
            // The search hint comes from the first hot word with keyType 1. If there is none, the
            // text is set to null.
            val hotWordBean = bean.hotWordList?.firstOrNull { it.keyType == 1 }
            findViewById<RoundButton>(R.id.search_tv)!!.text = hotWordBean?.hotKeyword
        }

    }

    /**
     * A null list is ignored. from=true appends a further page and false replaces the list. The
     * sections are re-applied so the DelegateAdapter picks up the change. Before the first
     * showHomeOutput, layoutAdapters is empty, so products only wait in productListAdapter.
     */
    override fun showProducts(resultList: List<ProductBean>?, from: Boolean, flag: Boolean) {
        if (resultList != null) {
            if (from) {
                productListAdapter?.addItems(resultList)
            } else {
                productListAdapter?.setItems(resultList)
            }
            // Switches the footer to state 2 when the presenter has no further pages.
            if (presenter != null && !presenter!!.hasMorePages()) {
                loadingFooter?.setLoadState(2)
            }
            delegateAdapter?.setAdapters(layoutAdapters)
            if (flag) {
                // When flag is set, the list jumps to position columnItemCount.
                layoutManager?.scrollToPosition(columnItemCount)
            }
        }
    }

    /**
     * 重置收藏按钮样式
     */
    override fun setRefreshing(isCollection: Boolean) {
        // Applies the same favorite styling that showHomeOutput uses, driven by the presenter's
        // favorite result.
        if (!isCollection) {
            findViewById<TextView>(R.id.tv_collection)!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stages_detail_icon_uncollection, 0, 0, 0)
            findViewById<TextView>(R.id.tv_collection)!!.text = getString(R.string.stages_collection)
        } else {
            findViewById<TextView>(R.id.tv_collection)!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            findViewById<TextView>(R.id.tv_collection)!!.text = getString(R.string.stages_have_collected)
        }
    }

    /**
     * 初始化recyclerview
     */
    private fun initRecyclerView() {
        // The product adapter is created here once and reused by every showHomeOutput rebuild. A
        // product tap opens its detail page by productId.
        layoutManager = VirtualLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager)
        productListAdapter = ProductListAdapter(this@MerchantHomeActivity, false, false)
        productListAdapter?.setOnProductClickListener(object : SearchCallbacks.OnProductClickListener {
            override fun onProductClick(bean: ProductBean) {
                StagesDetailActivity.launch(this@MerchantHomeActivity, bean.productId)
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view)!!.addOnScrollListener(scrollListener)
    }

    /**
     * When scrolling stops with the last item fully visible and the presenter has more pages, it
     * shows footer state 1 and loads more goods. For example, with 20 items this triggers when
     * position 19 is completely visible.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 计算最后一个完全可见的item的位置
                val lastVisibleItem = layoutManager?.findLastCompletelyVisibleItemPosition()
                // 最后一个item的位置
                var itemCount = (layoutManager?.itemCount ?: 0) - 1
                if (lastVisibleItem != null && lastVisibleItem!!.toInt() == itemCount) {
                    if (presenter != null && presenter!!.hasMorePages()) {
                        loadingFooter?.setLoadState(1)
                        presenter?.loadGoods(merchantId, false)
                    }
                }
            }
        }
    }

    private fun showCategoryPopup() {
        // Nothing is shown when no categories have loaded or the list is empty.
        if (CollectionUtils.isEmpty(presenter?.categoryOutput?.productCateList)) {
            return
        }
        // The popup content and its adapter are built anew on every open, from the presenter's
        // current category list.
        val contentView = LayoutInflater.from(this).inflate(R.layout.stages_popup_merchant_classify, null)
        contentView.findViewById<RecyclerView>(R.id.rv_classify)!!.layoutManager = LinearLayoutManager(this)
        val classifyAdapter = MerchantClassifyAdapter(this)
        contentView.findViewById<RecyclerView>(R.id.rv_classify)!!.adapter = classifyAdapter
        classifyAdapter.setItems(presenter?.categoryOutput?.productCateList)
        classifyAdapter.setListener(categoryClickListener)
        categoryPopup = PopupWindow(contentView,
                DensityUtils.dp2px(this, 130f),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        categoryPopup?.isFocusable = true
        categoryPopup?.isOutsideTouchable = true
        //关键代码，点击其他区域关闭控件
        categoryPopup?.setBackgroundDrawable(BitmapDrawable())
        //获取contentView控件的宽高 因为contentView代表popupWindow的内容容器
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        //计算偏移量
        val offset = getResources().getDisplayMetrics().widthPixels / 4 - DensityUtils.dp2px(this, 130f) / 2;
        // The x offset centres the 130dp popup on the first quarter of the screen, e.g. 1080px
        // wide at density 3 gives 270 - 195 = 75. The y offset lifts it above the anchor by its
        // measured height plus 50dp.
        categoryPopup?.showAsDropDown(findViewById(R.id.classify_layout), offset, -contentView.measuredHeight - DensityUtils.dp2px(this, 50f));
    }

    /**
     * 初始化消息面板
     */
    private fun initMessageMenu() {
        // Fills the popup menu from buildMenuItems and handles its taps by itemId.
        messageMenu = MessageMenuPopupWindow(this)
        val buildmMessageMenuItems = buildMenuItems()
        val messageMenuAdapter: CommonAdapter2<MenuItemInfo> = object : CommonAdapter2<MenuItemInfo>(this, R.layout.stages_list_item_title_menu, buildmMessageMenuItems) {

            // The badge shows only when messageNumber is not empty per PriceFormatter.isEmpty. The
            // divider line is hidden on the last row.
            override fun convert(viewHolder: ViewHolder2, t: MenuItemInfo?, position: Int) {
                if (t == null) {
                    return
                }
                val icon = viewHolder.getView<ImageView>(R.id.icon)
                val tvText = viewHolder.getView<TextView>(R.id.tv_text)
                icon.setImageResource(t.itemIcon)
                tvText.setText(t.itemName)
                viewHolder.setVisible(R.id.tv_message_number, !PriceFormatter.isEmpty(t.messageNumber))
                viewHolder.setText(R.id.tv_message_number, t.messageNumber)
                viewHolder.setVisible(R.id.view_white_line, position != getCount() - 1)
            }
        }
        messageMenu?.setAdapter(messageMenuAdapter)
        messageMenu?.setOnItemClickListener(object : ViewGroupListView.OnItemClickListener {
            override fun onItemClick(parent: View?, view: View?, position: Int) {
                // itemId 0 opens a fixed route, and itemId 1 opens the message center or, when
                // logged out, login. The menu is dismissed after any tap, even on a null item.
                val item: MenuItemInfo? = messageMenuAdapter.getItem(position)
                if (null != item) {
                    if (item.itemId == 0) {
                        UrlRouter.open(this@MerchantHomeActivity, "prilafen://hybrid/page/host/main?tabId=11219_42")
                    } else if (item.itemId == 1) {
                        if (!LoginFacade.isLogin()) {
                            LoginFacade.goLogin(this@MerchantHomeActivity)
                        } else {
                            UrlRouter.open(this@MerchantHomeActivity, H5UrlConfig.MSG_CENTER.getUrl())
                        }
                    }
                }
                messageMenu?.dismissMenu()
            }
        })
    }

    /**
     * 构件消息列表的数据
     */
    private fun buildMenuItems(): List<MenuItemInfo> {
        // Item ids 0 and 1 are what the menu click handler in initMessageMenu switches on, so they
        // must stay in step with it.
        val result: MutableList<MenuItemInfo> = ArrayList()
        val information = MenuItemInfo()
        information.itemId = 0
        information.itemIcon = R.drawable.stages_detail_icon_home
        information.itemName = getString(R.string.stages_home_page)
        result.add(information)
        val edition = MenuItemInfo()
        edition.itemId = 1
        edition.itemIcon = R.drawable.stages_detail_icon_message
        edition.itemName = getString(R.string.stages_message)
        result.add(edition)
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addLoginListener in initContentView.
        LoginFacade.removeLoginListener(loginListener)
    }

    companion object {
        /**
         * The extra key must match the "merchantId" key read in initData and onNewIntent.
         */
        fun start(context: Context, merchantId: String) {
            val intent = Intent(context, MerchantHomeActivity::class.java)
            intent.putExtra("merchantId", merchantId)
            context.startActivity(intent)
        }
    }

    /**
     * Left empty; the loading state is shown through showLoading and hideLoading instead.
     */
    override fun setLoading(loading: Boolean) {

    }

    override fun showLoading() {
        // Uses the progress dialog from BaseActivity, closed again by hideLoading.
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

}
