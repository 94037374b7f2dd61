/*
 * Displays one flight order and the actions its current status allows. Routed JSON parameters are
 * parsed into a request object in handleIntent. The presenter then fetches the order and calls
 * back setFlightOrderDetailUI to fill the page, or setErrorPage to show the error view. The
 * request object and the last response are kept in fields and reused by every later reload
 * (pull-to-refresh, error retry, countdown end, after prepay) and by the button handlers. For an
 * order awaiting payment, a countdown timer rewrites the hint every second and reloads the order
 * when it ends; onDestroy cancels it.
 */
package cn.prilafen.android.trip.activity.origin.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.prilafen.android.hybrid.view.CommonDialog;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultErrorPageView;
import cn.prilafen.android.trip.adapter.PassengerInfoAdapter;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.flight.common.Contact;
import cn.prilafen.android.trip.model.flight.request.FlightOrderDetail;
import cn.prilafen.android.trip.model.flight.response.FlightOrderDetailResponse;
import cn.prilafen.android.trip.model.flight.response.FlightOrderPrePayResp;
import cn.prilafen.android.trip.presenter.FlightOrderDetailPresenter;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.ListDivider;
import cn.prilafen.android.trip.view.title.FlightOrderDetailTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;

import com.prilafen.app.ui.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the screen and the presenter's UI callback: the presenter made in createPresenter
 * drives every page update through the methods implemented here.
 */
@NBSInstrumented
public class NativeFlightOrderDetailActivity extends TripBaseNativeActivity<FlightOrderDetailPresenter> implements FlightOrderDetailPresenter.FlightOrderDetailUi {

    private static final String TAG = "FOrderDetailActivity";
    @BindView(R.id.recyclerView)
    SwipeRefreshLayout mPullRefreshLayout;
    @BindView(R.id.debugRectangle)
    TextView mTvOrderReRefundTip; // 提示有退票
    @BindView(R.id.ll_add_bank)
    RelativeLayout mRlExpressPrice;
    @BindView(R.id.tv_xieyi)
    RelativeLayout mRlRefundAmount;
    @BindView(cn.prilafen.android.trip.R.id.btn_submit)
    TextView mTvPrice;
    @BindView(R.id.fragment_container)
    TextView mTvPriceType;
    @BindView(cn.prilafen.android.trip.R.id.tv_submit)
    TextView mTvRefundAmount;
    @BindView(R.id.idcardscan_layout_newIndicator)
    TextView mTvStatus;
    @BindView(R.id.cv_bank)
    LinearLayout mLlFlightChangeInfo;
    @BindView(R.id.label_name)
    TextView mTvFlightChangeInfo;
    @BindView(R.id.idcardscan_layout_idCardImageRel)
    TextView mTvOrderPrice; //应付金额
    @BindView(R.id.idcardscan_layout_idCardImage)
    TextView mTvOrderId;  // 订单编号
    @BindView(R.id.idcardscan_layout_idCardText)
    TextView mTvContactNumber; // 订单联系电话
    @BindView(R.id.cb_xieyi) //乘机人信息 recycleView 循环列表
            RecyclerView mRecyclerView;
    @BindView(R.id.tv_bankcity) // 日期
            TextView mTvFlightDate;
    @BindView(R.id.iv_bankcity)
    TextView mTvFlightInfo;
    @BindView(R.id.label_phone)
    TextView mTvFlightDetail;
    @BindView(cn.prilafen.android.trip.R.id.et_name)
    TextView mTvFlightTour;
    @BindView(R.id.et_phone)
    TextView mTvDepartTime;
    @BindView(cn.prilafen.android.trip.R.id.et_id_number)
    TextView mTvArriveTime; // 时间

    @BindView(R.id.label_id_number)
    TextView mTvDepartAirport;// 起飞机场
    @BindView(R.id.ll_xieyi)
    TextView mTvArriveAirport; // 降落机场
    @BindView(cn.prilafen.android.trip.R.id.tv_support_bank)
    TextView mTvPlusDay; // 多少天
    @BindView(R.id.idcardscan_layout_horizontalTitle) // 退票提示
            LinearLayout mLlOrderRefundTip;
    @BindView(R.id.text_debug_info) // 等待付款 取消和去支付
            LinearLayout mLlOrderWaitToPayButtons;
    @BindView(R.id.ll_layout)//支付成功  退票和代金券
            LinearLayout mLlOrderPurchaseSuccessButtons;
    @BindView(R.id.idcardscan_layout_fps) // 等待付款  为保证顺利出票，请尽快付款
            LinearLayout mLlOrderHint;

    @BindView(R.id.cv_education)
    TextView mTvOrder;
    @BindView(R.id.idcardscan_layout_topTitle) // 等待付款 文本
            TextView mTvOrderHint;

    /**
     * VIP benefit amount taken from each response loaded in setFlightOrderDetailUI.
     */
    private float mVipDisCountPrice;

    private FlightOrderDetailTitleView mFlightOrderDetailTitleView;
    /**
     * Latest order response, null until the first successful load; the status panels, click
     * handlers and cancel dialog all read from it.
     */
    private FlightOrderDetailResponse mFlightOrderDetailResp;


    /**
     * Request parameters sent on every load: created empty in initData, replaced by the parsed
     * routed JSON in handleIntent, then reused unchanged by every reload path.
     */
    private FlightOrderDetail mFlightOrderDetail;
    private PassengerInfoAdapter mAdapter;
    /**
     * Set false in initData and setErrorPage; setErrorPage stops the pull-to-refresh spinner only
     * while this is true.
     */
    private boolean isRefreshing;
    /**
     * Timer for the payment deadline of a status 2 order; a new load cancels the old timer before
     * replacing it, so at most one runs.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Baggage and fare rule texts from the first flight segment, cached so toLuggage can pass them
     * on without reading the response again.
     */
    private String mAdultRMCInfo;
    private String mChildRMCInfo;
    private String mLuggageInfo;
    private String mSupplierName;

    /**
     * Message shown in the refund dialog.
     */
    private String voucherTintTxt = ""; // 退票提示
    /**
     * Action taken from the routed parameters; the value pay makes the next successful load start
     * prepayment automatically, after which it is cleared.
     */
    private String action = "";

    @Override
    protected int getContentLayout() {
        return cn.prilafen.android.trip.R.layout.activity_native_flight_order_detail_refresh;
    }

    /**
     * Wires pull-to-refresh to reload with the stored request, sets up the passenger list and
     * registers the action buttons for clicks.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        mPullRefreshLayout.setColorSchemeResources(cn.prilafen.android.trip.R.color.bm_colorPrimary);
        mPullRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the same request object; setFlightOrderDetailUI stops the spinner
                // when the result arrives.
                mPresenter.requestFlightOrderDetail(mFlightOrderDetail);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDivider(this, 0, cn.prilafen.android.trip.R.drawable.passenger_info_divider));
        // Nested scrolling is off so the passenger list scrolls together with the page instead of
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The cancel, pay, refund, change, voucher, luggage and order-status views and mTvOrder
        // all route to this activity's onClick.
        setOnClickListener(findViewById(cn.prilafen.android.trip.R.id.btn_cancel_order), findViewById(cn.prilafen.android.trip.R.id.btn_to_pay), findViewById(cn.prilafen.android.trip.R.id.btn_refund_ticket), findViewById(cn.prilafen.android.trip.R.id.btn_alter_ticket), findViewById(cn.prilafen.android.trip.R.id.btn_voucher), findViewById(cn.prilafen.android.trip.R.id.tv_luggage), findViewById(cn.prilafen.android.trip.R.id.rl_order_status), mTvOrder);
        // The customer-service handler is attached only if getTitleView has already created the
        // title view, with a right view, by this point.
        if (mFlightOrderDetailTitleView != null && mFlightOrderDetailTitleView.getRightView() != null) {
            mFlightOrderDetailTitleView.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    StatTracker.trackEvent("", "", "");
                    mPresenter.goCustomerService();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // The request object is created before handleIntent, so when no routed JSON arrives the
        // reload paths still send a non-null request.
        isRefreshing = false;
        mFlightOrderDetail = new FlightOrderDetail();
        handleIntent();
    }

    @Override
    public FlightOrderDetailPresenter createPresenter() {
        return new FlightOrderDetailPresenter(this);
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
    protected TitleBar getTitleView() {
        // Created lazily once, so initContentView and later callers get the same title view.
        if (mFlightOrderDetailTitleView == null) {
            mFlightOrderDetailTitleView = new FlightOrderDetailTitleView(this);
        }
        return mFlightOrderDetailTitleView;
    }

    @Override
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    @Override
    public void setFlightOrderDetailUI(FlightOrderDetailResponse resp) {
        // A null response skips all filling; only the spinner and progress dialog are cleared, so
        // the page keeps its previous content.
        if (resp != null) {
            showContent();
            // Stored before updatePageByStatus runs, because that method reads the release seconds
            // and app tips from this field.
            mFlightOrderDetailResp = resp;
            mVipDisCountPrice = resp.getDiscountPriceInfo().getVipBenefitPrice();
            int status = resp.getStatus();
            String statusName = getStatusName(status);
            mTvStatus.setText(statusName);

            updatePageByStatus(status);

            // The change notice uses the first flight's number and cities; this block only turns
            // the row on, so a later load without change info leaves it as it was.
            if (!TextUtils.isEmpty(resp.getFlightChangeInfo())) {
                mLlFlightChangeInfo.setVisibility(View.VISIBLE);
                String format = getResources().getString(cn.prilafen.android.trip.R.string.flight_change);
                FlightOrderDetailResponse.FlightListBean flightListBean = resp.getFlightList().get(0);
                String content = String.format(format, flightListBean.getFlightNo(), flightListBean.getDepartCityName(), flightListBean.getArriveCityName());
                mTvFlightChangeInfo.setText(content);
            }

            // The refund row is shown only for a positive refund amount.
            if (resp.getRefundPrice() > 0) {
                mRlRefundAmount.setVisibility(View.VISIBLE);
                mTvRefundAmount.setText(resp.getRefundPrice() + "");
            }
            // The unpaid-amount row is shown when the order is not awaiting payment (status 2),
            // still has an unpaid amount and has its cancel flag set; type codes 0 to 4 choose the
            // label beside the amount.
            if ((resp.getStatus() != 2) & (resp.getUnpayPrice() > 0) & resp.isCancelStatus()) {
                mRlExpressPrice.setVisibility(View.VISIBLE);
                mTvPrice.setText(Utils.formatPrice(mFlightOrderDetailResp.getUnpayPrice() + ""));
                int type = mFlightOrderDetailResp.getUnpayPriceType();
                String priceType = type == 4 ? "" :
                        type == 3 ? "" :
                                type == 2 ? "" :
                                        type == 1 ? "" :
                                                type == 0 ? "" : "";
                mTvPriceType.setText(priceType);
            }

            // The payable amount is total minus discount; for example, total 1000 and discount 50
            // give 950 before formatting.
            float realPay = resp.getTotalPrice() - resp.getDiscountPrice();
            mTvOrderPrice.setText(Utils.formatPrice(realPay + ""));
            mTvOrderId.setText(resp.getOrderId());

            Contact contact = resp.getContact();
            // Without a contact or mobile number the field is cleared, so a number from an earlier
            // load does not stay on screen.
            if (contact != null && !TextUtils.isEmpty(contact.getMobile())) {
                mTvContactNumber.setText(contact.getMobile());
            } else {
                mTvContactNumber.setText("");
            }

            List<FlightOrderDetailResponse.FlightListBean> flightList = resp.getFlightList();

            // Only the first flight segment is displayed; a missing or empty list leaves the
            // flight views untouched.
            if (flightList != null && flightList.size() > 0) {
                FlightOrderDetailResponse.FlightListBean flightListBean = flightList.get(0);
                if (flightListBean != null) {
                    StringBuilder tourStr = new StringBuilder();
                    if (!TextUtils.isEmpty(flightListBean.getDepartCityName())) {
                        tourStr.append(flightListBean.getDepartCityName());
                    }
                    if (!TextUtils.isEmpty(flightListBean.getArriveCityName())) {
                        tourStr.append("");
                        tourStr.append(flightListBean.getArriveCityName());
                    }
                    mTvFlightTour.setText(tourStr.toString());

                    String date = flightListBean.getDepartDate();
                    mTvFlightDate.setText(Utils.convertDateFormat(date));

                    StringBuilder flightInfo = new StringBuilder();
                    if (!TextUtils.isEmpty(flightListBean.getAirCompanyName())) {
                        flightInfo.append(flightListBean.getAirCompanyName());
                    }
                    if (!TextUtils.isEmpty(flightListBean.getFlightNo())) {
                        flightInfo.append(flightListBean.getFlightNo());
                    }
                    // The cabin name is added after two spaces, and only when the code maps to a
                    // non-empty name.
                    String cabinTypeName = getCabinTypeName(flightListBean.getCabinType());
                    if (!TextUtils.isEmpty(cabinTypeName)) {
                        flightInfo.append("  ");
                        flightInfo.append(cabinTypeName);
                    }
                    mTvFlightInfo.setText(flightInfo);

                    // The detail line joins the meal hint, duration and plane type with " | "
                    // separators and skips blank parts.
                    StringBuilder flightDetail = new StringBuilder();
                    String mealHint = getMealHint(flightListBean.isMeal());
                    if (!TextUtils.isEmpty(mealHint)) {
                        flightDetail.append(mealHint);
                    }
                    if (!TextUtils.isEmpty(flightListBean.getDuration())) {
                        flightDetail.append(" | ");
                        flightDetail.append(flightListBean.getDuration());
                    }
                    if (!TextUtils.isEmpty(flightListBean.getPlaneTypeName())) {
                        flightDetail.append(" | ");
                        flightDetail.append(flightListBean.getPlaneTypeName());
                    }
                    mTvFlightDetail.setText(flightDetail);

                    mTvDepartTime.setText(flightListBean.getDepartTime());
                    // Airport names are shortened by Utils, and the terminal is appended directly
                    // after the name.
                    StringBuilder departAirport = new StringBuilder();
                    if (!TextUtils.isEmpty(flightListBean.getDepartAirportName())) {
                        departAirport.append(Utils.getAirportShortName(flightListBean.getDepartAirportName()));
                    }
                    if (!TextUtils.isEmpty(flightListBean.getDepartureAirportTerminal())) {
                        departAirport.append(flightListBean.getDepartureAirportTerminal());
                    }
                    mTvDepartAirport.setText(departAirport);

                    mTvArriveTime.setText(flightListBean.getArriveTime());
                    StringBuilder arriveAirport = new StringBuilder();
                    if (!TextUtils.isEmpty(flightListBean.getArriveAirportName())) {
                        arriveAirport.append(Utils.getAirportShortName(flightListBean.getArriveAirportName()));
                    }
                    if (!TextUtils.isEmpty(flightListBean.getArrivalAirportTerminal())) {
                        arriveAirport.append(flightListBean.getArrivalAirportTerminal());
                    }
                    mTvArriveAirport.setText(arriveAirport);

                    // Counts the days between the departure and arrival dates; for example,
                    // arriving the day after departure shows +1, while zero or less leaves the
                    // badge as it was.
                    int durationDay = Utils.getDays(Utils.stringToDate(flightListBean.getDepartDate()),Utils.stringToDate(flightListBean.getArriveDate()));
                    if (durationDay > 0) {
                        mTvPlusDay.setVisibility(View.VISIBLE);
                        mTvPlusDay.setText("+"+durationDay+"");
                    }

                    // Cached for toLuggage.
                    mAdultRMCInfo = flightListBean.getAdultRMCInfo();
                    mChildRMCInfo = flightListBean.getChildRMCInfo();
                    mLuggageInfo = flightListBean.getLuggageInfo();
                    mSupplierName = flightListBean.getSupplierName();

                }
            }
            new ArrayList<>();

            List<FlightOrderDetailResponse.TourisListBean> tourisList = resp.getTourisList();
            //显示乘机人信息
            mAdapter = new PassengerInfoAdapter(tourisList);
            // A new adapter is built on every load, so the passenger list always matches the
            // latest traveller list.
            mRecyclerView.setAdapter(mAdapter);

            // action 为 pay 时自动去支付
            if (action.equals("pay")) {
                // Cleared before the prepay call, so later reloads, including the one after
                // payment, do not start payment again.
                action = "";
                mPresenter.goPrePayTickets(mFlightOrderDetailResp.getOrderId(), mFlightOrderDetailResp.getUnpayPrice(), FlightOrderDetailPresenter.BIZID_FLIGHT);
            }

        }
        // Runs for null responses too, so every load ends with the spinner and progress dialog
        // closed.
        if (mPullRefreshLayout.isRefreshing()) {
            mPullRefreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
    }


    /**
     * 根据订单状态显示提示和按钮
     * @param status
     */
    private void updatePageByStatus(int status) {
        // Controls four panels (hint, pay/cancel buttons, post-purchase buttons, refund tip).
        // Statuses 0, 1 and 3 hide all four; 2 shows the hint and pay buttons; 4 shows the
        // ticketing hint; 5 shows the post-purchase buttons; 9 shows the refund tip when tips
        // exist. Other codes leave the panels as they were.
        boolean notObtainBoardingStatus = (status == 1 || status == 0);
        if (notObtainBoardingStatus) {
            mLlOrderHint.setVisibility(View.GONE);
            mLlOrderWaitToPayButtons.setVisibility(View.GONE);
            mLlOrderPurchaseSuccessButtons.setVisibility(View.GONE);
            mLlOrderRefundTip.setVisibility(View.GONE);
        } else if (status == 2) {
            mLlOrderHint.setVisibility(View.VISIBLE);
            mLlOrderWaitToPayButtons.setVisibility(View.VISIBLE);
            mLlOrderPurchaseSuccessButtons.setVisibility(View.GONE);
            mLlOrderRefundTip.setVisibility(View.GONE);
            // 倒计时结束后刷新页面
            if (mFlightOrderDetailResp.getReleaseSecond() <= 0) {
                // With no seconds left, a fixed hint is shown and no timer starts.
                mTvOrderHint.setText("为保证顺利出票，请尽快完成支付");
                return;
            }
            // Cancels the timer from an earlier load so two timers never write the same hint.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            // Counts down in milliseconds with one tick per second; for example, 125 release
            // seconds give 125000 ms, and the first tick shows 2 minutes 5 seconds.
            mCountDownTimer = new CountDownTimer(mFlightOrderDetailResp.getReleaseSecond() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once the activity is finishing, the timer cancels itself instead of updating
                    // views that are being torn down.
                    if (!isFinishing()) {
                        int time = (int) (millisUntilFinished / 1000);
                        int minute = time / 60;
                        int second = time % 60;

                        mTvOrderHint.setText(String.format("为保证出票，请在%d分%d秒内完成支付", minute, second));
                    } else {
                        mCountDownTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // When the deadline passes, the order is reloaded so the page shows the status
                    // the server now reports.
                    if (null != mPresenter && mFlightOrderDetail != null) {
                        mPresenter.requestFlightOrderDetail(mFlightOrderDetail);
                    }
                }
            };
            mCountDownTimer.start();
        } else if (status == 3) {
            mLlOrderHint.setVisibility(View.GONE);
            mLlOrderWaitToPayButtons.setVisibility(View.GONE);
            mLlOrderPurchaseSuccessButtons.setVisibility(View.GONE);
            mLlOrderRefundTip.setVisibility(View.GONE);
        } else if (status == 4) {
            mLlOrderHint.setVisibility(View.VISIBLE);
            mLlOrderWaitToPayButtons.setVisibility(View.GONE);
            mLlOrderPurchaseSuccessButtons.setVisibility(View.GONE);
            mLlOrderRefundTip.setVisibility(View.GONE);
            mTvOrderHint.setText("正在为您出票，请稍等");
        }else if(status == 5){
            mLlOrderHint.setVisibility(View.GONE);
            mLlOrderWaitToPayButtons.setVisibility(View.GONE);
            mLlOrderPurchaseSuccessButtons.setVisibility(View.VISIBLE);
            mLlOrderRefundTip.setVisibility(View.GONE);
        }else if(status == 9){
            mLlOrderHint.setVisibility(View.GONE);
            mLlOrderWaitToPayButtons.setVisibility(View.GONE);
            mLlOrderPurchaseSuccessButtons.setVisibility(View.GONE);
            // The refund tip appears only when the response carries app tips; otherwise its
            // visibility is left unchanged.
            if(!TextUtils.isEmpty(mFlightOrderDetailResp.getAppTips())){
                mLlOrderRefundTip.setVisibility(View.VISIBLE);
                mTvOrderReRefundTip.setText(mFlightOrderDetailResp.getAppTips());
            }
        }
    }

    @Override
    public void setErrorPage(int errorCode) {
        // Shows the error view, stops the pull-to-refresh spinner if the flag says it is running,
        // and always dismisses the progress dialog.
        Logger.log(TAG, "setErrorPage  errorCode = " + errorCode);
        showErrorPage(errorCode);
        if (isRefreshing) {
            mPullRefreshLayout.setRefreshing(false);
            isRefreshing = false;
        }
        dismissProgressDialog();
    }

    @Override
    public void updatePageContent(FlightOrderPrePayResp resp) {
        // Called with a prepay result that is not read here; the page just shows the spinner and
        // reloads the order to pick up the new status.
        mPullRefreshLayout.setRefreshing(true);
        mPresenter.requestFlightOrderDetail(mFlightOrderDetail);
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected ErrorPageView getErrorPageView() {
        return new DefaultErrorPageView(this);
    }

    @Override
    protected void onErrorRefresh() {
        // A retry from the error view reuses the stored request.
        mPresenter.requestFlightOrderDetail(mFlightOrderDetail);
    }


    @Override
    protected void onDestroy() {
        // Cancelled and cleared so the countdown cannot reload or touch views after destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // super.onClick runs first; then the view id picks one branch, and unmatched ids are only
        // logged.
        super.onClick(view);
        if (view.getId() == cn.prilafen.android.trip.R.id.btn_cancel_order) {
            StatTracker.trackEvent("", "", "");
            showConfirmDialog();
        } else if (view.getId() == cn.prilafen.android.trip.R.id.btn_to_pay) {
            StatTracker.trackEvent("", "", "");
            // Starts prepayment of the loaded order's unpaid amount under the flight business id.
            mPresenter.goPrePayTickets(mFlightOrderDetailResp.getOrderId(), mFlightOrderDetailResp.getUnpayPrice(), FlightOrderDetailPresenter.BIZID_FLIGHT);
        } else if (view.getId() == cn.prilafen.android.trip.R.id.btn_voucher) {
            StatTracker.trackEvent("", "", "");
            // The voucher page receives the order id from the request object, not the response, as
            // JSON {"orderId":"..."}, which buildParamUrl adds to the voucher URL.
            String json = String.format("{\"orderId\":\"%s\"}", mFlightOrderDetail.getOrderId());
            UrlRouter.open(NativeFlightOrderDetailActivity.this, UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_GET_VOUCHER.getUrl(), json));
        } else if (view.getId() == cn.prilafen.android.trip.R.id.btn_alter_ticket) {
            StatTracker.trackEvent("", "", "");
            Utils.showAlertDialog(this, "", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        } else if (view.getId() == cn.prilafen.android.trip.R.id.btn_refund_ticket) {
            StatTracker.trackEvent("", "", "");
            // The refund button only shows a dialog with voucherTintTxt; its button just dismisses
            // it.
            Utils.showAlertDialog(this, "", voucherTintTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else if (view.getId() == cn.prilafen.android.trip.R.id.tv_luggage) {
            toLuggage();
        } else if (view.getId() == cn.prilafen.android.trip.R.id.rl_order_status) {
            toPriceDetail();
        } else if (view.getId() == cn.prilafen.android.trip.R.id.flightreserve_text_order) {
            // Same prepay call as the pay button, but with the other business id.
            mPresenter.goPrePayTickets(mFlightOrderDetailResp.getOrderId(), mFlightOrderDetailResp.getUnpayPrice(), FlightOrderDetailPresenter.BIZID_OTHER);
        } else {
            Logger.log(TAG, "No View handle this click");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 去行李标准的页面
     */
    private void toLuggage() {
        // Passes on the four texts cached from the first flight segment of the last load; they
        // stay null if no flight has been loaded.
        StatTracker.trackEvent("", "", "");
        Intent intent = new Intent(this, NativeLuggageDetailActivity.class);
        intent.putExtra("adultRMCInfo", mAdultRMCInfo);
        intent.putExtra("childRMCInfo", mChildRMCInfo);
        intent.putExtra("luggageInfo", mLuggageInfo);
        intent.putExtra("supplierName", mSupplierName);
        startActivity(intent);
        overridePendingTransition(cn.prilafen.android.trip.R.anim.pop_enter_anim, 0);
    }

    /**
     * 去价格明细的页面
     */
    private void toPriceDetail() {
        StatTracker.trackEvent("", "", "");
        // Builds the price breakdown from the last response and its first flight segment.
        // Travellers of type 0 are counted into the number sent as adsultNum and all others into
        // childNum; for example, types 0, 0, 1 send 2 and 1.
        List<FlightOrderDetailResponse.TourisListBean> tourisList = mFlightOrderDetailResp.getTourisList();
        FlightOrderDetailResponse.FlightListBean flightListBean = mFlightOrderDetailResp.getFlightList().get(0);
        int ton = 0, cd = 0;
        for (FlightOrderDetailResponse.TourisListBean bean : tourisList) {
            if (bean.getType() == 0) {
                cd += 1;
            } else {
                ton += 1;
            }
        }
        Intent intent = new Intent(this, NativePriceDetailActivity.class);
        intent.putExtra("adsultPrice", Utils.formatPrice(flightListBean.getAdultPrice() + ""));//成人票价
        intent.putExtra("adsultNum", cd);//成人人数
        intent.putExtra("childPrice", Utils.formatPrice(flightListBean.getChildPrice() + ""));//儿童票价
        intent.putExtra("childNum", ton);//儿童人数
        intent.putExtra("airportFee", flightListBean.getAirportFee());//机场建设费
        intent.putExtra("", flightListBean.getFuelFee());//燃油费
        // Discounts come from the response's discount info; other fees are sent as its trade
        // orders in a parcelable list.
        intent.putExtra("discount", Utils.formatPrice(mFlightOrderDetailResp.getDiscountPriceInfo().getCouponDiscountPrice() + ""));//优惠
        intent.putExtra("memberDiscount", Utils.formatPrice(mFlightOrderDetailResp.getDiscountPriceInfo().getVipBenefitPrice() + ""));//会员优惠
        intent.putParcelableArrayListExtra("otherFee", (ArrayList) mFlightOrderDetailResp.getTradeOrders());//其他费用
        intent.putExtra("totalPrice", Utils.formatPrice(mFlightOrderDetailResp.getTotalPrice() + ""));
        startActivity(intent);
        overridePendingTransition(cn.prilafen.android.trip.R.anim.pop_enter_anim, 0);
    }

    /**
     * 接受路由传过来的参数
     */
    private void handleIntent() {
        // Without routed JSON no request is made and the page stays as initialised. Otherwise the
        // progress dialog shows until setFlightOrderDetailUI or setErrorPage dismisses it.
        Intent intent = getIntent();
        String json = intent.getStringExtra(ParamKeys.PARAMS);
        if (!TextUtils.isEmpty(json)) {
            mFlightOrderDetail = NBSGsonInstrumentation.fromJson(new Gson(), json, FlightOrderDetail.class);
            if (mFlightOrderDetail != null) {
                // Captured before the request is sent, so setFlightOrderDetailUI can act on it
                // when the response arrives.
                action = mFlightOrderDetail.getAction();
            }
            showProgressDialog();
            mPresenter.requestFlightOrderDetail(mFlightOrderDetail);
        }

    }


    private void showConfirmDialog() {
        // Asks for confirmation before cancelling. Only the ensure button cancels, using the
        // loaded order's id, and touching outside the dialog does not close it.
        new CommonDialog.Builder(this).buttonCancel("").buttonEnsure("").setType(0).onEnsure(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.cancleOrder(mFlightOrderDetailResp.getOrderId());
            }
        }).onCancel(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).msg("").canTouchOutSide(false).build().show();
    }

    /**
     * Maps status codes 0 to 10 to the label shown in the status row; any other code gets the
     * default label.
     */
    public String getStatusName(int status) {
        String name;
        switch (status) {
            case 0:
                name = "";
                break;

            case 1:
                name = "";
                break;

            case 2:
                name = "";
                break;

            case 3:
                name = "";
                break;

            case 4:
                name = "";
                break;

            case 5:
                name = "";
                break;

            case 6:
                name = "";
                break;


            case 7:
                name = "";
                break;

            case 8:
                name = "";
                break;

            case 9:
                name = "";
                break;

            case 10:
                name = "";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }


    /**
     * Maps cabin codes 0 to 2 to the name added to the flight info line; other codes get the
     * default.
     */
    public String getCabinTypeName(int cabinType) {
        String name;
        switch (cabinType) {
            case 0:
                name = "";
                break;

            case 1:
                name = "";
                break;

            case 2:
                name = "";
                break;

            default:
                name = "";
                break;
        }
        return name;
    }


    /**
     * Label for the meal flag, used as the first part of the flight detail line.
     */
    public String getMealHint(boolean meal) {
        return meal ? "" : "";
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker comes after it, so all of the
        // base class's creation work is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());



        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Reports the key press to the instrumentation, then leaves handling and the return value
        // to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCoder, this.getClass().getName());
        return super.onKeyDown(keyCoder,event);

    }

    @Override
    protected void onRestart() {
        // Restart, resume and start each wrap the super call in instrumentation calls; stop only
        // reports to the state monitor before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
