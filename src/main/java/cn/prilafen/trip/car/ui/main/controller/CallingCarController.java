/*
 * Drives the map home screen while an order waits for a driver to accept it. initView shows the
 * waiting panel with the requested car types and a wait timer, draws the pickup marker and a
 * pulsing circle, and starts status polling. Each polled detail is routed in
 * looperOrderStatusCallBack, which hands control to a successor controller once the order leaves
 * the calling state. Cancelling goes through a confirm dialog, httpCancelOrder and
 * cancelOrderCallback: success returns to InitialController and failure offers a retry.
 * onStateChanging hides or removes what this controller added, stops the pulse, polling and timer,
 * and relies on the pulse task sharing the start timestamp with scaleCircle.
 */
package cn.prilafen.trip.car.ui.main.controller;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.base.CarBaseController;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.constant.CarHttpErrorCode;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.constant.Constants;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.store.CarStore;
import cn.prilafen.trip.car.ui.main.CarHomeView;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.HintAlertDialog;
import cn.prilafen.trip.car.widget.TimeCountView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class CallingCarController extends CarBaseController {

    /**
     * Shared by CircleTask. A LinearInterpolator returns its input unchanged, so the circle's
     * radius grows in direct proportion to elapsed time.
     */
    private final Interpolator interpolator = new LinearInterpolator();
    private HintAlertDialog mHintAlertDialog;
    private BottomSheetDialog mBottomSheetDialog;
    private View infoWindowLayout;

    /**
     * Single timer for this controller. scaleCircle schedules CircleTask on it, so radius updates
     * run on the timer's background thread, not the UI thread.
     */
    private Timer mTimer = new Timer();

    private Circle mBreathCircle;
    private Marker mStartMarker;
    private boolean isFirstLocate = true;
    private CircleTask mTimerTask;
    private TimeCountView mTimeCountView;
    /**
     * Uptime in milliseconds when the current pulse cycle began. scaleCircle writes it, and
     * CircleTask.run resets it from the timer thread once a cycle passes twice the duration.
     */
    private long start;

    public CallingCarController(CarHomeView homeView) {
        super(homeView);
    }

    @Override
    public String state() {
        // Identifies this controller by the description of the CALLING_CAR status.
        return CarOrderStatus.CALLING_CAR.mDesc;
    }

    @Override
    public void initView() {
        // Both events are tracked before the null check, so they fire even when no home view is
        // attached.
        StatTracker.trackEvent(StatisticsCode.E_CALLING_STATUS.code, StatisticsCode.E_CALLING_STATUS.desc, "");
        StatTracker.trackEvent(StatisticsCode.NEW_E_CALLING_STATUS.code, StatisticsCode.NEW_E_CALLING_STATUS.desc, "");
        if (mIHomeView == null) return;
        if (mIHomeView.getMainTitleView() != null) {
            mIHomeView.getMainTitleView().getView().setVisibility(View.VISIBLE);
            mIHomeView.getMainTitleView().getTitleView().setText(mIHomeView.get().getText(R.string.app_title_calling_car));
        }
        setTitleArrowVisible(View.GONE);
        setOrderIconVisible(View.GONE);
        mIHomeView.getCouponLayout().setVisibility(View.GONE);

        mIHomeView.getTopTablayout().setVisibility(View.GONE);
        mIHomeView.getCarTypeLayout().setVisibility(View.GONE);

        // Clicks on the waiting layout go to the host returned by mIHomeView.get(), so that host
        // must implement View.OnClickListener.
        mIHomeView.getWaitingCarLayout().setVisibility(View.VISIBLE);
        mIHomeView.getWaitingCarLayout().setOnClickListener(mIHomeView.get());
        // The car-type list and the timer both read the home view's current order detail, so that
        // detail must be set before initView runs.
        setCarTypeListUI();
        startTimeCount();
        mIHomeView.getCancelBtnParent().setVisibility(View.VISIBLE);
        mIHomeView.getCancelBtnParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlterDialog();
            }
        });
        mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
        mIHomeView.getMyLocationBtn().setVisibility(View.VISIBLE);
        mIHomeView.getSafeAssistantBtn().setVisibility(View.VISIBLE);

        // Info windows on this map come from centerMarkerInfoWindowAdapter, so showInfoWindow on
        // the start marker displays the waiting-count view.
        mIHomeView.getMap().setInfoWindowAdapter(centerMarkerInfoWindowAdapter);
        //在地图上画出开始上车点
        setStartLocationMarker();

        //定位到当前位置
        locateCurrent();
        // The pulse is centred on the pickup point, parsed from the same flat and flng strings as
        // the start marker.
        startBreathAnimation();
        // Starts polling through the base class. Each result arrives in looperOrderStatusCallBack.
        loopOrderStatus(2);
    }

    @Override
    protected void looperOrderStatusCallBack(CarOrderDetail detail) {
        // A poll result is ignored when either the detail or the home view is missing.
        if (detail == null || mIHomeView == null) {
            return;
        }
        // The fresh detail replaces the home view's copy first, so every later branch that reads
        // mIHomeView.getOrderDetail() sees this poll's data.
        mIHomeView.setOrderDetail(detail);
        mIHomeView.queryCarAdBanner();

        // States are tested in this order and only the first match runs. A state still equal to
        // CALLING_CAR leaves this controller in place.
        if (detail.getState() == CarOrderStatus.CALLING_CAR.mCode) {
            if (BaseConfig.getLoginFlag()) {
                ToastHelper.show("");
            }
        } else if (detail.getState() == CarOrderStatus.ANSWERED.mCode) {

            if (BaseConfig.getLoginFlag()) {
                ToastHelper.show("");
            }
            //跳转滴滴本身的界面
            if (mIHomeView.getOrderDetail() != null && mIHomeView.getOrderDetail().getProgressOrderUrlInfo() != null) {
                CarStore.setDidiWebSession(JsonUtils.toJson(mIHomeView.getOrderDetail().getProgressOrderUrlInfo()));
                mIHomeView.showWebContent(Constants.DIDI_WEB_PAGE);
                mIHomeView.getDriverComingLayout().setVisibility(View.GONE);
                mIHomeView.getDriverInfoLayout().setVisibility(View.GONE);
            }
            // Every transition follows the same order: hide this controller's cancel and car-type
            // views, install the next controller, then call initView through getController, which
            // now returns the new controller.
            hideMyUI();
            mIHomeView.setController(new AnsweredController(mIHomeView));
            mIHomeView.getController().initView();

        } else if (detail.getState() == CarOrderStatus.DRIVER_ARRIVED.mCode && detail.getProgressOrderUrlInfo() != null) {
            if (BaseConfig.getLoginFlag()) {
                ToastHelper.show("");
            }
            if (mIHomeView.getOrderDetail() != null && mIHomeView.getOrderDetail().getProgressOrderUrlInfo() != null) {
                CarStore.setDidiWebSession(JsonUtils.toJson(mIHomeView.getOrderDetail().getProgressOrderUrlInfo()));
                mIHomeView.showWebContent(Constants.DIDI_WEB_PAGE);
                mIHomeView.getDriverComingLayout().setVisibility(View.GONE);
                mIHomeView.getDriverInfoLayout().setVisibility(View.GONE);
            }
            hideMyUI();
            mIHomeView.setController(new AnsweredController(mIHomeView));
            mIHomeView.getController().initView();


        } else if (detail.getState() == CarOrderStatus.DRIVING.mCode && detail.getProgressOrderUrlInfo() == null) {

            if (BaseConfig.getLoginFlag()) {
                ToastHelper.show("");
            }

            hideMyUI();
            mIHomeView.setController(new DrivingController(mIHomeView));
            mIHomeView.getController().initView();

        } else if (detail.getState() == CarOrderStatus.CALLING_TIME_OUT.mCode) {
            // A timeout keeps this controller and shows a one-button dialog whose button opens the
            // native order detail page.
            showTimeOutHintDialog();

        } else if (detail.getState() >= CarOrderStatus.CANCEL_BEFORE_ANSWERED.mCode) {
            hideMyUI();
            mIHomeView.setController(new OrderDetailController(mIHomeView));
            mIHomeView.getController().initView();

        } else if (detail.getState() == CarOrderStatus.WAIT_PAY.mCode) {
            hideMyUI();
            mIHomeView.setController(new WaitPayController(mIHomeView));
            mIHomeView.getController().initView();
        }
    }

    private void showTimeOutHintDialog() {
        // The dialog is kept in mHintAlertDialog, the same field the cancel dialogs use, so
        // whichever dialog was built last is the one the field refers to.
        mHintAlertDialog = new HintAlertDialog.Builder(mIHomeView.get())
                .setTitle("")
                .setSingleButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToOrderDetailNativePage();
                    }
                }).createSingleButtonDialog();
        mHintAlertDialog.show();
    }

    /**
     * Hides only the cancel button and the car-type layout. The remaining views are handled in
     * onStateChanging.
     */
    private void hideMyUI() {
        mIHomeView.getCancelBtnParent().setVisibility(View.GONE);
        mIHomeView.getCarTypeLayout().setVisibility(View.GONE);
    }

    /**
     * 开启计时组件
     */
    private void startTimeCount() {
        mTimeCountView = (TimeCountView) mIHomeView.getWaitingCarLayout().findViewById(R.id.include_calling_timeCountView);
        // The order's wait time is parsed as an int. Any exception, such as a missing detail, a
        // null value or non-numeric text, falls back to the no-argument startCount.
        try {
            int time = Integer.parseInt(mIHomeView.getOrderDetail().getWaitTime());
            mTimeCountView.startCount(time);
        } catch (Exception e) {
            mTimeCountView.startCount();
        }
    }


    /**
     * 动态设置车型信息
     */
    private void setCarTypeListUI() {
        LinearLayout cardContainer = (LinearLayout) mIHomeView.getWaitingCarLayout().findViewById(R.id.include_calling_ll_card_container);
        LayoutInflater layoutInflater = LayoutInflater.from(mIHomeView.get());

        // The container is cleared only when a detail exists. With a null or empty car list it
        // stays empty and the waiting text is left as it was.
        if (mIHomeView.getOrderDetail() != null) {
            cardContainer.removeAllViews();
            List<CarOrderDetail.WaitCarBean> list = mIHomeView.getOrderDetail().getWaitCar();
            if (list == null || list.isEmpty()) {
                return;
            }
            TextView waitingTV = (TextView) mIHomeView.getWaitingCarLayout().findViewById(R.id.include_calling_tv_waiting);
            // The waiting text is HTML, formatted with the number of requested car types.
            waitingTV.setText(Html.fromHtml(String.format("", list.size())));
            for (int i = 0; i < list.size(); i++) {
                // Each card is inflated with attachToRoot false, so it takes layout params from
                // the container, and is then added explicitly. Its icon is looked up from the car
                // name.
                View layout = layoutInflater.inflate(R.layout.car_item_calling_car_type, cardContainer, false);
                TextView type_tv_name = (TextView) layout.findViewById(R.id.item_callingCar_tv_name);
                ImageView type_tv_icon = (ImageView) layout.findViewById(R.id.car_item_callingCar_tv_icon);
                type_tv_name.setText(list.get(i).getCarName());
                type_tv_icon.setImageResource(Utils.getResByCarName(list.get(i).getCarName()));
                cardContainer.addView(layout);
            }
        }
    }


    /**
     * 起点
     */
    private void setStartLocationMarker() {
        if (mIHomeView.getOrderDetail() != null) {
            try {
                // Coordinates are stored as strings. A parse failure or null value is caught and
                // no marker is drawn; the error message is toasted only when the login flag is
                // set.
                double flat = Double.parseDouble(mIHomeView.getOrderDetail().getFlat());
                double flng = Double.parseDouble(mIHomeView.getOrderDetail().getFlng());
                LatLng startLatLng = new LatLng(flat, flng);
                //起点
                mStartMarker = mIHomeView.getMap().addMarker(new MarkerOptions()
                        .anchor(0.5f, 1f)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_center_marker_icon)));
                mStartMarker.setPosition(startLatLng);
                // Opens the info window built by centerMarkerInfoWindowAdapter, which initView
                // installs before this method is called.
                mStartMarker.showInfoWindow();
                mStartMarker.setZIndex(10);
                mIHomeView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 16.0f));
            } catch (Exception e) {
                if (BaseConfig.getLoginFlag()) {
                    ToastHelper.show("" + e.getMessage());
                }
            }
        }
    }


    private void showAlterDialog() {
        StatTracker.trackEvent(StatisticsCode.NEW_E_CANCEL_TRAVEL.code, StatisticsCode.NEW_E_CANCEL_TRAVEL.desc, "");
        StatTracker.trackEvent(StatisticsCode.NEW_E_CANCEL_TRAVEL_POP.code, StatisticsCode.NEW_E_CANCEL_TRAVEL_POP.desc, "");
        mHintAlertDialog = new HintAlertDialog.Builder(mIHomeView.get())
                .setTitle("")
                .setSubTitle("")
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatTracker.trackEvent(StatisticsCode.E_JUST_CANCEL.code, StatisticsCode.E_JUST_CANCEL.desc, "");
                        StatTracker.trackEvent(StatisticsCode.NEW_E_JUST_CANCEL.code, StatisticsCode.NEW_E_JUST_CANCEL.desc, "");
                        mHintAlertDialog.dismiss();
                        // Cancelling stops silently when there is no order id. Otherwise a
                        // progress dialog shows until cancelOrderCallback dismisses it, whether
                        // the request succeeds or fails.
                        if (mIHomeView.getOrderDetail() == null || TextUtils.isEmpty(mIHomeView.getOrderDetail().getOrderId())) {
                            return;
                        }
                        mIHomeView.get().showProgressDialog();

                        httpCancelOrder(cancelOrderCallback);
                    }
                }).setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatTracker.trackEvent(StatisticsCode.E_KEEP_WAIT.code, StatisticsCode.E_KEEP_WAIT.desc, "");
                        StatTracker.trackEvent(StatisticsCode.NEW_E_KEEP_WAIT.code, StatisticsCode.NEW_E_KEEP_WAIT.desc, "");
                        mHintAlertDialog.dismiss();
                    }
                }).createTwoButtonDialog();
        mHintAlertDialog.show();
    }

    @Override
    protected void handError(NetError error) {
        // Only the NOORDER error is handled here. The detail is marked
        // CANCEL_AFTER_ANSWERED_DRIVER and control moves to OrderDetailController; any other error
        // is ignored by this override.
        if (error.getCode() == CarHttpErrorCode.NOORDER.errorCode) {
            mIHomeView.getOrderDetail().setState(CarOrderStatus.CANCEL_AFTER_ANSWERED_DRIVER.mCode);
            hideMyUI();
            mIHomeView.setController(new OrderDetailController(mIHomeView.get()));
            mIHomeView.getController().initView();
        }
    }

    /**
     * Shared by the first cancel request and by the retry in showCancelErrorHintDialog.
     */
    private NetCallback cancelOrderCallback = new NetCallback() {

        @Override
        public void onSuccess(Object response, boolean isCache) {
            mIHomeView.get().dismissProgressDialog();
            // Polling and the count view stop before the switch. The count view is nulled, so any
            // later null-checked stop skips it.
            stopLooperOrderStatus();
            if (mTimeCountView != null) {
                mTimeCountView.stop();
                mTimeCountView = null;
            }
            onCanceling();
        }

        @Override
        public void onError(NetError error) {
            mIHomeView.get().dismissProgressDialog();
            int code = error.getCode();
            // For these three codes the flow ends with only the progress dialog dismissed. Any
            // other code offers a retry.
            if (90030002 == code || 91030002 == code || 91030008 == code) {
                return;
            }
            showCancelErrorHintDialog();
        }
    };

    private void onCanceling() {
        // The shared detail is reset to INITIALIZE before InitialController is installed and its
        // initView runs.
        mIHomeView.getOrderDetail().setState(CarOrderStatus.INITIALIZE.mCode);
        mIHomeView.setController(new InitialController(mIHomeView.get()));
        mIHomeView.getController().initView();

    }

    private void showCancelErrorHintDialog() {

        StatTracker.trackEvent(StatisticsCode.E_ORDER_CANCEL_POP.code, StatisticsCode.E_ORDER_CANCEL_POP.desc, "");
        StatTracker.trackEvent(StatisticsCode.NEW_E_ORDER_CANCEL_POP.code, StatisticsCode.NEW_E_ORDER_CANCEL_POP.desc, "");
        // The negative button keeps waiting. The positive button retries with the same callback,
        // so a repeated failure opens this dialog again.
        mHintAlertDialog = new HintAlertDialog.Builder(mIHomeView.get()).setTitle("")
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatTracker.trackEvent(StatisticsCode.E_ORDER_RESUME.code, StatisticsCode.E_ORDER_RESUME.desc, "");
                        StatTracker.trackEvent(StatisticsCode.NEW_E_ORDER_RESUME.code, StatisticsCode.NEW_E_ORDER_RESUME.desc, "");
                        mHintAlertDialog.dismiss();
                    }
                })
                .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatTracker.trackEvent(StatisticsCode.E_ORDER_CANCEL_RETRY.code, StatisticsCode.E_ORDER_CANCEL_RETRY.desc, "");
                        StatTracker.trackEvent(StatisticsCode.NEW_E_ORDER_CANCEL_RETRY.code, StatisticsCode.NEW_E_ORDER_CANCEL_RETRY.desc, "");
                        mHintAlertDialog.dismiss();
                        mIHomeView.get().showProgressDialog();
                        httpCancelOrder(cancelOrderCallback);
                    }
                }).createTwoButtonDialog();
        mHintAlertDialog.show();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        super.onCameraChangeFinish(cameraPosition);
        // After every camera move, the info window of the base class's centre marker is shown
        // again.
        mMarkerInScreenCenter.showInfoWindow();
    }

    /**
     * getInfoWindow returns a full custom view, so getInfoContents is left returning null.
     */
    private AMap.InfoWindowAdapter centerMarkerInfoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return getCenterMarkerInfoWindowView();
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };


    private View getCenterMarkerInfoWindowView() {
        // The view is built once and cached in infoWindowLayout, so its car count reflects the
        // wait-car list at first build. The order detail and its wait-car list must be non-null at
        // that moment.
        if (infoWindowLayout == null) {
            infoWindowLayout = LayoutInflater.from(mIHomeView.get()).inflate(R.layout.car_center_marker_info_window, null);
            final View loading = infoWindowLayout.findViewById(R.id.car_info_window_rl_normal);
            loading.setBackgroundResource(R.mipmap.car_icon_info_window_bg);

            final TextView tv1 = (TextView) infoWindowLayout.findViewById(R.id.car_info_window_tv_content_long);

            // Of the three window variants in the layout, only the long-text one is made visible.
            infoWindowLayout.findViewById(R.id.car_info_window_rl_loading).setVisibility(View.GONE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_long).setVisibility(View.VISIBLE);
            infoWindowLayout.findViewById(R.id.car_info_window_rl_normal).setVisibility(View.GONE);
            tv1.setTextColor(Color.parseColor(""));

            String str = String.format("", mIHomeView.getOrderDetail().getWaitCar().size());
            SpannableString spanString = new SpannableString(str);
            // The colour covers the characters from one past the first marker's index up to the
            // second marker's index. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end
            // take the colour too.
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("")), str.indexOf("") + 1, str.indexOf(""), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv1.setText(spanString);
        }
        return infoWindowLayout;
    }


    @Override
    public void locateSuccess(AMapLocation aMapLocation) {
        // Location fixes act only while this controller is the active one. Each fix shows the
        // start marker's info window again.
        if (mIHomeView.getController() instanceof CallingCarController) {
            if (!isFirstLocate) {
                if (mIHomeView != null && mIHomeView.getMap() != null) {
                    mIHomeView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 16.0f));
                }
                isFirstLocate = true;
            }
            mStartMarker.showInfoWindow();
        }
    }

    @Override
    public void onStateChanging() {
        // Undoes what initView set up: it hides the waiting, cancel, safety and location controls,
        // removes both markers, and stops the pulse, polling and timer.
        mIHomeView.getWaitingCarLayout().setVisibility(View.GONE);
        mIHomeView.getCancelBtnParent().setVisibility(View.GONE);
        mIHomeView.getSafeAssistantBtn().setVisibility(View.GONE);
        mIHomeView.getMyLocationBtn().setVisibility(View.GONE);
        mStartMarker.remove();
        if (mLocationMarker != null) {
            mLocationMarker.remove();
        }
        // The circle is only hidden, not removed, so startBreathAnimation can reuse it if this
        // controller runs again.
        stopBreathAnimation();
        stopLooperOrderStatus();
        if (mTimeCountView != null) {
            mTimeCountView.stop();
            mTimeCountView = null;
        }
    }

    @Override
    public void onPageStart() {
        StatTracker.trackPageStart(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc, 17);
        StatTracker.trackPageStart(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc, 17);

        StatTracker.trackPageStart(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc, 17);
    }

    @Override
    public void onPageEnd() {
        StatTracker.trackPageEnd(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc);
        StatTracker.trackPageEnd(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc);
    }

    @Override
    public void onBack() {
        if (mIHomeView != null) {
            // Back closes the hosting screen instead of moving to an earlier order state.
            mIHomeView.get().finish();
        }
    }

    private void startBreathAnimation() {
        double lat = Double.parseDouble(mIHomeView.getOrderDetail().getFlat());
        double lng = Double.parseDouble(mIHomeView.getOrderDetail().getFlng());

        LatLng latLng = new LatLng(lat, lng);
        // The circle is created once with a 100 m radius, a translucent fill and no stroke. Later
        // calls reuse it, recentre it and reset it to 100 before scheduling, so CircleTask's base
        // radius is 100.
        if (mBreathCircle == null) {
            mBreathCircle = mIHomeView.getMap().addCircle(new CircleOptions().center(latLng)
                    .fillColor(Color.argb(26, 25, 160, 240)).radius(100).strokeWidth(0));
        }
        mBreathCircle.setCenter(latLng);
        mBreathCircle.setRadius(100);
        scaleCircle(mBreathCircle);
    }

    private void scaleCircle(Circle input) {
        // Fixed-delay scheduling with no initial delay runs the task roughly every 30 ms, starting
        // immediately.
        start = SystemClock.uptimeMillis();
        mTimerTask = new CircleTask(input, 1000L);
        mTimer.schedule(mTimerTask, 0L, 30);
    }

    private void stopBreathAnimation() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mBreathCircle != null) {
            mBreathCircle.setVisible(false);
        }
    }

    /**
     * Grows the circle linearly from its base radius up to three times that radius, then restarts.
     * Two full durations make one cycle, timed from the shared start field.
     */
    private class CircleTask extends TimerTask {
        private double baseRadius;
        private Circle circle;
        private long duration = 1000;

        CircleTask(Circle circle, long duration) {
            this.circle = circle;
            this.baseRadius = circle.getRadius();

            // A non-positive duration keeps the 1000 ms default, which keeps the division in run
            // away from zero.
            if (duration > 0) {
                this.duration = duration;
            }
        }

        @Override
        public void run() {
            try {
                // Example with base 100 and duration 1000: at 500 ms t is 0.5 and the radius is
                // 150. At 2000 ms the radius is 300. The first tick with t above 2 resets start,
                // so the next tick begins again near 100.
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = elapsed / (float) duration;
                float interpolated = interpolator.getInterpolation(t);
                double rate = (interpolated + 1.0f);
                double r = baseRadius * rate;
                circle.setRadius(r);

                if (t > 2.f) {
                    start = SystemClock.uptimeMillis();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Only the my-location button is handled here. It recentres the map on the order's
        // departure point, not on the device position.
        if (v != null && v.getId() == R.id.main_btn_myLocation) {
            utilMoveCameraTo(mIHomeView.getFromLatLngOrderDetail());
        }
    }


}
