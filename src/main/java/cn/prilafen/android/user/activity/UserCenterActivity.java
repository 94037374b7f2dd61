/*
 * Shows the user center screen as a single RecyclerView whose sections are separate
 * DelegateAdapter children, stacked in the order they are added to the adapters list. The layout
 * and adapters are built in initContentView. initData then waits 100 ms before it attaches scroll
 * handling, sizes the tab section and creates the presenter. Data comes from two paths. The
 * presenter pushes results back through the update* callbacks, each of which forwards to one
 * adapter. The activity also makes its own chained requests: user info, then order status, then
 * the end of the pull-to-refresh. A separate module-switch request sets auditStatus, which changes
 * what the order and wallet sections show and where a tap on the avatar goes.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.event.LibTabRefresh;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.ui.listener.OnStateChangeListener;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.FishPullDownView;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.adapter.UserBannerAdapter;
import cn.prilafen.android.user.adapter.UserCenterActivityAdapter;
import cn.prilafen.android.user.adapter.UserCenterEntryItemsAdapter;
import cn.prilafen.android.user.adapter.UserCenterFloatBallAdapter;
import cn.prilafen.android.user.adapter.UserCenterGridConfigAdapter;
import cn.prilafen.android.user.adapter.UserCenterRecommendTitleAdapter;
import cn.prilafen.android.user.adapter.UserCenterSingleRecommendGridAdapter;
import cn.prilafen.android.user.adapter.UserCenterWalletAdapter;
import cn.prilafen.android.user.adapter.UserCenterAdapter;
import cn.prilafen.android.user.adapter.TabAdapter;
import cn.prilafen.android.user.presenter.UserCenterPresenter;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.android.user.model.ChangeInfo;
import cn.prilafen.android.user.model.OrderStatus;
import cn.prilafen.android.user.model.PackageInfo;
import cn.prilafen.android.user.model.TransformInput;
import cn.prilafen.android.user.model.UserBullScreenOutput;
import cn.prilafen.android.user.model.UserConfigOutput;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoOutput;
import cn.prilafen.android.user.model.WalletInfo;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.AsyncUtil;
import cn.prilafen.android.user.util.PayPwdPrefs;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.ScrollListener;
import cn.prilafen.android.user.util.UserInfoStore;
import cn.prilafen.android.user.util.NavigationBarUtil;
import cn.prilafen.android.user.view.UserCenterView;
import cn.prilafen.android.user.view.UserMainMarqueeView;
import cn.prilafen.android.user.view.UserX5RecyclerListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides handling clicks, the class serves as the presenter's view and as the scroll, state and
 * close listener for its adapters. The callbacks from these interfaces are implemented below and
 * mostly just pass data or state on to the matching adapter.
 */
@NBSInstrumented
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, OnStateChangeListener,
        UserCenterSingleRecommendGridAdapter.CloseListener,
        UserCenterView, UserX5RecyclerListener {
    /**
     * Static and public, so it holds the window of whichever instance last ran initContentView,
     * and every instance shares it; it is assigned there and not read anywhere in this class.
     */
    public static Window window;
    protected View rootView;
    private TwinklingRefreshLayout refreshLayout;                                // 刷新控件
    private RecyclerView recyclerView;                                          // recyclerview控件
    private DelegateAdapter delegateAdapter;                                    // 代理adapter
    private List<DelegateAdapter.Adapter> adapters;                             // 总适配器
    private BFImageView headIcon;                                                 // 头像
    private TextView titleView;                                                 // 小标题
    private ImageView settingIcon;                                              // 设置按钮
    private RelativeLayout headLayout;                                                 // 顶部的块
    private UserMainMarqueeView marqueeView;                                           // 顶部弹幕
    private UserCenterAdapter orderAdapter;                                            // 顶部的订单adapter
    private TabAdapter tabAdapter;                                              // 底部悬浮tab
    private UserCenterRecommendTitleAdapter recommendTitleAdapter;                     // 底部推荐标题adapter
    private UserCenterFloatBallAdapter floatBallAdapter;                               // 动效adapter
    private UserBannerAdapter bannerAdapter;                                       // 中部adapter
    private UserCenterGridConfigAdapter gridConfigAdapter;                             // 配置的grid adapter
    private UserCenterEntryItemsAdapter entryItemsAdapter;                // 快捷入口adapter
    private UserCenterActivityAdapter activityAdapter;                // 活动adapter
    private UserCenterWalletAdapter walletAdapter;                                // 钱包adapter
    private UserCenterPresenter presenter;                                      // presenter
    /**
     * Read from the HOST_TAB_ID intent extra; it stays null when the extra is missing, and then no
     * LibTabRefresh event will match in handleTabRefresh.
     */
    public String hostTabId;                                                   // tab id
    /**
     * It is reset to false at the start of each loadUserInfo call. It becomes true only when that
     * chain ends, on success, error or logged-out, so finishOrderLoad runs only at that point.
     */
    private boolean orderLoaded = false;                                               // 顶部的订单是否加载完成
    /**
     * It starts true so that the first onBulletShow loads the bullets. It goes back to true when
     * initBulletList gets an empty or unusable result, so the load is tried again the next time
     * the list reaches the bottom.
     */
    private boolean needBulletLoad = true;                                             // 是否要加载弹幕数据
    /**
     * Guards marqueeView.onHide, so it is called only when the shown or hidden state really flips
     * and not on every scroll callback.
     */
    private boolean bulletShown = false;                                               // 是否正在显示弹幕

    private final String tabIds = "2100,2201,2202,2203,2204,2205,2206,2300,2400";

    /**
     * Defaults to 0 and is set to 0 or 1 only by a successful loadTabs response. A failed request
     * leaves it unchanged. onClick reads it to choose where the avatar leads, and loadTabs passes
     * it to the order and wallet adapters.
     */
    private int auditStatus;

    @Override
    protected String getTracePageId() {
        return "2010803001";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_usercenter;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both the intent and the extra may be absent; in either case hostTabId stays null.
        if (getIntent() != null) {
            hostTabId = getIntent().getStringExtra("HOST_TAB_ID");
        }
    }

    @Override
    protected void onStart() {
        /*------------begin node 性能分析&网络 -----------------*/
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        /*------------end-----------------*/
        super.onStart();
        // Registering here and unregistering in onStop means handleTabRefresh is delivered only
        // while the activity is started, so a tab-refresh event sent while it is stopped is not
        // received.
        EventBus.getDefault().register(this);
        /*------------begin node 性能分析&网络 -----------------*/
        NBSAppInstrumentation.activityStartEndIns();
        /*------------end-----------------*/
    }

    @Override
    protected void onStop() {
        /*------------begin node 性能分析&网络 -----------------*/
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        /*------------end-----------------*/
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private NavBarObserver navBarObserver;

    /**
     * 初始化view
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        // Assigns the shared static window field before any views are looked up.
        window = getWindow();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        adapters = new LinkedList<>();
        // The layout manager created above has to be the same one set on the RecyclerView further
        // down, so that the DelegateAdapter children are laid out by it.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        rootView = LayoutInflater.from(this).inflate(R.layout.user_activity_usercenter, null);
        setContentView(rootView);
        headLayout = (RelativeLayout) findViewById(R.id.rl_usercenter_head);
        headIcon = (BFImageView) findViewById(R.id.iv_user_logo);
        titleView = (TextView) findViewById(R.id.tv_app_title_small);
        settingIcon = (ImageView) findViewById(R.id.iv_user_set);
        updateHeadIcon();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_black_card);
        recyclerView.setLayoutManager(layoutManager);
        // A pool made for this screen alone is handed to the RecyclerView, so views recycled here
        // are not mixed with any other list.
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.tl_refresh);
        // Load-more and over-scroll are both turned off, so pull-down-to-refresh with the custom
        // header view is the only gesture the refresh layout handles.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setMaxHeadHeight(80F);
        refreshLayout.setOverScrollHeight(0);
        refreshLayout.setHeaderView(new FishPullDownView(mActivity));
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
                super.onRefresh(twinklingRefreshLayout);
                // A pull-down refresh runs both request paths. refreshData runs the user info,
                // order status and module-switch chain, and the refresh spinner ends in
                // finishOrderLoad. refreshPresenter reloads the presenter's data, but only if
                // initData has already created the presenter.
                refreshData(false);
                refreshPresenter(false);
            }
        });
        // Sends the module-switch request early. The result comes back asynchronously through a
        // callback that uses orderAdapter, which is created in the next lines.
        loadTabs();
        //添加订单状态滚动的adapter
        orderAdapter = new UserCenterAdapter(mActivity, immersionEnabled());
        // The adapters are added in a fixed order, and the order they are added is the order the
        // sections appear on screen, top to bottom. The order section comes first, and
        // ScrollListener later uses its header view.
        adapters.add(orderAdapter);
        // 快捷入口，栏目
        entryItemsAdapter = new UserCenterEntryItemsAdapter(this);
        adapters.add(entryItemsAdapter);
        // 钱包信息
        walletAdapter = new UserCenterWalletAdapter(this);
        adapters.add(walletAdapter);
        // 活动
        activityAdapter = new UserCenterActivityAdapter(this);
        adapters.add(activityAdapter);
        //添加悬浮球adapter
        floatBallAdapter = new UserCenterFloatBallAdapter(mActivity);
        adapters.add(floatBallAdapter);
        //添加快捷入口
        gridConfigAdapter = new UserCenterGridConfigAdapter(this);
        adapters.add(gridConfigAdapter);
        // 添加banner
        bannerAdapter = new UserBannerAdapter(this, 0.256F);
        adapters.add(bannerAdapter);
        //添加底部推荐标题adapter
        recommendTitleAdapter = new UserCenterRecommendTitleAdapter(this);
        adapters.add(recommendTitleAdapter);
        //添加Tab
        tabAdapter = new TabAdapter(this, recyclerView, this, floatBallAdapter);
        // Added last, so the tab section sits at the bottom. It receives the RecyclerView, this
        // activity as its listener and the float ball adapter, so that its scrolling can drive the
        // other views.
        adapters.add(tabAdapter);
        //添加到适配器中去
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        setOnClickListener(rootView.findViewById(R.id.lib_tv_back),
                rootView.findViewById(R.id.iv_user_set),
                rootView.findViewById(R.id.iv_user_logo));
    }

    /**
     * tabAdapter can be null only before initContentView has run; syncHeaderHeight is the method
     * that calls this with the root view's height.
     */
    public void setTabPosition(int offset) {
        if (tabAdapter != null) {
            tabAdapter.setOffset(offset);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The delay lets the first layout pass finish. Otherwise rootView.getHeight() in
        // syncHeaderHeight could still be 0 and the tab offset would be wrong. Until this runs,
        // presenter stays null, which is why onResume and handleTabRefresh check it.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                initScrollAndObserver();
                syncHeaderHeight();
                initPresenter();
            }
        }, 100);
    }

    /**
     * Passes the measured root view height to the tab section as its offset, together with the
     * current navigation bar hidden state. NavBarObserver keeps that state up to date after this.
     */
    private void syncHeaderHeight() {
        setTabPosition(rootView.getHeight());
        if (tabAdapter != null) {
            tabAdapter.setNavigationBarHidden(NavigationBarUtil.isNavigationBarHidden());
        }
    }

    /**
     * The marquee view and the scroll listener are set up only after the delayed post in initData.
     * Until then, marqueeView is null and the null checks in the bullet methods skip it.
     */
    private void initScrollAndObserver() {
        marqueeView = (UserMainMarqueeView) findViewById(R.id.host_home_layout_bullet);
        ScrollListener scrollListener = new ScrollListener(this);
        // Binds the order section's header view and the root view to the scroll listener, which
        // receives this activity as its listener.
        scrollListener.bindViews(orderAdapter.getHeaderView(recyclerView), rootView);
        recyclerView.addOnScrollListener(scrollListener);
        // Settings.Global exists only from API 17, so on older devices no observer is registered
        // and the tab section keeps the value set in syncHeaderHeight. The second argument, true,
        // also reports changes on URIs under that settings key.
        if (Build.VERSION.SDK_INT >= 17) {
            navBarObserver = new NavBarObserver(new Handler());
            getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_hide_bar_enabled"), true, navBarObserver);
        }
    }

    /**
     * EventBus subscriber. It acts only after the presenter exists and only when the event's
     * non-empty tabId equals this screen's hostTabId.
     */
    @Subscribe
    public void handleTabRefresh(LibTabRefresh tabRefresh) {
        if (presenter == null){
            return;
        }
        if (tabRefresh == null || TextUtils.isEmpty(tabRefresh.tabId)) {
            return;
        }
        // For a matching tab, the screen is reset to its top state before the refresh starts. The
        // collapsed header is hidden, the list is scrolled to position 0, and any vertical
        // translation left by scrolling is cleared. Then the refresh layout starts a refresh
        // programmatically.
        if (tabRefresh.tabId.equals(hostTabId)) {
            if (headLayout.getVisibility() == View.VISIBLE) {
                headLayout.setVisibility(View.GONE);
            }
            recyclerView.scrollToPosition(0);
            refreshLayout.setTranslationY(0);
            recyclerView.setTranslationY(0);
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onResume() {
        /*------------begin node 性能分析&网络 -----------------*/
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        /*------------end-----------------*/
        super.onResume();
        // Each resume runs the user info and order status chain again, along with the
        // module-switch request, even when the activity is first created and the presenter is not
        // yet set.
        refreshData(false);
        // Shown at most once per interval; see showSetPayPwdDialog.
        showSetPayPwdDialog(); //检查设置支付密码的时机
        // Refreshes the avatar and reloads package, wallet and config data through the presenter.
        // Before initData's delayed post has run, presenter is null and only the avatar is
        // updated.
        AsyncUtil.execute(null, new Runnable() {
            @Override
            public void run() {
                updateHeadIcon();
                if (presenter != null) {
                    presenter.loadPackageInfo();
                    presenter.loadWallet();
                    presenter.loadUserConfig();
                }
            }
        });
        /*------------begin node 性能分析&网络 -----------------*/
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "cn.prilafen.android.user.activity.UserCenterActivity");
        /*------------end-----------------*/
    }

    /**
     * Uses the avatar URL from BaseConfig when it is non-empty and the bundled default head
     * drawable when it is null or empty.
     */
    public void updateHeadIcon() {
        if (!TextUtils.isEmpty(BaseConfig.getAvatarUrl())) {
            headIcon.setImageURL(BaseConfig.getAvatarUrl());
        } else {
            headIcon.setImageResId(R.drawable.user_icon_default_head);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // navBarObserver is null on API levels below 17 or if onDestroy runs before the delayed
        // initialisation, so the unregister call is guarded.
        if (navBarObserver != null) {
            getContentResolver().unregisterContentObserver(navBarObserver);
        }
        if (marqueeView != null) {
            marqueeView.stop();
        }
    }

    @Override
    public void onClick(View view) {
        /*------------begin node 性能分析&单击-----------------*/
        NBSActionInstrumentation.onClickEventEnter(view, this);
        /*------------end-----------------*/
        int id = view.getId();
        // Opening settings requires a login. A user who is not logged in is sent to the login flow
        // instead, and the click event is tracked either way.
        if (id == R.id.iv_user_set) { //"201080300100040000",设置
            StatHelper.trackEvent("201080300100040000", "设置");
            if (LoginFacade.isLogin()) {
                ActivityNavigator.start(this, SettingActivity.class, null);
            } else {
                LoginFacade.login(this);
            }
        } else if (id == R.id.lib_tv_back) {
            finish(); //点击Toolbar的箭头事件
        } else if (id == R.id.iv_user_logo) {//"201080300100010000",头像
            StatHelper.trackEvent("201080300100010000", "头像");
            // auditStatus is 0 when the PREVENT_AUDIT list was non-empty, and also before loadTabs
            // has succeeded. In that case the native UserInfoActivity opens. Otherwise a web page
            // opens through UrlRouter, and its address depends on whether UserApi reports
            // production.
            if (auditStatus == 0) {
                startActivity(new Intent(this, UserInfoActivity.class));
            } else {
                //跳转到个人中心页面
                if (UserApi.isProduction()) {
                    //正式环境
                    UrlRouter.open(this,
                            "https://static.shop.example/web/itn/main_page.js?_wx_tpl=http%3A//static.shop.example/web/itn/main_page.js?hideNavigation%3D1");
                } else {
                    //调试环境
                    UrlRouter.open(this, "http://web.static.sit.shop-test.example/itn/main_page.js?_wx_tpl=http%3A//web.static.sit.shop-test.example/itn/main_page.js?hideNavigation%3D1");
                }
            }
        } else {
            super.onClick(view);
        }
        /*------------begin node 性能分析&单击-----------------*/
        NBSActionInstrumentation.onClickEventExit();
        /*------------end-----------------*/
    }

    @Override
    public void onStateChanged(int newState) {
        // The new state value is passed directly to updateHeaderAlpha as its scroll amount.
        updateHeaderAlpha(newState);
    }

    /**
     * 改变顶部透明度值
     *
     * @param scrollY
     */
    public void updateHeaderAlpha(int scrollY) {
        if (headLayout != null) {
            // Below 128 the compact header is hidden. From 128 up, alpha is scrollY times 2 minus
            // 255. For example, 128 gives 1, 192 gives 129 and 255 gives 255. The same alpha is
            // applied to the header block, title, settings icon and avatar.
            if (scrollY < 128) {
                headLayout.setVisibility(View.GONE);
            } else {
                headLayout.setVisibility(View.VISIBLE);
                int alpha = (scrollY) * 2 - 255;
                ActivityNavigator.setViewAlpha(alpha, new View[]{headLayout});
                ActivityNavigator.setTextAlpha(alpha, new TextView[]{titleView});
                ActivityNavigator.setImageAlpha(alpha, new ImageView[]{settingIcon});
                ActivityNavigator.setImageAlpha(alpha, new ImageView[]{headIcon});
            }
        }
    }

    @Override
    public void onItemMoved(RecyclerView recyclerView, int first, int last) {
        // canScrollVertically(…, 1) being false means the list cannot move further down, so top is
        // really true when the list is scrolled to its bottom.
        boolean top = !ViewCompat.canScrollVertically(this.recyclerView, 1);
        // The tab section is told whether the list is at the bottom. Bullets are shown at the
        // bottom and hidden anywhere else.
        tabAdapter.setScrolledToBottom(top);
        if (top) {
            onBulletShow();
        } else {
            onBulletHide();
        }
        if (floatBallAdapter != null) {
            // Any item movement dims the float ball to state 127; onItemChanged restores 255 only
            // when position 0 is reported.
            floatBallAdapter.setBallState(127);
        }
    }

    @Override
    public void onItemChanged(RecyclerView recyclerView, int pos) {
        if (pos == 0 && floatBallAdapter != null) {
            floatBallAdapter.setBallState(255);
        }
    }

    /**
     * The update* callbacks that follow all have the same shape. Each null-checks its adapter and
     * hands it the data, and each adapter does its own rendering. Several callbacks feed
     * walletAdapter and gridConfigAdapter with separate pieces of data.
     */
    @Override
    public void updateTabList(List<LibTransformDetail> details) {
        if (tabAdapter != null) {
            tabAdapter.setTabList(details);
        }
    }

    @Override
    public void updateActivities(List<LibTransformDetail> details) {
        if (activityAdapter != null) {
            activityAdapter.setDetails(details);
        }
    }

    @Override
    public void updateQuickEntry(List<LibTransformDetail> details) {
        if (entryItemsAdapter != null) {
            entryItemsAdapter.setDetails(details);
        }
    }

    @Override
    public void updateOrderList(List<LibTransformDetail> details) {
        if (orderAdapter != null) {
            orderAdapter.setOrderDetails(details);
        }
    }

    @Override
    public void updateWithdraw(List<WalletInfo> withdraw) {
        if (walletAdapter != null) {
            walletAdapter.setWithdrawInfo(withdraw);
        }
    }

    @Override
    public void updateChange(ChangeInfo changeInfo) {
    }

    @Override
    public void updatePackage(PackageInfo packageInfo) {
        if (walletAdapter != null) {
            walletAdapter.setPackageInfo(packageInfo);
        }
    }

    @Override
    public void updateTickets(List<WalletInfo> tickets) {
        if (walletAdapter != null) {
            walletAdapter.setTicketInfo(tickets);
        }
    }

    @Override
    public void updateCoins(List<WalletInfo> coins) {
        if (walletAdapter != null) {
            walletAdapter.setCoinInfo(coins);
        }
    }

    @Override
    public void updateTag(UserConfigOutput output) {
        if (gridConfigAdapter != null) {
            gridConfigAdapter.setTagConfig(output);
        }
    }

    @Override
    public void initBulletList(UserBullScreenOutput output) {
        // Data is set only when the marquee view exists and the list is non-empty. Otherwise
        // needBulletLoad is set again so that the next onBulletShow requests the data once more.
        if (marqueeView != null && output != null
                && output.barrageList != null && output.barrageList.size() > 0) {
            marqueeView.setData(output.barrageList);
        } else {
            needBulletLoad = true;
        }
    }

    @Override
    public void updateFloatBall(LibTransformDetail detail) {
        if (floatBallAdapter != null) {
            floatBallAdapter.setDetail(detail);
        }
    }

    @Override
    public void updateBanner(List<LibTransformDetail> details) {
        if (bannerAdapter != null) {
            bannerAdapter.setBanners(details);
        }
    }

    @Override
    public void updateMenuList(List<LibTransformDetail> items) {
        if (gridConfigAdapter != null) {
            gridConfigAdapter.setMenuList(items);
        }
    }

    @Override
    public void onBulletShow() {
        // The bullet request is sent at most once until initBulletList reports an empty result.
        // needBulletLoad is cleared right after the request, not when the response arrives, so
        // repeated scroll callbacks do not stack up requests.
        if (needBulletLoad && presenter != null) {
            presenter.loadBulletScreen();
            needBulletLoad = false;
        }
        // Passes the new bulletShown value, true here, to marqueeView.onHide, and only on the
        // change from hidden to shown.
        if (!bulletShown && marqueeView != null) {
            bulletShown = true;
            marqueeView.onHide(bulletShown);
        }
    }

    @Override
    public void onBulletHide() {
        // This mirrors onBulletShow. The marquee is updated with false only when it was marked as
        // shown, so repeated hide calls do nothing.
        if (bulletShown && marqueeView != null) {
            bulletShown = false;
            marqueeView.onHide(bulletShown);
        }
    }

    /**
     * 刷新presenter数据
     */
    private void refreshPresenter(boolean needProgress) {
        // Reloads the same data as initPresenter, but without a progress indicator on
        // pull-to-refresh, and also refreshes the tab section. It does nothing before the
        // presenter exists.
        if (presenter != null) {
            presenter.refreshAll(needProgress);
            presenter.loadPackageInfo();
            presenter.loadWallet();
            presenter.loadUserConfig();
            if (tabAdapter != null) {
                tabAdapter.refresh();
            }
        }
    }

    /**
     * 初始化presenter数据
     */
    private void initPresenter() {
        // Runs only from initData's delayed post. It creates the presenter with this activity as
        // both its context and its view, and starts the first full load with a progress indicator.
        presenter = new UserCenterPresenter(this, this);
        presenter.refreshAll(true);
        presenter.loadPackageInfo();
        presenter.loadWallet();
        presenter.loadUserConfig();
    }

    /**
     * 加载订单状态
     */
    private void loadOrderStatus() {
        // Sent after the user info request in loadUserInfo has finished, whether it succeeded or
        // failed. Both outcomes set orderLoaded and call finishOrderLoad, so the refresh always
        // ends once this returns.
        NetClient.request(mActivity, UserApi.USER_ORDER_STATUS, new Object(), new NetCallback<OrderStatus>() {
            @Override
            public void onSuccess(OrderStatus response, boolean isFromCache) {
                if (orderAdapter != null) {
                    orderAdapter.setOrderStatus(response);
                }
                orderLoaded = true;
                finishOrderLoad();
            }

            @Override
            public void onError(NetError error) {
                orderLoaded = true;
                finishOrderLoad();
            }
        });
    }

    /**
     * 完成订单加载
     */
    private void finishOrderLoad() {
        // The single point where a refresh ends. It rebinds every section, stops the
        // pull-to-refresh animation and dismisses the progress dialog, and it acts only after the
        // order chain has set orderLoaded.
        if (orderLoaded) {
            delegateAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            dismissProgressDialog();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The flag is cleared first so that finishOrderLoad does nothing while this chain is still
        // running.
        orderLoaded = false;
        // Logged-out users skip both requests and the refresh ends at once, so the spinner does
        // not wait on calls that need a login.
        if (!LoginFacade.isLogin()) {
            orderLoaded = true;
            finishOrderLoad();
            return;
        }
        // Order status is loaded on both success and error. A failed user info request therefore
        // still ends the refresh, and cached user info stays as it was.
        NetClient.request(mActivity, UserApi.USER_CENTER_API, new Object(), new NetCallback<UserInfoBaseOutput>() {
            @Override
            public void onSuccess(UserInfoBaseOutput response, boolean isFromCache) {
                // The user info is saved only when both the response and its base part are
                // present; otherwise the stored info is left alone.
                if (response != null && response.base != null) {
                    UserInfoOutput base = response.base;
                    saveUserInfo(base);
                }
                loadOrderStatus();
            }

            @Override
            public void onError(NetError error) {
                loadOrderStatus();
            }
        });
    }

    /**
     * 保存用户信息
     *
     * @param output
     */
    private void saveUserInfo(UserInfoOutput output) {
        UserInfoStore.save(output);
    }

    /**
     * 刷新
     */
    private void refreshData(boolean needProgress) {
        // Always runs both the user info and order status chain and the module-switch request; the
        // needProgress argument is not read here.
        loadUserInfo();
        loadTabs();
    }

    /**
     * Created on the main-thread Handler from initScrollAndObserver. Each change to the watched
     * setting re-reads the hidden state and passes it to the tab section.
     */
    private class NavBarObserver extends ContentObserver {
        NavBarObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean hide = NavigationBarUtil.isNavigationBarHidden();
            if (tabAdapter != null) {
                tabAdapter.setNavigationBarHidden(hide);
            }
        }
    }

    private void showSetPayPwdDialog() {
        //设置过支付密码就不提示了
        if (!LoginFacade.isLogin() || LoginFacade.hasPayPassword()) {
            // Nothing is shown to users who are logged out or who already have a payment password.
            return;
        }
        // A stored time of 0 or less means the user has never been prompted. Otherwise the prompt
        // appears again only after the elapsed milliseconds exceed the fixed interval in the
        // condition below.
        final long lastPromptTime = PayPwdPrefs.getLastPromptTime();
        // 从未提示过或距上次提示已超过间隔时再提示
        if (lastPromptTime <= 0 || (System.currentTimeMillis() - lastPromptTime) > 300392448L) {
            // 弹窗 save time
            CommonDialog2.create(mActivity,
                    getString(R.string.user_guide_set_paypwd),
                    getString(R.string.user_set_now),
                    new CommonDialog2.DialogCallback() {
                        @Override
                        public void onComplete() {
                            // Confirming opens the set-password page through UrlRouter. Cancelling
                            // does nothing, and the prompt time is still recorded.
                            UrlRouter.open(UserCenterActivity.this, "shopapp://hybrid/page/user/setpaypwd");
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, true, getString(R.string.user_set_not_now), false).showDialog();
            // The time is saved as soon as the dialog is shown, whatever the user chooses. Resumes
            // within the interval therefore do not prompt again.
            PayPwdPrefs.setLastPromptTime(System.currentTimeMillis());
        }
    }

    /**
     * 加载审核开关
     */
    public void loadTabs() {
        // The request asks only for the PREVENT_AUDIT module key. The response maps each key to
        // its list of details.
        TransformInput transformInput = new TransformInput();
        transformInput.moduleKey = new ArrayList<>();
        transformInput.moduleKey.add("PREVENT_AUDIT");
        NetClient.request(mActivity, UserApi.USER_MODULE_SWITCH, transformInput, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {
            @Override
            public void onSuccess(HashMap<String, List<LibTransformDetail>> response, boolean isFromCache) {
                // A present and non-empty PREVENT_AUDIT list gives auditStatus 0. A missing or
                // empty list gives 1.
                if (response.get("PREVENT_AUDIT") != null && !response.get("PREVENT_AUDIT").isEmpty()) {
                    auditStatus = 0;
                } else {
                    auditStatus = 1;
                }
                // The same status is passed to the order section and the wallet section, and
                // onClick also reads it for the avatar.
                orderAdapter.setBlackCardVisible(auditStatus);
                if (walletAdapter != null) {
                    walletAdapter.setHasData(auditStatus);
                }
            }

            @Override
            public void onError(NetError error) {
                // On error the status is only logged. auditStatus and both adapters keep their
                // earlier values, which is 0 if no request has succeeded yet.
                Logger.log("Error", "Error to get mIsAudit and mDetail!");
            }
        });
    }

    /**
     * Only the instrumentation calls wrap super.onCreate here. The view setup happens through the
     * base class's initContentView and initData hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*------------begin node 性能分析 -----------------*/
        NBSTraceEngine.startTracing(getClass().getName());
        /*------------end node -----------------*/
        super.onCreate(savedInstanceState);

        /*------------begin node 性能分析 -----------------*/
        NBSAppInstrumentation.activityCreateEndIns();
        /*------------end node -----------------*/
    }

    /*------------begin node 性能分析-----------------*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*------------begin node 性能分析 -----------------*/
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        /*------------end node -----------------*/
        return super.onKeyDown(keyCode, event);
    }
    /*------------end node-----------------*/

    /*------------begin node 性能分析-----------------*/
    @Override
    protected void onRestart() {
        /*------------begin node 性能分析 -----------------*/
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        /*------------end node -----------------*/
        super.onRestart();

        /*------------begin node 性能分析 -----------------*/
        NBSAppInstrumentation.activityRestartEndIns();
        /*------------end node -----------------*/
    }
    /*------------end node-----------------*/

}
