/*
 * Runs the home screen from the moment a driver accepts the ride until the driver has arrived at
 * the pickup point, and then hands over to the controller for the next order state. initView
 * resets the per-entry flags, binds the status card and the driver card, installs this object as
 * the map's info-window adapter, renders the current order once and starts status polling. Each
 * poll result passes through looperOrderStatusCallBack, which either refreshes the cards and
 * starts a driving-route search from the driver to the pickup point, or replaces itself on the
 * home view. Route results come back through onDriveRouteSearched, which redraws the overlay,
 * animates the car marker and fills the info window. Cancelling takes three requests in order: fee
 * query, confirmation dialog, cancel call, then one order re-query; onStateChanging clears isAlive
 * so late callbacks are dropped.
 */
package cn.prilafen.trip.car.ui.main.controller;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.base.CarBaseController;
import cn.prilafen.trip.car.bean.CancelFee;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.constant.CarHttpErrorCode;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.ui.main.CarHomeView;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.DrivingRouteOverlay;
import cn.prilafen.trip.car.widget.HintAlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
 * 司机已经接单
 */
@NBSInstrumented
public class AnsweredController extends CarBaseController implements View.OnClickListener, AMap.InfoWindowAdapter {

    /**
     * Set after the first non-null order callback, so the driver card is filled once per initView
     * and later polls do not reload the avatar or rewrite the texts.
     */
    private boolean isDriverInfoInited = false;
    private boolean isAlreadyZoomToFit = false;// 是否调整过地图显示效果
    /**
     * A one-shot camera flag kept apart from isAlreadyZoomToFit, so the camera is fitted once
     * while the driver is on the way and once more after the state becomes DRIVER_ARRIVED, instead
     * of on every route refresh.
     */
    private boolean isHasZoomFitArrivedState = false;

    /**
     * Pickup marker, added lazily on the first order callback at mTakeCarLatLng and removed and
     * nulled in onStateChanging, so it exists at most once per entry.
     */
    private Marker startMarker;
    private DriveRouteResult mLastDriveRouteResult;

    /**
     * Holds whichever dialog was built last; the button listeners dismiss through this field, so
     * it must be reassigned before each show, as both dialog builders do.
     */
    private HintAlertDialog mCancelAlertDialog;//危险动作的提示框

    /**
     * Latched from the order detail on the first callback and not refreshed by later polls; it is
     * the target of every route search and the position of startMarker.
     */
    private LatLng mTakeCarLatLng; // 始发位置

    /**
     * Created lazily in updateDistanceAndMarker, with its icon fixed at creation time from the car
     * type; updateRouteLine feeds it the route points, and onStateChanging removes and nulls it.
     */
    private SmoothMoveMarker mSmoothMoveMarker; //平滑移动的标记

    private LatLng lastDriverPosition; //记录上次位置

    /**
     * One inflated view is returned for every info-window request, so the text views cached below
     * always write into the view the map shows.
     */
    private View mDistanceInfoWindow; //动态司机-用户车距离信息窗的布局

    private View mDriverInfoView;// 司机信息

    private View mCarStateView;// 状态布局

    private TextView mTvCardTitle;

    private TextView mTvCardDetail;

    /**
     * Row that holds the minutes text; shown while the driver is on the way and hidden once the
     * driver has arrived.
     */
    private View infoWindowDuration;

    private TextView mTvInfoWindowTime;

    private TextView mTvInfoWindowDistance;

    /**
     * Driver-card views, looked up once in initView and written only by setDriverInfo.
     */
    private ImageView ivDriverHeader;

    private TextView tvCarNumber;

    private TextView tvCarBrand;

    private TextView tvDriverName;

    private TextView tvDriverScore;

    private ImageView ivServiceLogo;

    private TextView tvServiceName;

    /**
     * Cleared in onStateChanging; the poll and route callbacks test it because their results can
     * arrive after this controller has been torn down and the map cleared.
     */
    private boolean isAlive = true;

    /**
     * The constructor only stores the home view; every view field is bound in initView, so the
     * other methods need initView to have run first.
     */
    public AnsweredController(CarHomeView homeView) {
        super(homeView);
    }

    @Override
    public void initView() {
        // Without a home view nothing can be bound, and the method returns before touching any
        // field.
        if (mIHomeView == null) {
            return;
        }

        // Resetting the flags here gives each entry a fresh driver card, fresh camera fits and
        // live callbacks, even if this object was torn down before.
        isDriverInfoInited = false;
        isAlreadyZoomToFit = false;
        isHasZoomFitArrivedState = false;
        isAlive = true;
        if (mIHomeView.getOrderDetail() != null && mIHomeView.getOrderDetail().getProgressOrderUrlInfo() != null) {
            mIHomeView.getMainTitleView().getTitleView().setText("");
        } else {
            mIHomeView.getMainTitleView().getTitleView().setText(mIHomeView.get().getString(R.string.app_title_answered));//设置标题
        }

        // Title arrow, order entry, coupons, tabs and member button are hidden for this state,
        // while the safety-assistant and my-location buttons are shown.
        setTitleArrowVisible(View.GONE); //不显示标题箭头
        setOrderIconVisible(View.GONE); //不显示订单入口
        mIHomeView.getSafeAssistantBtn().setVisibility(View.VISIBLE);
        mIHomeView.getMyLocationBtn().setVisibility(View.VISIBLE);
        mIHomeView.getCouponLayout().setVisibility(View.GONE);
        mIHomeView.getTopTablayout().setVisibility(View.GONE);
        mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);

        // Header card whose title and detail lines are rewritten on each poll and route result.
        mCarStateView = mIHomeView.getDriverComingLayout();
        mCarStateView.setOnClickListener(this);
        mTvCardTitle = (TextView) mCarStateView.findViewById(R.id.car_include_coming_tv_title);
        mTvCardDetail = (TextView) mCarStateView.findViewById(R.id.car_include_coming_tv_detail);
        mCarStateView.setVisibility(View.VISIBLE);


        // Footer driver card; its cancel, customer-service and phone buttons all go to onClick,
        // which tells them apart by view id.
        mDriverInfoView = mIHomeView.getDriverInfoLayout();
        mDriverInfoView.findViewById(R.id.car_include_driver_info_btn_cancel).setOnClickListener(this);//取消订单
        mDriverInfoView.findViewById(R.id.car_include_driver_info_btn_kefu).setOnClickListener(this);//呼叫客服
        mDriverInfoView.findViewById(R.id.car_include_driver_info_btn_phone).setOnClickListener(this);//联系司机
        mDriverInfoView.setVisibility(View.VISIBLE);
        mDriverInfoView.findViewById(R.id.car_include_driver_info_btn_cancel).setVisibility(View.VISIBLE);

        ivDriverHeader = (ImageView) mDriverInfoView.findViewById(R.id.car_include_driver_iv_user_header);
        tvCarNumber = (TextView) mDriverInfoView.findViewById(R.id.car_include_driver_tv_car_id);
        tvCarBrand = (TextView) mDriverInfoView.findViewById(R.id.car_include_driver_tv_car_type);
        tvDriverName = (TextView) mDriverInfoView.findViewById(R.id.car_include_driver_tv_driver_name);
        tvDriverScore = (TextView) mDriverInfoView.findViewById(R.id.car_include_driver_tv_driver_score);
        ivServiceLogo = (ImageView) mDriverInfoView.findViewById(R.id.car_include_driver_iv_company_logo);
        tvServiceName = (TextView) mDriverInfoView.findViewById(R.id.car_include_driver_iv_company_name);

        // The info window is inflated before the adapter is installed, so the map never gets a
        // view whose cached children are missing.
        initInfoWindow();
        mIHomeView.getMap().setInfoWindowAdapter(this);

        //查看订单详情，初始化视图
        looperOrderStatusCallBack(mIHomeView.getOrderDetail());
        // The current order has already been rendered synchronously on the line above; polling
        // then delivers each new order detail to looperOrderStatusCallBack.
        loopOrderStatus();

        //定位自身位置
        locateCurrent();
    }

    /**
     * 轮询更新状态的回调
     */
    @Override
    protected void looperOrderStatusCallBack(CarOrderDetail orderDetail) {
        // A null poll result is ignored, and the screen keeps showing the last order.
        if (orderDetail == null) {
            return;
        }
        // A result that arrives after teardown must not re-add markers or replace the controller
        // again.
        if (!isAlive) {
            return;
        }

        // The poll result becomes the shared order, so onClick, the dialogs and updateRouteLine
        // read the latest state from it.
        mIHomeView.setOrderDetail(orderDetail);
        mIHomeView.queryCarAdBanner();
        // The pickup position is latched before the marker check below, because the marker is
        // placed at this position.
        if (mTakeCarLatLng == null) {
            mTakeCarLatLng = mIHomeView.getFromLatLngOrderDetail();
        }
        // Added only once; later polls reuse the same marker rather than stacking new ones.
        if (startMarker == null) {
            startMarker = mIHomeView.getMap().addMarker(new MarkerOptions()
                    .position(mTakeCarLatLng)
                    .title("")
                    .anchor(.5f, 1).draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_icon_start_marker)));
            startMarker.setVisible(true);
        }

        // The driver card is filled from the first order seen and not refreshed afterwards.
        if (!isDriverInfoInited) {
            setDriverInfo(orderDetail);
            isDriverInfoInited = true;
        }

        //更新视图
        if (orderDetail.getState() == CarOrderStatus.ANSWERED.mCode) {
            // While en route, every poll tracks the state event again and starts a new route
            // search, which also restarts the car animation when its result comes back.
            StatTracker.trackEvent(StatisticsCode.E_ANSWERED_STATUS.code, StatisticsCode.E_ANSWERED_STATUS.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_STATUS.code, StatisticsCode.NEW_E_ANSWERED_STATUS.desc, "");
            mTvCardTitle.setText(R.string.driver_going_to_your_loc);
            updateDistanceAndMarker();

        } else if (orderDetail.getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
            // In the arrived state the card text switches to the arrival wording, and a route is
            // still searched so the overlay and camera follow the final position.
            StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE.code, StatisticsCode.E_DRIVER_ARRIVE.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE.code, StatisticsCode.NEW_E_DRIVER_ARRIVE.desc, "");
            if (mIHomeView.getOrderDetail() != null && mIHomeView.getOrderDetail().getProgressOrderUrlInfo() != null) {
                mIHomeView.getMainTitleView().getTitleView().setText("");
            } else {
                mIHomeView.getMainTitleView().getTitleView().setText("");
            }
            mTvCardTitle.setText(R.string.driver_arrived_your_loc);
            mTvCardDetail.setText(R.string.please_go_to_take_car_loc);
            updateDistanceAndMarker();

        } else if (orderDetail.getState() == CarOrderStatus.DRIVING.mCode) {
            // The next controller is installed on the home view and initialised; this method does
            // no further work for the order after the swap.
            AnsweredController.this.mIHomeView.setController(new DrivingController(mIHomeView));
            AnsweredController.this.mIHomeView.getController().initView();
        } else if (orderDetail.getState() >= CarOrderStatus.CANCEL_BEFORE_ANSWERED.mCode) {
            // This test uses >= and comes before the WAIT_PAY test, so every state code at or
            // above CANCEL_BEFORE_ANSWERED's code goes to the order-detail controller.
            AnsweredController.this.mIHomeView.setController(new OrderDetailController(mIHomeView));
            AnsweredController.this.mIHomeView.getController().initView();
        } else if (orderDetail.getState() == CarOrderStatus.WAIT_PAY.mCode) {
            // Reached only when the state is WAIT_PAY and its code is below
            // CANCEL_BEFORE_ANSWERED's; any state matching none of the branches leaves this
            // controller in place with no view change.
            AnsweredController.this.mIHomeView.setController(new WaitPayController(mIHomeView));
            AnsweredController.this.mIHomeView.getController().initView();
        }
    }

    private void setDriverInfo(CarOrderDetail orderDetail) {
        // Glide loads the avatar as a circle with both disk and memory caching turned off, so each
        // load fetches the image again.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        com.bumptech.glide.Glide.with(mIHomeView.get())
                .load(orderDetail.getDriverAvatar())
                .apply(options)
                .into(ivDriverHeader);

        tvCarNumber.setText(orderDetail.getDriverCard());
        // Taxis show the company on the brand line, or hide the line when there is none; every
        // other car type keeps the line visible and writes the colour and type text.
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
                tvCarBrand.setText(String.format("", TextUtils.isEmpty(orderDetail.getDriverCarType()) ? "" : orderDetail.getDriverCarType()));
            } else {
                tvCarBrand.setText(String.format("", orderDetail.getDriverCarColor(), orderDetail.getDriverCarType()));
            }
        }
        tvDriverName.setText(orderDetail.getDriverName());
        tvDriverScore.setText(orderDetail.getDriverLevel());
        tvServiceName.setText(orderDetail.getSource());
        // The service logo resource is picked by Utils from the order's source name, the same
        // value shown as the service name.
        ivServiceLogo.setImageResource(Utils.getResByCarName(orderDetail.getSource()));
    }


    /**
     * 更新距离并在地图上显示司机的移动效果
     */
    private void updateDistanceAndMarker() {
        // Created on the first refresh only; a later change of car type in the order does not
        // change the icon.
        if (mSmoothMoveMarker == null) {
            mSmoothMoveMarker = new SmoothMoveMarker(mIHomeView.getMap());
            if ("taxi".equals(mIHomeView.getOrderDetail().getCarType())) {
                mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car_icon_car_taxi));
            } else {
                mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car_icon_car_3x));
            }
        }
        // A route is searched only when both the driver position and the pickup point are known;
        // the result arrives asynchronously in onDriveRouteSearched.
        if (mIHomeView.getDriverLatLng() != null && mTakeCarLatLng != null) {
            searchRouteResult(mIHomeView.getDriverLatLng(), mTakeCarLatLng);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The base handling runs first, and only then is the result dropped if this controller was
        // torn down, so a late result never draws on a cleared map.
        super.onDriveRouteSearched(result, errorCode);
        if (!isAlive) {
            return;
        }
        updateRouteLine(result, errorCode);
    }

    private void updateRouteLine(DriveRouteResult result, int errorCode) {
        // 1000 表示路线搜索成功
        if (errorCode == 1000) {
            // A success code with no paths draws nothing and keeps the previous overlay; otherwise
            // only the first path is used.
            if (result != null && !result.getPaths().isEmpty()) {

                DrivePath drivePath = result.getPaths().get(0);
                // Flattened point list of the path, used below as the animation track.
                List<LatLng> latLngList = convertLatLng(drivePath);
                // The previous overlay is removed before the new one is added, so repeated
                // searches do not leave stacked route lines.
                if (mDrivingRouteOverlay != null) {
                    mDrivingRouteOverlay.removeFromMap();
                }
                mDrivingRouteOverlay = new DrivingRouteOverlay(mIHomeView.get(), mIHomeView.getMap(), drivePath, result.getStartPos(), result.getTargetPos(), null);
                mDrivingRouteOverlay.setNodeIconVisibility(false);//设置节点标识物（公交换乘点标识物）是否在地图上显示
                mDrivingRouteOverlay.addToMap();
                mLastDriveRouteResult = result;


                //设置路径走势
                mSmoothMoveMarker.setPoints(latLngList);//设置平滑移动的轨迹list
                // mSmoothMoveMarker is non-null here, because updateDistanceAndMarker creates it
                // before starting the search and isAlive stops this path after teardown nulls it.
                mSmoothMoveMarker.setPosition(mIHomeView.getDriverLatLng());//设置车位置
                // The animation length is the path duration cut to an int, so the car crosses the
                // track in the route's own estimated time.
                mSmoothMoveMarker.setTotalDuration((int) drivePath.getDuration());
                long duration = Utils.divideCeiling(drivePath.getDuration(), 60L); //得到多少“分钟”
                // The marker may not exist yet; when it does, showing its info window makes the
                // map request the view from getInfoWindow.
                if (mSmoothMoveMarker.getMarker() != null) {
                    mSmoothMoveMarker.getMarker().showInfoWindow();//显示信息窗
                }
                // The branch follows the shared order state, not the route result: en route fills
                // time and distance and starts the animation, while arrived only refits and
                // clears.
                if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                    //更新当前司机到达的时间
                    mTvCardDetail.setText(String.format("距上车地点%s，预计%s分钟后到达", Utils.formatDistance(drivePath.getDistance()), duration));
                    // Shows the same rounded-up minute value that is written into the card detail
                    // text above.
                    mTvInfoWindowTime.setText(Utils.formatInt(duration));
                    infoWindowDuration.setVisibility(View.VISIBLE);
                    mTvInfoWindowDistance.setText(Html.fromHtml(String.format("<font color='#888888'>距您</font><font color='#222222'>%s</font>", Utils.formatDistance(drivePath.getDistance()))));

                    // The camera is fitted to the route bounds only on the first successful route
                    // while en route, so later refreshes do not take over the camera from the
                    // user.
                    if (!isAlreadyZoomToFit) {
                        zoomToFit(mDrivingRouteOverlay.getLatLngBounds());
                        isAlreadyZoomToFit = true;
                    }
                    // The animation restarts on each successful route result, from the driver's
                    // latest position along the new track.
                    mSmoothMoveMarker.startSmoothMove();//开始移动
                    lastDriverPosition = mIHomeView.getDriverLatLng();
                } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                    if (!isHasZoomFitArrivedState) {
                        zoomToFit(mDrivingRouteOverlay.getLatLngBounds());
                        isHasZoomFitArrivedState = true;
                    }
                    // After arrival the minutes row is hidden and the distance text is emptied,
                    // leaving no estimate in the info window.
                    infoWindowDuration.setVisibility(View.GONE);
                    mTvInfoWindowDistance.setText("");
                }

            }
        } else {
            // Any code other than success draws nothing, and the previous overlay stays; the code
            // is shown as a toast only when the login flag is set.
            if (BaseConfig.getLoginFlag()){
                ToastHelper.show("" + errorCode);
            }
        }
    }

    /**
     * 统一的错误提示
     */
    @Override
    protected void handError(NetError error) {
        // A NOORDER error is handled as a cancel after answering: the state is rewritten in the
        // local order and the user is sent to the order detail page. Every other error only shows
        // its message.
        if (error.getCode() == CarHttpErrorCode.NOORDER.errorCode) {
            mIHomeView.getOrderDetail().setState(CarOrderStatus.CANCEL_AFTER_ANSWERED_DRIVER.mCode);//按已接单后取消处理，跳转到详情页面
            goToOrderDetailNativePage();
            return;
        }
        ToastHelper.show(error.getMessage());
    }


    /**
     * Joins the polylines of all steps in step order into one list; a path with no steps gives an
     * empty list.
     */
    private List<LatLng> convertLatLng(DrivePath drivePath) {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < drivePath.getSteps().size(); i++) {
            DriveStep step = drivePath.getSteps().get(i);
            for (int j = 0; j < step.getPolyline().size(); j++) {
                LatLonPoint latLonPoint = step.getPolyline().get(j);

                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                list.add(latLng);
            }
        }
        return list;
    }

    /**
     * Both adapter callbacks return the same shared distance view for any marker, so any marker
     * whose info window is opened shows this layout.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return getDistanceInfoWindow();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getDistanceInfoWindow();

    }


    /**
     * Inflates again only if the view is missing; initView normally inflates it first.
     */
    private View getDistanceInfoWindow() {
        if (mDistanceInfoWindow == null) {
            initInfoWindow();
        }
        return mDistanceInfoWindow;
    }

    /**
     * Each call inflates a new view and rebinds the three child fields, so text written into the
     * old view is not carried over.
     */
    private void initInfoWindow() {
        mDistanceInfoWindow = View.inflate(mIHomeView.get(), R.layout.car_coming_distance_info_window, null);
        mDistanceInfoWindow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        infoWindowDuration = mDistanceInfoWindow.findViewById(R.id.car_info_window_ll_time);
        mTvInfoWindowDistance = (TextView) mDistanceInfoWindow.findViewById(R.id.car_distance_infoWindow_tv_distance);
        mTvInfoWindowTime = (TextView) mDistanceInfoWindow.findViewById(R.id.car_distance_infoWindow_tv_time);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, and no branch
        // returns early, so exit is always reached.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Cancel: tracks the event for the current state, then shows progress and asks for the
        // cancel fee; the rest of the flow continues in queryCancelOrderFeeCallback.
        if (id == R.id.car_include_driver_info_btn_cancel) {
            if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_CANCEL_TRAVEL.code, StatisticsCode.NEW_E_ANSWERED_CANCEL_TRAVEL.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_CANCEL.code, StatisticsCode.NEW_E_ANSWERED_CANCEL.desc, ""); // 新用户路径
            } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_CALL_CANCEL.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_CALL_CANCEL.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_CANCEL.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_CANCEL.desc, ""); // 新用户路径
            }
            //取消订单
            mIHomeView.get().showProgressDialog();
            httpQueryCancelFee(queryCancelOrderFeeCallback);
        } else if (id == R.id.car_include_driver_info_btn_kefu) {
            //呼叫客服
            if (mIHomeView != null && mIHomeView.getOrderDetail() != null) {
                // Dials the customer-service number from Constants, then tracks the call for the
                // current state.
                Utils.dailNumber(mIHomeView.get(), Constants.servicePhone);
                if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                    StatTracker.trackEvent(StatisticsCode.E_ANSWERED_CALL_SERVICE.code, StatisticsCode.E_ANSWERED_CALL_SERVICE.desc, "");
                    StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_CALL_SERVICE.code, StatisticsCode.NEW_E_ANSWERED_CALL_SERVICE.desc, "");
                } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                    StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_CALL_SERVICE.code, StatisticsCode.E_DRIVER_ARRIVE_CALL_SERVICE.desc, "");
                    StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_CALL_SERVICE.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_CALL_SERVICE.desc, ""); // 新用户路径
                }
            }
        } else if (id == R.id.car_include_driver_info_btn_phone) {
            //联系司机
            if (mIHomeView != null && mIHomeView.getOrderDetail() != null) {
                // Dials the phone number stored on the driver's order detail.
                Utils.dailNumber(mIHomeView.get(), mIHomeView.getOrderDetail().getDriverPhone());
                if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                    StatTracker.trackEvent(StatisticsCode.E_ANSWERED_CALL_DRIVER.code, StatisticsCode.E_ANSWERED_CALL_DRIVER.desc, "");
                    StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_CALL_DRIVER.code, StatisticsCode.NEW_E_ANSWERED_CALL_DRIVER.desc, ""); // 新用户路径
                } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                    StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_CALL_DRIVER.code, StatisticsCode.E_DRIVER_ARRIVE_CALL_DRIVER.desc, "");
                    StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_CALL_DRIVER.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_CALL_DRIVER.desc, ""); // 新用户路径
                }
            }
        } else if (id == R.id.main_btn_myLocation) {
            // Refits the camera to the current route bounds, if a route has been drawn.
            if (mDrivingRouteOverlay != null) {
                zoomToFit(mDrivingRouteOverlay.getLatLngBounds());
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Records whether the last fee query succeeded; the retry button in the error dialog reads it
     * to choose which request to repeat.
     */
    private boolean queryCancelFeeSuccess = false;

    /**
     * Callback for the cancel request: on success the order is queried once, and on failure the
     * progress dialog is dismissed.
     */
    private NetCallback cancelOrderCallback = new NetCallback() {
        @Override
        public void onSuccess(Object data, boolean isCache) {
            queryOrderDetailOnce();
        }

        @Override
        public void onError(NetError error) {
            mIHomeView.get().dismissProgressDialog();
            int code = error.getCode();
            // The three listed codes suppress the failure dialog; any other code opens it with its
            // retry option.
            if (code != 90030002 &&
                    code != 91030002 &&
                    code != 91030008) {
                showCancelErrorHintDialog();
            }
        }
    };

    /**
     * Callback for the fee query: on success it records the result and opens the confirmation
     * dialog with the server message.
     */
    private NetCallback queryCancelOrderFeeCallback = new NetCallback<CancelFee>() {
        @Override
        public void onSuccess(CancelFee data, boolean isCache) {
            mIHomeView.get().dismissProgressDialog();
            queryCancelFeeSuccess = true;
            showCancelHintDialog(data.message);
        }

        @Override
        public void onError(NetError error) {
            // The flag is cleared before the dialog is shown, so a retry from the failure dialog
            // repeats the fee query instead of cancelling.
            queryCancelFeeSuccess = false;
            mIHomeView.get().dismissProgressDialog();
            int code = error.getCode();
            // Same three codes as in cancelOrderCallback; none of them opens the failure dialog.
            if (code != 90030002 &&
                    code != 91030002 &&
                    code != 91030008
                    ) {
                showCancelErrorHintDialog();
            }
        }
    };


    /**
     * 取消行程前的确认提示
     */
    private void showCancelHintDialog(String msg) {
        // The default subtitle depends on the cancel count: more than 3, e.g. 4, gives the
        // repeated-cancel warning, while 3 or fewer gives the driver-on-the-way hint. A non-empty
        // server message replaces either default.
        HintAlertDialog.Builder builder = new HintAlertDialog.Builder(mIHomeView.get());

        if (mIHomeView.getOrderDetail().getCancelTimes() > 3) {
            mCancelAlertDialog = builder.setTitle("")
                    .setSubTitle(TextUtils.isEmpty(msg) ? "若您多次取消，当天司机可能不再接单" : msg)
                    .setNegativeButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // In this dialog the negative button goes ahead with the cancel, and
                            // the positive button keeps waiting.
                            mCancelAlertDialog.dismiss();
                            //调用取消API
                            mIHomeView.get().showProgressDialog();
                            // The cancel request's result goes to cancelOrderCallback, which
                            // handles success and failure.
                            httpCancelOrder(cancelOrderCallback);
                            if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                                StatTracker.trackEvent(StatisticsCode.E_ANSWERED_JUST_LEAVE.code, StatisticsCode.E_ANSWERED_JUST_LEAVE.desc, "");
                                StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_JUST_LEAVE.code, StatisticsCode.NEW_E_ANSWERED_JUST_LEAVE.desc, ""); // 新用户路径
                            } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                                StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_JUST_LEAVE.code, StatisticsCode.E_DRIVER_ARRIVE_JUST_LEAVE.desc, "");
                                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_JUST_LEAVE.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_JUST_LEAVE.desc, ""); // 新用户路径
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Keep waiting: the dialog is dismissed and the choice tracked, with
                            // no request sent.
                            mCancelAlertDialog.dismiss();
                            if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                                StatTracker.trackEvent(StatisticsCode.E_ANSWERED_KEEP_WAIT.code, StatisticsCode.E_ANSWERED_KEEP_WAIT.desc, "");
                                StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_KEEP_WAIT.code, StatisticsCode.NEW_E_ANSWERED_KEEP_WAIT.desc, ""); // 新用户路径
                            } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                                StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_CONTINUE.code, StatisticsCode.E_DRIVER_ARRIVE_CONTINUE.desc, "");
                                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_CONTINUE.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_CONTINUE.desc, "");
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).createTwoButtonDialog();
        } else {
            // Same two buttons and tracking as the branch above; only the default subtitle
            // differs.
            mCancelAlertDialog = builder.setTitle("")
                    .setSubTitle(TextUtils.isEmpty(msg) ? "司机已经在接您的途中，建议您在等待" : msg)
                    .setNegativeButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            mCancelAlertDialog.dismiss();
                            //调用取消API
                            mIHomeView.get().showProgressDialog();
                            httpCancelOrder(cancelOrderCallback);
                            if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                                StatTracker.trackEvent(StatisticsCode.E_ANSWERED_JUST_LEAVE.code, StatisticsCode.E_ANSWERED_JUST_LEAVE.desc, "");
                                StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_JUST_LEAVE.code, StatisticsCode.NEW_E_ANSWERED_JUST_LEAVE.desc, ""); // 新用户路径
                            } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                                StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_JUST_LEAVE.code, StatisticsCode.E_DRIVER_ARRIVE_JUST_LEAVE.desc, "");
                                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_JUST_LEAVE.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_JUST_LEAVE.desc, ""); // 新用户路径
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            mCancelAlertDialog.dismiss();
                            if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                                StatTracker.trackEvent(StatisticsCode.E_ANSWERED_KEEP_WAIT.code, StatisticsCode.E_ANSWERED_KEEP_WAIT.desc, "");
                                StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_KEEP_WAIT.code, StatisticsCode.NEW_E_ANSWERED_KEEP_WAIT.desc, ""); // 新用户路径
                            } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                                StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_CONTINUE.code, StatisticsCode.E_DRIVER_ARRIVE_CONTINUE.desc, "");
                                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_CONTINUE.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_CONTINUE.desc, ""); // 新用户路径
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).createTwoButtonDialog();
        }


        // Shows whichever dialog was just built and stored in mCancelAlertDialog.
        mCancelAlertDialog.show();
    }

    /**
     * Failure dialog: tracks that it was shown for the current state, then offers to give up on
     * the negative button or retry on the positive one.
     */
    private void showCancelErrorHintDialog() {
        if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
            StatTracker.trackEvent(StatisticsCode.E_ANSWERED_CANCEL_POP.code, StatisticsCode.E_ANSWERED_CANCEL_POP.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_CANCEL_POP.code, StatisticsCode.NEW_E_ANSWERED_CANCEL_POP.desc, ""); // 新用户路径
        } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
            StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_CANCEL_FAIL_POO.code, StatisticsCode.E_DRIVER_ARRIVE_CANCEL_FAIL_POO.desc, "");
            StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_CANCEL_FAIL_POO.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_CANCEL_FAIL_POO.desc, ""); // 新用户路径
        }

        mCancelAlertDialog = new HintAlertDialog.Builder(mIHomeView.get()).setTitle("")
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Giving up only dismisses the dialog and tracks the choice, leaving the
                        // order as it is.
                        mCancelAlertDialog.dismiss();
                        if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                            StatTracker.trackEvent(StatisticsCode.E_ANSWERED_CONTINUE.code, StatisticsCode.E_ANSWERED_CONTINUE.desc, "");
                            StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_CONTINUE.code, StatisticsCode.NEW_E_ANSWERED_CONTINUE.desc, ""); // 新用户路径
                        } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                            StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE__CANCEL_POP_CANCEL.code, StatisticsCode.E_DRIVER_ARRIVE__CANCEL_POP_CANCEL.desc, "");
                            StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE__CANCEL_POP_CANCEL.code, StatisticsCode.NEW_E_DRIVER_ARRIVE__CANCEL_POP_CANCEL.desc, ""); // 新用户路径
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        mCancelAlertDialog.dismiss();
                        //调用取消API
                        if (queryCancelFeeSuccess) {
                            httpCancelOrder(cancelOrderCallback);
                        } else {
                            httpQueryCancelFee(queryCancelOrderFeeCallback);
                        }
                        if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.ANSWERED.mCode) {
                            StatTracker.trackEvent(StatisticsCode.E_ANSWERED_CANCEL_RETRY.code, StatisticsCode.E_ANSWERED_CANCEL_RETRY.desc, "");
                            StatTracker.trackEvent(StatisticsCode.NEW_E_ANSWERED_CANCEL_RETRY.code, StatisticsCode.NEW_E_ANSWERED_CANCEL_RETRY.desc, "");
                        } else if (mIHomeView.getOrderDetail().getState() == CarOrderStatus.DRIVER_ARRIVED.mCode) {
                            StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_CANCEL_RETRY.code, StatisticsCode.E_DRIVER_ARRIVE_CANCEL_RETRY.desc, "");
                            StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_CANCEL_RETRY.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_CANCEL_RETRY.desc, "");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).createTwoButtonDialog();
        mCancelAlertDialog.show();
    }

    @Override
    public void onStateChanging() {
        // Cleared first, so callbacks still in flight stop before touching the views and markers
        // released below.
        isAlive = false;
        if (mCarStateView != null) {
            mCarStateView.setVisibility(View.GONE);
        }
        if (mDriverInfoView != null) {
            mDriverInfoView.setVisibility(View.GONE);
        }
        if (mSmoothMoveMarker != null) {
            // The markers and overlay are removed and nulled, so a later initView creates them
            // again instead of reusing removed objects.
            mSmoothMoveMarker.removeMarker();
            mSmoothMoveMarker = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }

        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
            mDrivingRouteOverlay = null;
        }
        // Clearing the map also removes any route drawings or markers that are not held in these
        // fields.
        mIHomeView.getMap().clear();
        // Polling stops last, after the flag and views are reset.
        stopLooperOrderStatus();

    }

    @Override
    public void destroy() {
        // Destroying runs the same teardown as a state change.
        onStateChanging();
    }

    @Override
    public void onBack() {
        // Back closes the host screen rather than stepping back to an earlier order state.
        if (mIHomeView != null) {
            mIHomeView.get().finish();
        }
    }

    @Override
    public void onPageStart() {
        // The page start is tracked under both the old and new codes, with 17 passed as given.
        StatTracker.trackPageStart(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc, 17);
        StatTracker.trackPageStart(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc, 17);
    }

    @Override
    public void onPageEnd() {
        StatTracker.trackPageEnd(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc);
        StatTracker.trackPageEnd(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc);
    }

    @Override
    protected int getFooterUsedHeight() {
        if (mDriverInfoView != null) {
            // Measuring with UNSPECIFIED specs gives the card's natural height even before layout,
            // and that height is reported as the footer space in use.
            mDriverInfoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return mDriverInfoView.getMeasuredHeight();
        }
        return super.getFooterUsedHeight();
    }

    @Override
    protected int getHeaderUsedHeight() {
        // Same measurement for the header status card; without the card the base class value is
        // used.
        if (mCarStateView != null) {
            mCarStateView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return mCarStateView.getMeasuredHeight();
        }
        return super.getHeaderUsedHeight();
    }

    @Override
    public String state() {
        // Reports the ANSWERED description even while the order is in the DRIVER_ARRIVED state,
        // since this one controller serves both.
        return CarOrderStatus.ANSWERED.mDesc;
    }
}
