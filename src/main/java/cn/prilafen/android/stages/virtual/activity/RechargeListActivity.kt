/*
 * Shows a recharge list as one RecyclerView built from stacked sub-adapters, in this order: hot
 * title, divider, hot items, divider again, list title, and a list grouped by letter. The values
 * that start puts in the intent are read back in initContentView and initData, and initData passes
 * the channel and categories on to the presenter. showRechargeList receives the loaded bean and
 * fills every section plus the letter index. EventBus events drive the rest: search mode fades a
 * result fragment in or out and feeds it matches from unitAdapter, and letter clicks become a
 * position in the combined list. Back leaves search mode before closing the screen.
 */
package cn.prilafen.android.stages.virtual.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.adapter.DividerAdapter
import cn.prilafen.android.stages.commonview.virtual.ListLettersView
import cn.prilafen.android.stages.commonview.virtual.ListSearchHeadView
import cn.prilafen.android.stages.event.StagesLetterIndexClickEvent
import cn.prilafen.android.stages.event.StagesRechargeListSearchModeChangeEvent
import cn.prilafen.android.stages.event.StagesRechargeListSearchTextChangeEvent
import cn.prilafen.android.stages.model.CategoryIdsBean
import cn.prilafen.android.stages.model.virtual.RechargeListBean
import cn.prilafen.android.stages.util.ActivityTracker
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.SpecFormatter
import cn.prilafen.android.stages.util.hideKeyboard
import cn.prilafen.android.stages.util.scrollToPositionWithOffset2
import cn.prilafen.android.stages.util.showToast
import cn.prilafen.android.stages.virtual.adapter.RechargeHotListAdapter
import cn.prilafen.android.stages.virtual.adapter.RechargeListAdapter
import cn.prilafen.android.stages.virtual.adapter.RechargeTitleAdapter
import cn.prilafen.android.stages.virtual.fragment.RechargeSearchResultFragment
import cn.prilafen.android.stages.virtual.recharge.RechargeListPresenter
import cn.prilafen.android.stages.virtual.view.RechargeListView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

import org.greenrobot.eventbus.Subscribe

class RechargeListActivity : BaseActivity(), RechargeListView {

    private var hotAdapter: RechargeHotListAdapter? = null
    private var dividerAdapter: DividerAdapter? = null
    private var unitAdapter: RechargeListAdapter? = null
    private var presenter: RechargeListPresenter? = null
    /**
     * Created together with the activity and placed into search_result_fl by initContentView, so
     * the search events can use it only after that transaction.
     */
    private val searchResultFragment = RechargeSearchResultFragment()
    /**
     * The order of this list is the order of sections on screen, and the offset sum in
     * onLetterClick depends on that order.
     */
    private val items = ArrayList<DelegateAdapter.Adapter<*>>()
    private val hotHeaderAdapter = RechargeTitleAdapter(this@RechargeListActivity, false) // 热门标题
    private val unitHeaderAdapter = RechargeTitleAdapter(this@RechargeListActivity, true) // 非热门标题


    override fun getContentLayout(): Int {
        return StagesResources.Layout.stages_activity_recharge_list
    }

    override fun getTitleResId(): Int {
        return StagesResources.StringRes2.stages_recharge_game_title
    }

    companion object {
        /**
         * Shared by start and initData so that the writer and the reader of the channel id use the
         * same key.
         */
        private var channelIdKey = "channelId"

        /**
         * The type is later passed to both item adapters, and categoryIds is read back with
         * getSerializableExtra in initData.
         */
        fun start(context: Context, type: Int, title: String, channelId: Int, categoryIds: CategoryIdsBean) {
            val intent = Intent(context, RechargeListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("title", title)
            intent.putExtra(channelIdKey, channelId)
            intent.putExtra("categoryIds", categoryIds)
            ActivityUtils.prepareIntent(context, intent)
            context.startActivity(intent)
        }
    }

    override fun initContentView() {
        super.initContentView()
        mTitleView?.view?.setBackgroundColor(resources.getColor(StagesResources.ColorRes2.white))
        mTitleView?.textView?.text = intent.getStringExtra("title")

        // A missing extra gives type 0.
        val type = intent.getIntExtra("type", 0)
        val layoutManager = VirtualLayoutManager(this)
        val layoutAdapter = DelegateAdapter(layoutManager)

        // A single gray 0.5dp divider instance is added twice below, so both separators share its
        // state, such as the visible flag set in showRechargeList.
        dividerAdapter = DividerAdapter(this@RechargeListActivity,
                resources.getColor(StagesResources.ColorRes2.gray_bbbbbb), DensityUtils.dp2px(this, 0.5f), 0, 0, 0, 0)
        items.add(hotHeaderAdapter)
        items.add(dividerAdapter!!)
        hotAdapter = RechargeHotListAdapter(this@RechargeListActivity, type)
        items.add(hotAdapter!!)
        items.add(dividerAdapter!!)
        items.add(unitHeaderAdapter)
        unitAdapter = RechargeListAdapter(this@RechargeListActivity, type)
        items.add(unitAdapter!!)
        // DelegateAdapter joins the sub-adapters end to end, so an item's global position is its
        // local index plus the item counts of every adapter before it.
        layoutAdapter.setAdapters(items)
        findViewById<RecyclerView>(StagesResources.Id.recycler_view)?.layoutManager = layoutManager
        findViewById<RecyclerView>(StagesResources.Id.recycler_view)?.adapter = layoutAdapter
        // A new pool is created for this RecyclerView alone.
        val viewPool = RecyclerView.RecycledViewPool()
        findViewById<RecyclerView>(StagesResources.Id.recycler_view)?.setRecycledViewPool(viewPool)
        // The fragment stays attached the whole time; expandSearchEt only changes the alpha and
        // visibility of its container.
        supportFragmentManager.beginTransaction().replace(StagesResources.Id.search_result_fl, searchResultFragment, "").commit()
    }

    override fun initData() {
        super.initData()
        ActivityTracker.register(this)
        // A missing extra gives channel 0.
        val channelId = intent.getIntExtra(channelIdKey, 0)
        // Nullable cast, so ids is null when the extra was not set, and it is passed to the
        // presenter as is.
        val ids = intent.getSerializableExtra("categoryIds") as CategoryIdsBean?
        presenter = RechargeListPresenter(this)
        presenter?.setCategory(channelId, ids)
    }

    private fun prepareSearch() {

    }

    /**
     * A null or empty hot list sets an empty hot title. The search tip is only replaced when the
     * new one is non-empty, so an empty tip keeps the earlier text.
     */
    override fun showRechargeList(bean: RechargeListBean) {
        if (bean.hotList != null && bean.hotList.size > 0) {
            hotHeaderAdapter.setTitle(bean.hotName)
        } else {
            hotHeaderAdapter.setTitle("")
        }
        if (!TextUtils.isEmpty(bean.searchTip)) {
            findViewById<ListSearchHeadView>(StagesResources.Id.search_head)!!.setSearchTip(bean.searchTip)
        }
        hotAdapter?.setItems(bean.hotList)

        if (bean.unitList != null && bean.unitList.size > 0) {
            unitHeaderAdapter.setTitle(bean.listName)
        } else {
            unitHeaderAdapter.setTitle("")
        }

        // The same grouping feeds both the list adapter and the letter index, so the index offers
        // only letters that have groups.
        val groups = SpecFormatter().groupByLetter(bean.unitList)
        unitAdapter?.setData(groups)
        findViewById<ListLettersView>(StagesResources.Id.letter_view)!!.setUpLetters(groups.groups.keys)
        // The shared divider instance is switched on only once data has arrived.
        dividerAdapter?.visible = true
    }

    override fun showLoading() {
        showProgressDialog()
    }

    /**
     * Left empty; showLoading and hideLoading handle the progress dialog instead.
     */
    override fun setLoading(loading: Boolean) {

    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Lets the view interface hand the presenter this activity.
     */
    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.unregister(this)
    }

    /**
     * Expanding starts the container at alpha 0, makes it visible and fades it to 1 over 300 ms.
     * Collapsing fades it to 0 and sets it to GONE only when the animation ends.
     */
    @Subscribe
    fun expandSearchEt(event: StagesRechargeListSearchModeChangeEvent) {
        if (event.mExpand) {
            // 进入搜索模式
            prepareSearch()

            findViewById<FrameLayout>(StagesResources.Id.search_result_fl)?.alpha = 0f
            findViewById<FrameLayout>(StagesResources.Id.search_result_fl)?.visibility = View.VISIBLE
            ViewCompat.animate(findViewById<FrameLayout>(StagesResources.Id.search_result_fl)!!).alpha(1f).setDuration(300).setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View?) {
                    super.onAnimationEnd(view)
                    findViewById<FrameLayout>(StagesResources.Id.search_result_fl)?.visibility = View.VISIBLE
                }
            }).start()
        } else {
            // 退出搜索模式
            findViewById<FrameLayout>(StagesResources.Id.search_result_fl)?.alpha = 1f
            ViewCompat.animate(findViewById<FrameLayout>(StagesResources.Id.search_result_fl)!!).alpha(0f).setDuration(300).setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View?) {
                    super.onAnimationEnd(view)
                    findViewById<FrameLayout>(StagesResources.Id.search_result_fl)?.visibility = View.GONE
                }
            }).start()
            // The keyboard is hidden right away, without waiting for the fade-out to finish.
            this.hideKeyboard()
        }
    }


    @Subscribe
    fun searchMatchedItem(event: StagesRechargeListSearchTextChangeEvent) {
        // Events are dropped while either the activity or the fragment is invalid.
        if (ActivityUtils.isInvalid(this) || ActivityUtils.isInvalid(searchResultFragment)) return
        if (TextUtils.isEmpty(event.mText)) {
            searchResultFragment.clearSearchResult()
        } else {
            // If unitAdapter is null, null is passed on as the match result.
            searchResultFragment.showSearchResult(event.mText, unitAdapter?.search(event.mText))
        }
    }

    @Subscribe
    fun onLetterClick(event: StagesLetterIndexClickEvent) {
        // A result of -1 means the letter has no group. When unitAdapter is null the result is 0
        // and the list scrolls to the first list item.
        val result = if (unitAdapter != null) unitAdapter!!.getPositionForLetter(event.letter) else 0
        // The letter is shown as a toast on every click, even when it has no match.
        this@RechargeListActivity.showToast(event.letter)
        if (result != -1) {
            // position+remainAdapter位置
            val dividerNum = if (dividerAdapter != null) 2 * dividerAdapter!!.itemCount else 0 // 同一个divider适配器被添加了两次
            val hotCount = if (hotAdapter != null) hotAdapter!!.itemCount else 0
            val recyclerView = findViewById<RecyclerView>(StagesResources.Id.recycler_view)
            if (recyclerView != null) {
                // Example: with one item in each title adapter, one in the divider, four hot items
                // and a local index of 10, the target is 10+4+1+1+2 = 18.
                recyclerView.scrollToPositionWithOffset2(result + hotCount + hotHeaderAdapter.itemCount + unitHeaderAdapter.itemCount + dividerNum)
            }
        }
    }

    override fun onBackPressed() {
        // While the search head is expanded, back only leaves search mode, and that runs the
        // collapse path through the mode-change event.
        if (findViewById<ListSearchHeadView>(StagesResources.Id.search_head) != null && findViewById<ListSearchHeadView>(StagesResources.Id.search_head)!!.isExpand) {
            findViewById<ListSearchHeadView>(StagesResources.Id.search_head)?.exitSearchMode()
        } else {
            super.onBackPressed()
        }
    }
}
