/*
 * Runs the home screen before an order exists: it locates the user, reverse-geocodes the point
 * under a pin held at the screen centre, and fills either the ride form (curTab 2) or the train
 * station pick-up/drop-off form (curTab 1). Choosing a destination on the ride tab enters a
 * confirming state (isConfirming) that draws a route, loads car types into one fragment per type
 * and lets the user place an order. Backing out, and most failures, call returnToInitialStatus to
 * undo that state. Location, geocode, route and network results arrive through callbacks, and the
 * shared flags mLocateState, ignoreOnCameraMove and isConfirming decide how each camera move or
 * tap is handled. initView must run before the other methods, because it looks up every view they
 * touch and registers with EventBus; destroy later unregisters.
 */
package cn.prilafen.trip.car.ui.main.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.prilafen.android.cash.net.json.JsonConverter;
import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.util.Toaster;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.ui.common.HorizontalListView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.adapter.CarStationAdapter;
import cn.prilafen.trip.car.api.CarApiConfig;
import cn.prilafen.trip.car.base.CarBaseController;
import cn.prilafen.trip.car.bean.CarCityInfo;
import cn.prilafen.trip.car.bean.CarCreateOrderReq;
import cn.prilafen.trip.car.bean.CarHomeConfig;
import cn.prilafen.trip.car.bean.CarHomeIntentInfo;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.bean.CarQueryDurationResp;
import cn.prilafen.trip.car.bean.CarTypeResponse;
import cn.prilafen.trip.car.bean.LocationInfo;
import cn.prilafen.trip.car.bean.RemoteBanner;
import cn.prilafen.trip.car.bean.TrainStationInfo;
import cn.prilafen.trip.car.constant.CarHttpErrorCode;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.constant.LocateState;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.store.CarStore;
import cn.prilafen.trip.car.ui.ChoosePoiActivity;
import cn.prilafen.trip.car.ui.DidiVerifyWebActivity;
import cn.prilafen.trip.car.ui.city.ChooseCityActivity;
import cn.prilafen.trip.car.ui.main.CarHomeView;
import cn.prilafen.trip.car.ui.main.cartype.CarTypeFragment;
import cn.prilafen.trip.car.ui.main.cartype.CarTypeFragmentAdapter;
import cn.prilafen.trip.car.utils.AmapUtils;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.DrivingRouteOverlay;
import cn.prilafen.trip.car.widget.HintAlertDialog;
import cn.prilafen.trip.car.widget.MenuPopwindow;
import cn.prilafen.trip.car.widget.RecordAuthDialog;
import cn.prilafen.trip.car.widget.SelectCarTypePageWidget;
import cn.prilafen.trip.car.widget.datePicker.CarDatePicker;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车首页
 */
public class InitialController extends CarBaseController implements View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {

    //选择起点
    public static int  REQUEST_POI_START = 2;
    //选择终点
    public static int REQUEST_POI_DEST = 3;
    //选择城市
    public static int REQUEST_CITY_SEARCH = 4;
    /**
     * Values for mPickUpAndSendStationType. PICK_STATION shows the pick layout, where the train
     * station is the start and a place is the destination. SEND_STATION shows the send layout,
     * which is the reverse. The same two values also arrive, parsed, from
     * CarHomeIntentInfo.type_pick_send.
     */
    public static final int PICK_STATION = 1;
    public static final int SEND_STATION = 2;
    /**
     * Last city or area title shown in the title bar. handleChooseLocationLayout(false) writes it
     * back after the confirming title has replaced it.
     */
    private String cityTitle;

    private TextView mTvStart;
    private TextView mTvDest;
    private View mFromToRootView;
    private TextView carHomeTvSearch;//即时找车
    private View carServiceLayout;//拼车服务
    private TextView tabCarTitle;//车title
    private TextView tavPickupTitle;//接送title

    private HorizontalListView mPickStationContainer;
    private HorizontalListView mSendStationContainer;

    private TextView mTvSendStart;
    private TextView mTvSendDest;
    private TextView mTvPickStart;
    private TextView mTvPickDest;

    private View mPickuUpRootView;
    private TextView mTvDate;
    private TextView mTvTime;
    private View mCarTypeRootView;//车型区域最外部的View
    private SelectCarTypePageWidget mSelectCarTypePageWidget;//车型选择页面
    private TextView mTvOpenSelectCarPage;
    private TabLayout mCarTabLayout;
    private ViewPager mCarTypeViewPager;
    private List<CarTypeFragment> mFragmentList;
    private MenuPopwindow mMenuPopwindow;//个人菜单窗口
    private List<CarTypeResponse.ServiceBean> mServiceList;//当前车型数据
    private CarTypeResponse mSearchResponse;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * True until the first location fix. Only that fix re-adds the centre pin and starts a geocode
     * directly; later pin moves are geocoded from onCameraChangeFinish instead.
     */
    private boolean isFirstIn = true;
    /**
     * When true, the next location fix moves the camera (or, while confirming, zooms to the route)
     * and then clears this flag. The my-location button sets it again when no route is drawn.
     */
    private boolean isLocate = true;

    private Marker mStartLocMarker;
    private Marker mDestLocMarker;
    /**
     * Start and destination markers sit at z 2, above the centre pin, which
     * addMarkerInScreenCenter puts at z 1.
     */
    private final float LOC_ICON_MASRKER_Z_INDEX = 2.0F;
    /**
     * Kept from onDriveRouteSearched. carTypeCallback reads the duration of its first path to
     * estimate the arrival time.
     */
    private DriveRouteResult mDriveRouteResult;
    private DrivingRouteOverlay mDrivingRouteOverlay;
    /**
     * Last settled camera position, recorded in onCameraChangeFinish. After a geocode failure,
     * onInfoWindowClick geocodes its target again.
     */
    private CameraPosition mCurCameraPosition;

    //弹出dialog
    private HintAlertDialog mErrorAlertDialog;
    private HintAlertDialog mForbidCarCrossCityHintDialog;
    private CarDatePicker mCustomDatePicker;

    //创建订单
    public boolean isConfirming;
    /**
     * Outcome of the last locate, city list or geocode step. onInfoWindowClick picks its retry
     * from it. After a geocode or locate failure, the start and destination taps open the city
     * page instead of the POI page.
     */
    private LocateState mLocateState;
    /**
     * Provider list of the last order request. It is kept so the retry button of the two-button
     * failure dialog can resend exactly the same choice.
     */
    private ArrayList<CarCreateOrderReq.CallInfo> mSelectedCallList;

    /**
     * Set by the retry button just before it dismisses the error sheet, so the dismiss listener
     * keeps the confirming state. The listener then clears it.
     */
    private boolean mIsClickRetry;
    private boolean isDestorying = false;
    /**
     * One info window view shared by every marker, inflated lazily by
     * getCenterMarkerInfoWindowView. It stays null until the map first asks for a window, which is
     * why the methods that touch it check for null.
     */
    private View infoWindowLayout;
    private CarStationAdapter carPickStationAdapter;//车站pick适配器
    private CarStationAdapter carSendStationAdapter;//车站send适配器

    private int mPickUpAndSendStationType;//首页数字: 1接站 2送站
    private String mPickTime;//用车时间
    private HintAlertDialog mSinggleErrorAlertDialog;
    private TextView mTvInfoWindowMessage;
    private TextView mTvInfoWindowLongText;
    private View rlNotSupport;
    private View fromToLayoutNormal;
    private int mCommicCarIndex = 0;//高亮显示选中的车
    private CarHomeIntentInfo carHomeIntentInfo;

    /**
     * All known train stations, read from the cached station file during initView. It stays empty
     * if that file is missing or empty. fillStationContainer filters it by city code.
     */
    private List<TrainStationInfo> mTrainStationInfos = new ArrayList<>();

    /**
     * Station currently chosen for both forms: the start of a pick-up and the destination of a
     * drop-off. toImmeCheck and jumpToRailwayStation read it.
     */
    public TrainStationInfo mSelectedTrainStationInfo;//选中的车站
    /**
     * City code whose stations are currently in the station lists. Starting at "-1" makes the
     * first real city code differ, so fillStationContainer rebuilds the lists only when the
     * geocoded city changes.
     */
    private String lastLocateCityCode = "-1";
    public View viewPickSendCoupn;

    /**
     * Default entry with no intent info: the ride tab and the drop-off form are shown first.
     */
    public InitialController(CarHomeView iHomeView) {
        this(iHomeView,null);
    }
    /**
     * The info window adapter is set before the centre pin is added, so the pin's window comes
     * from getInfoWindow. Tab and form types are parsed from the intent's strings with 2 as the
     * fallback argument; for example, type_tab "1" opens the station tab. The intent info is kept
     * until the first location fix, where locateSuccess uses its station_code and then drops it.
     */
    public InitialController(CarHomeView iHomeView,CarHomeIntentInfo _carHomeIntentInfo) {
        super(iHomeView);
        this.carHomeIntentInfo = _carHomeIntentInfo;
        // Marks the camera movement caused by placing the pin as programmatic, so
        // onCameraChangeFinish clears the flag instead of geocoding.
        ignoreOnCameraMove();
        mIHomeView.getMap().setInfoWindowAdapter(this);
        addMarkerInScreenCenter();
        if(carHomeIntentInfo == null){
            curTab = 2;
            mPickUpAndSendStationType = 2;
        }else{
            curTab  = Utils.parseInteger(_carHomeIntentInfo.type_tab,2);
            mPickUpAndSendStationType = Utils.parseInteger(_carHomeIntentInfo.type_pick_send,2);
        }
    }

    /**
     * Wires every view this controller uses, so it must run before any callback here fires. Views
     * are looked up before listeners and tab switching use them, and EventBus is registered before
     * car type events can arrive. The city list fetch starts before locateCurrent. The station
     * file is read synchronously, so station data is ready for the first geocode.
     */
    @Override
    public void initView() {
        initMapAndListener();
        setTitleArrowVisible(View.VISIBLE);
        setOrderIconVisible(View.VISIBLE);
        mIHomeView.get().utilSetCouponUI();

        mIHomeView.getMainTitleView().getOrderIcon().setOnClickListener(this);

        mFromToRootView = mIHomeView.getFromToLayout();
        carServiceLayout = mFromToRootView.findViewById(R.id.main_stub_car_service);
        mTvStart = (TextView) mFromToRootView.findViewById(R.id.tv_from_to_stub_start);
        mTvDest = (TextView) mFromToRootView.findViewById(R.id.tv_from_to_stub_dest);
        tabCarTitle = (TextView) mIHomeView.getTopTablayout().findViewById(R.id.tab_top_tv_car);
        tavPickupTitle  = (TextView) mIHomeView.getTopTablayout().findViewById(R.id.tab_top_tv_pickup);
        mTvDest.setOnClickListener(this);
        // The destination starts empty. Only onDestLocationSelected and returnToInitialStatus
        // write it afterwards.
        mTvDest.setText("");
        mTvStart.setOnClickListener(this);
        mFromToRootView.setVisibility(View.VISIBLE);

        mPickuUpRootView = mIHomeView.getPickupStationLayout();
        rlNotSupport = mPickuUpRootView.findViewById(R.id.rl_not_support);
        fromToLayoutNormal = mPickuUpRootView.findViewById(R.id.from_to_layout_normal);
        mTvSendStart = (TextView) mPickuUpRootView.findViewById(R.id.send_tv_start);
        mTvSendDest = (TextView) mPickuUpRootView.findViewById(R.id.send_tv_dest);
        mTvSendDest.setOnClickListener(this);
        mTvSendStart.setOnClickListener(this);

        mTvPickStart = (TextView) mPickuUpRootView.findViewById(R.id.pick_tv_start);
        mTvPickDest = (TextView) mPickuUpRootView.findViewById(R.id.pick_tv_dest);
        mTvPickDest.setOnClickListener(this);
        mTvPickStart.setOnClickListener(this);

        carHomeTvSearch = (TextView) mPickuUpRootView.findViewById(R.id.car_home_tv_search);
        carHomeTvSearch.setOnClickListener(this);
        mTvDate = (TextView) mPickuUpRootView.findViewById(R.id.pick_tv_date);
        mTvTime = (TextView) mPickuUpRootView.findViewById(R.id.pick_tv_time);
        // The time line stays hidden until the handler in pickTime fills it.
        mTvTime.setVisibility(View.GONE);
        mPickuUpRootView.findViewById(R.id.ll_pick_time).setOnClickListener(this);
        mPickStationContainer = (HorizontalListView) mPickuUpRootView.findViewById(R.id.pick_station_container);
        mSendStationContainer = (HorizontalListView) mPickuUpRootView.findViewById(R.id.send_station_container);
        mPickuUpRootView.findViewById(R.id.pick_tv_time).setOnClickListener(this);
        // The station form starts hidden. switchTab(1) at the end of initView shows it when the
        // station tab is the starting tab.
        mPickuUpRootView.setVisibility(View.GONE);

        mIHomeView.getTopTablayout().setVisibility(View.GONE);
        viewPickSendCoupn =  mIHomeView.getTopTablayout().findViewById(R.id.view_pick_send_coupn);
        viewPickSendCoupn.setVisibility(View.GONE);

        carServiceLayout.setVisibility(View.VISIBLE);//拼车
        mIHomeView.getMyLocationBtn().setVisibility(View.VISIBLE);
        mIHomeView.getSafeAssistantBtn().setVisibility(View.VISIBLE);
        setActivityBtn();

        mCarTypeRootView = mIHomeView.getCarTypeLayout();
        mCarTypeRootView.findViewById(R.id.car_include_select_car_btn_call).setOnClickListener(this);

        mCarTabLayout = (TabLayout) mCarTypeRootView.findViewById(R.id.car_include_select_car_tabLayout);
        mCarTypeViewPager = (ViewPager) mCarTypeRootView.findViewById(R.id.car_include_select_car_ViewPager);
        mCarTypeRootView.setVisibility(View.GONE);
        // Keeps up to four pages on each side of the current one alive, so the car type fragments
        // keep their state while the user swipes between types.
        mCarTypeViewPager.setOffscreenPageLimit(4);

        mIHomeView.getMap().setOnInfoWindowClickListener(this);
        mTvOpenSelectCarPage = (TextView) mCarTypeRootView.findViewById(R.id.car_include_select_car_tv_fold_status);
        mTvOpenSelectCarPage.setOnClickListener(this);
        mCarTypeRootView.findViewById(R.id.car_include_select_car_iv_fold).setOnClickListener(this);
        // Needed for onCarTypeChanged; destroy unregisters it.
        EventBus.getDefault().register(this);
        // The city list feeds checkCityAvailable. Its callback falls back to the stored copy when
        // the fetch fails or returns nothing.
        httpGetCities(getCitiesCallBack);
        loadLocalTrainStationData();
        locationServiceDisableHintDialog();
        StatTracker.trackPageStart(StatisticsCode.P_HOME.code, StatisticsCode.P_HOME.desc, 17);
        StatTracker.trackPageStart(StatisticsCode.NEW_P_HOME.code, StatisticsCode.NEW_P_HOME.desc, 17);
        // The result arrives in locateSuccess or locateFailure.
        locateCurrent();
        mIHomeView.setOrderDetail(null);
        mIHomeView.queryCarAdBanner();
        // Tab switching comes last because it toggles layouts found above and reads the curTab and
        // mPickUpAndSendStationType values set by the constructor.
        switchTab(curTab);
        switchPickupStationTab(mPickUpAndSendStationType);
    }
    /**
     * Handles the city list fetch started in initView, after a login, and from info window
     * retries.
     */
    private NetCallback<List<CarCityInfo>> getCitiesCallBack = new NetCallback<List<CarCityInfo>>() {
        @Override
        public void onSuccess(List<CarCityInfo> data, boolean haveCache) {
            // A missing or empty list is treated like a failure, and the stored copy is tried
            // instead.
            if (data == null || data.isEmpty()) {
                getCityFromSpAndLocate();
            } else {
                mLocateState = LocateState.SUCCESS;
                Constants.sCityList = data;
                // Sorted by spelling with String.compareTo, that is, by code point. The shared
                // static Constants.sCityList is replaced, so every other reader sees the sorted
                // list.
                Collections.sort(Constants.sCityList, new Comparator<CarCityInfo>() {
                    @Override
                    public int compare(CarCityInfo lhs, CarCityInfo rhs) {
                        return lhs.getCitySpell().compareTo(rhs.getCitySpell());
                    }
                });
                // Stored as JSON so getCityFromSP can restore it after a later failed fetch.
                PreferencesFactory.get(BaseConfig.getAppContext(), ParamKeys.SP_FILE_NAME)
                        .putString(Constants.SP_KEY_CITY_INFO, JsonUtils.toJson(Constants.sCityList));
            }
        }
        @Override
        public void onError(NetError error) {
            // These three codes skip the stored-list fallback. carTypeCallback treats the same
            // three codes by returning to the initial state.
            int errorCode = error.getErrorCode();
            if(errorCode != 90030002 && errorCode != 91030002 && errorCode != 91030008){
                getCityFromSpAndLocate();
            }
        }
    };

    /**
     * Reads the station JSON synchronously from the local cache path of the station URL. If
     * reading fails or the file is empty, mTrainStationInfos keeps its previous value (an empty
     * list on first load), and the station lists then show no stations.
     */
    private void loadLocalTrainStationData(){
        String mPath = CacheHelper.getInstance().getLocalPathFromUrl(CarApiConfig.TRIP_CAR_STATION_JSON.getUrl());
        try {
            //读取文件
            String content = Utils.file2Str(mPath);
            if(!TextUtils.isEmpty(content)){
                mTrainStationInfos  = (List<TrainStationInfo>) JsonUtils.fromJson(content,new TypeToken<List<TrainStationInfo>>() {
                }.getType());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only when the network gives no city list. If no stored copy exists either, a dialog
     * that back cannot dismiss lets the user retry the fetch with the same callback, or hide the
     * ride form.
     */
    private void getCityFromSpAndLocate() {
        if (!getCityFromSP()) {
            new AlertDialog.Builder(mIHomeView.get())
                    .setTitle("")
                    .setMessage("")
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            httpGetCities(getCitiesCallBack);
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mFromToRootView.setVisibility(View.GONE);
                }
            }).setCancelable(false).show();
        }
    }

    /**
     * Shows the member activity button using the first banner configured under the fixed banner
     * key, or hides the button when no banner exists. The Glide listener returns false in both
     * cases, so Glide still sets the image or the error on the button itself. A tap tracks the
     * banner's event and opens its app URL through UrlRouter.
     */
    private void setActivityBtn() {
        final List<RemoteBanner> memberBtnBanner = Utils.getBannerList("Banner170070001100", CarStore.getActivityImageConfig());
        if (memberBtnBanner == null || memberBtnBanner.size() == 0) {
            mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
        } else {
            mIHomeView.getMemberActivityBtn().setVisibility(View.VISIBLE);
            final RemoteBanner remoteBanner = memberBtnBanner.get(0);
            Glide.with(mIHomeView.get())
                    .load(remoteBanner.getPicUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(mIHomeView.getMemberActivityBtn());
            mIHomeView.getMemberActivityBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatTracker.trackEvent(remoteBanner.getEventId(), remoteBanner.getDescription(), "");
                    UrlRouter.open(mIHomeView.get(), remoteBanner.getForwardUrlApp());
                }
            });
        }
    }

    // 若成功返回 true ,失败返回false
    private boolean getCityFromSP() {
        // Returns true only when the stored string parses to a non-empty list. Only a missing or
        // empty stored string sets FAIL_GET_CITY_ERROR; a stored empty list returns false and
        // leaves mLocateState unchanged.
        boolean isSP = false;
        String json = PreferencesFactory.get(BaseConfig.getAppContext(), ParamKeys.SP_FILE_NAME).getString(Constants.SP_KEY_CITY_INFO, "");
        if (TextUtils.isEmpty(json)) {
            mLocateState = LocateState.FAIL_GET_CITY_ERROR;
        } else {
            Constants.sCityList = (List<CarCityInfo>) JsonUtils.fromJson(json, new TypeToken<List<CarCityInfo>>() {
            }.getType());
            if (Constants.sCityList != null && !Constants.sCityList.isEmpty()) {
                isSP = true;
            }
        }
        return isSP;
    }

    /**
     * Handles a location fix. While confirming, the first fix after isLocate was set zooms to the
     * route; otherwise the camera moves to the fix once. Intent info from another page is handled
     * on the first non-confirming fix only: its station is found by code, and the point used
     * becomes the station plus 0.01 degrees on each axis. For example, a station at 30.50, 114.30
     * gives 30.51, 114.31.
     */
    @Override
    public void locateSuccess(AMapLocation location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // Another controller may now own the view; in that case the fix is dropped.
        if (!(mIHomeView.getController() instanceof InitialController)) {
            System.out.println("");
            return;
        }
        System.out.println("当前InitialController可用");
        mLocateState = LocateState.SUCCESS;
        if (isConfirming) {
            if (isLocate) {
                zoomToFit(mDrivingRouteOverlay.getLatLngBounds());
                isLocate = false;
            }
        } else {
            if(carHomeIntentInfo!=null){
                //来自其他页面的选址跳转处理
                TrainStationInfo trainStationInfo = null;
                for(TrainStationInfo trainStation : mTrainStationInfos){
                    if(trainStation.station_code.equals(carHomeIntentInfo.station_code)){
                        trainStationInfo = trainStation;
                        break;
                    }
                }
                // Cleared before use, so the redirect happens only once, even when no station
                // matches.
                carHomeIntentInfo = null;
                if(trainStationInfo!=null){
                    try{
                        // A parse failure leaves the remaining coordinates at the device fix; the
                        // station is still selected below.
                        lat = Double.valueOf(trainStationInfo.lat) + 0.01;
                        lng = Double.valueOf(trainStationInfo.lng) + 0.01;
                    }catch (NumberFormatException e){
                    }
                    mSelectedTrainStationInfo = trainStationInfo;

                    LatLng mapTarget = new LatLng(lat, lng);
                    LocationInfo locationInfo = new LocationInfo(mSelectedTrainStationInfo.city_name, mSelectedTrainStationInfo.city_code, mapTarget, "", "");
                    // Posted on EventBus as the new location for its subscribers.
                    EventBus.getDefault().post(locationInfo);

                }
            }
            LatLng mapTarget = new LatLng(lat, lng);
            mIHomeView.setCurrentLocation(location);
            if (isLocate) {
                utilMoveCameraTo(mapTarget);
                isLocate = false;
            }

        }
        // The first fix re-adds the centre pin, marks the coming camera move as programmatic, and
        // geocodes the point directly (the device fix or the shifted station point). It must
        // geocode here because that ignored move will not geocode from onCameraChangeFinish.
        if (isFirstIn) {
            addMarkerInScreenCenter();
            ignoreOnCameraMove();
            isFirstIn = false;
            doGeoSearch(mIHomeView.get(), lat, lng);
        }

    }

    /**
     * The title uses the city, falling back to the district when the city is empty.
     */
    private void updateTitle(AMapLocation location) {
        if (mIHomeView != null) {
            cityTitle = TextUtils.isEmpty(location.getCity()) ? location.getDistrict() : location.getCity();
            mIHomeView.getMainTitleView().getTitleView().setText(cityTitle);
            setTitleArrowVisible(View.VISIBLE);
        }
    }

    @Override
    public void locateFailure(int errorCode) {
        // Any locate error is stored as FAIL_PERMISSION_LIMITED, which makes a tap on the pin's
        // info window call locateCurrent again.
        mLocateState = LocateState.FAIL_PERMISSION_LIMITED;
        mMarkerInScreenCenter.showInfoWindow();
        setLocateFailUI();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Only a successful login result refetches the city list; other results are left to the
        // base class.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.LOGIN_REQUEST_CODE) {
            httpGetCities(getCitiesCallBack);
        }
    }

    /**
     * Tears down the initial and confirming UI; destroy also calls it. It ends the calling-page
     * statistics, hides the panels and markers, removes the route and clears isConfirming. It then
     * detaches the camera listener, so later moves no longer reach this controller, and recentres
     * on the travel start at zoom 16.
     */
    @Override
    public void onStateChanging() {
        StatTracker.trackPageEnd(StatisticsCode.P_CALLING.code, StatisticsCode.P_CALLING.desc);
        StatTracker.trackPageEnd(StatisticsCode.NEW_P_CALLING.code, StatisticsCode.NEW_P_CALLING.desc);
        carServiceLayout.setVisibility(View.GONE);
        mIHomeView.getMemberVerifyBtn().setVisibility(View.GONE);
        mIHomeView.getCarTypeLayout().setVisibility(View.GONE);
        mIHomeView.getFromToLayout().setVisibility(View.GONE);
        mIHomeView.getCouponLayout().setVisibility(View.GONE);
        isConfirming = false;
        if (mDestLocMarker != null) {
            mDestLocMarker.setVisible(false);
        }
        if (mStartLocMarker != null) {
            mStartLocMarker.setVisible(false);
        }
        if(mDrivingRouteOverlay != null){
            mDrivingRouteOverlay.removeFromMap();
        }
        mIHomeView.getMap().setOnCameraChangeListener(null);
        Logger.e("carhome","onStateChanging");
        mIHomeView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(mIHomeView.getTravelStartLatLng(), 16));
        clearMarkers();
    }

    /**
     * Single click handler for this controller's views and for the car type page widget. Ids are
     * compared in turn, so a view not listed here does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ride start, the drop-off start and the pick-up destination all mean the user's own
        // place. They therefore share REQUEST_POI_START and differ only in the statistic sent.
        // After a locate or geocode failure, the city page opens instead.
        if (id == R.id.tv_from_to_stub_start || id == R.id.send_tv_start || id == R.id.pick_tv_dest) {
            if (mLocateState == LocateState.FAIL_GEO_ERROR || mLocateState == LocateState.FAIL_LOCATE_ERROR) {
                goChooseCityPage();
            } else {
                if(v.getId() ==R.id.send_tv_start) {
                    StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_SEND_STATION_SELECT_START.code, StatisticsCode.NEW_E_CAR_HOME_SEND_STATION_SELECT_START.desc,"");
                }else if(v.getId() == R.id.pick_tv_dest){
                    StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_PICK_STATION_SELECT_DEST.code, StatisticsCode.NEW_E_CAR_HOME_PICK_STATION_SELECT_DEST.desc,"");
                }else{
                    StatTracker.trackEvent(StatisticsCode.E_CHOOSE_START.code, StatisticsCode.E_CHOOSE_START.desc, "");
                    StatTracker.trackEvent(StatisticsCode.NEW_E_CHOOSE_START.code, StatisticsCode.NEW_E_CHOOSE_START.desc, "");
                }
                Intent intent = new Intent(mIHomeView.get(), ChoosePoiActivity.class);
                intent.putExtra("choose_poi_type", 1);
                mIHomeView.get().startActivityForResult(intent, REQUEST_POI_START);
            }
        } else if (id == R.id.tv_from_to_stub_dest) {
            if (mLocateState == LocateState.FAIL_GEO_ERROR || mLocateState == LocateState.FAIL_LOCATE_ERROR) {
                goChooseCityPage();
            } else {
                StatTracker.trackEvent(StatisticsCode.E_CHOOSE_DEST.code, StatisticsCode.E_CHOOSE_DEST.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_CHOOSE_DEST.code, StatisticsCode.NEW_E_CHOOSE_DEST.desc, "");
                // Opens the same POI page as the start; the two are told apart only by the request
                // code REQUEST_POI_DEST.
                Intent intent = new Intent(mIHomeView.get(), ChoosePoiActivity.class);
                intent.putExtra("choose_poi_type", 1);
                mIHomeView.get().startActivityForResult(intent, REQUEST_POI_DEST);
            }
        } else if (id == R.id.car_include_select_car_btn_call || id == R.id.car_widget_select_car_btn_call) {
            StatTracker.trackEvent(StatisticsCode.E_START_CALL.code, StatisticsCode.E_START_CALL.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_START_CALL.code, StatisticsCode.NEW_E_START_CALL.desc, "");
            // The call button exists both in the panel and in the car type page widget. The widget
            // is closed first so it does not stay on top of the result dialogs.
            if (mSelectCarTypePageWidget != null && mSelectCarTypePageWidget.isPopupShowing()) {
                mSelectCarTypePageWidget.close();
            }
            createOrder();
        } else if (id == R.id.car_MainTitleView_iv_user_icon) {
            // The red dot is hidden and CarStore's flag is set, so this branch runs only while
            // that flag is unset.
            if (!CarStore.isRedPotShowed()) {
                CarStore.setRedPotShow(true);
                mIHomeView.get().findViewById(R.id.car_MainTitleView_red_pot).setVisibility(View.GONE);
            }
            if (mMenuPopwindow == null) {
                mMenuPopwindow = new MenuPopwindow(mIHomeView.get());
            }
            mMenuPopwindow.showPopupWindow(mIHomeView.get().findViewById(R.id.car_MainTitleView_iv_user_icon));
        } else if (id == R.id.main_btn_myLocation) {
            // With a route drawn, the button re-frames the route. Otherwise it re-arms isLocate,
            // so the next fix moves the camera.
            if(mDrivingRouteOverlay!=null){
                zoomToFit(mDrivingRouteOverlay.getLatLngBounds());
            }else {
                isLocate = true;
                locateCurrent();
            }
        } else if (id == R.id.car_MainTitleView_tv_title || id == R.id.car_MainTitleView_iv_sanjiao) {
            goChooseCityPage();
        } else if (id == R.id.car_include_select_car_iv_fold || id == R.id.car_include_select_car_tv_fold_status) {
            StatTracker.trackEvent(StatisticsCode.E_CAR_TYPE_PAGE.code, StatisticsCode.E_CAR_TYPE_PAGE.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_TYPE_PAGE.code, StatisticsCode.NEW_E_CAR_TYPE_PAGE.desc, "");
            showCarTypePage();
        }else if(id == R.id.top_tab_rl_pickup){
            StatTracker.trackEvent(StatisticsCode.NEW_P_PICK_SEND_TAB.code, StatisticsCode.NEW_P_PICK_SEND_TAB.desc,"");
            switchTab(1);
        }else if(id == R.id.top_tab_rl_car){
            StatTracker.trackEvent(StatisticsCode.NEW_P_CAR.code, StatisticsCode.NEW_P_CAR.desc,"");
            switchTab(2);
        }else if(id == R.id.tab_rl_send_station){
            StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_SEND_STATION.code, StatisticsCode.NEW_E_CAR_HOME_SEND_STATION.desc,"");
            switchPickupStationTab(SEND_STATION);
        }else if(id == R.id.tab_rl_pick_station){
            StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_PICK_STATION.code, StatisticsCode.NEW_E_CAR_HOME_PICK_STATION.desc,"");
            switchPickupStationTab(PICK_STATION);
        }else if(id == R.id.ll_pick_time){
            if(mPickUpAndSendStationType == SEND_STATION){
                StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_SEND_STATION_SELECT_TIME.code, StatisticsCode.NEW_E_CAR_HOME_SEND_STATION_SELECT_TIME.desc,"");
            }else {
                StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_PICK_STATION_SELECT_TIME.code, StatisticsCode.NEW_E_CAR_HOME_PICK_STATION_SELECT_TIME.desc,"");
            }
            pickTime();
        }else if(id == R.id.car_home_tv_search){
            // The search page opens only when checkInput passes.
            if(checkInput()) {
                toImmeCheck();
            }
        }else if(id == R.id.pick_tv_start || id == R.id.send_tv_dest){//选择目的地址等
            // Station-side fields open the station selection page instead of the POI page.
            if(id == R.id.pick_tv_start) {
                StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_PICK_STATION_SELECT_START.code,StatisticsCode.NEW_E_CAR_HOME_PICK_STATION_SELECT_START.desc,"");
            }else{
                StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_SEND_STATION_SELECT_DEST.code,StatisticsCode.NEW_E_CAR_HOME_SEND_STATION_SELECT_DEST.desc,"");
            }
            jumpToRailwayStation();
        }
    }

    /**
     * Opens the station selection page, passing the current station_code as a one-field JSON
     * parameter, or an empty code when no station is chosen.
     */
    private void jumpToRailwayStation(){
        String content = String.format("{\"station_code\": \"%s\"}", mSelectedTrainStationInfo!=null?mSelectedTrainStationInfo.station_code:"");
        String url = UrlUtils.buildParamUrl(CarApiConfig.TRIP_SELECT_STATION.getUrl(),content);
        UrlRouter.open(mIHomeView.get(), url);
    }

    /**
     *检查用车信息是否完整
     * @return
     */
    private boolean checkInput(){
        // Checks the active form's two labels, then the time. The first missing item shows its
        // toast and returns false. For a type other than the two station values, only the time is
        // checked.
        boolean pass = false;
        if(mPickUpAndSendStationType == SEND_STATION){
            if(TextUtils.isEmpty(mTvSendStart.getText().toString())){
                ToastUtils.showText((CharSequence) "请选择出发地");
                return false;
            }
            if(TextUtils.isEmpty(mTvSendDest.getText().toString())){
                ToastUtils.showText((CharSequence) "请选择到达站");
                return false;
            }
        }else if(mPickUpAndSendStationType == PICK_STATION){
            if(TextUtils.isEmpty(mTvPickStart.getText().toString())){
                ToastUtils.showText((CharSequence) "请选择出发站");
                return false;
            }
            if(TextUtils.isEmpty(mTvPickDest.getText().toString())){
                ToastUtils.showText((CharSequence) "请选择目的地");
                return false;
            }
        }
        if(TextUtils.isEmpty(mPickTime)){
            ToastUtils.showText((CharSequence) "请选择用车时间");
            return false;
        }
        pass = true;
        return pass;
    }

    /**
     * Builds the search parameters and opens the station search page. For a drop-off, the user's
     * travel start is the departure and the station is the destination; for a pick-up the two are
     * swapped. Nothing opens when there is no travel start, and station keys are omitted when no
     * station is chosen. The stored time gains seconds, so "… 14:30" becomes "… 14:30:00".
     */
    private void toImmeCheck(){
        LocationInfo travelStartLocation = mIHomeView.getTravelStartLocation();
        Map<String,String> imgMap = new HashMap<>();
        if(mPickUpAndSendStationType == SEND_STATION){
            StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_SEND_STATION_IMM_CHECK.code, StatisticsCode.NEW_E_CAR_HOME_SEND_STATION_IMM_CHECK.desc,"");
            if(travelStartLocation!=null) {
                imgMap.put("serviceType",mPickUpAndSendStationType+"");
                imgMap.put("departureTime",mPickTime+":00");
                imgMap.put("departCity",travelStartLocation.cityName);
                imgMap.put("departCityCode",travelStartLocation.cityCode);
                imgMap.put("departShort",travelStartLocation.poiName);
                imgMap.put("departDetail",travelStartLocation.address);
                imgMap.put("departLatitude",travelStartLocation.latlng.latitude+"");
                imgMap.put("departLongitude",travelStartLocation.latlng.longitude+"");
                if(mSelectedTrainStationInfo!=null) {
                    imgMap.put("destinationCity", mSelectedTrainStationInfo.city_name);
                    imgMap.put("destinationCityCode", mSelectedTrainStationInfo.city_code);
                    imgMap.put("destinationShort", mSelectedTrainStationInfo.station_name);
                    imgMap.put("destinationDetail", mSelectedTrainStationInfo.station_name);
                    imgMap.put("destinationLatitude", mSelectedTrainStationInfo.lat);
                    imgMap.put("destinationLongitude", mSelectedTrainStationInfo.lng);
                }
                String url = UrlUtils.buildParamUrl(CarApiConfig.TRIP_STATION_SEARCH.getUrl(),JsonUtils.toJson(imgMap));
                UrlRouter.open(mIHomeView.get(), url);
            }
        }else {
            StatTracker.trackEvent(StatisticsCode.NEW_E_CAR_HOME_PICK_STATION_IMM_CHECK.code, StatisticsCode.NEW_E_CAR_HOME_PICK_STATION_IMM_CHECK.desc,"");
            if(travelStartLocation!=null) {
                imgMap.put("serviceType",mPickUpAndSendStationType+"");
                imgMap.put("departureTime",mPickTime+":00");
                if(mSelectedTrainStationInfo!=null) {
                    imgMap.put("departCity",mSelectedTrainStationInfo.city_name);
                    imgMap.put("departCityCode",mSelectedTrainStationInfo.city_code);
                    imgMap.put("departShort",mSelectedTrainStationInfo.station_name);
                    imgMap.put("departDetail",mSelectedTrainStationInfo.station_name);
                    imgMap.put("departLatitude",mSelectedTrainStationInfo.lat);
                    imgMap.put("departLongitude",mSelectedTrainStationInfo.lng);
                }
                imgMap.put("destinationCity",travelStartLocation.cityName);
                imgMap.put("destinationCityCode",travelStartLocation.cityCode);
                imgMap.put("destinationShort",travelStartLocation.poiName);
                imgMap.put("destinationDetail",travelStartLocation.address);
                imgMap.put("destinationLatitude",travelStartLocation.latlng.latitude+"");
                imgMap.put("destinationLongitude",travelStartLocation.latlng.longitude+"");
                String url = UrlUtils.buildParamUrl(CarApiConfig.TRIP_STATION_SEARCH.getUrl(),JsonUtils.toJson(imgMap));
                UrlRouter.open(mIHomeView.get(), url);
            }
        }
    }

    /**
     * 选择站点回调
     */
    public void handleActivitySelectedStation(String str){
        // Parses the chosen station from JSON; a null result (which Gson returns for empty input)
        // shows a toast. A station in the same city as the current one only changes the two
        // station labels. A station in another city becomes the selection and is posted as a
        // location 0.01 degrees off on each axis, and the camera moves there at zoom 16.
        // Unparsable coordinates abort with a toast before anything changes.
        Logger.e("carhome","onActivityResult handleActivitySelectedStation str = "+str);
        TrainStationInfo station = new Gson().fromJson(str,TrainStationInfo.class);
        if(station == null){
            Toaster.show("");
            return ;
        }else{
            if (mSelectedTrainStationInfo!=null && mSelectedTrainStationInfo.city_code.equals(station.city_code)) {
                mSelectedTrainStationInfo = station;
                mTvPickStart.setText(mSelectedTrainStationInfo.station_name);
                mTvSendDest.setText(mSelectedTrainStationInfo.station_name);
            } else {
                double lat = 0d;
                double lng = 0d;
                try {
                    lat = 0.01+Double.valueOf(station.lat);
                    lng = 0.01+Double.valueOf(station.lng);
                } catch (NumberFormatException e) {
                    Toaster.show("");
                    return;
                }
                mSelectedTrainStationInfo = station;
                LatLng mapTarget = new LatLng(lat,lng);
                LocationInfo locationInfo = new LocationInfo(mSelectedTrainStationInfo.city_name, mSelectedTrainStationInfo.city_code, mapTarget,"","");
                EventBus.getDefault().post(locationInfo);
                mIHomeView.get().getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mapTarget,16,0,0)));
            }
        }
    }

    /**
     * Chooses one of two info window texts: one for the station tab with the pick-up form, the
     * other for every other case. Does nothing until the info window view exists.
     */
    public void changeInfoWindowTitle(){
        if(infoWindowLayout!=null){
            TextView textView = (TextView) infoWindowLayout.findViewById(R.id.car_info_window_tv_content);
            if(curTab == 1 && mPickUpAndSendStationType == PICK_STATION){
                textView.setText("");
            }else{
                textView.setText("");
            }
        }
    }
    /**
     * 车站不存在等信息
     */
    public void failSupportStation(){
        // Only the station tab shows this message, and only once the info window view exists.
        if(infoWindowLayout!=null && curTab == 1) {
            TextView textView = (TextView) infoWindowLayout.findViewById(R.id.car_info_window_tv_content);
            textView.setText("");
        }
    }

    private void pickTime(){
        /**
         * 在这里获取当前系统时间
         */
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Builds a new picker on each call. The earliest selectable time is now plus 70 minutes,
        // formatted as yyyy-MM-dd HH:mm; at 10:00, for example, the list starts at 11:10, and that
        // string is also the initial selection. The handler stores the chosen string in mPickTime
        // first, so checkInput passes even if formatting the labels fails.
        Calendar instance1 = Calendar.getInstance();
        instance1.add(Calendar.MINUTE,70);
        String now = sdf.format(instance1.getTime());
        mCustomDatePicker = new CarDatePicker(mIHomeView.get(), new CarDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                mPickTime = time;
                try {
                    Date date = sdf.parse(time);

                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    mTvDate.setTextColor(Color.parseColor(""));
                    // Calendar.MONTH counts from 0, hence the +1: March reads as 2 and is shown as
                    // 3.
                    mTvDate.setText((instance.get(Calendar.MONTH) + 1)+""+instance.get(Calendar.DATE)+"");
                    // Today, tomorrow and the day after each get their own label; any later date
                    // shows its weekday. Only the date part before the space is tested.
                    String today = Utils.isToday(time.split(" ")[0], "yyyy-MM-dd") ? "" :
                            (Utils.isTomorrow(time.split(" ")[0], "yyyy-MM-dd") ? "" :
                            (Utils.isAfterTomorrow(time.split(" ")[0], "yyyy-MM-dd")? "" :
                                    Utils.dayOfWeek(instance)));
                    mTvTime.setVisibility(View.VISIBLE);
                    // The part after the space is the HH:mm time.
                    mTvTime.setText(today + "   " + time.split(" ")[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, now, 7);

        mCustomDatePicker.showSpecificTime(true); // 显示时和分
        mCustomDatePicker.setIsLoop(false); // 不循环滚动
        mCustomDatePicker.show(now);
    }
    /**
     * 切换接送或者用车的tab
     */
    private void switchPickupStationTab(int type) {
        // The type is stored first because changeInfoWindowTitle reads it. The views reuse ids
        // named for the top tabs: the drop-off tab is highlighted with the car underline and the
        // pick-up tab with the pickup underline. A type that is neither value only updates the
        // field and the info window text.
        mPickUpAndSendStationType  = type;
        TextView mTopNavTvCar = (TextView) mIHomeView.getPickupStationLayout().findViewById(R.id.tab_tv_car);
        TextView mTopNavTvPickup = (TextView) mIHomeView.getPickupStationLayout().findViewById(R.id.tab_tv_pickup);
        View carUnderline = mIHomeView.getPickupStationLayout().findViewById(R.id.tab_car_underline);
        View pickupUnderline = mIHomeView.getPickupStationLayout().findViewById(R.id.tab_pickup_underline);
        View llSendLayout = mIHomeView.getPickupStationLayout().findViewById(R.id.ll_send_layout);
        View llPickLayout = mIHomeView.getPickupStationLayout().findViewById(R.id.ll_pick_layout);
        if (mPickUpAndSendStationType == SEND_STATION) {
            mTopNavTvCar.setTextColor(Color.parseColor(""));
            mTopNavTvPickup.setTextColor(Color.parseColor(""));
            pickupUnderline.setVisibility(View.GONE);
            carUnderline.setVisibility(View.VISIBLE);
            llSendLayout.setVisibility(View.VISIBLE);
            llPickLayout.setVisibility(View.GONE);
        }else if(mPickUpAndSendStationType == PICK_STATION){
            mTopNavTvPickup.setTextColor(Color.parseColor(""));
            mTopNavTvCar.setTextColor(Color.parseColor(""));
            carUnderline.setVisibility(View.GONE);
            pickupUnderline.setVisibility(View.VISIBLE);
            llSendLayout.setVisibility(View.GONE);
            llPickLayout.setVisibility(View.VISIBLE);
        }
        changeInfoWindowTitle();
    }

    /**
     * 切换接送和拼车的tab
     */
    private void switchTab(int type) {
        LatLng target = mIHomeView.getMap().getCameraPosition().target;
        mIHomeView.getMap().getProjection().toScreenLocation(target);

        // Type 1 shows the station form and hides the ride form, the service layout and the help
        // entry. Type 2 shows the ride form, the service layout and the ad banner, plus the coupon
        // layout when member info with a base list exists. Both types show the coupon dialog; any
        // other value only changes curTab.
        curTab = type;
        View mTopNavTvCarUnderLine = mIHomeView.getTopTablayout().findViewById(R.id.top_tab_car_underline);
        View mTopNavTvPickupUnderLine = mIHomeView.getTopTablayout().findViewById(R.id.top_tab_pickup_underline);
        if (type == 1) {
            mIHomeView.getCouponLayout().setVisibility(View.GONE);
            carServiceLayout.setVisibility(View.GONE);//拼车
            //表单主展示
            mIHomeView.getFromToLayout().setVisibility(View.GONE);
            mIHomeView.getPickupStationLayout().setVisibility(View.VISIBLE);
            //接送
            mIHomeView.getImHelpActivity().setVisibility(View.GONE);
            mTopNavTvCarUnderLine.setVisibility(View.INVISIBLE);
            mTopNavTvPickupUnderLine.setVisibility(View.VISIBLE);
            mIHomeView.showCouponDialog(mIHomeView.getCarMarketingOutput());
        } else if (type == 2) {
            CarHomeConfig memberRightInfo = mIHomeView.getMemberRightInfo();
            //权益说明展示
            if (memberRightInfo != null && memberRightInfo.baseInfoList != null) {
                mIHomeView.getCouponLayout().setVisibility(View.VISIBLE);
            } else {
                mIHomeView.getCouponLayout().setVisibility(View.GONE);
            }
            //车广告更新
            mIHomeView.updateAdBanner(mIHomeView.getCarAdBannerOutput());
            carServiceLayout.setVisibility(View.VISIBLE);//拼车
            //表单主展示
            mIHomeView.getFromToLayout().setVisibility(View.VISIBLE);
            mIHomeView.getPickupStationLayout().setVisibility(View.GONE);
            mIHomeView.showCouponDialog(mIHomeView.getCarMarketingOutput());

            if (infoWindowLayout != null) {
                infoWindowLayout.setVisibility(View.VISIBLE);
            }
            mTopNavTvCarUnderLine.setVisibility(View.VISIBLE);
            mTopNavTvPickupUnderLine.setVisibility(View.INVISIBLE);
        }
        changeInfoWindowTitle();
    }

    private void showCarTypePage() {
        // A new widget replaces any earlier one on the window's decor view, so at most one page
        // widget stays attached. It shows mServiceList and reports its clicks, including its own
        // call button, to onClick.
        ViewGroup decorView = (ViewGroup) mIHomeView.get().getWindow().getDecorView();
        decorView.removeView(mSelectCarTypePageWidget);
        mSelectCarTypePageWidget = new SelectCarTypePageWidget(mIHomeView.get());
        decorView.addView(mSelectCarTypePageWidget);
        mSelectCarTypePageWidget.setData(mServiceList);
        mSelectCarTypePageWidget.setOnClickListener(this);
    }

    private void goChooseCityPage() {
        // Ignored while confirming. The current device location is passed as CarCityInfo JSON so
        // the city page can show it, and the result returns under REQUEST_CITY_SEARCH.
        if (!isConfirming) {
            StatTracker.trackEvent(StatisticsCode.E_SWITCH_CITY.code, StatisticsCode.E_SWITCH_CITY.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_SWITCH_CITY.code, StatisticsCode.NEW_E_SWITCH_CITY.desc, "");
            Intent intent = new Intent(mIHomeView.get(), ChooseCityActivity.class);
            AMapLocation mapLocation = mIHomeView.getCurrentLocaion();
            CarCityInfo cityInfo = new CarCityInfo(mapLocation.getCityCode(), mapLocation.getCity(), mapLocation.getLatitude() + "", mapLocation.getLongitude() + "");
            intent.putExtra("cur_location", JsonConverter.toJson(cityInfo));
            mIHomeView.get().startActivityForResult(intent, REQUEST_CITY_SEARCH);
        }
    }

    private void createOrder() {
        // Orders only when at least one fragment has a selected car. The shared selection list is
        // saved first, so resolveCarTypeResponse can restore the same providers next time. Each
        // selected provider then becomes a CallInfo with its estimate price as text; the list is
        // kept in mSelectedCallList for a later retry.
        if (isCarTypeSelected()) {
            String content = new Gson().toJson(Constants.sCarTypeCacheList);
            PreferencesFactory.get(BaseConfig.getAppContext(), ParamKeys.SP_FILE_NAME).putString(Constants.SP_KEY_CAR_TYPE, content);
            mSelectedCallList = new ArrayList<>();
            for (CarTypeResponse.ServiceBean.ServiceProvidersBean bean : Constants.sCarTypeCacheList) {//获取已选中的车型
                mSelectedCallList.add(new CarCreateOrderReq.CallInfo(bean.getProviderId(), bean.getEstimatePrice() + ""));
            }
            httpCreateOrder(0, "", mSelectedCallList, createOrderCallback);
        } else {
            ToastHelper.show("");
        }
    }

    private void showCreateOrderFailDialogSingleBtn(String message) {

        // The single-button and two-button error dialogs both return to the initial state when
        // cancelled, which drops the route and the car panel.
        mSinggleErrorAlertDialog = new HintAlertDialog.Builder(mIHomeView.get())
                .setTitle(message)
                .setSingleButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatTracker.trackEvent(StatisticsCode.E_CANCEL_CALL.code, StatisticsCode.E_CANCEL_CALL.desc, "");
                        StatTracker.trackEvent(StatisticsCode.NEW_E_CANCEL_CALL.code, StatisticsCode.NEW_E_CANCEL_CALL.desc
                                , "");
                        mSinggleErrorAlertDialog.dismiss();
                        returnToInitialStatus();
                    }
                }).createSingleButtonDialog();

        mSinggleErrorAlertDialog.show();
    }

    private void showGiftCardOutBalance(final String url) {
        // The URL for the charge page comes from the error message of the balance error.
        mErrorAlertDialog = new HintAlertDialog.Builder(mIHomeView.get())
                .setTitle("")
                .setSubTitle("行程结束后，您可以选择充值账户抵扣车费")
                .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mErrorAlertDialog.dismiss();
                        goToChargePage(url);
                    }
                }).setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mErrorAlertDialog.dismiss();
                    }
                }).createTwoButtonDialog();
        mErrorAlertDialog.show();
    }

    /**
     * 创建订单失败
     */
    private void showCreateOrderFailDialogTwoBtn(String message, final int errorCode) {

        // The positive button's text and action depend on the code: 82180009 shows progress and
        // queries the order once, and 82180013 resends the saved request. Other codes keep the
        // empty text and only dismiss. createOrderCallback routes only these two codes here.
        String positiveString = "";
        if (errorCode == 82180009) {
            positiveString = "";
        } else if (errorCode == 82180013) {
            positiveString = "";
        }
        StatTracker.trackEvent(StatisticsCode.E_CALL_FAIL.code, StatisticsCode.E_CALL_FAIL.desc, "");
        StatTracker.trackEvent(StatisticsCode.NEW_E_CALL_FAIL.code, StatisticsCode.NEW_E_CALL_FAIL.desc, "");
        mErrorAlertDialog = new HintAlertDialog.Builder(mIHomeView.get())
                .setTitle(message)
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatTracker.trackEvent(StatisticsCode.E_CANCEL_CALL.code, StatisticsCode.E_CANCEL_CALL.desc, "");
                        StatTracker.trackEvent(StatisticsCode.NEW_E_CANCEL_CALL.code, StatisticsCode.NEW_E_CANCEL_CALL.desc
                                , "");
                        mErrorAlertDialog.dismiss();
                        returnToInitialStatus();
                    }
                }).setPositiveButton(positiveString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorCode == 82180009) {
                            mIHomeView.get().showProgressDialog();
                            queryOrderDetailOnce();
                        } else if (errorCode == 82180013) {
                            StatTracker.trackEvent(StatisticsCode.E_RECALL.code, StatisticsCode.E_RECALL.desc, "");
                            StatTracker.trackEvent(StatisticsCode.NEW_E_RECALL.code, StatisticsCode.NEW_E_RECALL.desc, "");
                            httpCreateOrder(0, "", mSelectedCallList,
                                    createOrderCallback);
                        }
                        mErrorAlertDialog.dismiss();
                    }
                }).createTwoButtonDialog();

        mErrorAlertDialog.show();
    }

    /**
     * Order result handler. On success, it queries the new order's detail once.
     */
    private NetCallback createOrderCallback = new NetCallback() {
        @Override
        public void onSuccess(Object data, boolean haveCache) {
            mIHomeView.get().dismissProgressDialog();
            queryOrderDetailOnce();
        }

        @Override
        public void onError(NetError error) {
            int errorCode = error.getErrorCode();
            mIHomeView.get().dismissProgressDialog();
            // Errors are shown only while still confirming, so an error that arrives after the
            // user backed out is dropped once the progress dialog closes. Codes are checked in
            // this order, and anything unmatched gets the single-button dialog.
            if (isConfirming) {
                if (error.getErrorCode() == 82010011) {
                    Utils.goToMemberVerifyPage(mIHomeView.get());
                } else if (error.getErrorCode() == CarHttpErrorCode.JDVERIRY.errorCode) {
                    UrlRouter.open(mIHomeView.get(), CarApiConfig.BLACK_JD_VERRIFY);
                } else if (error.getErrorCode() == 82180035) {
                    showForbidCarCrossCityHint(error.getErrorMsg());
                } else if (error.getErrorCode() == 82180044) {
                    DidiVerifyWebActivity.Companion.start(mIHomeView.get(), error.getErrorMsg());
                } else if (error.getErrorCode() == CarHttpErrorCode.GIFTCARDBALANCEOUT.errorCode) {
                    showGiftCardOutBalance(error.getErrorMsg());
                } else if (errorCode == 82180009 || errorCode == 82180013) {
                    showCreateOrderFailDialogTwoBtn(error.getErrorMsg(), error.getErrorCode());
                } else {
                    showCreateOrderFailDialogSingleBtn(error.getErrorMsg());
                }
            }
        }
    };

    /**
     * True as soon as any fragment reports a selected car. False when no CarTypeFragmentAdapter is
     * set yet, that is, before any car type response.
     */
    private boolean isCarTypeSelected() {
        boolean selected = false;
        PagerAdapter pagerAdapter = mCarTypeViewPager.getAdapter();
        if (pagerAdapter instanceof CarTypeFragmentAdapter) {
            CarTypeFragmentAdapter carTypeFragmentAdapter = (CarTypeFragmentAdapter) pagerAdapter;
            for (int i = 0; i < carTypeFragmentAdapter.getCount(); i++) {
                if (carTypeFragmentAdapter.getItem(i).getSelectCount() > 0) {
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    private NetCallback queryMinDurationCallback = new NetCallback<CarQueryDurationResp>() {
        @Override
        public void onSuccess(CarQueryDurationResp data, boolean haveCache) {
            // A missing or empty duration shows the plain info window; otherwise the duration
            // layout is shown. Errors are only logged, and the info window stays as it was.
            if (data == null || TextUtils.isEmpty(data.minDuration)) {
                infoWindowNormal(true);
            } else {
                showInfoWindowWithDuration(data.minDuration);
            }
        }

        @Override
        public void onError(NetError error) {
            Logger.d(TAG, error.getErrorMsg());
        }
    };

    public void onStartLocationSelected(PoiItem poiItem) {
        // A null POI clears the three start-side labels. The camera move to the travel start is
        // marked programmatic first, so it does not geocode the new camera target and overwrite
        // the chosen place.
        if(poiItem == null){
            mTvStart.setText("");
            mTvSendStart.setText("");
            mTvPickDest.setText("");
        }else {
            mTvStart.setText(poiItem.getTitle());
            mTvSendStart.setText(poiItem.getTitle());
            mTvPickDest.setText(poiItem.getTitle());
        }
        ignoreOnCameraMove();
        mIHomeView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(mIHomeView.getTravelStartLatLng(), 16));
    }

    public void onDestLocationSelected(PoiItem poiItem) {
        // On the ride tab, a destination needs a start city code; then the route, the confirming
        // state and the car query follow in that order, with the travel start point passed twice
        // to httpQueryCarInfo. When logged in, a toast shows the device city and the travel start
        // city. On the station tab, the POI fills the user-side labels of both forms instead.
        if (poiItem == null) {
            mTvDest.setText("");
        } else {
            if(curTab !=1){//拼车目的地不同
                if (TextUtils.isEmpty(mIHomeView.getTravelStartLocation().cityCode)) {
                    ToastUtils.showText((CharSequence) "");
                } else {
                    if (BaseConfig.getLoginFlag()) {
                        String toast = "" + mIHomeView.getCurrentLocaion().getCityCode() + "-"
                                + mIHomeView.getCurrentLocaion().getCity() + "" + mIHomeView.getTravelStartLocation().cityCode + "-" + mIHomeView.getTravelStartLocation().cityName;
                        ToastUtils.showText((CharSequence) toast);
                    }
                    mTvDest.setText(poiItem.getTitle());
                    showPoiRes(mIHomeView.getTravelStartLatLng(), mIHomeView.getTravelDestLatLng());
                    onConfirming();
                    httpQueryCarInfo(mIHomeView.getTravelStartLocation().cityCode, mIHomeView.getTravelStartLatLng(),
                            mIHomeView.getTravelStartLatLng(), mIHomeView.getTravelDestLatLng(), carTypeCallback);
                }
            }else{
                mTvSendStart.setText(poiItem.getTitle());
                mTvPickDest.setText(poiItem.getTitle());
            }
        }
    }

    private void showForbidCarCrossCityHint(String message) {
        // Its only button dismisses the dialog and returns to the initial state.
        mForbidCarCrossCityHintDialog = new HintAlertDialog.Builder(mIHomeView.get())
                .setTitle(message)
                .setSingleButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mForbidCarCrossCityHintDialog.dismiss();
                        returnToInitialStatus();
                    }
                }).createSingleButtonDialog();
        mForbidCarCrossCityHintDialog.show();
    }

    private void addMarkerInScreenCenter() {
        // Creates the centre pin once, anchored at the bottom centre of the icon so its tip marks
        // the point, at z 1 beneath the start and destination markers. The pin is placed in screen
        // pixels, so it stays fixed while the map moves. A zero x or y from the camera target
        // falls back to the device location, and then to the view's map centre.
        if (mIHomeView != null) {
            LatLng mapTarget = mIHomeView.getMap().getCameraPosition().target;
            Point screenPosition = mIHomeView.getMap().getProjection().toScreenLocation(mapTarget);
            if (mMarkerInScreenCenter == null) {
                mMarkerInScreenCenter = mIHomeView.getMap().addMarker(new MarkerOptions()
                        .anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_center_marker_icon)));
                mMarkerInScreenCenter.setAnimation(null);
                mMarkerInScreenCenter.setZIndex(1.0f);
            }
            if (screenPosition.x == 0 || screenPosition.y == 0) {
                LatLng currentLocation = new LatLng(mIHomeView.getCurrentLocaion().getLatitude(), mIHomeView.getCurrentLocaion().getLongitude());
                screenPosition = mIHomeView.getMap().getProjection().toScreenLocation(currentLocation);
            }
            if (screenPosition.x == 0 || screenPosition.y == 0) {
                screenPosition = mIHomeView.getMapCenterPosition();
            }
            mMarkerInScreenCenter.setPositionByPixels(screenPosition.x, screenPosition.y);
            mMarkerInScreenCenter.setVisible(true);
            mMarkerInScreenCenter.showInfoWindow();
        }
    }

    private View getCenterMarkerInfoWindowView() {
        // Inflated once and reused. getInfoWindow returns this same view for every marker, so text
        // set here shows on whichever marker opens its window.
        if (infoWindowLayout == null) {
            infoWindowLayout = LayoutInflater.from(mIHomeView.get()).inflate(R.layout.car_center_marker_info_window, null);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_normal).setVisibility(View.VISIBLE);
            mTvInfoWindowLongText = (TextView) infoWindowLayout.findViewById(R.id.car_info_window_tv_content_long);
            mTvInfoWindowMessage = (TextView) infoWindowLayout.findViewById(R.id.car_info_window_tv_content);
        }
        return infoWindowLayout;
    }

    private void showPoiRes(LatLng start, LatLng dest) {
        // Enters the confirming state: the centre pin hides, the start and destination markers
        // appear, and the route search answers in onDriveRouteSearched.
        isConfirming = true;
        mMarkerInScreenCenter.setVisible(false);
        showStartMarker(start, "", "", true);
        showDestMarker(dest, "", "", true);
        searchRouteResult(mIHomeView.getTravelStartLatLng(), mIHomeView.getTravelDestLatLng());
    }

    private void showDestMarker(LatLng dest, String time, String tehuiText, boolean moveToCenter) {
        // A null point hides an existing marker. Otherwise the marker is created once and
        // afterwards only moved. Time and text are used only at creation, so carTypeCallback
        // removes the markers before calling this to show new texts.
        if (dest == null && mDestLocMarker != null) {
            mDestLocMarker.setVisible(false);
        } else {
            if (mDestLocMarker == null) {
                mDestLocMarker = addStartAndDestMarker(R.mipmap.car_icon_router_end, time, tehuiText, dest, moveToCenter);
                mDestLocMarker.setZIndex(LOC_ICON_MASRKER_Z_INDEX);
            }
            mDestLocMarker.setVisible(true);
            mDestLocMarker.setZIndex(LOC_ICON_MASRKER_Z_INDEX);
            mDestLocMarker.setPosition(dest);
        }
    }

    /**
     * Same rules as showDestMarker, using the start icon.
     */
    private void showStartMarker(LatLng start, String time, String tehuiText, boolean moveToCenter) {
        if (start == null && mStartLocMarker != null) {
            mStartLocMarker.setVisible(false);
        } else {
            if (mStartLocMarker == null) {
                mStartLocMarker = addStartAndDestMarker(R.mipmap.car_icon_start_marker, time, tehuiText, start, moveToCenter);
                mStartLocMarker.setZIndex(LOC_ICON_MASRKER_Z_INDEX);
            }
            mStartLocMarker.setVisible(true);
            mStartLocMarker.setZIndex(LOC_ICON_MASRKER_Z_INDEX);
            mStartLocMarker.setPosition(start);
        }
    }

    private void doGeoSearch(Context context, final double lat, final double lng) {
        // Reverse-geocodes a point and updates the forms, the title and the station lists. The
        // call's timestamp serves as its id: a result whose searchId is below this id, or that has
        // no POI, is handled as a geocode failure. Both outcomes end by posting the travel start
        // on EventBus and bouncing the pin.
        final long latestId = System.currentTimeMillis();
        AmapUtils.doGeoSearch(context, lat, lng, latestId,
                new AmapUtils.OnLatestPoiSearchListener() {

                    @Override
                    public void onPoiSearchedFailed() {
                        // A failed search is stored as FAIL_LOCATE_ERROR and shows the long info
                        // window text and the locate failure labels.
                        mLocateState = LocateState.FAIL_LOCATE_ERROR;
                        infoWindowLoading(false);
                        infoWindowNormal(false);
                        setLocateFailUI();
                        Logger.e("carhome","doGeoSearch onPoiSearchedFailed");
                    }

                    @Override
                    public void onPoiItemSearched(final PoiItem poiItem, int rCode,
                                                  long searchId, RegeocodeAddress rAddress) {
                        infoWindowLoading(false);
                        // The info window view may not exist yet if the map has never asked for
                        // it.
                        if (infoWindowLayout == null) {
                            infoWindowLayout = getCenterMarkerInfoWindowView();
                        }
                        if (searchId < latestId || poiItem == null) {
                            Logger.e("carhome","doGeoSearch onPoiItemSearched 地址逆解析失败");
                            // Geocode failure: the forms stay usable, the start labels are cleared
                            // and the station lists hidden. A tap on the info window retries the
                            // geocode at mCurCameraPosition.
                            mLocateState = LocateState.FAIL_GEO_ERROR;
                            infoWindowNormal(true);
                            mFromToRootView.findViewById(R.id.service_not_available_layout).setVisibility(View.GONE);
                            mFromToRootView.findViewById(R.id.from_to_layout).setVisibility(View.VISIBLE);
                            carServiceLayout.setVisibility(curTab != 1?View.VISIBLE:View.GONE);
                            changeInfoWindowTitle();
                            cityTitle = rAddress.getCity();
                            mIHomeView.getMainTitleView().getTitleView().setText(cityTitle);
                            mTvStart.setText("");
                            mTvSendStart.setText("");
                            fillStationContainer(false,"-1");//没有数据
                            // With an address, the travel start still receives the point's city
                            // (or district) and its formatted address.
                            if (rAddress != null) {
                                String areaShow = TextUtils.isEmpty(rAddress.getCity()) ? rAddress.getDistrict() : rAddress.getCity();
                                LocationInfo locationInfo = new LocationInfo(areaShow, rAddress.getCityCode(), new LatLng(lat, lng), rAddress.getFormatAddress(), "");
                                mIHomeView.setTravelStartLocation(locationInfo);
                            }
                        } else {
                            Logger.e("carhome","doGeoSearch onPoiItemSearched 逆解析成功");
                            // On success, the travel start is taken from the POI, with the area
                            // name falling back from the city name to the district name.
                            mLocateState = LocateState.SUCCESS;
                            String areaShow;
                            if (TextUtils.isEmpty(poiItem.getCityName())) {
                                areaShow = poiItem.getAdName();
                            } else {
                                areaShow = poiItem.getCityName();
                            }
                            LocationInfo locationInfo = new LocationInfo(areaShow, poiItem.getCityCode(), new LatLng(lat, lng), poiItem.getSnippet(), poiItem.getTitle());
                            mIHomeView.setTravelStartLocation(locationInfo);
                            infoWindowNormal(true);
                            // The station tab is served in every city. The ride tab is served only
                            // in cities from the city list, or in any city while that list is
                            // empty.
                            if ((curTab == 2 && checkCityAvailable(poiItem.getCityCode()))||curTab == 1) {
                                cityTitle = areaShow;
                                mIHomeView.getMainTitleView().getTitleView().setText(cityTitle);
                                if (TextUtils.isEmpty(poiItem.getTitle())) {
                                    mTvStart.setText("");
                                    mTvSendStart.setText("");
                                    mTvPickDest.setText("");
                                } else {
                                    mTvStart.setText(poiItem.getTitle());
                                    mTvSendStart.setText(poiItem.getTitle());
                                    mTvPickDest.setText(poiItem.getTitle());
                                }
                                changeInfoWindowTitle();
                                mFromToRootView.findViewById(R.id.service_not_available_layout).setVisibility(View.GONE);
                                mFromToRootView.findViewById(R.id.from_to_layout).setVisibility(View.VISIBLE);
                                carServiceLayout.setVisibility(curTab != 1?View.VISIBLE:View.GONE);
                                // Requests the minimum pickup duration at the POI; the answer
                                // arrives in queryMinDurationCallback.
                                queryMinDuration(String.valueOf(poiItem.getLatLonPoint().getLatitude()),
                                        String.valueOf(poiItem.getLatLonPoint().getLongitude()),
                                        poiItem.getCityCode(), queryMinDurationCallback);
                                fillStationContainer(true,poiItem.getCityCode());
                            } else {
                                // Unsupported city: the title is cleared and, on the ride tab, the
                                // from-to form gives way to the not-available layout. Station
                                // lists are still filled.
                                cityTitle = "";
                                mIHomeView.getMainTitleView().getTitleView().setText(cityTitle);
                                if (mTvInfoWindowMessage != null) {
                                    mTvInfoWindowMessage.setText("");
                                }
                                fillStationContainer(true,poiItem.getCityCode());
                                if(curTab!=1) {
                                    mFromToRootView.findViewById(R.id.service_not_available_layout).setVisibility(View.VISIBLE);
                                    mFromToRootView.findViewById(R.id.from_to_layout).setVisibility(View.GONE);
                                    carServiceLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        EventBus.getDefault().post(mIHomeView.getTravelStartLocation());
                        startJumpAnimation();
                    }
                }
        );
    }

    private void fillStationContainer(boolean isShow,String currentCityCode){
        // Shows a city's stations in both horizontal lists. The lists are rebuilt only when the
        // city code differs from lastLocateCityCode, and the adapters are created once and then
        // refreshed. A station tapped in either list becomes the shared selection and fills the
        // pick-up start and the drop-off destination. A city with no stations hides the lists and
        // the form and clears the selection.
        if(isShow) {
            mPickStationContainer.setVisibility(View.VISIBLE);
            mSendStationContainer.setVisibility(View.VISIBLE);
            if(!lastLocateCityCode.equals(currentCityCode)) {
                List<TrainStationInfo> mCurrentCitys = new ArrayList<TrainStationInfo>();
                // Linear filter on city code: a code with three stations in the file gives three
                // items in each list.
                for(TrainStationInfo station : mTrainStationInfos){
                    if(station.city_code.equals(currentCityCode)){
                        mCurrentCitys.add(station);
                    }
                }
                if(carPickStationAdapter == null){
                    carPickStationAdapter = new CarStationAdapter(mIHomeView.get(), mCurrentCitys);
                    mPickStationContainer.setAdapter(carPickStationAdapter);
                }else{
                    carPickStationAdapter.refreshData(mCurrentCitys);
                }
                mPickStationContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mSelectedTrainStationInfo = (TrainStationInfo) carPickStationAdapter.getItem(position);
                        mTvPickStart.setText(mSelectedTrainStationInfo.station_name);
                        mTvSendDest.setText(mSelectedTrainStationInfo.station_name);
                    }
                });
                // A non-empty list selects its first station unless one is already selected. For
                // example, a station chosen on the selection page before the camera moved keeps
                // its place.
                if(carPickStationAdapter!=null && carPickStationAdapter.getCount() != 0){
                    mPickStationContainer.setVisibility(View.VISIBLE);
                    fromToLayoutNormal.setVisibility(View.VISIBLE);
                    if(mSelectedTrainStationInfo == null) {
                        mSelectedTrainStationInfo = (TrainStationInfo) carPickStationAdapter.getItem(0);
                    }
                    mTvPickStart.setText(mSelectedTrainStationInfo.station_name);
                }else{
                    mPickStationContainer.setVisibility(View.GONE);
                    mTvPickStart.setText("");
                    fromToLayoutNormal.setVisibility(View.GONE);
                    mSelectedTrainStationInfo = null;
                    failSupportStation();
                }

                if(carSendStationAdapter == null){
                    carSendStationAdapter = new CarStationAdapter(mIHomeView.get(), mCurrentCitys);
                    mSendStationContainer.setAdapter(carSendStationAdapter);
                }else{
                    carSendStationAdapter.refreshData(mCurrentCitys);
                }
                mSendStationContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mSelectedTrainStationInfo = (TrainStationInfo) carSendStationAdapter.getItem(position);
                        mTvPickStart.setText(mSelectedTrainStationInfo.station_name);
                        mTvSendDest.setText(mSelectedTrainStationInfo.station_name);
                    }
                });
                // Both adapters hold the same filtered list, so this count matches the pick list's
                // count, and mSelectedTrainStationInfo has already been set above.
                if(carSendStationAdapter!=null && carSendStationAdapter.getCount() != 0){
                    mSendStationContainer.setVisibility(View.VISIBLE);
                    fromToLayoutNormal.setVisibility(View.VISIBLE);
                    mTvSendDest.setText(mSelectedTrainStationInfo.station_name);
                }else{
                    mSendStationContainer.setVisibility(View.GONE);
                    mTvSendDest.setText("");
                    fromToLayoutNormal.setVisibility(View.GONE);
                    failSupportStation();
                }
                lastLocateCityCode = currentCityCode;
            }else{
                // Same city as before: the lists stay, but an empty list still clears the
                // selection and hides the form.
                if(carSendStationAdapter==null || carSendStationAdapter.getCount()==0){
                    mSelectedTrainStationInfo = null;
                    fromToLayoutNormal.setVisibility(View.GONE);
                    failSupportStation();
                }
            }
        }else{
            // isShow false, used after a geocode failure: both lists hide, and the selection and
            // the two station labels are cleared.
            mPickStationContainer.setVisibility(View.GONE);
            mSendStationContainer.setVisibility(View.GONE);
            mSelectedTrainStationInfo = null;
            fromToLayoutNormal.setVisibility(View.VISIBLE);
            mTvPickStart.setText("");
            mTvSendDest.setText("");
            fromToLayoutNormal.setVisibility(View.GONE);
            failSupportStation();
        }
    }

    private void updateSelectedStation(String station_code){

    }

    private void setLocateFailUI() {
        // Marks both start labels with red failure text, switches the info window to its long
        // variant, and sets the failure title.
        mTvStart.setText(Html.fromHtml("<font color='#EB5640'>定位失败</font>"));
        mTvSendStart.setText(Html.fromHtml("<font color='#EB5640'>定位失败</font>"));
        infoWindowNormal(false);
        if (mTvInfoWindowLongText != null) {
            mTvInfoWindowLongText.setText(Html.fromHtml(""));
        }
        if (mIHomeView != null) {
            mIHomeView.getMainTitleView().getTitleView().setText(R.string.app_title_geo_failure);
            setTitleArrowVisible(View.VISIBLE);
        }
    }

    private boolean checkCityAvailable(String cityCode) {
        // Linear search of Constants.sCityList by code. While the list is null or empty, every
        // code counts as available, so the ride tab is not blocked before the cities load.
        boolean available = false;
        if (Constants.sCityList != null && !Constants.sCityList.isEmpty()) {
            for (CarCityInfo cityInfo : Constants.sCityList) {
                if (cityInfo.getCityCode().equals(cityCode)) {
                    available = true;
                    break;
                }
            }
        } else {
            available = (Constants.sCityList == null || Constants.sCityList.isEmpty());
        }
        return available;
    }

    private void startJumpAnimation() {
        // Bounces the centre pin after each geocode. The animation target is the pin's screen
        // point moved up 25dp. The interpolator rises to 0.5 at mid-time and falls back to 0, so
        // the pin climbs half that distance and lands where it started: inputs 0.25, 0.5, 0.75 and
        // 1 give 0.375, 0.5, about 0.067 and 0. The info window shows when the 400 ms animation
        // ends.
        if (mMarkerInScreenCenter != null) {
            LatLng latLng = mMarkerInScreenCenter.getPosition();
            Point point = mIHomeView.getMap().getProjection().toScreenLocation(latLng);
            point.y -= Utils.dip2px(mIHomeView.get(), 25);
            LatLng target = mIHomeView.getMap().getProjection().fromScreenLocation(point);
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // First half: a decelerating rise, 0.5 − 2(0.5 − t)².
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Second half: 0.5 − √((t − 0.5)(1.5 − t)), an arc that returns to 0 at t
                        // = 1.
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            // 整个移动所需要的时间
            animation.setDuration(400);
            //设置动画
            mMarkerInScreenCenter.setAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    mMarkerInScreenCenter.showInfoWindow();
                }
            });
            //开始动画
            mMarkerInScreenCenter.startAnimation();

        } else {
            Log.e("", "screenMarker is null");
        }
    }

    /**
     * Sizes handed to the base class in pixels, converted with Utils.dip2px: a 55dp header, a
     * 215dp footer and 58dp on each side.
     */
    @Override
    protected int getHeaderUsedHeight() {
        return Utils.dip2px(mIHomeView.get(), 55);
    }

    @Override
    protected int getFooterUsedHeight() {
        return Utils.dip2px(mIHomeView.get(), 215);
    }

    @Override
    protected int getPaddingLeft() {
        return Utils.dip2px(mIHomeView.get(), 58);
    }

    @Override
    protected int getPaddingRight() {
        return Utils.dip2px(mIHomeView.get(), 58);
    }

    private void onConfirming() {
        // Switches the statistics from the home page to the calling page. It hides the centre pin,
        // its info window, the forms and the buttons, and sets the confirming title. It then marks
        // the next camera move as programmatic and checks record authorization.
        mIHomeView.updateAdBanner(null);
        StatTracker.trackPageEnd(StatisticsCode.P_HOME.code, StatisticsCode.P_HOME.desc);
        StatTracker.trackPageEnd(StatisticsCode.NEW_P_HOME.code, StatisticsCode.NEW_P_HOME.desc);
        StatTracker.trackPageStart(StatisticsCode.P_CALLING.code, StatisticsCode.P_CALLING.desc, 17);
        StatTracker.trackPageStart(StatisticsCode.NEW_P_CALLING.code, StatisticsCode.NEW_P_CALLING.desc, 17);
        mMarkerInScreenCenter.setVisible(false);
        mMarkerInScreenCenter.hideInfoWindow();
        handleChooseLocationLayout(true);
        carServiceLayout.setVisibility(View.GONE);
        mIHomeView.getMemberVerifyBtn().setVisibility(View.GONE);
        ignoreOnCameraMove();
        mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
        mIHomeView.getCouponLayout().setVisibility(View.GONE);
        mPickuUpRootView.setVisibility(View.GONE);
        mIHomeView.getTopTablayout().setVisibility(View.GONE);
        checkNeedOrNotPopRecordAuthDialog();
    }

    /**
     * 检查记录授权状态,如果未授权则弹出授权框
     */
    private void checkNeedOrNotPopRecordAuthDialog() {
        // Only error 82170009 opens the authorization dialog; success and all other errors do
        // nothing.
        httpQueryRecordAuth(new NetCallback() {
            @Override
            public void onSuccess(Object data, boolean haveCache) {

            }

            @Override
            public void onError(NetError error) {
                if (error.getErrorCode() == 82170009) {
                    popRecordAuthDialog();
                }
            }
        });
    }

    private void popRecordAuthDialog() {
        // Accepting sends 1 to the record authorization update and closes the dialog only when
        // that call succeeds; an error shows its message and leaves the dialog open. Declining
        // leaves the confirming state and closes the dialog.
        final RecordAuthDialog dialog = new RecordAuthDialog(mIHomeView.get());
        dialog.setPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUpdateRecordAuth(1, new NetCallback() {
                    @Override
                    public void onSuccess(Object data, boolean haveCache) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(NetError error) {
                        ToastUtils.showText((CharSequence) error.getErrorMsg());
                    }
                });
            }
        });
        dialog.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToInitialStatus();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void handleChooseLocationLayout(boolean isConfirm) {
        // true shows the confirming title without the city arrow and hides the ride form. false
        // restores the form, hides the car panel and puts cityTitle back, showing the activity
        // button only for authenticated members.
        if (isConfirm) {
            mFromToRootView.setVisibility(View.GONE);
            mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
            mIHomeView.getMainTitleView().getTitleView().setText(R.string.app_title_confirm);
            setTitleArrowVisible(View.GONE);
        } else {
            mFromToRootView.setVisibility(View.VISIBLE);
            mCarTypeRootView.setVisibility(View.GONE);
            if (mIHomeView.getMemberStatus() == Constants.MEMBER_TYPE_AUTHENTED) {
                mIHomeView.getMemberActivityBtn().setVisibility(View.VISIBLE);
            }
            mIHomeView.getMainTitleView().getTitleView().setText(cityTitle);
            setTitleArrowVisible(View.VISIBLE);
        }
    }

    /**
     * Car type query result. On success, the panel and markers are rebuilt only if the user is
     * still confirming.
     */
    private NetCallback<CarTypeResponse> carTypeCallback = new NetCallback<CarTypeResponse>() {
        @Override
        public void onSuccess(CarTypeResponse data, boolean haveCache) {
            mIHomeView.get().dismissProgressDialog();
            if (isConfirming) {
                removeStartAndDestMarker();
                resolveCarTypeResponse(data);
                // With a non-zero minimum duration and a known route, the start marker shows that
                // duration. The destination marker shows Utils.getTimeByMinute of the route
                // minutes plus that duration; a 1500 s route with duration "5" gives 25 + 5 = 30.
                // Integer division drops leftover seconds, so 1559 s also counts as 25 minutes.
                String minDuration = data.getMinDuration() == null ? "" : data.getMinDuration()
                        .getMinDuration();
                if (!TextUtils.isEmpty(minDuration) && !TextUtils.equals(minDuration, "0") && mDriveRouteResult != null) {
                    showStartMarker(mIHomeView.getTravelStartLatLng(), minDuration + "", "", false);
                    DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    int durationInSeconds = (int) drivePath.getDuration();
                    if (durationInSeconds > 0) {
                        int minDurationInt = Integer.parseInt(minDuration);
                        String startTime = Utils.getTimeByMinute(durationInSeconds / 60 + minDurationInt);
                        showDestMarker(mIHomeView.getTravelDestLatLng(), startTime, "", false);
                    } else {
                        showDestMarker(mIHomeView.getTravelDestLatLng(), "", "", false);
                    }
                } else {
                    showStartMarker(mIHomeView.getTravelStartLatLng(), "", "", false);
                    showDestMarker(mIHomeView.getTravelDestLatLng(), "", "", false);
                }
            }
        }

        @Override
        public void onError(NetError error) {
            mIHomeView.get().dismissProgressDialog();
            int errorCode = error.getErrorCode();
            // These codes, which the city fallback also skips, just leave the confirming state.
            // Any other error keeps the markers and shows the retry sheet.
            if (errorCode == 90030002 || errorCode == 91030002 || errorCode == 91030008) {
                returnToInitialStatus();
            } else {
                removeStartAndDestMarker();
                showStartMarker(mIHomeView.getTravelStartLatLng(), "", "", false);
                showDestMarker(mIHomeView.getTravelDestLatLng(), "", "", false);
                showQueryCarTypeErrorDialog(error);
            }

        }
    };

    /**
     * Builds the car type panel with one fragment and one tab per service, restoring earlier
     * selections. The response is stored first because updateTabCornerNumber reads it. A null
     * response or an empty service list shows the no-car text instead.
     */
    private void resolveCarTypeResponse(CarTypeResponse data) {
        mSearchResponse = data;
        mCarTypeRootView.setVisibility(View.VISIBLE);

        final View hintLayout = mCarTypeRootView.findViewById(R.id.multi_choose_hint_root);

        // The multi-choice hint shows while CarStore says so; closing it stores false, so it stays
        // hidden afterwards.
        hintLayout.setVisibility(CarStore.getMultiChooseHintShow() ? View.VISIBLE : View.GONE);
        mCarTypeRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarStore.setMultiChooseHintShow(false);
                hintLayout.setVisibility(View.GONE);
            }
        });
        carServiceLayout.setVisibility(View.GONE);
        mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
        mCarTabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统提供的模式
        if (mSearchResponse == null) {
            nearNoCar();
            return;
        }
        mServiceList = mSearchResponse.getService();
        if (mServiceList == null || mServiceList.isEmpty()) {
            nearNoCar();
            return;
        }

        mFragmentList = new ArrayList<>();
        //recoverCache
        String mBeanListStr = PreferencesFactory.get(BaseConfig.getAppContext(), ParamKeys.SP_FILE_NAME).getString(Constants.SP_KEY_CAR_TYPE, "");
        Gson gson = new Gson();
        List<CarTypeResponse.ServiceBean.ServiceProvidersBean> cacheBeans = gson.fromJson(mBeanListStr, new TypeToken<List<CarTypeResponse.ServiceBean.ServiceProvidersBean>>() {
        }.getType());
        // The shared selection list is emptied and refilled from providers that match stored ids,
        // so it holds only providers present in this response.
        Constants.sCarTypeCacheList.clear();
        boolean commic = true;

        for (int i = 0; i < mServiceList.size(); i++) {
            Bundle bundle = new Bundle();
            // Every provider of service i is compared by id with every stored provider. A match is
            // marked selected and added, and the first service with a match becomes the tab to
            // open; a stored id found only in service 2, for example, opens tab 2.
            if(cacheBeans!=null && !cacheBeans.isEmpty()){
                for(int j=0;j<mServiceList.get(i).getServiceProviders().size();j++){
                    for(int k=0;k<cacheBeans.size();k++){
                        if(TextUtils.equals(mServiceList.get(i).getServiceProviders().get(j).getProviderId(),cacheBeans.get(k).getProviderId())){
                            if(commic) {//找到第一个车辆选中的ID
                                mCommicCarIndex = i;
                                commic = false;
                            }
                            mServiceList.get(i).getServiceProviders().get(j).setSelected(true);
                            Constants.sCarTypeCacheList.add(mServiceList.get(i).getServiceProviders().get(j));
                        }
                    }
                }
            }
            // Each fragment receives its service's providers, with the selected flags just set,
            // and the member status.
            bundle.putParcelableArrayList(CarTypeFragment.KEY_PAGE_DATA, mServiceList.get(i).getServiceProviders());
            bundle.putInt(CarTypeFragment.KEY_MEMBER, mIHomeView.getMemberStatus());
            CarTypeFragment carTypeFragment = new CarTypeFragment();
            carTypeFragment.setArguments(bundle);
            mFragmentList.add(carTypeFragment);
        }

        // When nothing was restored, the first service that passes the name check gets its first
        // provider selected and becomes the opening tab.
        if(commic){//没有缓存选中时默认选中一种车型
            for(int i=0;i<mServiceList.size();i++){
                if(mServiceList.get(i).getTypeName().contains("")){
                    mCommicCarIndex = i;
                    mServiceList.get(i).getServiceProviders().get(0).setSelected(true);
                    Constants.sCarTypeCacheList.add(mServiceList.get(i).getServiceProviders().get(0));
                    break;
                }
            }
        }

        CarTypeFragmentAdapter carTypeFragmentAdapter = new CarTypeFragmentAdapter(mIHomeView.get().getSupportFragmentManager(), mFragmentList);
        mCarTypeViewPager.setAdapter(carTypeFragmentAdapter);
        // setupWithViewPager creates its own tabs. They are removed and replaced with custom
        // views, one per service in order, so each tab can carry a name and a selection badge.
        mCarTabLayout.setupWithViewPager(mCarTypeViewPager);
        mCarTabLayout.removeAllTabs();

        for (int i = 0; i < mServiceList.size(); i++) {
            mCarTabLayout.addTab(mCarTabLayout.newTab());
            TabLayout.Tab tabAt = mCarTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.car_tab_car_type);
            View tabCustomView = tabAt.getCustomView();
            if (tabCustomView != null) {
                TextView tabName = (TextView) tabCustomView.findViewById(R.id.tab_carType_tv_name);
                tabName.setText(mServiceList.get(i).getTypeName());
            }
        }

        //触发tab initTabMode 进行选中
        if(mCarTabLayout.getChildCount()>0) {
            // The opening tab, at the index found above, is selected from a task posted 100 ms
            // later.
            mCarTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCarTabLayout.getTabAt(mCommicCarIndex).select();
                }
            },100);
        }

        // Badges start from the restored selection.
        updateTabCornerNumber();
        Utils.setIndicator(mCarTabLayout, 5, 5);

    }

    private void nearNoCar() {
        // Shows the no-car message on the pin's info window when the car type response has no
        // services.
        if (mMarkerInScreenCenter != null) {
            mMarkerInScreenCenter.showInfoWindow();
            if(infoWindowLayout!=null) {
                TextView tv = (TextView) infoWindowLayout.findViewById(R.id.car_info_window_tv_content);
                tv.setText("附近暂无车辆");
            }
        }
    }

    /**
     * Receives every String posted on EventBus. Statistics are sent for each one, the tab badges
     * update only for EVENTBUS_CAR_TYPE_MSG, and all fragments refresh regardless of the message.
     */
    @Subscribe
    public void onCarTypeChanged(String msg) {
        StatTracker.trackEvent(StatisticsCode.E_CHOOSE_CAR.code, StatisticsCode.E_CHOOSE_CAR.desc, "");
        StatTracker.trackEvent(StatisticsCode.NEW_E_CHOOSE_CAR.code, StatisticsCode.NEW_E_CHOOSE_CAR.desc, "");
        if (TextUtils.equals(msg, Constants.EVENTBUS_CAR_TYPE_MSG)) {
            updateTabCornerNumber();
        }
        for (CarTypeFragment carTypeFragment : mFragmentList) {
            carTypeFragment.refresh();
        }
    }

    private void updateTabCornerNumber() {
        // Sets each tab's badge to the number of selected providers of that type, hidden at 0; two
        // selected providers of one type show 2. It assumes tab i exists for service i, as
        // resolveCarTypeResponse builds them.
        if (mSearchResponse == null) {
            return;
        }
        List<CarTypeResponse.ServiceBean> service = mSearchResponse.getService();
        for (int i = 0; i < service.size(); i++) {
            TabLayout.Tab tabAt = mCarTabLayout.getTabAt(i);
            View tabCustomView = tabAt.getCustomView();
            TextView numberText = (TextView) tabCustomView.findViewById(R.id.tab_carType_tv_number);
            int callChromNumber = getSelectCars(service.get(i).getTypeName());
            if (callChromNumber == 0) {
                numberText.setVisibility(View.GONE);
            } else {
                numberText.setVisibility(View.VISIBLE);
                numberText.setText(String.valueOf(callChromNumber));
            }
        }
    }

    private int getSelectCars(String carTypeName) {
        // Counts the entries in the shared selection list whose type name equals the given one;
        // duplicate entries are each counted.
        int selectCounts = 0;
        for (int i = 0; i < Constants.sCarTypeCacheList.size(); i++) {
            if (TextUtils.equals(Constants.sCarTypeCacheList.get(i).getTypeName(), carTypeName)) {
                selectCounts++;
            }
        }
        return selectCounts;
    }

    private void infoWindowLoading(boolean isLoading) {
        // Asks the map to show the pin's window, then toggles between the loading layout and the
        // normal and long layouts. With false, both normal and long show; the geocode callbacks
        // then narrow that with infoWindowNormal.
        if (mMarkerInScreenCenter != null) {
            mMarkerInScreenCenter.showInfoWindow();
        }
        if (infoWindowLayout != null) {
            infoWindowLayout.findViewById(R.id.car_info_window_rl_loading).setVisibility(isLoading ? View.VISIBLE : View.GONE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_normal).setVisibility(isLoading ? View.GONE : View.VISIBLE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_long).setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }

    private void infoWindowNormal(boolean isNormal) {
        // Shows exactly one of the normal and long layouts and hides the loading and duration
        // layouts.
        if (infoWindowLayout != null) {
            infoWindowLayout.findViewById(R.id.car_info_window_rl_loading).setVisibility(View.GONE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_normal).setVisibility(isNormal ? View.VISIBLE : View.GONE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_long).setVisibility(isNormal ? View.GONE : View.VISIBLE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_normal_with_duration).setVisibility(View.GONE);
        }
    }

    private void showInfoWindowWithDuration(String duration) {
        // Shows only the duration layout, with an 8sp size span over the tail of the duration
        // text.
        if (infoWindowLayout != null) {
            infoWindowLayout.findViewById(R.id.car_info_window_rl_loading).setVisibility(View.GONE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_normal).setVisibility(View.GONE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_long).setVisibility(View.GONE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_normal_with_duration).setVisibility(View.VISIBLE);
            TextView tvTime = (TextView) infoWindowLayout.findViewById(R.id.car_time_infoWindow_tv_time);
            String str = duration + "";
            SpannableString msp = new SpannableString(str);
            msp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mIHomeView.get(), 8)), str.indexOf(""), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTime.setText(msp);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs while the camera moves. Every info window hides, and a user drag outside the
        // confirming state clears the two start labels until the geocode refills them.
        if (mStartLocMarker != null) {
            mStartLocMarker.hideInfoWindow();
        }
        if (mDestLocMarker != null) {
            mDestLocMarker.hideInfoWindow();
        }
        if (mMarkerInScreenCenter != null) {
            mMarkerInScreenCenter.hideInfoWindow();
        }
        if (!isConfirming && !ignoreOnCameraMove) {
            mTvStart.setText("");
            mTvSendStart.setText("");
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs once the camera stops. A user move geocodes the new centre with the loading window
        // shown. A programmatic move only consumes the ignore flag, so exactly one move is skipped
        // per ignoreOnCameraMove call. While confirming, the activity button stays hidden.
        mCurCameraPosition = cameraPosition;
        if (!isConfirming && !ignoreOnCameraMove) {
            infoWindowLoading(true);
            doGeoSearch(mIHomeView.get(), cameraPosition.target.latitude, cameraPosition.target.longitude);
        } else if (ignoreOnCameraMove) {
            ignoreOnCameraMove = false;
            mMarkerInScreenCenter.hideInfoWindow();
        } else {
            mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
            mMarkerInScreenCenter.hideInfoWindow();
        }

    }

    @Override
    public void onBack() {
        // Back first closes the car type page, then leaves the confirming state (reloading the ad
        // banner), and only from the plain home state finishes the activity.
        if (mSelectCarTypePageWidget != null && mSelectCarTypePageWidget.isPopupShowing()) {
            mSelectCarTypePageWidget.close();
        } else if (isConfirming) {
            mIHomeView.queryCarAdBanner();
            returnToInitialStatus();
        } else {
            mIHomeView.get().finish();
        }
    }

    private void returnToInitialStatus() {
        // Undoes onConfirming and showPoiRes: the form and the pin return, the markers and the
        // route are removed, the destination is cleared, and the camera goes back to the travel
        // start. The route overlay is nulled so the my-location button locates again instead of
        // framing a route.
        handleChooseLocationLayout(false);
        mMarkerInScreenCenter.setVisible(true);
        if (mIHomeView.getMemberStatus() == Constants.MEMBER_TYPE_AUTHENTED) {
            mIHomeView.getMemberActivityBtn().setVisibility(View.VISIBLE);
        } else {
            mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
        }
        removeStartAndDestMarker();
        isConfirming = false;
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
            mDrivingRouteOverlay = null;
        }
        mIHomeView.setTravelDestLocation(null);
        carServiceLayout.setVisibility(curTab == 1?View.GONE:View.VISIBLE);
        mIHomeView.utilSetCouponUI();
        mTvDest.setText("");
        mPickuUpRootView.setVisibility(View.GONE);
        mIHomeView.getTopTablayout().setVisibility(View.GONE);
        utilMoveCameraTo(mIHomeView.getTravelStartLatLng());
    }

    //path路径规划
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only code 1000 with at least one path draws a route; any other result leaves the map
        // unchanged. The first path is used.
        if (errorCode == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            this.mDriveRouteResult = result;
            DrivePath drivePath = this.mDriveRouteResult.getPaths().get(0);

            LatLng currStart = mIHomeView.getTravelStartLatLng();
            // The distance from the start to the nearest route point is computed and printed, but
            // it does not affect the overlay.
            Object out1 = SpatialRelationUtil.calShortestDistancePoint(convertLatLng(drivePath), currStart);
            float pathToCurPoint = AMapUtils.calculateLineDistance(currStart, (LatLng) ((Pair<?, ?>) out1).second);
            System.out.println(pathToCurPoint);
            // The old overlay is removed before the new one is added, so only one route is on the
            // map.
            if (mDrivingRouteOverlay != null) {
                mDrivingRouteOverlay.removeFromMap();
            }

            mDrivingRouteOverlay = new DrivingRouteOverlay(mIHomeView.get(), mIHomeView.getMap(), drivePath,
                    this.mDriveRouteResult.getStartPos(),
                    this.mDriveRouteResult.getTargetPos(),
                    null);
            mDrivingRouteOverlay.setNodeIconVisibility(false);
            mDrivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
            mDrivingRouteOverlay.addToMap();

            zoomToFit(mDrivingRouteOverlay.getLatLngBounds());
        }
    }

    private List<LatLng> convertLatLng(DrivePath path) {
        // Flattens the polylines of all steps, in step order, into one list of map points; two
        // steps of 3 and 4 points give 7.
        List<LatLng> dList = new ArrayList<>();
        for (int i = 0; i < path.getSteps().size(); i++) {
            DriveStep step = path.getSteps().get(i);
            List<LatLonPoint> dpoints = step.getPolyline();
            for (int j = 0; j < dpoints.size(); j++) {
                LatLonPoint latLng = dpoints.get(j);
                dList.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
            }
        }
        return dList;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker's window request lands here, and all markers get the shared centre-pin
        // view.
        return getCenterMarkerInfoWindowView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void destroy() {
        // Runs base cleanup, then state teardown, then map listener removal, and unregisters from
        // EventBus last, so no car type event reaches a destroyed controller.
        super.destroy();
        onStateChanging();
        removeMapListeners();
        isDestorying = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String state() {
        return (CarOrderStatus.INITIALIZE.mDesc);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A tap on the pin's window retries whatever failed last: locating, geocoding the last
        // settled camera target, or fetching cities. Other states ignore the tap.
        if (mLocateState == LocateState.FAIL_PERMISSION_LIMITED) {
            infoWindowLoading(true);
            locateCurrent();
        } else if (mLocateState == LocateState.FAIL_GEO_ERROR) {
            infoWindowLoading(true);
            doGeoSearch(mIHomeView.get(), mCurCameraPosition.target.latitude,
                    mCurCameraPosition.target.longitude);
        } else if (mLocateState == LocateState.FAIL_GET_CITY_ERROR) {
            httpGetCities(getCitiesCallBack);
        }
    }

    private void locationServiceDisableHintDialog() {
        // Offers the system location settings when location services are off; the settings screen
        // is opened with request code 0.
        if(!Utils.isLocationEnabled(mIHomeView.get())) {
            mErrorAlertDialog = new HintAlertDialog.Builder(mIHomeView.get())
                    .setTitle("")
                    .setSubTitle("请打开定位服务，以便司机师傅能够准确接您上车")
                    .setNegativeButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mErrorAlertDialog.dismiss();
                        }
                    }).setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mErrorAlertDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mIHomeView.get().startActivityForResult(intent, 0);
                        }
                    }).createTwoButtonDialog();
            mErrorAlertDialog.show();
        }
    }

    private void showQueryCarTypeErrorDialog(NetError error) {
        // One bottom sheet is reused, with a new content view each time. Code 82170002 shows the
        // server's message; other codes show a fixed text. Retry sets mIsClickRetry before
        // dismissing, so the dismiss listener keeps the confirming state, then queries the car
        // types again. Any other dismissal returns to the initial state. The sheet is shown only
        // if it is not already showing.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(mIHomeView.get());
        }
        View layoutView = View.inflate(mIHomeView.get(), R.layout.car_query_carinfo_error_layout, null);
        TextView errorMsg = (TextView) layoutView.findViewById(R.id.query_car_info_error_tv_message);
        if (error.getErrorCode() == 82170002) {
            errorMsg.setText(error.getErrorMsg());
        } else {
            errorMsg.setText(R.string.error_msg_query_car_type);
        }

        View retry = layoutView.findViewById(R.id.carinfo_error_layout_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatTracker.trackEvent(StatisticsCode.E_SEARCHA_CAR_ERROR_RETRY.code, StatisticsCode.E_SEARCHA_CAR_ERROR_RETRY.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_SEARCHA_CAR_ERROR_RETRY.code, StatisticsCode.NEW_E_SEARCHA_CAR_ERROR_RETRY.desc, "");
                mIsClickRetry = true;
                mBottomSheetDialog.dismiss();
                mIHomeView.get().showProgressDialog();
                httpQueryCarInfo(mIHomeView.getTravelStartLocation().cityCode, mIHomeView.getTravelStartLatLng(),
                        mIHomeView.getTravelStartLatLng(), mIHomeView.getTravelDestLatLng(),
                        carTypeCallback);
            }
        });
        mBottomSheetDialog.setContentView(layoutView);
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mIsClickRetry) {
                    returnToInitialStatus();
                } else {
                    mIsClickRetry = false;
                }
            }
        });
        if (!mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.show();
        }
    }

    @Override
    protected void looperOrderStatusCallBack(CarOrderDetail detail) {
        // Closes the progress dialog, hands the polled order detail to the view, and sets the page
        // status from the order's state.
        if (mIHomeView != null) {
            mIHomeView.get().dismissProgressDialog();
            mIHomeView.setOrderDetail(detail);
            CarOrderStatus byState = CarOrderStatus.getByState(detail.getState());
            mIHomeView.setPageStatus(byState);
        }
    }

    private void removeStartAndDestMarker() {
        // Markers are removed and nulled, so the next showStartMarker or showDestMarker call
        // creates them again with new texts.
        if (mStartLocMarker != null) {
            mStartLocMarker.remove();
            mStartLocMarker = null;
        }
        if (mDestLocMarker != null) {
            mDestLocMarker.remove();
            mDestLocMarker = null;
        }
    }

    @Override
    public void onPageStart() {
        // Page statistics follow isConfirming: the home page outside the confirming state, the
        // calling page inside it. onPageEnd mirrors this choice.
        if (!isConfirming) {
            StatTracker.trackPageStart(StatisticsCode.NEW_P_HOME.code, StatisticsCode.NEW_P_HOME.desc, 17);
            StatTracker.trackPageStart(StatisticsCode.P_HOME.code, StatisticsCode.P_HOME.desc, 17);
        } else {
            StatTracker.trackPageStart(StatisticsCode.P_CALLING.code, StatisticsCode.P_CALLING.desc, 17);
            StatTracker.trackPageStart(StatisticsCode.NEW_P_CALLING.code, StatisticsCode.NEW_P_CALLING.desc, 17);
        }
    }

    @Override
    public void onPageEnd() {
        if (!isConfirming) {
            StatTracker.trackPageEnd(StatisticsCode.P_HOME.code, StatisticsCode.P_HOME.desc);
            StatTracker.trackPageEnd(StatisticsCode.NEW_P_HOME.code, StatisticsCode.NEW_P_HOME.desc);
        } else {
            StatTracker.trackPageEnd(StatisticsCode.P_CALLING.code, StatisticsCode.P_CALLING.desc);
            StatTracker.trackPageEnd(StatisticsCode.NEW_P_CALLING.code, StatisticsCode.NEW_P_CALLING.desc);
        }
    }
}
