/*
 * Shows present-card recharge products as swipeable pages, one per unit, with a tab strip of unit
 * icons and names above them. Data starts in initData, which asks RechargePresenter for products.
 * The results come back through showRecharge, the RechargeView callback that builds the pages and
 * tabs from a RechargeBean. Event-bus subscribers open a description dialog or start order
 * submission. A result of 102 from the order screen repeats the same product query. Views that
 * have been found once are kept in a lazily created map, so repeated lookups skip findViewById.
 */
package cn.prilafen.android.stages.virtual.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.commonview.virtual.RechargePresentCardView
import cn.prilafen.android.stages.event.StagesPresentCardDialogEvent
import cn.prilafen.android.stages.event.StagesRechargeSubmitEvent
import cn.prilafen.android.stages.model.CategoryIdsBean
import cn.prilafen.android.stages.model.virtual.RechargeBean
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean
import cn.prilafen.android.stages.model.virtual.VirtualProductExtraCondition
import cn.prilafen.android.stages.order.SubmitOrderActivity
import cn.prilafen.android.stages.util.ActivityTracker
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.SpecFormatter
import cn.prilafen.android.stages.virtual.CommonPagerAdapter
import cn.prilafen.android.stages.virtual.fragment.PresentCardDialog
import cn.prilafen.android.stages.virtual.recharge.RechargePresenter
import cn.prilafen.android.stages.virtual.view.RechargeView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap

@NBSInstrumented
class RechargePresentCardActivity : BaseActivity(), RechargeView {

    /**
     * Created in initData with this activity as its view and null until then, so every call goes
     * through ?.
     */
    private var presenter: RechargePresenter? = null

    /**
     * Read from the launch intent in initData; it may be null and is still placed into the query's
     * category list.
     */
    private var categoryIds: CategoryIdsBean? = null
    /**
     * Created lazily by getCachedView; it maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun getContentLayout(): Int {
        return R.layout.stages_activity_recharge_present_card
    }

    override fun getTitleResId(): Int {
        return R.string.stages_recharge_present_card_title
    }

    /**
     * Gives the title bar a white background after the base class has set up the content view.
     */
    override fun initContentView() {
        super.initContentView()
        mTitleView?.view?.apply {
            setBackgroundColor(resources.getColor(R.color.white))
        }
    }

    override fun initData() {
        super.initData()
        // Must run before buildCondition, which copies this field into the condition's list.
        categoryIds = intent.getSerializableExtra("categoryIds") as CategoryIdsBean?
        presenter = RechargePresenter(this)
        presenter?.queryProducts(5, buildCondition(4))
    }

    /**
     * Wraps the single categoryIds in a one-element list; for example, buildCondition(4) gives
     * rechargeType 4 and a list holding just categoryIds, even when that is null.
     */
    private fun buildCondition(rechargeType: Int): VirtualProductExtraCondition {
        return VirtualProductExtraCondition().apply {
            this.rechargeType = rechargeType
            this.categoryIds = ArrayList<CategoryIdsBean?>().apply {
                this.add(this@RechargePresentCardActivity.categoryIds)
            }
        }
    }

    override fun showRecharge(bean: RechargeBean) {
        // If either list is empty nothing is built, so the pager keeps whatever adapter it already
        // had, or none on first load.
        if (CollectionUtils.isEmpty(bean.unitList) || CollectionUtils.isEmpty(bean.productList)) {
            return
        }

        val views = ArrayList<RechargePresentCardView>()
        // Builds one page per unit, each given only the products SpecFormatter.filterByUnit keeps
        // for that unit's id, so page order follows unitList order.
        for (unit in bean.unitList) {
            val view = RechargePresentCardView(this)
            view.setData(unit, SpecFormatter().filterByUnit(unit.unitId, bean.productList))
            views.add(view)
        }
        val viewPager = getCachedView(R.id.view_pager) as ViewPager
        viewPager.setAdapter(CommonPagerAdapter(views))

        val commonNavigator = CommonNavigator(this@RechargePresentCardActivity)
        // The tab count and the titles read the same bean.unitList, so tab index i always refers
        // to page i.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = bean.unitList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                titleView.setContentView(R.layout.stages_title_present_card)

                val imageView = titleView.findViewById<BFImageView>(R.id.img)!!
                val textView = titleView.findViewById<TextView>(R.id.text)!!
                imageView.setImageURL(bean.unitList.get(index).imgPath)
                textView.text = bean.unitList.get(index).unitName

                // Clicking a tab jumps the pager to the page with the same index.
                titleView.setOnClickListener {
                    val pager = getCachedView(R.id.view_pager) as ViewPager
                    pager.currentItem = index
                }
                // Each tab gets its own ScaleListener, so only its own icon grows or shrinks as
                // the pager scrolls.
                titleView.setOnPagerTitleChangeListener(ScaleListener(imageView))
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = TriangularPagerIndicator(context)
                // The triangle size is given in dp and converted to pixels for this screen's
                // density.
                indicator.setTriangleHeight(DensityUtils.dp2px(this@RechargePresentCardActivity, 7.0f))
                indicator.setTriangleWidth(DensityUtils.dp2px(this@RechargePresentCardActivity, 12.0f))
                indicator.setLineColor(Color.parseColor("#FFFFFF"))
                return indicator
            }
        }
        // Adjust mode lays the tabs out to share the indicator's width instead of scrolling.
        commonNavigator.isAdjustMode = true
        val magicIndicator = getCachedView(R.id.magic_indicator) as MagicIndicator
        magicIndicator.setNavigator(commonNavigator)
        // Links pager scrolling and selection to the indicator, so the triangle and the title
        // listeners follow swipes.
        ViewPagerHelper.bind(
                getCachedView(R.id.magic_indicator) as MagicIndicator,
                getCachedView(R.id.view_pager) as ViewPager
        )

        // 选中指定的面值
        val unitId = intent.getIntExtra("unitId", 0)
        // Preselects the unit passed to start. For example, if unitId matches the third unit,
        // index is 2, and with three pages 3 > 2 holds, so page 2 is shown. An index below zero,
        // or one not below count, leaves the pager where it was.
        val index = SpecFormatter().indexOfUnit(unitId, bean.unitList)
        val count = viewPager.adapter!!.count
        if (index >= 0 && count > index) {
            viewPager.currentItem = index
        }
    }

    override fun showHistory(historyList: MutableList<RechargeHistoryItemBean>) {
    }

    override fun hideProgress() {
    }


    @Subscribe
    fun showDescDialog(event: StagesPresentCardDialogEvent) {
        // Events without a unit are ignored.
        if (event.unitBean == null) return

        val dialog = PresentCardDialog()
        // The dialog shows the notice plus only the first attention entry, or an empty string when
        // there is none.
        if (CollectionUtils.isEmpty(event.unitBean.attention)) {
            dialog.setContent(event.unitBean.notice, "")
        } else {
            dialog.setContent(event.unitBean.notice, event.unitBean.attention[0])
        }
        dialog.show(supportFragmentManager, "")
    }

    @Subscribe
    fun submitOrder(event: StagesRechargeSubmitEvent) {
        // Replaces this activity's intent with the event's, so later reads of unitId in
        // showRecharge use that intent's extras.
        intent = event.intent
        intent.setClass(this, SubmitOrderActivity::class.java)
        // Request code 23 is matched in onActivityResult.
        startActivityForResult(intent, 23)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this request, only result code 102 reruns the product query from initData; any other
        // result changes nothing.
        if (requestCode == 23) {
            when (resultCode) {
                102 -> {
                    presenter?.queryProducts(5, buildCondition(4))
                }
            }
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    companion object Launcher {
        /**
         * Puts the two extras that initData and showRecharge read, then passes the intent to
         * ActivityUtils.prepareIntent before starting it.
         */
        fun start(context: Context, categoryIdsBean: CategoryIdsBean, unitId: Int) {
            val intent = Intent(context, RechargePresentCardActivity::class.java).apply {
                putExtra("categoryIds", categoryIdsBean)
                putExtra("unitId", unitId)
            }
            ActivityUtils.prepareIntent(context, intent)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        // The instrumentation begin and end calls bracket super.onResume and the page tracking, so
        // the measured span covers both.
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name);
        super.onResume()
        ActivityTracker.onPageResume(this)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        ActivityTracker.onPagePause(this)
    }

    // 缓存已查找过的 View
    fun getCachedView(id: Int): View? {
        // The map is created on first use. On a miss it falls back to findViewById and stores the
        // result. The !! throws if the id is not in the current layout, so a null is never cached.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![id]
        return view ?: findViewById<View>(id)!!.apply {
            viewCache!![id] = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the base class setup falls inside it.
        NBSTraceEngine.startTracing(javaClass.name);
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name);//重新启动
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name);//界面状态
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name);//界面状态
        super.onStop()
    }
}
