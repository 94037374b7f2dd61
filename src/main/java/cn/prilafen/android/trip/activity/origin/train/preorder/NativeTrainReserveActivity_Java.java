/*
 * Runs the train-ticket booking page. It decodes the reservation parameters from a Base64 intent
 * extra and reads the cached train from preferences, then asks the presenter for the stop list,
 * member config, coupons, member status and 12306 account status. The presenter's answers arrive
 * through the TrainReserveView callbacks, which fill the timetable, member banner, coupon block,
 * 12306 row and error dialogs. Each passenger change goes through passengerChange: it re-prices
 * through getTotalPrice, queries coupons again and rebuilds the seat picker. The fields
 * mQueryPassengers, mDiscount, mMemberType and isShowMemberPrice link pricing, coupons and the
 * order body that postOrder sends.
 */
package cn.prilafen.android.trip.activity.origin.train.preorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prilafen.android.hybrid.utils.AdjustLayoutUtil;
import cn.prilafen.android.hybrid.view.CommonDialog;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.adapter.TimeTableListAdapter;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.constant.MemberTypeConstants;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.common.Coupons;
import cn.prilafen.android.trip.model.flight.request.CouponsCount;
import cn.prilafen.android.trip.model.flight.request.QueryCouponsReqParam;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.trip.model.train.common.OrderReserveParam;
import cn.prilafen.android.trip.model.train.common.Passenger;
import cn.prilafen.android.trip.model.train.common.SeatInfo;
import cn.prilafen.android.trip.model.train.common.StationInfo;
import cn.prilafen.android.trip.model.train.common.Train;
import cn.prilafen.android.trip.model.train.common.TrainDetail;
import cn.prilafen.android.trip.model.train.request.CreateTrainOrder;
import cn.prilafen.android.trip.model.train.request.TrainCouponInfo;
import cn.prilafen.android.trip.model.train.request.TrainStopList;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.trip.presenter.TrainReservePresenter;
import cn.prilafen.android.trip.ui.TrainReserveView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.SeatView;
import cn.prilafen.android.trip.view.dialog.TimetableDialog;
import cn.prilafen.android.trip.view.dialog.TrainCouponsDialog;
import cn.prilafen.android.trip.view.dialog.TrainOrderConfirmDialog;
import cn.prilafen.android.trip.view.title.TrainTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;

import com.prilafen.app.ui.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class NativeTrainReserveActivity_Java extends TripBaseNativeActivity<TrainReservePresenter> implements TrainReserveView {


    /**
     * ButterKnife fills these fields from the activity's view tree by id and casts each one to the
     * declared type, so a field's type must match the view found under its id.
     */
    @BindView(R.id.ll_header)
    View mFlightReserveViewCover;
    @BindView(R.id.history_icon_iv)
    LinearLayout mPassengerContainer;
    @BindView(R.id.address_icon_iv)
    TextView mFlightreserveTextPassenger;
    @BindView(R.id.bm_img_code)
    ImageView mIvArrowRight;
    @BindView(R.id.singleButton)
    TextView mPopupTvOpen;
    @BindView(R.id.car_distance_infoWindow_tv_time)
    LinearLayout mPriceDetailDiscount;
    @BindView(R.id.bm_line_right)
    LinearLayout seatLayout;
    @BindView(R.id.tv_repayment_mode)
    EditText mFlightreserveEtPhone;
    @BindView(R.id.positiveButton)
    TextView mTrainreserveTextPriceinfo;
    @BindView(R.id.rl_info_window)
    TextView mTvMemberDiscount;
    @BindView(R.id.car_distance_infoWindow_tv_distance)
    TextView mTvPriceDetailDiscount;
    @BindView(R.id.subTitle)
    TextView mTvPriceDetailDiscountNum;
    @BindView(R.id.tv_prepayment)
    TextView mTvReserveHint;
    @BindView(R.id.negativeButton)
    TextView mTvTotalPrice;
    @BindView(R.id.notice_bar_root)
    TextView mVipBannerTvDesc;
    @BindView(R.id.car_include_coupon_iv_logo)
    TextView mVipBannerTvOpen;
    @BindView(R.id.year_pv)
    TextView mTrainreserveTextOrder;
    @BindView(R.id.tv_account_bottom)
    RelativeLayout m12306ItemView;//登录12306的账号布局
    @BindView(R.id.car_info_window_rl_loading)
    ProgressBar mCouponProgress;
    @BindView(R.id.view_margin)
    TextView mSubTitle;
    @BindView(R.id.ll_apply_infos)
    TextView mRightTxt;//右侧按钮
    @BindView(R.id.dis_tv)
    TextView mFlightreserveTvAdsultNum;
    @BindView(R.id.sub_title_tv)
    LinearLayout mLlMemberDiscount;
    @BindView(R.id.title_tv)
    TextView mFlightreserveTvAdsultTotalPrice;
    @BindView(R.id.tv_overdue_policy)
    View seatLayoutRoot;
    @BindView(R.id.bm_img_node)
    TextView tvSeatChooseIndicator;
    @BindView(R.id.rl_apply_infos)
    TextView mTvTitle;
    @BindView(R.id.title_ll)
    LinearLayout mLlPriceDetailPopup;
    @BindView(R.id.progressbar)
    LinearLayout mMemberAdView;
    /**
     * This one binding takes its id from the trip module's R class, not from the UI module's R
     * class that the others use.
     */
    @BindView(cn.prilafen.android.trip.R.id.divider)
    TextView mTvMemberBenefit;

    @BindView(R.id.fl_close)
    LinearLayout mLlPriceDetail;
    @BindView(R.id.car_info_window_tv_content_long)
    TextView mTvCouponDiscount;
    @BindView(R.id.tv_account_title)
    ScrollView mScrollView;
    @BindView(R.id.month_pv)
    ImageView mIvUpArrow;

    @BindView(R.id.ll_bill_repay_list)
    RelativeLayout mRlPriceDetail;

    private TrainTitleView mTrainTitleView;
    /**
     * Stays null until fillTimetable runs. openTimeTable treats null as "stop list not yet
     * received" and requests it again.
     */
    private TrainStopListResponse mTrainStopListResponse;
    /**
     * Decoded in handleIntentData. Its selectIndex picks the entry in the train's seat list that
     * this page books.
     */
    private OrderReserveParam mOrderReserve;
    private Train mTrain;
    /**
     * The seat entry at mOrderReserve's selectIndex. Its price string is the per-passenger fare
     * behind every total on the page.
     */
    private SeatInfo mSeatInfo;
    /**
     * Rewritten on every getTotalPrice call. updatePrice subtracts the coupon discount from
     * whatever value the last call left here.
     */
    private float mTotalPrice;
    /**
     * Read only by couponsTryCountFailed, to word the usable-coupon label.
     */
    private int couponsUsableCount;
    /**
     * Format with two %s slots: an action word, then the formatted member saving.
     * handlerPriceDetailPopup fills it with "开通".
     */
    private String openMemberInfo = "现在%s黑金会员，可节省¥%s  >";
    /**
     * handleHintText places its spans by indexOf of "火车" and "隐私", so the text must contain both,
     * with "火车" first. If either is missing, indexOf gives -1 and setSpan throws.
     */
    private String reserveHint = "点击“立即预订”按钮表示已阅读并同意火车票信息服务协议、隐私条款";
    /**
     * The live passenger list. getPassengerList hands this same object to callers. onResume clears
     * it when the stored 12306 account changes, and onActivityResult refills it.
     */
    private List<Passenger> mQueryPassengers = new ArrayList<>();
    /**
     * Set only by getTotalPrice, and true when the member decrease was subtracted from the total.
     * Read it only after a getTotalPrice call.
     */
    private boolean isShowMemberPrice = false;
    private TrainCouponsDialog mDialog;//优惠券列表dialog
    private TimetableDialog mTimetableDialog;//时刻表Dialog
    private RecyclerView mTimeTableList;
    private TextView mTimeTableTitle;
    /**
     * Tracks the price-detail popup. switchPriceDetailPopupState flips it before the slide
     * animation finishes.
     */
    private boolean isPopupShowing = false;

    //12306帐号
    private int loginStatus;//登录状态
    private String accountNo = "";//12306账号
    /**
     * Compared in onResume with the account stored in preferences to detect an account switch.
     */
    private String accountId = "";//12306帐号id

    /**
     * Set by updateMemberView from the member and certification flags. It keeps its default value
     * until the first such callback.
     */
    private int mMemberType;
    /**
     * The coupon discount as a whole number, truncated from the float in updatePrice, so 10.8
     * becomes 10. It is reset to 0 on failure and when no passengers remain.
     */
    private int mDiscount = 0;
    private MemberStatus mMemberStatus;

    //coupons
    public List<String> couponIdSelected = new ArrayList<>();
    public List<Coupons> couponsSelected = new ArrayList<>();
    /**
     * Set through setSelectedCoupon. couponsTryCount dereferences it, so it must be set before
     * that call.
     */
    private Coupons mSelectedCoupon;

    //seatLayout
    private ArrayList<String> seatSelected = new ArrayList<>();
    /**
     * Replaced by the list the SeatView listener delivers. postOrder joins its entries with no
     * separator.
     */
    private ArrayList<String> mChooseSeatInfo = new ArrayList<>();//已选座位信息下单使用

    @Override
    protected int getContentLayout() {
        return cn.prilafen.android.trip.R.layout.activity_native_train_reserve;
    }

    /**
     * Runs the base setup first. The timetable list and title are looked up inside the timetable
     * dialog, so that dialog must exist before those lookups.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        handleHintText();
        mDialog = new TrainCouponsDialog(this);
        mTimetableDialog = new TimetableDialog(this);
        mTimeTableList = (RecyclerView) mTimetableDialog.findViewById(cn.prilafen.android.trip.R.id.timetable_list);
        mTimeTableTitle = (TextView) mTimetableDialog.findViewById(cn.prilafen.android.trip.R.id.timetable_title);

        // The contact phone defaults to the value postOrder saved under a key built from the
        // logged-in phone. With nothing saved yet, the login phone itself is shown.
        String phone = LoginFacade.getLoginPhone();
        String preferenceKey = "flight_defaultPhone_" + phone;
        String defaultPhone = PreferencesFactory.getDefaultPreferences(this).getString(preferenceKey, phone);
        mFlightreserveEtPhone.setText(defaultPhone);
        AdjustLayoutUtil.assistActivity(this);
    }

    /**
     * The order matters. handleIntentData must fill mOrderReserve before its selectIndex picks the
     * seat, and mTrain must be loaded before the header controller, the title and the stop-list
     * request use it.
     */
    @Override
    protected void initData() {
        handleIntentData();
        mTrain = JsonUtils.fromJson(PreferencesFactory.getPreferences(this, ParamKeys.SP_NAME).getString(FlightConstants.KEY_TRAIN_DETAIL, ""), Train.class);
        mSeatInfo = mTrain.getSeatsInfo().get(mOrderReserve.getSelectIndex());
        // The header block controller is a shared singleton. It gets this activity and the
        // selected seat index, and onDestroy releases it.
        TrainReserveHeaderController.getController().init(this, mTrain, mOrderReserve.getSelectIndex());
        initTitle();
        requestStopList();
        // Member config is requested here. getTotalPrice, handlePrice and updateMemberView all
        // read it back through mPresenter.getMemberConfig().
        mPresenter.requestMemberConfig();
        // The first coupon query is sent with amount 0, before any passenger has been added.
        requestCoupons();
    }

    /**
     * Needs mTrainTitleView, created by getTitleView, and mTimeTableTitle, found in
     * initContentView.
     */
    private void initTitle() {
        mTrainTitleView.getDepartCityText().setText(mTrain.getFromStationName());
        mTrainTitleView.getArriveCityText().setText(mTrain.getToStationName());
        mTrainTitleView.getRightMenu().setText("预定说明");
        mTimeTableTitle.setText(mTrain.getTrainCode() + "时刻表");
    }

    /**
     * Member status is fetched on every resume, so changes made on the member pages show up when
     * the user comes back.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        mPresenter.getMemberStatus();
        // The stored 12306 account is kept per logged-in phone. When it differs from the accountId
        // last given to update12306ItemView, passengers chosen under the previous account are
        // dropped. This also happens on a first resume if an account is stored, because accountId
        // starts as "".
        String key = FlightConstants.KEY_SP_12306_ACCOUNT + "_" + LoginFacade.getLoginPhone();
        String loginAccountInfo = PreferencesFactory.getPreferences(this, ParamKeys.SP_NAME).getString(key, "");
        if (!loginAccountInfo.equals(accountId)) {
            mQueryPassengers.clear();
            TrainReservePassengerController.getController().update();
        }
        // The status query runs even when the stored value is "", and its answer arrives through
        // update12306ItemView.
        mPresenter.query12306AccountStatus(loginAccountInfo);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        // The block controllers are singletons, so they drop this page's views here.
        TrainReserveHeaderController.getController().release(this);
        TrainReservePassengerController.getController().release(this);
        TrainReserveCouponsController.getController().release(this);
        super.onDestroy();
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    /**
     * Creates the title view once and returns that same instance on later calls.
     */
    @Override
    protected TitleBar getTitleView() {
        if (mTrainTitleView == null) {
            mTrainTitleView = new TrainTitleView(this);
        }
        return mTrainTitleView;
    }

    @Override
    public TrainReservePresenter createPresenter() {
        return new TrainReservePresenter(this);
    }

    /**
     * Worked example: the hint is 32 characters long, "火车" starts at 18 and "隐私" at 28. The
     * agreement link covers 18–28, including the "、", and the privacy link covers 28–32. Both
     * ranges are coloured and carry an UnderlineSpan subclass that switches off underline drawing
     * on the same ranges.
     */
    private void handleHintText() {
        SpannableString spannableString = new SpannableString(reserveHint);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                mPresenter.toServiceAgreement();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, reserveHint.indexOf("火车"), reserveHint.indexOf("隐私"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                mPresenter.toPrivacyClause();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, reserveHint.indexOf("隐私"), reserveHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fecd15")), reserveHint.indexOf("火车"), reserveHint.indexOf("隐私"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fecd15")), reserveHint.indexOf("隐私"), reserveHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, reserveHint.indexOf("火车"), reserveHint.indexOf("隐私"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, reserveHint.indexOf("隐私"), reserveHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvReserveHint.setText(spannableString);
        // LinkMovementMethod lets the TextView pass taps on to the ClickableSpans. Without it, the
        // links would not respond.
        mTvReserveHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The extra must be present, because a null value fails at replaceAll. Spaces are turned back
     * into '+' because Base64 text that passes through URL query decoding loses its '+' signs. Bad
     * Base64 makes Base64.decode throw IllegalArgumentException.
     */
    private void handleIntentData() {
        String key = ParamKeys.PARAMS;
        String encodeStr = getIntent().getStringExtra(key).replaceAll(" ", "+");
        // Decoded with the platform default charset.
        String decodeStr = new String(Base64.decode(encodeStr, Base64.DEFAULT));

        mOrderReserve = JsonUtils.fromJson(decodeStr, OrderReserveParam.class);
    }

    private void requestCoupons() {
        QueryCouponsReqParam queryCouponReqParam = new QueryCouponsReqParam();
        queryCouponReqParam.setAmount(0);
        queryCouponReqParam.setCategoryCodes(1);
        mPresenter.queryCoupons(queryCouponReqParam);
    }

    private void requestStopList() {
        TrainStopList param = new TrainStopList();
        param.setSupplierId(mOrderReserve.getSupplierId());
        param.setTrainCode(mOrderReserve.getTrainCode());
        param.setTrainDate(mOrderReserve.getTrainDate());
        mPresenter.requestStopList(param);
    }

    /**
     * 计算优惠券
     */
    @Override
    public void couponsTryCount() {
        TrainReserveCouponsController.getController().showCouponsLoading(true);
        couponIdSelected.clear();
        couponIdSelected.add(mSelectedCoupon.getTicketId());
        couponsSelected.clear();
        couponsSelected.add(mSelectedCoupon);

        CouponsCount param = new CouponsCount();
        param.categoryCodes = 1;
        param.amount = (int) getTotalPrice();
        param.ticketIds = couponIdSelected;
        mPresenter.couponsTryCount(param);
    }

    @Override
    public void fillCouponList(GetCouponsResponse getCouponsResponse) {
        TrainReserveCouponsController.getController().init(this, findViewById(cn.prilafen.android.trip.R.id.train_reserve_discount_root), getCouponsResponse);
    }

    /**
     * 更新总价
     *
     * @param discount 优惠价格
     */
    @Override
    public void updatePrice(float discount) {
        mDiscount = (int) discount;
        String totalPrice = Utils.formatPrice("" + (mTotalPrice - discount));
        mTvTotalPrice.setText(totalPrice);
        TrainReserveCouponsController.getController().updateDiscountPrice(discount);
        handlePrice();
        handlerPriceDetailPopup();
    }



    @Override
    public void couponsTryCountFailed(NetError netError) {
        // Any count of 10 or more is shown as "多张可用". Selected coupon ids, selected coupons and the
        // discount are cleared on failure.
        if (couponsUsableCount < 10) {
            mTvCouponDiscount.setText(couponsUsableCount + "张可用");
        } else {
            mTvCouponDiscount.setText("多张可用");
        }
        couponIdSelected.clear();
        couponsSelected.clear();
        mDiscount = 0;
        handlePrice();
        // Codes 91030002, 91030005 and 91030008 get the same treatment as in handleErrorCode. An
        // alert's button starts login with request code 888, and onActivityResult answers that
        // code by finishing the page.
        int code = netError.getCode();
        boolean isTicketExpired = code == 91030002
                || code == 91030005
                || code == 91030008;
        if (isTicketExpired) {
            Utils.showAlertDialog(this, "确定", netError.getMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginFacade.login(NativeTrainReserveActivity_Java.this, null, 888);
                }
            });
        } else if (code == 62010002) {
            Utils.showToast(this, netError.getMsg(), Toast.LENGTH_SHORT);
        } else {
            Utils.showToast(this, netError.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    /**
     * Only RESULT_OK results are handled. Request 1 carries the chosen passengers and request 888
     * comes back from the login started by the error dialogs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The list is cleared before the empty check. An empty extra therefore leaves no
                // passengers, and the passenger controller is not re-initialised.
                mQueryPassengers.clear();
                Gson gson = new Gson();
                String encodeStr = data.getStringExtra(ParamKeys.PARAMS);
                if (TextUtils.isEmpty(encodeStr)) {
                    return;
                }
                String decodeStr = new String(Base64.decode(encodeStr, Base64.DEFAULT));
                JsonParser parser = new JsonParser();
                // The payload is a Base64-encoded JSON array. Each element becomes one Passenger,
                // in array order.
                JsonArray array = parser.parse(decodeStr).getAsJsonArray();
                for (JsonElement jsonElement : array) {
                    Passenger passenger = !(gson instanceof Gson)
                            ? gson.fromJson(jsonElement, Passenger.class)
                            : NBSGsonInstrumentation.fromJson(gson, jsonElement, Passenger.class);
                    mQueryPassengers.add(passenger);
                }
                // Re-initialising the passenger controller with its layout root is what redraws
                // the passenger block.
                TrainReservePassengerController.getController().init(this, findViewById(cn.prilafen.android.trip.R.id.train_reserve_layout_passenger));
            }
            if (requestCode == 888) {
                // A successful login return closes this page instead of refreshing it.
                finish();
            }
        }
    }

    /**
     * Returns 0 when no passenger has account type 1, which includes an empty list. It returns 1
     * when every passenger has type 1, and 2 when the list mixes them. For example, types [1, 3]
     * give 2. postOrder attaches accountId only for 1.
     */
    private int getPassengerType() {
        boolean existAccountPassenger = false;
        boolean existOtherPassenger = false;
        for (Passenger passenger : mQueryPassengers) {
            if (passenger.getAccountType() == 1) {
                existAccountPassenger = true;
            } else {
                existOtherPassenger = true;
            }
        }
        return (existAccountPassenger & existOtherPassenger) ? 2 : existAccountPassenger ? 1 : 0;
    }

    @Override
    public void passengerChange() {
        mFlightreserveTextPassenger.setText("已添加" + mQueryPassengers.size() + "人");
        mOrderReserveDialog = null;
        handleCouponsStatus();
        handlePrice();
        handlerPriceDetailPopup();
        if (mQueryPassengers.size() > 0) {
            mLlPriceDetail.setVisibility(View.VISIBLE);
            setOrderBtnEnable(true);
            handleSeatLayout(true);
        } else {
            mLlPriceDetail.setVisibility(View.GONE);
            setOrderBtnEnable(false);
            handleSeatLayout(false);
        }
    }

    private void handleSeatLayout(boolean needShow) {
        // The indicator restarts at 0 of n, previous seat choices are dropped and any previous
        // SeatView is removed. Only seat types
        // "0", "M", "9" and "P" get a seat picker, and all others hide the seat section.
        tvSeatChooseIndicator.setText("0/" + mQueryPassengers.size());
        mChooseSeatInfo = new ArrayList<>();
        String seatCode = mTrain.getSeatsInfo().get(mOrderReserve.getSelectIndex()).getSeatType();
        int layoutType = 0;
        if (seatCode.equals("0")) {
            layoutType = SeatView.TYPE_ONE;
        } else if (seatCode.equals("M")) {
            layoutType = SeatView.TYPE_TWO;
        } else if (seatCode.equals("9") | seatCode.equals("P")) {
            layoutType = SeatView.TYPE_THREE;
        }
        // This check depends on every SeatView TYPE constant being positive. The picker is told
        // the passenger count, and each selection replaces mChooseSeatInfo and the indicator. For
        // example, 2 seats picked for 3 passengers shows "2/3".
        if (layoutType > 0 & needShow) {
            seatLayoutRoot.setVisibility(View.VISIBLE);
            seatLayout.removeAllViews();
            SeatView seatView = new SeatView(this, layoutType, mQueryPassengers.size());
            seatView.setListener(new SeatView.OnSeatSelectListener() {
                @Override
                public void onSeatSelect(ArrayList<String> seatInfo) {
                    tvSeatChooseIndicator.setText(seatInfo.size() + "/" + mQueryPassengers.size());
                    mChooseSeatInfo = seatInfo;
                }
            });
            seatLayout.addView(seatView);
        } else {
            seatLayoutRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 更新明细面板
     */
    private void handlerPriceDetailPopup() {
        mFlightreserveTvAdsultNum.setText("x" +  mQueryPassengers.size() + "人");
        mFlightreserveTvAdsultTotalPrice.setText("￥" + mSeatInfo.getSeatPrice());
        boolean show = isShowMemberPrice;
        if (mPresenter.getMemberConfig().getDecreaseAmount() > 0 & show) {
            mLlMemberDiscount.setVisibility(View.VISIBLE);
            mTvMemberDiscount.setText("- ￥ " + mPresenter.getMemberConfig().getDecreaseAmount());
        } else {
            mLlMemberDiscount.setVisibility(View.GONE);
        }
        if (mDiscount > 0) {
            mPriceDetailDiscount.setVisibility(View.VISIBLE);
        mTvPriceDetailDiscount.setText("- ￥ " + mDiscount);
        }

        // The open-member prompt is filled for non-members and hidden for uncertified and
        // authenticated members. Any other member type leaves it visible, with whatever text it
        // already had.
        if (mMemberType != MemberTypeConstants.MEMBER_TYPE_AUTHENTED) {
            mPopupTvOpen.setVisibility(View.VISIBLE);
            if (mMemberType == MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER) {
                mPopupTvOpen.setText(String.format(openMemberInfo, "开通", Utils.formatPrice("" + mPresenter.getMemberConfig().getDecreaseAmount())));
            } else if (mMemberType == MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED) {
                mPopupTvOpen.setVisibility(View.GONE);
            }
        } else {
            mPopupTvOpen.setVisibility(View.GONE);
        }
    }

    /**
     * 更新总价格
     */
    private void handlePrice() {
        String totalPrice = Utils.formatPrice("" + (getTotalPrice() - mDiscount));
        if (totalPrice.equals("0")) {
            mTvTotalPrice.setText("--");
            mTrainreserveTextPriceinfo.setVisibility(View.GONE);
        } else {
            mTvTotalPrice.setText(totalPrice);
            float memberDecrease = mPresenter.getMemberConfig().getDecreaseAmount();
            // The savings line shows only while isShowMemberPrice is set. That flag is
            // refreshed by the getTotalPrice call above.
            if (isShowMemberPrice) {
                mTrainreserveTextPriceinfo.setVisibility(View.VISIBLE);
                String priceInfo = "黑金会员已为您节省￥" + Utils.formatPrice("" + memberDecrease);
                SpannableString spannableString = new SpannableString(priceInfo);
                // Grey runs from "黑" up to the "￥", and dark grey from the "￥" to the end, so only
                // the amount stands out.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                        priceInfo.indexOf("黑"), priceInfo.indexOf("￥"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")),
                        priceInfo.indexOf("￥"), priceInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTrainreserveTextPriceinfo.setText(spannableString);
            } else {
                mTrainreserveTextPriceinfo.setVisibility(View.GONE);
            }
        }
    }

    private void handleCouponsStatus() {
        // With no passengers, the coupon dialog, the selected coupons and the discount are reset.
        // The coupon list is still queried, with an amount of 0.
        if (mQueryPassengers.size() <= 0) {
            mDialog.reset();
            couponIdSelected.clear();
            couponsSelected.clear();
            mDiscount = 0;
        }
        QueryCouponsReqParam queryCouponReqParam = new QueryCouponsReqParam();
        // The coupon query sends the total after any member decrease, truncated to an int. The
        // coupon discount itself is not subtracted.
        queryCouponReqParam.setAmount((int) getTotalPrice());
        queryCouponReqParam.setCategoryCodes(1);
        mPresenter.queryCoupons(queryCouponReqParam);
    }

    /**
     * 获取总价
     */
    private float getTotalPrice() {
        mTotalPrice = mQueryPassengers.size() * Float.valueOf(mSeatInfo.getSeatPrice());
        isShowMemberPrice = false;
        boolean memberSwitch = mPresenter.getMemberConfig().isMemberBenefitSwitch();
        if (mMemberType == MemberTypeConstants.MEMBER_TYPE_AUTHENTED & memberSwitch) {
            if (mPresenter.getMemberConfig().isIncludeMemberThemself()) {
                //计算车票是否包括自身的
                if (crewsIsIncludeSelf()) {
                    isShowMemberPrice = true;
                    mTotalPrice -= mPresenter.getMemberConfig().getDecreaseAmount();
                }
            } else {
                isShowMemberPrice = true;
                mTotalPrice -= mPresenter.getMemberConfig().getDecreaseAmount();
            }
        }
        return mTotalPrice;
    }

    /**
     * False when member status has not arrived. A passenger matches on an equal name, or when the
     * MD5 of their passport number equals the member's idNumber. The loop stops at the first
     * match.
     */
    public boolean crewsIsIncludeSelf() {
        boolean isInclude = false;
        if (mMemberStatus != null) {
            for (Passenger passenger : mQueryPassengers) {
                if (passenger.getName().equals(mMemberStatus.getName())
                        || Utils.md5(passenger.getPassportNumber()).equals(mMemberStatus.getIdNumber())) {
                    isInclude = true;
                    break;
                }
            }
        }
        return isInclude;
    }

    /**
     * Both colours are the same RGB. Only the alpha byte changes, from 0xff when enabled to 0x73
     * when disabled.
     */
    private void setOrderBtnEnable(boolean enable) {
        if (enable) {
            mTrainreserveTextOrder.setEnabled(true);
            mTrainreserveTextOrder.setTextColor(Color.parseColor("#ff1D0F00"));
        } else {
            mTrainreserveTextOrder.setEnabled(false);
            mTrainreserveTextOrder.setTextColor(Color.parseColor("#731D0F00"));
        }
    }

    @Override
    public ViewStub getHeaderStub() {
        return (ViewStub) findViewById(cn.prilafen.android.trip.R.id.train_reserve_stub_header);
    }

    @Override
    public void updateMemberView(MemberStatus memberStatus) {
        mMemberStatus = memberStatus;
        if (!mPresenter.getMemberConfig().isMemberBenefitSwitch()) {
            mMemberAdView.setVisibility(View.GONE);
        } else {
            // A null status or member flag "1" means not a member. Flag "2" with certified flag
            // "1" means uncertified, and flag "2" with "2" means authenticated. Any other
            // combination keeps the previous type.
            if (memberStatus == null || "1".equals(memberStatus.getMemberFlag())) {
                mMemberType = MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER;
            } else if ("2".equals(memberStatus.getMemberFlag()) & "1".equals(memberStatus.getCertifiedFlag())) {
                mMemberType = MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED;
            } else if ("2".equals(memberStatus.getMemberFlag()) & "2".equals(memberStatus.getCertifiedFlag())) {
                mMemberType = MemberTypeConstants.MEMBER_TYPE_AUTHENTED;
            }

            int minOffPrice = mPresenter.getMemberConfig().getDecreaseAmount();
            if (mMemberType == MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER) {
                mVipBannerTvOpen.setText("立即开通");
                String desc = "开通会员火车票每张减￥" + minOffPrice;
                mVipBannerTvDesc.setText(desc);
            } else if (mMemberType == MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED) {
                mVipBannerTvOpen.setText("去认证");
                mVipBannerTvDesc.setText("完成认证火车票每张减￥" + minOffPrice);
            } else {
                mVipBannerTvOpen.setVisibility(View.GONE);
                mIvArrowRight.setVisibility(View.GONE);
                float baseDiscount = mPresenter.getMemberConfig().getDecreaseAmount();
                if (mPresenter.getMemberConfig().isIncludeMemberThemself()) {
                    //计算车票是否包括自身的
                    if (crewsIsIncludeSelf()) {
                        mVipBannerTvDesc.setText("本单将为您节省¥" + Utils.formatPrice(baseDiscount));
                    } else {
                        int faceTop = mPresenter.getMemberConfig().getFareThreshold();
                        mVipBannerTvDesc.setText(String.format("本人出行且票价大于%d元时至少为您节省¥%s元", faceTop, Utils.formatPrice(baseDiscount)));
                    }
                } else {
                    mVipBannerTvDesc.setText("本单将为您节省¥" + Utils.formatPrice(baseDiscount));
                }
            }
        }
    }

    @Override
    public void fillTimetable(TrainStopListResponse trainStopListResponse) {
        mTrainStopListResponse = trainStopListResponse;
        List<StationInfo> stationInfoList = trainStopListResponse.getStations();
        Collections.sort(stationInfoList);
        int departIndex = 0;
        int arriveIndex = 0;
        for (int i = 0; i < stationInfoList.size(); i++) {
            if (stationInfoList.get(i).getStationName().equals(mTrain.getFromStationName())) {
                departIndex = i;
            }
            if (stationInfoList.get(i).getStationName().equals(mTrain.getToStationName())) {
                arriveIndex = i;
            }
        }
        TimeTableListAdapter mAdapter = new TimeTableListAdapter(this, cn.prilafen.android.trip.R.layout.item_timetable_layout, stationInfoList, departIndex, arriveIndex);
        // Layout manager and adapter are set again on each call, so a second response replaces the
        // first list.
        mTimeTableList.setLayoutManager(new LinearLayoutManager(this));
        mTimeTableList.setAdapter(mAdapter);
    }

    @Override
    public void handleErrorCode(NetError netError) {
        int errorCode = netError.getCode();
        if (errorCode == 91030008
                || errorCode == 91030002
                || errorCode == 91030005) {//登录过期
            Utils.showAlertDialog(this, "确定", netError.getMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginFacade.login(NativeTrainReserveActivity_Java.this, null, 888);
                }
            });
        } else if (errorCode == 62110326
                || errorCode == 62110301
                || errorCode == 62100004
                || errorCode == 62000061
                || errorCode == 61000010
                || errorCode == 61000001
                || errorCode == 62100017
                || errorCode == 62110328
                || errorCode == 62110329
                || errorCode == 62110306
                || errorCode == 62110311
                || errorCode == 62110318
                || errorCode == 62110319
                || errorCode == 62110320
                || errorCode == 62110323) {//显示dialog
            showConfirmDialog(netError.getMsg(), "返回首页", "关闭弹窗");
        } else if (errorCode == 62110315
                || errorCode == 62110314
                || errorCode == 62110308) {
            showConfirmDialog(netError.getMsg(), "", "确定");
        } else {
            Utils.showToast(this, netError.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 错误信息弹窗，取消按钮返回首页
     */
    private void showConfirmDialog(String msg, String negativeText, String positiveText) {
        CommonDialog dialog = new CommonDialog.Builder(this)
                .buttonCancel(negativeText)
                .buttonEnsure(positiveText)
                .setType(0)
                .onEnsure(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).onCancel(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UrlRouter.route(NativeTrainReserveActivity_Java.this, TripApiConfig.BLACK_URL_HOME);
                    }
                })
                .msg(msg)
                .canTouchOutSide(false)
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }


    @OnClick({2131756878, 2131755482, 2131756850, 2131756854, 2131756855, 2131756808, 2131755576, 2131756835,
            2131756834})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id against the trip module's R ids. An id that matches
        // none of them does nothing.
        int i = view.getId();
        if (i == cn.prilafen.android.trip.R.id.user_guide_tv_guide_btn_desc | i == cn.prilafen.android.trip.R.id.popup_tv_open) {
            // Both the member banner and the popup prompt open the member page with the current
            // member type and the source tag "t-edit".
            Utils.goToMemberH5Page(this, mMemberType, "t-edit");
        } else if (i == cn.prilafen.android.trip.R.id.ll_priceDetail) {
            switchPriceDetailPopupState();
        } else if (i == cn.prilafen.android.trip.R.id.trainreserve_text_order) {
            postOrder();
        } else if (i == cn.prilafen.android.trip.R.id.title_view_train_tv_rightmenu) {
            goToReserveNote();
        } else if (i == cn.prilafen.android.trip.R.id.ll_add_passenger) {
            goToPassengerList();
        } else if (i == cn.prilafen.android.trip.R.id.rl_12306_view) {
            goTo12306LoginPage();
        }
    }

    /**
     * The parameters go in as a plain JSON string, not Base64, and the screen is started by class
     * name with no result expected. When the user comes back, onResume reads the stored account
     * again and compares it with accountId.
     */
    private void goTo12306LoginPage() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("from", "order_reserve");
        paramsMap.put("showOrderBtn", !(mQueryPassengers.size() == 0));
        paramsMap.put("status", loginStatus);
        paramsMap.put("accountNo", accountNo);
        paramsMap.put("accountId", accountId);
        paramsMap.put("callback", "loginCallback");
        Intent intent = new Intent();
        String jsonStr = JsonUtils.toJson(paramsMap);
        intent.putExtra(ParamKeys.PARAMS, jsonStr);
        intent.setClassName(this, "cn.prilafen.android.trip.activity.origin.train.NativeLogin12306Activity");
        startActivity(intent);
    }

    private void postOrder() {
        if (formVerification()) {
            // Departure is "trainStartDate HH:mm:00", and arrival adds runTimeMinute minutes
            // through Calendar, which rolls into the next day when needed. For example, a start of
            // "23:00" with a run of 120 gives "01:00:00" on the next date.
            String departTime = mTrain.getTrainStartDate() + " " + mTrain.getStartTime() + ":00";
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTime(Utils.stringToDateV2(departTime));
            calendar.add(Calendar.MINUTE, Integer.valueOf(mTrain.getRunTimeMinute()));
            String arriveTime = dataFormat.format(calendar.getTime());

            TrainDetail trainDetail = new TrainDetail();
            trainDetail.setTrainCode(mTrain.getTrainCode());
            trainDetail.setSupplierId(mSeatInfo.getSupplierId());
            trainDetail.setResourceId(mSeatInfo.getResourceId());
            trainDetail.setArriveStation(mTrain.getToStationCode());
            trainDetail.setArriveStationName(mTrain.getToStationName());
            trainDetail.setArriveTime(arriveTime);
            trainDetail.setDepartTime(departTime);
            trainDetail.setRunTime(mTrain.getRunTime());
            trainDetail.setSeatType(mSeatInfo.getSeatType());
            trainDetail.setSeatTypeName(mSeatInfo.getSeatTypeName());
            trainDetail.setSeatPrice(mSeatInfo.getSeatPrice());
            trainDetail.setTrainType(mTrain.getTrainType());
            trainDetail.setAccessByIdcard(mTrain.getAccessByIdcard());
            trainDetail.setDepartStation(mTrain.getFromStationCode());
            trainDetail.setDepartStationName(mTrain.getFromStationName());
            StringBuilder selectSeat = new StringBuilder();
            for (String info:mChooseSeatInfo) {
                selectSeat.append(info);
            }
            trainDetail.setChooseSeatInfo(selectSeat.toString());

            List<TrainDetail> trainDetailList = new ArrayList<>();
            trainDetailList.add(trainDetail);
            String phoneNum = LoginFacade.getLoginPhone();
            String preferenceKey = "flight_defaultPhone_" + phoneNum;
            // The contact phone is saved under the per-login key that initContentView reads on the
            // next visit.
            PreferencesFactory.getDefaultPreferences(this).putString(preferenceKey, mFlightreserveEtPhone.getText().toString());

            TrainCouponInfo trainCouponInfo = new TrainCouponInfo();
            trainCouponInfo.setDiscountAmount(mDiscount);
            trainCouponInfo.setTicketInfos(couponsSelected);


            // Reads isShowMemberPrice as left by the most recent getTotalPrice call, which comes
            // before the call at setTotalPrice below.
            boolean useMemberBenefit = isShowMemberPrice & mMemberType == MemberTypeConstants.MEMBER_TYPE_AUTHENTED;
            CreateTrainOrder createTrainOrder = new CreateTrainOrder();
            createTrainOrder.setMemberId("");
            createTrainOrder.setMemberPhone(phoneNum);
            createTrainOrder.setContactName("");
            createTrainOrder.setContactPhone(mFlightreserveEtPhone.getText().toString());
            createTrainOrder.setArriveCity("");
            createTrainOrder.setDepartCity("");
            createTrainOrder.setTravelDate(mOrderReserve.getTrainDate());
            // The total sent includes the member decrease but not the coupon discount. The
            // discount travels separately in the coupon info as the truncated mDiscount.
            createTrainOrder.setTotalPrice(getTotalPrice());
            createTrainOrder.setTripList(trainDetailList);
            createTrainOrder.setPassengerList(mQueryPassengers);
            createTrainOrder.setUseMemberBenefit(useMemberBenefit ? 1: 0);
            // The 12306 account id is attached only when every passenger has account type 1.
            createTrainOrder.setAccountId(getPassengerType() == 1 ? accountId : "");
            createTrainOrder.setCouponInfo(trainCouponInfo);

            mPresenter.reserve(createTrainOrder);

        }
    }

    /**
     * Requires 1 to 5 passengers and a phone that passes Utils.isPhoneNumber. With more than one
     * passenger, at least as many seats must be chosen as there are passengers. For example, 3
     * passengers with 2 seats is rejected, while a single passenger may skip seat choice.
     */
    private boolean formVerification() {
        if (mQueryPassengers.size() < 1) {
            Utils.showToast(this, "请至少添加一个乘客", Toast.LENGTH_SHORT);
            return false;
        } else if (mQueryPassengers.size() > 5) {
            Utils.showToast(this, "最多选择5名乘客", Toast.LENGTH_SHORT);
            return false;
        } else if (!Utils.isPhoneNumber(this, mFlightreserveEtPhone.getText().toString())) {
            return false;
        } else {
            boolean needKnowSeat = mQueryPassengers.size() > 1 & mQueryPassengers.size() > mChooseSeatInfo.size();
            if (needKnowSeat) {
                Utils.showToast(this, "请按照乘车人个数选择对应坐席", Toast.LENGTH_SHORT);
                return false;
            }
            return true;
        }
    }

    /**
     * Makes the field focusable by touch, moves focus to it and sets the window's soft input mode
     * to always visible.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void openTimeTable() {
        if (mTrainStopListResponse == null) {
            Utils.showShortToast(this, "获取经停信息失败请重试");
            requestStopList();
        } else {
            mTimetableDialog.show();
        }
    }

    @Override
    public List<Passenger> getPassengerList() {
        return mQueryPassengers;
    }

    @Override
    public void setSelectedCoupon(Coupons coupons) {
        mSelectedCoupon = coupons;
    }

    @Override
    public Coupons getSelectedCoupon() {
        return mSelectedCoupon;
    }

    @Override
    public MemberStatus getMemberStatus() {
        return mMemberStatus;
    }

    @Override
    public String selfLimit() {
        return "1";
    }

    @Override
    protected String pageId() {
        return null;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Each passenger id must parse as an Integer, or Integer.valueOf throws. The target page gets
     * the ids already chosen, the remaining seat count, the start day and the account id, which is
     * sent only when loginStatus is 2.
     */
    private void goToPassengerList() {
        List<Integer> idArr = new ArrayList<>();
        for (int i = 0; i < mQueryPassengers.size(); i++) {
            idArr.add(Integer.valueOf(mQueryPassengers.get(i).getId()));
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("callback", "trainAddCrew");
        paramsMap.put("idArr", idArr);
        mTrain.getSeatsInfo().get(mOrderReserve.getSelectIndex());
        paramsMap.put("restSeatCount", mSeatInfo.getSeatNum());
        paramsMap.put("hasChild", "hasChild");
        paramsMap.put("startday", mTrain.getTrainStartDate());
        paramsMap.put("accountId",  loginStatus == 2 ? accountId : "");

        String url = TripApiConfig.TRIP_TRAIN_PASSENGER.getUrl();
        url = UrlUtils.buildParamUrl(url, JsonUtils.toJson(paramsMap));
        UrlRouter.route(this, url);
    }


    private void goToReserveNote() {
        String url = TripApiConfig.TRIP_TRAIN_ORDER_RESERVE_NOTE.getUrl();
        UrlRouter.route(this, UrlUtils.buildUrl(url));
    }


    /**
     * 切换价格明细面板状态
     */
    private void switchPriceDetailPopupState() {
        startArrowAnim();
        if (isPopupShowing) {
            Animation animationOut = AnimationUtils.loadAnimation(this, cn.prilafen.android.trip.R.anim.bottom_dialog_anim_out);
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlPriceDetailPopup.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLlPriceDetailPopup.startAnimation(animationOut);
        } else {
            Animation animationIn = AnimationUtils.loadAnimation(this, cn.prilafen.android.trip.R.anim.bottom_dialog_anim_in);
            animationIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlPriceDetailPopup.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLlPriceDetailPopup.startAnimation(animationIn);
        }
        isPopupShowing = !isPopupShowing;
        backgroundAlpha();
    }

    /**
     * While the popup is open, the cover view is shown, the title frame gets a cover foreground
     * and the title's back view stops taking clicks. mTitleFl and mTitleView come from the base
     * activity.
     */
    public void backgroundAlpha() {
        if (isPopupShowing) {
            mFlightReserveViewCover.setVisibility(View.VISIBLE);
            mTitleFl.setForeground(getResources().getDrawable(cn.prilafen.android.trip.R.drawable.cover_view_bg));
            mTitleView.getBackView().setClickable(false);
        } else {
            mFlightReserveViewCover.setVisibility(View.GONE);
            mTitleFl.setForeground(null);
            mTitleView.getBackView().setClickable(true);
        }
    }

    /**
     * Opening rotates the arrow 0→180 and closing rotates it 180→360, which looks the same as 0.
     * The rotation is linear over 200 ms, and fillAfter keeps the final angle once it stops.
     */
    public void startArrowAnim() {
        RotateAnimation rotateAnimation;
        if (isPopupShowing) {
            rotateAnimation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        mIvUpArrow.startAnimation(rotateAnimation);
    }


    /**
     * Built lazily by showOrderReserveLoading. passengerChange sets it to null so the next show
     * lists the current passengers.
     */
    private TrainOrderConfirmDialog mOrderReserveDialog;
    @Override
    public void showOrderReserveLoading() {
        // The dialog is created when none exists. passengerChange drops it, so the names match
        // the current passengers.
        if (mOrderReserveDialog == null) {
            List<String> names = new ArrayList<>();
            for (Passenger passenger:mQueryPassengers) {//乘客姓名加入其中
                // Passengers with passport type 2 are listed by their English name, and all others
                // by their name.
                if (passenger.getPassportType() == 2) {
                    names.add(passenger.getEnglishName());
                } else {
                    names.add(passenger.getName());
                }
            }
            mOrderReserveDialog = new TrainOrderConfirmDialog(this, mTrain, names);
        }
        mOrderReserveDialog.show();
    }

    @Override
    public void dismissOrderReserveLoading() {
        mOrderReserveDialog.dismiss();
    }

    @Override
    protected boolean immersionEnabled() {
        return true;
    }

    /*
   未登录(0)、账号已过期(1)、已登录(其他)
    */
    @Override
    public void update12306ItemView(int loginStatus, String accountId, String accountNo) {
        // These values are later used by goTo12306LoginPage, goToPassengerList, postOrder and the
        // account comparison in onResume.
        this.loginStatus = loginStatus;
        this.accountId = accountId;
        this.accountNo = accountNo;
        //未登录
        if (loginStatus == 0) {
            mTvTitle.setText("登录12306账号（未登录）");
            mSubTitle.setText("出票更快，成功率更高");
            mRightTxt.setVisibility(View.GONE);
        } else if (loginStatus == 1) {
            mTvTitle.setText(accountNo);
            mSubTitle.setText("优先使用12306账号预订");
            mRightTxt.setVisibility(View.VISIBLE);
            // An expired account shows a red re-login prompt, and a logged-in account shows a grey
            // "切换账号".
            mRightTxt.setTextColor(Color.parseColor("#EB5640"));
            mRightTxt.setText("账号已过期，需重新登录");
        } else {//已登录
            mTvTitle.setText(accountNo);
            mSubTitle.setText("优先使用12306账号预订");
            mRightTxt.setVisibility(View.VISIBLE);
            mRightTxt.setTextColor(Color.parseColor("#999999"));
            mRightTxt.setText("切换账号");
        }
    }

    @Override
    public void onBackPressed() {
        if (isPopupShowing) {
            switchPriceDetailPopupState();
        } else {
            super.onBackPressed();
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
