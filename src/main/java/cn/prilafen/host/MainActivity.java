/*
 * Hosts the main screen: a one-row grid of bottom tabs. A tap resolves the tab's URI into an
 * Intent for a weex page, a Pontos page, a web view or a routed activity, and TabRouter swaps it
 * into the content area. Tab definitions come from HomePrefs when the view is built. TabAdapter
 * handles clicks and rendering, and both it and the activity read the shared selection state in
 * selectedTab, pendingTab and cartNum. Startup requests permissions and then runs a location
 * lookup capped by a 30-second timeout message on MainHandler. It also registers on EventBus for
 * network, refresh, cart-count and upgrade events.
 */
package cn.prilafen.host;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.delegate.DelegateManager;
import cn.prilafen.android.lib.base.event.CommonBaseEvent;
import cn.prilafen.android.lib.base.event.LibTabRefresh;
import cn.prilafen.android.lib.base.location.LocationClient;
import cn.prilafen.android.lib.base.location.LocationListener;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.manager.MainPageManager;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;
import cn.prilafen.android.lib.base.service.PayProvider;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.utils.AppVersionManager;
import cn.prilafen.android.pontos.constants.PontosKeys;
import cn.prilafen.host.activity.TabWebviewActivity;
import cn.prilafen.host.activity.TabWeexActivity;
import cn.prilafen.host.activity.TestInputActivity;
import cn.prilafen.host.biz.WeakHandler;
import cn.prilafen.host.config.PageRouter;
import cn.prilafen.host.event.AdEvent;
import cn.prilafen.host.event.HomeBadgeEvent;
import cn.prilafen.host.event.HomeRefreshEvent;
import cn.prilafen.host.event.HostEvent;
import cn.prilafen.host.event.JumpEvent;
import cn.prilafen.host.event.LocationEvent;
import cn.prilafen.host.navigation.TabRouter;
import cn.prilafen.host.pontos.BFPontosHomePageActivity;
import cn.prilafen.host.home2.LoginHelper;
import cn.prilafen.host.utils.ActivityRegistry;
import cn.prilafen.host.utils.BFPushManager;
import cn.prilafen.host.utils.DateUtils2;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.NetworkWatcher;
import cn.prilafen.host.view.LoginView;

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.bugly.beta.Beta;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LocationListener to receive the lookup result in onLocationFinished, and LoginView so
 * LoginHelper can call refreshHome and getFragmentActivity.
 */
@NBSInstrumented
public class MainActivity extends BaseActivity implements LocationListener, LoginView {
    private ViewGroup contentContainer;
    private TextView networkTip;
    private RecyclerView bottomNavigation;
    /**
     * Static, so the window of the most recently built MainActivity can be read without an
     * instance; each initContentView call overwrites it.
     */
    public static Window mainWindow;
    private TabRouter router;
    private int selectedIndex;
    /**
     * Static flag set by getIntentData when the launch intent names a non-home tab, and again by
     * dispatchPendingJump; nothing in this class resets it to false.
     */
    public static boolean hasTabIntent = false;
    private TabAdapter tabAdapter;
    /**
     * The same list handed to TabAdapter, so tip flags cleared through the adapter are visible
     * here for reporting.
     */
    private List<LibTransformDetail> tabDetails;
    /**
     * Wall-clock time of the previous back press; 0 means no press yet, which makes the first
     * press always show the toast.
     */
    private long lastBackPressTime;
    /**
     * Latest cart count from a "notice_cart_num" event; updateCartBadge reads it on every bind of
     * the cart tab.
     */
    private int cartNum;
    /**
     * Requested together at startup; location starts once the request completes, whether or not it
     * was granted.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set true by whichever comes first, a location result or the timeout message, so the timeout
     * path runs proceedToHome only when no result arrived.
     */
    private boolean locationResolved = false;
    private Handler handler = new MainHandler(this);
    /**
     * Static deep link queued from outside the activity; dispatchPendingJump opens it 1600 ms
     * after a resume, and onPause discards it.
     */
    public static JumpEvent pendingJump;
    private LoginHelper presenter;
    /**
     * Index of the tab whose content is showing, used for highlighting and to detect a repeat tap;
     * it starts at -1, so the first tap on any tab is never treated as a repeat.
     */
    private int selectedTab = -1;
    /**
     * Tab being navigated to; it becomes selectedTab only after navigateToTab actually switches
     * content, or when login returns with request code 2.
     */
    private int pendingTab = -1;
    /**
     * Lets onResume open the initial tab exactly once, after the adapter exists.
     */
    private boolean firstResume = true;
    private RelativeLayout container;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab id is matched first; if no tab carries it, it is mapped to a tab URI and matched
        // by value, and indexOfValue returns 0 on a miss, so an unknown id opens the first tab.
        if (intent != null && intent.hasExtra("main_tab_id")) {
            String tabId = intent.getStringExtra("main_tab_id");
            String mainParameter = intent.getStringExtra("host_main_parameter");
            int index = tabAdapter.indexOfTabId(tabId);
            if (index < 0) {
                String tabUrl = PageRouter.TabIdMapping.resolveTabUri(tabId);
                index = tabAdapter.indexOfValue(tabUrl);
            }
            tabAdapter.onTabClicked(index, mainParameter);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Only a non-empty id that differs from the HOME id counts as a tab request; a missing or
        // home id leaves hasTabIntent unchanged.
        if (getIntent() != null && getIntent().hasExtra("main_tab_id")) {
            String tabId = getIntent().getStringExtra("main_tab_id");
            if (!TextUtils.isEmpty(tabId) &&
                    !PageRouter.TabIdMapping.HOME.id.equals(tabId)) {
                hasTabIntent = true;
            }
        }
    }

    @Override
    protected void initInitialData() {
        // requestWindowFeature only takes effect before content is attached, so it runs ahead of
        // the base class setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        }
        super.initInitialData();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView();
        mainWindow = getWindow();
        // The saved state is passed to TabRouter so it can rebuild its tab content after
        // recreation.
        router = new TabRouter(this, savedInstanceState);
        contentContainer = (ViewGroup) findViewById(R.id.content);
        bottomNavigation = (RecyclerView) findViewById(R.id.bottom_navigation);
        networkTip = (TextView) findViewById(R.id.tv_network_tip);
        networkTip.setOnClickListener(this);
        container = (RelativeLayout) findViewById(R.id.container);
        ActivityRegistry.getInstance().register(this);
        // Builds the adapter and selectedIndex from stored tab definitions; if none are stored,
        // tabAdapter stays null.
        initTabs(HomePrefs.getBottomTabs());
        // Location starting hangs off this request's callbacks, so this call is what triggers the
        // startup location lookup.
        requestPermissions();
        HomePrefs.setMessageRead(true);
    }

    @Override
    protected void initData() {
        super.initData();
        Beta.init(getApplicationContext(), false);
        // Registration makes the @Subscribe methods below live; the sticky AdEvent handler may
        // fire right here if an upgrade event was posted earlier.
        EventBus.getDefault().register(this);
        presenter = new LoginHelper(this, this);
        if (presenter != null) {
            presenter.start();
        }
        DelegateManager.getInstance().getMainPageDelegate().onMainPageStart(this);
        NetworkWatcher.getInstance().watchNetwork(mActivity);
    }

    @Override
    protected boolean needScreenShot() {
        return false;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The first resume opens the preselected tab; doing it here rather than at creation means
        // tabAdapter and the router are both ready.
        if (firstResume) {
            firstResume = false;
            CommonBaseActivity.sPageReferer = getTracePageId();
            tabAdapter.onTabClicked(selectedIndex, "");
        }
        BFPushManager.getInstance().registerPushComponents();
        // Runs on every resume, so a jump queued while the activity was in the background fires
        // once it comes back.
        dispatchPendingJump();
        reportTabExposure();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The delayed runnable checks pendingJump again because onPause may clear it during the 1600
     * ms wait, which cancels the jump.
     */
    private void dispatchPendingJump() {
        if (pendingJump != null) {
            hasTabIntent = true;
            mRootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingJump != null) {
                        UrlRouter.navigate(mActivity, pendingJump.url);
                        pendingJump = null;
                    }
                }
            }, 1600);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here keeps a queued jump from firing after the user has left the screen.
        pendingJump = null;
    }

    @Override
    protected boolean isTraceReferer() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        MainPageManager.getInstance().release();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_network_tip:
                // The network tip shown while offline opens the system wireless settings.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            default:
                super.onClick(view);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.host_activity_navigation_main;
    }

    public void initTabs(List<LibTransformDetail> details) {
        if (details == null || details.isEmpty()) {
            return;
        }
        // The last entry flagged selected wins; with none flagged, tab 0 is used. For example,
        // flags on entries 1 and 3 give 3.
        int selected = 0;
        for (int i = 0; i < details.size(); i++) {
            LibTransformDetail item = details.get(i);
            if (item != null && item.selected) {
                selected = i;
            }
        }
        this.tabDetails = details;
        tabAdapter = new TabAdapter(details);
        selectedIndex = selected;
        bottomNavigation.setAdapter(tabAdapter);
        // Span count equals the tab count, so every tab sits in one row of equal width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, details.size());
        bottomNavigation.setLayoutManager(layoutManager);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void refreshHome() {
        // Called back through LoginView; it only clears tip dots and does not reload any tab.
        tabAdapter.clearTips();
    }

    /**
     * Builds the Intent for a tab URI and switches content. The method either starts login and
     * returns, returns early if reading the web view parameters throws, or switches content and
     * updates selectedTab. endId reaches the page as HOST_TAB_ID.
     */
    private void navigateToTab(String uri, String mainParam, String endId) {
        Intent intent = new Intent();
        Uri parse = Uri.parse(uri);
        // When login is needed, content and selection stay unchanged; onActivityResult treats
        // request code 2 with RESULT_OK as the return and replays the pending tab.
        if (needsLogin(parse)) {
            LoginFacade.login(mActivity, null, 2);
        } else {
            // Only http(s) URIs take the query-parameter branches; any other scheme is resolved to
            // an activity class name by PageRouter.
            if (uri.startsWith("http")) {
                String deepLink = "";
                String minVersion = "";
                String cmsId = "";
                try {
                    deepLink = parse.getQueryParameter("_wx_tpl");
                    minVersion = parse.getQueryParameter("_cms_minVer");
                    cmsId = parse.getQueryParameter("_cms_id");
                } catch (Exception ignored) {
                }
                // A non-empty _wx_tpl wins over every other parameter and opens the weex host.
                if (!TextUtils.isEmpty(deepLink)) {
                    intent.setClass(mActivity, TabWeexActivity.class);
                    intent.putExtra("WEEX_PAGE_URL", deepLink);
                } else if (!TextUtils.isEmpty(minVersion)
                        && !TextUtils.isEmpty(BaseConfig.getVersionName())
                        && BaseConfig.getVersionName().compareTo(minVersion) >= 0
                        && !TextUtils.isEmpty(cmsId)) {
                    // Reached only if _cms_minVer, the app version and _cms_id are all non-empty
                    // and the version is not below the minimum, using String.compareTo. For
                    // example, "3.2.0" against "3.1.5" gives a positive result. Any "nocache" in
                    // the URI disables the page cache.
                    intent.setClass(mActivity, BFPontosHomePageActivity.class);
                    intent.putExtra(PontosKeys.KEY_PAGE_ID, cmsId);
                    intent.putExtra(PontosKeys.KEY_PAGE_USE_CACHE, !uri.contains("nocache"));
                } else {
                    String hideActionBar;
                    String statusBarStyle;
                    try {
                        hideActionBar = parse.getQueryParameter("hideNavigation");
                        statusBarStyle = parse.getQueryParameter("statusBarStyle");
                    } catch (Exception e) {
                        Logger.error("WebRoute", e.getMessage());
                        // Returning here skips switchTab and the selectedTab update, so the
                        // previous tab stays highlighted.
                        return;
                    }
                    intent.setClass(mActivity, TabWebviewActivity.class);
                    intent.putExtra("h5_url", parse.toString());
                    // Only the exact string "1" hides the navigation bar; any other value or
                    // absence keeps it.
                    intent.putExtra("hideNavigation", "1".equals(hideActionBar));
                    // statusBarStyle goes through Formatter2.parseInt with 3 as the second
                    // argument.
                    intent.putExtra("statusBarStyle", Formatter2.parseInt(statusBarStyle, 3));
                }
            } else {
                intent.setClassName(getBaseContext(), PageRouter.PageRoute.resolveActivity(uri));
            }
            intent.putExtra("HOST_TAB_ID", endId);
            intent.putExtra("host_main_parameter", mainParam);
            // selectedTab changes only after the switch is requested, and the rebind then moves
            // the highlight to the new tab.
            router.switchTab(contentContainer, uri, intent);
            selectedTab = pendingTab;
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true only for a logged-out user on a non-null URI whose isNeedLogin parameter is
     * exactly "1"; a parse failure counts as not needing login.
     */
    private boolean needsLogin(Uri parse) {
        if (LoginFacade.isLogin()) {
            return false;
        } else if (parse == null) {
            return false;
        } else {
            boolean needLogin = false;
            String needLoginParam = "";
            try {
                needLoginParam = parse.getQueryParameter("isNeedLogin");
            } catch (Exception ignored) {
            }
            needLogin = "1".equals(needLoginParam);
            return needLogin;
        }
    }

    private void requestPermissions() {
        // Both callback overloads start location without checking the grant, so location runs even
        // when permissions are denied.
        PermissionUtils.requestPermissions(this, permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionRequest(boolean granted, String permission) {
                super.onPermissionRequest(granted, permission);
                startLocation();
            }

            @Override
            public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantRes) {
                super.onPermissionRequest(granted, permissions, grantRes);
                startLocation();
            }
        });
    }

    private void startLocation() {
        // The flag is reset and the timeout message 1 scheduled 30 000 ms ahead before start is
        // called, so even an immediate callback finds a consistent state.
        LocationClient.getInstance().prepare(this, true);
        locationResolved = false;
        handler.sendEmptyMessageDelayed(1, 30 * 1000);
        LocationClient.getInstance().start(LocationMode.MULTY, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.DeniedCallback() {
            public void onDenied(Context context, String permission) {
            }
        });
    }

    private void proceedToHome() {
        // Used on failure and on timeout: LocationEvent is posted 1000 ms later, and the pending
        // timeout is removed so it cannot fire again.
        EventIdBuilder.postDelayed(mRootLayout, new LocationEvent(), 1000);
        handler.removeMessages(1);
        locationResolved = true;
    }

    @Override
    public void onLocationFinished(boolean success, LocationResult location) {
        if (!success || location == null) {
            proceedToHome();
            return;
        }
        // The success path leaves timeout message 1 queued; when it fires, MainHandler sees
        // locationResolved is true and does nothing.
        EventIdBuilder.postDelayed(mRootLayout, new LocationEvent(), 1000);
        locationResolved = true;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HostEvent event) {
        if (event instanceof HomeBadgeEvent) {
            HomeBadgeEvent homeBadgeEvent = (HomeBadgeEvent) event;
            // The network tip shows only while the event reports no connection.
            networkTip.setVisibility(homeBadgeEvent.connected ? View.GONE : View.VISIBLE);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeRefreshEvent event) {
        // Only rebinds the tab views from the current data; the tab list itself is not reloaded.
        tabAdapter.refreshTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK opens the BLACK_CARD route directly, passing an empty tab
        // id and the returned parameter, or "" when no data came back.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String mainParameter = data != null ? data.getStringExtra("host_main_parameter") : "";
            navigateToTab(PageRouter.PageRoute.BLACK_CARD.id, mainParameter, "");
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Login succeeded, so the tab that asked for it becomes selected, and rebindSelected
            // runs navigateToTab again for it.
            selectedTab = pendingTab;
            tabAdapter.rebindSelected();
        }
    }

    private void reportTabClick(int i) {
        // An out-of-range index or null entry is ignored so a stray tag never reaches the stats
        // call.
        if (i < 0 || i >= tabDetails.size() || tabDetails.get(i) == null) {
            return;
        }
        // The tab position is the third argument to buildScm, so each tab gets its own id from the
        // same base.
        StatHelper.trackEventValued(
                StatHelper.buildScm("2010802001000", 10001, i),
                tabDetails.get(i).name,
                tabDetails.get(i).scm
        );
    }

    private void reportTabExposure() {
        // One exposure event per tab on every resume, indexed the same way as reportTabClick.
        for (int i = 0; i < tabDetails.size(); i++) {
            StatHelper.trackEventExtra(
                    StatHelper.buildScm("2010802001000", 10001, i),
                    tabDetails.get(i).name,
                    tabDetails.get(i).scm
            );
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleUpgrade(AdEvent adEvent) {
        // Sticky delivery lets an upgrade result posted before registration still reach this
        // handler; removing it afterwards stops it from being delivered again.
        if (adEvent != null) {
            Logger.debug("upgrade", "upgrade");
            AppVersionManager.getInstance().handleUpgradeResult(mActivity, adEvent.upgradeInfo, false, false);
            EventBus.getDefault().removeStickyEvent(adEvent);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCartNum(CommonBaseEvent event) {
        if ("notice_cart_num".equals(event.key)) {
            // The event value is cast to int; the adapter rebind then redraws the cart badge from
            // cartNum.
            cartNum = (int) event.value;
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms send the user to the launcher instead of finishing. For
        // example, presses at 10 000 and 11 500 ms are 1500 apart and go home, while 13 000 ms
        // after that would only show the toast again.
        if (lastBackPressTime > 0 && System.currentTimeMillis() - lastBackPressTime <= 2000) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            ToastUtils.show(mActivity, "再按一次退出小黑鱼");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket each lifecycle callback, begin before super and end after it,
        // so the timing covers the base class work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    //=============================================================================================
    //========================  TabAdapter  =======================================================
    //=============================================================================================
    @NBSInstrumented
    private class TabAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * Holds the last three tap times, oldest first; 0 means no tap recorded in that slot.
         */
        private long[] clickTimes = new long[3];
        List<LibTransformDetail> tabDetails;

        TabAdapter(List<LibTransformDetail> tabDetails) {
            this.tabDetails = tabDetails;
        }

        public void refreshTabs() {
            notifyDataSetChanged();
        }

        public TabViewHolder createTabHolder(ViewGroup parent, int viewType) {
            TabViewHolder holder = new TabViewHolder(LayoutInflater.from(MainActivity.this)
                    .inflate(R.layout.host_home_bottom_item, parent, false));
            // One shared listener serves every tab; the position comes from the view tag set in
            // bindTab.
            holder.itemView.setOnClickListener(this);
            return holder;
        }

        private void updateCartBadge(TabViewHolder holder) {
            // Zero or negative hides the badge, 1 to 99 shows the number, and anything larger
            // shows "...". For example, 150 shows "...".
            if (cartNum <= 0) {
                holder.cartBadge.setVisibility(View.GONE);
            } else if (cartNum > 99) {
                holder.cartBadge.setText("...");
                holder.cartBadge.setVisibility(View.VISIBLE);
            } else {
                holder.cartBadge.setText(String.valueOf(cartNum));
                holder.cartBadge.setVisibility(View.VISIBLE);
            }
        }

        public void bindTab(final TabViewHolder holder, int i) {
            final LibTransformDetail item = this.tabDetails.get(i);
            if (item != null) {
                holder.menuText.setText(item.name);
                holder.tipDot.setVisibility(item.hasTip ? View.VISIBLE : View.GONE);
                // The position stored as a tag lets onClick recover which tab was tapped.
                holder.itemView.setTag(i);
                // Only the cart tab, matched by URI prefix, shows the count badge; on every other
                // tab it is hidden because recycled holders may still show it.
                if (item.value.startsWith("prilafen://hybrid/page/stages/shopCart")) {
                    updateCartBadge(holder);
                } else {
                    holder.cartBadge.setVisibility(View.GONE);
                }
                // The selected tab loads selectImg into a custom target so GIFs can be controlled;
                // the other tabs load unselectImg straight into the image view.
                if (selectedTab == i) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(item.pressedRes);
                    Glide.with(mActivity)
                            .load(item.selectImg)
                            .apply(options)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                    if (resource instanceof GifDrawable) {
                                        GifDrawable gif = (GifDrawable) resource;
                                        // The GIF plays once and then stops, instead of looping
                                        // while the tab is selected.
                                        gif.setLoopCount(1);
                                        holder.menuImage.setImageDrawable(resource);
                                        gif.start();
                                    } else {
                                        holder.menuImage.setImageDrawable(resource);
                                    }
                                }
                            });
                    // The member-rights tab uses its own selected text colour and ignores
                    // item.color.
                    if ("prilafen://hybrid/page/user/memberRightsTab".equals(item.value)) {
                        holder.menuText.setTextColor(getResources().getColor(R.color.host_member_tab));
                    } else {
                        // A non-zero item.color is applied; zero falls back to host_black_2.
                        holder.menuText.setTextColor(item.color == 0
                                ? getResources().getColor(R.color.host_black_2)
                                : item.color);
                    }
                } else {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(item.normalRes);
                    Glide.with(mActivity)
                            .load(item.unselectImg)
                            .apply(options)
                            .into(holder.menuImage);
                    // Unselected tabs always use host_black_2, whatever item.color holds.
                    holder.menuText.setTextColor(getResources().getColor(R.color.host_black_2));
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTab((TabViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabHolder(parent, viewType);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items, so an adapter built without data renders nothing.
            return tabDetails == null ? 0 : tabDetails.size();
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Taps on views without an Integer tag skip navigation but still count toward the
            // three-tap check.
            if (view.getTag() instanceof Integer) {
                int index = (int) view.getTag();
                onTabClicked(index, "");
                reportTabClick(index);
            }

            // Only when the login flag is set, each tap shifts the array left and stores the
            // current time last. With taps at 5000, 5400 and 5800 ms the oldest is within 1000 ms
            // of now, so the test input screen opens.
            if (BaseConfig.getLoginFlag()) {
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);//实现左移，然后最后一个位置更新
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - 1 * 1000)) {//连续点击三次,1000为点击间隔
                    PayProvider.getInstance().startActivity(mActivity, TestInputActivity.class, null);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private void notifyTabRefresh(int selectedTab, int i, String tabId) {
            if (selectedTab != i) {
                return;
            }
            // Uses the outer tabAdapter field, which is this same instance, then posts
            // LibTabRefresh carrying the tab id, or the position as a string when the id is empty.
            tabAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new LibTabRefresh(TextUtils.isEmpty(tabId) ? String.valueOf(i) : tabId));
        }

        public void onTabClicked(int i, String mainParameter) {
            // Empty data or an index past the end is ignored; the check does not cover negative
            // indexes.
            if (tabDetails == null || tabDetails.size() == 0 || i >= tabDetails.size()) {
                return;
            }
            LibTransformDetail transformDetail = tabDetails.get(i);
            // A tab with an activity id other than "0", or with a tip showing, loses its tip and
            // records "click" under the user id joined with the activity id.
            if ((!TextUtils.isEmpty(transformDetail.activityId) || transformDetail.hasTip)
                    && !"0".equals(transformDetail.activityId)) {
                transformDetail.hasTip = false;
                UpgradePrefs.putString(LoginFacade.getUserId() + transformDetail.activityId, "click");
            }
            String uri = transformDetail.value;
            // The home URI stamps the current time and always navigates again, even on a repeat
            // tap; other tabs tapped while selected only refresh.
            if ("prilafen://hybrid/page/dnh/home".equals(uri)) {
                PreferenceUtils.putString("red_spot_show_time", DateUtils2.formatNow("yyyy-MM-dd HH:mm"), MainActivity.this);
            } else {
                // 重复选择列表页，不需要跳ROUTER
                if (selectedTab == i) {
                    notifyTabRefresh(selectedTab, i, transformDetail.tabId);
                    return;
                }
            }
            // pendingTab is set before navigating so a login detour can restore it after login
            // returns.
            pendingTab = i;
            navigateToTab(uri, mainParameter, TextUtils.isEmpty(transformDetail.tabId) ? String.valueOf(i) : transformDetail.tabId);
        }

        public void clearTips() {
            // Tips are cleared on the shared list in place, so the activity's tabDetails sees the
            // change too.
            for (LibTransformDetail item : tabDetails) {
                if (item != null) {
                    item.hasTip = false;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the first tab whose value equals the given URI, or 0 when none does, so a miss
         * selects the first tab rather than signalling failure.
         */
        public int indexOfValue(String tabVal) {
            int size = tabDetails.size();
            for (int i = 0; i < size; i++) {
                if (tabDetails.get(i) != null && tabDetails.get(i).value.equals(tabVal)) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Returns -1 on a miss, and tabs with empty ids never match, so callers can fall back to
         * URI matching.
         */
        public int indexOfTabId(String tabId) {
            int size = tabDetails.size();
            for (int i = 0; i < size; i++) {
                if (tabDetails.get(i) != null
                        && !TextUtils.isEmpty(tabDetails.get(i).tabId)
                        && tabDetails.get(i).tabId.equals(tabId)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Re-runs navigateToTab for the current selectedTab, with the tab id or position as the
         * id; an out-of-range or null entry does nothing.
         */
        public void rebindSelected() {
            if (selectedTab < 0
                    || selectedTab >= this.getItemCount()
                    || tabDetails.get(selectedTab) == null) {
                return;
            }
            final LibTransformDetail item = tabDetails.get(selectedTab);
            navigateToTab(tabDetails.get(selectedTab).value, "",
                    TextUtils.isEmpty(item.tabId) ? String.valueOf(selectedTab) : item.tabId);
        }
    }

    /**
     * Views of one bottom tab: icon, label, tip dot and cart count badge, all looked up once per
     * inflated item.
     */
    private class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView menuImage;
        TextView menuText;
        TextView tipDot;
        TextView cartBadge;

        public TabViewHolder(View itemView) {
            super(itemView);
            menuImage = (ImageView) itemView.findViewById(R.id.host_bottom_menu_image);
            menuText = (TextView) itemView.findViewById(R.id.host_bottom_menu_text);
            cartBadge = (TextView) itemView.findViewById(R.id.tv_cart_num);
            tipDot = (TextView) itemView.findViewById(R.id.tv_tab_tip);
        }
    }

    /**
     * Declared static so it holds no implicit reference to the activity; messages reach the
     * activity only through onTargetMessage's owner argument.
     */
    private static class MainHandler extends WeakHandler<MainActivity> {
        MainHandler(MainActivity owner) {
            super(owner);
        }

        @Override
        public void onTargetMessage(MainActivity owner, Message message) {
            // Message 1 is the 30-second location timeout; it hands off to proceedToHome only when
            // no location result arrived first.
            switch (message.what) {
                case 1:
                    // 定位超时
                    if (!owner.locationResolved) {
                        owner.locationResolved = true;
                        owner.proceedToHome();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
