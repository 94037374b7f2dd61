/*
 * Hosts the ride-hailing home screen: an AMap map view, a set of lazily inflated bottom panels, an
 * optional web page for order details, and one controller for the current order status. A
 * presenter is created from the weak self-reference, fetches the user's order, member address,
 * banner and marketing data, and writes results back through the view methods here. setPageStatus
 * destroys the previous controller and builds the one matching the status, then runs its initView
 * and, for non-web orders, onPageStart. Lifecycle events go to both the MapView and the current
 * controller, and clicks this class does not handle go to the controller. Controllers read shared
 * state through getters: the order detail, the start and destination locations, and the member
 * config.
 */
package cn.prilafen.trip.car.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.BaseTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.api.CarApiConfig;
import cn.prilafen.trip.car.base.CarBaseController;
import cn.prilafen.trip.car.bean.CarAdBannerOutput;
import cn.prilafen.trip.car.bean.CarCityInfo;
import cn.prilafen.trip.car.bean.CarHomeConfig;
import cn.prilafen.trip.car.bean.CarHomeIntentInfo;
import cn.prilafen.trip.car.bean.CarMarketingOutput;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.bean.DriverInfo;
import cn.prilafen.trip.car.bean.LocationInfo;
import cn.prilafen.trip.car.bean.RemoteBanner;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.store.CarStore;
import cn.prilafen.trip.car.ui.DidiWebAppFragment;
import cn.prilafen.trip.car.ui.SecurityAssitantActivity;
import cn.prilafen.trip.car.ui.intercept.CarInterceptActivity;
import cn.prilafen.trip.car.ui.main.controller.AnsweredController;
import cn.prilafen.trip.car.ui.main.controller.CallingCarController;
import cn.prilafen.trip.car.ui.main.controller.DrivingController;
import cn.prilafen.trip.car.ui.main.controller.InitialController;
import cn.prilafen.trip.car.ui.main.controller.OrderDetailController;
import cn.prilafen.trip.car.ui.main.controller.WaitPayController;
import cn.prilafen.trip.car.utils.CarSwitchUtils;
import cn.prilafen.trip.car.utils.SensorEventHelper;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.CarMainTitleView;
import cn.prilafen.trip.car.widget.CarPromotionDialog;
import cn.prilafen.trip.car.widget.GiftCarWidget;
import cn.prilafen.trip.car.widget.HintAlertDialog;
import cn.prilafen.trip.car.widget.LoginHintDialog;
import cn.prilafen.trip.car.widget.PromoteNewComerAdDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the CarHomeView callbacks that the presenter and the controllers use, and
 * AMapLocationListener. The location callback is empty, so location updates reach the screen
 * through setCurrentLocation instead.
 */
@NBSInstrumented
public class CarHomeActivity extends TripBaseNativeActivity<CarHomePresenter>
        implements CarHomeView,AMapLocationListener
{
    public NBSTraceUnit _nbs_trace;
    private final String TAG = "CarHomeActivity";
    /**
     * Cleared in onResume and set in both onPause and onStop, so it reads true whenever the
     * activity is not in the resumed state.
     */
    public boolean isPause;
    private CarMainTitleView mCarMainTitleView;
    private MapView mMapView;
    private AMap mAmap;
    private ImageView mBtnMyLocation;//校对LBS
    private ImageView mBtnMemberVerify;//会员入口
    private ImageView mBtnMemberActivity;//会员活动入口
    private ImageView mBtnSafeAssistant;//安全助手
    private BFImageView imHelpActivity;//帮助活动入口
    private View mTopTabLayout;
    private View mFromToLayout;
    private View mPickUpStationLayout;
    private View mCouponLayout;
    private View mWaitingCarLayout;
    private View mDriverComingLayout;
    private View mCarTypeLayout;
    private View mDriverInfoLayout;
    private View mMultiChooseHintLayout;
    private View mWaitPayLayout;//等待支付
    private View mTravelTerminateLayout;//终点Layout
    private ViewStub stubTopTablayout;
    private ViewStub stubTravelTerminate;//终点stub
    private ViewStub stubPickupStationLayout;
    private ViewStub stubFromTo;
    private ViewStub stubCoupon;
    private ViewStub stubWaitingCar;
    private ViewStub stubDriverComing;
    private ViewStub stubCarType;
    private ViewStub stubDriverInfo;
    private ViewStub stubMultiChooseHint;
    private ViewStub stubWaitPay;
    private RelativeLayout mRlBtnCancel;
    private FrameLayout mWebContent;
    private ImageView mWebPlaceHolder;

    /**
     * Set from a start-point POI result in onActivityResult or through setTravelStartLocation. It
     * can stay null until the user picks a point, and the LatLng getters handle that null.
     */
    public LocationInfo mStartLocation;
    public LocationInfo mDestLocation;
    /**
     * Created in initInitialData before the base class builds the presenter. The presenter and
     * every controller receive the activity through get() on this reference rather than through
     * this.
     */
    private WeakReference<CarHomeActivity> mWeakReference;
    /**
     * Kept from initContentView(Bundle) so that the no-argument initContentView can pass the saved
     * state on to MapView.onCreate.
     */
    private Bundle mSavedInstanceState;
    private SensorEventHelper mSensorHelper; //罗盘
    /**
     * Written only by setMemberStatus. showHomeDialog compares it against MEMBER_TYPE_NOT_MEMBER,
     * and it is also passed into CarPromotionDialog.
     */
    private int mMemberType;
    /**
     * Null until setMemberRightInfo runs, and reset to null by handleMemberRightsError.
     * utilSetCouponUI hides the coupon panel while it is null.
     */
    private CarHomeConfig mCarHomeConfig;
    /**
     * Starts as a placeholder location with the provider name "cur_location" and is replaced
     * through setCurrentLocation.
     */
    private AMapLocation mCurrentLocation = new AMapLocation("cur_location");//用于地图的定位蓝点
    private boolean isVerify;//是否是会员
    private CarOrderDetail mOrderDetail;//第一次进入页面的订单详情,如果有返回
    private CarBaseController mController;//页面控制器,每种订单状态对应一个
    private HintAlertDialog mGrantLocationPermissionHintDialog; // 提示已授权地理位置权限
    private LoginHintDialog mLoginHintDialog;//未登录时候的提示弹框
    private CarPromotionDialog mHomeDialog; //首页动态广告位
    /**
     * Overwritten by every setPageStatus call while isFirstIn is true. isFirstIn is cleared only
     * by the first setMemberStatus, so this holds the last status set before member status
     * arrived.
     */
    private int initOrderState ;//第一次进入页面的订单状态(由用户请求判断用户之前是否订过单),如果有的话在用户首次开启的时候会显示上次订单的信息

    /**
     * 外部传入的订单号
     */
    private String orderId;

    /**
     * Read and cleared by setMemberStatus, which uses it to decide whether the home promotion
     * dialog may open, and read by setPageStatus to capture initOrderState.
     */
    private boolean isFirstIn = true; //是否是第一次进入页面

    /**
     * 从外部進來 如果是从已经有订单流转进来 设置目的地的信息
     */
    private CarHomeIntentInfo carHomeIntentInfo;

    /**
     * Created by the first showWebContent call and reused after that. A later call with a
     * different URL keeps the existing fragment and ignores the new URL.
     */
    public DidiWebAppFragment mWebviewFragment;//加载滴滴WebView, 订单行程
    private CarAdBannerOutput carAdBannerOutput;//底部的帮助活动入口的信息
    private CarMarketingOutput carMarketingOutput;//营销接口,通过这个接口获取发券的弹框,在某些条件下弹出
    /**
     * Set when member status arrives before any controller exists. setPageStatus checks it after
     * creating a controller so the home dialog can still be shown.
     */
    private boolean mShouldShowHomgDialog = false;
    /**
     * Limits the ad-banner dialog in updateAdBanner to one showing for each activity instance.
     */
    private boolean mAdBannerDialogShow = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_car_home_layout;
    }

    @Override
    protected void initInitialData() {
        // 基类在这里建 Presenter（createPresenter 读 mWeakReference），所以先建引用
        if (mWeakReference == null){
            mWeakReference = new WeakReference<CarHomeActivity>(CarHomeActivity.this);
        }
        super.initInitialData();
        // The compass listener registered here is unregistered in onDestroy, so this pairing keeps
        // the sensor from staying active after the screen is gone.
        mSensorHelper = new SensorEventHelper(this);
        mSensorHelper.registerSensorListener();
    }

    //接收外部的参数activity
    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Only the order id is read here. parseIntent, which fills carHomeIntentInfo, is a
        // separate method.
        parseOrderId(getIntent());
    }
    /**
     * Expects a JSON string under the PARAMETERS extra. optString yields an empty string when
     * ORDER_ID is absent, so orderId becomes "" rather than null. When the extra is missing or
     * empty, orderId keeps its previous value. Malformed JSON only prints a stack trace.
     */
    private void parseOrderId(Intent intent){
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            // 可能从推送点过来，所以intent携带的数据只有extra，真正的参数从extra里面读取
            if (bundle != null) {
                String parameters = bundle.getString(ParamKeys.PARAMETERS);
                if (!TextUtils.isEmpty(parameters)) {
                    try {
                        JSONObject object = NBSJSONObjectInstrumentation.init(parameters);
                        orderId = object.optString(Constants.ORDER_ID);
                        String sourceFrom = object.optString(Constants.SOURCE_FROM);
                        if (!TextUtils.isEmpty(sourceFrom)){
                            // A non-empty source is reported twice, once under the old statistics
                            // code and once under the new one, with the same formatted payload.
                            StatTracker.trackEvent(StatisticsCode.E_START_SOURCE.code,StatisticsCode.E_START_SOURCE.desc,String.format("{\"source\":%s}",sourceFrom));
                            StatTracker.trackEvent(StatisticsCode.NEW_E_START_SOURCE.code,StatisticsCode.NEW_E_START_SOURCE.desc,String.format("{\"source\":%s}",sourceFrom));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Parses the same PARAMETERS extra into CarHomeIntentInfo. A JSON syntax error sets it to
     * null, while a missing or empty extra leaves the earlier value in place. setPageStatus
     * consumes the result once, in the default branch.
     */
    private void parseIntent(Intent intent){
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            // 可能从推送点过来，所以intent携带的数据只有extra，真正的参数从extra里面读取
            if (bundle != null) {
                String parameters = bundle.getString(ParamKeys.PARAMETERS);
                if (!TextUtils.isEmpty(parameters)) {
                    try {
                        Logger.e("devlog","parseIntent parameters ="+parameters);
                        Gson gson = new Gson();
                        carHomeIntentInfo = !(gson instanceof Gson)
                                ? gson.fromJson(parameters, CarHomeIntentInfo.class)
                                : NBSGsonInstrumentation.fromJson(gson, parameters, CarHomeIntentInfo.class);
                    } catch (JsonSyntaxException e) {
                        carHomeIntentInfo = null;
                    }
                }
            }
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Only stored here. The MapView is looked up and created later, in the no-argument
        // initContentView.
        mSavedInstanceState = savedInstanceState;

    }
    @Override
    protected void initContentView() {
        super.initContentView();
        mMapView = (MapView) mRootLayout.findViewById(R.id.main_mapview);
        // The MapView has to receive onCreate before getMap is called, and the saved bundle lets
        // it restore its own state.
        mMapView.onCreate(mSavedInstanceState);
        mAmap = mMapView.getMap();
        mAmap.getUiSettings().setZoomControlsEnabled(false);
        // Returning true marks every marker click as consumed, so the map's default marker-click
        // handling never runs.
        mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                return true;
            }
        });
        //stub代替findViewById,只有初次使用才会生成对象节约内存
        stubFromTo = (ViewStub) findViewById(R.id.main_sub_from_to_layout);
        // Stubs are only located here. Each one is inflated on first use by its getter, such as
        // getFromToLayout.
        stubPickupStationLayout = (ViewStub) findViewById(R.id.main_sub_pickup_station_layout);
        stubCarType = (ViewStub) findViewById(R.id.main_stub_car_type_layout);
        stubDriverComing = (ViewStub) findViewById(R.id.main_stub_driver_coming_layout);
        stubDriverInfo = (ViewStub) findViewById(R.id.main_stub_driver_info_layout);
        stubWaitingCar = (ViewStub) findViewById(R.id.main_stub_waiting_car_layout);
        stubCoupon = (ViewStub) findViewById(R.id.main_stub_coupon_layout);
        stubWaitPay = (ViewStub) findViewById(R.id.main_stub_wait_pay_layout);
        stubTravelTerminate = (ViewStub) findViewById(R.id.main_stub_travel_terminate_layout);
        stubTopTablayout = (ViewStub) findViewById(R.id.main_stub_top_tab_layout);

        mRlBtnCancel = (RelativeLayout) findViewById(R.id.main_rl_btn_cancel);//取消按钮的父布局
        mBtnMyLocation = (ImageView) findViewById(R.id.main_btn_myLocation);
        mBtnMemberVerify =  (ImageView) findViewById(R.id.main_btn_verify);

        imHelpActivity = (BFImageView) findViewById(R.id.im_help_activity);

        mWebContent = (FrameLayout) findViewById(R.id.web_content);
        mWebPlaceHolder = (ImageView) findViewById(R.id.web_placeholder);

        mBtnMemberActivity = (ImageView) findViewById(R.id.main_btn_activity);
        mBtnSafeAssistant = (ImageView) findViewById(R.id.main_btn_safe_assistant);

        //点击事件

        //tab
        View topTabCarRL = getTopTablayout().findViewById(R.id.top_tab_rl_car);
        // These getter calls inflate the top-tab and pickup-station stubs right away, so those two
        // panels are created during setup, unlike the others. The top-tab panel is then hidden.
        View topTabDishLL = getTopTablayout().findViewById(R.id.top_tab_rl_pickup);

        //上下车点
        View tabSendLayout = getPickupStationLayout().findViewById(R.id.tab_rl_send_station);
        View tabPickLayout = getPickupStationLayout().findViewById(R.id.tab_rl_pick_station);

        //隐藏tab
        getTopTablayout().setVisibility(View.GONE);

        //如果红点已经显示过了,就隐藏红点
        if (CarStore.isRedPotShowed()) {
            // The red dot is hidden once CarStore records that it has been shown.
            findViewById(R.id.car_MainTitleView_red_pot).setVisibility(View.GONE);
        }
        //设置监听器在评分页面以及其他被某一种类型控制的页面里也会用到
        setOnClickListener(tabPickLayout, tabSendLayout, topTabCarRL, topTabDishLL, mBtnSafeAssistant, mBtnMyLocation, mBtnMemberVerify, mCarMainTitleView.getTitleView(), mCarMainTitleView.getCityRightIcon());
    }

    @Override
    protected void initData() {
        super.initData();
        // Covers the case where the base class has not built a presenter yet, using the same weak
        // reference as createPresenter.
        if (mPresenter == null) {
            mPresenter = new CarHomePresenter(mWeakReference.get());
        }

        // initData also runs again from onNewIntent, so all four requests repeat with whatever
        // orderId holds at that moment.
        mPresenter.getUserOrder(orderId);
        mPresenter.queryMemberAddress();
        //获取帮助入口配置接口
        mPresenter.getBannerConfig();
        //营销接口
        mPresenter.marketingActive();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        isPause = false;
        if (mMapView != null) {
            mMapView.onResume();
        }
        //不管是不是会员一定要调用,因为要获取会员状态
        mPresenter.getMemberRightInfo();

        // The controller gets onResume after the map view, mirroring onPause, which also pauses
        // the map first.
        if (mController != null) {
            mController.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }
    //查询助手入口信息
    @Override
    public void queryCarAdBanner(){
        // With no order detail, empty strings are sent as the order id and car type, and 4 is sent
        // as the order state.
        Logger.e("devlog","queryCarAdBanner orderstate"+(mOrderDetail == null ?
                4 : mOrderDetail.getOrderState()));
        mPresenter.carAdBanner(mOrderDetail == null ? "" :mOrderDetail.getOrderId(),
                mOrderDetail == null ? "" :mOrderDetail.getCarType(),
                        mOrderDetail == null ? 4 : mOrderDetail.getOrderState());
    }
    @Override
    public void updateAdBanner(final CarAdBannerOutput output){

        Logger.e("devlog","updateAdBanner");
        if (output != null){
            Logger.e("devlog","updateAdBanner adImageUrl ="+output.adImageUrl);
            Logger.e("devlog","updateAdBanner jumpLinkUrl"+output.jumpLinkUrl);
        }

        if (mOrderDetail != null){
            Logger.e("devlog","updateAdBanner mOrderDetail ="+mOrderDetail.getNewState());
        }

        imHelpActivity.setVisibility(View.GONE);
        if (output != null) {
            // This compares references only, so a new object replaces the stored one even when its
            // contents are equal.
            if (carAdBannerOutput != output){
                Logger.e("devlog","updateAdBanner carAdBannerOutput != output");
                carAdBannerOutput = output;
            }

            if (!TextUtils.isEmpty(output.jumpLinkUrl) && (mOrderDetail == null
                    || (mOrderDetail.getNewState()
                    != CarOrderStatus.CALLING_CAR.mCode && mOrderDetail.getNewState()
                    != CarOrderStatus.CALLING_TIME_OUT.mCode && mOrderDetail.getNewState()
                    != CarOrderStatus.CANCEL_BEFORE_ANSWERED.mCode))) {

                Logger.e("devlog","updateAdBanner jinru");
                // The image view is shown only when an image URL exists. A jump link alone passes
                // the outer check but still leaves the view hidden.
                if (!TextUtils.isEmpty(output.adImageUrl)) {
                    Logger.e("devlog","updateAdBanner jiazai");
                    imHelpActivity.setVisibility(View.VISIBLE);
                    imHelpActivity.setImageURI(output.adImageUrl);
                    imHelpActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            UrlRouter.open(CarHomeActivity.this, output.jumpLinkUrl);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                // The pop-up needs an order in ANSWERED state and a non-empty dialogUrl, and opens
                // at most once for each activity instance because of mAdBannerDialogShow.
                if (mOrderDetail != null && mOrderDetail.getNewState() == CarOrderStatus.ANSWERED.mCode && !TextUtils.isEmpty(output.dialogUrl) && !mAdBannerDialogShow){
                    mAdBannerDialogShow = true;
                    // Reuses the home-config image bean, with the jump link as the target URL and
                    // dialogUrl as the picture.
                    CarHomeConfig.ImageInfoBean bean = new CarHomeConfig.ImageInfoBean();
                    bean.url = output.jumpLinkUrl;
                    bean.image = output.dialogUrl;
                    new PromoteNewComerAdDialog(mActivity, bean).show();
                }
            }
        }

    }

    @Override
    public BFImageView getImHelpActivity() {
        return imHelpActivity;
    }

    @Override
    public CarAdBannerOutput getCarAdBannerOutput() {
        return carAdBannerOutput;
    }

    @Override
    public void showCouponDialog(CarMarketingOutput response) {
        if (response != null){
            if (carMarketingOutput != response){
                carMarketingOutput = response;
            }
            if (mController != null && mController instanceof InitialController){
                ((InitialController)mController).viewPickSendCoupn.setVisibility(View.VISIBLE);
            }
            if (mController != null && mController.getCurTab() == 1
                    && !CarSwitchUtils.getInstance().isCouponDialogShow()
                    && carMarketingOutput != null
                    && carMarketingOutput.status != 2){
                CarSwitchUtils.getInstance().setCouponDialogShow(true);
                CarHomeConfig.ImageInfoBean bean = new CarHomeConfig.ImageInfoBean();
                bean.url = response.linkUrl;
                bean.image = response.imageUrl;
                new PromoteNewComerAdDialog(mActivity, bean).show();
            }
        }

    }

    @Override
    public CarMarketingOutput getCarMarketingOutput() {
        return carMarketingOutput;
    }

    //当 SingleTask 的 activity 被再次启动,会调用
    @Override
    protected void onNewIntent(Intent intent) {
        // Under singleTask the running instance receives the new intent. The order id is re-read
        // and initData re-runs. When the new intent carries no parameters, orderId keeps its old
        // value, which setPageStatus has already reset to "".
        super.onNewIntent(intent);
        //当从通知栏重新启动 用来显示最新的请求到的orderid
        parseOrderId(intent);
        initData();

    }

    @Override
    public void setPageStatus(CarOrderStatus status) {
        if(BaseConfig.getLoginFlag()){
            ToastHelper.show(status.mDesc);
        }
        if (mController != null) {//销毁曾经的页面控制器
            mController.destroy();
            mController = null;
        }

        if (isFirstIn){
            initOrderState = status.mCode;
        }

        // The status check runs before the mHomeDialog checks, so a dialog opened while calling
        // stays open through a CALLING_CAR refresh.
        if ((status.mCode != CarOrderStatus.CALLING_CAR.mCode)  && mHomeDialog != null && mHomeDialog.isShowing()){
            mHomeDialog.dismiss();
            mHomeDialog = null;
        }

        switch (status) {//根据不同的状态选择对应的处理类
            case CALLING_CAR://正在派单
                mController = new CallingCarController(mWeakReference.get());
                break;
            case DRIVER_ARRIVED:
            case ANSWERED://司机已接单
                mController = new AnsweredController(mWeakReference.get());
                break;
            case DRIVING:
                mController = new DrivingController(mWeakReference.get());
                break;
            case WAIT_PAY://等待支付
                mController = new WaitPayController(mWeakReference.get());
                break;
            // This branch creates no controller. It requires mOrderDetail to be set. For order id
            // A1 the query becomes params=%7B%22orderId%22%3A%22A1%22%7D, because Uri.encode
            // escapes the braces, quotes and colon.
            case ORDER_FINISH:
                getMainTitleView().getView().setVisibility(View.GONE);
                getMainTitleView().getOrderIcon().setVisibility(View.GONE);
                showWebContent(String.format("%s?params=%s", CarApiConfig.TRIP_CAR_ORDER_DETAIL.getUrl(),
                        Uri.encode(String.format("{\"orderId\":\"%s\"}", mOrderDetail.getOrderId()))));
                break;
            case CANCEL_BEFORE_ANSWERED://已取消
            case CANCEL_AFTER_ANSWERED_DRIVER://已取消 司机
            case CANCEL_AFTER_ANSWERED_PASSENGER://已取消 用户
            case CANCEL_AFTER_ARRIVED_DRIVER:
            case CANCEL_AFTER_ARRIVED_PASSENGER:
            case CALLING_TIME_OUT:
                mController = new OrderDetailController(mWeakReference.get());
                break;
            default: {
                // The intent info is applied once. Clearing isFirsrtInit makes every later default
                // status build a plain InitialController.
                if (carHomeIntentInfo != null && carHomeIntentInfo.isFirsrtInit){
                    carHomeIntentInfo.isFirsrtInit = false;
                    mController = new InitialController(mWeakReference.get(),carHomeIntentInfo);
                }else {
                    mController = new InitialController(mWeakReference.get());
                }
            }
            break;
        }

        //如果订单是网页订单 要直接显示网页上
        if (null != mOrderDetail &&null != mOrderDetail.getProgressOrderUrlInfo()){
            ((CarHomeActivity)mActivity).getMainTitleView().getView().setVisibility(View.VISIBLE);
            ((CarHomeActivity)mActivity).getMainTitleView().getOrderIcon().setVisibility(View.GONE);

            // An order with progress URL info is shown as a web page. The session JSON is saved
            // first for that page, and the controller gets initView but not onPageStart. Other
            // orders get both calls. With no controller, as after ORDER_FINISH, neither call runs.
            CarStore.setDidiWebSession(JsonUtils.toJson(mOrderDetail.getProgressOrderUrlInfo()));
            //初始化滴滴网页
            showWebContent(Constants.DIDI_WEB_PAGE);
            if (mController != null){
                mController.initView();//初始化当前页面视图
            }
        }else {
            if (mController != null){
                mController.initView();//初始化当前页面视图
                mController.onPageStart();
            }
        }

        //控制器创建之前未能显示的首页弹框,在这里补上显示
        if (mShouldShowHomgDialog && mHomeDialog != null && !mHomeDialog.isShowing()){
            // This needs mHomeDialog to exist already, and only showHomeDialog creates it. A first
            // showing deferred through mShouldShowHomgDialog therefore has no dialog to reopen
            // here.
            showHomeDialog();
        }
        // Clearing it means a later getUserOrder, such as the one after login, does not send this
        // order id again.
        orderId = "";//用完订单号以后 把他设置为空,别影响下次新订单的流转
    }

    //  点击事件总类
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!checkDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = v.getId();
        if (id == R.id.main_btn_safe_assistant) {
            toSafeAssistantPage();
        } else if (id == R.id.main_btn_verify) {
            StatTracker.trackEvent(StatisticsCode. E_VERIFY . code, StatisticsCode. E_VERIFY . desc,"");
            StatTracker.trackEvent(StatisticsCode.NEW_E_VERIFY . code, StatisticsCode.NEW_E_VERIFY . desc,"");
            Utils.goToMemberVerifyPage(CarHomeActivity.this);
        } else {//除了上面的点击事件,其余点击事件交给控制器处理
            if (mController != null) {
                mController.onClick(v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private  void toSafeAssistantPage(){

        // An order-specific emergency URL wins and opens in the hybrid web page with the URL
        // encoded. Otherwise the native assistant opens, and it gets a DriverInfo only when both
        // the driver name and the card are non-empty.
        if (mOrderDetail != null && !TextUtils.isEmpty(mOrderDetail.getEmergencyHelpUrl())) {
            // 加载H5
            UrlRouter.open(CarHomeActivity.this, "prilafen://hybrid/page/web?url=" + Uri.encode(mOrderDetail.getEmergencyHelpUrl()));

        } else {
            // 跳转安全助手
            Intent intent = new Intent(CarHomeActivity.this, SecurityAssitantActivity.class);
            if (getOrderDetail() != null && !TextUtils.isEmpty(getOrderDetail().getDriverName())
                    && !TextUtils.isEmpty(getOrderDetail().getDriverCard())) {
                DriverInfo driverInfo = new DriverInfo(getOrderDetail().getDriverName(),
                        getOrderDetail().getDriverCard(), getOrderDetail().getSource());
                intent.putExtra(Constants.INTENT_KEY_DRIVER_INFO, driverInfo);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("devlog","onActivityResult requestCode = "+requestCode);
        Logger.e("devlog","onActivityResult resultCode = "+resultCode);
        Logger.e("devlog","onActivityResult data = "+data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String selectedStation = data.getStringExtra(ParamKeys.SELECTED_STATION);
                handleStationSelect(selectedStation);
            } else if (InitialController.REQUEST_POI_START == requestCode) {
                try {
                    // Any exception while reading the POI or building the LocationInfo ends in a
                    // toast. In that case the controller is not told about the new start point.
                    PoiItem poiItem = data.getParcelableExtra("poiitem_object");
                    mStartLocation = new LocationInfo(poiItem);
                    if (mController instanceof InitialController) {
                        ((InitialController) mController).onStartLocationSelected(poiItem);
                    }
                } catch (Exception e) {
                    ToastUtils.showText("请选择正确的出发地");
                }
            } else if (InitialController.REQUEST_POI_DEST == requestCode) {
                try {
                    PoiItem poiItem = data.getParcelableExtra("poiitem_object");
                    setTravelDestLocation(new LocationInfo(poiItem));
                    if (mController instanceof InitialController) {
                        ((InitialController) mController).onDestLocationSelected(poiItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showText("请选择正确的目的地");
                }
            } else if (InitialController.REQUEST_CITY_SEARCH == requestCode) {
                CarCityInfo carCityInfo = data.getParcelableExtra("city_search_object");
                // When the picked city has the same code as the selected train station, nothing
                // changes. The early return also skips the pay-result check further down.
                if (((InitialController) mController).mSelectedTrainStationInfo != null && carCityInfo != null && carCityInfo.getCityCode().equals(((InitialController) mController).mSelectedTrainStationInfo.city_code)) {//与已选车站同一个城市就不要再设置了
                    return;
                }

                // City coordinates arrive as strings. The sticky post keeps the last LocationInfo
                // for subscribers that register later. The camera jumps to zoom 16 with no tilt
                // and no rotation.
                LatLng latLng = new LatLng(Double.parseDouble(carCityInfo.getLat()), Double.parseDouble(carCityInfo.getLng()));
                ((InitialController) mController).mSelectedTrainStationInfo = null;
                EventBus.getDefault().postSticky(new LocationInfo(carCityInfo.getCityName(), carCityInfo.getCityCode(), latLng, "", ""));
                mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16.0F, 0.0F, 0.0F)));
            }
            //在登录页面成功登录的时候要进行的操作
            else if (Constants.LOGIN_REQUEST_CODE == requestCode) {
                if (mController != null) {
                    mController.handleActivityResult(requestCode, resultCode, data);
                }
            }
        }

        if (requestCode == CarInterceptActivity.REQUEST_CODE_TOPAY) {//定价等待支付过来.
            if (resultCode == CarInterceptActivity.RESULT_PAY_SUCCESS) {
                if(BaseConfig.getLoginFlag()){
                    ToastHelper.show("");
                }
            } else {
                this.finish();
            }
        }
    }

    /**
     * Empty input and non-initial controllers are ignored. The string is Base64-decoded with
     * DEFAULT flags, and the bytes become a String in the platform default charset.
     */
    private void handleStationSelect(String selectedStation) {
        if (!TextUtils.isEmpty(selectedStation)) {
            if (mController instanceof InitialController) {
                ((InitialController) mController).handleActivitySelectedStation((new String(Base64.decode(selectedStation, Base64.DEFAULT))));
            }
        }
    }

    @Override
    public SensorEventHelper getSensorHelper() {
        return mSensorHelper;
    }

    /*返回刚进来的时候返回的订单详情*/
    @Override
    public void setOrderDetail(CarOrderDetail orderDetail) {
        // Stored as is and read by setPageStatus, the banner logic, the coordinate getters and the
        // back handling.
        mOrderDetail = orderDetail;
    }

    @Override
    public CarOrderDetail getOrderDetail() {
        return mOrderDetail;
    }

    @Override
    public void setMemberRightInfo(CarHomeConfig info) {

        mCarHomeConfig = info;
        CarStore.setLoginHintDialogBg(info.imageInfo.unlogin);
        mPresenter.queryPrivilege();
    }

    @Override
    public void utilSetCouponUI() {
        //设置隐藏显示
        getCouponLayout().setVisibility(View.VISIBLE);
        if(!(mController instanceof InitialController ) && mCouponLayout != null)
            mCouponLayout.setVisibility(View.GONE);
        if(mController instanceof InitialController && ((InitialController )mController).isConfirming)
            mCouponLayout.setVisibility(View.GONE);

        //添加内容
        CarHomeConfig info = getMemberRightInfo();
        if (info != null && info.baseInfoList != null) {
            GiftCarWidget giftCarWidget = (GiftCarWidget) getCouponLayout().findViewById(R.id.car_include_gift_card_rootView);
            // mCarHomeConfig is the same object as info here, because getMemberRightInfo returns
            // that field.
            giftCarWidget.setData(mCarHomeConfig);
            if(mController != null && mController.curTab == 1)
                getCouponLayout().setVisibility(View.GONE);
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only on tab 2. imageInfoList is sorted in place by ascending priority. For priorities
     * [3,0,1] the order becomes [0,1,3], and since 0 differs from the next value 1, the new-comer
     * ad opens. Priorities [0,0,2] tie at the front and fall through to the monthly promotion.
     */
    public void showHomeDialog() {
        if (mController != null && mController.getCurTab() == 2){
            //按优先级排序
            Collections.sort(mCarHomeConfig.imageInfoList, new Comparator<CarHomeConfig.ImageInfoBean>() {
                @Override
                public int compare(CarHomeConfig.ImageInfoBean t1, CarHomeConfig.ImageInfoBean t0) {
                    // Subtracting the priorities gives ascending order, so the lowest number comes
                    // first.
                    return t1.priority - t0.priority;
                }
            });
            CarHomeConfig.ImageInfoBean newComerAd = mCarHomeConfig.imageInfoList.get(0);
            if (newComerAd.priority == 0 && newComerAd.priority != mCarHomeConfig.imageInfoList.get(1).priority){
                new PromoteNewComerAdDialog(mActivity, newComerAd).show();
            }else {
                Calendar calendar = Calendar.getInstance();
                // Builds a year_month key with a 1-based month and no zero padding. It is compared
                // as a string against the last stored key, and a greater key counts as a new
                // month.
                String curMonth = calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) + 1);
                boolean isNewMonth = curMonth.compareTo(CarStore.getLastPopTime()) > 0 ? true : false;

                if ((mMemberType == Constants.MEMBER_TYPE_NOT_MEMBER || isNewMonth) && mCarHomeConfig != null) {// 如果用户不是会员或者本月还没弹过
                    if (mHomeDialog == null) {
                        mHomeDialog = new CarPromotionDialog(mWeakReference.get(), mCarHomeConfig, mMemberType);
                    }
                    // The month is recorded before show and even when the dialog is already open,
                    // so the next check this month sees it as already shown.
                    CarStore.setLastPopTime(curMonth);
                    if (!mHomeDialog.isShowing()) {
                        mHomeDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public CarHomeConfig getMemberRightInfo() {
        return mCarHomeConfig;
    }

    /**
     * 设置背景透明
     */
    @Override
    public void backgroundAlpha(boolean isBlack) {
        View viewCover = findViewById(R.id.view_cover);

        if(isBlack) {
            viewCover.setVisibility(View.VISIBLE);
            viewCover.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            viewCover.setVisibility(View.GONE);
        }
    }

    @Override
    public Point getMapCenterPosition() {
        return new Point((int) (mMapView.getX() + ((mMapView.getRight() - mMapView.getLeft()) / 2)),
                (int) (mMapView.getY() + ((mMapView.getBottom() - mMapView.getTop()) / 2)));
    }

    @Override
    public void showLoginHintDialog() {
        LoginFacade.registerLoginListener(new LoginListener() {
            @Override
            public void loginSucceed(String s, String s1, Object o) {
                mPresenter.setView(CarHomeActivity.this);
                mPresenter.getUserOrder(orderId);;
                mPresenter.queryMemberAddress();
            }

            public void loginFailed(String s, Throwable throwable) {
                ToastUtils.showText(s);
            }

            @Override
            public void logoutSucceed(String s) {

            }

            @Override
            public void logoutFailed(String s, Throwable throwable) {

            }
        });
        if (mLoginHintDialog == null) {
            mLoginHintDialog = new LoginHintDialog(this);
        }
        if (!mLoginHintDialog.isShowing()) {
            mLoginHintDialog.show();
        }
    }

    @Override
    public int getInitOrderState() {
        return initOrderState;
    }


    @Override
    public void setActivityIcon(final List<RemoteBanner> bannerList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerList == null || bannerList.size() == 0){
                    mBtnMemberActivity.setVisibility(View.GONE);
                    return;
                }
                /*显示并且加载banner*/
                final RemoteBanner remoteBanner = bannerList.get(0);
                Logger.e("setActivityIcon",remoteBanner.getPicUrl());

                // Both listener callbacks return false, so Glide still sets the image or handles
                // the failure in its default way.
                Glide.with(CarHomeActivity.this).load(remoteBanner.getPicUrl()).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(mBtnMemberActivity);

                //广告的点击事件
                mBtnMemberActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Each click sends the fixed activity-icon event plus the banner's own
                        // event. The link opens only when the banner has a non-empty app URL.
                        StatTracker.trackEvent(StatisticsCode.NEW_E_TRAVEL_HOME_ACTIVITY_ICON.code, StatisticsCode.NEW_E_TRAVEL_HOME_ACTIVITY_ICON.desc,"");
                        StatTracker.trackEvent(remoteBanner.getEventId(), remoteBanner.getDescription(),"");
                        if(!TextUtils.isEmpty(remoteBanner.getForwardUrlApp())){
                            UrlRouter.open(CarHomeActivity.this, remoteBanner.getForwardUrlApp());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        });
    }

    @Override
    public void handleMemberRightsError(NetError e) {//处理特定会员请求网络错误(让米有网络隐藏代金券显示优惠的控件)
        //标记没有拿到后台管理的会员优惠内容
        mCarHomeConfig = null;
        /*隐藏代金券显示优惠控件*/
        getCouponLayout().setVisibility(View.GONE);
    }
    //定位权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 空结果是请求被取消（已有一个请求未答），不算授权
        boolean result = grantResults.length > 0;
        for (int res : grantResults) {
            if (res != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        if (result) {
            mController.locateCurrent();
        } else {
            grantLocationPermissionHint();
        }
    }

    /**
     * 定位权限提示
     */
    private void grantLocationPermissionHint() {
        mGrantLocationPermissionHintDialog = new HintAlertDialog.Builder(this)
                .setTitle("")
                .setSubTitle("为了让司机能更好的服务，云途需要使用您的位置")
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        mGrantLocationPermissionHintDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        mGrantLocationPermissionHintDialog.dismiss();
                        toSelfSetting();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).createTwoButtonDialog();
        mGrantLocationPermissionHintDialog.show();
    }

    /**
     * 跳转到本应用的系统设置页
     */
    public void toSelfSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    public int getMemberStatus() {
        return mMemberType;
    }

    @Override
    protected void onBack() {
        if (mController != null) {
            mController.onBack();
        } else {
            CarHomeActivity.this.finish();
        }
    }

    @Override
    protected boolean onTitleBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mOrderDetail != null && mOrderDetail.getProgressOrderUrlInfo() != null && mWebviewFragment != null
                && mWebviewFragment.getWebview() != null){
            mWebviewFragment.goBack();
        }else if (mController != null) {
            mController.onBack();
        } else {
            CarHomeActivity.this.finish();
        }
    }

    @Override
    public void setController(CarBaseController controller) {
        this.mController.onStateChanging();
        this.mController = controller;
    }

    @Override
    public CarBaseController getController() {
        return mController;
    }

    @Override
    public View getTopTablayout() {
        // ViewStub.inflate works only once, because the stub removes itself from its parent.
        // Caching the inflated view makes repeated getter calls return the same panel.
        if (mTopTabLayout == null) {
            mTopTabLayout = stubTopTablayout.inflate();
        }
        return mTopTabLayout;
    }
    @Override
    public View getFromToLayout() {
        if (mFromToLayout == null) {
            mFromToLayout = stubFromTo.inflate();
        }
        return mFromToLayout;
    }

    @Override
    public View getPickupStationLayout() {
        if (mPickUpStationLayout == null) {
            mPickUpStationLayout = stubPickupStationLayout.inflate();
        }
        return mPickUpStationLayout;
    }

    @Override
    public View getCouponLayout() {
        if (mCouponLayout == null) {
            mCouponLayout = stubCoupon.inflate();
            // The coupon panel starts hidden, and utilSetCouponUI decides later whether to show
            // it.
            mCouponLayout.setVisibility(View.GONE);
        }
        return mCouponLayout;
    }

    @Override
    public View getWaitingCarLayout() {
        if (mWaitingCarLayout == null) {
            mWaitingCarLayout = stubWaitingCar.inflate();
        }
        return mWaitingCarLayout;
    }

    @Override
    public View getDriverComingLayout() {
        if (mDriverComingLayout == null) {
            mDriverComingLayout = stubDriverComing.inflate();
        }
        return mDriverComingLayout;
    }

    @Override
    public View getCarTypeLayout() {
        if (mCarTypeLayout == null) {
            mCarTypeLayout = stubCarType.inflate();
        }
        return mCarTypeLayout;
    }

    @Override
    public View getDriverInfoLayout() {
        if (mDriverInfoLayout == null) {
            mDriverInfoLayout = stubDriverInfo.inflate();
        }
        return mDriverInfoLayout;
    }

    @Override
    public View getWaitPayLayout() {
        if (mWaitPayLayout == null) {
            mWaitPayLayout = stubWaitPay.inflate();
        }
        return mWaitPayLayout;
    }

    @Override
    public View getTravelTerminateLayout() {
        if (mTravelTerminateLayout == null) {
            mTravelTerminateLayout = stubTravelTerminate.inflate();
        }
        return mTravelTerminateLayout;
    }



    @Override
    public RelativeLayout getCancelBtnParent() {
       return mRlBtnCancel;
    }

    @Override
    public LocationInfo getTravelStartLocation() {
        return mStartLocation;
    }

    @Override
    public LatLng getTravelStartLatLng() {
        return mStartLocation != null ? mStartLocation.latlng : null;
    }

    @Override
    public LatLng getTravelDestLatLng() {
        // Returns a new LatLng copy, so callers cannot change the stored destination through it.
        return mDestLocation != null ? new LatLng(mDestLocation.latlng.latitude, mDestLocation.latlng.longitude) : null;
    }

    /**
     * Parses the order's destination strings. A zero latitude or longitude, such as "0" for either
     * one, yields null, and so does a null or non-numeric string, which raises an exception.
     */
    @Override
    public LatLng getToLatLngOrderDetail() {
        if (mOrderDetail != null) {
            try {
                double latitude = Double.parseDouble(mOrderDetail.getTlat());
                double longitude = Double.parseDouble(mOrderDetail.getTlng());
                if (latitude != 0 && longitude != 0) {
                    return new LatLng(latitude, longitude);
                }
            } catch (Exception e) {
                if(BaseConfig.getLoginFlag()){
                    e.printStackTrace();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Follows the same parsing and zero rules as the destination. In debug login mode a zero
     * coordinate or a parse error also shows a toast.
     */
    @Override
    public LatLng getDriverLatLng() {
        if (mOrderDetail != null) {
            try {
                double latitude = Double.parseDouble(mOrderDetail.getDlat());
                double longitude = Double.parseDouble(mOrderDetail.getDlng());
                if (latitude != 0 && longitude != 0) {
                    return new LatLng(latitude, longitude);
                }else {
                    if (BaseConfig.getLoginFlag()) {
                        ToastHelper.show(String.format("",latitude,longitude));
                    }
                }
            } catch (Exception e) {
                if (BaseConfig.getLoginFlag()) {
                    e.printStackTrace();
                    ToastHelper.show("" + e.getMessage());
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Follows the same rules for the pickup point: both coordinates must be non-zero and numeric.
     */
    @Override
    public LatLng getFromLatLngOrderDetail() {
        if (mOrderDetail != null) {
            try {
                double latitude = Double.parseDouble(mOrderDetail.getFlat());
                double longitude = Double.parseDouble(mOrderDetail.getFlng());
                if (latitude != 0 && longitude !=0) {
                    return new LatLng(latitude, longitude);
                }
            } catch (Exception e) {
                if(BaseConfig.getLoginFlag()){
                    e.printStackTrace();
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public void setTravelStartLocation(LocationInfo startLocation) {
        mStartLocation = startLocation;
    }

    @Override
    public void setTravelDestLocation(LocationInfo destLocation) {
        mDestLocation = destLocation;
    }

    @Override
    public LocationInfo getTravelDestLocation() {
        return mDestLocation;
    }

    @Override
    protected BaseTitleView getTitleView() {
        // The title view is created on first request. getMainTitleView returns the same field and
        // so relies on this having run first.
        if (mCarMainTitleView == null) {
            mCarMainTitleView = new CarMainTitleView(this);
        }
        return mCarMainTitleView;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    public AMap getMap() {
        return mAmap;
    }

    @Override
    public CarMainTitleView getMainTitleView() {
        return mCarMainTitleView;
    }

    @Override
    public ImageView getSafeAssistantBtn() {
        return mBtnSafeAssistant;
    }

    @Override
    public ImageView getMyLocationBtn() {
        return mBtnMyLocation;
    }

    @Override
    public ImageView getMemberVerifyBtn() {
        return mBtnMemberVerify;
    }

    @Override
    public ImageView getMemberActivityBtn() {
        return mBtnMemberActivity;
    }

    //显示WebView页面
    @Override
    public void showWebContent(String url) {
        // The fragment is added under the tag "Web" only when it is not already added and no
        // fragment holds that tag, so repeated calls add nothing. The container is made visible on
        // every call.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mWebviewFragment == null) {
            mWebviewFragment = DidiWebAppFragment.getInstance(url);
        }

        if (!mWebviewFragment.isAdded() && fm.findFragmentByTag("Web") == null) {
            ft.add(R.id.web_content, mWebviewFragment, "Web");
            ft.commit();
        }
        findViewById(R.id.web_content).setVisibility(View.VISIBLE);
    }

    //移除WebView页面
    @Override
    public void removeWebContent() {
        // Only removes the fragment. The container stays visible and the field still holds the
        // instance, so the next showWebContent adds that same fragment again.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(mWebviewFragment);
        ft.commit();
    }

    @Override
    public FrameLayout getWebContentLayout() {
        return mWebContent;
    }

    @Override
    public ImageView getWebPlaceHolder() {
        return mWebPlaceHolder;
    }

    //更新当前的定位信息
    @Override
    public void setCurrentLocation(AMapLocation mCurrentLocation) {
        // Replaces the placeholder location that the map's location dot relies on.
        this.mCurrentLocation = mCurrentLocation;
    }

    @Override
    public AMapLocation getCurrentLocaion() {
        return this.mCurrentLocation;
    }

    //设置会员状态
    @Override
    public void setMemberStatus(int memberStatus) {
        this.mMemberType = memberStatus;
        if( mController instanceof InitialController
          || mController instanceof OrderDetailController
          || mController == null
          ) {
            // An order whose state is greater than 6 hides the member activity button.
            if (getOrderDetail() != null && getOrderDetail().getState()>6)
                mBtnMemberActivity.setVisibility(View.GONE);
            else
                mBtnMemberActivity.setVisibility(View.VISIBLE);
        }
        if(mController instanceof InitialController && ((InitialController)mController).isConfirming)
            mBtnMemberActivity.setVisibility(View.GONE);
        if (isFirstIn){
            isFirstIn = false;
            // The dialog is shown now only with an initial controller. With no controller it is
            // deferred to setPageStatus, and with any other controller the chance is dropped,
            // since isFirstIn is already cleared.
            if (mController != null && mController instanceof InitialController){
                showHomeDialog();
            }else if(mController == null){
                mShouldShowHomgDialog = true;
            }
        }

        // 刷新大礼包优惠显示
        utilSetCouponUI();
    }


    @Override
    protected CarHomePresenter createPresenter() {
        return new CarHomePresenter(mWeakReference.get());
    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // onPageStart here is paired with onPageEnd in onStop, so the controller sees each visible
        // period.
        if (mController != null){//让控制器表明:已经进入了当前这个页面
            mController.onPageStart();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        isPause = true;
        if (mController != null) {
            mController.onPageEnd();//让控制器表明:已经离开了当前这个页面
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // The map and then the controller are paused, in the same order that onResume resumes
        // them.
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (mController != null) {
            mController.onPause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed and the compass released. Location is stopped before the controller
        // is destroyed, so the controller ends its location work while it still exists.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        if (mController != null) {
            mController.stopLocate();//停止定位
            mController.destroy();//销毁控制器
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its state into the bundle that initContentView later passes to
        // MapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected String pageId() {
        return null;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    public CarHomeActivity get() {
        return mWeakReference.get();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * The page id and name for tracing come from the NEW_P_CAR_HOME statistics code.
     */
    @Override
    protected String getTracePageId() {
        return StatisticsCode.NEW_P_CAR_HOME.code;
    }

    @Override
    protected String getTracePageName() {
        return StatisticsCode.NEW_P_CAR_HOME.desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
