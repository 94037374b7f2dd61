/*
 * Shows a two-page coupon picker. Page 0 holds the coupons passed as valid and page 1 the invalid
 * ones, each in its own RecyclerView with an OrderCouponListAdapter, or an empty-coupon layout
 * when that list is empty. Callers open it through start, which packs the three coupon lists and a
 * virtual flag into Intent extras that initContentView reads back under the same keys. A
 * MagicIndicator tab strip is bound to the ViewPager so tabs and pages stay in step. Confirm
 * returns the valid adapter's selected coupons as the "selectedCoupons" extra with RESULT_OK,
 * while back finishes without setting a result.
 */
package cn.prilafen.android.stages.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.analytics.StatHelper
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean
import cn.prilafen.android.stages.commonview.StagesTitleView
import cn.prilafen.android.stages.order.adapter.OrderCouponListAdapter
import cn.prilafen.android.stages.virtual.CommonPagerAdapter

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.io.Serializable
import java.util.ArrayList

@NBSInstrumented
class OrderCouponActivity : BaseActivity() {
    override fun getContentLayout(): Int = StagesResources.Layout.stages_activity_order_coupon

    override fun getTracePageId(): String = "2010703002"

    /**
     * Marks the title view as the status bar's title bar and asks for a dark status-bar font; the
     * ?. chain skips all of this when config is null.
     */
    override fun initStatusBar(config: StatusBarConfig?) {
        super.initStatusBar(config)
        config?.titleBar(StagesResources.Id.title_view)?.statusBarDarkFont(true, 1.0f)?.init()
    }

    companion object CouponLauncher {
        /**
         * Takes an Activity because the answer comes back through startActivityForResult under
         * requestCode. The extra keys written here must match the ones initContentView reads. The
         * lists are typed ArrayList so they can go into the Intent as Serializable extras.
         */
        fun start(context: Activity, requestCode: Int,
                  isVirtual: Boolean,
                  validList: ArrayList<CouponListItemBean>,
                  invalidList: ArrayList<CouponListItemBean>,
                  selectedList: ArrayList<CouponListItemBean>
        ) {
            with(Intent(context, OrderCouponActivity::class.java)) {
                putExtra("isVirtual", isVirtual)
                putExtra("validCouponList", validList)
                putExtra("invalidCouponList", invalidList)
                putExtra("selectedCouponList", selectedList)
                context.startActivityForResult(this, requestCode)
            }
        }
    }

    override fun initContentView() {
        super.initContentView()
        // Falls back to false when the extra is absent, for example when the activity is launched
        // without start.
        val isVirtual = intent.getBooleanExtra("isVirtual", false)
        StatHelper.trackExposure("201070300200040000", getString(StagesResources.StringRes2.stages_statics_coupon_back))
        // Back calls finish without setResult, so the caller receives no selected-coupon data from
        // this path.
        findViewById<StagesTitleView>(StagesResources.Id.title_view)!!.setOnBackClickListener(View.OnClickListener {
            StatHelper.trackClick("201070300200040000", getString(StagesResources.StringRes2.stages_statics_coupon_back))
            finish()
        })
        findViewById<StagesTitleView>(StagesResources.Id.title_view)!!.setTitle(StagesResources.StringRes2.stages_coupon)
        val validRecyclerView = RecyclerView(this)
        val invalidRecyclerView = RecyclerView(this)
        val validAdapter = OrderCouponListAdapter(this)
        val inValidAdapter = OrderCouponListAdapter(this)
        validRecyclerView.layoutManager = LinearLayoutManager(this)
        validRecyclerView.adapter = validAdapter
        invalidRecyclerView.layoutManager = LinearLayoutManager(this)
        invalidRecyclerView.adapter = inValidAdapter

        // These unchecked casts expect start to have supplied all three extras. A missing extra
        // yields null, and casting null to a non-null List throws.
        val selectedCouponList = intent.getSerializableExtra("selectedCouponList") as List<CouponListItemBean>

        val validCouponList = intent.getSerializableExtra("validCouponList") as List<CouponListItemBean>
        // Both adapters receive the same selected list. The third argument is true for this
        // adapter and false for the invalid one below.
        validAdapter.setCoupons(validCouponList, selectedCouponList, true, isVirtual)

        val invalidCouponList = intent.getSerializableExtra("invalidCouponList") as List<CouponListItemBean>
        inValidAdapter.setCoupons(invalidCouponList, selectedCouponList, false, isVirtual)
        val views = arrayListOf<View>()
        // Page order matters: index 0 is the valid page and index 1 the invalid page, which
        // matches the tab titles and the onPageSelected tracking below. Each empty page inflates
        // its own empty layout because one View cannot have two parents.
        if (validCouponList.isEmpty()) {
            views.add(LayoutInflater.from(this).inflate(StagesResources.Layout.stages_layout_empty_coupon, null))
        } else {
            views.add(validRecyclerView)
        }
        if (invalidCouponList.isEmpty()) {
            views.add(LayoutInflater.from(this).inflate(StagesResources.Layout.stages_layout_empty_coupon, null))
        } else {
            views.add(invalidRecyclerView)
        }
        findViewById<ViewPager>(StagesResources.Id.view_pager)!!.adapter = CommonPagerAdapter(views)
        val navigator = CommonNavigator(this)
        // The tab count is fixed at 2 to match the two views added to the pager.
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(this@OrderCouponActivity)
                // Converts 2dp to pixels for the indicator line height, so the line looks the same
                // on any screen density.
                indicator.lineHeight = DensityUtils.dp2px(this@OrderCouponActivity, 2f).toFloat()
                indicator.setColors(Color.parseColor("#FD5548"))
                return indicator
            }

            override fun getCount(): Int = 2

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                if (index == 0) {
                    // The title string is formatted with the list size; for example, three valid
                    // coupons fill the valid-title format with 3.
                    titleView.text = getString(StagesResources.StringRes2.stages_valid_coupon_title, validCouponList.size)
                } else {
                    titleView.text = getString(StagesResources.StringRes2.stages_invalid_coupon_title, invalidCouponList.size)
                }
                titleView.normalColor = resources.getColor(StagesResources.ColorRes2.gray_999999)
                titleView.selectedColor = resources.getColor(StagesResources.ColorRes2.lib_text_black)
                // Clicking a tab sets the pager's current item to that tab's index, which in turn
                // fires onPageSelected below.
                titleView.setOnClickListener(View.OnClickListener { findViewById<ViewPager>(StagesResources.Id.view_pager)!!.currentItem = index })
                return titleView
            }

        }
        navigator.isAdjustMode = true
        findViewById<MagicIndicator>(StagesResources.Id.magic_indicator)!!.navigator = navigator
        // Binding forwards pager scroll and selection events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(StagesResources.Id.magic_indicator), findViewById(StagesResources.Id.view_pager))
        StatHelper.trackExposure("201070300200030000", getString(StagesResources.StringRes2.stages_statics_coupon_confirm))
        findViewById<TextView>(StagesResources.Id.btn_confirm)!!.setOnClickListener(
                View.OnClickListener {
                    StatHelper.trackClick("201070300200030000", getString(StagesResources.StringRes2.stages_statics_coupon_confirm))
                    // Only the valid adapter is asked for selections, so nothing chosen in the
                    // invalid list is returned. The cast expects the returned list to implement
                    // Serializable.
                    val list = validAdapter.getSelectedCoupons()
                    val intent = Intent()
                    intent.putExtra("selectedCoupons", list as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
        )
        // Both tab exposures are logged once when the screen opens, while tab clicks are logged
        // later on page selection.
        StatHelper.trackExposure("201070300200010000", getString(StagesResources.StringRes2.stages_statics_coupon_can_use))
        StatHelper.trackExposure("201070300200020000", getString(StagesResources.StringRes2.stages_statics_coupon_cannot_use))
        (findViewById<ViewPager>(StagesResources.Id.view_pager))!!.addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    // Runs on every page change, whether from a swipe or a tab click. Position 0
                    // logs the valid-tab click, and any other position logs the invalid-tab click.
                    override fun onPageSelected(position: Int) {
                        if (position == 0) {
                            StatHelper.trackClick("201070300200010000", getString(StagesResources.StringRes2.stages_statics_coupon_can_use))
                        } else {
                            StatHelper.trackClick("201070300200020000", getString(StagesResources.StringRes2.stages_statics_coupon_cannot_use))
                        }
                    }

                }
        )
    }
}
