/*
 * Runs a home feed screen in one RecyclerView built from vlayout sub-adapters: a banner, top
 * icons, a float ball, a marquee, a member selection block and a paged recommendation grid. Setup
 * is posted 100 ms after initData and runs in a fixed order: top adapters, then grid adapters,
 * then listeners, then presenters. HomePresenter and LocationPresenter then call back through the
 * HomeView methods, which push data into the adapters. Paging state is shared through currentPage
 * and recommendList: a refresh sets the page to 0, and showRecommendGoods clears the list on page
 * 0 before appending. EventBus events for refresh, back-to-top, location and colour arrive only
 * between onStart and onStop.
 */
package cn.prilafen.host.home;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.ui.scroll.ScrollListener;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.MainApplication;
import cn.prilafen.host.config.H5Url;
import cn.prilafen.host.event.BackTopEvent;
import cn.prilafen.host.event.ChangeColorEvent;
import cn.prilafen.host.event.HomeRefreshEvent2;
import cn.prilafen.host.event.LocationEvent;
import cn.prilafen.host.event.RecommendRefreshEvent;
import cn.prilafen.host.home.adapter.HomeFloatBallAdapter;
import cn.prilafen.host.home.adapter.HomeMemberSelectionAdapter;
import cn.prilafen.host.home.adapter.HomePageMarqueeAdapter;
import cn.prilafen.host.home.adapter.HomePageNewBannerAdapter;
import cn.prilafen.host.home.adapter.HomePageRecommendGridAdapter;
import cn.prilafen.host.home.adapter.HomeTopIconAdapter;
import cn.prilafen.host.home2.HomePresenter;
import cn.prilafen.host.home2.LocationPresenter;
import cn.prilafen.host.model.HomeBullScreenOutput;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.model.HomeRecomendInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.utils.NavBarUtils;
import cn.prilafen.host.view.HomeActionListener;
import cn.prilafen.host.view.HomeView;
import cn.prilafen.host.view.HostHomeMainMarqueeView;
import cn.prilafen.host.view.popup.HostInterestPopupWindow;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the HomeView and HomeActionListener the presenters report to, the ScrollListener for
 * list movement, and the close listener of the recommendation grid.
 */
@NBSInstrumented
@Deprecated
public class BFHomePageActivity extends BaseActivity implements ScrollListener, HomePageRecommendGridAdapter.CloseClickListener, HomeView, HomeActionListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private VirtualLayoutManager layoutManager;
    private HomeTopIconAdapter topIconAdapter;
    private HomePageNewBannerAdapter bannerAdapter;
    private HomePageRecommendGridAdapter recommendGridAdapter;
    private HomeFloatBallAdapter floatBallAdapter;
    private HomePageMarqueeAdapter marqueeAdapter;
    private HomeMemberSelectionAdapter memberSelectionAdapter;

    private HomePresenter homePresenter;

    private DelegateAdapter delegateAdapter;
    /**
     * The order adapters are added here is the order their sections appear in the list, because
     * the whole list is handed to the DelegateAdapter each time.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    /**
     * Holds every recommendation page loaded so far; it is created on the first page-0 response
     * and cleared on later ones.
     */
    private List<HomeRecomendInfo> recommendList;
    /**
     * Last page number reported by showRecommendGoods; 0 means the next response starts the list
     * over.
     */
    private int currentPage = 0;

    /**
     * Lets onResume skip its reload on the first resume, because initPresenters does the initial
     * load.
     */
    private boolean firstResume = true;
    /**
     * Mirrors the last value passed to marqueeView.onHide, so onHide is only called when that
     * value changes.
     */
    private boolean marqueeHidden = false;
    /**
     * Stays true until a bull-screen load is requested, and becomes true again when a response is
     * empty, so reaching the bottom retries the load.
     */
    private boolean barrageNeedsLoad = true;
    private boolean focusHandled = false;
    private HostHomeMainMarqueeView marqueeView;

    private LocationPresenter locationPresenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        if (statusBar != null) {
            statusBar.statusBarStyle(true, 0.0f).apply();
        }
        // Stored even when null, so handleChangeColor can null-check it later.
        mStatusBar = statusBar;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findViewById(R.id.rv_home_list);
        // A null item animator turns off RecyclerView's default add, remove and change animations.
        recyclerView.setItemAnimator(null);
        // DelegateAdapter needs a VirtualLayoutManager; the same instance is passed to it in
        // initTopAdapters.
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setInitialPrefetchItemCount(10);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(10);
    }

    private void initTopAdapters() {

        //轮播图
        bannerAdapter = new HomePageNewBannerAdapter(this, .397f);
        adapters.add(bannerAdapter);

        //顶部icon
        topIconAdapter = new HomeTopIconAdapter(this);
        adapters.add(topIconAdapter);

        // The DelegateAdapter is created only here, so initGridAdapters, which calls setAdapters
        // on it, must run after this method.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void initGridAdapters() {

        floatBallAdapter = new HomeFloatBallAdapter(mActivity);
        adapters.add(floatBallAdapter);

        marqueeAdapter = new HomePageMarqueeAdapter(this);
        adapters.add(marqueeAdapter);

        memberSelectionAdapter = new HomeMemberSelectionAdapter(this);
        adapters.add(memberSelectionAdapter);

        recommendGridAdapter = new HomePageRecommendGridAdapter(this);
        adapters.add(recommendGridAdapter);
        recommendGridAdapter.setOnCloseClickListener(this);

        // Sets the full list again, so the grid sections follow the banner and icons;
        // notifyDataSetChanged then redraws the whole list.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    private void initListeners() {
        marqueeView = (HostHomeMainMarqueeView) findViewById(R.id.host_home_layout_bullet);
        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_home_refresh);
        refreshLayout.setColorSchemeResources(R.color.host_app_default_end_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads everything without the reset flag, and finishRefresh
                // stops the spinner when the presenter is done.
                refreshHome(false);
            }
        });

        // 加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with currentPage 0, an idle stop with last visible position 5 calls
                // loadRecommendGoods(true, 0). After a response for page 2, the next load needs a
                // last position above 2 and passes false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    if (homePresenter != null && lastItem > currentPage) {
                        homePresenter.loadRecommendGoods(currentPage <= 0, currentPage);
                        // Marks the grid as loading before the response arrives;
                        // showRecommendGoods sets both flags back to false.
                        recommendGridAdapter.setDisplayFlags(true, false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Settings.Global exists only from API 17, so below that navObserver stays null and
        // onDestroy skips unregistering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            navObserver = new NavBarObserver(new Handler());
            getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_hide_bar_enabled"), true, navObserver);
        }

    }

    /**
     * Resets currentPage to 0 before requesting page 0, so the response goes down the clearing
     * branch of showRecommendGoods.
     */
    private void refreshHome(boolean reset) {
        if (homePresenter != null) {
            homePresenter.loadUnreadCount();
            homePresenter.loadHomeModules(reset);
            homePresenter.loadBizOutput(false);
            currentPage = 0;
            homePresenter.loadRecommendGoods(true, currentPage);
            UrlRouter.open(mActivity, "exampleapp://hybrid/action/user/getInfo");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Until this runs, the adapters and presenters are null, which is why the HomeView
        // callbacks and event handlers null-check them.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Order matters: grid adapters reuse the DelegateAdapter made by initTopAdapters,
                // and presenters come last so their callbacks find the adapters in place.
                initTopAdapters();
                initGridAdapters();
                initListeners();
                initPresenters();
            }
        }, 100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Logs the time since MainApplication.currentTime only on the first focus change;
        // focusHandled blocks later logs.
        if (!focusHandled) {
            Logger.log("startTime", "home end:" + (System.currentTimeMillis() - MainApplication.currentTime));
        }
        focusHandled = true;
    }

    private void initPresenters() {
        homePresenter = new HomePresenter(this, this);
        locationPresenter = new LocationPresenter(this, this);
        locationPresenter.init();
        // The first module load passes the reset flag true, and updateRecommend(true) also passes
        // true to loadBizOutput.
        homePresenter.loadHomeModules(true);
        updateRecommend(true);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // After the first resume, each return reloads with updateRecommend(false) and refreshes
        // location. locationPresenter is null if the posted setup has not yet run.
        if (!firstResume) {
            updateRecommend(firstResume);
            if (locationPresenter != null) {
                locationPresenter.refresh();
            }
        } else {
            firstResume = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private class NavBarObserver extends ContentObserver {
        NavBarObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Called on each change of the observed setting; it calls
            // NavBarUtils.isNavBarHidden().
            NavBarUtils.isNavBarHidden();
        }
    }

    /**
     * Null below API 17 or before initListeners has run.
     */
    private NavBarObserver navObserver;

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registering here and unregistering in onStop means events are handled only while the
        // activity is started; a sticky ChangeColorEvent is redelivered on each registration.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Being sticky, the last posted ChangeColorEvent reaches this method as soon as the activity
     * registers, even if it was posted earlier.
     */
    @Subscribe(sticky = true)
    public void handleChangeColor(ChangeColorEvent event) {
        if (mStatusBar != null) {
            mStatusBar.statusBarStyle(false, 1.0f).apply();
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_home_message:
                if (!LoginFacade.isLoggedIn()) {
                    LoginFacade.login(this);
                    // Exits the click instrumentation before the early return, so each
                    // onClickEventEnter still has a matching exit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                UrlRouter.open(mActivity, H5Url.message.getUrl());
                break;
            default:
                super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 获取首页列表数据
    private void updateRecommend(boolean reset) {
        if (homePresenter != null) {
            homePresenter.loadUnreadCount();
            homePresenter.loadBizOutput(reset);
            homePresenter.loadFreeMember();
        }
    }

    @Override
    public void finishRefresh() {
        dismissProgressDialog();
        // refreshLayout is assigned in initListeners, so this assumes the presenter calls it only
        // after setup has run.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNewMessage(boolean loading) {
    }

    @Override
    public void showBulletin(LibTransformDetail detail) {
        // The same detail object goes to both the marquee and the member selection adapters.
        if (marqueeAdapter != null) {
            marqueeAdapter.setDetail(detail);
        }

        if (memberSelectionAdapter != null) {
            memberSelectionAdapter.setDetail(detail);
        }
    }

    /**
     * 浮球
     */
    @Override
    public void showBall(LibTransformDetail detail) {
        if (floatBallAdapter != null)
            floatBallAdapter.setBall(detail);
    }

    @Override
    public void showNewBanner(HostHomeItemInfo info) {
    }

    @Override
    public void showBizOutput(BizOutput output) {
    }

    @Override
    public FragmentActivity getActivity() {
        return mActivity;
    }

    @Override
    public void onItemChanged(RecyclerView rv, int position) {
        // Passes 255 to refreshBallImage when the reported position equals SCROLL_STATE_IDLE (0);
        // onItemMoved passes 127 on every move.
        if (position == RecyclerView.SCROLL_STATE_IDLE && floatBallAdapter != null) {
            floatBallAdapter.refreshBallImage(255);
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onItemMoved(RecyclerView rv, int dx, int dy) {
        // canScrollVertically with direction 1 is false once the list cannot scroll further down,
        // so this is true only at the bottom.
        boolean atBottom = !ViewCompat.canScrollVertically(recyclerView, 1);
        if (atBottom) {
            showMarquee();
        } else {
            hideMarquee();
        }
        if (floatBallAdapter != null)
            floatBallAdapter.refreshBallImage(127);
    }

    @Override
    public void showBullScreen(HomeBullScreenOutput response) {
        // A missing view, response or barrage list, or an empty one, marks the barrage for reload,
        // so the next showMarquee requests it again.
        if (marqueeView == null || response == null || response.barrageList == null || response.barrageList.size() <= 0) {
            barrageNeedsLoad = true;
            return;
        }

        marqueeView.setData(response.barrageList);
    }

    @Override
    public void showIcons(List<LibTransformDetail> data) {
        if (topIconAdapter != null) {
            topIconAdapter.setItems(data);
        }
    }

    @Override
    public void showWallet(List<LibTransformDetail> data) {
        if (topIconAdapter == null) {
            return;
        }
    }

    @Override
    public void showEntrances(List<LibTransformDetail> data) {

    }

    @Override
    public void setCreditIdentification(boolean isEnable) {
    }

    @Override
    public void setPreventAudit(boolean isEnable) {

    }


    /**
     * On reaching the bottom, it requests the bull screen at most once until an empty response
     * clears the flag. It then calls onHide(true) once, on the change from false.
     */
    public void showMarquee() {
        if (barrageNeedsLoad && homePresenter != null) {
            homePresenter.loadBullScreen();
            barrageNeedsLoad = false;
        }

        if (!marqueeHidden && marqueeView != null) {
            marqueeHidden = true;
            marqueeView.onHide(marqueeHidden);
        }
    }

    /**
     * Calls onHide(false) only if the last call passed true, so repeated moves away from the
     * bottom cost nothing.
     */
    public void hideMarquee() {
        if (marqueeHidden && marqueeView != null) {
            marqueeHidden = false;
            marqueeView.onHide(marqueeHidden);
        }
    }

    @Subscribe
    public void handleHomeRefresh(HomeRefreshEvent2 event) {
        // Scrolls to the top first, then runs the same reload as a pull-to-refresh.
        recyclerView.scrollToPosition(0);
        refreshHome(false);
    }

    @Subscribe
    public void handleRecommendRefresh(RecommendRefreshEvent event) {
        if (homePresenter == null) {
            return;
        }
        // Uses the same arguments as the load-more scroll check, so it asks for the first page
        // only while currentPage is 0.
        homePresenter.loadRecommendGoods(currentPage <= 0, currentPage);
    }

    @Subscribe
    public void handleLocation(LocationEvent event) {
        if (locationPresenter == null || homePresenter == null) {
            return;
        }
        // Relocates, then reloads recommendations with the first argument forced to true but the
        // current page number unchanged.
        locationPresenter.relocate();
        homePresenter.loadRecommendGoods(true, currentPage);
    }

    @Subscribe
    public void handleBackTop(BackTopEvent event) {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onCityChanged(String city, String adCode) {

    }

    @Override
    public void showChangeCityDialog(final String city, final String cityCode) {
        new CommonDialog2(mActivity, getString(R.string.host_change_city, city),
                getString(R.string.host_ok), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        // Only confirming switches the city; cancelling leaves the current city as
                        // it is.
                        locationPresenter.changeCity(city, cityCode);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, true, getString(R.string.host_cancel)).show();
    }

    @Override
    public void showLocationPermissionDialog() {
        new CommonDialog2(mActivity, getString(R.string.host_permission_choose_city),
                getString(R.string.host_ok),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // Opens this app's system details screen, built from the package name; any
                        // failure to start it is swallowed.
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        try {
                            startActivity(localIntent);
                        } catch (Exception e) {
                        }
                        // Set whether or not the settings screen opened, so the presenter
                        // re-checks the permission later.
                        locationPresenter.setPendingPermissionCheck(true);
                    }

                    @Override
                    public void onCancel() {
                        // Stores a cancel marker in UpgradePrefs under this key.
                        UpgradePrefs.put("HOST_REQUEST_LOCATION_PERMISSON", "cancel");
                    }
                }, true, getString(R.string.host_cancel)).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initListeners; the null check covers API levels below 17
        // and a setup that never ran.
        if (navObserver != null) {
            getContentResolver().unregisterContentObserver(navObserver);
        }

        if (marqueeView != null) {
            marqueeView.stop();
        }
    }

    @Override
    public void onCloseClick(View v, HomeRecomendInfo info) {
        // The popup is built on MainActivity.mainWindow but shown at the clicked view; removing an
        // item only calls removeItem on the grid adapter.
        HostInterestPopupWindow window = new HostInterestPopupWindow(MainActivity.mainWindow);
        window.updateNoIterestView(info);
        window.showAtView(v);
        window.setOnRemoveListner(new HostInterestPopupWindow.RemoveListener() {
            @Override
            public void onRemove(HomeRecomendInfo info) {
                recommendGridAdapter.removeItem(info);
            }
        });
    }

    @Override
    public void showFreeMember(String message) {

    }

    @Override
    public void showRecommendGoods(List<HomeRecomendInfo> data, int page) {
        if (recommendGridAdapter != null) {
            // Example: on the first response currentPage is 0, so the list is created or cleared.
            // Then ten items are appended, and currentPage becomes the page passed in, say 1.
            if (currentPage == 0) {
                if (recommendList != null) {
                    recommendList.clear();
                } else {
                    recommendList = new ArrayList<>();
                }
            }
            // An empty or null page leaves currentPage and the list unchanged, so the next idle
            // scroll requests the same page again.
            if (data != null && !data.isEmpty()) {
                recommendList.addAll(data);
                currentPage = page;
                recommendGridAdapter.setRecommendList(recommendList);
            }
            // Runs whether or not data arrived, clearing the loading flags set by the scroll
            // listener.
            recommendGridAdapter.setDisplayFlags(false, false);
        }
    }

    @Override
    public void showFilmItem(HostHomeItemInfo info) {
    }

    @Override
    public void showNovelItem(HostHomeItemInfo info) {
    }

    @Override
    public void showItemMessage(HomeItemMessage info) {
    }

    @Override
    public void showHomeItems(List<HostHomeItemInfo> data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts instrumentation tracing before super.onCreate, and activityCreateEndIns closes
        // the create phase after it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then lets the base activity decide whether
        // the key is consumed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Wraps super.onRestart in begin and end instrumentation calls, as onResume does.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
