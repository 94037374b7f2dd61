package cn.prilafen.android.trip.activity.origin.flight;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.prilafen.app.ui.R;

/**
 * Binds NativeFlightReserveActivity's views and click targets, in the form of the other bindings of this part;
 * unbind undoes both.
 */
public class NativeFlightReserveActivity_ViewBinding implements Unbinder {
    private NativeFlightReserveActivity target;

    private View view_flight_book_ll_choose_address;
    private View view_ll_add_passenger;
    private View view_flightBook_bottomBar_ll_priceDetail;
    private View view_flightBook_vipBanner_tv_open_vip;
    private View view_flightBook_bottomBar_tv_pay;
    private View view_flightreserve_rl_discount;
    private View view_flightBook_vipBanner_tv_desc;
    private View view_popup_tv_open;

    @UiThread
    public NativeFlightReserveActivity_ViewBinding(NativeFlightReserveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeFlightReserveActivity_ViewBinding(final NativeFlightReserveActivity target, View source) {
        this.target = target;

        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.cv_job, "field 'mScrollView'", ScrollView.class);
        target.mLlPriceDetail = Utils.findRequiredViewAsType(source, R.id.order_cancel_layout_btn_pay, "field 'mLlPriceDetail'", LinearLayout.class);
        target.mPopupTvOpen = Utils.findRequiredViewAsType(source, R.id.singleButton, "field 'mPopupTvOpen'", TextView.class);
        target.mCouponProgress = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'mCouponProgress'", ProgressBar.class);
        target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mIvArrowRight'", ImageView.class);
        target.mTvAdultAirportFee = Utils.findRequiredViewAsType(source, R.id.car_item_callingCar_tv_icon, "field 'mTvAdultAirportFee'", TextView.class);
        target.mTvAdultOilFee = Utils.findRequiredViewAsType(source, R.id.item_callingCar_tv_name, "field 'mTvAdultOilFee'", TextView.class);
        target.mTvAdultTotalPrice = Utils.findRequiredViewAsType(source, R.id.view_pick_send_coupn, "field 'mTvAdultTotalPrice'", TextView.class);
        target.mTvAdultTicketPrice = Utils.findRequiredViewAsType(source, R.id.wait_pay_root, "field 'mTvAdultTicketPrice'", TextView.class);
        target.mTvAdultNum = Utils.findRequiredViewAsType(source, R.id.top_tab_pickup_underline, "field 'mTvAdultNum'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_cancel_layout_fedback, "field 'mTvTotalPrice'", TextView.class);
        target.mTvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvCouponDiscount'", TextView.class);
        target.mTvChildNum = Utils.findRequiredViewAsType(source, R.id.car_item_type_tv_name, "field 'mTvChildNum'", TextView.class);
        target.mTvChildPrice = Utils.findRequiredViewAsType(source, R.id.tab_top_tv_pickup, "field 'mTvChildPrice'", TextView.class);
        target.mLlReimbursementDetail = Utils.findRequiredViewAsType(source, R.id.car_type_recycler_view, "field 'mLlReimbursementDetail'", LinearLayout.class);
        target.mIvMember = Utils.findRequiredViewAsType(source, R.id.car_include_select_car_iv_fold, "field 'mIvMember'", ImageView.class);
        target.mTvReimbursementType = Utils.findRequiredViewAsType(source, R.id.car_driver_info_layout_root, "field 'mTvReimbursementType'", TextView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.order_cancel_layout3_damage_fee, "field 'mIvLogo'", ImageView.class);
        target.mItemFlightReserveTvPlaneInfo = Utils.findRequiredViewAsType(source, R.id.travel_info_root, "field 'mItemFlightReserveTvPlaneInfo'", TextView.class);
        target.mTvAlreadySelectPassengers = Utils.findRequiredViewAsType(source, R.id.ll_supplement, "field 'mTvAlreadySelectPassengers'", TextView.class);
        target.mTvDepartTime = Utils.findRequiredViewAsType(source, R.id.car_widget_trvelInfo, "field 'mTvDepartTime'", TextView.class);
        target.mTvArrTime = Utils.findRequiredViewAsType(source, R.id.multi_choose_hint_root, "field 'mTvArrTime'", TextView.class);
        target.mTvReimbursementDesc = Utils.findRequiredViewAsType(source, R.id.car_type_empty, "field 'mTvReimbursementDesc'", TextView.class);
        target.mTvReimbursementPrice = Utils.findRequiredViewAsType(source, R.id.tab_carType_tv_number, "field 'mTvReimbursementPrice'", TextView.class);
        target.mTvReimbursementExpress = Utils.findRequiredViewAsType(source, R.id.car_include_driver_iv_user_header, "field 'mTvReimbursementExpress'", TextView.class);
        target.mTvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tab_top_tv_car, "field 'mTvOriginPrice'", TextView.class);
        target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.top_tab_rl_car, "field 'mTvVipPrice'", TextView.class);
        target.mItemFlightlistTvStop = Utils.findRequiredViewAsType(source, R.id.stub_cancel_layout_type3, "field 'mItemFlightlistTvStop'", TextView.class);
        target.mTvDay = Utils.findRequiredViewAsType(source, R.id.car_include_select_car_tabLayout, "field 'mTvDay'", TextView.class);
        target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.car_item_type_taxi_tv_name, "field 'mTvDiscount'", TextView.class);
        target.mTvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.car_item_type_tv_origin_price, "field 'mTvMemberDiscount'", TextView.class);
        target.mTvReimPrice = Utils.findRequiredViewAsType(source, R.id.car_item_type_tv_rmb_symbol, "field 'mTvReimPrice'", TextView.class);
        target.mFlightdetailPlanInfo = Utils.findRequiredViewAsType(source, R.id.car_include_select_car_tv_fold_status, "field 'mFlightdetailPlanInfo'", TextView.class);
        target.mVipBannerTvOpenVip = Utils.findRequiredViewAsType(source, R.id.rv_car_type, "field 'mVipBannerTvOpenVip'", TextView.class);
        target.mVipBannerLlRoot = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mVipBannerLlRoot'", LinearLayout.class);
        target.mTvChooseAddHint = Utils.findRequiredViewAsType(source, R.id.car_include_driver_tv_car_type, "field 'mTvChooseAddHint'", TextView.class);
        target.mTvReceiverName = Utils.findRequiredViewAsType(source, R.id.car_include_driver_tv_driver_score, "field 'mTvReceiverName'", TextView.class);
        target.mTvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.car_include_driver_iv_company_logo, "field 'mTvReceiverPhone'", TextView.class);
        target.mTvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.car_include_driver_iv_company_name, "field 'mTvReceiverAddress'", TextView.class);
        target.mTvDepartStation = Utils.findRequiredViewAsType(source, R.id.stub_cancel_layout_pay, "field 'mTvDepartStation'", TextView.class);
        target.mTvArrStation = Utils.findRequiredViewAsType(source, R.id.car_include_select_car_ViewPager, "field 'mTvArrStation'", TextView.class);
        target.mTvChildTicketPrice = Utils.findRequiredViewAsType(source, R.id.car_item_type_tv_discount_tag, "field 'mTvChildTicketPrice'", TextView.class);
        target.mTvChildTotalPrice = Utils.findRequiredViewAsType(source, R.id.car_item_type_ll_title, "field 'mTvChildTotalPrice'", TextView.class);
        target.mTvOilFee = Utils.findRequiredViewAsType(source, R.id.top_tab_car_underline, "field 'mTvOilFee'", TextView.class);
        target.mTvPassengerNotice = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvPassengerNotice'", TextView.class);
        target.mTvPriceDiscountInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_type_2, "field 'mTvPriceDiscountInfo'", TextView.class);
        target.mFlightreserveTextOrder = Utils.findRequiredViewAsType(source, R.id.order_cancel_layout2_damage_fee, "field 'mFlightreserveTextOrder'", TextView.class);
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.cv_supplement, "field 'mEtPhoneNumber'", EditText.class);
        target.mVipBannerTvDesc = Utils.findRequiredViewAsType(source, R.id.car_include_driver_info_btn_phone, "field 'mVipBannerTvDesc'", TextView.class);
        target.mPassengerContainer = Utils.findRequiredViewAsType(source, R.id.et_supplement, "field 'mPassengerContainer'", LinearLayout.class);
        target.mPriceDetailPopup = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'mPriceDetailPopup'", LinearLayout.class);
        target.mLLPriceDetailDiscount = Utils.findRequiredViewAsType(source, R.id.tv_return_cash, "field 'mLLPriceDetailDiscount'", LinearLayout.class);
        target.mDialogShadow = Utils.findRequiredView(source, R.id.tv_repay_date, "field 'mDialogShadow'");
        target.mReimbursementLayout = Utils.findRequiredView(source, R.id.iv_help, "field 'mReimbursementLayout'");
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.car_travel_time_iv_marker, "field 'mSwitch'", Switch.class);
        target.mLlChildPriceContainer = Utils.findRequiredViewAsType(source, R.id.item_car_type_root, "field 'mLlChildPriceContainer'", LinearLayout.class);
        target.mLlMemberDiscount = Utils.findRequiredViewAsType(source, R.id.car_item_type_tv_discount_price, "field 'mLlMemberDiscount'", LinearLayout.class);
        target.mPriceDialogReimbursement = Utils.findRequiredView(source, R.id.car_item_type_tv_yue, "field 'mPriceDialogReimbursement'");
        target.mRlAddressDetailLayout = Utils.findRequiredView(source, R.id.car_include_driver_tv_driver_name, "field 'mRlAddressDetailLayout'");
        target.mIvUpArrow = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_type_3, "field 'mIvUpArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.flight_book_ll_choose_address, "method 'clickEvent'");
        view_flight_book_ll_choose_address = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickEvent(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_passenger, "method 'onViewClicked'");
        view_ll_add_passenger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.flightBook_bottomBar_ll_priceDetail, "method 'onViewClicked'");
        view_flightBook_bottomBar_ll_priceDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.flightBook_vipBanner_tv_open_vip, "method 'onViewClicked'");
        view_flightBook_vipBanner_tv_open_vip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.flightBook_bottomBar_tv_pay, "method 'onViewClicked'");
        view_flightBook_bottomBar_tv_pay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.flightreserve_rl_discount, "method 'onViewClicked'");
        view_flightreserve_rl_discount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.flightBook_vipBanner_tv_desc, "method 'onViewClicked'");
        view_flightBook_vipBanner_tv_desc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.popup_tv_open, "method 'onViewClicked'");
        view_popup_tv_open = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeFlightReserveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mLlPriceDetail = null;
        target.mPopupTvOpen = null;
        target.mCouponProgress = null;
        target.mIvArrowRight = null;
        target.mTvAdultAirportFee = null;
        target.mTvAdultOilFee = null;
        target.mTvAdultTotalPrice = null;
        target.mTvAdultTicketPrice = null;
        target.mTvAdultNum = null;
        target.mTvTotalPrice = null;
        target.mTvCouponDiscount = null;
        target.mTvChildNum = null;
        target.mTvChildPrice = null;
        target.mLlReimbursementDetail = null;
        target.mIvMember = null;
        target.mTvReimbursementType = null;
        target.mIvLogo = null;
        target.mItemFlightReserveTvPlaneInfo = null;
        target.mTvAlreadySelectPassengers = null;
        target.mTvDepartTime = null;
        target.mTvArrTime = null;
        target.mTvReimbursementDesc = null;
        target.mTvReimbursementPrice = null;
        target.mTvReimbursementExpress = null;
        target.mTvOriginPrice = null;
        target.mTvVipPrice = null;
        target.mItemFlightlistTvStop = null;
        target.mTvDay = null;
        target.mTvDiscount = null;
        target.mTvMemberDiscount = null;
        target.mTvReimPrice = null;
        target.mFlightdetailPlanInfo = null;
        target.mVipBannerTvOpenVip = null;
        target.mVipBannerLlRoot = null;
        target.mTvChooseAddHint = null;
        target.mTvReceiverName = null;
        target.mTvReceiverPhone = null;
        target.mTvReceiverAddress = null;
        target.mTvDepartStation = null;
        target.mTvArrStation = null;
        target.mTvChildTicketPrice = null;
        target.mTvChildTotalPrice = null;
        target.mTvOilFee = null;
        target.mTvPassengerNotice = null;
        target.mTvPriceDiscountInfo = null;
        target.mFlightreserveTextOrder = null;
        target.mEtPhoneNumber = null;
        target.mVipBannerTvDesc = null;
        target.mPassengerContainer = null;
        target.mPriceDetailPopup = null;
        target.mLLPriceDetailDiscount = null;
        target.mDialogShadow = null;
        target.mReimbursementLayout = null;
        target.mSwitch = null;
        target.mLlChildPriceContainer = null;
        target.mLlMemberDiscount = null;
        target.mPriceDialogReimbursement = null;
        target.mRlAddressDetailLayout = null;
        target.mIvUpArrow = null;

        view_flight_book_ll_choose_address.setOnClickListener(null);
        view_flight_book_ll_choose_address = null;
        view_ll_add_passenger.setOnClickListener(null);
        view_ll_add_passenger = null;
        view_flightBook_bottomBar_ll_priceDetail.setOnClickListener(null);
        view_flightBook_bottomBar_ll_priceDetail = null;
        view_flightBook_vipBanner_tv_open_vip.setOnClickListener(null);
        view_flightBook_vipBanner_tv_open_vip = null;
        view_flightBook_bottomBar_tv_pay.setOnClickListener(null);
        view_flightBook_bottomBar_tv_pay = null;
        view_flightreserve_rl_discount.setOnClickListener(null);
        view_flightreserve_rl_discount = null;
        view_flightBook_vipBanner_tv_desc.setOnClickListener(null);
        view_flightBook_vipBanner_tv_desc = null;
        view_popup_tv_open.setOnClickListener(null);
        view_popup_tv_open = null;
    }
}
