/*
 * Runs the home tab screen: a collapsing app bar holding a rotating search hint, message and cart
 * badges, and a sub-tab strip bound to a ViewPager of fragments. HomePresenter2 is created in
 * initData and calls back through the HomeView2 methods (showTopBar, showSearchKey, showFloatBall,
 * showMessageDot) to fill the screen. The tab list comes either from the copy saved in HomePrefs,
 * applied 100 ms after the views are built, or from the presenter; each new list goes through
 * applyTabs, which rebuilds the pager pages and the tab navigator together. Scrolling the app bar
 * recolors the tab titles, fades the title row and shows or hides a compact search button. Between
 * onStart and onStop the activity listens on EventBus for refresh events that reload the data and
 * the visible page.
 */
package cn.prilafen.host.home;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.event.LibTabRefresh;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.MagicIndicatorUtil;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.adapter.NavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import cn.prilafen.android.lib.base.utils.StatusBarUtils;
import cn.prilafen.host.event.HomeRefreshEvent2;
import cn.prilafen.host.home.adapter.HomeFragmentPagerAdapter;
import cn.prilafen.host.model.SearchKeyOutput;
import cn.prilafen.host.home2.HomePresenter2;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.EventTracker;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.IndicatorOffsetHelper;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.view.AttachButton;
import cn.prilafen.host.view.HomeHotWordSwitcher;
import cn.prilafen.host.view.HomeView2;

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class BFTabHomeActivity extends BaseActivity implements HomeView2 {

    private String tabId; // tab的id，用于匹配刷新事件
    private LinearLayout tabTitleLayout;
    private RelativeLayout messageLayout, shoppingLayout; // 消息和购物车
    private ViewPager viewPager;
    private TextView messageNumSmall, shoppingNum;      // 消息和购物车数量
    private MagicIndicator indicator;
    private HomePresenter2 presenter;
    private NavigatorAdapter tabAdapter;
    private CommonNavigator navigator;                  // 子tab导航
    private List<LibTransformDetail> tabs;              // 子tab集合
    private HomeHotWordSwitcher searchSwitcher;         // 搜索词
    private HomeFragmentPagerAdapter pagerAdapter;      // viewpage适配器
    private LinearLayout loginLayout;                   // 登录引导布局
    private List<TextView> tabTitleViews = new ArrayList<>();      // tab 标题的视图集合，用于改变滑动时候的tab标题颜色

    /**
     * Its vertical offset drives the collapse effects set up in initContentView.
     */
    private AppBarLayout appBarLayout;

    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Width and height in pixels of the floating ball, one sixth of the screen width (a 1080 px
     * wide screen gives 180 px); applied in showFloatBall.
     */
    private int floatBallSize;

    /**
     * Shown only while the bar is more than 60% collapsed, so search stays reachable once the
     * search row has faded out.
     */
    private ImageView searchButton;
    private AttachButton floatBall;

    @Override
    protected int getContentLayout() {
        return R.layout.host_tab_home_activity_layout;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // Stays null when the extra is absent; handleTabRefresh then ignores every tab refresh
            // event.
            tabId = getIntent().getStringExtra("HOST_TAB_ID");
        }
        floatBallSize = BaseConfig.getScreenWidth() / 6;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Pops every back-stack entry, because a null name with the inclusive flag clears the
        // whole stack, so no fragment transaction left on the stack is shown over the pager.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        loginLayout = (LinearLayout) findViewById(R.id.ll_login_layout);
        tabTitleLayout = (LinearLayout) findViewById(R.id.ll_tab_title);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_layout);
        searchButton = (ImageView) findViewById(R.id.iv_search_btn);
        searchButton.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
                // this maps the collapse to 0..1; with a toolbar height of 300 px, a minimum
                // height of 100 px and an offset of -120, the result is 120 / 200 = 0.6.
                float offsetPercent = -1f * verticalOffset / (collapsingToolbar.getHeight() - collapsingToolbar.getMinimumHeight());

                // A new helper is built on every offset callback; it keeps no state of its own
                // between scrolls.
                IndicatorOffsetHelper indicatorOffsetHelper = new IndicatorOffsetHelper(indicator);

                Logger.log("BFTabHomeActivity", "offset percent:" + offsetPercent);

                // Moves the indicator by up to 70 units as the bar collapses; at 0.5 collapse the
                // offset is (int) 35.
                indicatorOffsetHelper.setOffset((int) (70 * offsetPercent));

                // At 0.6 or below the expanded look is kept (white titles over a transparent bar);
                // only past 0.6 do titles turn black on a white bar. Every title view gets the
                // same color, whichever tab is selected.
                if (offsetPercent > 0.6) {
                    searchButton.setVisibility(View.VISIBLE);
                    if (!tabTitleViews.isEmpty()) {
                        for (TextView textView : tabTitleViews) {
                            textView.setTextColor(getResources().getColor(R.color.host_black));
                        }
                    }
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.host_white));
                } else {
                    searchButton.setVisibility(View.GONE);
                    if (!tabTitleViews.isEmpty()) {
                        for (TextView textView : tabTitleViews) {
                            textView.setTextColor(getResources().getColor(R.color.host_white));
                        }
                    }
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.host_transparent));
                }

                // The title row fades linearly: at 0.6 collapse its alpha is 0.4, and at full
                // collapse it is fully transparent.
                tabTitleLayout.setAlpha(1 - offsetPercent);

            }
        });

        if (StatusBarUtils.isTranslucentStatus(this)) {
            // Pushes the title row below a translucent status bar by that bar's height.
            tabTitleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        // Runs before the delayed tab load below, since applyTabs needs pagerAdapter and indicator
        // in place.
        setupViewPager();
        floatBall = (AttachButton) findViewById(R.id.float_ball);

        searchSwitcher = (HomeHotWordSwitcher) findViewById(R.id.tv_search_keyword);
        searchSwitcher.setTextColor(getResources().getColor(R.color.host_white));
        messageNumSmall = (TextView) findViewById(R.id.tv_home_message_num_small);
        shoppingNum = (TextView) findViewById(R.id.tv_home_shopping_num);
        shoppingLayout = (RelativeLayout) findViewById(R.id.rl_home_shopping);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_home_message);
        setOnClickListener(messageLayout, findViewById(R.id.ll_search_layout), shoppingLayout);
        // The delay lets the layout settle and gives the presenter a chance to deliver tabs first;
        // either way applyTabs runs with whatever list is current.
        mRootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabs == null) { // the backend's tabs may already be here: they stay
                    tabs = HomePrefs.getTopBarTabs();
                }
                applyTabs(tabs);
                adjustToolbarHeight();
            }
        }, 100);
        // Restyling happens once, at view creation, based on the switch read from HomePrefs.
        styleBadges();
        trackExposure();
    }

    private void adjustToolbarHeight() {
        // The same BaseConfig.getLastCode() value is added to both heights, so the collapsible
        // range is always 84 dp − 35 dp = 49 dp, converted to pixels.
        collapsingToolbar.setMinimumHeight(DensityUtils.dp2px(mActivity, 35) + BaseConfig.getLastCode());
        collapsingToolbar.getLayoutParams().height = BaseConfig.getLastCode() + DensityUtils.dp2px(mActivity, 84);
    }

    private void trackExposure() {
        // Tags the two entry views with their tracking ids so that clicks and exposure on them are
        // reported under those ids.
        EventTracker.setEventParams(messageLayout, "201080100100060000");
        EventTracker.setEventParams(shoppingLayout, "201080100100040000");
    }

    private void updateLoginLayout() {
        // Runs on every resume, so returning from a login flow hides the login guide without a
        // reload.
        loginLayout.setVisibility(LoginFacade.isLogin() ? View.GONE : View.VISIBLE);
        loginLayout.setOnClickListener(this);
    }

    private void styleBadges() {
        // Only when the home switch is off: the message badge gets a red circular border and the
        // cart count gets a red background with white text.
        if (!HomePrefs.isHomeSwitchOn()) {
            ImageView messageImageSmall = (ImageView) findViewById(R.id.iv_home_message_black_small);
            TextView messageNumSmall = (TextView) findViewById(R.id.tv_home_message_num_small);

            LinearLayout messageLayoutSmall = (LinearLayout) findViewById(R.id.ll_search_layout);
            ImageView search = (ImageView) findViewById(R.id.iv_search);
            HomeHotWordSwitcher searchSwitcher = (HomeHotWordSwitcher) findViewById(R.id.tv_search_keyword);
            ImageView shoppingImage = (ImageView) findViewById(R.id.iv_home_shopping);
            TextView shoppingNum = (TextView) findViewById(R.id.tv_home_shopping_num);

            messageNumSmall.setBackgroundResource(R.drawable.host_bg_border_circle_red);
            shoppingNum.setBackgroundResource(R.drawable.host_bg_red_msg);
            shoppingNum.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before onResume, which calls loadData on it without a null
        // check; the event handlers do check it.
        presenter = new HomePresenter2(this);
        presenter.fetchHomeModules();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads data on every resume, in addition to the one-time module fetch in initData.
        presenter.loadData();

        updateLoginLayout();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Raises the pager above its siblings in drawing order, so the pages are drawn on top
        // where they overlap the header.
        viewPager.bringToFront();
        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises any limit below 1 to 1, so at first only neighbouring pages are kept;
        // onSelected widens this once a tab other than the first is chosen.
        viewPager.setOffscreenPageLimit(0);
        indicator = (MagicIndicator) findViewById(R.id.magic_indicator_sticky);
        // Links the indicator to the pager so page scrolls and selections move the indicator.
        MagicIndicatorHelper.bind(indicator, viewPager);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registering here and unregistering in onStop means refresh events only arrive while the
        // activity is started; events posted while it is stopped are not received.
        EventBus.getDefault().register(this);
        // The hot-word switcher rotates only while the activity is started; pause in onStop is the
        // matching call.
        searchSwitcher.resume();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        EventBus.getDefault().unregister(this);
        searchSwitcher.pause();
    }

    /**
     * Builds a fresh navigator for the current tabs, so every call to applyTabs replaces all title
     * views and clears the old color list first.
     */
    private void setupTabNavigator() {
        navigator = new CommonNavigator(mActivity);
        tabTitleViews.clear();
        // With five or fewer tabs (or none), titles share the strip width in adjust mode with no
        // left padding and use the auto-title layout; with six or more the strip scrolls, starts
        // 15 dp in, and uses the fixed-title layout.
        final boolean autoTitle = tabs == null || tabs.size() <= 5;
        // tab左边距离
        navigator.setLeftPadding(autoTitle ? 0 : DensityUtils.dp2px(mActivity, 15));
        navigator.setAdjustMode(autoTitle);
        tabAdapter = new NavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list reports zero tabs, so the navigator shows no titles.
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // load custom layout
                View customLayout = LayoutInflater.from(context).inflate(autoTitle ? R.layout.host_tab_auto_title_text : R.layout.host_tab_title_text,
                        null);

                // 普通的标题
                final TextView titleText = (TextView) customLayout.findViewById(R.id.tv_text);
                // 带图片的标题
                final ImageView iconTitle = (ImageView) customLayout.findViewById(R.id.iv_tab_text);
                // 带小标签的文字
                final TextView titleTip = (TextView) customLayout.findViewById(R.id.tv_tab_tip);
                // 带小标签的图片
                final TextView iconTip = (TextView) customLayout.findViewById(R.id.iv_tab_tip);

                // 获取tab的详情
                final LibTransformDetail tabDetail = tabs.get(i);
                // A null entry yields an empty title view that has no content, no click handling
                // and no tracking, and its text is not added to tabTitleViews.
                if (tabDetail != null) {

                    titleText.setTextColor(getResources().getColor(R.color.host_white));

                    // Both the selected and unselected images must be present to use an icon; if
                    // either is empty the tab falls back to its name as text.
                    if (!TextUtils.isEmpty(tabDetail.selectImg) && !TextUtils.isEmpty(tabDetail.unselectImg)) {
                        // 有用icon代替文字
                        titleText.setVisibility(View.GONE);
                        iconTitle.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(tabDetail.selectImg).into(iconTitle);
                        titleTip.setVisibility(View.GONE);
                        iconTip.setVisibility(tabDetail.hasTip ? View.VISIBLE : View.GONE);
                    } else {
                        // 普通文字描述
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(tabDetail.name);
                        iconTitle.setVisibility(View.GONE);
                        iconTip.setVisibility(View.GONE);
                        titleTip.setVisibility(tabDetail.hasTip ? View.VISIBLE : View.GONE);
                    }
                    // The text view is recorded even for icon tabs, where it stays hidden, so
                    // tabTitleViews holds one entry per non-null tab.
                    tabTitleViews.add(titleText);
                    commonPagerTitleView.setContentView(customLayout);
                    commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                        @Override
                        public void onSelected(int index, int totalCount) {
                            // The text view's visibility tells a text tab from an icon tab, so
                            // each branch updates only the widgets that tab type uses.
                            if (titleText.isShown()) {
                                iconTip.setVisibility(View.GONE);
                                titleTip.setVisibility(tabDetail.hasTip ? View.VISIBLE : View.GONE);
                                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                titleText.setTextSize(14);
                                // For any activityId other than "0", selecting the tab stores
                                // "click" under the user id joined with the activity id (user "u1"
                                // and activity "a9" give key "u1a9") and hides the tip badge.
                                if (!"0".equals(tabDetail.activityId)) {
                                    UpgradePrefs.put(LoginFacade.getUserId() + tabDetail.activityId,
                                            "click");  // 记录activityId点击
                                    if (tabDetail.hasTip) titleTip.setVisibility(View.GONE);
                                }
                            } else {
                                titleTip.setVisibility(View.GONE);
                                iconTip.setVisibility(tabDetail.hasTip ? View.VISIBLE : View.GONE);
                                if (!"0".equals(tabDetail.activityId)) {
                                    UpgradePrefs.put(LoginFacade.getUserId() + tabDetail.activityId,
                                            "click");  // 记录activityId点击
                                    if (tabDetail.hasTip) iconTip.setVisibility(View.GONE);
                                }

                                Glide.with(mActivity).load(tabDetail.selectImg).into(iconTitle);
                            }
                            // Once any tab past the first is picked, every page is kept alive:
                            // with 6 tabs the limit becomes 5.
                            if (index != 0) {  // 选中非首个tab后，预加载其余全部页面
                                viewPager.setOffscreenPageLimit(tabs.size() - 1);
                            }

                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            if (titleText.isShown()) {
                                iconTip.setVisibility(View.GONE);
                                titleTip.setVisibility(tabDetail.hasTip ? View.VISIBLE : View.GONE);
                                // Deselection restores the normal weight but keeps size 14, so
                                // only the weight marks the selected text tab.
                                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                titleText.setTextSize(14);
                            } else {
                                titleTip.setVisibility(View.GONE);
                                iconTip.setVisibility(tabDetail.hasTip ? View.VISIBLE : View.GONE);

                                // Icon tabs swap back to the unselected image, the counterpart of
                                // the selected image loaded in onSelected.
                                Glide.with(mActivity).load(tabDetail.unselectImg)
                                        .into(iconTitle);
                            }
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float fraction, boolean leftToRight) {

                        }

                        @Override
                        public void onEnter(int index, int totalCount, float fraction, boolean leftToRight) {

                        }
                    });

                    commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The captured position i selects the matching pager page, so titles
                            // and pages must stay in the same order.
                            viewPager.setCurrentItem(i);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    // setup tab event
                    EventTracker.setEventParamsDetailed(commonPagerTitleView,
                            StatHelper.buildScm("2010801001002", 90000, i + 1),
                            tabDetail.scm, true);

                }
                // Returned even when the tab detail was null, so the navigator always gets one
                // view per position.
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode draws the line at a fixed 32 dp width instead of the title width,
                // with 3 dp rounded ends and a 15 px vertical offset.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(15.0F);
                indicator.setLineWidth(MagicIndicatorUtil.dipToPx(mActivity, 32.0));
                indicator.setRoundRadius(DensityUtils.dp2px(mActivity, 3));

                // Two yellow shades are handed to the indicator as its line colors.
                indicator.setColors(getResources().getColor(R.color.host_yellow_FDDF00),
                        getResources().getColor(R.color.host_yellow_FFD503));
                return indicator;
            }
        };

        navigator.setAdapter(tabAdapter);
        // Setting a new navigator swaps out the previous one, so a rebuilt tab list replaces the
        // old titles completely.
        indicator.setNavigator(navigator);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeRefresh(HomeRefreshEvent2 event) {
        if (presenter != null) {
            presenter.loadData();
            // Reloads presenter data and refreshes only the fragment currently on screen; other
            // cached pages keep their content.
            pagerAdapter.refreshFragment(viewPager.getCurrentItem());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTabRefresh(LibTabRefresh event) {
        if (presenter != null) {
            // Refreshes only when the event names this activity's tab id; a null event, an empty
            // id or a different id is ignored.
            if (event != null && !TextUtils.isEmpty(event.tabId) && event.tabId.equals(tabId)) {
                presenter.loadData();
                pagerAdapter.refreshFragment(viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_home_shopping:
                // Logged-in users go straight to the page; others are sent to login with that URL
                // passed as the target.
                if (LoginFacade.isLogin()) {
                    UrlRouter.open(mActivity, cn.prilafen.host.config.PointsH5Url.pointsHome.getUrl());
                } else {
                    LoginFacade.loginWithTarget(mActivity, cn.prilafen.host.config.PointsH5Url.pointsHome.getUrl());
                }
                break;
            case R.id.rl_home_message:
                if (LoginFacade.isLogin()) {
                    UrlRouter.open(mActivity, cn.prilafen.host.config.H5Url.message.getUrl());
                } else {
                    LoginFacade.loginWithTarget(mActivity, cn.prilafen.host.config.H5Url.message.getUrl());
                }
                break;
            case R.id.ll_search_layout:

                SearchKeyOutput.HotWordBean hotWord = searchSwitcher.getCurrentHotWord();

                // With no current hot word the plain search page opens, and the instrumentation
                // exit call is made before returning so that it still pairs with the enter call.
                if (hotWord == null) {
                    UrlRouter.open(mActivity, "prilafen://hybrid/page/stages/searchProducts");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                String encodedSearchUrl = "";
                try {
                    // The hot word's link is URL-encoded as UTF-8 (a space becomes "+"); if
                    // encoding throws, the search_url parameter is left empty.
                    encodedSearchUrl = hotWord != null ? URLEncoder.encode(hotWord.linkUrl, "UTF-8") : "";
                } catch (Exception exp) {

                }
                // The search word goes into the JSON parameter unencoded, while the link goes in
                // encoded, so a link containing quotes or "&" cannot break the query string.
                UrlRouter.open(mActivity,
                        String.format("blackfish://hybrid/page/stages/searchProducts?parameters={\"hint_keyword\":\"%s\",\"search_url\":\"%s\"}",
                                hotWord != null ? hotWord.searchWord : "", encodedSearchUrl));
                // Reports the 1-based position of the hot word shown when the user tapped,
                // together with its display text.
                StatHelper.trackEvent(StatHelper.buildScm("2010801001000", 70000,
                        searchSwitcher.getIndex() + 1), hotWord.displayWord());
                break;
            case R.id.iv_search_btn:
                UrlRouter.open(mActivity, "prilafen://hybrid/page/stages/searchProducts");
                break;
            case R.id.ll_login_layout:
                // 登录引导布局操作
                LoginFacade.login(mActivity);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public FragmentActivity getHostActivity() {
        return mActivity;
    }

    @Override
    public void showSearchKey(SearchKeyOutput output) {
        if (searchSwitcher != null) {
            searchSwitcher.updateDataSet(output);
        }
    }

    @Override
    public void showTopBar(List<LibTransformDetail> tabDetails) {
        // 带缓存的加载
        if (EventIdBuilder.isSameTabs(tabDetails, tabs)) {
            Logger.log("BFTabHomeActivity", "tab cache is equal");
            return;
        } else {
            this.tabs = tabDetails;
            applyTabs(tabDetails);
        }
    }

    private void applyTabs(List<LibTransformDetail> details) {
        // Pages are set before the navigator is rebuilt, so the pager's page count already matches
        // the new title count when the indicator binds to it.
        pagerAdapter.setFragmentsFromDetails(details);
        setupTabNavigator();
    }

    @Override
    public void showFloatBall(final LibTransformDetail detail) {
        // A null detail hides the ball; any other detail shows it, sized and loaded again on each
        // call.
        if (detail == null) {
            floatBall.setVisibility(View.GONE);
        } else {
            floatBall.setVisibility(View.VISIBLE);
            // This event is recorded with the detail's scm every time the ball is shown,
            // separately from the event sent on a tap.
            StatHelper.trackEventWithScm("101090000100190000", "悬浮球-点击", detail.scm);

            ViewGroup.LayoutParams params = floatBall.getLayoutParams();
            params.width = floatBallSize;
            params.height = floatBallSize;
            floatBall.setLayoutParams(params);

            // The ball's image comes from selectImg, and a tap opens detail.value through the
            // router.
            Glide.with(mActivity).load(detail.selectImg).into(floatBall);
            floatBall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    LogUtils.logEvent(detail.biEventId, detail.name);
                    StatHelper.trackEvent("101090000100190000", "悬浮球-点击");
                    UrlRouter.open(mActivity, detail.value);

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void showMessageDot(boolean visible) {
        // The null check covers calls that arrive before initContentView has looked up the view.
        if (messageNumSmall != null) {
            messageNumSmall.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected String getTracePageId() {
        // The page id this activity reports to its base class for tracing.
        return "2010801001";
    }

    /**
     * tracing method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured span includes the base class's
        // setup; the end call after it closes that span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key press is recorded and then handled by the normal activity logic, whose result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart, matching the pattern used in onCreate,
        // onStart and onResume.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
