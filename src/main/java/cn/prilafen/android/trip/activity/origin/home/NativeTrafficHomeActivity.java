/*
 * Runs a travel home screen with flight and train tabs, a car entry that routes elsewhere, a
 * banner carousel, config-driven bottom tabs and a more-products grid, a hot-destination section,
 * a flash-sale flight strip with a countdown, a notice dialog, and first-order coupon and
 * membership promotion dialogs. initData asks TrafficHomePresenter for banner config and notices.
 * The presenter answers through the TrafficHomeView callbacks here, such as showBanners,
 * setNoticeUI, setFlightDepartCity, setLowPriceFlight, setCurrentHotFlight, setFirstOrderCoupons
 * and memberStatusCallback. Two view controllers own the flight and train panels, and the radio
 * group switches between them and stores the choice in preferences. Each resume requests coupons,
 * and setFirstOrderCoupons then requests member status, so the coupon dialog is decided before the
 * membership dialog.
 */
package cn.prilafen.android.trip.activity.origin.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.ui.baseadapter.LoopViewPager;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.circlenavigator.CircleNavigator;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.activity.origin.home.adapter.HomeDepartCityAdapter;
import cn.prilafen.android.trip.activity.origin.home.adapter.TrafficHomeFlashSealAdapter;
import cn.prilafen.android.trip.activity.origin.home.adapter.TrafficHomeHotCityAdapter;
import cn.prilafen.android.trip.activity.origin.home.adapter.TrafficHomeMoreProductAdapter;
import cn.prilafen.android.trip.activity.origin.home.bean.HotCity;
import cn.prilafen.android.trip.activity.origin.home.config.NotMemberPopRules;
import cn.prilafen.android.trip.activity.origin.home.controller.HomeFlightViewController;
import cn.prilafen.android.trip.activity.origin.home.controller.HomeTrainViewController;
import cn.prilafen.android.trip.activity.origin.home.trace.HomeTrace;
import cn.prilafen.android.trip.adapter.baseadapter.MultiItemTypeAdapter;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.constant.BannerCode;
import cn.prilafen.android.trip.constant.GlobalConstant;
import cn.prilafen.android.trip.model.common.FirstOrderCoupons;
import cn.prilafen.android.trip.model.common.HomeNoticeBean;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.common.RemoteBanner;
import cn.prilafen.android.trip.model.common.city.FlightCityEntity;
import cn.prilafen.android.trip.model.flight.request.SearchFlight;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.dialog.FirstOrderCouponsDialog;
import cn.prilafen.android.trip.view.dialog.PromoteNewComerAdDialog;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;

import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen activity that acts as the presenter's view. Many callbacks post their work with
 * runOnUiThread, so they may be called off the main thread.
 */
@NBSInstrumented
public class NativeTrafficHomeActivity extends TripBaseNativeActivity<TrafficHomePresenter> implements TrafficHomeView {

    public NBSTraceUnit _nbs_trace;
    private TextView tvTitle;//顶部标题
    private LoopViewPager banner;// 顶部banner
    private MagicIndicator indicator;//banner指示器
    /**
     * The checked button here also decides which panel controller receives results in
     * onActivityResult.
     */
    private RadioGroup radioGroup;
    private TextView tvNoticeTitle, tvNoticePublisher, tvNoticePublishTime, tvNoticeContent, tvCountDownHour, tvCountDownMinute, tvCountDownSecond;
    private ScrollView noticeScrollView;
    private Dialog noticeDialog;
    private PromoteNewComerAdDialog buyMemberDialog;

    private View llMoreProductsLayout;//更多产品布局
    private RecyclerView rvMoreProducts;//更多产品列表

    private View llCurrentHotLayout;//热门目的地布局
    private View llFlashSealLayout;//特价机票布局
    private RecyclerView rvDepartCity;//热门目的地出发地列表
    private RecyclerView rvCurrentHot;//热门目的地列表
    private RecyclerView rvFlashSeal;//特价机票列表

    private TrafficHomeFlashSealAdapter flashSealAdapter;
    private TrafficHomeHotCityAdapter hotCityAdapter;
    /**
     * Built lazily by getFlightDepartCityList and shared by the adapter, isHotCity and the
     * selection code. Its isSelected flags are changed in place, so the adapter only needs
     * notifyDataSetChanged.
     */
    private ArrayList<FlightCityEntity> flightDepartCityList;

    private HomeTrainViewController trainViewController;
    private HomeFlightViewController flightViewController;
    private FrameLayout flTab;
    private LinearLayout llTabContainer;
    private FirstOrderCouponsDialog mFirstOrderCouponsDialog;
    /**
     * Written by setFirstOrderCoupons just before needFirstOrderCouponsPop reads it, so it
     * reflects the latest coupon response.
     */
    private boolean mHasSpecialCoupon;

    /**
     * Resolved by prepareDepartCityListData and never left null after that call, because it falls
     * back to a default entry.
     */
    private FlightCityEntity flightDepartCity;//热门目的地当前出发地

    /**
     * Created in initInitialData. Adapters, dialogs, routing and getActivity all take
     * weakReference.get() as their Context, so they rely on it having been set first.
     */
    private WeakReference<NativeTrafficHomeActivity> weakReference;
    private RecyclerView rvTab;
    /**
     * Holds the last flight or train button id so goToCar can re-check it. Until either tab has
     * been checked it keeps Java's default of 0.
     */
    private int radioBtnId; // 记录机票、火车中选中的tab，点击汽车后恢复
    private FlightCityEntity flightCurDepartCity;
    private View trainLayout;
    private View flightLayout;

    /**
     * 特价机票倒计时控制类
     */
    private CountDownTimer flashSealTimer = new CountDownTimer(Utils.getSecondsNextEarlyMorning(), 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into h/m/s. Example: 3,725,000 ms gives 3725 s, so second
            // = 5 and minute = 62, then hour = 1 and minute = 2.
            int second = (int) (millisUntilFinished / 1000 % 60);
            int minute = (int) (millisUntilFinished / 1000 / 60);

            int hour = minute / 60;
            minute %= 60;
            tvCountDownHour.setText(hour >= 10 ? String.valueOf(hour) : ("" + hour));
            tvCountDownMinute.setText(minute >= 10 ? String.valueOf(minute) : ("" + minute));
            tvCountDownSecond.setText(second >= 10 ? String.valueOf(second) : ("" + second));
        }

        @Override
        public void onFinish() {
            // When the countdown reaches zero the flash-sale section is hidden until the next
            // start().
            llFlashSealLayout.setVisibility(View.GONE);
        }

    };

    @Override
    protected void initInitialData() {
        super.initInitialData();
        weakReference = new WeakReference<>(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_traffice_home_layout;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        findViews();

        // The controllers wrap the included flight and train layouts. The radio listener set in
        // findViews calls into them, so they must exist before any tab is checked.
        trainViewController = new HomeTrainViewController(this, findViewById(R.id.traffic_home_include_train_layout));
        flightViewController = new HomeFlightViewController(this, findViewById(R.id.traffic_home_include_flight_layout));
    }

    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        // Binds the title bar for status-bar padding and asks for dark status-bar icons.
        statusBar.titleBar(R.id.traffic_home_title).statusBarDarkFont(true, 1f).init();
    }

    private void findViews() {

        tvTitle = findById(R.id.traffic_home_title_tv_title);
        banner = findById(R.id.traffic_home_banner);
        indicator = findById(R.id.traffic_home_indicator);
        radioGroup = findById(R.id.traffic_home_radioGroup);

        //更多产品布局
        llMoreProductsLayout = findById(R.id.traffic_home_include_more_products);
        rvMoreProducts = findById(R.id.include_recyclerView_more_products);
        //热门目的地布局
        llCurrentHotLayout = findById(R.id.traffic_home_include_current_hot_layout);
        //特价机票布局
        llFlashSealLayout = findViewById(R.id.traffic_home_include_flash_seal);

        //热门目的地出发地列表
        rvDepartCity = findById(R.id.include_recyclerView_departCity);
        //热门目的地列表
        rvCurrentHot = findById(R.id.include_recyclerView_current_hot);
        //特价机票列表
        rvFlashSeal = findViewById(R.id.include_recyclerView_flash_seal_flight);

        //底部tab
        flTab = findById(R.id.traffic_home_tab_container_root);
        llTabContainer = (LinearLayout) findViewById(R.id.traffic_home_tab_container);

        tvCountDownHour = findById(R.id.include_flash_seal_countdown_hour);
        tvCountDownMinute = findById(R.id.include_flash_seal_countdown_minute);
        tvCountDownSecond = findById(R.id.include_flash_seal_countdown_second);
        // 机票、火车、汽车切换
        RadioButton rbCar = (RadioButton) findById(R.id.traffic_home_rb_car);
        // Fires for user taps and for programmatic check() calls from changeTab and goToCar, so
        // every tab change goes through this one path.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Flight tab: swaps panels, shows hot destinations, hides more products and lets
                // handleLowPriceFlightVisibility decide whether flash sale shows.
                if (checkedId == R.id.traffic_home_rb_flight) {
                    StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_TAG.code, HomeTrace.HOME_FLIGHT_TAG.code, "");
                    radioBtnId = R.id.traffic_home_rb_flight;

                    trainViewController.hideView();
                    flightViewController.showView();
                    //改变标头文字
                    tvTitle.setText(R.string.flight_ticket);
                    //显示热门目的地
                    llCurrentHotLayout.setVisibility(View.VISIBLE);
                    llMoreProductsLayout.setVisibility(View.GONE);
                    // Visibility of flash sale is decided, and its countdown started, only when
                    // the flight tab is chosen. The train branch simply hides it.
                    handleLowPriceFlightVisibility();
                    // Persists the selected tab under FlightConstants.TRIP_TAB in the shared
                    // preference file.
                    PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFERENCE_NAME).putString(FlightConstants.TRIP_TAB, FlightConstants.HOME_TAB_FLIGHT);
                } else if (checkedId == R.id.traffic_home_rb_train) {
                    StatTracker.trackEvent(HomeTrace.HOME_TRAIN_TAB.code, HomeTrace.HOME_TRAIN_TAB.code, "");
                    radioBtnId = R.id.traffic_home_rb_train;

                    flightViewController.hideView();
                    trainViewController.showView();

                    //更改标头文字
                    tvTitle.setText(R.string.train_ticket);
                    llCurrentHotLayout.setVisibility(View.GONE);
                    llMoreProductsLayout.setVisibility(View.VISIBLE);
                    llFlashSealLayout.setVisibility(View.GONE);

                    PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFERENCE_NAME).putString(FlightConstants.TRIP_TAB, FlightConstants.HOME_TAB_TRAIN);
                } else if (checkedId == R.id.traffic_home_rb_car) {
                    goToCar();
                }
            }
        });


        // Back buttons and the flash-sale "more" link are handled in onClick.
        setOnClickListener(findById(R.id.traffic_home_title_iv_back),
                findById(R.id.traffic_home_round_back), findViewById(R.id.include_flash_seal_more));
    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to createPresenter when the base class has not provided a presenter yet.
        if (mPresenter == null) {
            createPresenter();
        }
        // The intent is handed to the presenter before the requests are made. Banner and notice
        // results come back through showBanners and setNoticeUI.
        mPresenter.handleIntent(getIntent());

        mPresenter.getBannerConfig();
        mPresenter.getNotice();
        // Each controller restores its previous search inputs. The null checks cover the case
        // where initContentView has not built them.
        if (flightViewController != null) {
            flightViewController.setHistoryUI();
        }
        if (trainViewController != null) {
            trainViewController.setHistoryUI();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch delivered to this instance lets the presenter apply the new intent as well.
        mPresenter.handleIntent(intent);
    }

    /**
     * 热门目的地出发城市列表，首次使用时创建
     */
    private ArrayList<FlightCityEntity> getFlightDepartCityList() {
        // Nine fixed entries are created on first use, and the first is preselected. Later calls
        // return the same list, so selection changes persist while the activity lives.
        if (flightDepartCityList == null) {
            flightDepartCityList = new ArrayList<>();
            flightDepartCityList.add(new FlightCityEntity("SHA", "", true));
            flightDepartCityList.add(new FlightCityEntity("", "", false));
            flightDepartCityList.add(new FlightCityEntity("", "", false));
            flightDepartCityList.add(new FlightCityEntity("", "", false));
            flightDepartCityList.add(new FlightCityEntity("CAN", "", false));
            flightDepartCityList.add(new FlightCityEntity("", "", false));
            flightDepartCityList.add(new FlightCityEntity("", "", false));
            flightDepartCityList.add(new FlightCityEntity("", "", false));
            flightDepartCityList.add(new FlightCityEntity("", "", false));
        }
        return flightDepartCityList;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Coupons are fetched on every resume. Their callback then fetches member status, so both
        // dialogs are reconsidered each time, within their daily limits.
        mPresenter.getFirstOrderCoupons();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a Base64 payload in ParamKeys.DATA. It is decoded and turned into
        // a String with the platform default charset.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String json = data.getStringExtra(ParamKeys.DATA);
            if (!TextUtils.isEmpty(json)) {
                byte[] result = Base64.decode(json, Base64.DEFAULT);
                final String original = new String(result);
                // The decoded text goes to the controller of the tab checked right now. If neither
                // flight nor train is checked, nothing happens.
                if (radioGroup.getCheckedRadioButtonId() == R.id.traffic_home_rb_flight) {
                    flightViewController.resolveActivityResult(original);
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.traffic_home_rb_train) {
                    trainViewController.resolveActivityResult(original);
                }
            }
        }
    }

    @Override
    public void changeTab(String tab) {
        // Any value other than the train constant, including null, selects the flight tab.
        if (TextUtils.equals(FlightConstants.HOME_TAB_TRAIN, tab)) {
            radioGroup.check(R.id.traffic_home_rb_train);
        } else {
            radioGroup.check(R.id.traffic_home_rb_flight);
        }
    }

    private void goToCar() {
        StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CAR_TAB.code, HomeTrace.HOME_FLIGHT_CAR_TAB.code, "");
        // Restores the previous flight or train selection before leaving, so the home screen never
        // shows the car button as checked.
        radioGroup.check(radioBtnId);
        UrlRouter.open(weakReference.get(), "");
    }

    @Override
    public void showBanners(final String bannerJSON) {

        // 轮播图设置
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Parses the top-banner group out of the config JSON. A null or empty list leaves
                // the current carousel and indicator untouched, while the other sections below are
                // still refreshed.
                final List<RemoteBanner> topBannerList = Utils.getBannerList(BannerCode.TRAFFIC_HOME_TOP_BANNER, bannerJSON);
                if (topBannerList != null && !topBannerList.isEmpty()) {
                    // The adapter captures topBannerList, so a later showBanners call replaces the
                    // whole adapter rather than updating it.
                    banner.setAdapter(new PagerAdapter() {
                        @Override
                        public int getCount() {
                            return topBannerList.size();
                        }

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, int position) {

                            // A new ImageView is built for each page and removed again in
                            // destroyItem, so no page view is reused.
                            final RemoteBanner homeBanner = topBannerList.get(position);
                            ImageView views = new ImageView(NativeTrafficHomeActivity.this);
                            views.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                            // Glide shows the placeholder while loading and the fallback image
                            // when the picture URL is null.
                            RequestOptions options = new RequestOptions()
                                    .fallback(R.drawable.banner_place_holder)
                                    .placeholder(R.drawable.banner_place_holder)
                                    .fitCenter();
                            com.bumptech.glide.Glide.with(NativeTrafficHomeActivity.this).load(homeBanner.getPicUrl()).apply(options).into(views);
                            views.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // A banner with an empty forward URL is not clickable in
                                    // effect. No event is tracked and no routing happens.
                                    if (!TextUtils.isEmpty(homeBanner.getForwardUrlApp())) {
                                        StatTracker.trackEvent(homeBanner.getEventId(), homeBanner.getPageName(), "");
                                        UrlRouter.open(NativeTrafficHomeActivity.this, homeBanner.getForwardUrlApp());
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });

                            container.addView(views);
                            return views;
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            container.removeView((View) object);
                        }
                    });
                    // Turns on automatic paging with an interval argument of 4000.
                    banner.setAutoScroll(true, 4000);
                    CircleNavigator navigator = new CircleNavigator(NativeTrafficHomeActivity.this);
                    // Selected and unselected dots are both drawn at 6 dp.
                    navigator.setSelectedDrawable(R.drawable.trip_banner_point_select, DensityUtils.dp2px(NativeTrafficHomeActivity.this, 6));
                    navigator.setNormalDrawable(R.drawable.trip_banner_point_unselect, DensityUtils.dp2px(NativeTrafficHomeActivity.this, 6));
                    // The dot count equals the page count, so the indicator positions line up with
                    // the pager once bound.
                    navigator.setCircleCount(topBannerList.size());
                    indicator.setNavigator(navigator);
                    ViewPagerHelper.bind(indicator, banner);
                }

                //底部tab
                setBottomTab(bannerJSON);

                if (flightViewController != null) {
                    flightViewController.setFunctionAreaBtns(Utils.getBannerList(BannerCode.TRAFFIC_HOME_FLIGHT_BTNS, bannerJSON));
                }

                if (trainViewController != null) {
                    trainViewController.setFunctionAreaBtns(Utils.getBannerList(BannerCode.TRAFFIC_HOME_TRAIN_BTNS, bannerJSON));
                }
                setMoreProduct(bannerJSON);
            }
        });
    }

    private void setMoreProduct(final String bannerJSON) {
        // No more-products entries hides the section. Otherwise a grid is built whose column count
        // comes from getGridViewSpanCount.
        List<RemoteBanner> banners = Utils.getBannerList(BannerCode.TRAFFIC_HOME_MORE_PRODUCTS, bannerJSON);
        if (banners != null && banners.size() > 0) {
            int itemCount = banners.size();
            // Every value from getGridViewSpanCount is at most 4, and the method returns inputs of
            // 4 or less unchanged. The nested call on the next line therefore gives the same
            // column count, for example 7 items leads to 4 and then 4 again.
            int spanCount = getGridViewSpanCount(itemCount);
            rvMoreProducts.setLayoutManager(new GridLayoutManager(weakReference.get(), getGridViewSpanCount(spanCount)));
            rvMoreProducts.setAdapter(new TrafficHomeMoreProductAdapter(weakReference.get(), R.layout.trip_item_more_product_layout, banners));
        } else {
            llMoreProductsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * item 平均分配布局所需的列数
     */
    int getGridViewSpanCount(int itemCount) {

        int max = 4;
        int spanCount;
        if (itemCount <= max) {
            spanCount = itemCount;
        } else {
            int r = itemCount % max;
            if (r == 0 || r == (max - 1)) {
                spanCount = max;
            } else {
                spanCount = (max - 1);
            }
        }
        return spanCount;
    }

    private void setBottomTab(final String bannerJSON) {
        List<RemoteBanner> tabBanners = Utils.getBannerList(BannerCode.TRAFFIC_HOME_BOTTOM_TAB, bannerJSON);

        // Missing or empty tab config hides the whole bottom bar and skips building any tabs.
        if (tabBanners == null || tabBanners.size() == 0) {
            flTab.setVisibility(View.GONE);
            return;
        }
        flTab.setVisibility(View.VISIBLE);
        // Old tab views are cleared first, so a repeated showBanners call does not duplicate tabs.
        llTabContainer.removeAllViews();
        for (RemoteBanner banner : tabBanners) {
            // Each entry gets its own inflated item, which setBottomTabUI fills, wires and appends
            // to the container.
            View view = View.inflate(this, R.layout.trip_item_traffic_home_bottom_tab, null);
            setBottomTabUI(view, banner);
        }
    }

    private void setBottomTabUI(View item, final RemoteBanner banner) {
        ImageView ivIcon = (ImageView) item.findViewById(R.id.trip_item_iv_traffic_tab_icon);
        TextView tvText = (TextView) item.findViewById(R.id.trip_item_iv_traffic_tab_title);
        ImageView ivBigPic = (ImageView) item.findViewById(R.id.trip_item_iv_traffic_tab_bigPic);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.trip_icon_placeholder)
                .fallback(R.drawable.trip_icon_placeholder);

        // The description check picks the item style. The first branch shows title, icon and big
        // picture and loads the image into the icon. The second hides title and icon and loads the
        // image into the big picture.
        if (TextUtils.isEmpty(banner.getDescription()) || !banner.getDescription().contains("")) {
            tvText.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.VISIBLE);
            ivBigPic.setVisibility(View.VISIBLE);
            // Glide is given the application context, so these loads follow the application's
            // lifecycle rather than this activity's.
            com.bumptech.glide.Glide.with(BaseConfig.getAppContext()).load(banner.getPicUrl())
                    .apply(options).into(ivIcon);
            tvText.setText(banner.getDescription());
        } else {
            tvText.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
            ivBigPic.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(BaseConfig.getAppContext()).load(banner.getPicUrl())
                    .apply(options).into(ivBigPic);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Unlike the top banner, a tab click tracks and routes without checking whether
                // the forward URL is empty.
                StatTracker.trackEvent(banner.getEventId(), banner.getDescription(), "");
                UrlRouter.open(NativeTrafficHomeActivity.this, banner.getForwardUrlApp());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the container width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        item.setLayoutParams(layoutParams);
        llTabContainer.addView(item);
    }

    @Override
    public void setNoticeUI(final HomeNoticeBean noticeBean) {
        // Runs on the UI thread. The bean itself is dereferenced without a null check, and each
        // controller gets its own flight or train part.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //机票公告
                if (flightViewController != null) {
                    flightViewController.setNoticeUI(noticeBean.getFlight());
                }
                //火车票公告
                if (trainViewController != null) {
                    trainViewController.setNoticeUI(noticeBean.getTrain());
                }
            }
        });
    }

    @Override
    public void showNoticeDialog(HomeNoticeBean.NoticeBean noticeBean) {
        // The dialog and its text views are built on first use and then reused, so the fields set
        // below exist from then on.
        if (noticeDialog == null) {
            initNoticeDialog();
        }
        tvNoticeTitle.setText(noticeBean.getNoticeTitle());
        tvNoticePublisher.setText(noticeBean.getPublisher());
        tvNoticePublishTime.setText(noticeBean.getPublishTime());
        tvNoticeContent.setText(noticeBean.getNoticeContent());

        // Measuring with zero specs (UNSPECIFIED) gives the text's natural height before the
        // dialog size is chosen.
        tvNoticeContent.measure(0, 0);

        // Two dialog heights are used. Content under 250 dp gets a 350 dp dialog, and anything
        // taller gets 450 dp, for example 180 dp of text gives a 350 dp window.
        int height = tvNoticeContent.getMeasuredHeight()
                < DensityUtil.dp2px(BaseConfig.getAppContext(), 250)
                ? DensityUtil.dp2px(BaseConfig.getAppContext(), 350)
                : DensityUtil.dp2px(BaseConfig.getAppContext(), 450);

        Window window = noticeDialog.getWindow();
        if (window != null) {

            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dialog takes 87% of the display width, cut down to an int. For example, 1080 px
            // gives 939 px.
            int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.87);

            attributes.width = width;

            attributes.height = height;
            window.setAttributes(attributes);
        }
        // The dialog is reused, so the scroll position is reset to show a new notice from the top.
        noticeScrollView.scrollTo(0, 0);
        noticeDialog.show();
    }

    /**
     * 设置当前热门目的地出发城市
     */
    @Override
    public void setFlightDepartCity(FlightCityEntity flightCityEntity) {
        // Flash-sale flights are requested for the given city only if it is in the departure list.
        // Otherwise no city code is sent.
        mPresenter.getFlashSealFlight(isHotCity(flightCityEntity) ? flightCityEntity.getCityCode() : "");
        prepareDepartCityListData(flightCityEntity);
        // Hot destinations use the resolved departure city, which falls back to the default entry
        // when the given city is null or not listed.
        mPresenter.getCurrentHotFlight(flightDepartCity.getCityCode());
        // A new layout manager and adapter are set on every call, bound to the shared departure
        // list whose flags were just updated.
        rvDepartCity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final HomeDepartCityAdapter adapter = new HomeDepartCityAdapter(this, R.layout.trip_item_home_departcity, getFlightDepartCityList());
        rvDepartCity.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CURRENT_HOT_DEPART.code, HomeTrace.HOME_FLIGHT_CURRENT_HOT_DEPART.desc,
                        String.format("", getFlightDepartCityList().get(position).getCityName()));

                // Clears the first selected entry found, marks the tapped one, then redraws the
                // list from those in-place flags.
                for (int i = 0; i < getFlightDepartCityList().size(); i++) {
                    if (getFlightDepartCityList().get(i).isSelected) {
                        getFlightDepartCityList().get(i).isSelected = false;
                        break;
                    }
                }
                getFlightDepartCityList().get(position).isSelected = true;
                adapter.notifyDataSetChanged();
                // A tap reloads only hot destinations for the tapped city. Flash-sale data keeps
                // the city chosen in setFlightDepartCity.
                mPresenter.getCurrentHotFlight(getFlightDepartCityList().get(position).getCityCode());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void prepareDepartCityListData(FlightCityEntity flightCityEntity) {
        // A null or unlisted city is replaced by a new default entry, not by the list's own
        // instance, and that entry is marked selected.
        if (flightCityEntity == null) {
            flightDepartCity = new FlightCityEntity("SHA", "", true);
        } else if (!isHotCity(flightCityEntity)) {
            flightDepartCity = new FlightCityEntity("SHA", "", true);
        } else {
            flightDepartCity = flightCityEntity;
        }

        for (int i = 0; i < getFlightDepartCityList().size(); i++) {
            // Every entry whose code matches the resolved city is marked, and all others are
            // cleared.
            getFlightDepartCityList().get(i).isSelected = TextUtils.equals(getFlightDepartCityList().get(i).getCityCode(), flightDepartCity.getCityCode());
        }
    }

    /**
     * 城市是否为热门目的地城市
     */
    private boolean isHotCity(FlightCityEntity cityEntity) {
        // Membership is tested by city-code equality against the departure list. A null city is
        // never a hot city.
        if (cityEntity != null) {
            for (int i = 0; i < getFlightDepartCityList().size(); i++) {
                if (TextUtils.equals(getFlightDepartCityList().get(i).getCityCode(), cityEntity.getCityCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setLowPriceFlight(List<HotCity> hotCityList) {
        // The first call builds the horizontal list, adapter and click listener. Later calls only
        // pass new data to refresh.
        if (flashSealAdapter == null) {
            rvFlashSeal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            flashSealAdapter = new TrafficHomeFlashSealAdapter(this, R.layout.item_low_flight, hotCityList);
            flashSealAdapter.setListener(new TrafficHomeFlashSealAdapter.OnItemListener() {
                @Override
                public void onItemClick(HotCity flightBean, int position) {
                    StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_FLASH_SEAL.code, HomeTrace.HOME_FLIGHT_FLASH_SEAL.desc,
                            String.format("", position));

                    // The tapped flight becomes a SearchFlight. It is serialised to JSON and
                    // attached as the query of the flight-list URL that is then opened.
                    SearchFlight searchFlight = new SearchFlight();
                    searchFlight.setDepartCity(flightBean.getDepCity());
                    searchFlight.setDepartCityName(flightBean.getDepCityName());
                    searchFlight.setArriveCity(flightBean.getArrCity());
                    searchFlight.setArriveCityName(flightBean.getArrCityName());
                    searchFlight.setDepartDate(flightBean.getDepDate());

                    String url =
                            UrlUtils.buildUrlWithQuery(TripApiConfig.BLACK_FLIGT_LIST, JsonUtils.toJson(searchFlight), null);
                    UrlRouter.open((Context) weakReference.get(), url);
                }
            });
            rvFlashSeal.setAdapter(flashSealAdapter);
        } else {
            flashSealAdapter.refresh(hotCityList);
        }
    }

    public void handleLowPriceFlightVisibility() {
        Date date = new Date();
        // Formats the current time with a fixed pattern and compares it as text with a fixed
        // string. If it sorts earlier the section is hidden. Otherwise it is shown and the
        // countdown is started.
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String strResult = sdf.format(date);
        if (strResult.compareTo("") < 0) {
            llFlashSealLayout.setVisibility(View.GONE);
            return;
        }

        llFlashSealLayout.setVisibility(View.VISIBLE);
        // start() begins the countdown again from its full duration each time the flight tab is
        // chosen.
        flashSealTimer.start();
    }

    @Override
    public void setCurrentHotFlight(List<HotCity> hotCityList) {
        // A null or empty result is ignored, so whatever list is already shown stays on screen.
        if (hotCityList == null || hotCityList.size() <= 0) {
            return;
        }

        //首次初始化热门城市列表
        if (hotCityAdapter == null) {
            // First result: a three-column vertical grid with a click listener that opens the
            // flight list for the tapped route. Later results go through refresh.
            rvCurrentHot.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            hotCityAdapter = new TrafficHomeHotCityAdapter(this, R.layout.trip_item_current_hot_city, hotCityList);
            hotCityAdapter.setListener(new TrafficHomeHotCityAdapter.CityClickListener() {
                @Override
                public void onCityClick(HotCity hotCity) {

                    StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CURRENT_HOT_ARRIVE.code, HomeTrace.HOME_FLIGHT_CURRENT_HOT_ARRIVE.desc,
                            String.format("", hotCity.getDepCityName(), hotCity.getArrCityName()));

                    SearchFlight searchFlight = new SearchFlight();
                    searchFlight.setDepartCity(hotCity.getDepCity());
                    searchFlight.setDepartCityName(hotCity.getDepCityName());
                    searchFlight.setArriveCity(hotCity.getArrCity());
                    searchFlight.setArriveCityName(hotCity.getArrCityName());
                    searchFlight.setDepartDate(hotCity.getDepDate());

                    String url =
                            UrlUtils.buildUrlWithQuery(TripApiConfig.BLACK_FLIGT_LIST, JsonUtils.toJson(searchFlight), null);
                    UrlRouter.open((Context) weakReference.get(), url);
                }
            });
            rvCurrentHot.setAdapter(hotCityAdapter);
        } else {
            hotCityAdapter.refresh(hotCityList);
        }
    }

    @Override
    public void memberStatusCallback(MemberStatus memberStatus) {

        // The membership dialog is considered only when NotMemberPopRules allows it and no coupon
        // dialog is currently showing.
        if (NotMemberPopRules.isNeedShow(memberStatus)) {
            if (mFirstOrderCouponsDialog == null || !mFirstOrderCouponsDialog.isShowing()) {
                boolean vipShow = false;
                if (memberStatus != null) {
                    vipShow = memberStatus.getMemberFlag().equals("");
                }

                // The presenter's cached banner JSON supplies the dialog content, and vipShow is
                // derived from the member flag.
                showBuyMemberDialog(mPresenter.getBannerCache(), vipShow);
            }
        }

    }

    @Override
    public void setFirstOrderCoupons(final List<FirstOrderCoupons.CouponInfo> firstOrderCoupons) {

        // Set only when the coupon list is non-null and non-empty. needFirstOrderCouponsPop reads
        // it next.
        mHasSpecialCoupon = true;
        if (firstOrderCoupons == null || firstOrderCoupons.size() == 0) {
            mHasSpecialCoupon = false;
        }

        if (needFirstOrderCouponsPop()) {
            // A new dialog is created for each show. Item clicks switch tab or route to car
            // according to the coupon's bizType, then dismiss and track.
            mFirstOrderCouponsDialog = new FirstOrderCouponsDialog(this, firstOrderCoupons, new MultiItemTypeAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(MultiItemTypeAdapter adapter, View view, int position) {
                    String bizType = firstOrderCoupons.get(position).bizType;
                    String pageName = "";
                    if ("".equals(bizType)) {
                        changeTab(FlightConstants.HOME_TAB_FLIGHT);
                        pageName = "";
                    } else if ("".equals(bizType)) {
                        changeTab(FlightConstants.HOME_TAB_TRAIN);
                        pageName = "";
                    } else if ("".equals(bizType)) {
                        goToCar();
                        pageName = "";
                    }
                    mFirstOrderCouponsDialog.dismiss();
                    StatTracker.trackEvent("", "", pageName);
                }
            });
            mFirstOrderCouponsDialog.show();
            StatTracker.trackEvent("", "", "");
            // Records today's date under a key suffixed with the user id, which is the value
            // needFirstOrderCouponsPop compares against.
            PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFERENCE_NAME)
                    .putString(GlobalConstant.SP_KEY_FIRST_ORDER_POP_TIME + LoginFacade.getUserId(), Utils.today());
        }

        // Member status is requested whether or not the coupon dialog was shown, so
        // memberStatusCallback runs after the coupon decision.
        mPresenter.getMemberStatus();
    }

    /* 首单特价优惠弹框每个用户每天最多弹一次，且需有特价优惠券
     */
    private boolean needFirstOrderCouponsPop() {
        String lastShowTime = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFERENCE_NAME).getString(GlobalConstant.SP_KEY_FIRST_ORDER_POP_TIME + LoginFacade.getUserId(), "");
        // True when this user's stored show date sorts before Utils.today() and mHasSpecialCoupon
        // is set. The single & evaluates both sides.
        return lastShowTime.compareTo(Utils.today()) < 0 & mHasSpecialCoupon;
    }

    private void showBuyMemberDialog(String banners, boolean vipShow) {
        // Without cached banner JSON there is nothing to show.
        if (TextUtils.isEmpty(banners)) {
            return;
        }

        List<RemoteBanner> bannerList1 = Utils.getBannerList(BannerCode.TRAFFIC_HOME_TOP_BANNER_MEMBER, banners);
        List<RemoteBanner> bannerList2 = Utils.getBannerList(BannerCode.TRAFFIC_HOME_TOP_BANNER_NO_MEMBER, banners);
        // Both the member and non-member banner groups must parse to a non-null list before the
        // dialog is shown.
        if (bannerList1 == null
                || bannerList2 == null) {
            return;
        }

        // Built once. Later calls reuse the first instance with the banners and vipShow it was
        // created with.
        if (buyMemberDialog == null) {
            buyMemberDialog = new PromoteNewComerAdDialog(this, banners, vipShow);
            buyMemberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatTracker.trackEvent("", "", "");
                }
            });
        }

        // Skips showing while the activity is finishing. A shown dialog stores today's date under
        // the rule's key for its daily limit.
        if (!isFinishing()) {
            buyMemberDialog.show();
            PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFERENCE_NAME).putString(NotMemberPopRules.getLastShowTimeKey(), Utils.today());
        }
    }

    private void initNoticeDialog() {
        // The dialog uses NoticeDialogStyle and its own inflated layout. Its close button
        // dismisses it only if it is showing.
        noticeDialog = new Dialog(weakReference.get(), R.style.NoticeDialogStyle);
        View noticeContentView = LayoutInflater.from(weakReference.get()).inflate(R.layout.fragment_notice_dialog_layout, null);
        noticeContentView.findViewById(R.id.btn_notice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (noticeDialog != null && noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Views are kept in fields so showNoticeDialog can fill them again for each notice.
        tvNoticeTitle = (TextView) noticeContentView.findViewById(R.id.notice_tv_title);
        tvNoticePublisher = (TextView) noticeContentView.findViewById(R.id.notice_tv_publisher);
        tvNoticePublishTime = (TextView) noticeContentView.findViewById(R.id.notice_tv_publish_time);
        noticeScrollView = (ScrollView) noticeContentView.findViewById(R.id.notice_scroll_content);
        tvNoticeContent = (TextView) noticeContentView.findViewById(R.id.notice_tv_content);
        // Touches outside the dialog do not close it, so the close button is the way out.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setContentView(noticeContentView);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base class handles the click first, then this screen reacts to its own ids.
        super.onClick(v);
        int viewId = v.getId();
        // Either back button closes the home screen.
        if (viewId == R.id.traffic_home_title_iv_back
                || viewId == R.id.traffic_home_round_back) {
            finish();
        }

        // The flash-sale "more" link tracks an event and opens the special-ticket page URL.
        if (viewId == R.id.include_flash_seal_more) {
            StatTracker.trackEvent("", "", "");
            UrlRouter.open(this, UrlUtils.buildUrl(TripApiConfig.TRIP_FLIGHT_SPECIAL_TICKET.getUrl()));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public NativeTrafficHomeActivity getActivity() {
        // Returns null before initInitialData has created the weak reference, or once the activity
        // has been collected.
        return weakReference != null ? weakReference.get() : null;
    }

    @Override
    protected TrafficHomePresenter createPresenter() {
        return new TrafficHomePresenter(this);
    }

    @Override
    protected String pageId() {
        return "";
    }

    @Override
    protected String pageName() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the super call with the monitoring agent's begin, end
        // or state hooks, and changes no screen behaviour.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
