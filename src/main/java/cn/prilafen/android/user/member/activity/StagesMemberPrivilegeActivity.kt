/*
 * Shows member privilege tabs: a pager of channel fragments with a tab strip above it, rebuilt
 * each time the presenter hands a tab list to showTabs. Tabs are loaded in onResume when
 * needRefresh is set, and at once on each login or logout through loginListener. needRefresh
 * starts true and is set again by every MemberUpdateEvent. The presenter is created in initData
 * with this activity as its view, and onDestroy undoes the event bus and login registrations. The
 * other lifecycle overrides only wrap the superclass call with tracing hooks.
 */
package cn.prilafen.android.user.member.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.login.LoginListener
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import cn.prilafen.android.user.UserResources
import cn.prilafen.android.user.event.MemberUpdateEvent
import cn.prilafen.android.user.member.StagesMemberFragmentAdapter
import cn.prilafen.android.user.member.view.MemberPrivilegeView
import cn.prilafen.android.user.member.fragment.StagesMemberChoiceFragment
import cn.prilafen.android.user.member.fragment.StagesMemberNormalFragment
import cn.prilafen.android.user.member.presenter.MemberTabPresenter
import cn.prilafen.android.user.model.member.MemberTabOutput
import cn.prilafen.android.user.util.ActivityNavigator
import cn.prilafen.android.user.util.EventBusUtils
import cn.prilafen.android.user.view.BoldPagerTitleView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import org.greenrobot.eventbus.Subscribe

@NBSInstrumented
class StagesMemberPrivilegeActivity : BaseActivity(),MemberPrivilegeView {

    /**
     * Null until initData runs, so the safe calls skip loading if a login callback arrives before
     * then.
     */
    private var presenter: MemberTabPresenter? = null

    override fun getTitleResId(): Int {
        return UserResources.StringRes2.user_stages_title_member_privilege
    }

    override fun getContentLayout(): Int {
        return UserResources.Layout.user_stages_activity_member_privilege
    }

    override fun initContentView() {
        super.initContentView()

        LoginFacade.registerLoginListener(loginListener)

    }

    override fun initData() {
        super.initData()
        EventBusUtils.register(this)

        presenter = MemberTabPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        // The listener registered in initContentView goes with the page.
        LoginFacade.removeLoginListener(loginListener)
    }

    /**
     * Starts true so the first onResume loads the tabs. It is cleared before loading, so several
     * events before one resume give a single reload.
     */
    private var needRefresh = true

    /**
     * Only flags the change. The reload waits for onResume, so a page in the background does not
     * rebuild its tabs.
     */
    @Subscribe
    fun update(event:MemberUpdateEvent){
        needRefresh = true
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()

        if (needRefresh){
            needRefresh = false
            presenter?.loadTabs()
        }

        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun showTabs(bean: MemberTabOutput) {
        // When ActivityNavigator.isEmpty reports the list empty, this returns early and leaves the
        // tabs already shown in place.
        if (ActivityNavigator.isEmpty(bean.channelList)){
            return
        }


        // The first channel gets the choice fragment and each later one a normal fragment. With
        // four channels that is one choice page and three normal pages, in list order, matching
        // the titles built below by index.
        val fragments = arrayListOf<Fragment>()
        fragments.add(StagesMemberChoiceFragment.newInstance(bean.channelList[0].channelId))

        for (i in 1 until bean.channelList.size) {

            val fragment = StagesMemberNormalFragment.newInstance(bean.channelList[i].channelId)

            fragments.add(fragment)

        }

        val fragmentAdapter = StagesMemberFragmentAdapter(supportFragmentManager, fragments)
        // Drop the pages of the previous adapter so the new channel fragments are shown. They are
        // listed before the old adapter detaches them, as detached pages are no longer listed.
        val staleTransaction = supportFragmentManager.beginTransaction()
        for (old in supportFragmentManager.fragments) {
            if (old is StagesMemberChoiceFragment || old is StagesMemberNormalFragment) staleTransaction.remove(old)
        }
        findViewById<ViewPager>(UserResources.Id.view_pager)!!.adapter = null
        // Runs the removals at once, before the new adapter below adds its pages. The call is
        // allowed even after the activity state is saved.
        staleTransaction.commitNowAllowingStateLoss()
        findViewById<ViewPager>(UserResources.Id.view_pager)!!.adapter = fragmentAdapter


        // Built anew on each call. Its count and titles read the same bean as the fragments, so
        // there is one title per page.
        val navigator = CommonNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return bean.channelList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = BoldPagerTitleView(context)
                titleView.normalColor = resources.getColor(UserResources.ColorRes2.gray_999999)

                titleView.selectedColor = resources.getColor(UserResources.ColorRes2.lib_text_black)

                titleView.text = bean.channelList[index].channelName
                // Each title is a fifth of the screen width. A 1080 px screen gives 216 px per
                // title, so five titles fill one screen width.
                titleView.width = resources.displayMetrics.widthPixels / 5

                titleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        NBSActionInstrumentation.onClickEventEnter(view, this)

                        // Tapping a title jumps straight to its page, with no scroll animation.
                        findViewById<ViewPager>(UserResources.Id.view_pager)!!.setCurrentItem(index, false)

                        NBSActionInstrumentation.onClickEventExit()
                    }

                })
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.setColors(Color.parseColor("#E3C697"))
                // The 10 dp offset is turned into pixels for the screen density before it is set.
                linePagerIndicator.setXOffset(DensityUtils.dp2px(this@StagesMemberPrivilegeActivity, 10.0f))
                return linePagerIndicator

            }
        }

        findViewById<MagicIndicator>(UserResources.Id.magic_indicator)!!.setNavigator(navigator)
        // Binding keeps the indicator in step with page changes made by swiping.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(UserResources.Id.magic_indicator), findViewById<ViewPager>(UserResources.Id.view_pager)!!)

    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Lets the presenter reach this activity through the view interface.
     */
    override fun getActivity(): FragmentActivity {
        return this
    }

    /**
     * Here and in the lifecycle overrides below, tracing hooks run around the superclass call and
     * change nothing the page does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }


    /**
     * Login and logout reload the tabs at once rather than waiting for onResume. A failed logout
     * leaves them as they are.
     */
    private val loginListener = object : LoginListener {
        override fun loginSucceed(msg: String?, info: String?, data: Any?) {
            presenter?.loadTabs()
        }

        override fun logoutSucceed(msg: String?) {
            presenter?.loadTabs()
        }

        override fun logoutFailed(msg: String?, error: Throwable?) {

        }

    }

    companion object
}
