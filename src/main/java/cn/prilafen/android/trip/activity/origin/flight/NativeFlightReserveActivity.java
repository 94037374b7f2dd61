/*
 * Runs the booking form for one flight cabin. initData decodes the flight passed in the intent and
 * starts three presenter requests: member status, flight verification and a coupon query. setUI
 * stores the verified Flight and fills the itinerary and fare views. Passengers arrive from a
 * picker in onActivityResult. Each add or delete goes through passengerChange, which re-queries
 * coupons, recomputes the total and refreshes the price-detail popup. getTotalPrice also sets
 * isShowMemberPrice and mTotalPrice, which later price code reads, and it needs mFlight, so setUI
 * must run before any price work. postOrder validates the form and sends a CreateFlightOrder built
 * from this shared state.
 */
package cn.prilafen.android.trip.activity.origin.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prilafen.android.hybrid.utils.AdjustLayoutUtil;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.constant.MemberTypeConstants;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.common.CabinDto;
import cn.prilafen.android.trip.model.flight.common.Contact;
import cn.prilafen.android.trip.model.flight.common.CouponInfo;
import cn.prilafen.android.trip.model.flight.common.Coupons;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.common.PassInfoDto;
import cn.prilafen.android.trip.model.flight.common.ReimbursementType;
import cn.prilafen.android.trip.model.flight.request.CheckFlight;
import cn.prilafen.android.trip.model.flight.request.CheckFlightReqParam;
import cn.prilafen.android.trip.model.flight.request.CouponsCount;
import cn.prilafen.android.trip.model.flight.request.CreateFlightOrder;
import cn.prilafen.android.trip.model.flight.request.QueryCouponsReqParam;
import cn.prilafen.android.trip.model.flight.request.QueryPassenger;
import cn.prilafen.android.trip.model.flight.request.ReimVoucher;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.trip.model.train.response.MemberConfig;
import cn.prilafen.android.trip.presenter.FlightReservePresenter;
import cn.prilafen.android.trip.ui.FlightReserveView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.dialog.CouponsDialog;
import cn.prilafen.android.trip.view.dialog.OrderConfirmDialog;
import cn.prilafen.android.trip.view.title.FlightReserveTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.user.model.AddressInputId;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 描述:机票预订页
 */
@NBSInstrumented
public class NativeFlightReserveActivity extends TripBaseNativeActivity<FlightReservePresenter> implements PageResultCallback<AddressInfo>, FlightReserveView {

    public NBSTraceUnit _nbs_trace;

    /**
     * Views are bound by ButterKnife from the ids in their annotations. How each field is used
     * below, not the id, says what the view does on this page.
     */
    @BindView(R.id.cv_job)
    ScrollView mScrollView;

    @BindView(R.id.order_cancel_layout_btn_pay)
    LinearLayout mLlPriceDetail;

    @BindView(R.id.singleButton)
    TextView mPopupTvOpen;
    @BindView(R.id.tv_amount_title)
    ProgressBar mCouponProgress;
    @BindView(R.id.img_left)
    ImageView mIvArrowRight;
    @BindView(R.id.car_item_callingCar_tv_icon)
    TextView mTvAdultAirportFee;
    @BindView(R.id.item_callingCar_tv_name)
    TextView mTvAdultOilFee;
    @BindView(R.id.view_pick_send_coupn)
    TextView mTvAdultTotalPrice;
    @BindView(R.id.wait_pay_root)
    TextView mTvAdultTicketPrice;
    @BindView(R.id.top_tab_pickup_underline)
    TextView mTvAdultNum;
    @BindView(R.id.order_cancel_layout_fedback)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_title)
    TextView mTvCouponDiscount;
    @BindView(R.id.car_item_type_tv_name)
    TextView mTvChildNum;
    @BindView(R.id.tab_top_tv_pickup)
    TextView mTvChildPrice;
    @BindView(R.id.car_type_recycler_view)
    LinearLayout mLlReimbursementDetail;
    @BindView(R.id.car_include_select_car_iv_fold)
    ImageView mIvMember;
    @BindView(R.id.car_driver_info_layout_root)
    TextView mTvReimbursementType;
    @BindView(R.id.order_cancel_layout3_damage_fee)
    ImageView mIvLogo;
    @BindView(R.id.travel_info_root)
    TextView mItemFlightReserveTvPlaneInfo;
    @BindView(R.id.ll_supplement)
    TextView mTvAlreadySelectPassengers;
    @BindView(R.id.car_widget_trvelInfo)
    TextView mTvDepartTime;
    @BindView(R.id.multi_choose_hint_root)
    TextView mTvArrTime;
    @BindView(R.id.car_type_empty)
    TextView mTvReimbursementDesc;
    @BindView(R.id.tab_carType_tv_number)
    TextView mTvReimbursementPrice;
    @BindView(R.id.car_include_driver_iv_user_header)
    TextView mTvReimbursementExpress;
    @BindView(R.id.tab_top_tv_car)
    TextView mTvOriginPrice;
    @BindView(R.id.top_tab_rl_car)
    TextView mTvVipPrice;
    @BindView(R.id.stub_cancel_layout_type3)
    TextView mItemFlightlistTvStop;
    @BindView(R.id.car_include_select_car_tabLayout)
    TextView mTvDay;
    @BindView(R.id.car_item_type_taxi_tv_name)
    TextView mTvDiscount;
    @BindView(R.id.car_item_type_tv_origin_price)
    TextView mTvMemberDiscount;
    @BindView(R.id.car_item_type_tv_rmb_symbol)
    TextView mTvReimPrice;
    @BindView(R.id.car_include_select_car_tv_fold_status)
    TextView mFlightdetailPlanInfo;
    @BindView(R.id.rv_car_type)
    TextView mVipBannerTvOpenVip;
    @BindView(R.id.progressbar)
    LinearLayout mVipBannerLlRoot;
    @BindView(R.id.car_include_driver_tv_car_type)
    TextView mTvChooseAddHint;
    @BindView(R.id.car_include_driver_tv_driver_score)
    TextView mTvReceiverName;
    @BindView(R.id.car_include_driver_iv_company_logo)
    TextView mTvReceiverPhone;
    @BindView(R.id.car_include_driver_iv_company_name)
    TextView mTvReceiverAddress;
    @BindView(R.id.stub_cancel_layout_pay)
    TextView mTvDepartStation;
    @BindView(R.id.car_include_select_car_ViewPager)
    TextView mTvArrStation;
    @BindView(R.id.car_item_type_tv_discount_tag)
    TextView mTvChildTicketPrice;
    @BindView(R.id.car_item_type_ll_title)
    TextView mTvChildTotalPrice;
    @BindView(R.id.top_tab_car_underline)
    TextView mTvOilFee;
    @BindView(cn.prilafen.android.trip.R.id.tv_amount)
    TextView mTvPassengerNotice;
    @BindView(R.id.ll_order_cancel_type_2)
    TextView mTvPriceDiscountInfo;
    @BindView(R.id.order_cancel_layout2_damage_fee)
    TextView mFlightreserveTextOrder;
    @BindView(R.id.cv_supplement)
            EditText mEtPhoneNumber;
    @BindView(R.id.car_include_driver_info_btn_phone)
    TextView mVipBannerTvDesc;
    @BindView(R.id.et_supplement)
    LinearLayout mPassengerContainer;
    @BindView(R.id.tv_plan)
    LinearLayout mPriceDetailPopup;
    @BindView(R.id.tv_return_cash)
    LinearLayout mLLPriceDetailDiscount;
    @BindView(R.id.tv_repay_date)
    View mDialogShadow;
    @BindView(cn.prilafen.android.trip.R.id.iv_help)
    View mReimbursementLayout;
    @BindView(R.id.car_travel_time_iv_marker)
    Switch mSwitch;
    @BindView(R.id.item_car_type_root)
    LinearLayout mLlChildPriceContainer;
    @BindView(R.id.car_item_type_tv_discount_price)
    LinearLayout mLlMemberDiscount;
    @BindView(R.id.car_item_type_tv_yue)
    View mPriceDialogReimbursement;
    @BindView(R.id.car_include_driver_tv_driver_name)//地址选择布局
            View mRlAddressDetailLayout;
    /**
     * Coupon picker, created in initContentView. fillCouponList feeds it and replaces its
     * selection listener, and that listener starts a try-count of the chosen coupon.
     */
    private CouponsDialog mDialog;
    /**
     * Parsed from the intent in initData. It supplies the title-bar texts, the prices sent for
     * verification, the departure date given to the passenger picker and the plane type for the
     * info line.
     */
    private CheckFlight mFlightInfo;
    /**
     * Set only in setUI. Every fee and passenger-count method reads cabin 0 of this flight.
     */
    private Flight mFlight;
    /**
     * Last value computed by getTotalPrice: fares, minus the member discount, plus any express
     * fee, but before the coupon discount. updatePrice and postOrder read this cached value.
     */
    private float mTotalPrice;
    /**
     * Member discount for each adult, taken from cabin 0 in setUI; it is multiplied by the adult
     * count wherever it is used.
     */
    private float mVipDiscountPrice;
    /**
     * Sent to the address picker as JSON. onPageComplete stores the chosen id here, so the next
     * pick can start from it.
     */
    private AddressInputId mAddressId = new AddressInputId();
    private FlightReserveTitleView mFlightReserveTitleView;
    private String TAG = "NativeFlightReserveActivity";
    /**
     * Format for the plan-info line when a plane type is known; planInfoFormatStr1 is the one used
     * without it.
     */
    private String planInfoFormatStr = "";
    private String planInfoFormatStr1 = "";
    /**
     * 飞行须知提示文案
     */
    private String noticeInfo = "";
    /**
     * 会员开通文案
     */
    private String openMemberInfo = "现在%s黑金会员，可节省¥%s  >";

    /**
     * Current passengers. The picker result replaces the whole list and delete removes one entry.
     * Row i of mPassengerContainer always shows element i, which delPassenger relies on.
     */
    private List<PassInfoDto> mQueryPassengers = new ArrayList<>();
    /**
     * Coupon discount in whole units, truncated from the float in updatePrice. It is reset to 0
     * whenever the selection is dropped.
     */
    private int mDiscount = 0;//优惠券减免费用
    /**
     * Whether the price popup is open. startArrowAnim reads it before switchPriceDetailPopupState
     * flips it, and backgroundAlpha reads it after the flip.
     */
    private boolean isPopupShowing = false;
    @BindView(R.id.ll_order_cancel_type_3)//明细打开关闭箭头
            ImageView mIvUpArrow;
    /**
     * Stays non-member until onQueryMemberStatus maps the server flags.
     */
    private int mMemberType = MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER;
    /**
     * Null until member status arrives; crewIsSelf and crewsIsIncludeSelf then report no match.
     */
    private MemberStatus mMemberStatus;
    private MemberConfig.MemberCfg mMemberConfig;
    /**
     * Holds at most one coupon id, because a new pick clears the list before adding.
     */
    public List<String> couponsSelectIds = new ArrayList<>();//选择了的优惠券
    /**
     * Written on every getTotalPrice call. Readers such as handlePrice and postOrder call
     * getTotalPrice first, so the flag matches the current passengers.
     */
    private boolean isShowMemberPrice = false;
    /**
     * Number of status-1 coupons in the last list; couponsTryCountFailed reuses it to restore the
     * coupon label.
     */
    private int couponsUsableCount;
    private OrderConfirmDialog mOrderReserveDialog;
    /**
     * 无会员文案
     */
    private String notMmeberDesc = "黑金会员 · 预订机票每单享受会员价";
    /**
     * setUI fills the invoice type and fees and onPageComplete fills the address. postOrder
     * attaches it only while the switch is on.
     */
    private ReimVoucher reimVoucher = new ReimVoucher();

    /**
     * Layout inflated by the base activity for this page.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.activity_native_flight_reserve;
    }

    /**
     * Decodes the flight, loads the member config and starts the startup requests. onErrorRefresh
     * repeats those requests.
     */
    @Override
    protected void initData() {
        //获取传参
        String mcheckFlight = getIntent().getStringExtra(ParamKeys.EXTRA_DATA).replaceAll(" ", "+");
        // The previous line turns spaces back into '+', which is a Base64 character that URL-style
        // decoding turns into a space. The decoded JSON then becomes a CheckFlight.
        mFlightInfo = JsonUtils.fromJson(new String(Base64.decode(mcheckFlight, Base64.DEFAULT)), CheckFlight.class);

        //获取本地黑金会员配置
        String config = PreferencesFactory.getInstance(this, ParamKeys.SP_NAME).getString("memberConfig", "");
        // Member config is read from preferences under "memberConfig" with an empty default.
        // getTotalPrice treats a null result as member pricing off.
        mMemberConfig = JsonUtils.fromJson(config, MemberConfig.MemberCfg.class);

        if (mFlightInfo != null) {
            mFlightReserveTitleView.getDepartCityText().setText(mFlightInfo.getDepartCityName());
            mFlightReserveTitleView.getArriveCityText().setText(mFlightInfo.getArriveCityName());
            mFlightReserveTitleView.getTimeText().setText(mFlightInfo.getDepartDate());
        }
        // The child price label is filled only when the child settle price is positive; otherwise
        // the layout's text stays.
        if (mFlightInfo.getChildSettlePrice() > 0) {
            mTvChildPrice.setText("" + Utils.formatPrice("" + mFlightInfo.getChildSettlePrice()));
        }
        // The three requests are issued one after another. Nothing here waits for one result
        // before sending the next.
        mPresenter.getMemberStatus();//请求会员认证接口
        /**
         *机票校验
         */
        CheckFlightReqParam param = new CheckFlightReqParam();
        // Verification sends the settle prices for adults and children, the supplier, tourist
        // type, resource and rule ids from the intent data.
        param.childPrice = mFlightInfo.getChildSettlePrice();
        param.price = mFlightInfo.getSettlePrice();
        param.supplierId = mFlightInfo.getSupplierId();
        param.touristType = mFlightInfo.getTouristType();
        param.resourceId = mFlightInfo.getResourceId();
        param.ruleIds = mFlightInfo.getRuleIds();
        mPresenter.getVerification(param);

        // First coupon query uses amount 0 because no passengers exist yet. handleCouponsStatus
        // re-queries with the real total once passengers change.
        QueryCouponsReqParam qcp = new QueryCouponsReqParam();
        qcp.setAmount(0);
        qcp.setCategoryCodes(1);
        mPresenter.queryCoupons(qcp);
    }

    /**
     * Sets up the views once: notice links, coupon dialog, popup shadow and the invoice switch. It
     * does not depend on flight data.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        /**处理提示文案*/
        handleHintText();
        // The dialog must exist before fillCouponList or the discount click use it.
        mDialog = new CouponsDialog(this);
        mCouponProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.coupons_progressbar));
        // The order button stays disabled until passengerChange sees at least one passenger.
        setOrderBtnEnable(false);
        // Returning true makes the shadow swallow every touch, so content under an open popup
        // can't be pressed. The popup toggles only when the finger is lifted.
        mDialogShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    switchPriceDetailPopupState();
                }
                return true;
            }
        });
        AdjustLayoutUtil.assistActivity(this);
        // Stays hidden until setUI decides from the airline whether invoices are offered.
        mReimbursementLayout.setVisibility(View.GONE);
        // Toggling shows either the detail rows or the description, and the express row in the
        // price dialog. It then reprices, because getTotalPrice adds the express fee only while
        // checked.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showReimDetail();
                    mPriceDialogReimbursement.setVisibility(View.VISIBLE);
                } else {
                    closeReimDetail();
                    mPriceDialogReimbursement.setVisibility(View.GONE);
                }
                handlePrice();
            }
        });
        // Setting the same checked state doesn't notify the listener, so this call does not
        // reprice. The switch may later be checked from the cache in setUI.
        mSwitch.setChecked(false);
        // The address hint shows until onPageComplete receives an address and swaps in the detail
        // layout.
        mTvChooseAddHint.setVisibility(View.VISIBLE);
        mRlAddressDetailLayout.setVisibility(View.GONE);
    }

    /**
     * Receives the verified flight, stores it as mFlight and fills the itinerary, fare and invoice
     * views from cabin 0. Price methods depend on mFlight, so later price work needs this call
     * first.
     */
    @Override
    public void setUI(Flight flight) {
        showContent();
        mFlight = flight;
        // Only the first cabin is used throughout this page.
        mVipDiscountPrice = flight.getCabinList().get(0).getVipDiscountPrice();
        mItemFlightReserveTvPlaneInfo.setText(flight.getAirCompanyName() + flight.getFlightNo());
        mTvDepartTime.setText(flight.getDepartTime());
        mTvArrTime.setText(flight.getArriveTime());
        // A null terminal becomes an empty suffix, so the station shows just the short airport
        // name.
        String startTerminal = flight.getDepartTerminal() == null ? "" : flight.getDepartTerminal();
        String endTerminal = flight.getArriveTerminal() == null ? "" : flight.getArriveTerminal();
        mTvDepartStation.setText(Utils.getAirportShortName(flight.getDepartAirportName()) + startTerminal);
        mTvArrStation.setText(Utils.getAirportShortName(flight.getArriveAirportName()) + endTerminal);
        mIvLogo.setImageResource(Utils.getFlightLogoResource(flight.getAirCompany()));
        String meal = "";
        if (flight.getMeal() == 0) {
            meal = "";
        } else {
            meal = "";
        }
        String time = flight.getDuration();
        String plane = mFlightInfo.getPlaneTypeName();
        Spanned infoText = null;
        // A non-empty plane type picks the three-argument format, otherwise the two-argument one;
        // the result is rendered as HTML.
        if (plane != null && !plane.isEmpty()) {
            infoText = Html.fromHtml(String.format(planInfoFormatStr, meal,
                    time, plane));
        } else {
            infoText = Html.fromHtml(String.format(planInfoFormatStr1, meal,
                    time));
        }
        mFlightdetailPlanInfo.setText(infoText);
        // The "+N" day tag appears only when Utils.getDays reports a positive gap between
        // departure and arrival dates.
        Date sDate = Utils.stringToDate(flight.getDepartDate());
        Date eDate = Utils.stringToDate(flight.getArriveDate());
        int days = Utils.getDays(sDate, eDate);
        if (days > 0) {
            mTvDay.setVisibility(View.VISIBLE);
            mTvDay.setText("+" + days + "");
        }
        // Any nonzero stop count shows the stop label; the count itself is not displayed.
        if (flight.getStops() != 0) {
            mItemFlightlistTvStop.setVisibility(View.VISIBLE);
        }

        CabinDto cabinDto = mFlight.getCabinList().get(0);
        // Member price is the sale price minus the per-adult discount. For example, a sale price
        // of 1000 and a discount of 50 give 950.
        float vipPrice = cabinDto.getSalePrice() - mVipDiscountPrice;

        // The strikethrough runs from the first space in the formatted price to its end, so only
        // the text after that space is struck.
        String originprice = "" + Utils.formatPrice("" + cabinDto.getSalePrice());
        SpannableString spannableString = new SpannableString(originprice);
        spannableString.setSpan(new StrikethroughSpan(),
                originprice.indexOf(" "), originprice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOriginPrice.setText(spannableString);
        mTvVipPrice.setText(Utils.formatPrice(vipPrice));


        // oilPrice actually holds the airport fee and airport holds the fuel fee. Only their sum
        // is shown here, so the swap has no effect on this line.
        float oilPrice = mFlight.getCabinList().get(0).getAirportFee();//机建
        float airport = mFlight.getCabinList().get(0).getFuelFee();// 燃油
        mTvOilFee.setText(String.format("", Utils
                .formatRMB(oilPrice + airport)));

        // The phone field is prefilled from a key built from the logged-in phone. It falls back to
        // that phone itself, and postOrder writes the key after each order.
        String phone = LoginFacade.getPhone();
        /** 设置上次预订的手机号码 */
        String defaultPhone = PreferencesFactory.getInstance(this).getString("flight_defaultPhone_" + phone, phone);
        mEtPhoneNumber.setText(defaultPhone);
        // Airlines listed in NO_REIMBURSEMENT_COMPANY get no invoice section at all.
        if (isNoReimbursement(flight.getAirCompany())) {
            mReimbursementLayout.setVisibility(View.GONE);
        } else {
            mReimbursementLayout.setVisibility(View.VISIBLE);
            /**快递发票开关*/
            String switchStatus = getReimbursementCache(LoginFacade.getPhone());
            // The switch is restored from the per-user cache. Checking it fires the listener and
            // reprices, which works here because mFlight was stored above.
            mSwitch.setChecked(FlightConstants.OPEN_REIMBURSEMENT.equals(switchStatus));
            mTvReimbursementPrice.setText(String.format("", Utils
                    .formatRMB(cabinDto.getSalePrice())));
            mTvReimbursementType.setText(ReimbursementType.getDesc(cabinDto.getTicketInvoiceType()));
            mTvReimbursementExpress.setText(String.format("", Utils
                    .formatRMB(cabinDto.getSaleExpressFee())));
            mTvReimPrice.setText(Utils
                    .formatPrice(cabinDto.getSaleExpressFee()));
            //设置快递发票信息
            reimVoucher.setReimVoucherType(cabinDto.getTicketInvoiceType());
            // Sale and settle express fees are both kept for the order; the receiver address is
            // added later in onPageComplete.
            reimVoucher.setExpressFee(cabinDto.getSaleExpressFee());
            reimVoucher.setSettleExpressFee(cabinDto.getSettleExpressFee());
        }

    }

    /**
     * Rebuilds the coupon dialog from a server list. It re-validates any coupon kept from a
     * previous list, orders coupons by status and sets the coupon label from the usable count.
     */
    @Override
    public void fillCouponList(GetCouponsResponse couponsResp) {
        int ticketStatus;
        // A null response or a null list takes the last branch, which hands the dialog no data.
        if (couponsResp != null && couponsResp.getRpInfos() != null) {
            // A pick replaces the whole selection with one id. It then asks the presenter to
            // try-count at the current total truncated to int, so 1234.9 is sent as 1234.
            mDialog.setOnCouponSelectListener(new CouponsDialog.OnCouponSelectListenr() {
                @Override
                public void onItemSelect(String couponsId) {
                    couponsSelectIds.clear();
                    couponsSelectIds.add(couponsId);
                    CouponsCount couponsCount = new CouponsCount();
                    couponsCount.categoryCodes = 1;
                    couponsCount.amount = (int) getTotalPrice();
                    couponsCount.ticketIds = couponsSelectIds;
                    mPresenter.couponsTryCount(couponsCount);
                }
            });

            couponsUsableCount = 0;
            List<Coupons> couponsCanUse = couponsResp.getRpInfos();
            //标记优惠券,判断是否过期
            if (couponsSelectIds.size() > 0) {
                Coupons couponDefaultUse = null;
                for (Coupons coupons : couponsCanUse) {
                    if (coupons.getTicketId().equals(couponsSelectIds.get(0))) {
                        coupons.setSelected(true);
                        couponDefaultUse = coupons;
                        break;
                    }
                }
                if (couponDefaultUse != null && couponDefaultUse.getTicketStatus() == 1) {
                    CouponsCount tryCouponsCount = new CouponsCount();
                    tryCouponsCount.categoryCodes = 1;
                    tryCouponsCount.amount = (int) getTotalPrice();
                    tryCouponsCount.ticketIds = couponsSelectIds;
                    mPresenter.couponsTryCount(tryCouponsCount);
                } else {//如果上次使用的优惠券已过期，则不选中任何优惠券
                    mDialog.reset();
                    couponsSelectIds.clear();
                    mDiscount = 0;
                    handlePrice();
                }

            }
            // Sorts ascending by ticket status, so status-1 coupons come before status-2 ones.
            Collections.sort(couponsCanUse, new Comparator<Coupons>() {
                @Override
                public int compare(Coupons c1, Coupons c2) {
                    int comp = c1.getTicketStatus() - c2.getTicketStatus();
                    return comp;
                }
            });

            // Counts status-1 coupons and stops at the first status 2. Because the list is sorted,
            // statuses [1,1,2,3] give a count of 2.
            for (Coupons coupons : couponsCanUse) {
                ticketStatus = coupons.getTicketStatus();
                if (ticketStatus == 1) {
                    couponsUsableCount++;
                }
                if (ticketStatus == 2) {
                    break;
                }
            }
            // now tells the dialog whether coupons can be chosen, which is false while there are
            // no passengers.
            boolean now = true;
            if (mQueryPassengers.size() <= 0) {
                mTvCouponDiscount.setText("添加乘机人后可用");
                now = false;
            } else if (couponsUsableCount < 10) {
                mTvCouponDiscount.setText(couponsUsableCount + "");
                now = true;
            } else {
                mTvCouponDiscount.setText("");
                now = true;
            }
            mDialog.setData(couponsCanUse, now);
        } else {
            if (mQueryPassengers.size() <= 0) {
                mTvCouponDiscount.setText("添加乘机人后可用");
            } else {
                mTvCouponDiscount.setText("");
            }
            mDialog.setData(null, true);
        }
    }

    /**
     * 显示快递发票快递信息
     */
    private void showReimDetail() {
        // Detail rows and the description line are shown one at a time; closeReimDetail reverses
        // both.
        mLlReimbursementDetail.setVisibility(View.VISIBLE);
        mTvReimbursementDesc.setVisibility(View.GONE);
    }

    /**
     * 隐藏快递发票快递信息
     */
    private void closeReimDetail() {
        mLlReimbursementDetail.setVisibility(View.GONE);
        mTvReimbursementDesc.setVisibility(View.VISIBLE);
    }

    /**
     * 获取快递收件选项的缓存
     *
     * @param phone 必填参数
     * @return string 选项
     */
    private String getReimbursementCache(String phone) {
        // Key is "flight_reimVoucher_switch_" plus the phone. The value defaults to "close", which
        // setUI compares with FlightConstants.OPEN_REIMBURSEMENT.
        String result;
        result = PreferencesFactory.getInstance(BaseConfig.getAppContext(), ParamKeys.SP_NAME)
                .getString(String.format("flight_reimVoucher_switch_%s", phone), "close");
        return result;
    }

    /**
     * Linear scan that returns true at the first airline code equal to the given one, otherwise
     * false.
     */
    private boolean isNoReimbursement(String flight) {
        boolean isNoReim = false;
        for (int i = 0; i < FlightConstants.NO_REIMBURSEMENT_COMPANY.length; i++) {
            if (FlightConstants.NO_REIMBURSEMENT_COMPANY[i].equals(flight)) {
                isNoReim = true;
                break;
            }
        }
        return isNoReim;
    }

    /**
     * Handles two results: the passenger picker (request 1) and the login page (request 888,
     * started from the error handlers).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The list is cleared before parsing, so the picker's array replaces the previous
                // selection.
                mQueryPassengers.clear();
                Gson gson = new Gson();
                String result = data.getStringExtra(ParamKeys.EXTRA_DATA);
                if (!TextUtils.isEmpty(result)) {
                    // The extra is Base64 of a JSON array, and each element becomes one
                    // PassInfoDto.
                    result = new String(Base64.decode(result, Base64.DEFAULT));
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(result).getAsJsonArray();
                    for (JsonElement obj : array) {
                        // The instanceof test is true for the Gson made above, so parsing always
                        // goes through the instrumentation wrapper.
                        PassInfoDto queryPassengerDto = !(gson instanceof Gson)
                                ? gson.fromJson(obj, PassInfoDto.class)
                                : NBSGsonInstrumentation.fromJson(gson, obj, PassInfoDto.class);
                        mQueryPassengers.add(queryPassengerDto);
                    }
                    fillPassengerToView();
                }
            } else if (requestCode == 888) {//登录页返回
                // A successful login from the re-login dialogs closes this page.
                this.finish();
            }
        }
    }

    /**
     * Opens the hybrid address picker with mAddressId as a JSON parameter. Passing this activity
     * as the callback routes the chosen address to onPageComplete.
     */
    @OnClick({R.id.flight_book_ll_choose_address})
    public void clickEvent(View view) {
        if (view.getId() == cn.prilafen.android.trip.R.id.flight_book_ll_choose_address) {
            Gson gson = new Gson();
            String obj = !(gson instanceof Gson) ? gson.toJson(mAddressId) : NBSGsonInstrumentation.toJson(gson, mAddressId);
            String parameter = String.format("prilafen://hybrid/page/user/pickAddress?parameters=%s", obj);
            UrlRouter.openForResult(this, parameter, this);
        }
    }

    /**
     * Redraws one row per passenger, moving the member's own entry to the front. It then calls
     * passengerChange so counts, coupons and prices follow the new list.
     */
    private void fillPassengerToView() {
        mPassengerContainer.removeAllViews();
        int position = 0;
        for (int i = 0; i < mQueryPassengers.size(); i++) {
            PassInfoDto p = mQueryPassengers.get(i);
            // Only the first passenger whose name matches the member is marked self. With no
            // match, position stays 0 and the swap does nothing.
            if (crewIsSelf(p)) {
                position = i;
                p.setSelf(true);
                break;
            }
        }
        // This is a swap, not a move: [A, B, Self] becomes [Self, B, A].
        Collections.swap(mQueryPassengers, 0, position);
        for (int i = 0; i < mQueryPassengers.size(); i++) {
            final PassInfoDto p = mQueryPassengers.get(i);
            final View view = View.inflate(this, R.layout.item_passenger, null);
            TextView name = view.findViewById(R.id.item_passenger_tv_name);
            TextView type = view.findViewById(R.id.item_passenger_tv_id);
            TextView item_passenger_tv_tag = view.findViewById(R.id.item_passenger_tv_tag);
            // The self tag shows only on the first row and only when that passenger was marked
            // self.
            if (i == 0 & p.isSelf()) {
                item_passenger_tv_tag.setVisibility(View.VISIBLE);
            } else {
                item_passenger_tv_tag.setVisibility(View.GONE);
            }
            // Passport type 2 shows the English name and types 1 and 4 show the name. Any other
            // type leaves the inflated row text unchanged.
            if (p.getPassportType() == 2) {
                type.setText("" + p.getPassportNumber());
                name.setText(p.getEnglishName());
            } else if (p.getPassportType() == 1) {
                type.setText("" + p.getPassportNumber());
                name.setText(p.getName());
            } else if (p.getPassportType() == 4) {
                type.setText("" + p.getPassportNumber());
                name.setText(p.getName());
            }
            // The listener captures the row view, not an index, because indices shift after
            // earlier rows are deleted.
            view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    delPassenger(view);
                    passengerChange();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mPassengerContainer.addView(view);
        }
        passengerChange();
        // Scrolls to the bottom so the newest rows and the price bar are in view.
        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Finds the list entry through the row's position, which relies on rows and list entries
     * staying in the same order.
     */
    private void delPassenger(View passenger) {
        int position = mPassengerContainer.indexOfChild(passenger);
        PassInfoDto info = mQueryPassengers.get(position);
        mQueryPassengers.remove(info);
        mPassengerContainer.removeView(passenger);
    }

    /**
     * Refreshes everything that depends on the passenger list. Coupons go first, so an empty list
     * clears the discount before handlePrice reads it.
     */
    private void passengerChange() {
        /**数量*/
        mTvAlreadySelectPassengers.setText("" + mQueryPassengers.size() + "");
        /**优惠券状况*/
        handleCouponsStatus();
        /**价格处理*/
        handlePrice();
        /**弹出框处理*/
        handlerPriceDetailPopup();
        // The price bar and order button are available only while at least one passenger is
        // listed.
        if (mQueryPassengers.size() > 0) {
            mLlPriceDetail.setVisibility(View.VISIBLE);
            setOrderBtnEnable(true);
        } else {
            mLlPriceDetail.setVisibility(View.GONE);
            setOrderBtnEnable(false);
        }
    }

    /**
     * 处理价格弹出框
     */
    private void handlerPriceDetailPopup() {
        int adultNum = getPassengerNum(2);
        int childNum = getPassengerNum(1);
        CabinDto cabinDto = mFlight.getCabinList().get(0);
        float adultPrice = cabinDto.getSalePrice();
        float childPrice = cabinDto.getChildSalePrice();
        // As in setUI, oilPrice holds the airport fee and airport the fuel fee. They go to the
        // labels named the other way round.
        float oilPrice = cabinDto.getAirportFee();
        float airport = cabinDto.getFuelFee();
        if (childNum == 0) {
            mLlChildPriceContainer.setVisibility(View.GONE);
        } else {
            mLlChildPriceContainer.setVisibility(View.VISIBLE);
        }
        if (mDiscount != 0) {
            mLLPriceDetailDiscount.setVisibility(View.VISIBLE);
            mTvDiscount.setText("" + mDiscount);
        } else {
            mLLPriceDetailDiscount.setVisibility(View.GONE);
        }

        boolean showMemenberPrice = isShowMemberPrice;
        // The member row shows the discount times adults, for example 50 × 2 = 100. It appears
        // only when the discount is positive and member pricing is active.
        if ((mVipDiscountPrice > 0) & showMemenberPrice) {
            mLlMemberDiscount.setVisibility(View.VISIBLE);
            mTvMemberDiscount.setText("" + Utils.formatPrice(""
                    + mVipDiscountPrice * getPassengerNum(2)));
        } else {
            mLlMemberDiscount.setVisibility(View.GONE);
        }
        // The open-member prompt is shown for every member type except non-member, with the
        // per-adult discount filled in.
        if (mMemberType != MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER) {
            mPopupTvOpen.setVisibility(View.VISIBLE);
            mPopupTvOpen.setText(String.format(openMemberInfo, "", Utils.formatPrice("" + mVipDiscountPrice)));
        } else {
            mPopupTvOpen.setVisibility(View.GONE);
        }
        mTvAdultTicketPrice.setText(Utils.formatRMB(adultPrice));
        mTvAdultNum.setText(String.format("", adultNum));
        mTvAdultAirportFee.setText(Utils.formatRMB(oilPrice));
        mTvAdultOilFee.setText(Utils.formatRMB(airport));
        // Per-adult total is ticket plus both fees, for example 1000 + 50 + 60 = 1110.
        mTvAdultTotalPrice.setText(Utils.formatRMB(adultPrice + airport + oilPrice));


        mTvChildNum.setText(String.format("", childNum));
        mTvChildTicketPrice.setText(Utils.formatRMB(childPrice));
        // The child total equals the child ticket price because getFlightFee charges children no
        // fees.
        mTvChildTotalPrice.setText(Utils.formatRMB(childPrice));
    }

    /**
     * 处理价格显示
     */
    private void handlePrice() {
        // For example, a total of 2640 with a coupon discount of 30 shows 2610. Calling
        // getTotalPrice here also refreshes isShowMemberPrice before the check below.
        String total = "" + (getTotalPrice() - mDiscount);
        total = Utils.formatPrice(total);
        if (total.equals("0")) {
            mTvTotalPrice.setText("--");
            mTvPriceDiscountInfo.setVisibility(View.GONE);
        } else {
            mTvTotalPrice.setText(total);
            // Savings combine member and coupon amounts: 50 × 2 adults + 30 = 130.
            float vipPrice = mVipDiscountPrice * getPassengerNum(2) + mDiscount;
            boolean showMemenberPrice = isShowMemberPrice;
            if (showMemenberPrice) {
                /**订单总价下面的{其他金额}*/
                mTvPriceDiscountInfo.setVisibility(View.VISIBLE);
                mVipBannerTvDesc.setText("本单为您节省¥" + Utils.formatPrice(vipPrice));
                String discountInfo = "黑金会员已为您节省¥" + Utils.formatPrice(vipPrice);
                SpannableString spannableString = new SpannableString(discountInfo);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                        discountInfo.indexOf(""), discountInfo.indexOf(""), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                        discountInfo.indexOf(""), discountInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvPriceDiscountInfo.setText(spannableString);
            } else {
                mTvPriceDiscountInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 优惠券状况处理
     */
    private void handleCouponsStatus() {
        if (mQueryPassengers.size() <= 0) {
            mDialog.reset();
            couponsSelectIds.clear();
            mDiscount = 0;
        }
        QueryCouponsReqParam qcp = new QueryCouponsReqParam();
        qcp.setAmount(getTotalPrice());
        qcp.setCategoryCodes(1);
        mPresenter.queryCoupons(qcp);
    }

    /**
     * Computes the order total before coupons and stores it in mTotalPrice. Example: 2 adults at
     * 1000 + 50 + 60 and 1 child at 500 give 2720. A member discount of 50 per adult gives 2620,
     * and an express fee of 20 gives 2640. Needs mFlight to be set.
     */
    private float getTotalPrice() {
        mTotalPrice = getPassengerNum(2)
                * getFlightFee(2) + getPassengerNum(1)
                * getFlightFee(1);
        isShowMemberPrice = false;
        // Member pricing applies only to an authenticated member with the benefit switch on. When
        // the config limits it to the member themself, a listed passenger must also match the
        // member.
        if (mMemberConfig != null) {
            boolean state = mMemberConfig.isMemberBenefitSwitch();
            if (mMemberType == MemberTypeConstants.MEMBER_TYPE_AUTHENTED & state) {
                if (mMemberConfig.isIncludeMemberThemself()) {
                    if (crewsIsIncludeSelf()) {
                        isShowMemberPrice = true;
                        mTotalPrice = mTotalPrice - mVipDiscountPrice * getPassengerNum(2);
                    }
                } else {
                    isShowMemberPrice = true;
                    mTotalPrice = mTotalPrice - mVipDiscountPrice * getPassengerNum(2);
                }
            }
        }
        //快递发票设置开启再加上发票费用
        if (mSwitch.isChecked() && mFlight != null) {
            CabinDto cabinDto = mFlight.getCabinList().get(0);
            // The express fee is added once per order, not once per passenger.
            mTotalPrice += cabinDto.getSaleExpressFee();
        }
        return mTotalPrice;
    }

    /**
     * Classifies every passenger against the departure date of mFlight. Type 2 returns the adult
     * count, type 1 the child count, and any other type 0. Infants are counted in neither, so they
     * add no fare and don't meet the adult rule.
     */
    private int getPassengerNum(int type) {
        int num = 0;
        int numChild = 0;
        for (PassInfoDto p : mQueryPassengers) {
            if (passengerType(p.getBirthday(), mFlight.getDepartDate()) == 1) {
                numChild++;
            } else if (passengerType(p.getBirthday(), mFlight.getDepartDate()) == 2) {
                num++;
            }
        }
        switch (type) {
            case 2:

                return num;

            case 1:

                return numChild;
        }
        return 0;
    }

    /**
     * 黑金会员认证后，判断是否存在单个乘客符合会员价条件的逻辑
     */
    public boolean crewsIsIncludeSelf() {
        boolean isIncludeSelf = false;
        if (mMemberStatus == null) {
            isIncludeSelf = false;
        } else {
            for (PassInfoDto passengerDto : mQueryPassengers) {
                if (passengerDto.getName().equals(mMemberStatus.getName())
                        || Utils.md5(passengerDto.getPassportNumber())
                        .equals(mMemberStatus.getIdNumber())) {
                    isIncludeSelf = true;
                    break;
                }
            }
        }
        return isIncludeSelf;
    }

    /**
     * 对单条添加的乘机人进行判定，判定改乘客是否为本人
     */
    public boolean crewIsSelf(PassInfoDto passenger) {
        boolean isIncludeSelf = false;
        if (mMemberStatus == null) {
            isIncludeSelf = false;
        } else {
            if (!TextUtils.isEmpty(passenger.getName()) && passenger.getName().equals(mMemberStatus.getName())) {
                isIncludeSelf = true;
            }
        }
        return isIncludeSelf;
    }

    /**
     * 获取机票价格
     *
     * @param type 乘机人类型：0婴儿1儿童2成人
     * @return
     */
    private float getFlightFee(int type) {
        // Adults pay sale price plus airport and fuel fees, children only the child sale price,
        // and every other type 0.
        float price = 0;
        CabinDto cabinDto = mFlight.getCabinList().get(0);
        switch (type) {
            case 2:
                price = cabinDto.getAirportFee()
                        + cabinDto.getFuelFee()
                        + cabinDto.getSalePrice();
                break;
            case 1:
                price = cabinDto.getChildSalePrice();
                break;
            default:
                break;
        }
        return price;
    }

    /**
     * 获取乘机人类型
     *
     * @param birthday
     * @param flightDate
     * @return 0婴儿1儿童2成人
     */
    private int passengerType(String birthday, String flightDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(Utils.stringToDate(birthday));
        cal.add(Calendar.YEAR, 2);
        Date childStart = cal.getTime();
        cal.add(Calendar.YEAR, 12);
        Date childEnd = cal.getTime();
        Date flightStart = Utils.stringToDate(flightDate);
        if (childStart.after(flightStart)) {
            return 0;
        } else if (childEnd.before(flightStart)) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Routes the booking page's buttons. The add-passenger button passes the already chosen ids to
     * the picker so it knows the current selection.
     */
    @OnClick({R.id.ll_add_passenger, R.id.flightBook_bottomBar_ll_priceDetail, R.id.flightBook_vipBanner_tv_open_vip,
            R.id.flightBook_bottomBar_tv_pay, R.id.flightreserve_rl_discount, R.id.flightBook_vipBanner_tv_desc, R.id.popup_tv_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_passenger:
                StatTracker.trackEvent("", "", "");
                boolean isSpecial = false;
                int cabinCount = 0;        //获取单舱位可预订的个数
                if (mFlight != null) {
                    // isSpecial is true when the cabin sale price is nonzero. cabinCount gives the
                    // picker the seats left in cabin 0.
                    isSpecial = mFlight.getCabinList().get(0).getSalePrice() == 0 ? false : true;
                    cabinCount = mFlight.getCabinList().get(0).getCabinCount();
                }
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < mQueryPassengers.size(); i++) {
                    ids.add(mQueryPassengers.get(i).getId());
                }
                mPresenter.toPassengerList(new QueryPassenger("addCrew", ids, cabinCount, mFlightInfo.getDepartDate(), isSpecial));
                break;
            case R.id.flightBook_bottomBar_ll_priceDetail:
                StatTracker.trackEvent("", "", "");
                // The breakdown opens only when there is something to break down.
                if (mQueryPassengers.size() > 0) {
                    switchPriceDetailPopupState();
                }
                break;
            case R.id.flightBook_bottomBar_tv_pay:
                StatTracker.trackEvent("", "", "");
                postOrder();
                break;
            case R.id.flightreserve_rl_discount:
                StatTracker.trackEvent("", "", "");
                mDialog.show();
                break;
            case R.id.flightBook_vipBanner_tv_open_vip:
            case R.id.popup_tv_open:
                Utils.goToMemberH5Page(this, mMemberType, "f-edit");
                break;
            case R.id.flightBook_vipBanner_tv_desc:
                // The banner text opens the member page only for authenticated members; the open
                // buttons above always do.
                if (mMemberType == MemberTypeConstants.MEMBER_TYPE_AUTHENTED) {
                    Utils.goToMemberH5Page(this, mMemberType, "f-edit");
                }
                break;
        }
    }

    /**
     * 下单前数据组装
     */
    private void postOrder() {
        if (formVerification()) {
            Contact contact = new Contact();
            contact.setName("");
            contact.setMobile(mEtPhoneNumber.getText().toString());

            List<Flight> flights = new ArrayList<>();
            flights.add(mFlight);
            CreateFlightOrder order = new CreateFlightOrder();
            order.setHoldType(1);
            order.setContact(contact);
            // getTotalPrice runs here, before the reads below, so mTotalPrice and
            // isShowMemberPrice match the current passengers.
            order.setTotalPrice(getTotalPrice());
            order.setFlightList(flights);
            /**
             * 乘机人
             */
            for (PassInfoDto pass : mQueryPassengers) {
                // Passengers are changed in place: adults get type 0, children and infants type 1.
                // Passport type 2 copies the English name into name, and the phone is copied to
                // mobile.
                int passengerType = passengerType(pass.getBirthday(), mFlight.getDepartDate());
                if (passengerType == 2) {
                    pass.setType(0);
                } else {
                    pass.setType(1);
                }
                if (pass.getPassportType() == 2) {
                    pass.setName(pass.getEnglishName());
                }
                pass.setMobile(pass.getPhone());
            }
            order.setTourisList(mQueryPassengers);
            if (couponsSelectIds.size() > 0) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.ticketIDS = couponsSelectIds;
                // Sent value is the payable amount after coupons, for example 2640 − 30 = 2610.
                couponInfo.totalDiscountPrice = mTotalPrice - mDiscount;
                order.setCouponInfo(couponInfo);
            }
            //是否会员价
            float vipPrice = mFlight.getCabinList().get(0).getVipDiscountPrice();
            float vipDiscount = getPassengerNum(2) * vipPrice;
            boolean isMemberPrice = isShowMemberPrice;
            // The member discount is sent only under the same condition the popup uses to show it.
            if (mVipDiscountPrice > 0 & isMemberPrice) {
                order.setVipDiscountPrice(vipDiscount);
            }
            // Without the switch the voucher is set to null, so the address and fees are not sent.
            if (mSwitch.isChecked()) {
                order.setReimVoucher(reimVoucher);
            } else {
                order.setReimVoucher(null);
            }
            mPresenter.postOrderPayment(order);
            /** 保存预订的手机号码 */
            String phone = LoginFacade.getPhone();
            PreferencesFactory.getInstance(this).putString("flight_defaultPhone_" + phone, mEtPhoneNumber.getText().toString());
        }
    }

    /**
     * 下单前表单校验
     */
    private boolean formVerification() {
        boolean verified = false;
        int adultNum = getPassengerNum(2);
        int childNum = getPassengerNum(1);

        if (mQueryPassengers.size() < 1) {
            Utils.showToast(this, "请至少添加一个乘机人", Toast.LENGTH_SHORT);
        } else if (adultNum < 1) {
            Utils.showToast(this,
                    "请至少添加一个成人，且儿童数量不能大于成人的两倍",
                    Toast.LENGTH_SHORT);
        } else if (adultNum * 2 < childNum) {
            Utils.showToast(this,
                    "儿童数量不能大于成人的两倍哦",
                    Toast.LENGTH_SHORT);
        } else if (!Utils.isPhoneNumber(this, mEtPhoneNumber.getText().toString())) {
            // A bad phone shows no toast here; the field gets focus and the keyboard is forced
            // open.
            showSoftInputFromWindow(this, mEtPhoneNumber);//手机号不正确时焦点手机号
        } else {
            verified = true;
        }
        return verified;
    }

    /**
     * Makes the field focusable, focuses it and sets the window to keep the soft keyboard visible.
     */
    public static void showSoftInputFromWindow(Activity act, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        act.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Opens or closes the price popup with a slide animation. The arrow is started before the flag
     * flips so it rotates the right way, and visibility changes only when the animation ends.
     */
    private void switchPriceDetailPopupState() {
        startArrowAnim();
        if (isPopupShowing) {

            Animation animOut = AnimationUtils.loadAnimation(this, R.anim.bottom_dialog_anim_out);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPriceDetailPopup.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mPriceDetailPopup.startAnimation(animOut);
        } else {

            Animation animIn = AnimationUtils.loadAnimation(this, R.anim.bottom_dialog_anim_in);
            animIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPriceDetailPopup.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mPriceDetailPopup.startAnimation(animIn);
        }

        // The flag flips at once, without waiting for the animation, so backgroundAlpha and a
        // quick second tap see the new state.
        isPopupShowing = !isPopupShowing;
        backgroundAlpha();
    }

    /**
     * 旋转下拉箭头
     */
    public void startArrowAnim() {
        RotateAnimation ra;
        if (isPopupShowing) {
            ra = new RotateAnimation(180, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            ra = new RotateAnimation(0, 180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        ra.setInterpolator(new LinearInterpolator());
        ra.setDuration(200);
        ra.setFillAfter(true);
        mIvUpArrow.startAnimation(ra);
    }

    /**
     * 提示文案处理
     */
    private void handleHintText() {
        SpannableString spannableString = new SpannableString(noticeInfo);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent("", "", "");
                mPresenter.toBuyTicketsNoticePage();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, noticeInfo.indexOf(""), noticeInfo.indexOf(""),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent("", "", "");
                mPresenter.toDisclaimerPage();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, noticeInfo.indexOf(""),
                noticeInfo.indexOf("") - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatTracker.trackEvent("", "", "");
                mPresenter.toBatteryNoticePage();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, noticeInfo.indexOf(""),
                noticeInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fecd15")),
                noticeInfo.indexOf(""), noticeInfo.indexOf(""),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fecd15")),
                noticeInfo.indexOf(""),
                noticeInfo.indexOf("") - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fecd15")),
                noticeInfo.indexOf(""),
                noticeInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overriding updateDrawState turns off the underline that ClickableSpan would otherwise
        // draw on the same range.
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, noticeInfo.indexOf(""), noticeInfo.indexOf(""),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, noticeInfo.indexOf(""),
                noticeInfo.indexOf("") - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, noticeInfo.indexOf(""),
                noticeInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPassengerNotice.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        mTvPassengerNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * While the popup is open, the shadow is shown, the title is covered and the back view can't
     * be clicked. Closing restores all three.
     */
    public void backgroundAlpha() {
        if (isPopupShowing) {
            mDialogShadow.setVisibility(View.VISIBLE);
            mTitleFl.setForeground(getResources().getDrawable(R.drawable.cover_view_bg));
            mFlightReserveTitleView.getBackView().setClickable(false);
        } else {
            mDialogShadow.setVisibility(View.GONE);
            mTitleFl.setForeground(null);
            mFlightReserveTitleView.getBackView().setClickable(true);
        }
    }

    /**
     * 设置订单提交按钮的状态
     *
     * @param enable 是否可点击
     */
    private void setOrderBtnEnable(boolean enable) {
        // Enabled state and text colour always change together.
        if (enable) {
            mFlightreserveTextOrder.setEnabled(true);
            mFlightreserveTextOrder.setTextColor(Color.parseColor(""));
        } else {
            mFlightreserveTextOrder.setEnabled(false);
            mFlightreserveTextOrder.setTextColor(Color.parseColor(""));
        }
    }

    @Override
    public void showErrorPage(int errorCode) {
        super.showErrorPage(errorCode);
    }

    @Override
    public void handleErrorCode(NetError error) {
        int code = error.getErrorCode();
        // Non-short-circuit '|' evaluates every comparison, but the result is the same as with
        // '||'.
        boolean isHandle = code == 91030008
                | code == 91030002
                | code == 91030005;
        if (isHandle) {
            // 需要重新登录
            Utils.showAlertDialog(this, "", error.getErrorMsg(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginFacade.login(NativeFlightReserveActivity.this, null, 888);
                        }
                    });
            return;
        }
        boolean isFlightInValidation = code == 62030031
                | code == 62030030
                | code == 62030003
                | code == 62030016
                | code == 62030018
                | code == 62030019
                | code == 62030008
                | code == 63030029;
        if (isFlightInValidation) {
            // 返回机票首页
            Utils.showAlertDialog(this, "", error.getErrorMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UrlRouter.open(NativeFlightReserveActivity.this, "prilafen://hybrid/page/trip/flight/home");
                }
            });
            return;
        }
        if (code == 62030021) {
            Utils.showToast(this, error.getErrorMsg(), Toast.LENGTH_SHORT);
            return;
        }
        if (code == 62010001) {
            mTvCouponDiscount.setText("");
            return;
        }

        Utils.showToast(this, error.getErrorMsg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void updatePrice(float discount) {
        mDiscount = (int) discount;
        String totalPrice = "" + (mTotalPrice - discount);
        String priceText = Utils.formatPrice(totalPrice);
        mTvTotalPrice.setText(priceText);
        mTvCouponDiscount.setText("" + discount);
        handlePrice();
        handlerPriceDetailPopup();
    }

    @Override
    public void couponsTryCountFailed(NetError error) {
        if (couponsUsableCount < 10) {
            mTvCouponDiscount.setText(couponsUsableCount + "");
        } else {
            mTvCouponDiscount.setText("");
        }
        couponsSelectIds.clear();
        mDiscount = 0;
        handlePrice();
        int code = error.getErrorCode();
        boolean isHandle = code == 91030008
                | code == 91030005
                | code == 91030002;
        if (isHandle) {
            // 需要重新登录
            Utils.showAlertDialog(this, "", error.getErrorMsg(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginFacade.login(NativeFlightReserveActivity.this, null, 888);
                        }
                    });
            return;
        }
        if (code == 62010002) {
            Utils.showToast(this, error.getErrorMsg(), Toast.LENGTH_SHORT);
            return;
        }

        Utils.showToast(this, error.getErrorMsg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void showCouponsLoading() {
        // While loading, the spinner replaces both the arrow and the coupon label;
        // dismissCouponsLoading swaps them back.
        mCouponProgress.setVisibility(View.VISIBLE);
        mIvArrowRight.setVisibility(View.GONE);
        mTvCouponDiscount.setVisibility(View.GONE);
    }

    @Override
    public void dismissCouponsLoading() {
        mCouponProgress.setVisibility(View.GONE);
        mIvArrowRight.setVisibility(View.VISIBLE);
        mTvCouponDiscount.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderReserveLoading() {
        // Created on first use with the flight at that moment and reused afterwards.
        // dismissOrderReserveLoading assumes this has run.
        if (mOrderReserveDialog == null) {
            mOrderReserveDialog = new OrderConfirmDialog(this, mFlight);
        }
        mOrderReserveDialog.show();
    }

    @Override
    public void dismissOrderReserveLoading() {
        mOrderReserveDialog.dismiss();
    }

    @Override
    public void onQueryMemberStatus(MemberStatus memberStatus) {//处理会员认证接口返回的状态
        mMemberStatus = memberStatus;
        if (mMemberStatus == null || "1".equals(mMemberStatus.getMemberFlag())) {
            mMemberType = MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER;
        } else {
            boolean uncert = "2".equals(mMemberStatus.getMemberFlag()) & "1".equals(mMemberStatus.getCertifiedFlag());
            boolean authed = "2".equals(mMemberStatus.getMemberFlag()) & "2".equals(mMemberStatus.getCertifiedFlag());
            if (uncert) {//未认证
                mMemberType = MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED;
            } else if (authed) {//认证成功
                mMemberType = MemberTypeConstants.MEMBER_TYPE_AUTHENTED;
            }
        }
        setMemberAdViewUI();
    }

    /**
     * 会员相关文案显示，根据三种会员类型
     */
    private void setMemberAdViewUI() {
        if (mMemberType == MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER) {//非会员
            mVipBannerTvOpenVip.setText("");
            SpannableString ss = new SpannableString(notMmeberDesc);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                    notMmeberDesc.indexOf(""), notMmeberDesc.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    notMmeberDesc.indexOf(""), notMmeberDesc.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mVipBannerTvDesc.setText(ss);
        } else if (mMemberType == MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED) {//未认证
            if (mMemberConfig.isIncludeMemberThemself()) {
                mVipBannerTvOpenVip.setText("");
                mVipBannerTvDesc.setText("完成本人认证本单至少为您节省¥0");
            } else {
                mVipBannerTvDesc.setText("现在下单至少为您节省¥0");
            }
        } else {
            mVipBannerTvOpenVip.setVisibility(View.GONE);
            float vipPrice = mVipDiscountPrice * getPassengerNum(2) + mDiscount;
            if (mMemberConfig.isIncludeMemberThemself()) {
                mVipBannerTvDesc.setText("本人出行时至少为您节省¥" + Utils.formatPrice(vipPrice));
            } else {
                mVipBannerTvDesc.setText("现在下单至少为您节省¥" + Utils.formatPrice(mVipDiscountPrice));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open price popup first; only a second press leaves the page.
        if (isPopupShowing) {
            switchPriceDetailPopupState();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected TitleBar getTitleView() {
        // Created once and reused, so initData and backgroundAlpha work on the same title view.
        if (mFlightReserveTitleView == null) mFlightReserveTitleView = new FlightReserveTitleView(this);
        return mFlightReserveTitleView;
    }

    /**
     * Re-sends the startup requests after the error page's retry: member status, flight
     * verification and the coupon query at amount 0.
     */
    @Override
    protected void onErrorRefresh() {
        //会员类型
        mPresenter.getMemberStatus();
        /**
         *机票校验
         */
        CheckFlightReqParam param = new CheckFlightReqParam();
        param.childPrice = mFlightInfo.getChildSettlePrice();
        param.price = mFlightInfo.getSettlePrice();
        param.supplierId = mFlightInfo.getSupplierId();
        param.touristType = mFlightInfo.getTouristType();
        param.resourceId = mFlightInfo.getResourceId();
        mPresenter.getVerification(param);
        /**乘机人优惠券*/
        QueryCouponsReqParam couponsParam = new QueryCouponsReqParam();
        couponsParam.setAmount(0);
        couponsParam.setCategoryCodes(1);
        mPresenter.queryCoupons(couponsParam);
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected boolean immersionEnabled() {
        return true;
    }

    @Override
    public FlightReservePresenter createPresenter() {
        return new FlightReservePresenter(this);
    }


    @Override
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    @Override
    protected String pageId() {
        return "";
    }

    @Override
    protected String pageName() {
        return "";
    }

    /**
     * 获取地址返回
     */
    @Override
    public void onPageComplete(AddressInfo addressInfo) {
        if (addressInfo != null) {
            mAddressId.pickedId = addressInfo.id;
            mTvChooseAddHint.setVisibility(View.GONE);
            mRlAddressDetailLayout.setVisibility(View.VISIBLE);
            mTvReceiverName.setText(addressInfo.name);
            mTvReceiverPhone.setText(addressInfo.mobile);
            mTvReceiverAddress.setText(addressInfo.provinceName + addressInfo.cityName + addressInfo.address);
            // Numeric codes are stored as strings; the district code is passed through as it is.
            reimVoucher.setProvinceCode(String.valueOf(addressInfo.provinceCode));
            reimVoucher.setProvinceName(addressInfo.provinceName);
            reimVoucher.setCityCode(String.valueOf(addressInfo.cityCode));
            reimVoucher.setCityName(addressInfo.cityName);
            reimVoucher.setDistrictName(addressInfo.districtName);
            reimVoucher.setDistrictCode(addressInfo.districtCode);
            reimVoucher.setStreetName(addressInfo.streetName);
            reimVoucher.setStreetCode(String.valueOf(addressInfo.streetCode));
            reimVoucher.setAddress(addressInfo.address);
            // The delivery address joins province, city and street address, the same text shown in
            // mTvReceiverAddress.
            reimVoucher.setDeliveryAddress(addressInfo.provinceName
                    + addressInfo.cityName
                    + addressInfo.address);
            reimVoucher.setDeliveryReceiver(addressInfo.name);
            reimVoucher.setDeliveryPhone(addressInfo.mobile);
        }

    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with performance-tracing
     * hooks. Begin and end hooks surround super so the traced span covers it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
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
