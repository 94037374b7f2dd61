/*
 * Shows the user's bill records on two swipeable pages, current bills and all bills, under a tab
 * strip, and limits moving between them based on the current-bill status the server returns.
 * initPresenter creates and attaches the presenter, initContentView builds the pager and tab
 * navigator, and initData starts queryRecords, which the presenter answers through showRecords or
 * showError. showRecords stores the response in recordsResponse, which the tab click handlers read
 * when a tab is tapped, so the tab lock applies only after a successful load. When there is an
 * overdue bill, showRecords passes false to the pager's setScanScroll and the click handler
 * refuses tab 1, so the user stays on the current-bill page.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.contract.RecordContract
import cn.prilafen.android.loan.haier.model.response.RecordsResponse
import cn.prilafen.android.loan.haier.presenter.RecordPresenter
import cn.prilafen.android.loan.haier.ui.adapter.RecordViewPagerAdapter
import cn.prilafen.android.loan.haier.ui.fragment.RecordAllFragment
import cn.prilafen.android.loan.haier.ui.fragment.RecordCurrentFragment
import cn.prilafen.android.loan.haier.ui.fragment.TipDialog
import cn.prilafen.android.loan.haier.ui.view.CustomViewPager
import cn.prilafen.android.loan.haier.util.EventTracker
import cn.prilafen.android.loan.haier.util.UiUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.android.synthetic.main.haier_activity_record.*

@NBSInstrumented
class RecordActivity : BaseActivity<RecordContract.RecordView, RecordContract.RecordPresenter<RecordContract.RecordView>>(), RecordContract.RecordView {

    // start needs no extras, because the screen loads its own data through the presenter.
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecordActivity::class.java))
        }
    }

    // Stays null until initContentView assigns it, so the safe calls in showRecords and onBack do
    // nothing before the layout is built.
    private var viewPager: CustomViewPager? = null

    override fun getPageId(): String = ""

    override fun getPageName(): String = "我的账单页面"

    // Holds the last successful response and is null before it. The tab listeners read it at click
    // time, so a later refresh changes their behaviour without rebuilding the tabs.
    private var recordsResponse: RecordsResponse? = null

    // equalStatus is checked before hasOverdue. For example, equalStatus true with hasOverdue true
    // shows the tip and dialog and leaves setScanScroll untouched. When current is present, both
    // flags must be non-null or the !! throws.
    override fun showRecords(recordsResponse: RecordsResponse?) {
        this.recordsResponse = recordsResponse
        // Called before the status checks, so content appears even when current is null and no tip
        // logic runs.
        showContent()
        if (recordsResponse?.current != null) {
            if (recordsResponse.current?.equalStatus!!) { //还款日当天不支持主动还款
                tv_top_tip.text = "* 提示：还款日当天不支持主动还款"
                tv_top_tip.visibility = View.VISIBLE
                // Shown on every showRecords call with equalStatus true, including after an
                // error-page retry. A null tips value becomes an empty message.
                TipDialog.newInstance(recordsResponse.current?.tips ?: "").show(supportFragmentManager, "")
            } else {
                tv_top_tip.visibility = View.GONE
                if (recordsResponse.current?.hasOverdue!!) { //有逾期账单
                    tv_top_tip.text = ""
                    tv_top_tip.visibility = View.VISIBLE
                    // Together with the click listener's index 1 check, this keeps the user on the
                    // current-bill page.
                    viewPager?.setScanScroll(false)
                } else {
                    tv_top_tip.visibility = View.GONE
                    // Re-enabling here lets a refresh after repayment unlock the pager. The
                    // equalStatus branch keeps whatever setting was made before.
                    viewPager?.setScanScroll(true)
                }
            }
        }
    }

    override fun hasErrorPage(): Boolean = true

    // A retry from the error page sends the same query initData sent.
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        presenter?.queryRecords()
    }

    // A null error shows the error page with code -1 and an empty toast.
    override fun showError(error: NetError?) {
        showErrorPage(error?.code ?: -1)
        UiUtils.showToast(error?.message ?: "")
    }

    override fun getAppNameResId(): Int = R.string.haier_str_my_record

    override fun isMenuHidden(): Boolean = false

    override fun getTitleLayoutId(): Int = 1

    // The cast is needed because the presenter field is typed by the contract interface, not by
    // RecordPresenter.
    override fun initPresenter() {
        presenter = RecordPresenter()
        (presenter as RecordPresenter).attachView(this)
    }

    override fun getContentLayout(): Int = R.layout.haier_activity_record

    override fun initData() {
        super.initData()
        presenter?.queryRecords()
    }

    override fun initContentView() {
        super.initContentView()

        viewPager = findViewById(R.id.vp_record)
        // The list order fixes the page indexes: 0 is RecordCurrentFragment and 1 is
        // RecordAllFragment. The click lock and onBack depend on index 1 being the all-bills page.
        val list = ArrayList<Fragment>()
        list.add(RecordCurrentFragment.newInstance())
        list.add(RecordAllFragment.newInstance())
        val pagerAdapter = RecordViewPagerAdapter(supportFragmentManager, this.resources, list)
        viewPager?.adapter = pagerAdapter
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)
        commonNavigator.setBackgroundColor(Color.WHITE)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count follows the pager adapter, so adding a fragment to the list adds a
            // tab.
            override fun getCount() = pagerAdapter.count

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                val customLayout = R.layout.haier_tab_item_layout
                titleView.setContentView(customLayout)
                // The !! requires haier_tab_item_layout to contain tab_item_text.
                val textTab = titleView.findViewById<TextView>(R.id.tab_item_text)!!
                textTab.gravity = Gravity.CENTER
                textTab.text = pagerAdapter.getPageTitle(index)
                titleView.setOnClickListener {
                    // Example: with equalStatus false and hasOverdue true, tapping tab 1 shows a
                    // toast and stays put, while tapping tab 0 switches. With equalStatus true,
                    // tab 1 opens even when a bill is overdue. Before any data arrives, every tab
                    // switches freely.
                    if (recordsResponse?.current != null) {
                        // with an overdue bill the "all bills" tab stays locked
                        if (!recordsResponse?.current?.equalStatus!! &&
                                recordsResponse?.current?.hasOverdue!! && index == 1) {
                            UiUtils.showToast("请先还清逾期账单。未还清逾期账单时不可进入全部账单页面")
                            return@setOnClickListener
                        }
                        viewPager?.currentItem = index
                    } else {
                        viewPager?.currentItem = index
                    }
                }
                titleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // The selected tab's title turns dark and deselected titles turn grey, so
                        // colour marks the active page.
                        textTab.setTextColor(resources.getColor(R.color.fcb_FF222222))
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        textTab.setTextColor(resources.getColor(R.color.fcb_FF999999))
                    }

                    // onEnter and onLeave are empty, so colours change only when selection ends,
                    // with no fade during a swipe.
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }
                })
                return titleView
            }

            // MODE_EXACTLY draws the line at the fixed lineWidth rather than the title width. The
            // accelerate and decelerate interpolators set how the line's two ends move during a
            // swipe.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = resources.getDimension(R.dimen.fcb_3dp)
                indicator.lineWidth = resources.getDimension(R.dimen.fcb_47_5_dp)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = resources.getDimension(R.dimen.fcb_3dp)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator()
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator)!!.navigator = commonNavigator
        // Binding links pager scrolling to the indicator, so swipes move the line and update tab
        // selection.
        ViewPagerHelper.bind(findViewById(R.id.magic_indicator), viewPager)
    }

    // The event tracked on back depends on whether the all-bills page (index 1) is showing.
    override fun onBack() {
        super.onBack()
        if (viewPager?.currentItem == 1) {
            EventTracker.trackEvent("", "")
        } else {
            EventTracker.trackEvent("", "")
        }
    }

}
