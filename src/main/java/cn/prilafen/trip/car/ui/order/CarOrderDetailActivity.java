/*
 * Loads one car order and shows it on an AMap map with a panel below it. parseOrderId reads the
 * order id from the launching intent's JSON extra, and httpGetOrdertail fetches the detail into
 * mCarOrderDetail. initTravelInfoLayout then places start and end markers and picks a panel from
 * the order state and damage fields: the travel-info widget, or one of three damage-fee layouts.
 * For an unpaid fee, the pay button runs httpOrderPrePay, then Utils.payOrder, then
 * OrderPayCallBack; a success status re-fetches the order and swaps in the paid layout. Marker
 * labels and the prepay request read mCarOrderDetail, so they need a loaded detail, and each
 * lifecycle callback is passed on to mMapView.
 */
package cn.prilafen.trip.car.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.api.CarServiceApiConfig;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.bean.CarPrePayResp;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.CarOrderDetailTitleView;
import cn.prilafen.trip.car.widget.HintAlertDialog;
import cn.prilafen.trip.car.widget.TravelInfoWidget;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
@NBSInstrumented
public class CarOrderDetailActivity extends TripBaseNativeActivity {


    /**
     * Holds the bundle given to initContentView(Bundle) so the no-argument initContentView can
     * hand it to mMapView.onCreate.
     */
    private Bundle mSavedInstanceState;
    private MapView mMapView;
    private AMap mAMap;
    private TravelInfoWidget mTravelInfoWidget;
    private CarOrderDetailTitleView mCarMainTitleView;
    private CarOrderDetail mCarOrderDetail;
    /**
     * Each marker is created once and then reused: later calls only move it or toggle its
     * visibility.
     */
    private Marker mStartLocMarker, mDestLocMarker; // 起点和终点的标记物
    /**
     * Read from the intent JSON; queryOrderDetail reuses it, while httpOrderPrePay takes the id
     * from mCarOrderDetail instead.
     */
    private String orderId;
    /**
     * Kept so showCancelLayoutWithPayDone can hide the unpaid layout that was inflated from this
     * stub.
     */
    private ViewStub mWaitPaystub;
    private View mNoPayView;
    private View mWaitPayView;
    private View mPayDoneView;

    /**
     * Kept in a field because the dialog's own button listener has to dismiss it.
     */
    private HintAlertDialog mErrorAlertDialog;

    public NBSTraceUnit _nbs_trace;

    /**
     * Handles the prepay response for the unpaid-fee button: the returned prePayOrderId and
     * transactionId go to Utils.payOrder, and the payment outcome arrives later in
     * OrderPayCallBack.
     */
    private NetCallback prePayCallback = new NetCallback<CarPrePayResp>() {
        @Override
        public void onSuccess(CarPrePayResp data, boolean fromCache) {
            Utils.payOrder(CarOrderDetailActivity.this, data.prePayOrderId, data.transactionId, new OrderPayCallBack());
        }

        @Override
        public void onError(NetError error) {
            // A failed prepay request only shows the server message; the pay layout stays as it
            // is, so the user can tap pay again.
            ToastUtils.showText(error.getErrorMsg());
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_car_order_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // mCarMainTitleView is created lazily in getTitleView, so that method must have run before
        // this line or the field is null.
        mCarMainTitleView.getTitleView().setText("");

        mMapView = (MapView) findViewById(R.id.order_detail_mapview);
        mAMap = mMapView.getMap();

        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(mSavedInstanceState);

        // 初始化amap
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // 初始化行程信息view
        mTravelInfoWidget = (TravelInfoWidget) findViewById(R.id.car_widget_trvelInfo);
        // 订单明细和司机信息默认不显示
        mTravelInfoWidget.findViewById(R.id.car_order_detail_ll_has_amount).setVisibility(View.GONE);
        mTravelInfoWidget.findViewById(R.id.car_driver_info_layout_root).setVisibility(View.GONE);
        mTravelInfoWidget.findViewById(R.id.car_order_detail_tv_has_no_amount).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Starts the whole load chain: a valid order id leads to the detail request and then to
        // the layout.
        parseOrderId(intent);
    }

    @Override
    protected void onResume() {
        // The NBS calls wrap the super call so the instrumentation agent can time the resume; the
        // map is resumed in between.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Guarded because mMapView is only assigned in initContentView.
        if (mMapView != null) {
            mMapView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * A missing intent, missing extras or an empty extra makes no request. Malformed JSON is
     * printed and also makes no request, so the page stays without a detail.
     */
    private void parseOrderId(Intent intent) {
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // 如果订单Id不为空
                String orderInfo = b.getString(ParamKeys.INTENT_PARAMS);
                if (!TextUtils.isEmpty(orderInfo)) {
                    JSONObject json = null;
                    try {
                        json = NBSJSONObjectInstrumentation.init(orderInfo);
                        // optString returns an empty string when the key is absent, and
                        // httpGetOrdertail checks for that case.
                        orderId = json.optString(Constants.ORDER_ID);
                        httpGetOrdertail();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void httpGetOrdertail() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // With an empty id this shows a toast and calls finish(), but the code goes on to send the
        // request with an empty map.
        if (!TextUtils.isEmpty(orderId)) {
            map.put(Constants.ORDER_ID, orderId);
        } else {
            ToastUtils.showText("订单号不存在");
            finish();
        }
        // The activity is passed to RequestHelper, and the callback may fire after a progress
        // dialog was shown above; both branches dismiss that dialog.
        RequestHelper.requestWithCacheFlag(this, CarServiceApiConfig.carOrderDetail, map, new NetCallback<CarOrderDetail>() {
            @Override
            public void onSuccess(CarOrderDetail carOrderDetail, boolean fromCache) {
                dismissProgressDialog();
                // Store the detail before building the layout: the marker helpers read finish and
                // begin-charge times from this field, and the pay button later reads its order id.
                mCarOrderDetail = carOrderDetail;
                initTravelInfoLayout(mCarOrderDetail);
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                ToastUtils.showText(error.getErrorMsg());
            }
        });
    }

    /**
     * Coordinates arrive as strings; a null or non-numeric value makes parseDouble throw before
     * anything is shown. Example: state 7 with damage "0.00" parses to 0, so the no-fee layout
     * shows. State 7 with "12" and payoff 0 shows the pay layout, and with payoff 1 the paid
     * layout. A payoff value other than 0 or 1 shows no layout, and a state below 6 shows only the
     * cover.
     */
    private void initTravelInfoLayout(CarOrderDetail detail) {
        LatLng startPoint = new LatLng(Double.parseDouble(detail.getFlat()), Double.parseDouble(detail.getFlng()));
        LatLng endPoint = new LatLng(Double.parseDouble(detail.getTlat()), Double.parseDouble(detail.getTlng()));
        // Hidden first so that only the state-6 branch shows it, sliding in.
        mTravelInfoWidget.setVisibility(View.GONE);
        // The cover goes up for every state before the branch. Touches on it are consumed, so the
        // map and views under it get none.
        backgroundAlpha();
        if (detail.getState() > 6) {
            // true hides the info windows, so states above 6 show bare start and end icons. State
            // 6 passes false and shows the time labels.
            showPoiRes(startPoint, endPoint, true);
            String damageFee = detail.getDamageAmount(); // 支付的违约金
            if (TextUtils.isEmpty(damageFee) || Double.parseDouble(damageFee) == 0) {
                showCancelLayoutWithNoPay();
            } else {
                int damagePayoffFlag = detail.getDamagePayoff(); // 是否已支付违约金
                if (damagePayoffFlag == 0) { // 未支付违约金
                    showCancelLayoutWithPay(detail.getDamageAmount());
                } else if (damagePayoffFlag == 1) { // 已支付违约金
                    showCancelLayoutWithPayDone(detail.getDamageAmount());
                }
            }
        } else if (detail.getState() == 6) {
            showPoiRes(startPoint, endPoint, false);
            showTravelInfoLayout(detail);
        }
    }

    /**
     * showTravelInfoLayout:显示行程明细与司机信息模块.
     *
     * @param detail car order detail
     */
    private void showTravelInfoLayout(CarOrderDetail detail) {
        // Makes visible the two sections that initContentView hid, then fills the widget in
        // PAGE_DETAIL mode from the loaded detail.
        mTravelInfoWidget.setVisibility(View.VISIBLE);
        mTravelInfoWidget.findViewById(R.id.car_order_detail_ll_has_amount).setVisibility(View.VISIBLE);
        mTravelInfoWidget.findViewById(R.id.car_driver_info_layout_root).setVisibility(View.VISIBLE);
        mTravelInfoWidget.setTravelInfo(detail, TravelInfoWidget.PAGE_DETAIL);
        // The slide-in runs on travel_info_root, not on the widget itself.
        Animation slideInUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        findViewById(R.id.travel_info_root).startAnimation(slideInUp);
    }

    /**
     * 显示无违约金时的外层视图
     */
    private void showCancelLayoutWithNoPay() {
        // This layout is already in the content view and is found directly, so unlike the two
        // ViewStub layouts it can be found again without error.
        mNoPayView = findViewById(R.id.cancel_layout_type1_root);
        mNoPayView.setVisibility(View.VISIBLE);
        mNoPayView.findViewById(R.id.order_cancel_layout_fedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Two events are tracked per tap, an E_ code and a NEW_E_ code, before
                // Utils.connectCarKefu is called; the other buttons below follow the same pattern.
                StatTracker.trackEvent(StatisticsCode.E_ORDER_CANCEL_FEEDBACK.code, StatisticsCode.E_ORDER_CANCEL_FEEDBACK.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_ORDER_CANCEL_FEEDBACK.code, StatisticsCode.NEW_E_ORDER_CANCEL_FEEDBACK.desc, "");
                Utils.connectCarKefu(CarOrderDetailActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示未支付违约金的外层视图
     *
     * @param damageFee 违约金
     */
    private void showCancelLayoutWithPay(String damageFee) {
        // ViewStub.inflate removes the stub from its parent, so a second call to this method in
        // the same activity would throw IllegalStateException.
        mWaitPaystub = (ViewStub) findViewById(R.id.stub_cancel_layout_pay);
        mWaitPayView = mWaitPaystub.inflate();
        TextView tvDamageFee = (TextView) mWaitPayView.findViewById(R.id.order_cancel_layout2_damage_fee);
        // Shows the raw amount string exactly as the server sent it, with no formatting.
        tvDamageFee.setText(damageFee);
        mWaitPayView.findViewById(R.id.order_cancel_layout_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_PENALTY_PAY.code, StatisticsCode.E_DRIVER_ARRIVE_PENALTY_PAY.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_PENALTY_PAY.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_PENALTY_PAY.desc, "");
                // Passes the shared prePayCallback field, so every tap sends a new prepay request
                // with the same handler.
                httpOrderPrePay(prePayCallback);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 已支付违约金的外层视图
     *
     * @param damageFee 违约金
     */
    private void showCancelLayoutWithPayDone(String damageFee) {
        // After inflation, ViewStub.setVisibility is applied to the inflated view, so this hides
        // the unpaid layout. The stub is null when the paid state came straight from the first
        // detail load.
        if (mWaitPaystub != null) {
            mWaitPaystub.setVisibility(View.GONE);
        }
        ViewStub payDoneStub = (ViewStub) findViewById(R.id.stub_cancel_layout_type3);
        // Like the unpaid stub, this one can be inflated only once. A second successful payment
        // re-query in one activity would throw here.
        mPayDoneView = payDoneStub.inflate();
        mPayDoneView.findViewById(R.id.order_cancel_layout_fedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_PENALTY_PAY_FEEDBACK.code, StatisticsCode.E_DRIVER_ARRIVE_PENALTY_PAY_FEEDBACK.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_PENALTY_PAY_FEEDBACK.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_PENALTY_PAY_FEEDBACK.desc, "");
                Utils.connectCarKefu(CarOrderDetailActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView damageFeeTextView = (TextView) mPayDoneView.findViewById(R.id.order_cancel_layout3_damage_fee);
        // Unlike the unpaid layout, the amount gets a yuan prefix here.
        damageFeeTextView.setText("已支付违约金 ¥" + damageFee);
    }


    /**
     * 预支付接口
     */
    protected void httpOrderPrePay(NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Reads the id from the loaded detail, which exists here because the pay button is only
        // created after the detail arrived.
        params.put("orderId", mCarOrderDetail.getOrderId());
        // The callback is a raw NetCallback; prePayCallback expects CarPrePayResp data.
        RequestHelper.requestWithCacheFlag(mActivity, CarServiceApiConfig.carOrderPrePay, params, callback);
    }

    /**
     * Receives Utils.payOrder's outcome; it is an inner class so it can call back into the
     * activity's methods.
     */
    class OrderPayCallBack implements PayCallBack {

        @Override
        public void jumpOtherPage(Object params) {
            // Only String parameters are opened as router URLs; anything else is ignored.
            if (params instanceof String) {
                UrlRouter.open(CarOrderDetailActivity.this, (String) params);
            }
        }

        @Override
        public void payResult(PayResult payResult) {
            // Only status 0 changes the page, by re-fetching the order. Status -1 adds the error
            // reason and code to its toast. A null result and statuses -2 and 1 only show a toast,
            // and any other status does nothing.
            if(payResult == null){
                ToastHelper.show("");
            }else if (payResult.status == 0) {
                queryOrderDetail();
            } else if (payResult.status == -2) {
                ToastHelper.show("");
            } else if (payResult.status == -1) {
                String errorReason = payResult.errorReason;
                int errorCode = payResult.errorCode;
                ToastHelper.show("" + errorReason + "" + errorCode);
            } else if (payResult.status == 1) {
                ToastHelper.show("");
            }
        }
    }

    /**
     * 支付完成后，重新拉取订单详情
     */
    protected void queryOrderDetail() {
        // Uses the orderId field from the intent, not mCarOrderDetail. The result is not stored
        // back into mCarOrderDetail; only its damage amount feeds the paid layout.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put(Constants.ORDER_ID, orderId);
        RequestHelper.requestWithCacheFlag(this, CarServiceApiConfig.carOrderDetail, map, new NetCallback<CarOrderDetail>() {
            @Override
            public void onSuccess(CarOrderDetail orderDetail, boolean fromCache) {
                dismissProgressDialog();
                showCancelLayoutWithPayDone(orderDetail.getDamageAmount());
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // A failed re-query opens a dialog instead of a toast, because the payment has
                // already gone through and the page still shows the unpaid layout.
                showQueryDetailErrorDialog(error);
            }
        });
    }

    private void showQueryDetailErrorDialog(NetError error) {
        // The button calls queryOrderDetail again before dismissing. A failed retry builds a new
        // dialog and overwrites this field.
        mErrorAlertDialog = new HintAlertDialog.Builder(CarOrderDetailActivity.this)
                .setTitle(error.getErrorMsg())
                .setSingleButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        queryOrderDetail();
                        mErrorAlertDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .createSingleButtonDialog();
        mErrorAlertDialog.show();
    }

    /**
     * Markers come first, then the camera fits both points. The padding order for
     * newLatLngBoundsRect is left, right, top, bottom, and the bottom adds 80 to Utils.dip2px of
     * 317, leaving space for the bottom panel.
     */
    private void showPoiRes(LatLng startPoint, LatLng endPoint, boolean isOnlyShowMarker) {
        showStartMarker(startPoint, isOnlyShowMarker);
        showDestMarker(endPoint, isOnlyShowMarker);
        // 镜头移动到包含起点和终点的区域，四周留出padding
        LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 179, 179,
                200, Utils.dip2px(mActivity, 317.0F) + 80));

    }

    /**
     * add or animate to destMaker
     *
     * @param endPoint
     */
    private void showDestMarker(LatLng endPoint, boolean isOnlyShowMarker) {
        // A null point hides an existing marker rather than removing it, so a later call can show
        // it again. The callers here always pass non-null points.
        if (endPoint == null) {
            if (mDestLocMarker != null) {
                mDestLocMarker.setVisible(false);
            }
        } else {
            double lat = endPoint.latitude;
            double lon = endPoint.longitude;
            if (mDestLocMarker == null) {
                String time = "";
                // The end label shows the finish time, and the start marker below uses the
                // begin-charge time instead. An empty time leaves the label empty, and
                // addStartAndDestMarker then hides the time row.
                if (!TextUtils.isEmpty(mCarOrderDetail.getFinishTime())) {
                    time = Utils.getHourAndMinute(mCarOrderDetail.getFinishTime());
                }
                // isOnlyShowMarker is passed on as isHide, so true hides the info window around
                // the icon.
                mDestLocMarker = addStartAndDestMarker(R.mipmap.car_icon_router_end, time, "", new LatLng(lat, lon), isOnlyShowMarker);
                // zIndex 2 draws the endpoints above overlays with a lower z-index.
                mDestLocMarker.setZIndex(2F);
            }
            mDestLocMarker.setVisible(true);
            // Setting the position again also covers a marker reused from an earlier call with a
            // new point.
            mDestLocMarker.setPosition(new LatLng(lat, lon));
        }
    }

    /**
     * add or animate to startMarker
     *
     * @param point
     */
    private void showStartMarker(LatLng point, boolean isOnlyShowMarker) {
        if (point == null) {
            if (mStartLocMarker != null) {
                mStartLocMarker.setVisible(false);
            }
        } else {
            double lat = point.latitude;
            double lon = point.longitude;
            if (mStartLocMarker == null) {
                String time = "";
                if (!TextUtils.isEmpty(mCarOrderDetail.getBeginChargeTime())) {
                    time = Utils.getHourAndMinute(mCarOrderDetail.getBeginChargeTime());
                }
                mStartLocMarker = addStartAndDestMarker(R.mipmap.car_icon_start_marker, time, "", new LatLng(lat, lon), isOnlyShowMarker);
                mStartLocMarker.setZIndex(2F);
            }
            mStartLocMarker.setVisible(true);
            mStartLocMarker.setPosition(new LatLng(lat, lon));
        }
    }


    /**
     * 添加自定义window
     *
     * @param iconNum 标记图标
     * @param time    时间
     * @param content 详情
     * @param point   位置
     * @param isHide  显示或隐藏当前自定义infoWindow
     */
    public Marker addStartAndDestMarker(int iconNum, String time, String content, final LatLng point, boolean isHide) {
        // The inflated view is never attached. It is drawn once into the marker bitmap by fromView
        // below, so changing it afterwards does not change the marker.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.car_travel_end_info_window, null);
        RelativeLayout rlInfoWindow = (RelativeLayout) view.findViewById(R.id.rl_info_window);
        // 判断是否可见
        if (!isHide) {
            rlInfoWindow.setVisibility(View.VISIBLE);
        } else {
            rlInfoWindow.setVisibility(View.GONE);
        }

        TextView tvInfoTime = (TextView) view.findViewById(R.id.car_time_infoWindow_tv_time);
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.car_info_window_ll_time);
        // An empty time hides the whole time row, not just the text.
        if (TextUtils.isEmpty(time)) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            if (time.contains("")) {
                SpannableString ss = new SpannableString(time);
                AbsoluteSizeSpan spYear = new AbsoluteSizeSpan(Utils.sp2px(mActivity, 8));
                ss.setSpan(spYear, time.indexOf(""), time.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvInfoTime.setText(ss);
            } else {
                tvInfoTime.setText(time);
            }
        }

        TextView tvInfoContent = (TextView) view.findViewById(R.id.car_travel_time_info_window_tv_content);
        tvInfoContent.setText(content);

        ImageView ivInfoWindow = (ImageView) view.findViewById(R.id.car_travel_time_iv_marker);
        // The icon is set as the background of the ImageView, not as its source.
        ivInfoWindow.setBackgroundResource(iconNum);
        MarkerOptions mo = new MarkerOptions();
        mo.icon(BitmapDescriptorFactory.fromView(view));
        // An anchor of (0.5, 1.0) puts the bottom centre of the drawn view on the point, so the
        // icon sits above the location.
        mo.anchor(0.5f, 1.0f);
        mo.position(point);
        return mAMap.addMarker(mo);
    }

    /**
     * 显示遮罩层并拦截触摸事件
     */
    public void backgroundAlpha() {
        View root = findViewById(R.id.order_detail_view_cover);
        root.setVisibility(View.VISIBLE);
        // Returning true consumes every touch event, so nothing under the cover receives taps or
        // gestures.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected TitleBar getTitleView() {
        // Created on first call and reused afterwards; initContentView relies on this field being
        // set.
        if (mCarMainTitleView == null) {
            mCarMainTitleView = new CarOrderDetailTitleView(this);
        }
        return mCarMainTitleView;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; all requests are made directly from the activity.
        return null;
    }

    @Override
    protected String pageId() {
        // pageId and pageName both come from the same P_ORDER_DETAIL entry.
        return StatisticsCode.P_ORDER_DETAIL.code;
    }

    @Override
    protected String pageName() {
        return StatisticsCode.P_ORDER_DETAIL.desc;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same null guard as onResume, since the map may not exist if the content view was never
        // set up.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // No null check here, unlike the other map callbacks, so mMapView is assumed to exist by
        // the time state is saved.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the content setup inside the base class falls
        // within the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key press for the instrumentation agent; handling is left to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Wraps the restart in begin and end markers for the instrumentation agent.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start and stop to the agent's application-state monitor; it does not change
        // how the activity behaves.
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
