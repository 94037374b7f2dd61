/*
 * Runs the in-trip map screen while an order is being driven: a driver info panel, a destination
 * marker, a route overlay from the driver to the destination, and a car marker that slides along
 * that route with a remaining distance and time bubble. initView sets up the views, renders the
 * cached order once and starts polling. Each polled order detail arrives in
 * looperOrderStatusCallBack, which either refreshes the route or hands the home view to another
 * controller. A route refresh runs updateDistanceAndMarker, then a route search, then
 * onDriveRouteSearched and updateRouteLine. onStateChanging clears isAlive, removes every map
 * object and stops polling, so late callbacks are dropped.
 */
package cn.prilafen.trip.car.ui.main.controller;

import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.base.CarBaseController;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.constant.CarHttpErrorCode;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.ui.main.CarHomeView;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.DrivingRouteOverlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the driver panel buttons and as the map's info window adapter, so
 * any marker's info window is the one shared distance and time view.
 */
@NBSInstrumented
public class DrivingController extends CarBaseController implements View.OnClickListener, AMap.InfoWindowAdapter {

    /**
     * Inflated once and reused for every info window request; updateRouteLine rewrites its two
     * text views in place.
     */
    private View mDistanceInfoWindow;
    private TextView mTvInfoWindowDistance;
    private TextView mTvInfoWindowTime;

    /**
     * Last route whose path had a positive distance; replaced each time a new route is drawn.
     */
    private DriveRouteResult mLastDriveRouteResult;
    /**
     * Created lazily by the first driving update and set to null in onStateChanging, so a later
     * update builds a fresh one.
     */
    private SmoothMoveMarker mSmoothMoveMarker;
    /**
     * Added once per session; set back to null after the map is cleared, so the next order
     * callback adds it again.
     */
    private Marker endMarker;

    private ImageView ivDriverHeader;
    private TextView tvCarNumber;
    private TextView tvCarBrand;
    private TextView tvDriverName;
    private TextView tvDriverScore;
    private ImageView ivServiceLogo;
    private TextView tvServiceName;

    /**
     * The camera is fitted to the route bounds only for the first route drawn after initView, so
     * later refreshes leave the camera where the user moved it.
     */
    private boolean isHasZoomToFit = false;

    /**
     * The driver panel is filled once per initView, so repeated polls do not reload the avatar.
     */
    private boolean isDriverInfoInited = false;

    /**
     * False after onStateChanging; while false, route results are ignored and order callbacks are
     * skipped unless the order carries progress URL info.
     */
    private boolean isAlive = true;

    /**
     * Driver position that was used to start the most recent smooth move.
     */
    private LatLng lastDriverPosition;

    public DrivingController(CarHomeView homeView) {
        super(homeView);
    }

    @Override
    public void initView() {
        // Reset here so a controller torn down by onStateChanging handles callbacks again when it
        // is initialized again.
        isAlive = true;

        StatTracker.trackEvent(StatisticsCode.E_DRIVING_STATUS.code,
                StatisticsCode.E_DRIVING_STATUS.desc, "");
        StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVING_STATUS.code,
                StatisticsCode.NEW_E_DRIVING_STATUS.desc, "");


        // Both one-time steps, the camera fit and the driver panel fill, run again for the new
        // session.
        isHasZoomToFit = false;
        isDriverInfoInited = false;

        // An order with progress URL info gets the literal "trip details" title; otherwise the
        // driving title comes from resources.
        if (mIHomeView.getOrderDetail() != null && mIHomeView.getOrderDetail().getProgressOrderUrlInfo() != null) {
            mIHomeView.getMainTitleView().getTitleView().setText("行程详情");
        }else {
            mIHomeView.getMainTitleView().getTitleView().setText(mIHomeView.get().getString(R.string.app_title_driving));
        }

        setTitleArrowVisible(View.GONE);
        setOrderIconVisible(View.GONE);

        mIHomeView.getCouponLayout().setVisibility(View.GONE);
        mIHomeView.getTopTablayout().setVisibility(View.GONE);

        mIHomeView.getDriverComingLayout().setVisibility(View.GONE);
        mIHomeView.getSafeAssistantBtn().setVisibility(View.VISIBLE);
        mIHomeView.getMyLocationBtn().setVisibility(View.VISIBLE);

        mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);

        // The cancel button is hidden in this state; the customer service and call-driver buttons
        // are routed to onClick.
        View driverInfoLayout = mIHomeView.getDriverInfoLayout();

        driverInfoLayout.findViewById(R.id.car_include_driver_info_btn_cancel).setVisibility(View.GONE);
        driverInfoLayout.findViewById(R.id.car_include_driver_info_btn_kefu).setOnClickListener(this);
        driverInfoLayout.findViewById(R.id.car_include_driver_info_btn_phone).setOnClickListener(this);
        driverInfoLayout.setVisibility(View.VISIBLE);

        ivDriverHeader = (ImageView) driverInfoLayout.findViewById(R.id.car_include_driver_iv_user_header);
        tvCarNumber = (TextView) driverInfoLayout.findViewById(R.id.car_include_driver_tv_car_id);
        tvCarBrand = (TextView) driverInfoLayout.findViewById(R.id.car_include_driver_tv_car_type);
        tvDriverName = (TextView) driverInfoLayout.findViewById(R.id.car_include_driver_tv_driver_name);
        tvDriverScore = (TextView) driverInfoLayout.findViewById(R.id.car_include_driver_tv_driver_score);
        ivServiceLogo = (ImageView) driverInfoLayout.findViewById(R.id.car_include_driver_iv_company_logo);
        tvServiceName = (TextView) driverInfoLayout.findViewById(R.id.car_include_driver_iv_company_name);

        // The info window view and its text fields must exist before updateRouteLine writes to
        // them, so they are inflated before the adapter is registered and before the first order
        // callback.
        initInfoWindow();
        mIHomeView.getMap().setInfoWindowAdapter(this);

        // Renders the cached order right away instead of waiting for the first poll; the polls
        // started next feed the same callback.
        looperOrderStatusCallBack(mIHomeView.getOrderDetail());
        loopOrderStatus();
    }

    @Override
    protected void looperOrderStatusCallBack(CarOrderDetail orderDetail) {
        if (orderDetail != null && orderDetail.getProgressOrderUrlInfo() != null){
            isAlive = true;
        }
        if (orderDetail != null && isAlive) {
            mIHomeView.setOrderDetail(orderDetail);
            mIHomeView.queryCarAdBanner();
            if (endMarker == null) {
                endMarker = mIHomeView.getMap().addMarker(new MarkerOptions()
                        .position(mIHomeView.getToLatLngOrderDetail()).title("终").anchor(0.5f, 1f)
                        .draggable(false).icon(BitmapDescriptorFactory.fromResource(
                                R.mipmap.car_icon_router_end)));
                endMarker.setVisible(true);
            }
            // Only the driving state stays on this controller and redraws the route.
            // Waiting-for-payment and any state code at or above the cancel-before-answered code
            // swap in a new controller and initialize it. A finished order opens the detail page
            // through goToOrderDetailPage(1).
            if (orderDetail.getState() == CarOrderStatus.DRIVING.mCode) {
                if (!isDriverInfoInited) {
                    setDriverInfo(orderDetail);
                    isDriverInfoInited = true;
                }
                updateDistanceAndMarker();
            } else if (orderDetail.getState() == CarOrderStatus.WAIT_PAY.mCode) {//待支付
                mIHomeView.setController(new WaitPayController(mIHomeView));
                mIHomeView.getController().initView();
            } else if (orderDetail.getState() == CarOrderStatus.ORDER_FINISH.mCode) {//已完成
                goToOrderDetailPage(1);
            } else if (orderDetail.getState() >= CarOrderStatus.CANCEL_BEFORE_ANSWERED.mCode) {//异常订单
                mIHomeView.setController(new OrderDetailController(mIHomeView));
                mIHomeView.getController().initView();
            } else if (orderDetail.getState() == CarOrderStatus.WAIT_PAY.mCode) {//待支付
                mIHomeView.setController(new WaitPayController(mIHomeView));
                mIHomeView.getController().initView();
            }
        }
    }

    @Override
    protected void handError(NetError error) {
        if (error.getErrorCode() == CarHttpErrorCode.NOORDER.errorCode) {
            mIHomeView.getOrderDetail().setState(CarOrderStatus.CANCEL_AFTER_ARRIVED_DRIVER.mCode);
            goToOrderDetailNativePage();
        }
    }

    /**
     * The avatar is circle-cropped with disk and memory caching turned off, so a new picture at
     * the same URL is fetched fresh. For a taxi the brand line shows the company, or is hidden
     * when the company is empty. Other cars show "color · type", for example "white · Camry", or "
     * Camry" with a leading space when no color is set. The service logo resource is looked up
     * from the source name.
     */
    private void setDriverInfo(CarOrderDetail orderDetail) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        com.bumptech.glide.Glide.with(mIHomeView.get()).load(orderDetail.getDriverAvatar()).apply(options).into(ivDriverHeader);
        tvCarNumber.setText(orderDetail.getDriverCard());
        if ("taxi".equals(orderDetail.getCarType())) {
            if (TextUtils.isEmpty(orderDetail.getDriverCompany())) {
                tvCarBrand.setVisibility(View.GONE);
            } else {
                tvCarBrand.setVisibility(View.VISIBLE);
                tvCarBrand.setText(orderDetail.getDriverCompany());
            }
        } else {
            tvCarBrand.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(orderDetail.getDriverCarColor())) {
                tvCarBrand.setText(String.format(" %s", TextUtils.isEmpty(orderDetail.getDriverCarType()) ? "" : orderDetail.getDriverCarType()));
            } else {
                tvCarBrand.setText(String.format("%s · %s", orderDetail.getDriverCarColor(), TextUtils.isEmpty(orderDetail.getDriverCarType()) ? "" : orderDetail.getDriverCarType()));
            }
        }
        tvDriverName.setText(orderDetail.getDriverName());
        tvDriverScore.setText(orderDetail.getDriverLevel());
        tvServiceName.setText(orderDetail.getSource());
        ivServiceLogo.setImageResource(Utils.getResByCarName(orderDetail.getSource()));
    }

    private void updateDistanceAndMarker() {
        // The car icon is chosen once, when the marker is built: the taxi icon for taxis and the
        // generic car icon for everything else.
        if (mSmoothMoveMarker == null) {
            mSmoothMoveMarker = new SmoothMoveMarker(mIHomeView.getMap());
            if ("taxi".equals(mIHomeView.getOrderDetail().getCarType())) {
                mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car_icon_car_taxi));
            } else {
                mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car_icon_car_3x));
            }

        }
        // A route is searched only when both the driver position and the destination are known;
        // without them the marker keeps its previous points.
        if (mIHomeView.getDriverLatLng() != null && mIHomeView.getToLatLngOrderDetail() != null) {
            searchRouteResult(mIHomeView.getDriverLatLng(), mIHomeView.getToLatLngOrderDetail());
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        super.onDriveRouteSearched(result, errorCode);
        if (isAlive) {
            updateRouteLine(result, errorCode);
        }
    }

    /**
     * Runs only for error code 1000 with at least one path, and always uses the first path. It is
     * synchronized on the controller.
     */
    synchronized private void updateRouteLine(DriveRouteResult result, int errorCode) {
        if (errorCode == 1000 && result != null && !result.getPaths().isEmpty()) {
            DrivePath drivePath = result.getPaths().get(0);
            if (mLastDriveRouteResult != null) {
                List<LatLng> latLngs = convertLatLng(mLastDriveRouteResult.getPaths().get(0));
                Pair<Integer, LatLng> projectPointPair = SpatialRelationUtil.calShortestDistancePoint(latLngs, mIHomeView.getDriverLatLng());
                float drivingDis = AMapUtils.calculateLineDistance(mIHomeView.getDriverLatLng(), projectPointPair.second);
            }
            // A zero-distance path is skipped, which leaves the previous overlay and marker as
            // they were.
            if (drivePath.getDistance() > 0) {
                List<LatLng> latLngs = convertLatLng(drivePath);//默认路线，用于平滑移动
                // The old overlay is removed first so successive polls do not stack route lines on
                // the map.
                if (mDrivingRouteOverlay != null) {
                    mDrivingRouteOverlay.removeFromMap();
                }
                mDrivingRouteOverlay = new DrivingRouteOverlay(mIHomeView.get(), mIHomeView.getMap(), drivePath, result.getStartPos(),
                        result.getTargetPos(), null);

                mDrivingRouteOverlay.setNodeIconVisibility(false);
                mDrivingRouteOverlay.addToMap();

                mLastDriveRouteResult = result;

                // The marker is given the whole new path, placed at the driver's current position
                // and timed by the path duration, which AMap gives in seconds.
                mSmoothMoveMarker.setPoints(latLngs);
                mSmoothMoveMarker.setPosition(mIHomeView.getDriverLatLng());
                mSmoothMoveMarker.setTotalDuration((int) drivePath.getDuration());

                if (mSmoothMoveMarker.getMarker() != null) {
                    mSmoothMoveMarker.getMarker().showInfoWindow();
                }
                // The duration in seconds is turned into a minute count by Utils.divideCeiling
                // with a divisor of 60.
                mTvInfoWindowTime.setText(String.valueOf(Utils.divideCeiling(drivePath.getDuration(), 60L)));
                if (mTvInfoWindowDistance != null) {
                    // The distance is shown as HTML: a grey "remaining" label followed by the
                    // formatted distance in dark text.
                    mTvInfoWindowDistance.setText(Html.fromHtml(String.format("<font color='#888888'>剩余</font><font color='#222222'>%s</font>", Utils.formatDistance(drivePath.getDistance()))));
                }
                // Only the first drawn route fits the camera; the flag is set right after.
                if (!isHasZoomToFit) {
                    zoomToFit(mDrivingRouteOverlay.getLatLngBounds());

                    isHasZoomToFit = true;
                }
                // Animation starts only after the points, position and duration are set; the
                // driver position is then recorded.
                mSmoothMoveMarker.startSmoothMove();
                lastDriverPosition = mIHomeView.getDriverLatLng();
            }
        }
    }

    /**
     * Flattens the polyline of every step, in step order, into one list of map LatLng points; a
     * path with no steps gives an empty list. Each step and each point is logged.
     */
    private List<LatLng> convertLatLng(DrivePath drivePath) {
        List<LatLng> latLngs = new ArrayList<>();
        for (int index = 0; index < drivePath.getSteps().size(); index++) {
            Logger.log(TAG, "drivePath.getSteps() = " + drivePath.getSteps().size());
            DriveStep step = drivePath.getSteps().get(index);
            for (int i = 0; i < step.getPolyline().size(); i++) {
                LatLonPoint latLonPoint = step.getPolyline().get(i);
                Logger.log(TAG, "x = " + latLonPoint.getLatitude() + "  y= " + latLonPoint.getLongitude());
                latLngs.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            }
        }
        return latLngs;
    }

    @Override
    public void onClick(View view) {
        // Every click is wrapped in the instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.car_include_driver_info_btn_kefu) {
            StatTracker.trackEvent(StatisticsCode.E_DRIVING_CALL_SERVICE.code,
                    StatisticsCode.E_DRIVING_CALL_SERVICE.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVING_CALL_SERVICE.code,
                    StatisticsCode.NEW_E_DRIVING_CALL_SERVICE.desc, "");
            // Both dial actions require a cached order; the customer service number comes from
            // Constants and the driver number from the order.
            if (mIHomeView != null && mIHomeView.getOrderDetail() != null)
                Utils.dailNumber(mIHomeView.get(), Constants.servicePhone);
        } else if (id == R.id.car_include_driver_info_btn_phone) {
            StatTracker.trackEvent(StatisticsCode.E_DRIVING_CALL_DRIVER.code,
                    StatisticsCode.E_DRIVING_CALL_DRIVER.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVING_CALL_DRIVER.code,
                    StatisticsCode.NEW_E_DRIVING_CALL_DRIVER.desc, "");
            if (mIHomeView != null && mIHomeView.getOrderDetail() != null)
                Utils.dailNumber(mIHomeView.get(), mIHomeView.getOrderDetail().getDriverPhone());
        } else if (id == R.id.main_btn_myLocation) {
            if (mDrivingRouteOverlay != null)
                zoomToFit(mDrivingRouteOverlay.getLatLngBounds());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStateChanging() {
        isAlive = false;
        mIHomeView.getDriverInfoLayout().setVisibility(View.GONE);
        mIHomeView.getSafeAssistantBtn().setVisibility(View.GONE);
        mIHomeView.getMyLocationBtn().setVisibility(View.GONE);
        if (mSmoothMoveMarker != null) {
            mSmoothMoveMarker.removeMarker();
            mSmoothMoveMarker = null;
        }
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
            mDrivingRouteOverlay = null;
        }
        mIHomeView.getMap().clear();
        endMarker = null;

        stopLooperOrderStatus();
    }

    @Override
    public void destroy() {
        onStateChanging();
    }

    @Override
    public void onPageStart() {
        StatTracker.trackPageStart(StatisticsCode.P_ORDER_DETAIL.code,
                StatisticsCode.P_ORDER_DETAIL.desc, 17);

        StatTracker.trackPageStart(StatisticsCode.NEW_P_ORDER_DETAIL.code,
                StatisticsCode.NEW_P_ORDER_DETAIL.desc, 17);
    }

    @Override
    public void onPageEnd() {
        // Page end is reported under the same two codes that onPageStart used.
        StatTracker.trackPageEnd(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc);

        StatTracker.trackPageEnd(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return getDistanceInfoWindow();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getDistanceInfoWindow();
    }

    /**
     * Inflates the view on first use if it does not exist yet.
     */
    private View getDistanceInfoWindow() {
        if (mDistanceInfoWindow == null) {
            initInfoWindow();
        }
        return mDistanceInfoWindow;
    }

    private void initInfoWindow() {
        // Wrap-content layout params let the bubble size itself to its text.
        mDistanceInfoWindow = View.inflate(mIHomeView.get(), R.layout.car_coming_distance_info_window, null);
        mDistanceInfoWindow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvInfoWindowDistance = (TextView) mDistanceInfoWindow.findViewById(R.id.car_distance_infoWindow_tv_distance);
        mTvInfoWindowTime = (TextView) mDistanceInfoWindow.findViewById(R.id.car_distance_infoWindow_tv_time);
    }
    @Override
    public void onBack() {
        if (mIHomeView != null)
            mIHomeView.get().finish();
    }
    @Override
    protected int getHeaderUsedHeight() {
        return super.getHeaderUsedHeight();
    }
    @Override
    protected int getFooterUsedHeight() {
        mIHomeView.getDriverInfoLayout().measure(0, 0);
        return mIHomeView.getDriverInfoLayout().getMeasuredHeight();
    }

    @Override
    public String state() {
        return CarOrderStatus.DRIVING.mDesc;
    }
}
