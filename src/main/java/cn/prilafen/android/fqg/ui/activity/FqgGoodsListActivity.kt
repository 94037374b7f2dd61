/*
 * Shows a goods list split into one tab per brand for the categories passed in at launch. launch
 * stores a ProductListParam in the intent, and initInitialData (or onNewIntent) reads it back.
 * initContentView then sets the title and asks the presenter for brand titles. The results come
 * back through the GoodsListView callbacks: showBrands rebuilds the parallel brandItems and
 * fragments lists and calls setupPager, which builds the tab navigator and the pager adapter from
 * those lists. Retrying from the error page repeats the request.
 */
package cn.prilafen.android.fqg.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.bean.ProductListParam
import cn.prilafen.android.fqg.model.request.GoodsTitleListInput
import cn.prilafen.android.fqg.model.response.BrandItem
import cn.prilafen.android.fqg.presenter.GoodsTitlePresenter
import cn.prilafen.android.fqg.ui.contract.GoodsListView
import cn.prilafen.android.fqg.ui.fragment.FqgGoodListFragment
import cn.prilafen.android.fqg.ui.view.SizeTransitionPagerTitleView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import cn.prilafen.android.lib.base.utils.BaseUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 商品列表
 */
@NBSInstrumented
class FqgGoodsListActivity: BaseActivity(), GoodsListView {
    companion object {
        @JvmStatic
        fun launch(context: Context, param: ProductListParam?) {
            // The extra key must match the one initInitialData and onNewIntent read; a null param
            // later makes loadTitles skip the request.
            var intent = Intent(context, FqgGoodsListActivity::class.java)
            intent.putExtra("param_category_ids", param)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // because that context has no task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The presenter holds this activity as its view, so request results arrive through showBrands,
     * showError, showLoading and hideLoading.
     */
    private val presenter: GoodsTitlePresenter = GoodsTitlePresenter(this)
    private var productParam: ProductListParam? = null
    /**
     * fragments and brandItems stay index-aligned: pager page i and tab i always belong to the
     * same brand.
     */
    private val fragments: MutableList<Fragment> = ArrayList<Fragment>()
    private val brandItems: MutableList<BrandItem> = ArrayList<BrandItem>()

    override fun hasErrorPage(): Boolean {
        return true
    }
    override fun getTitleResId(): Int {
        return R.string.fqg_title_goods_list
    }
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        // Retrying after showErrorPage re-requests the brand titles for the current productParam.
        loadTitles()
    }
    override fun initInitialData() {
        super.initInitialData()
        productParam = intent?.getParcelableExtra<ProductListParam>("param_category_ids")
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent replaces productParam; if it carries no param, the field becomes null,
        // the title falls back to the default string and loadTitles sends nothing.
        productParam = intent?.getParcelableExtra<ProductListParam>("param_category_ids")
        updateTitle()
        loadTitles()
    }
    override fun getContentLayout(): Int {
        return R.layout.fqg_activity_goods_list
    }
    override fun initContentView() {
        super.initContentView()
        updateTitle()
        loadTitles()
    }

    private fun updateTitle() {
        // A null or empty name (for example "") shows the default title resource; a name such as
        // "Shoes" is shown as is.
        if (!productParam?.name.isNullOrEmpty()) {
            mTitleView.textView?.text = productParam?.name ?: ""
        }
        else {
            mTitleView.textView?.setText(R.string.fqg_title_goods_list)
        }
    }
    override fun showBrands(list: List<BrandItem>?) {
        // Results can arrive after the activity is destroyed, so any UI work is skipped then.
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        // A null or empty result leaves the previous tabs and pages in place and does not leave
        // the error or loading state.
        if (null == list || list.isEmpty()) return
        showContent()
        brandItems.clear()
        fragments.clear()
        for (item in list) {
            brandItems.add(item)
            // Each page gets its brand id plus the shared category ids, so page i lists goods for
            // brand i within those categories.
            fragments.add(FqgGoodListFragment.Factory.create(item.brandId, productParam?.categoryIds))
        }
        // 品牌列表更新完成后，再设置ViewPager
        setupPager()
    }

    /**
     * 加载menu list
     */
    private fun loadTitles() {
        // Without a param there is nothing to query, so the screen keeps its current content.
        if (productParam == null) return
        val input = GoodsTitleListInput()
        input.categoryIds = productParam?.categoryIds
        presenter?.loadGoodsTitles(input)
    }
    override fun showError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        // A null error is shown with code 0.
        showErrorPage(error?.errorCode ?: 0)
    }
    override fun showLoading() {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        showProgressDialog()
    }
    override fun hideLoading() {
        if (BaseUtils.isActivityDestroyed(mActivity)) {
            return
        }
        dismissProgressDialog()
    }

    /** 设置viewpager  */
    private fun setupPager()
    {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(false)
        // The adapter copies brandItems when it is created, so later clears of the list only take
        // effect when setupPager runs again.
        commonNavigator.adapter = BrandTabAdapter(findViewById<ViewPager>(R.id.view_pager_goods)!! , brandItems)
        findViewById<MagicIndicator>(R.id.magic_indicator)!!.navigator = commonNavigator

        // Keeps two pages on each side of the current one alive.
        findViewById<ViewPager>(R.id.view_pager_goods)!!.offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.view_pager_goods)!!.adapter = GoodsPagerAdapter(supportFragmentManager, fragments)
        // Binding happens after both adapters are set, so the indicator tracks the pager's
        // scrolling and selection.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.view_pager_goods))
        // Every reload returns to the first brand.
        findViewById<ViewPager>(R.id.view_pager_goods)!!.setCurrentItem(0)
    }

    private class GoodsPagerAdapter(fm: FragmentManager, fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
        /**
         * Holds a private copy, so clearing the activity's list cannot change getCount under the
         * pager.
         */
        private val fragments: ArrayList<Fragment> = ArrayList()

        init {
            this.fragments.addAll(fragments)
        }
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        override fun getItemId(position: Int): Long {
            // FragmentPagerAdapter identifies fragments by item id, and the default id is the
            // position. Using the fragment's identity means a freshly created set after a reload
            // gets new ids, instead of position 0 reusing the old brand's fragment.
            return System.identityHashCode(fragments[position]).toLong()
        }
        override fun getCount(): Int {
            return fragments.size
        }
    }

    private class BrandTabAdapter(mViewPager: ViewPager, tabs: List<BrandItem>?): CommonNavigatorAdapter() {
        private val viewPager: ViewPager = mViewPager
        private val tabs: ArrayList<BrandItem> = ArrayList<BrandItem>()

        init {
            // With a null or empty list the navigator has zero tabs.
            if (tabs != null && !tabs.isEmpty()) {
                this.tabs.addAll(tabs)
            }
        }
        override fun getCount(): Int {
            return tabs.size
        }
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val item = tabs[index]
            var titleView = SizeTransitionPagerTitleView(context)
            titleView.text = item.name
            titleView.normalColor = ContextCompat.getColor(context, R.color.fcb_FF999999)
            titleView.selectedColor = ContextCompat.getColor(context, R.color.fcb_FF222222)
            // A tap on tab i selects pager page i, which depends on the two lists staying aligned.
            titleView.setOnClickListener(View.OnClickListener { viewPager.currentItem = index })
            return titleView
        }
        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(1.6f)
            // In MODE_EXACTLY the line has a fixed size: 2dp tall and 40dp wide, converted to
            // pixels.
            indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            indicator.lineWidth = UIUtil.dip2px(context, 40.0).toFloat()
            indicator.setColors(ContextCompat.getColor(context, R.color.fcb_FFFD5548))
            // The 0.5dp corner radius is converted to pixels for the current screen density.
            indicator.roundRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.resources.displayMetrics)
            return indicator
        }
    }
}
