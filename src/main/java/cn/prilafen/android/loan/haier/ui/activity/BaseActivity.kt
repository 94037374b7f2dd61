/*
 * Base screen that ties an activity to a BaseContract presenter and builds a common title bar.
 * getTitleView creates a TitleView and keeps it, and initHeaderView later reads it for the title
 * text, menu and back button, so the view must be created before header setup runs.
 * initInitialData has the subclass create the presenter and then starts it. onDestroy releases the
 * presenter and ends the page tracking begun in initContentView. findCachedView keeps the results
 * of findViewById in a map.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.view.View
import android.widget.TextView

import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.view.TitleBar
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.contract.BaseContract
import cn.prilafen.android.loan.haier.ui.view.TitleView
import cn.prilafen.android.loan.haier.util.EventTracker

abstract class BaseActivity<V, P : BaseContract.BasePresenter<V>> : cn.prilafen.android.lib.base.activity.BaseActivity(), BaseContract.BaseView {
    /**
     * Must be set by initPresenter() during initInitialData; while it stays null, every presenter
     * call here is skipped.
     */
    var presenter: P? = null

    open val className: String

    private var titleView: TitleView? = null
    private var titleTextView: TextView? = null

    init {
        className = cn.prilafen.android.lib.base.activity.BaseActivity::class.java.name
    }

    abstract fun getTitleLayoutId(): Int

    override fun showLoading() {
        Logger.log(className, "loading()")
        showProgressDialog()
    }

    override fun hideLoading() {
        Logger.log(className, "loadingFinish()")
        dismissProgressDialog()
    }

    /**
     * The new TitleView is stored in titleView so that initHeaderView can read its text view, menu
     * and back button after super.initHeaderView().
     */
    override fun getTitleView(): TitleBar {
        titleView = TitleView(this, getTitleLayoutId())
        return titleView as TitleBar
    }

    override fun initHeaderView() {
        var back: TextView? = null
        super.initHeaderView()
        titleTextView = titleView?.textView
        titleTextView?.setText(getAppNameResId())
        val menu = titleView?.getMenu()
        // A subclass that shows the menu always gets the record label as its text.
        if (isMenuHidden()) {
            menu?.visibility = View.GONE
        } else {
            menu?.visibility = View.VISIBLE
            menu?.text = getString(HaierResources.StringRes2.haier_str_record)
        }
        back = titleView?.getBack()
        if (isBackButtonHidden) {
            back!!.visibility = View.GONE
        } else {
            back!!.visibility = View.VISIBLE
        }

        applyTitleStyle()
    }

    private fun applyTitleStyle() {
        if (titleView != null) {
            titleView?.view?.setBackgroundResource(HaierResources.ColorRes2.fcb_FFFFFFFF)
            titleView?.getDividerView()?.visibility = View.VISIBLE
        }
    }

    open fun getAppNameResId(): Int {
        return HaierResources.StringRes2.haier_app_name
    }

    open val isBackButtonHidden: Boolean
        get() = false

    abstract fun isMenuHidden(): Boolean

    /**
     * The order matters: initPresenter() has to assign presenter before the presenter's own
     * initPresenter() can run.
     */
    override fun initInitialData() {
        super.initInitialData()
        initPresenter()
        presenter?.initPresenter()
    }

    override fun initContentView() {
        super.initContentView()
        EventTracker.trackPage(getPageId(), getPageName())
    }

    abstract fun getPageId(): String

    abstract fun getPageName(): String

    /**
     * The presenter is released before super.onDestroy(), while the activity is still usable.
     */
    override fun onDestroy() {
        presenter?.releasePresenter()
        EventTracker.leavePage(getPageName())
        super.onDestroy()
    }


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null map entry counts as missing, so ids that are not found are looked up again on each
     * call; a wrong T fails with a cast error at the caller.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
