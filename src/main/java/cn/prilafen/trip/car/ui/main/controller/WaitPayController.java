/*
 * Runs the home screen while a ride order waits for payment. initView hides unrelated panels and
 * shows a pay panel that swallows touches, filled from the order detail. It places start and end
 * markers with their times, fits the camera to both and requests a route. A pay tap sends a
 * pre-pay request, and prePayCallback either opens the order detail page or passes the returned
 * ids to payOrder with an OrderPayCallBack. On success that callback opens the order detail and
 * makes a fresh InitialController the active controller. The markers and orderId are set in
 * initView and read later by onStateChanging and the pay callback, so initView must run first.
 */
package cn.prilafen.trip.car.ui.main.controller;

import android.text.Spannable;
import android.text.SpannableString;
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
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.api.CarApiConfig;
import cn.prilafen.trip.car.base.CarBaseController;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.bean.CarPrePayResp;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.ui.main.CarHomeView;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.TravelInfoWidget;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 待支付
 */
public class WaitPayController extends CarBaseController {
    /**
     * Each marker is built once, on its first show, and after that is only moved and made visible
     * again; onStateChanging removes both from the map.
     */
    private Marker mStartLocMarker;
    private Marker mDestLocMarker;

    /**
     * Copied from the order detail near the end of initView and used to build the order detail
     * link after a payment succeeds.
     */
    private String orderId;

    private TravelInfoWidget mTravelInfoWidget;

    private View mWaitPayLayout;

    public WaitPayController(CarHomeView mIHomeView) {
        super(mIHomeView);
    }

    @Override
    public String state() {
        return null;
    }

    @Override
    public void initView() {
        // Each event is logged twice, once under the old statistics code and once under the new
        // one; the same pairing repeats for pay taps, completions and page timing.
        StatTracker.trackEvent(StatisticsCode.E_TRAVEL_END_STATUS.code, StatisticsCode.E_TRAVEL_END_STATUS.desc, "");
        StatTracker.trackEvent(StatisticsCode.NEW_E_TRAVEL_END_STATUS.code, StatisticsCode.NEW_E_TRAVEL_END_STATUS.desc, "");
        mIHomeView.getMainTitleView().getView().setVisibility(View.VISIBLE);
        mIHomeView.getMainTitleView().getTitleView().setText(mIHomeView.get().getString(R.string.app_title_wait_pay));

        mIHomeView.getWebContentLayout().setVisibility(View.GONE);
        mIHomeView.getWebPlaceHolder().setVisibility(View.GONE);
        setTitleArrowVisible(View.GONE);
        setOrderIconVisible(View.GONE);
        mIHomeView.getCouponLayout().setVisibility(View.GONE);
        mIHomeView.getTopTablayout().setVisibility(View.GONE);

        mIHomeView.getMemberActivityBtn().setVisibility(View.GONE); // 会员活动隐藏

        mWaitPayLayout = mIHomeView.getWaitPayLayout();
        // Returning true consumes every touch on the pay panel, so taps and drags never reach the
        // map or the views beneath it.
        mWaitPayLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mWaitPayLayout.setVisibility(View.VISIBLE);
        mIHomeView.backgroundAlpha(true);

        mTravelInfoWidget = (TravelInfoWidget) mWaitPayLayout.findViewById(R.id.car_widget_trvelInfo);

        // Fills the panel from the order detail cached on the home view; looperOrderStatusCallBack
        // refreshes it later with newer data.
        mTravelInfoWidget.setTravelInfo(mIHomeView.getOrderDetail(), TravelInfoWidget.PAGE_WAIT_PAY);
        mTravelInfoWidget.setOnPayBtnClickListener(new TravelInfoWidget.OnPayBtnClickListener() {
            @Override
            public void onPayBtnClick() {
                StatTracker.trackEvent(StatisticsCode.E_TRAVEL_END_PAY.code, StatisticsCode.E_TRAVEL_END_PAY.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_TRAVEL_END_PAY.code, StatisticsCode.NEW_E_TRAVEL_END_PAY.desc, "");

                // The dialog opened here is closed by prePayCallback in both onSuccess and
                // onError.
                mIHomeView.get().showProgressDialog();

                // 用车后支付
                httpOrderPrePay(prePayCallback, mTravelInfoWidget.isChooseGiftCard);
            }
        });

        mTravelInfoWidget.setOnChargeBtnClickListener(new TravelInfoWidget.OnChargeBtnClickListener() {
            @Override
            public void onChargeBtnClick() {
                // Passes the card's recharge URL, or an empty string when the order detail or its
                // card info is null, so a missing card does not throw at this point.
                goToChargePage(
                        mIHomeView.getOrderDetail() == null || mIHomeView.getOrderDetail().getCardInfo() == null ? "" :
                                mIHomeView.getOrderDetail().getCardInfo().rechargeURL);
            }
        });

        // Coordinates are held as strings and parsed here; Double.parseDouble throws
        // NumberFormatException on non-numeric text and NullPointerException on null.
        showPoiRes(new LatLng(Double.parseDouble(mIHomeView.getOrderDetail().getFlat()), Double.parseDouble(mIHomeView.getOrderDetail().getFlng())),
                new LatLng(Double.parseDouble(mIHomeView.getOrderDetail().getTlat()), Double.parseDouble(mIHomeView.getOrderDetail().getTlng())));
        stopLocate();

        orderId = mIHomeView.getOrderDetail().getOrderId();

        // Closes any open progress dialog and stops the repeating order status query, so fresh
        // status comes from queryOrderDetailOnce in onResume.
        mIHomeView.get().dismissProgressDialog();
        stopLooperOrderStatus();
        mIHomeView.queryCarAdBanner();
    }

    /**
     * The markers are placed first, then bounds built from just the two points go to zoomToFit.
     * The route search takes its endpoints from the home view's order lat/lngs, not from these
     * parameters.
     */
    private void showPoiRes(LatLng startPoint, LatLng destPoint) {
        showStartMarker(startPoint);
        showDestMarker(destPoint);
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        LatLngBounds iconLatLngBounds = boundsBuilder.include(startPoint).include(destPoint).build();
        zoomToFit(iconLatLngBounds);
        searchRouteResult(mIHomeView.getFromLatLngOrderDetail(), mIHomeView.getToLatLngOrderDetail());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the order detail once each time the screen resumes, feeding
        // looperOrderStatusCallBack with the current state.
        queryOrderDetailOnce();
    }

    /**
     * On the first call it creates the end marker, labelled with the finish time formatted by
     * Utils.getHourAndMinute (no label when the finish time is empty) and given z-index 2. Later
     * calls reuse it and only show it and move it.
     */
    private void showDestMarker(LatLng lal) {
        if (lal == null && mDestLocMarker != null) {
            mDestLocMarker.setVisible(false);
        } else {
            double sLat = lal.latitude;
            double sLng = lal.longitude;
            if (mDestLocMarker == null) {
                String time = "";
                if (!TextUtils.isEmpty(mIHomeView.getOrderDetail().getFinishTime())) {
                    time = Utils.getHourAndMinute(mIHomeView.getOrderDetail().getFinishTime());
                }
                mDestLocMarker = addStartAndDestMarker(R.mipmap.car_icon_router_end, time,
                        "", new LatLng(sLat, sLng), false);
                mDestLocMarker.setZIndex(2);
            }
            mDestLocMarker.setVisible(true);
            mDestLocMarker.setPosition(new LatLng(sLat, sLng));
        }
    }

    @Override
    protected void looperOrderStatusCallBack(CarOrderDetail orderDetail) {
        mIHomeView.get().dismissProgressDialog();
        if (orderDetail.getNewState() == CarOrderStatus.WAIT_PAY.mCode) {
            mTravelInfoWidget.setTravelInfo(orderDetail, TravelInfoWidget.PAGE_WAIT_PAY);
        }
        mIHomeView.queryCarAdBanner();
    }

    /**
     * Works like showDestMarker, using the start icon and the begin-charge time as the label.
     */
    private void showStartMarker(LatLng lal) {
        if (lal == null && mStartLocMarker != null) {
            mStartLocMarker.setVisible(false);
        } else {
            double sLat = lal.latitude;
            double sLng = lal.longitude;
            if (mStartLocMarker == null) {
                String time = "";
                if (!TextUtils.isEmpty(mIHomeView.getOrderDetail().getBeginChargeTime())) {
                    time = Utils.getHourAndMinute(mIHomeView.getOrderDetail().getBeginChargeTime());
                }
                mStartLocMarker = addStartAndDestMarker(R.mipmap.car_icon_start_marker, time,
                        "", new LatLng(sLat, sLng), false);
                mStartLocMarker.setZIndex(2);
            }
            mStartLocMarker.setVisible(true);
            mStartLocMarker.setPosition(new LatLng(sLat, sLng));
        }
    }

    @Override
    public Marker addStartAndDestMarker(int icon, String time, String content, LatLng latlng, boolean isForbidShow) {
        // 自定义窗口布局
        View mInfoView = LayoutInflater.from(mIHomeView.get()).inflate(R.layout.car_travel_end_info_window, null);
        // 自定义气泡内容
        RelativeLayout rlInfoWindow = (RelativeLayout) mInfoView.findViewById(R.id.rl_info_window);
        if (!isForbidShow) {
            rlInfoWindow.setVisibility(View.VISIBLE);
        } else {
            rlInfoWindow.setVisibility(View.GONE);
        }
        TextView tvTime = (TextView) mInfoView.findViewById(R.id.car_time_infoWindow_tv_time);
        LinearLayout llTime = (LinearLayout) mInfoView.findViewById(R.id.car_info_window_ll_time);
        if (TextUtils.isEmpty(time)) {
            llTime.setVisibility(View.GONE);
        } else {
            llTime.setVisibility(View.VISIBLE);
            if (time.contains("")) {
                SpannableString msp = new SpannableString(time);
                msp.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mIHomeView.get(), 8)), time.indexOf(""), time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvTime.setText(msp);
            } else {
                tvTime.setText(time);
            }
        }

        TextView tvContent = (TextView) mInfoView.findViewById(R.id.car_travel_time_info_window_tv_content);
        tvContent.setText(content);
        ImageView ivItem = (ImageView) mInfoView.findViewById(R.id.car_travel_time_iv_marker);
        ivItem.setBackgroundResource(icon);

        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromView(mInfoView));
        // Anchor (0.5, 1.0) puts the bottom centre of the rendered view on the coordinate, so the
        // pin's tip marks the point.
        options.anchor(0.5f, 1.0f);
        options.position(latlng);

        return mIHomeView.getMap().addMarker(options);
    }

    @Override
    public void onStateChanging() {
        // Reverses what initView set up: hides the pay panel, restores the background alpha and
        // removes both markers from the map.
        mWaitPayLayout.setVisibility(View.GONE);
        mIHomeView.backgroundAlpha(false);
        mStartLocMarker.remove();
        mDestLocMarker.remove();
    }

    /**
     * 支付结果回调
     */
    class OrderPayCallBack implements PayCallBack {

        /**
         * Branches on status. 0 logs completion, opens the order detail for orderId and swaps in a
         * new InitialController. -2 shows a toast, and 1 shows a toast and also logs completion.
         * -1 shows a toast built from errorReason and errorCode, and a null result shows a toast.
         * Any other status does nothing.
         */
        @Override
        public void payResult(PayResult payResult) {
            if (payResult == null) {
                ToastHelper.show("");
            } else if (payResult.status == 0) {
                StatTracker.trackEvent(StatisticsCode.E_TRAVEL_END_PAY_COMPLETE.code, StatisticsCode.E_TRAVEL_END_PAY_COMPLETE.desc, "" + payResult.status);
                StatTracker.trackEvent(StatisticsCode.NEW_E_TRAVEL_END_PAY_COMPLETE.code, StatisticsCode.NEW_E_TRAVEL_END_PAY_COMPLETE.desc, "" + payResult.status);
                //跳转到订单详情页
                UrlRouter.open(mIHomeView.get(), UrlUtils.buildParamUrl(CarApiConfig.TRIP_CAR_ORDER_DETAIL.getUrl(), String.format("", orderId, 1)));
                // The new controller has to be set before getController() is called, so that
                // initView runs on it and not on this one.
                mIHomeView.setController(new InitialController(mIHomeView.get()));
                mIHomeView.getController().initView();
            } else if (payResult.status == -2) {
                ToastHelper.show("");
            } else if (payResult.status == -1) {
                String error = payResult.errorReason;
                int code = payResult.errorCode;
                ToastHelper.show("" + error + "" + code);
            } else if (payResult.status == 1) {
                ToastHelper.show("");
                StatTracker.trackEvent(StatisticsCode.E_TRAVEL_END_PAY_COMPLETE.code, StatisticsCode.E_TRAVEL_END_PAY_COMPLETE.desc, "" + payResult.status);
                StatTracker.trackEvent(StatisticsCode.NEW_E_TRAVEL_END_PAY_COMPLETE.code, StatisticsCode.NEW_E_TRAVEL_END_PAY_COMPLETE.desc, "" + payResult.status);
            }
        }

        @Override
        public void jumpOtherPage(Object o) {
            // Passes the object from the pay component straight to the router as its parameter.
            UrlRouter.openWithParam(mIHomeView.get(), "", o);
        }
    }

    /**
     * Both branches close the progress dialog first. A null body opens the order detail page
     * through goToOrderDetailPage(1) and skips payment; otherwise prePayOrderId and transactionId
     * go to payOrder.
     */
    private NetCallback<CarPrePayResp> prePayCallback = new NetCallback<CarPrePayResp>() {
        @Override
        public void onSuccess(CarPrePayResp carPrePayResp, boolean b) {
            mIHomeView.get().dismissProgressDialog();
            if (carPrePayResp == null) {
                goToOrderDetailPage(1);
            } else {
                payOrder(carPrePayResp.prePayOrderId, carPrePayResp.transactionId, new OrderPayCallBack());
            }
        }

        @Override
        public void onError(NetError netError) {
            mIHomeView.get().dismissProgressDialog();
            // Shows the server's error message, and the user stays on the pay panel so they can
            // tap pay again.
            ToastUtils.showText((CharSequence) netError.getErrorMsg());
        }
    };

    @Override
    public void onBack() {
        // Back finishes the whole activity instead of switching to another controller.
        if (mIHomeView != null) {
            mIHomeView.get().finish();
        }
    }

    @Override
    public void onPageStart() {
        // Starts page timing under both codes; onPageEnd stops the same pair, so the two must stay
        // in step.
        StatTracker.trackPageStart(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc, 17);
        StatTracker.trackPageStart(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc, 17);
    }

    @Override
    public void onPageEnd() {
        StatTracker.trackPageEnd(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc);
        StatTracker.trackPageEnd(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc);
    }

    @Override
    protected int getHeaderUsedHeight() {
        return Utils.dip2px(mIHomeView.get(), 58f);
    }

    @Override
    protected int getFooterUsedHeight() {
        return Utils.dip2px(mIHomeView.get(), 317f);
    }

    @Override
    protected int getPaddingLeft() {
        return Utils.dip2px(mIHomeView.get(), 58f);
    }

    @Override
    protected int getPaddingRight() {
        return Utils.dip2px(mIHomeView.get(), 58f);
    }
}
