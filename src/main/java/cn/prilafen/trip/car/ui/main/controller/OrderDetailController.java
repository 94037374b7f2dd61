/*
 * Shows the order-detail state of the shared car home screen, either as a trip summary or as the
 * outcome of a cancelled order, including paying a cancellation fee. initView reuses the host
 * view: it hides booking widgets, clears the map, places start and end markers and picks a layout
 * from the order state and damage fields. Paying a fee runs from the pay button through
 * httpOrderPrePay and prePayCallback to payOrder, then OrderPayCallBack, which opens the
 * reason-collection page and swaps in the paid layout. Markers and inflated cancellation views are
 * kept in fields so that onStateChanging can undo what initView set up, and onBack chooses between
 * finishing and returning to InitialController.
 */
package cn.prilafen.trip.car.ui.main.controller;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.api.CarApiConfig;
import cn.prilafen.trip.car.api.CarServiceApiConfig;
import cn.prilafen.trip.car.base.CarBaseController;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.bean.CarPrePayResp;
import cn.prilafen.trip.car.bean.RemoteBanner;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.store.CarStore;
import cn.prilafen.trip.car.ui.main.CarHomeView;
import cn.prilafen.trip.car.utils.Utils;
import cn.prilafen.trip.car.widget.CarOrderDetailPromotionDialog;
import cn.prilafen.trip.car.widget.HintAlertDialog;
import cn.prilafen.trip.car.widget.TravelInfoWidget;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详情页
 */
@NBSInstrumented
public class OrderDetailController extends CarBaseController implements View.OnClickListener {
    /**
     * The host's travel-terminate layout, reused as the container for this page; it is set in
     * initView and hidden again in onStateChanging.
     */
    private View orderDetailLayout;

    /**
     * Created lazily on the first showStartMarker or showDestMarker call and reused after that;
     * onStateChanging removes them from the map.
     */
    private Marker mStartLocMarker;
    private Marker mDestLocMarker;

    /**
     * Views for the three cancellation outcomes; each stays null until its branch runs, so
     * onStateChanging checks for null before hiding any of them.
     */
    private View mNoPayView;
    /**
     * Kept so that showCancelLayoutWithPayDone can hide the fee-due layout once payment succeeds.
     */
    private ViewStub mWaitPaystub;
    private View mWaitPayView;
    private View mPayDoneView;

    /**
     * Held in a field so the retry button's listener can dismiss the dialog it belongs to.
     */
    private HintAlertDialog mErrorAlertDialog;

    public OrderDetailController(CarHomeView iHomeView) {
        super(iHomeView);
    }

    @Override
    public String state() {
        return null;
    }

    @Override
    public void initView() {
        if (mIHomeView == null) {
            return;
        }
        // The page reuses the shared home layout, so the title bar is shown with empty text and
        // the booking widgets, coupon bar and map buttons are hidden.
        mIHomeView.getMainTitleView().getView().setVisibility(View.VISIBLE);
        mIHomeView.getMainTitleView().getTitleView().setText("");
        mIHomeView.getWebContentLayout().setVisibility(View.GONE);
        mIHomeView.getWebPlaceHolder().setVisibility(View.GONE);
        setTitleArrowVisible(View.GONE);
        setOrderIconVisible(View.GONE);
        mIHomeView.getCouponLayout().setVisibility(View.GONE);
        mIHomeView.getFromToLayout().setVisibility(View.GONE);
        mIHomeView.getCarTypeLayout().setVisibility(View.GONE);
        mIHomeView.getMemberVerifyBtn().setVisibility(View.GONE);
        mIHomeView.getSafeAssistantBtn().setVisibility(View.GONE);
        mIHomeView.getMyLocationBtn().setVisibility(View.GONE);

        // Clears overlays left by the previous controller; this controller's marker fields start
        // null, so showPoiRes creates fresh markers.
        mIHomeView.getMap().clear();

        orderDetailLayout = mIHomeView.getTravelTerminateLayout();
        orderDetailLayout.setOnClickListener(this);
        orderDetailLayout.setVisibility(View.VISIBLE);
        // Undone by backgroundAlpha(false) in onStateChanging.
        mIHomeView.backgroundAlpha(true);

        TravelInfoWidget travelInfoWidget = (TravelInfoWidget) orderDetailLayout.findViewById(R.id.car_widget_trvelInfo);


        // initView expects the host to already hold an order, because getState is called on it
        // directly.
        CarOrderDetail order = mIHomeView.getOrderDetail();
        int state = order.getState();
        // States above 6 take the cancellation path, which hides the trip-info widget and activity
        // button. All other states show the trip summary. The boolean passed to showPoiRes is
        // forwarded as isSelf when the markers are created.
        if (state > 6) {
            showPoiRes(mIHomeView.getFromLatLngOrderDetail(),mIHomeView.getToLatLngOrderDetail(),true);
            travelInfoWidget.setVisibility(View.GONE);
            mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
            String damageAmount = order.getDamageAmount();
            // An empty or zero damage amount counts as a free cancellation; for example "0.00"
            // parses to 0.0 and takes this branch. A string that is not numeric makes parseDouble
            // throw NumberFormatException.
            if (TextUtils.isEmpty(damageAmount) || Double.parseDouble(damageAmount) == 0) {
                showCancelLayoutWithNoPay();
            } else {
                // A damagePayoff of 0 shows the fee-due layout and 1 shows the paid layout; any
                // other value shows no cancellation layout.
                if (order.getDamagePayoff() == 0) {//未付款
                    showCancelLayoutWithPay(order.getDamageAmount());
                } else if (order.getDamagePayoff() == 1) {//已付款
                    showCancelLayoutWithPayDone();
                }
            }
            // The reason-collection page opens only when the host's initial order state is 0 to 5
            // and no unpaid fee remains. When a fee is unpaid, OrderPayCallBack opens that page
            // after a successful payment instead.
            if(mIHomeView.getInitOrderState() >= 0
                    && mIHomeView.getInitOrderState() < 6
                    && (TextUtils.isEmpty(damageAmount) || Double.parseDouble(damageAmount) == 0 || order.getDamagePayoff() != 0)) {
                goToReasonCollect();
            }
        } else {
            showPoiRes(mIHomeView.getFromLatLngOrderDetail(),mIHomeView.getToLatLngOrderDetail(),false);
            travelInfoWidget.setVisibility(View.VISIBLE);
            travelInfoWidget.setTravelInfo(mIHomeView.getOrderDetail(), TravelInfoWidget.PAGE_DETAIL);
            // Uses the same 0 to 5 initial-state check as the cancellation path.
            if (mIHomeView.getInitOrderState() >= 0 && mIHomeView.getInitOrderState() < 6) {
                showPromotionDialog();
            }
            setActivityBtn();
        }
        // Once the detail is on screen, locating, order-status polling and the progress dialog are
        // stopped, and the ad banner is requested.
        stopLocate();
        mIHomeView.get().dismissProgressDialog();
        stopLooperOrderStatus();
        mIHomeView.queryCarAdBanner();
    }

    /**
     * 设置活动banner按钮图片
     */
    private void setActivityBtn() {
        // Uses only the first banner that Utils.getBannerList returns for this key from the stored
        // activity image config; a null or empty list hides the button.
        List<RemoteBanner> bannerList = Utils.getBannerList("Banner170070003101", CarStore.getActivityImageConfig());
        if (bannerList ==null || bannerList.size() == 0) {
            mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
        } else {
            mIHomeView.getMemberActivityBtn().setVisibility(View.VISIBLE);
            final RemoteBanner remoteBanner = bannerList.get(0);
            Logger.e("setActivityBtn", remoteBanner.getPicUrl());
            // Both callbacks return true, which tells Glide the event is handled and stops it from
            // setting the target itself. So onResourceReady sets the drawable by hand, and a
            // failed load hides the button.
            Glide.with(mIHomeView.get()).load(remoteBanner.getPicUrl()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logger.e("dialog_detail","onLoadFailed");
                            mIHomeView.getMemberActivityBtn().setVisibility(View.GONE);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logger.e("dialog_detail","onResourceReady");
                            mIHomeView.getMemberActivityBtn().setVisibility(View.VISIBLE);
                            mIHomeView.getMemberActivityBtn().setImageDrawable(resource);
                            return true;
                        }
                    }).into(mIHomeView.getMemberActivityBtn());
            // A tap logs the banner's event id and description, then routes to the banner's
            // forward URL.
            mIHomeView.getMemberActivityBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click handler here places its body between the instrumentation enter
                    // and exit calls.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    StatTracker.trackEvent(remoteBanner.getEventId(), remoteBanner.getDescription(), "");
                    UrlRouter.open(mIHomeView.get(), remoteBanner.getForwardUrlApp());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void showPromotionDialog() {
        CarOrderDetailPromotionDialog promotionDialog = new CarOrderDetailPromotionDialog(mIHomeView.get());
        promotionDialog.show();
    }

    /**
     * 已取消-免费取消
     */
    private void showCancelLayoutWithNoPay() {
        // This layout is already part of the inflated page, so it only needs to be made visible.
        // Its feedback button logs the old and new statistics codes and then calls
        // Utils.connectCarKefu.
        mNoPayView = orderDetailLayout.findViewById(R.id.cancel_layout_type1_root);
        mNoPayView.setVisibility(View.VISIBLE);
        mNoPayView.findViewById(R.id.order_cancel_layout_fedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent(StatisticsCode.E_ORDER_CANCEL_FEEDBACK.code, StatisticsCode.E_ORDER_CANCEL_FEEDBACK.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_ORDER_CANCEL_FEEDBACK.code, StatisticsCode.NEW_E_ORDER_CANCEL_FEEDBACK.desc, "");
                Utils.connectCarKefu(mIHomeView.get());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 已取消-扣服务费
     */
    private void showCancelLayoutWithPay(String damageAmount) {
        // A ViewStub can be inflated only once, so this method must not run twice for the same
        // page. The inflated view is kept so that onStateChanging can hide it.
        mWaitPaystub = (ViewStub) orderDetailLayout.findViewById(R.id.stub_cancel_layout_pay);
        mWaitPayView = mWaitPaystub.inflate();
        ((TextView) mWaitPayView.findViewById(R.id.order_cancel_layout2_damage_fee)).setText(damageAmount);
        // The pay button starts the pre-pay request and shows a progress dialog.
        // prePayCallback.onError or OrderPayCallBack dismisses that dialog.
        mWaitPayView.findViewById(R.id.order_cancel_layout_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_PENALTY_PAY.code, StatisticsCode.E_DRIVER_ARRIVE_PENALTY_PAY.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_PENALTY_PAY.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_PENALTY_PAY.desc, "");
                httpOrderPrePay(prePayCallback, false);
                mIHomeView.get().showProgressDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showCancelLayoutWithPayDone() {
        // After inflation, setVisibility on a ViewStub is passed on to the inflated view, so this
        // hides the fee-due layout if one was shown.
        if (mWaitPaystub != null) {
            mWaitPaystub.setVisibility(View.GONE);
        }
        // Reached from initView, from a successful payment and from queryOrderDetail. Because a
        // ViewStub inflates only once, callers must reach this at most once per page.
        mPayDoneView = ((ViewStub) orderDetailLayout.findViewById(R.id.stub_cancel_layout_type3)).inflate();
        mPayDoneView.findViewById(R.id.order_cancel_layout_fedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent(StatisticsCode.E_DRIVER_ARRIVE_PENALTY_PAY_FEEDBACK.code, StatisticsCode.E_DRIVER_ARRIVE_PENALTY_PAY_FEEDBACK.desc, "");
                StatTracker.trackEvent(StatisticsCode.NEW_E_DRIVER_ARRIVE_PENALTY_PAY_FEEDBACK.code, StatisticsCode.NEW_E_DRIVER_ARRIVE_PENALTY_PAY_FEEDBACK.desc, "");
                Utils.connectCarKefu(mIHomeView.get());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((TextView) mPayDoneView.findViewById(R.id.order_cancel_layout3_damage_fee)).setText("已支付违约金 ¥" + mIHomeView.getOrderDetail().getDamageAmount());
    }

    @Override
    public void onClick(View v) {
        // The layout's listener does nothing besides instrumentation. Having a listener makes the
        // layout clickable, so taps on it do not reach views underneath.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void goToReasonCollect() {
        // Appends "?params=" and the URL-encoded JSON {"orderId":"<id>"} to the reason-collect URL
        // before passing it through UrlUtils.buildUrl. For example, order id 123 gives
        // params=%7B%22orderId%22%3A%22123%22%7D.
        String url = UrlUtils.buildUrl(String.format("%s?params=%s", CarApiConfig.TRIP_CAR_REASON_COLLECT.getUrl(), Uri.encode(String.format("{\"orderId\":\"%s\"}", mIHomeView.getOrderDetail().getOrderId()))));

        UrlRouter.open(mIHomeView.get(), url);
    }

    /**
     * On success, passes the pre-pay order id and transaction id to payOrder along with a new
     * OrderPayCallBack. On error, it shows the server message and closes the progress dialog
     * opened by the pay button.
     */
    private NetCallback<CarPrePayResp> prePayCallback = new NetCallback<CarPrePayResp>() {
        @Override
        public void onSuccess(CarPrePayResp carPrePayResp, boolean isCacheData) {
            payOrder(carPrePayResp.prePayOrderId, carPrePayResp.transactionId, new OrderPayCallBack());
        }

        @Override
        public void onError(NetError error) {
            ToastUtils.showText((CharSequence) error.getErrorMsg());
            mIHomeView.get().dismissProgressDialog();
        }
    };

    /**
     * Handles the cashier result and always dismisses the progress dialog first. Status 0 opens
     * the reason-collection page and switches to the paid layout. Statuses -2 and 1 show a toast,
     * -1 shows a toast built from the error reason and code, and a null result shows a toast and
     * returns.
     */
    class OrderPayCallBack implements PayCallBack {

        @Override
        public void payResult(final PayResult cashierResult) {
            mIHomeView.get().dismissProgressDialog();
            if (cashierResult == null) {
                ToastHelper.show("");
                return;
            }
            int status = cashierResult.status;//0: 支付成功
            if (status == 0) {
                goToReasonCollect();
                showCancelLayoutWithPayDone();
            } else if (status == -2) {
                ToastHelper.show("");
            } else if (status == -1) {
                //失败
                String retMsg = cashierResult.errorReason;
                int errorCode = cashierResult.errorCode;
                ToastHelper.show("" + retMsg + "" + errorCode);
            } else if (status == 1) {
                ToastHelper.show("");
            }
        }

        @Override
        public void jumpOtherPage(Object param) {
            mIHomeView.get().dismissProgressDialog();
            // Hands the cashier's parameter to the router together with an empty URL.
            UrlRouter.openWithParam(mIHomeView.get(), "", param);
        }
    }


    /**
     * Fetches the order detail again, sending the passenger's current latitude and longitude. On
     * success it stores the detail and shows the paid layout. On error the retry dialog calls this
     * method again, so repeated failures keep offering a retry.
     */
    protected void queryOrderDetail() {
        mIHomeView.get().showProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passengerLat", "" + mIHomeView.getCurrentLocaion().getLatitude());
        params.put("passengerLng", "" + mIHomeView.getCurrentLocaion().getLongitude());
        RequestHelper.request(mIHomeView.get(), CarServiceApiConfig.carOrderDetail, params, new NetCallback<CarOrderDetail>() {
            @Override
            public void onSuccess(CarOrderDetail data, boolean isCacheData) {
                mIHomeView.get().dismissProgressDialog();
                mIHomeView.setOrderDetail(data);
                showCancelLayoutWithPayDone();
            }

            @Override
            public void onError(NetError error) {
                mIHomeView.get().dismissProgressDialog();
                showQueryDetailErrorDialog(error);
            }
        });
    }

    private void showQueryDetailErrorDialog(NetError errorInfo) {
        String bottomTxt = "";
        // The dialog title is the error message, and its single button re-runs the query before
        // dismissing the dialog.
        mErrorAlertDialog = new HintAlertDialog.Builder(mIHomeView.get())
                .setTitle(errorInfo.getErrorMsg())
                .setSingleButton(bottomTxt,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                queryOrderDetail();
                                mErrorAlertDialog.dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }).createSingleButtonDialog();
        mErrorAlertDialog.show();
    }


    /**
     * Places both markers, then zooms the map to the bounds that contain the two points.
     */
    private void showPoiRes(LatLng fromLatLng, LatLng toLatLng, boolean isSelf) {
        showStartMarker(fromLatLng, isSelf);
        showDestMarker(toLatLng, isSelf);
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(fromLatLng)
                .include(toLatLng)
                .build();
        zoomToFit(latLngBounds);
    }

    private void showDestMarker(LatLng destLatLng, boolean isSelf) {
        // A null destination only hides an existing marker and leaves the map otherwise unchanged.
        if (destLatLng == null) {
            if (mDestLocMarker != null) {
                mDestLocMarker.setVisible(false);
            }
            return;
        }
        double latitude = destLatLng.latitude;
        double longitude = destLatLng.longitude;
        // The label is the finish time as hour and minute, or empty if there is none. It is fixed
        // when the marker is created, and later calls only move and show the marker.
        if (mDestLocMarker == null) {
            String date = "";
            if(!TextUtils.isEmpty(mIHomeView.getOrderDetail().getFinishTime())) {
                date = Utils.getHourAndMinute(mIHomeView.getOrderDetail().getFinishTime());
            }
            mDestLocMarker = addStartAndDestMarker(R.mipmap.car_icon_router_end, date, "", new LatLng(latitude, longitude), isSelf);
            mDestLocMarker.setZIndex(2f);
        }
        mDestLocMarker.setVisible(true);
        mDestLocMarker.setPosition(new LatLng(latitude, longitude));
    }

    private void showStartMarker(LatLng startLatLng, boolean isSelf) {
        // Mirrors showDestMarker, but labels the marker with the begin-charge time.
        if (startLatLng == null) {
            if (mStartLocMarker != null) {
                mStartLocMarker.setVisible(false);
            }
            return;
        }
        double lat = startLatLng.latitude;
        double lng = startLatLng.longitude;

        if (mStartLocMarker == null) {
            String date = "";
            if(!TextUtils.isEmpty(mIHomeView.getOrderDetail().getBeginChargeTime())) {
                date = Utils.getHourAndMinute(mIHomeView.getOrderDetail().getBeginChargeTime());
            }
            mStartLocMarker = addStartAndDestMarker(R.mipmap.car_icon_start_marker,
                    date, "", new LatLng(lat, lng), isSelf);
            mStartLocMarker.setZIndex(2f);
        }
        mStartLocMarker.setVisible(true);
        mStartLocMarker.setPosition(new LatLng(lat, lng));
    }
    @Override
    public void onPageStart() {
        // Logs the page start under both the old and the new statistics codes; onPageEnd closes
        // both.
        StatTracker.trackPageStart(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc, 17);
        StatTracker.trackPageStart(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc, 17);
    }

    @Override
    public void onPageEnd() {
        StatTracker.trackPageEnd(StatisticsCode.P_ORDER_DETAIL.code, StatisticsCode.P_ORDER_DETAIL.desc);
        StatTracker.trackPageEnd(StatisticsCode.NEW_P_ORDER_DETAIL.code, StatisticsCode.NEW_P_ORDER_DETAIL.desc);
    }

    @Override
    public void onStateChanging() {
        // Undoes initView: hides the layout, removes both markers, hides any inflated cancellation
        // view and restores the background alpha.
        orderDetailLayout.setVisibility(View.GONE);
        mStartLocMarker.remove();
        mDestLocMarker.remove();
        if (mNoPayView != null) {
            mNoPayView.setVisibility(View.GONE);
        }
        if (mPayDoneView != null) {
            mPayDoneView.setVisibility(View.GONE);
        }
        if (mWaitPayView != null) {
            mWaitPayView.setVisibility(View.GONE);
        }
        mIHomeView.backgroundAlpha(false);
    }

    @Override
    public void onBack() {
        // When the initial order state is 0 to 5 and the order has a non-empty, unpaid damage
        // amount, the activity finishes. Only emptiness is checked here, so "0" counts as a fee,
        // unlike in initView. Otherwise the order is cleared and the host switches to a freshly
        // initialised InitialController. Initial states outside 0 to 5 finish the activity.
        if (mIHomeView.getInitOrderState() >= 0
                && mIHomeView.getInitOrderState() < 6) {
            if(mIHomeView.getOrderDetail() != null && !TextUtils.isEmpty(mIHomeView.getOrderDetail().getDamageAmount()) && mIHomeView.getOrderDetail().getDamagePayoff() == 0) {
                mIHomeView.get().finish();
            } else {
                mIHomeView.setOrderDetail(null);
                mIHomeView.setController(new InitialController(mIHomeView.get()));
                mIHomeView.getController().initView();
            }
        } else {
            mIHomeView.get().finish();
        }
    }

    @Override
    protected int getHeaderUsedHeight() {
        // The header space is the coupon layout's height plus 58dp; all dp values here are
        // converted to pixels with Utils.dip2px.
        return mIHomeView.getCouponLayout().getHeight() + Utils.dip2px(mIHomeView.get(), 58f);
    }

    @Override
    protected int getFooterUsedHeight() {
        // The footer space is a fixed 317dp.
        return Utils.dip2px(mIHomeView.get(), 317f);
    }

    @Override
    protected int getPaddingLeft() {
        // The left and right paddings are both 58dp.
        return Utils.dip2px(mIHomeView.get(), 58f);
    }

    @Override
    protected int getPaddingRight() {
        return Utils.dip2px(mIHomeView.get(), 58f);
    }


}
