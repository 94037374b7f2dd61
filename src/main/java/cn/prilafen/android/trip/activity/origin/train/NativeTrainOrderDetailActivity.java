/*
 * Shows one train-ticket order: it takes an order id from the launch intent's JSON parameters,
 * asks the presenter for the order detail, and renders the response in setOrderDetailUI as a
 * header, price, journey block, passenger rows and one of four status panels. The click handler
 * starts the follow-up actions: paying through a hybrid cashier route, cancelling after a confirm
 * dialog, rebooking by saving both stations and the date to preferences and then opening the home
 * route, returning tickets through a passenger-choice screen, and showing a stop timetable. mData
 * holds the latest response and most actions read it without a check, so they depend on a detail
 * load having finished. Refreshes come from three sources: a one-shot ApiTimer that re-queries
 * while an active sub-order exists, a PayTimer that counts down the payment window, and a
 * background thread that moves the booking progress bar through mHandler.
 */
package cn.prilafen.android.trip.activity.origin.train;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.hybrid.view.CommonDialog;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.customerservice.bean.LibServiceCrm;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.TimeTableListAdapter;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.common.CertificateType;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.train.common.StationInfo;
import cn.prilafen.android.trip.model.train.request.QueryTrainPessangerInput;
import cn.prilafen.android.trip.model.train.request.TrainStopList;
import cn.prilafen.android.trip.model.train.response.PassengerTicketStatus;
import cn.prilafen.android.trip.model.train.response.TrainOrderDetailResponse;
import cn.prilafen.android.trip.model.train.response.TrainOrderStatus;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.trip.presenter.TrainOrderDetailPresenter;
import cn.prilafen.android.trip.ui.TrainOrderDetailView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.TripProgressBar;
import cn.prilafen.android.trip.view.dialog.TimetableDialog;
import cn.prilafen.android.trip.view.title.FlightOrderDetailTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NativeTrainOrderDetailActivity extends TripBaseNativeActivity<TrainOrderDetailPresenter> implements TrainOrderDetailView {
    /**
     * Public trace slot for the tracing instrumentation used in the lifecycle overrides at the end
     * of the class; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;


    /**
     * Built lazily by getTitleView; initContentView attaches the customer-service click to its
     * right view, so the title view must already exist at that point.
     */
    private FlightOrderDetailTitleView mTitleView;
    /**
     * String map parsed from the launch parameters, with the incoming "orderId" key renamed to
     * "trainOrderId"; it is reused unchanged for every reload, cancel and pay call, and stays null
     * when the intent carried no parameters.
     */
    private HashMap<String, String> mQueryParam;
    @BindView(R.id.rv_picture_list)
    LinearLayout mLlPassengerContainer;
    @BindView(R.id.activity_image_delete_preview)
    TextView mTvGetTicketNumber;
    /**
     * Hidden in initContentView and shown only once the first detail response arrives, so an empty
     * order never flashes on screen.
     */
    @BindView(R.id.vp_photos)
    LinearLayout mTicketsInfoLayout;
    @BindView(R.id.tv_finish)
    TextView mTvTrainNo;
    @BindView(R.id.loop_province)
    ImageView mIvCard;
    @BindView(com.prilafen.app.ui.R.id.rv_home_list)
    TextView mTvOrderId;
    @BindView(com.prilafen.app.ui.R.id.msg_home_bottom)
    TextView mTvPhone;
    @BindView(com.prilafen.app.ui.R.id.home_to_top_item)
    TextView mTvTotalPrice;
    @BindView(com.prilafen.app.ui.R.id.gl_1)
    TripProgressBar mProgressBar;
    @BindView(com.prilafen.app.ui.R.id.tv_line_2)
    TextView mTvDepartDate; //出发日期
    @BindView(com.prilafen.app.ui.R.id.tv_title_tip)
    TextView mTvDepartCity; //出发城市
    @BindView(com.prilafen.app.ui.R.id.lv_content)
    TextView mTvArriveDate; //到达日期
    @BindView(com.prilafen.app.ui.R.id.gl_3)
    TextView mTvArriveCity; //到达城市
    @BindView(R.id.tv_i_known)
    TextView mTvArriveTime; //到达时间
    @BindView(com.prilafen.app.ui.R.id.tv_7)
    TextView mTvDuration;   //运行时长
    @BindView(com.prilafen.app.ui.R.id.tv_goto_pay)
    TextView mTvDepartTime; //出发时间
    /**
     * This panel and the three bound below it are the four status panels; each branch of the
     * status switch in setOrderDetailUI, and PayTimer.onFinish, sets all four so that at most one
     * is visible.
     */
    @BindView(R.id.posplugin_input_smsphone_prompt)
    View mFailedLayout;
    @BindView(R.id.hybrid_webview)
    View mBookingLayout;
    @BindView(R.id.posplugin_smsverify_layout)
    View mSuccessLayout;
    @BindView(R.id.posplugin_smsverify_prompt)
    View mWaitPayLayout;
    @BindView(R.id.posplugin_password_prompt)
    TextView mTvMemberDiscount;
    @BindView(R.id.posplugin_forget_pwd_prompt)
    TextView mMemberCoinGet;
    @BindView(R.id.posplugin_id_verify_btn_next)
    TextView mMemberCoinRetrive;
    @BindView(R.id.posplugin_get_verifycode_btn)
    LinearLayout mMemberRightView;
    /**
     * Message code that the progress thread sends to mHandler, so the progress bar is only touched
     * on the main thread.
     */
    private static final int PROGRESS_UI = 1;
    @BindView(com.prilafen.app.ui.R.id.tv_bottom_tip)
    LinearLayout mTicketStatusLayout;
    /**
     * Routes every bound click by view id; several branches also send a tracking event before
     * acting.
     */
    @OnClick({R.id.train_orderDetail_ll_price_detail, R.id.include_train_order_waitpay_bt_pay, R.id.include_train_order_waitpay_bt_cancel, R.id.include_train_order_failed_bt_rebook, R.id.include_trainOrder_ll_stops, R.id.include_train_order_success_tv_change, R.id.include_train_order_success_tv_return, 2131756273})
    public void click(View view) {
        if (view.getId() == R.id.train_orderDetail_ll_price_detail) {
            StatTracker.trackEvent("", "", "");

            // The price breakdown is built from mData, so taps that arrive before the first
            // response are ignored here.
            if (mData != null) {
                showPriceDialog();
            }
        } else if (view.getId() == R.id.include_train_order_waitpay_bt_pay) {
            payOrder();
        } else if (view.getId() == R.id.include_train_order_waitpay_bt_cancel) {
            StatTracker.trackEvent("", "", "");

            cancelOrder();
        } else if (view.getId() == R.id.include_train_order_failed_bt_rebook) {
            reBook();
        } else if (view.getId() == R.id.include_trainOrder_ll_stops) {
            StatTracker.trackEvent("", "", "");

            queryStopInfo();

        } else if (view.getId() == R.id.include_train_order_success_tv_change) {
            StatTracker.trackEvent("", "", "");

            // Changing a ticket only shows a message; no screen is opened for it.
            ToastHelper.showMessage("");
        } else if (view.getId() == R.id.include_train_order_success_tv_return) {
            returnTicket();
        }
    }

    /**
     * Sends the member id, the order id and the return operation type to the passenger chooser
     * under request code 9; onActivityResult reloads the order when that screen reports success.
     */
    private void returnTicket() {
        StatTracker.trackEvent("", "", "");

        Intent intent = new Intent();
        intent.setClass(this, NativeChoosePassengerActivity.class);
        QueryTrainPessangerInput inputData = new QueryTrainPessangerInput();
        inputData.setMemberId(mData.getMemberInfo().getMemberId());
        inputData.setTrainOrderId(mData.getTrainOrderId());
        inputData.setOperateType(FlightConstants.TRAIN_OPERATETYPE_RETURN);
        intent.putExtra(NativeChoosePassengerActivity.KEY_REQUEST_DATE, inputData);
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9 ending in RESULT_OK triggers a reload, so backing out of the chooser
        // leaves the current detail unchanged.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            refreshOrderStatus();
        }
    }

    /**
     * Builds the stop-list request from the first effective sub-order: the travel date is parsed
     * with the base pattern and re-formatted as yyyy-MM-dd, and the supplier id is sent as a
     * string. The presenter's answer comes back through showStopsDialog. With no sub-orders
     * nothing is requested.
     */
    private void queryStopInfo() {
        if (mData.getEffectiveBizOrders() == null || mData.getEffectiveBizOrders().isEmpty()) {
            return;
        }
        TrainStopList stopInfo = new TrainStopList();
        stopInfo.setTrainDate(Utils.formatDate(Utils.parseStringToDate(mData.getTravelDate(), Utils.dateFormatPattern_base), "yyyy-MM-dd"));
        stopInfo.setSupplierId(String.valueOf(mData.getEffectiveBizOrders().get(0).getSupplierId()));
        stopInfo.setTrainCode(mData.getEffectiveBizOrders().get(0).getTrainInfo().getTrainNo());
        mPresenter.requestStopList(stopInfo);
    }

    /**
     * Sorts the stations by their natural order, then finds where the booked departure and arrival
     * stations sit by exact name match. Example: sorted stations A, B, C, D with departure B and
     * arrival D give indices 1 and 3. A name that does not match leaves its index at 0, and a name
     * found twice keeps the later index.
     */
    @Override
    public void showStopsDialog(TrainStopListResponse stopListData) {
        List<StationInfo> stations = stopListData.getStations();
        // Sorts the response's own list in place, so the adapter receives the same list object in
        // sorted order.
        Collections.sort(stations);
        TrainOrderDetailResponse.EffectiveBizOrdersBean.TrainInfoBean trainInfo = mData.getEffectiveBizOrders().get(0).getTrainInfo();
        int departIndex = 0, arriveIndex = 0;
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getStationName().equals(trainInfo.getDepartStationName())) {
                departIndex = i;
            }

            if (stations.get(i).getStationName().equals(trainInfo.getArriveStationName())) {
                arriveIndex = i;
            }
        }
        TimeTableListAdapter adapter = new TimeTableListAdapter(NativeTrainOrderDetailActivity.this, R.layout.item_timetable_layout, stations, departIndex, arriveIndex);
        // The layout manager and adapter are set again on every call, because the stops dialog is
        // created once and reused.
        mTimeTableList.setLayoutManager(new LinearLayoutManager(NativeTrainOrderDetailActivity.this));
        mTimeTableList.setAdapter(adapter);
        mStopsDialog.show();
    }

    /**
     * Shows a confirm dialog; only the ensure button sends the cancel request, and the
     * cancelOrderUI callback later reloads the detail.
     */
    private void cancelOrder() {
        CommonDialog dialog = new CommonDialog.Builder(this)
                .buttonCancel("")
                .buttonEnsure("")
                .msg("")
                .onEnsure(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StatTracker.trackEvent("", "", "");

                        HashMap<String, Object> params = new HashMap<String, Object>();
                        // Fixed reason text sent with every cancellation, next to the order id
                        // from the query map and the member id from the current response.
                        params.put("reason", "用户主动取消");
                        params.put("trainOrderId", mQueryParam.get("trainOrderId"));
                        params.put("memberId", mData.getMemberInfo().getMemberId());
                        mPresenter.cancel(params);
                        dialog.dismiss();
                    }
                }).build();
        dialog.show();
    }


    /**
     * Prepares the search screen for the same trip and then opens it. Both station choices go into
     * preferences as JSON through saveCurCity, followed by the departure date as yyyy-MM-dd. The
     * home route is opened with a JSON payload of type "train" and that same date.
     */
    private void reBook() {
        if (mData.getEffectiveBizOrders() == null || mData.getEffectiveBizOrders().isEmpty()) {
            return;
        }

        StatTracker.trackEvent("", "", "");

        TrainOrderDetailResponse.EffectiveBizOrdersBean.TrainInfoBean trainInfo = mData.getEffectiveBizOrders().get(0).getTrainInfo();
        saveCurCity(trainInfo, true);
        saveCurCity(trainInfo, false);
        Date departDate = Utils.parseStringToDate(trainInfo.getDepartTime(), Utils.dateFormatPattern_base);
        Preferences preferences = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.SP_NAME);
        String departDateStr = Utils.formatDate(departDate, "yyyy-MM-dd");
        preferences.putString(FlightConstants.KEY_SP_TRAIN_DEPART_DATE, departDateStr);
        //车次类型为高铁和动车的时候
        if (trainInfo.getTrainType()==0||trainInfo.getTrainType()==1){
            preferences.putString(FlightConstants.KEY_SP_TRAIN_HIGHSPEED,"true");
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("type","train");
            obj.put("trainDepartDate",departDateStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the try block failed, the route still opens with whatever keys were added before the
        // exception.
        UrlRouter.open(this, TripApiConfig.BLACK_URL_HOME + "?parameters=" + NBSJSONObjectInstrumentation.toString(obj));
    }

    /**
     * Writes one JSON object of display name, city code and station code, stored under the depart
     * key or the arrive key depending on isDepart; both calls use the same preferences file as
     * reBook.
     */
    private void saveCurCity(TrainOrderDetailResponse.EffectiveBizOrdersBean.TrainInfoBean trainInfo, boolean isDepart) {
        Preferences preferences = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.SP_NAME);
        JSONObject obj = new JSONObject();

        try {
            if (isDepart) {
                obj.put("chooseName", trainInfo.getDepartStationName());
                obj.put("cityCode", trainInfo.getDepartCity());
                obj.put("stationCode", trainInfo.getDepartStation());
                preferences.putString(FlightConstants.KEY_SP_TRAIN_DEPART, NBSJSONObjectInstrumentation.toString(obj));
            } else {
                obj.put("chooseName", trainInfo.getArriveStationName());
                obj.put("cityCode", trainInfo.getArriveCity());
                obj.put("stationCode", trainInfo.getArriveStation());
                preferences.putString(FlightConstants.KEY_SP_TRAIN_ARRIVE, NBSJSONObjectInstrumentation.toString(obj));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paying needs the wait-pay detail of the current response for its pre-pay order id; without
     * it only a message is shown. Otherwise it opens the cashier route, and the result comes back
     * through TrainOrderPayCallBack.
     */
    private void payOrder() {
        PaySdkParameter payParameters = new PaySdkParameter();
        TrainOrderDetailResponse.PriceDetailsBean priceDetails = mData.getPriceDetails();

        if (priceDetails == null || priceDetails.getWaitPayRefundDetail() == null) {
            ToastHelper.showMessage("");
            return;
        }

        StatTracker.trackEvent("", "", "");

        TrainOrderDetailResponse.PriceDetailsBean.WaitPayRefundDetailBean waitPayRefundDetail = priceDetails.getWaitPayRefundDetail();
        // The ids are inserted with %s and no quotes, so the payload takes them as bare values.
        // Example: order id 123 and pre-pay id 456 give
        // {"bizId":1016,"bizOrderId":123,"prePayOrderId":456}.
        UrlRouter.openForPay(this, String.format("blackfish://hybrid/action/cashier/pay?parameters={\"bizId\":%d,\"bizOrderId\":%s,\"prePayOrderId\":%s}", 1016, mQueryParam.get("trainOrderId"), waitPayRefundDetail.getPrePayOrderId()), new TrainOrderPayCallBack());
    }

    /**
     * These three text views live inside the included status panels and are looked up in
     * initContentView instead of being bound.
     */
    private TextView mTvWaitPayMsg;
    private TextView mTvHandlingInfo;
    private TextView mTvFailedInfo;
    @BindView(com.prilafen.app.ui.R.id.tv_3)
    TextView mBtChangeTicket;
    @BindView(com.prilafen.app.ui.R.id.tv_2)
    TextView mBtReturnTicket;
    @BindView(com.prilafen.app.ui.R.id.tv_4)
    View mCancelButton;
    /**
     * Built once, on its first show, from the mData of that moment; later reloads do not rebuild
     * its rows.
     */
    private PopupWindow mPriceDialog;
    private MemberStatus mMemberStatus;
    /**
     * Timetable dialog created once in initContentView; showStopsDialog refills its list on each
     * query.
     */
    private TimetableDialog mStopsDialog;
    private TextView mTimeTableTitle;
    private RecyclerView mTimeTableList;


    private void showPromotionDialog() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_train_order_detail_layout;
    }

    /**
     * Resolves the text views inside the included panels, hides the ticket and status areas until
     * data arrives, creates the reusable stops dialog, and wires the title bar's right view to
     * customer service.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        mTvHandlingInfo = (TextView) mBookingLayout.findViewById(R.id.include_tv_handling_info);
        mTvFailedInfo = (TextView) mFailedLayout.findViewById(R.id.include_train_order_failed_tv_info);
        mTvWaitPayMsg = (TextView) mWaitPayLayout.findViewById(R.id.include_train_order_waitpay_tv_msg);
        mTicketsInfoLayout.setVisibility(View.GONE);
        mTicketStatusLayout.setVisibility(View.GONE);
        mStopsDialog = new TimetableDialog(NativeTrainOrderDetailActivity.this);
        mTimeTableList = (RecyclerView) mStopsDialog.findViewById(R.id.timetable_list);
        mTimeTableTitle = (TextView) mStopsDialog.findViewById(R.id.timetable_title);
        mTitleView.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent("", "", "");
                goCustomerService();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Parses the launch parameters and starts the first detail query; with no parameters only a
     * message is shown and mQueryParam stays null. It also reads the cached member status JSON
     * from preferences.
     */
    @Override
    protected void initData() {
        String param = getIntent().getStringExtra(ParamKeys.KEY_PARAMETERS);
        if (!TextUtils.isEmpty(param)) {
            mQueryParam = JsonUtils.toStringMap(param);
            // remove returns null when "orderId" is absent, so "trainOrderId" is then put as null
            // and sent that way.
            String orderId = mQueryParam.remove("orderId");
            mQueryParam.put("trainOrderId", orderId);
            //初始化订单数据
            mPresenter.queryOrderDetail(mQueryParam);
        } else {
            ToastHelper.show("");
        }

        Preferences sp = PreferencesFactory.getPreferences(this, ParamKeys.SP_NAME);
        String memberInfoStr = sp.getString(FlightConstants.KEY_SP_MEMBER_STATUS, "");
        mMemberStatus = JsonUtils.fromJson(memberInfoStr, MemberStatus.class);

    }

    /**
     * Re-runs the detail query with the original parameters; it does nothing if initData never
     * parsed any.
     */
    private void refreshOrderStatus() {
        if (mQueryParam != null) {
            //初始化订单数据
            mPresenter.queryOrderDetail(mQueryParam);
        }
    }


    /**
     * Latest detail response, replaced on every setOrderDetailUI call; the click actions, the
     * price dialog and the member-rights logic all read it.
     */
    private TrainOrderDetailResponse mData;
    /**
     * Non-null only while a poll countdown is pending; stopApiTimer resets it so the next response
     * can schedule another.
     */
    private ApiTimer mApiTimer;

    /**
     * Called with each detail response. It first fills the header and total price, then decides
     * whether to poll, picks the status panel, and finally rebuilds the journey and passenger
     * sections from the first effective sub-order.
     */
    @Override
    public void setOrderDetailUI(TrainOrderDetailResponse data) {
        mData = data;
        mTicketsInfoLayout.setVisibility(View.VISIBLE);
        mTicketStatusLayout.setVisibility(View.VISIBLE);
        //设置订单header
        TrainOrderDetailResponse.MemberInfoBean memberInfo = data.getMemberInfo();
        mTvOrderId.setText(data.getTrainOrderId());
        mTvPhone.setText(memberInfo.getMemberPhone());
        //设置价格区
        TrainOrderDetailResponse.PriceDetailsBean priceDetails = data.getPriceDetails();
        mTvTotalPrice.setText(Utils.formatPrice(priceDetails.getSumOrderPriceDetail().getSumOrderPrice()));
        // A non-empty active sub-order id starts a one-shot 10 s countdown. Its onFinish
        // re-queries, and the new response comes back here and starts the next one, which forms a
        // poll loop that ends when the id disappears.
        if (mData.getActiveBizOrder() != null && !TextUtils.isEmpty(mData.getActiveBizOrder().getActiveBizOrderId())) {
            startApiTimerTask();//子订单时轮询请求
        } else {
            stopApiTimer();
        }
        //按订单状态显示对应区域
        int status = data.getStatus();
        // getByStatus yields null for unknown codes; then no panel is changed and the
        // member-rights area is not recalculated.
        TrainOrderStatus orderStatus = TrainOrderStatus.getByStatus(status);
        // a countdown from an earlier wait for payment ends here; WAITING_PAY starts its own
        if (mPayTimer != null) {
            mPayTimer.cancel();
        }
        if (orderStatus != null) {
            switch (orderStatus) {
                case HANDLING:      //处理中，占位中，出票中
                case SEAT_HOLDING:
                case TICKET_PRINTING:
                    mBookingLayout.setVisibility(View.VISIBLE);
                    mFailedLayout.setVisibility(View.GONE);
                    mSuccessLayout.setVisibility(View.GONE);
                    mWaitPayLayout.setVisibility(View.GONE);
                    mTvHandlingInfo.setText(TrainOrderStatus.getDesc(status));
                    // Starts the progress thread only if none has been created yet, so later
                    // reloads in a booking state keep the same thread and progress value.
                    startProgressTask();
                    break;
                case CANCELED:      //失败：占位失败，出票失败，取消
                case SEAT_HOLD_FAILURE:
                case TICKET_PRINT_FAILURE:
                    mFailedLayout.setVisibility(View.VISIBLE);
                    mBookingLayout.setVisibility(View.GONE);
                    mSuccessLayout.setVisibility(View.GONE);
                    mWaitPayLayout.setVisibility(View.GONE);
                    // Failed and cancelled orders show the cancel button; the CANCELING branch
                    // below uses the same panel but hides it.
                    mCancelButton.setVisibility(View.VISIBLE);
                    mTvFailedInfo.setText(TrainOrderStatus.getDesc(status));
                    break;
                case WAITING_PAY://待支付
                    mWaitPayLayout.setVisibility(View.VISIBLE);
                    mFailedLayout.setVisibility(View.GONE);
                    mBookingLayout.setVisibility(View.GONE);
                    mSuccessLayout.setVisibility(View.GONE);
                    // Restarts the payment countdown from the response's remaining seconds, so
                    // each reload re-syncs the countdown with the server.
                    startPayTimeCount();
                    break;
                case PAY_SUCCESS:   //成功
                case ALTERED:
                case PART_ALTERED:
                case PART_RETREAT:
                case PART_RETURNED:
                    mSuccessLayout.setVisibility(View.VISIBLE);
                    mWaitPayLayout.setVisibility(View.GONE);
                    mFailedLayout.setVisibility(View.GONE);
                    mBookingLayout.setVisibility(View.GONE);
                    mTvGetTicketNumber.setVisibility(View.VISIBLE);
                    mBtReturnTicket.setEnabled(true);
                    mBtChangeTicket.setEnabled(true);
                    // Makes the progress thread leave its loop at its next check, once the order
                    // has moved past booking.
                    stopUpdateProgressUI = true;
                    break;
                case CANCELING:     //取消中
                    mFailedLayout.setVisibility(View.VISIBLE);
                    mBookingLayout.setVisibility(View.GONE);
                    mSuccessLayout.setVisibility(View.GONE);
                    mWaitPayLayout.setVisibility(View.GONE);
                    mCancelButton.setVisibility(View.GONE);
                    mTvFailedInfo.setText(TrainOrderStatus.getDesc(status));
                    break;
                case RETURNED:      //已退票
                    mSuccessLayout.setVisibility(View.VISIBLE);
                    mWaitPayLayout.setVisibility(View.GONE);
                    mFailedLayout.setVisibility(View.GONE);
                    mBookingLayout.setVisibility(View.GONE);
                    mTvGetTicketNumber.setVisibility(View.VISIBLE);
                    // A fully returned order keeps the success panel but disables both return and
                    // change.
                    mBtReturnTicket.setEnabled(false);
                    mBtChangeTicket.setEnabled(false);
                    stopUpdateProgressUI = true;
                    break;

                // Any status the switch does not list hides all four panels.
                default:
                    mSuccessLayout.setVisibility(View.GONE);
                    mWaitPayLayout.setVisibility(View.GONE);
                    mFailedLayout.setVisibility(View.GONE);
                    mBookingLayout.setVisibility(View.GONE);
                    break;

            }
            setMemberRightUI();
            showPromotionDialog();
        }


        // The journey block and the passenger list use only the first effective sub-order; without
        // one, the passenger rows from the previous load stay as they were.
        List<TrainOrderDetailResponse.EffectiveBizOrdersBean> effectiveBizOrders = data.getEffectiveBizOrders();
        if (effectiveBizOrders == null || effectiveBizOrders.isEmpty()) {
            return;
        }
        TrainOrderDetailResponse.EffectiveBizOrdersBean effectiveBizOrdersBean = effectiveBizOrders.get(0);
        if (effectiveBizOrdersBean != null) {
            TrainOrderDetailResponse.EffectiveBizOrdersBean.TrainInfoBean trainInfo = effectiveBizOrdersBean.getTrainInfo();
            mTvGetTicketNumber.setText(String.format("", effectiveBizOrdersBean.getOrderNumber()));
            Date departDateObj = Utils.parseStringToDate(trainInfo.getDepartTime(), Utils.dateFormatPattern_base);
            mTvDepartDate.setText(String.format("", Utils.formatDate(departDateObj, ""), Utils.getWeekFromDate(departDateObj)));
            mTvDepartTime.setText(Utils.formatDate(departDateObj, ""));
            mTvDepartCity.setText(trainInfo.getDepartStationName());
            Date arriveDateObj = Utils.parseStringToDate(trainInfo.getArriveTime(), Utils.dateFormatPattern_base);
            mTvArriveDate.setText(String.format("", Utils.formatDate(arriveDateObj, ""), Utils.getWeekFromDate(arriveDateObj)));
            mTvArriveTime.setText(Utils.formatDate(arriveDateObj, ""));
            mTvArriveCity.setText(trainInfo.getArriveStationName());
            mTvDuration.setText(Utils.convertMinuteToCN(trainInfo.getRunTime()));
            mTvTrainNo.setText(trainInfo.getTrainNo());
            if ("".equals(trainInfo.getAccessByIdcard())) {
                mIvCard.setVisibility(View.VISIBLE);
            } else {
                mIvCard.setVisibility(View.GONE);
            }

        }
        List<TrainOrderDetailResponse.EffectiveBizOrdersBean.TicketsBean> tickets = effectiveBizOrdersBean.getTickets();
        if (tickets == null || tickets.isEmpty()) {
            return;
        }

        // Clears the old rows first so that repeated reloads do not duplicate passengers.
        mLlPassengerContainer.removeAllViews();
        for (int i = 0; i < tickets.size(); i++) {
            View passanger = LayoutInflater.from(getActivity()).inflate(R.layout.item_train_passanger_info, mLlPassengerContainer, false);
            TextView tvPassangerName = (TextView) passanger.findViewById(R.id.item_train_passenger_tv_name);
            TextView tvPassangerIdCard = (TextView) passanger.findViewById(R.id.item_train_passenger_tv_idcard);
            TextView tvPassangerPrice = (TextView) passanger.findViewById(R.id.item_train_passenger_tv_price);
            TextView tvPassangerSeat = (TextView) passanger.findViewById(R.id.item_train_passenger_tv_seat);
            TextView tvPassengerStatus = (TextView) passanger.findViewById(R.id.item_train_passenger_tv_status);
            TrainOrderDetailResponse.EffectiveBizOrdersBean.TicketsBean ticketsBean = tickets.get(i);
            tvPassangerName.setText(ticketsBean.getPassengerName());
            tvPassangerIdCard.setText(String.format("", CertificateType.certificates(ticketsBean.getCertificateType()), ticketsBean.getCertificateNo()));
            tvPassangerPrice.setText(String.format("", ticketsBean.getSeatName(), Utils.formatRMB(ticketsBean.getTicketPrice())));
            tvPassangerSeat.setText(ticketsBean.getSeatInfo());
            // An unknown ticket status hides the status label. A known status outside the five
            // listed leaves the label as the layout inflated it.
            PassengerTicketStatus passengerTicketStatus = PassengerTicketStatus.getByStatus(ticketsBean.getStatus());
            if (passengerTicketStatus != null) {
                switch (passengerTicketStatus) {
                    case BUY_SUCCESS:
                    case RETURIN_ING:
                    case RETURN_SUCCESS:
                    case CHANGE_ING:
                    case CHANGE_SUCCESS:
                        tvPassengerStatus.setVisibility(View.VISIBLE);
                        tvPassengerStatus.setText(passengerTicketStatus.desc());
                        break;
                }
            } else {
                tvPassengerStatus.setVisibility(View.GONE);
            }
            // Adding at index i keeps the rows in the response's ticket order.
            mLlPassengerContainer.addView(passanger, i);
        }
    }

    /**
     * Shows the member-rights area when coins or a discount apply. The discount text starts with
     * the summed offer price from calculateDiscount. The coin text depends on the point status:
     * status 2 shows valid minus recovered points, and status 1 shows pre-valid minus recovered.
     * Example: 50 valid and 10 recovered show 40.
     */
    private void setMemberRightUI() {

        if (shouldShowMemberRight()) {
            mMemberRightView.setVisibility(View.VISIBLE);
            //折扣
            String first = "" + calculateDiscount();
            String second = "";
            String disCountStr = first + second;
            SpannableString sp = new SpannableString(disCountStr);
            sp.setSpan(new
                            ForegroundColorSpan(Color.parseColor("")), disCountStr.indexOf(second) + 1, disCountStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvMemberDiscount.setText(sp);

            //获得金币
            if (mData.getOrderPointInfo().getStatus() == 2) {
                String s = "" + (mData.getOrderPointInfo().getTotalValidPoints() - mData.getOrderPointInfo().getTotalRecoverPoints()) + "";
                sp = new SpannableString(s);
                sp.setSpan(new
                                ForegroundColorSpan(Color.parseColor("")), s.indexOf("") + 1, s.indexOf(""),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvMemberDiscount.setText(sp);
            } else if (mData.getOrderPointInfo().getStatus() == 1) {
                String s = "到达后可获得" + (mData.getOrderPointInfo().getTotalPreValidPoints() - mData.getOrderPointInfo().getTotalRecoverPoints()) + "";
                sp = new SpannableString(s);
                sp.setSpan(new
                                ForegroundColorSpan(Color.parseColor("")), s.indexOf("") + 1, s.indexOf(""),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mMemberCoinGet.setText(sp);
            }

            //获取金币预计
            if (isEffective()) {
                String s = "" + mData.getOrderPointInfo().getTotalValidPoints() + "";
                mMemberCoinGet.setText(s);
            } else if (mData.getOrderPointInfo().getStatus() == 1) {
                String s = "已获金币预计" + transformDateFormat(mData.getOrderPointInfo().getValidDate()) + "";
                mMemberCoinGet.setText(s);
            }

        } else {
            mMemberRightView.setVisibility(View.GONE);
        }

    }

    /**
     * Splits a hyphenated date and joins its first three parts with literal separators; an empty
     * or null date gives an empty string, and a value with fewer than two hyphens throws
     * ArrayIndexOutOfBoundsException.
     */
    private String transformDateFormat(String date) {
        String str = "";
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split("-");
            str = dates[0] + "" + dates[1] + "" + dates[2] + "";
        }
        return str;
    }

    /**
     * True once the current time is later than the point info's valid date, parsed by
     * Utils.stringToDate.
     */
    private boolean isEffective() {
        return new Date().after(Utils.stringToDate(mData.getOrderPointInfo().getValidDate()));

    }

    /**
     * Adds up the price of every offer; a missing offer list gives 0. Example: offers of 5.0 and
     * 3.5 sum to 8.5.
     */
    private double calculateDiscount() {
        double discount = 0;
        List<TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean.OffersInfoBean> offersInfo = mData.getPriceDetails().getSumOrderPriceDetail().getOffersInfo();
        if (offersInfo != null) {
            for (TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean.OffersInfoBean offersInfoBean : offersInfo) {
                discount += offersInfoBean.getPrice();
            }
        }

        return discount;
    }

    /**
     * 以下根据订单状态来展示界面的显示元素
     */

    private boolean shouldShowCoin(){
        // Coins are shown only for order statuses 13, 12 or 7 with a non-zero point status; with
        // no response yet the result is false. The single | and & evaluate both sides, which gives
        // the same result as || and && on these booleans.
        int status = 0;
        int pointStatus = 0;
        boolean result = false;
        if (mData != null) {
            status = mData.getStatus();
            if (mData.getOrderPointInfo() != null) {
                pointStatus = mData.getOrderPointInfo().getStatus();}
            result = status == 13 | status == 12 | status == 7;
            result = result & pointStatus != 0;
        }
        return result;
    }


    /**
     * A discount is shown when at least one offer has price type 1 and the order status is not 12,
     * 8, 3 or 5. Example: offer types 2 and 1 with status 7 give true, and the same offers with
     * status 12 give false.
     */
    private boolean shouldShowDiscount() {
        boolean hasPriceTypeOne = false;

        List<TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean.OffersInfoBean> offersInfo = mData.getPriceDetails().getSumOrderPriceDetail().getOffersInfo();
        if (offersInfo != null) {
            for (TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean.OffersInfoBean offersInfoBean : offersInfo) {
                if (offersInfoBean.getPriceType() == 1) {       //按优惠类型显示
                    hasPriceTypeOne = true;
                    break;
                }
            }
        }

        int status = mData.getStatus();
        boolean notShowStatus = (status == 12) || (status == 8 | status == 3 | status == 5);
        hasPriceTypeOne = hasPriceTypeOne & !notShowStatus;

        return hasPriceTypeOne;
    }


    /**
     * The member-rights area is shown if either the coin test or the discount test passes; both
     * are evaluated because | does not short-circuit.
     */
    private boolean shouldShowMemberRight() {

        return shouldShowCoin() | shouldShowDiscount();
    }


    /**
     * Payment countdown; setOrderDetailUI cancels it on every response, and only the WAITING_PAY
     * branch starts a new one.
     */
    private PayTimer mPayTimer;

    /**
     * Future time and interval are equal, so the timer fires onFinish once after about 10 s. The
     * null check stops a second countdown from stacking while one is pending.
     */
    private void startApiTimerTask() {
        if (mApiTimer == null) {
            mApiTimer = new ApiTimer(10 * 1000, 10 * 1000);
            mApiTimer.start();
        }
    }

    /**
     * Resetting the field to null is what lets startApiTimerTask schedule the next poll.
     */
    private void stopApiTimer() {
        if (mApiTimer != null) {
            mApiTimer.cancel();
            mApiTimer = null;
        }
    }


    /**
     * Replaces any running countdown with one for releaseSecond seconds that ticks every second.
     * Example: 900 gives 900000 ms and 900 ticks. Zero reaches onFinish right away and shows the
     * failed panel.
     */
    private void startPayTimeCount() {
        if (mPayTimer != null) {
            mPayTimer.cancel();
            mPayTimer = null;
        }
        mPayTimer = new PayTimer(mData.getReleaseSecond() * 1000, 1000);
        mPayTimer.start();
    }

    /**
     * Never reset to null, so at most one progress thread runs per activity instance.
     */
    private Thread mProgressThread;
    /**
     * Starts at 30 and rises by 1 every 3 s until 98, which is 68 steps or about 204 s.
     */
    private int mProgress = 30;
    /**
     * Written on the main thread by the status switch and onDestroy, and read by the progress
     * thread as its stop signal.
     */
    private boolean stopUpdateProgressUI = false;

    private void startProgressTask() {
        if (mProgressThread == null) {
            stopUpdateProgressUI = false;
            mProgressThread = new Thread() {
                @Override
                public void run() {
                    // Each pass posts the current value, sleeps 3 s, then increments. An interrupt
                    // is only logged, so the loop carries on.
                    while (!stopUpdateProgressUI && mProgress < 98) {
                        try {
                            mHandler.sendEmptyMessage(PROGRESS_UI);
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mProgress++;
                    }
                }
            };
            mProgressThread.start();
        }

    }

    /**
     * 占位中刷新进度条
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Applies the shared progress value on the main thread, because views cannot be
            // updated from the worker thread.
            if (msg.what == PROGRESS_UI) {
                mProgressBar.setProgress(mProgress);
            }

        }
    };

    /**
     * Every error shows its message; one specific code also closes this screen and opens the login
     * flow.
     */
    @Override
    public void dealWithErrorCode(NetError error) {
        ToastHelper.showMessage(error.getErrorMsg());
        if (error.getErrorCode() == 91030002) {
            finish();
            LoginFacade.goLogin(getActivity());
        }
    }

    /**
     * After a cancel request, reloads the detail so the panels show the new status.
     */
    @Override
    public void cancelOrderUI() {
        refreshOrderStatus();
    }

    /**
     * Builds the popup on first use, then shows it centered and dims the window to 0.6 alpha; the
     * dismiss listener set in initPriceDialog restores full alpha.
     */
    private void showPriceDialog() {
        if (mPriceDialog == null) {
            initPriceDialog();
        }
        mPriceDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

    /**
     * Sizes the popup to 85% of the screen width, for example 918 px on a 1080 px screen. It is
     * made focusable and outside-touchable, with a background drawable, so outside touches and the
     * back key close it.
     */
    private void initPriceDialog() {
        mPriceDialog = new PopupWindow(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View priceView = inflater.inflate(R.layout.dialog_train_order_price_detail, null, false);
        LinearLayout llPriceContainer = (LinearLayout) priceView.findViewById(R.id.dialog_trainOrder_price_ll_container);
        TextView tvTotalPrice = (TextView) priceView.findViewById(R.id.dialog_trainOrder_price_tv_total);

        int width = UIUtil.getScreenWidth(this);
        mPriceDialog.setWidth((int) (width * 0.85));
        mPriceDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPriceDialog.setOutsideTouchable(true);
        mPriceDialog.setFocusable(true);
        mPriceDialog.setBackgroundDrawable(new BitmapDrawable());
        mPriceDialog.setContentView(priceView);
        mPriceDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // The popup is focusable and takes key events, so the back key is handled here and closes
        // the popup instead of the activity.
        priceView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    mPriceDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean sumOrderPriceDetail = mData.getPriceDetails().getSumOrderPriceDetail();
        tvTotalPrice.setText(Utils.formatRMB(sumOrderPriceDetail.getSumOrderPrice()));

        List<TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean.DetailsBean> priceDetailList = sumOrderPriceDetail.getDetails();
        if (priceDetailList != null && !priceDetailList.isEmpty()) {
            for (int i = 0; i < priceDetailList.size(); i++) {
                TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean.DetailsBean detailsBean = priceDetailList.get(i);
                View itemPriceView = inflater.inflate(R.layout.item_train_order_price_detail, llPriceContainer, false);
                TextView tvPriceType = (TextView) itemPriceView.findViewById(R.id.item_dialog_trainOrder_tv_type);
                TextView tvNumber = (TextView) itemPriceView.findViewById(R.id.item_dialog_trainOrder_tv_number);
                TextView tvPrice = (TextView) itemPriceView.findViewById(R.id.item_dialog_trainOrder_tv_price);
                tvNumber.setText(String.format("", detailsBean.getNum()));
                tvPrice.setText(Utils.formatRMB(detailsBean.getPrice()));
                if (detailsBean.getTicketType() == 1) {
                    tvPriceType.setText("");
                } else {
                    tvPriceType.setText("");
                }
                // Inserts each row just before the container's last child, so that child stays at
                // the bottom. Example: a container holding one child receives the new row at index
                // 0. In an empty container the index is -1, which appends.
                llPriceContainer.addView(itemPriceView, llPriceContainer.getChildCount() - 1);
            }
        }
        List<TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean.OffersInfoBean> offersInfo = sumOrderPriceDetail.getOffersInfo();
        if (offersInfo != null && !offersInfo.isEmpty()) {
            for (int i = 0; i < offersInfo.size(); i++) {
                TrainOrderDetailResponse.PriceDetailsBean.SumOrderPriceDetailBean.OffersInfoBean offersInfoBean = offersInfo.get(i);
                View itemPriceView = inflater.inflate(R.layout.item_train_order_price_detail, llPriceContainer, false);
                TextView tvPriceType = (TextView) itemPriceView.findViewById(R.id.item_dialog_trainOrder_tv_type);
                TextView tvNumber = (TextView) itemPriceView.findViewById(R.id.item_dialog_trainOrder_tv_number);
                TextView tvPrice = (TextView) itemPriceView.findViewById(R.id.item_dialog_trainOrder_tv_price);
                // INVISIBLE rather than GONE keeps the count column's space, so the offer rows
                // stay aligned with the ticket rows.
                tvNumber.setVisibility(View.INVISIBLE);
                tvPriceType.setText(offersInfoBean.getPriceTypeName());
                // Offer amounts are shown with a leading minus because they reduce the total.
                tvPrice.setText("-" + (Utils.formatRMB(offersInfoBean.getPrice())));
                llPriceContainer.addView(itemPriceView, llPriceContainer.getChildCount() - 1);
            }
        }
    }

    private void closePriceDialog() {
        if (mPriceDialog != null && mPriceDialog.isShowing()) {
            mPriceDialog.dismiss();
        }
    }

    /**
     * Builds the customer-service parameters as key/value entries: some are plain, two hide the
     * phone and email fields, and others carry the login token and member sign. The list is
     * serialized to JSON in the order the entries are added, not the order they are created, and
     * passed to the chat route.
     */
    public void goCustomerService() {
        List<LibServiceCrm> crmList = new ArrayList<LibServiceCrm>();
        LibServiceCrm crm1 = new LibServiceCrm();
        crm1.key = "groupId";
        crm1.value = "";
        LibServiceCrm crm2 = new LibServiceCrm();
        crm2.key = "";
        crm2.value = "34294";
        LibServiceCrm crm3 = new LibServiceCrm();
        crm3.type = "crm_param";
        crm3.key = "";
        crm3.value = "5";
        LibServiceCrm crm4 = new LibServiceCrm();
        crm4.key = "mobile_phone";
        crm4.hidden = "true";
        LibServiceCrm crm5 = new LibServiceCrm();
        crm5.key = "email";
        crm5.hidden = "true";
        LibServiceCrm crm = new LibServiceCrm();
        crm.type = "crm_param";
        crm.key = "token";
        crm.value = LoginFacade.getToken();
        LibServiceCrm crm6 = new LibServiceCrm();
        crm6.type = "crm_param";
        crm6.key = "memberSign";
        crm6.value = LoginFacade.getMemberSign();
        crmList.add(crm1);
        crmList.add(crm4);
        crmList.add(crm2);
        crmList.add(crm3);
        crmList.add(crm5);
        crmList.add(crm);
        crmList.add(crm6);

        UrlRouter.open(this, "prilafen://hybrid/action/customerService/chat?parameters=" + JsonUtils.toJson(crmList));
    }

    /**
     * Stops any pending poll and signals the progress thread to exit at its next check, which may
     * take up to one 3 s sleep.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopApiTimer();
        if (mProgressThread != null) {
            stopUpdateProgressUI = true;
        }
    }


    /**
     * Creates the title view once and returns the same instance afterwards; initContentView
     * depends on this field.
     */
    @Override
    protected TitleBar getTitleView() {
        if (mTitleView == null) {
            mTitleView = new FlightOrderDetailTitleView(this);
        }
        return mTitleView;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected boolean immersionEnabled() {
        return true;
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
    public TrainOrderDetailPresenter createPresenter() {
        return new TrainOrderDetailPresenter(this);
    }

    @Override
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    /**
     * Maps the cashier result to a message. Status 0, -2 and 1 each show a fixed text, and -1 adds
     * the error reason and code. Any non-null result then reloads the detail so the panels follow
     * the payment; a null result only shows a message.
     */
    private class TrainOrderPayCallBack implements PayCallBack {

        @Override
        public void payResult(PayResult result) {
            if (result == null) {
                ToastHelper.show("");
            } else {
                if (result.status == 0) {
                    ToastHelper.show("");
                } else if (result.status == -2) {
                    ToastHelper.show("");
                } else if (result.status == -1) {
                    String errReason = result.errorReason;
                    int errCode = result.errorCode;
                    ToastHelper.show("" + errReason + "" + errCode);
                } else if (result.status == 1) {
                    ToastHelper.show("");
                }
                refreshOrderStatus();
            }
        }

        @Override
        public void jumpOtherPage(Object desUrl) {
            // Only string destinations are routed; any other object is ignored.
            if (desUrl instanceof String) {
                UrlRouter.open(NativeTrainOrderDetailActivity.this.getActivity(), (String) desUrl);
            }

        }
    }

    /**
     * 支付倒计时
     */
    private class PayTimer extends CountDownTimer {

        public PayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows the remaining payment time, truncated to whole seconds, inside an HTML-colored
         * prompt; for example 125400 ms becomes 125 s before convertSecondToCN formats it.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            Spanned spanned = Html.fromHtml(String.format("为保证出票，请在<font color='#FECD15'>%s</font>内完成支付", Utils.convertSecondToCN((int) (millisUntilFinished / 1000))));
            mTvWaitPayMsg.setText(spanned);
        }


        /**
         * When time runs out, it switches to the failed panel and stops polling locally without
         * another query; the next reload will show whatever status the server reports.
         */
        @Override
        public void onFinish() {
            mFailedLayout.setVisibility(View.VISIBLE);
            mBookingLayout.setVisibility(View.GONE);
            mSuccessLayout.setVisibility(View.GONE);
            mWaitPayLayout.setVisibility(View.GONE);
            mTvFailedInfo.setText("");
            stopApiTimer();
        }
    }

    private class ApiTimer extends CountDownTimer {

        public ApiTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ticks are ignored; only the single onFinish matters.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Clears the pending timer first, so the response to this query can schedule the next poll
         * through startApiTimerTask.
         */
        @Override
        public void onFinish() {
            stopApiTimer();
            mPresenter.queryOrderDetail(mQueryParam);
        }
    }



    /**
     * This and the lifecycle overrides below wrap the base calls with the tracing
     * instrumentation's begin and end hooks and add no screen behaviour of their own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
