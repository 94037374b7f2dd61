/*
 * Base class for the ride-hailing map screens: it sets up the AMap view, runs location updates,
 * draws the user's location and the start and destination markers, plans driving routes, polls
 * order details and wraps the car service network calls. Subclasses implement initView, state and
 * onStateChanging, and override the empty hooks (locateSuccess, locateFailure,
 * onDriveRouteSearched, looperOrderStatusCallBack, handError, camera and lifecycle callbacks) to
 * react. All state lives in the shared CarHomeView, which holds the map, current location, order
 * detail and the active controller. Order polling runs on a two-thread scheduler whose ticks post
 * to mHandler, so each detail query and its result callback run on the handler's thread rather
 * than a pool thread.
 */
package cn.prilafen.trip.car.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.api.CarApiConfig;
import cn.prilafen.trip.car.api.CarServiceApiConfig;
import cn.prilafen.trip.car.bean.CarCreateOrderReq;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.bean.LocationInfo;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.ui.main.CarHomeView;
import cn.prilafen.trip.car.ui.main.controller.InitialController;
import cn.prilafen.trip.car.ui.main.controller.OrderDetailController;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.DrivingRouteOverlay;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 抽象的打车控制逻辑类
 * 所有打车交互Controller类均需扩展自此类
 * <p>
 * 包含：定位逻辑、地图的操作方法
 * <p>
 */
@NBSInstrumented
public abstract class CarBaseController implements View.OnClickListener
        , AMapLocationListener, AMap.OnCameraChangeListener
        , AMap.OnMapLoadedListener, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {


    /**
     * Set in the constructor to the runtime subclass's simple name, so log lines show the concrete
     * controller.
     */
    protected String TAG;

    /**
     * Never null after construction, because the constructor throws on null; the null checks below
     * are defensive only.
     */
    protected CarHomeView mIHomeView;
    /**
     * 地图操作tab分类 发单接驾
     */
    public static final int TAB_SEND_PICK = 1;

    /**
     * 地图操作tab分类 打车去哪
     */
    public static final int TAB_CAR = 2;

    /**
     * Held for subclasses to draw a planned driving route; this class never assigns it.
     */
    protected DrivingRouteOverlay mDrivingRouteOverlay;
    /**
     * Left for subclasses; this class never assigns it.
     */
    protected Marker mMarkerInScreenCenter;
    /**
     * The single "my location" marker, created lazily by setMyLocationMarker and reused after
     * that, so repeated fixes move one marker instead of stacking new ones.
     */
    protected Marker mLocationMarker;
    /**
     * Both coarse and fine location are checked in locateCurrent; only those not yet granted are
     * requested.
     */
    private String[] mLocationPermissionArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private String[] otherLocationPermissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Returned by getCurTab; this class never writes it, so subclasses keep it up to date.
     */
    public int curTab;
    /**
     * ignoreOnCameraMove() only sets this to true; this class never reads or clears it.
     */
    public boolean ignoreOnCameraMove;


    /**
     * Message code telling mHandler to run queryOrderDetailOnce; sent on each polling tick.
     */
    private final int MSG_QUERY_ORDER_DETAIL = 999;
    /**
     * Message code carrying a fetched CarOrderDetail in msg.obj to looperOrderStatusCallBack.
     */
    private final int MSG_ORDER_DETAIL_SUCCESS = 1000;

    /**
     * Shared by loopOrderStatus, stopLooperOrderStatus and destroy; after shutdown or shutdownNow,
     * scheduling on it again is rejected by the executor, so polling cannot be restarted on the
     * same controller.
     */
    private final ScheduledExecutorService mScheduledExecutorService;
    /**
     * One RouteSearch per controller, with this as its listener, so every async drive query ends
     * in onDriveRouteSearched.
     */
    private final RouteSearch mRouteSearch;

    public CarBaseController(CarHomeView mIHomeView) {
        if (mIHomeView == null) {
            throw new NullPointerException("CarHomeView cannot be null！");
        }
        // getClass() gives the concrete subclass, so each controller logs under its own name.
        TAG = getClass().getSimpleName();
        this.mIHomeView = mIHomeView;
        // Two core threads are enough for the polling runnable, which does nothing but post a
        // message.
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(2);
        mRouteSearch = new RouteSearch(this.mIHomeView.get());
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Called right after a controller is installed on the home view, as goToOrderDetailPage and
     * goToOrderDetailNativePage do.
     */
    public abstract void initView();

    public abstract String state();

    public abstract void onStateChanging();

    /**
     * 初始化地图及监听器
     */
    public void initMapAndListener() {
        // Disables rotate and tilt and hides zoom buttons, so the map stays flat and north-up;
        // pinch zoom then scales around the map centre, which keeps the centre point fixed while
        // zooming.
        if (this.mIHomeView != null) {
            this.mIHomeView.getMap().getUiSettings().setZoomControlsEnabled(false);
            this.mIHomeView.getMap().getUiSettings().setRotateGesturesEnabled(false);
            this.mIHomeView.getMap().getUiSettings().setTiltGesturesEnabled(false);
            this.mIHomeView.getMap().getUiSettings().setGestureScaleByMapCenter(true);
            // Starts at zoom 16, the same level utilMoveCameraTo uses when it recentres.
            this.mIHomeView.getMap().moveCamera(CameraUpdateFactory.zoomTo(16));
            // Registering this controller replaces whatever listener the previous controller set,
            // because the map holds one camera listener and one load listener.
            this.mIHomeView.getMap().setOnCameraChangeListener(this);
            this.mIHomeView.getMap().setOnMapLoadedListener(this);
        }
    }

    /**
     * 清除地图监听器
     */
    protected void removeMapListeners() {
        // Undoes the two registrations made in initMapAndListener.
        if (this.mIHomeView != null
                && this.mIHomeView.getMap() != null) {
            this.mIHomeView.getMap().setOnCameraChangeListener(null);
            this.mIHomeView.getMap().setOnMapLoadedListener(null);
        }
    }

    /*** 移除所有的Marker*/
    public void clearMarkers() {
        // Only markers currently on screen are returned, so markers outside the visible area are
        // not removed by this loop.
        List<Marker> markers = this.mIHomeView.getMap().getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }
        // Reloads the map after the markers are removed so it redraws.
        this.mIHomeView.getMap().reloadMap();
    }

    @Override
    public void onClick(View v) {
        // Only brackets the instrumentation enter and exit calls; the base class handles no click,
        // so subclasses override to react.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 定位初始化检测方法
     */
    public void locateCurrent() {
        // Below API 23 permissions are granted at install time, so location starts at once.
        if (Build.VERSION.SDK_INT < 23) { //6.0以下
            startLocate();
        } else { //6.0以上
            ArrayList<String> notGrantedPermissionArr = new ArrayList<>();
            for (int i = 0; i < mLocationPermissionArray.length; i++) {
                // Checks each permission against the activity context returned by get().
                if (ContextCompat.checkSelfPermission(this.mIHomeView.get(), mLocationPermissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    notGrantedPermissionArr.add(mLocationPermissionArray[i]);
                }
            }

            // When anything is missing, the system dialog is requested with
            // Constants.CODE_PERMISSION_CHECK and this method does not start location; only the
            // already-granted path calls startLocate here.
            if (!notGrantedPermissionArr.isEmpty()) {
                ActivityCompat.requestPermissions(this.mIHomeView.get(), notGrantedPermissionArr.toArray(new String[0]),
                        Constants.CODE_PERMISSION_CHECK);
            } else {
                startLocate();
            }
        }
    }

    /**
     * Current location client; replaced on each startLocate call.
     */
    private AMapLocationClient mAmapLocationClient;

    /*** 开始定位*/
    public void startLocate() {
        if (this.mIHomeView != null) {
            // Each call destroys any previous client and builds a new one. stopLocate stops only
            // the most recent one.
            if (this.mAmapLocationClient != null) {
                this.mAmapLocationClient.stopLocation();
                this.mAmapLocationClient.onDestroy();
            }
            // The new client is built on the activity context from get().
            this.mAmapLocationClient = new AMapLocationClient(this.mIHomeView.get());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // High-accuracy mode with a 4000 ms interval gives a fix roughly every 4 seconds, each
            // delivered to onLocationChanged.
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(4000);
            this.mAmapLocationClient.setLocationOption(option);
            this.mAmapLocationClient.setLocationListener(this);
            this.mAmapLocationClient.startLocation();
        }
    }


    /*** 停止定位*/
    public void stopLocate() {
        if (this.mAmapLocationClient != null) {
            this.mAmapLocationClient.stopLocation();
        }
    }


    /*** 获取当前活动的的tab Tab：发单接驾，打车 打车去哪*/
    public int getCurTab() {
        // Compared by callers against TAB_SEND_PICK and TAB_CAR.
        return curTab;
    }


    /*** 忽略本次镜头移动的配置*/
    public void ignoreOnCameraMove() {
        this.ignoreOnCameraMove = true;
    }

    /**
     * Plans a driving route asynchronously; nothing is returned here, and the result arrives in
     * onDriveRouteSearched.
     */
    protected void searchRouteResult(LatLng startPoint, LatLng endPoint) {
        // A missing start or end shows a toast and returns before any query is built.
        if (startPoint == null) {
            ToastUtils.showText("起点未设置");
            return;
        }
        if (endPoint == null) {
            ToastUtils.showText("终点未设置");
            return;
        }
        // The search API takes LatLonPoint rather than the map's LatLng, so both ends are copied
        // across.
        final LatLonPoint mStartPoint = new LatLonPoint(startPoint.latitude, startPoint.longitude);
        final LatLonPoint mEndPoint = new LatLonPoint(endPoint.latitude, endPoint.longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Non-blocking; the listener registered in the constructor gets the DriveRouteResult plus
        // an error code.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }


    /*** 将地图缩放至适合显示所有的地图覆盖物*/
    protected void zoomToFit(LatLngBounds bounds) {
        // 调整到提供的区域大小
        this.mIHomeView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 81 + getPaddingLeft(), 81 + getPaddingRight(), 155 + getHeaderUsedHeight(), 80 + getFooterUsedHeight()));
    }

    /**
     * Variant with no side padding: only the bottom edge is inset, by 480 plus the caller's footer
     * height, so with footerUsedHeight 120 the route is fitted above a 600-pixel strip.
     */
    protected void zoomToFit(LatLngBounds bounds, int footerUsedHeight) {
        // 调整到提供的区域大小
        this.mIHomeView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, 0, 480 + footerUsedHeight));
    }

    /*** 头部信息占地图的高度*/
    protected int getHeaderUsedHeight() {
        // Hook added to the fixed 155 top inset in zoomToFit; for example, an override returning
        // 45 gives a top padding of 200.
        return 0;
    }

    /*** 底部信息占地图的高度*/
    protected int getFooterUsedHeight() {
        // Hook added to the fixed 80 bottom inset in zoomToFit; with this default of 0 the bottom
        // padding is 80.
        return 0;
    }

    /*** 左边padding距离，计算地图bound时候需要*/
    protected int getPaddingLeft() {
        // Hook added to the fixed 81 left inset in zoomToFit.
        return 0;
    }

    /*** 右边padding距离，计算地图bound时候需要*/
    protected int getPaddingRight() {
        // Hook added to the fixed 81 right inset in zoomToFit.
        return 0;
    }


    /**
     * 增加位置标记（自己位置）
     */
    public void setMyLocationMarker(LatLng position) {
        // After the first call only the position changes, so the icon decoding and sensor
        // registration below happen once per controller.
        if (this.mLocationMarker != null) {
            this.mLocationMarker.setPosition(position);
        } else {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(this.mIHomeView.get().getResources(), R.mipmap.car_navi_map_gps_locked)));
            // Anchor 0.5, 0.5 centres the GPS icon on the coordinate.
            markerOption.anchor(0.5f, 0.5f);
            markerOption.position(position);
            this.mLocationMarker = this.mIHomeView.getMap().addMarker(markerOption);
            // Tags the marker with the title "mylocation".
            this.mLocationMarker.setTitle("mylocation");
            // Passes the marker to the sensor helper so it can update it.
            this.mIHomeView.getSensorHelper().setCurrentMarker(this.mLocationMarker);
        }
    }


    /**
     * 地图添加起点终点气泡
     */
    public Marker addStartAndDestMarker(int markerRes, String timeStr, String addressStr, LatLng point, boolean showInfo) {
        // The inflated layout is never attached to a window; it is only rendered into the marker
        // bitmap below.
        View view = LayoutInflater.from(this.mIHomeView.get()).inflate(R.layout.car_travel_time_info_window, null);
        // Returns true so touches on the inflated view are consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        RelativeLayout rl_infoWindow = (RelativeLayout) view.findViewById(R.id.rl_info_window);
        // When showInfo is false the info-window block is shown; when it is true the block is
        // hidden.
        if (!showInfo) {
            rl_infoWindow.setVisibility(View.VISIBLE);
        } else {
            rl_infoWindow.setVisibility(View.GONE);
        }
        TextView tv_time = (TextView) view.findViewById(R.id.car_time_infoWindow_tv_time);
        LinearLayout car_info_window_ll_time = (LinearLayout) view.findViewById(R.id.car_info_window_ll_time);
        // A null or empty time hides the whole time row, so markers without a time show only the
        // address.
        if (TextUtils.isEmpty(timeStr)) {
            car_info_window_ll_time.setVisibility(View.GONE);
        } else {
            car_info_window_ll_time.setVisibility(View.VISIBLE);
            // Only text containing "分钟" gets the smaller unit span; other strings are shown as
            // given.
            if (timeStr.contains("分钟")) {
                SpannableString spannableString = new SpannableString(timeStr);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Utils.sp2px(this.mIHomeView.get(), 8.0f));
                // The span runs from the first "分" to the end; for "5分钟" indexOf gives 1, so "分钟"
                // (indices 1 to 3) is drawn at 8sp and "5" keeps the layout's size.
                spannableString.setSpan(absoluteSizeSpan, timeStr.indexOf("分"), timeStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_time.setText(spannableString);
            } else {
                tv_time.setText(timeStr);
            }
        }
        TextView tv_content = (TextView) view.findViewById(R.id.car_travel_time_info_window_tv_content);
        tv_content.setText(addressStr);
        ImageView iv_marker = (ImageView) view.findViewById(R.id.car_travel_time_iv_marker);
        iv_marker.setBackgroundResource(markerRes);
        MarkerOptions markerOption = new MarkerOptions();
        // fromView snapshots the view as a bitmap now, so later changes to these TextViews do not
        // reach the marker.
        markerOption.icon(BitmapDescriptorFactory.fromView(view));
        // Anchor 0.5, 1.0 puts the bottom centre of the bubble on the point, so the pin tip marks
        // the location.
        markerOption.anchor(0.5f, 1.0f);
        markerOption.position(point);
        return this.mIHomeView.getMap().addMarker(markerOption);
    }


    /**
     * 获取封装矩形区域
     *
     * @param points 一组点
     * @return LatLngBounds对象
     */
    private LatLngBounds getLatLngBounds(List<LatLng> points) {
        // Each point widens the builder's box; the result spans every point in the list.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            boundsBuilder.include(points.get(i));
        }
        return boundsBuilder.build();
    }

    /**
     * 将镜头移动到指定的位置
     */
    protected void utilMoveCameraTo(LatLng latlng) {
        // Returns quietly when the point, view or map is missing, so it can be called before the
        // map is ready.
        if (latlng == null || this.mIHomeView == null || this.mIHomeView.getMap() == null) {
            return;
        }
        this.mIHomeView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16.0f));
    }

    /**
     * 跳转h5订单详情
     */
    public void goToOrderDetailPage(int showBanner) {
        //跳转h5订单详情
        String url = CarApiConfig.TRIP_CAR_ORDER_DETAIL.getUrl();
        // The order id is quoted and showBanner is not, so orderId "A1" with showBanner 1 gives
        // {"orderId":"A1","showBanner":1}; getOrderDetail must be non-null here.
        String params = String.format("{\"orderId\":\"%s\",\"showBanner\":%d}", this.mIHomeView.getOrderDetail().getOrderId(), showBanner);
        String orderIdUrl = UrlUtils.buildParamUrl(url, params);
        // The detail page opens first; then this controller installs an InitialController in its
        // place.
        UrlRouter.open(this.mIHomeView.get(), orderIdUrl);

        //创建初始Controller
        this.mIHomeView.setController(new InitialController(this.mIHomeView.get()));
        // initView runs on the new controller fetched back from the view, not on this one.
        this.mIHomeView.getController().initView();
    }

    /**
     * 跳转原生订单详情
     */
    protected void goToOrderDetailNativePage() {
        //创建订单详情Controller
        this.mIHomeView.setController(new OrderDetailController(this.mIHomeView.get()));
        // Same swap-then-init order as goToOrderDetailPage, but no page is opened.
        this.mIHomeView.getController().initView();
    }

    /**
     * 跳转到充值界面
     */
    protected void goToChargePage(String url) {
        UrlRouter.open(this.mIHomeView.get(), url);
    }

    /**
     * 获取司机的坐标位置
     */
    protected LatLng getDriverLatLng() {
        // Stays null when there is no order detail, when either coordinate is the string "0", or
        // when parsing fails.
        LatLng driverPoint = null;
        try {
            if (this.mIHomeView != null && this.mIHomeView.getOrderDetail() != null) {
                // Exact string comparison: "0" is treated as no driver position, so for example
                // dlat "0" with dlng "120.1" gives null, while "30.5" with "120.1" gives
                // LatLng(30.5, 120.1).
                if (TextUtils.equals(this.mIHomeView.getOrderDetail().getDlat(), "0")
                        || TextUtils.equals(this.mIHomeView.getOrderDetail().getDlng(), "0")) {
                    driverPoint = null;
                } else {
                    driverPoint = new LatLng(Double.parseDouble(this.mIHomeView.getOrderDetail().getDlat()), Double.parseDouble(this.mIHomeView.getOrderDetail().getDlng()));
                }
            }
        } catch (Exception e) {
            // Stack traces are printed only when the login flag is set; otherwise a bad coordinate
            // just yields null.
            if (BaseConfig.getLoginFlag()) {
                e.printStackTrace();
            }
        }
        return driverPoint;
    }

    /**
     * Opens the cashier pay route with both ids filled into its parameters; the payment result
     * comes back through callBack via UrlRouter.openWithCallback.
     */
    public void payOrder(String prePayOrderId, String bizOrderId, PayCallBack callBack) {
        String url = String.format("prilafen://hybrid/action/cashier/pay?parameters={\"bizId\":1047,\"bizOrderId\":%s,\"prePayOrderId\":%s}",
                bizOrderId, prePayOrderId);

        UrlRouter.openWithCallback(this.mIHomeView.get(), url, callBack);
    }

    /**
     * 轮询订单状态
     */
    public void loopOrderStatus() {
       // Default polling period of 10 seconds.
       loopOrderStatus(10L);
    }
    /**
     * Each call schedules another periodic task starting at once (initial delay 0), so calling it
     * twice polls twice as often.
     */
    public void loopOrderStatus(long second) {
        if (mScheduledExecutorService != null) {
            // Fixed rate with a period in seconds; for example, second = 5 posts a query at 0 s, 5
            // s, 10 s and so on until the executor is shut down.
            mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // A paused activity skips only this tick; the schedule keeps running and
                    // resumes querying when the activity is no longer paused.
                    if (mIHomeView == null || mIHomeView.get().isPause) {
                        Logger.d(TAG, "停止轮询订单状态...");
                        return;
                    }
                    Logger.d(TAG, "轮询订单状态...");
                    // Runs on a pool thread, so the query is handed to mHandler instead of being
                    // made here.
                    mHandler.sendEmptyMessage(MSG_QUERY_ORDER_DETAIL);
                }
            }, 0, second, TimeUnit.SECONDS);
        }
    }

    /**
     * 单次查询订单信息
     */
    protected void queryOrderDetailOnce() {
        // With no order detail yet the id is "", which leaves orderId out of the request below.
        String orderId = this.mIHomeView.getOrderDetail() != null ? this.mIHomeView.getOrderDetail().getOrderId() : "";
        queryOrderDetailOnce(orderId);
    }

    /**
     * Needs a current location on the home view, since both passenger coordinates are read from
     * it.
     */
    protected void queryOrderDetailOnce(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("passengerLat", this.mIHomeView.getCurrentLocaion().getLatitude() + "");
        params.put("passengerLng", this.mIHomeView.getCurrentLocaion().getLongitude() + "");
        // orderId is added only when non-empty; otherwise only the passenger coordinates are sent.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        RequestHelper.requestWithCacheFlag(this.mIHomeView.get(), CarServiceApiConfig.carOrderDetail, params, new NetCallback<CarOrderDetail>() {
            @Override
            public void onSuccess(CarOrderDetail orderDetail, boolean fromCache) {
                // The view's order detail is updated before the callback fires, so
                // looperOrderStatusCallBack sees the same object via getOrderDetail.
                mIHomeView.setOrderDetail(orderDetail);
                Message msg = mHandler.obtainMessage();
                msg.obj = orderDetail;
                msg.what = MSG_ORDER_DETAIL_SUCCESS;
                // Sent through mHandler so looperOrderStatusCallBack runs on the handler's thread;
                // the fromCache flag is not checked, so cached results trigger it too.
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(NetError error) {
                // Failures go to the handError hook, which does nothing in the base class.
                handError(error);
            }
        });
    }

    /**
     * Empty hook for subclasses to handle errors from the order detail query.
     */
    protected void handError(NetError error) {
    }

    /**
     * 停止轮询订单状态
     */
    protected void stopLooperOrderStatus() {
        if (mScheduledExecutorService != null) {
            // shutdown also cancels the periodic polling task, because ScheduledThreadPoolExecutor
            // by default does not keep periodic tasks running after shutdown; the executor cannot
            // be reused after this.
            mScheduledExecutorService.shutdown();
        }
    }

    /**
     * 轮询回调方法
     */
    protected void looperOrderStatusCallBack(CarOrderDetail orderDetail) {
        // Base version only logs; subclasses override it to react to each polled order detail.
        Logger.e("devuser", "looperOrderStatusCallBack");
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the controller, so
     * construction must happen on a thread with a Looper, such as the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Starts one network query for each polling tick.
                case MSG_QUERY_ORDER_DETAIL:
                    queryOrderDetailOnce();
                    break;
                case MSG_ORDER_DETAIL_SUCCESS:
                    //订单状态下拉异步回调
                    if (msg.obj instanceof CarOrderDetail) {
                        // The instanceof check skips messages whose obj is null or not an order
                        // detail.
                        looperOrderStatusCallBack((CarOrderDetail) msg.obj);
                    }
                    break;
            }
        }
    };

    /**************************************网络请求*************************************************/
    protected void httpCreateOrder(int takeType, String cityCode, ArrayList<CarCreateOrderReq.CallInfo> callinfos, NetCallback callBack) {
        // Reads the travel start and destination from the home view; both and their latlng must be
        // non-null or building the addresses fails.
        CarCreateOrderReq dataObj = new CarCreateOrderReq();
        // Local device time formatted as yyyy-MM-dd HH:mm:ss.
        dataObj.appTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        dataObj.type = 0;
        dataObj.netIp = "";
        CarCreateOrderReq.Address address = new CarCreateOrderReq.Address();
        LocationInfo startLocInfo = this.mIHomeView.getTravelStartLocation();
        LocationInfo destLocInfo = this.mIHomeView.getTravelDestLocation();
        address.START = new CarCreateOrderReq.AddressBean(String.valueOf(startLocInfo.latlng.latitude), String.valueOf(startLocInfo.latlng.longitude), startLocInfo.cityName, startLocInfo.cityCode, startLocInfo.poiName, startLocInfo.address);
        address.END = new CarCreateOrderReq.AddressBean(String.valueOf(destLocInfo.latlng.latitude), String.valueOf(destLocInfo.latlng.longitude), destLocInfo.cityName, destLocInfo.cityCode, destLocInfo.poiName, destLocInfo.address);
        // The destination's city code is preferred; when it is empty, LocationCache.getSessionId()
        // is sent as cityCode instead.
        if (TextUtils.isEmpty(this.mIHomeView.getTravelDestLocation().cityCode)) {
            dataObj.cityCode = LocationCache.getSessionId();
        } else {
            dataObj.cityCode = this.mIHomeView.getTravelDestLocation().cityCode;
        }
        dataObj.address = address;
        dataObj.callList = callinfos;
        // The progress dialog is shown here before the request; this method does not hide it, so
        // callBack must do that.
        this.mIHomeView.get().showProgressDialog();
        RequestHelper.requestWithCacheFlag(this.mIHomeView.get(), CarServiceApiConfig.createOrder, dataObj, callBack);
   }

    /**
     * 取消订单
     */
    protected void httpCancelOrder(NetCallback callBack) {
        // Without an order detail the map stays empty and the request goes out with no orderId.
        Map<String, String> map = new HashMap<>();
        if (this.mIHomeView.getOrderDetail() != null) {
            map.put("orderId", this.mIHomeView.getOrderDetail().getOrderId());
        }
        RequestHelper.requestWithCacheFlag(this.mIHomeView.get(), CarServiceApiConfig.cancelOrder, map, callBack);
    }

    /**
     * 获取取消订单违约金
     */
    protected void httpQueryCancelFee(NetCallback callBack) {
        // Same optional orderId rule as httpCancelOrder, sent to the cancel-fee endpoint.
        Map<String, String> map = new HashMap<>();
        if (this.mIHomeView.getOrderDetail() != null) {
            map.put("orderId", this.mIHomeView.getOrderDetail().getOrderId());
        }
        RequestHelper.requestWithCacheFlag(this.mIHomeView.get(), CarServiceApiConfig.cancelOrderFee, map, callBack);
    }

    /**
     * 订单预支付
     */
    protected void httpOrderPrePay(NetCallback callBack, boolean behalf) {
       Map<String, String> map = new HashMap<>();
        // Unlike the cancel calls, this needs a non-null order detail.
        map.put("orderId", this.mIHomeView.getOrderDetail().getOrderId());
        // cardSelect is "1" when behalf is true and "0" otherwise.
        map.put("cardSelect", behalf ? "1" : "0");
        RequestHelper.requestWithCacheFlag(this.mIHomeView.get(), CarServiceApiConfig.carOrderPrePay, map, callBack);
    }

    /**
     * 查询车辆信息
     *
     * @param cityCode 城市编号
     * @param current  当前点
     * @param start    出发地
     * @param dest     目的地
     */
    protected void httpQueryCarInfo(String cityCode, LatLng current, LatLng start, LatLng dest, NetCallback callBack) {
        // The checks run in order and stop at the first failure with a toast, before the progress
        // dialog is shown or a request is sent.
        if (TextUtils.isEmpty(cityCode)) {
            ToastHelper.show("当前定位城市为空，请重新定位");
            return;
        }
        if (current == null) {
            ToastHelper.show("当前定位坐标为空，请重新定位");
            return;
        }
        if (start == null) {
            ToastHelper.show("出发地坐标为空，请重新选择");
            return;
        }
        if (dest == null) {
            ToastHelper.show("目的地坐标为空，请重新选择");
            return;
        }
        if (this.mIHomeView != null) {
            this.mIHomeView.get().showProgressDialog();
        }
        // Coordinates go in as Double values, not strings, because this map holds Objects.
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);
        map.put("lat", current.latitude);
        map.put("lng", current.longitude);
        map.put("flat", start.latitude);
        map.put("flng", start.longitude);
        map.put("tlat", dest.latitude);
        map.put("tlng", dest.longitude);
        RequestHelper.requestWithCacheFlag(this.mIHomeView.get(), CarServiceApiConfig.searchCarInfo, map, callBack);
    }

    /**
     * 查询开通服务的城市列表
     */
    protected void httpGetCities(NetCallback callback) {
        // An empty Object is sent as the request body, since this endpoint takes no parameters.
        Object dataObj = new Object();
        RequestHelper.request(this.mIHomeView.get(), CarServiceApiConfig.CITY_LIST, dataObj, true, callback);
    }


    /*** 查询最小行程时间*/
    protected void queryMinDuration(String latitude, String longitude, String citeCode, NetCallback callback) {
        // All three values go through as given, including null or empty strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("cityCode", citeCode);
        RequestHelper.request(this.mIHomeView.get(), CarServiceApiConfig.queryMinDuration, params, true, callback);
    }

    /*** 查询录音授权情况*/
    protected void httpQueryRecordAuth(NetCallback callback) {
        Object dataObj = new Object();
        RequestHelper.request(this.mIHomeView.get(), CarServiceApiConfig.queryRecordAuth, dataObj, true, callback);
    }

    /*** 修改录音授权接口*/
    protected void httpUpdateRecordAuth(int recordAuth, NetCallback callback) {
        // recordAuth goes in as an Integer in an Object map.
        Map<String, Object> params = new HashMap<>();
        params.put("recordAuth", recordAuth);

        RequestHelper.request(this.mIHomeView.get(), CarServiceApiConfig.updateRecordAuth, params, true, callback);
    }

    /*****************************Activity生命周期管理********************************************/
    public void onBack() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void destroy() {
        if (mScheduledExecutorService != null) {
            // shutdownNow cancels polling and interrupts a running tick; like
            // stopLooperOrderStatus, polling cannot be restarted after this.
            mScheduledExecutorService.shutdownNow();
        }
    }

    /**************************************高德回调*************************************************/
    /*** 定位回调*/
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // A null location is ignored; nothing is stored and neither hook is called.
        if (aMapLocation != null) {
            Logger.log(TAG, aMapLocation.getAddress());
            int errorCode = aMapLocation.getErrorCode();
            // Error code 0 means a valid fix; any other code goes to the failure branch.
            if (errorCode == 0) {
                LatLng position = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                this.mIHomeView.setCurrentLocation(aMapLocation);
                // Defaults to 0 when there is no order yet, so the location marker is shown.
                int state = 0;
                if (this.mIHomeView.getOrderDetail() != null) {
                    state = this.mIHomeView.getOrderDetail().getState();
                }
                // Subclasses are told about the fix before the location marker is updated or
                // hidden.
                locateSuccess(aMapLocation);
                // 已定位
                if (state >= CarOrderStatus.DRIVING.mCode) {
                    // 司机已上车
                    if (mLocationMarker != null) {
                        mLocationMarker.setVisible(false);
                    }
                } else {
                    // 更新自身位置
                    setMyLocationMarker(position);
                }
            } else {
                // 定位失败
                switch (errorCode) {
                    // Only codes 13, 14 and 18 get a toast; other codes fail silently here.
                    case 13:
                        ToastHelper.show("请打开GPS");
                        break;
                    case 14:
                        ToastHelper.show("GPS 定位失败，由于设备当前 GPS 状态差。建议持设备到相对开阔的露天场所再次尝试。");
                        break;
                    case 18:
                        ToastHelper.show("定位失败，由于手机WIFI功能被关闭同时设置为飞行模式");
                        break;
                }
                // Called for every non-zero code, including those that showed a toast.
                locateFailure(errorCode);
            }
        }
    }

    /**
     * Empty hook, called after the current location is saved on the home view.
     */
    public void locateSuccess(AMapLocation aMapLocation) {
    }

    /**
     * Empty hook receiving the raw AMap error code.
     */
    public void locateFailure(int errorCode) {
    }

    /**
     * 处理带返回结果的activity
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Empty; subclasses override to follow map dragging, which reaches here through the listener
     * set in initMapAndListener.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Empty; called once the map finishes loading, through the listener set in initMapAndListener.
     */
    @Override
    public void onMapLoaded() {

    }


    /*** POI搜索结果回调*/
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /*** 路径规划回调*/
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }


    /*** 驾车路径规划回调*/
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 更新地图顶部标题
     */
    protected void setTitleArrowVisible(int visibility) {
        // Does nothing when the title view is missing; otherwise sets the city arrow icon to the
        // given View visibility.
        if (this.mIHomeView != null && this.mIHomeView.getMainTitleView() != null)
            this.mIHomeView.getMainTitleView().getCityRightIcon().setVisibility(visibility);
    }
    /**
     * Same null guard as setTitleArrowVisible, applied to the order icon.
     */
    protected void setOrderIconVisible(int visibility) {
        if (this.mIHomeView != null && this.mIHomeView.getMainTitleView() != null) {
            this.mIHomeView.getMainTitleView().getOrderIcon().setVisibility(visibility);
        }
    }
    /*** 页面开始*/
    public void onPageStart() {

    }

    /*** 页面结束*/
    public void onPageEnd() {

    }
}
