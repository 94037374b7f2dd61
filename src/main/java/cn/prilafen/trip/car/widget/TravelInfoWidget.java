/*
 * Inflates a finished-trip card and fills it from a CarOrderDetail: the driver, vehicle and
 * service provider, the trip time and fare, a cash-back or discount row, and a gift-card deduction
 * area. The constructors run init, which looks up every child view, so setTravelInfo can then be
 * called with an order and a page type. The page type decides the title and footer: PAGE_WAIT_PAY
 * shows the pay button and PAGE_DETAIL shows the invoice and feedback actions. Pay and charge
 * clicks go to listeners registered through the two setters, and pay clicks are debounced through
 * lastClickTime. The public isChooseGiftCard flag holds the user's gift-card choice; the check row
 * toggles it and setTravelInfo forces it false whenever the card cannot be applied.
 */
package cn.prilafen.trip.car.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.api.CarApiConfig;
import cn.prilafen.trip.car.api.CarServiceApiConfig;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.constant.StatisticsCode;
import cn.prilafen.trip.car.utils.Utils;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 用户信息展示模块
 */
public class TravelInfoWidget extends FrameLayout {

    /**
     * Page-type values compared in setTravelInfo; any other value leaves the title, footer,
     * cash-back icon and cash-back click unset.
     */
    public static int PAGE_WAIT_PAY = 0;
    public static int PAGE_DETAIL = 1;

    private ImageView mIvDriverHeader;
    private TextView mTvCarNumber;
    private TextView mTvCarBrand;
    private TextView mTvDriverName;
    private TextView mTvDriverScore;
    private ImageView mIvServiceLogo;
    private TextView mTvServiceName;
    private TextView mTvTravelDetail;
    private TextView mTvTravelFee;
    private TextView mTvTravelDiscount;
    private TextView mTvTravelStatus;
    private TextView mPayBtn;
    private TextView mChargeBtn;

    private OnPayBtnClickListener mListener;
    private OnChargeBtnClickListener mChargeListener;

    /**
     * When the order has a discounted amount this fee block is shown; otherwise the sibling
     * no-amount view is shown instead.
     */
    private View hasAmountLayout;
    private View hasNoAnoumtLayout;

    private LinearLayout mGiftCardRoot;
    private LinearLayout mGiftCardAlreadyUse;
    private TextView mMGiftCarAlreadUseAmount;
    private TextView mMGiftCarAlreadUseRightDesc;
    private ImageView mGiftCardCheck;
    private ImageView mGiftCardLogo;
    private TextView mGiftCardLeftDesc;
    private TextView mGiftCardCanUse;
    private TextView mGiftCardLeftMoney;
    private TextView mGiftCardRightDesc;
    private TextView mGiftNeedPayAmount;
    private LinearLayout mGiftNeedPayRoot;


    /**
     * Time of the last accepted pay click in epoch milliseconds; it starts at 0, so the first
     * click always passes checkDoubleClick.
     */
    private long lastClickTime = 0;

    /**
     * Starts true and is toggled by the check row; setTravelInfo sets it false when the card is
     * hidden, already used, or a need-pay amount is present.
     */
    public boolean isChooseGiftCard = true;

    /**
     * Expanded by animating its panelHeight property from the opener row's click handler.
     */
    private FoldPanelLayout mDriverInfoRoot;

    public TravelInfoWidget(Context context) {
        super(context);
        init();

    }

    public TravelInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TravelInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views as children, so every
        // findViewById lookup below finds its view inside that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.car_widget_travel_info, this);
        mIvDriverHeader = (ImageView) findViewById(R.id.car_include_driver_iv_user_header);
        mTvCarNumber = (TextView) findViewById(R.id.car_include_driver_tv_car_id);
        mTvCarBrand = (TextView) findViewById(R.id.car_include_driver_tv_car_type);
        mTvDriverName = (TextView) findViewById(R.id.car_include_driver_tv_driver_name);
        mTvDriverScore = (TextView) findViewById(R.id.car_include_driver_tv_driver_score);
        mIvServiceLogo = (ImageView) findViewById(R.id.car_include_driver_iv_company_logo);
        mTvServiceName = (TextView) findViewById(R.id.car_include_driver_iv_company_name);
        mTvTravelDetail = (TextView) findViewById(R.id.car_include_widget_travel_info_tv_travel_detail);
        mTvTravelFee = (TextView) findViewById(R.id.car_include_widget_travel_info_tv_travel_fee);
        mTvTravelDiscount = (TextView) findViewById(R.id.car_include_widget_travel_info_tv_member_discount);
        mTvTravelStatus = (TextView) findViewById(R.id.car_widget_travel_info_title);

        hasAmountLayout = findViewById(R.id.car_order_detail_ll_has_amount);
        hasNoAnoumtLayout = findViewById(R.id.car_order_detail_tv_has_no_amount);

        {
            //扣券
            mGiftCardLogo = (ImageView) findViewById(R.id.pay_with_gift_card_logo);
            mGiftCardRightDesc = (TextView) findViewById(R.id.pay_with_gift_card_right_desc);
            mGiftCardLeftMoney = (TextView) findViewById(R.id.pay_with_gift_card_money_left);
            mGiftCardLeftDesc = (TextView) findViewById(R.id.pay_with_gift_card_left_desc);
            mGiftCardCanUse = (TextView) findViewById(R.id.pay_with_gift_card_can_use);
            mGiftCardCheck = (ImageView) findViewById(R.id.pay_with_gift_card_can_use_check);

            mMGiftCarAlreadUseRightDesc = (TextView) findViewById(R.id.pay_with_gift_card_already_use_desc);
            mMGiftCarAlreadUseAmount = (TextView) findViewById(R.id.pay_with_gift_card_already_use_amount);
            mChargeBtn = (TextView) findViewById(R.id.widget_travel_info_layout_btn_charge);

            mGiftCardAlreadyUse = (LinearLayout) findViewById(R.id.pay_with_gift_card_already_use_root);
            mGiftCardRoot = (LinearLayout) findViewById(R.id.pay_with_gift_card_root);

            mGiftNeedPayRoot = (LinearLayout) findViewById(R.id.pay_with_gift_card_need_pay_root);
            mGiftNeedPayAmount = (TextView) findViewById(R.id.pay_with_gift_card_need_pay_amount);

        }

        mPayBtn = (TextView) findViewById(R.id.widget_travel_info_layout_btn_pay);

        mDriverInfoRoot = (FoldPanelLayout) findViewById(R.id.flodpanellayout);
        final LinearLayout llOpen = (LinearLayout) findViewById(R.id.ll_open_driver_info);
        // Only expands the panel: the opener row hides itself after one click, and nothing here
        // collapses the panel again.
        llOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler in this class is wrapped in this enter/exit pair so the
                // monitoring library can time the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // ObjectAnimator sets the property by name, so FoldPanelLayout needs a matching
                // int setter; the height runs from 0 to 99dp over 300 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mDriverInfoRoot
                        , "panelHeight", 0, Utils.dip2px(getContext(), 99));
                objectAnimator.setDuration(300);
                objectAnimator.start();
                llOpen.setVisibility(GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Expects a non-null orderDetail. Each call sets the views again and replaces the click
     * listeners, so the card can be refreshed with a new order.
     */
    public void setTravelInfo(final CarOrderDetail orderDetail, final int pageType) {

        // 订单详情

        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        com.bumptech.glide.Glide.with(getContext()).load(orderDetail.getDriverAvatar()).apply(options).into(mIvDriverHeader);
        mTvCarNumber.setText(orderDetail.getDriverCard());
        // For taxis the brand line shows the company name and is hidden if that name is empty.
        // Other cars show "color · type", for example "White · Sedan", or just " Sedan" with a
        // leading space when no color is given.
        if ("taxi".equals(orderDetail.getCarType())) {
            if (TextUtils.isEmpty(orderDetail.getDriverCompany())) {
                mTvCarBrand.setVisibility(GONE);
            } else {
                mTvCarBrand.setVisibility(VISIBLE);
                mTvCarBrand.setText(orderDetail.getDriverCompany());
            }

        } else {
            mTvCarBrand.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(orderDetail.getDriverCarColor())) {
                mTvCarBrand.setText(String.format(" %s", TextUtils.isEmpty(orderDetail.getDriverCarType()) ? "" :
                        orderDetail.getDriverCarType()));

            } else {
                mTvCarBrand.setText(String.format("%s · %s", orderDetail.getDriverCarColor(),
                        orderDetail.getDriverCarType()));
            }
        }
        mTvDriverName.setText(orderDetail.getDriverName());
        mTvDriverScore.setText(orderDetail.getDriverLevel());

        mTvServiceName.setText(orderDetail.getSource());
        // The logo resource is chosen by Utils from the same source string that is shown as the
        // service name.
        mIvServiceLogo.setImageResource(Utils.getResByCarName(orderDetail.getSource()));


        // 费用信息
        if (TextUtils.isEmpty(orderDetail.getDiscountedAmount())) {
            hasAmountLayout.setVisibility(View.GONE);
            hasNoAnoumtLayout.setVisibility(View.VISIBLE);
        } else {
            hasAmountLayout.setVisibility(View.VISIBLE);
            hasNoAnoumtLayout.setVisibility(View.GONE);

            // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a
            // missing duration is shown as zero minutes instead of crashing.
            try {
                mTvTravelDetail.setText(String.format("全程时长%s", Utils.getFriendlyTime(Integer.parseInt(orderDetail.getDuration()))));
            } catch (NumberFormatException e) {
                mTvTravelDetail.setText(String.format("全程时长%s", "0分钟"));
            }

            mTvTravelFee.setText(orderDetail.getDiscountedAmount());
            // Chooses one of three states for the discount row: cash back wins if present, then
            // the row is hidden for an empty or zero discount, and otherwise the plain discount is
            // shown.
            if (orderDetail.amountInfo != null && !TextUtils.isEmpty(orderDetail.amountInfo.cashBack)) {
                //退钱流程
                findViewById(R.id.car_include_widget_travel_info_ll_member_diacount).setVisibility(VISIBLE);
                // Stays null when pageType matches neither constant, so the call to
                // setCompoundDrawables below clears any end icon.
                Drawable drawable = null;
                String discouont;
                if (pageType == PAGE_WAIT_PAY) {
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.car_small_check_icon);
                    // setCompoundDrawables uses the drawable's own bounds rather than its
                    // intrinsic size, so the 14×14dp box must be set first.
                    drawable.setBounds(0, 0, Utils.dip2px(getContext(), 14), Utils.dip2px(getContext(), 14));

                    // The amount with its currency symbol is passed to Utils.setTextColor both
                    // inside the full sentence and as the substring to color red.
                    discouont = getContext().getString(R.string.rmb_symbol) + orderDetail.amountInfo.cashBack;
                    Utils.setTextColor(mTvTravelDiscount, getContext().getString(R.string.car_pay_successed_back_, discouont)
                            , discouont, ContextCompat.getColor(getContext(), R.color.red_EB5640));
                    mTvTravelDiscount.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // 返现说明弹窗
                            new CarReturnCashInstructionDialog(getContext(), R.style.LibDefaultLoadingDialogStyle)
                                    .show();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else if (pageType == PAGE_DETAIL) {
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.car_small_right_arrow);
                    drawable.setBounds(0, 0, Utils.dip2px(getContext(), 4), Utils.dip2px(getContext(), 8));

                    discouont = getContext().getString(R.string.rmb_symbol) + orderDetail.amountInfo.cashBack;
                    String checkReturncash = getContext().getString(R.string.car_check_return_cash);
                    // Two substrings are colored here: the cash-back amount in red and the "check"
                    // link text in gray.
                    Utils.setTextColor(mTvTravelDiscount, getContext().getString(R.string.car_back_payment_check_, discouont, checkReturncash)
                            , discouont, ContextCompat.getColor(getContext(), R.color.red_EB5640)
                            , checkReturncash, ContextCompat.getColor(getContext(), R.color.gray_999999));

                    mTvTravelDiscount.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The page address is URL-encoded into the scheme URL's url parameter.
                            UrlRouter.open(getContext(), String.format(CarApiConfig.TRIP_WEB_URL_SCHEME, URLEncoder.encode(CarServiceApiConfig.getReturnCashUrl())));
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                mTvTravelDiscount.setCompoundDrawables(null, null, drawable, null);

            } else if (TextUtils.isEmpty(orderDetail.getDiscountAmount()) || Utils.formatPriceV2(orderDetail.getDiscountAmount()) == 0) {
                findViewById(R.id.car_include_widget_travel_info_ll_member_diacount).setVisibility(GONE);
            } else {
                findViewById(R.id.car_include_widget_travel_info_ll_member_diacount).setVisibility(VISIBLE);
                String discouont = getContext().getString(R.string.rmb_symbol) + orderDetail.getDiscountAmount();
                Utils.setTextColor(mTvTravelDiscount, getContext().getString(R.string.car_already_discounts_, discouont)
                        , discouont, ContextCompat.getColor(getContext(), R.color.red_EB5640));

            }

            // 不同的状态底部展示不同的布局
            if (pageType == PAGE_WAIT_PAY) {
                findViewById(R.id.widget_travel_info_terminate_btn_layout).setVisibility(GONE);
                findViewById(R.id.widget_travel_info_layout_btn_pay).setVisibility(VISIBLE);
                CharSequence stringBuffer = "行程结束，请及时支付";
                mTvTravelStatus.setText(stringBuffer);

            } else if (pageType == PAGE_DETAIL) {
                findViewById(R.id.widget_travel_info_terminate_btn_layout).setVisibility(VISIBLE);
                findViewById(R.id.widget_travel_info_layout_btn_pay).setVisibility(GONE);
                mTvTravelStatus.setText("行程结束，支付成功");

            }


            findViewById(R.id.car_include_driver_info_btn_phone).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Dials the driver phone number from the order captured when setTravelInfo was
                    // called, not from any later order.
                    Utils.dailNumber(getContext(), orderDetail.getDriverPhone());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            findViewById(R.id.widget_travel_info_terminate_tv_invoice).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (TextUtils.isEmpty(orderDetail.getInvoiceURL())) {
                        // 无发票链接时联系客服
                        Utils.connectCarKefu(getContext());
                    } else {
                        // 查看发票
                        UrlRouter.open(getContext(), orderDetail.getInvoiceURL());
                    }
                    // Invoice clicks are tracked only on the detail page, each as two events (old
                    // and new statistics codes).
                    if (pageType == PAGE_DETAIL) {
                        StatTracker.trackEvent(StatisticsCode.E_TRAVEL_END__INVOICE.code, StatisticsCode.E_TRAVEL_END__INVOICE.desc, "");
                        StatTracker.trackEvent(StatisticsCode.NEW_E_TRAVEL_END__INVOICE.code, StatisticsCode.NEW_E_TRAVEL_END__INVOICE.desc, "");

                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            findViewById(R.id.widget_travel_info_terminate_tv_feedback).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Utils.connectCarKefu(getContext());
                    // As with the invoice button, feedback clicks are tracked only on the detail
                    // page, under both statistics codes.
                    if (pageType == PAGE_DETAIL) {
                        StatTracker.trackEvent(StatisticsCode.E_TRAVEL_END_FEEDBACK.code, StatisticsCode.E_TRAVEL_END_FEEDBACK.desc, "");
                        StatTracker.trackEvent(StatisticsCode.NEW_E_TRAVEL_END_FEEDBACK.code, StatisticsCode.NEW_E_TRAVEL_END_FEEDBACK.desc, "");

                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            findViewById(R.id.widget_travel_info_layout_btn_pay).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Rapid repeat taps within the debounce window are dropped, so the listener
                    // gets at most one pay request per burst.
                    if (checkDoubleClick()) {
                        if (mListener != null) {
                            mListener.onPayBtnClick();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // If the order carries no card info, the gift-card views keep whatever state the
            // layout or an earlier call left them in.
            final CarOrderDetail.CardInfo info = orderDetail.getCardInfo();
            if (info != null) {
                if (info.show) {
                    // Shows the current choice at once; later steps may force the flag false, and
                    // the final sync is made at the end of this branch.
                    mGiftCardCheck.setSelected(isChooseGiftCard);
                    findViewById(R.id.fl_check).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Only flips the flag and the check mark; nothing here recomputes the
                            // amounts or tells a listener.
                            isChooseGiftCard = !isChooseGiftCard;
                            mGiftCardCheck.setSelected(isChooseGiftCard);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    mChargeBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mChargeListener != null) {
                                mChargeListener.onChargeBtnClick();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    if (info != null) {
                        //没有使用券时候的金额
                        mGiftCardLeftMoney.setText("¥" + info.cardTotalAmount);
                        mGiftCardCanUse.setText("¥" + info.cardUseAmount);
                    }

                    //分场景,根据大不同状态来设置
                    //维度,有，无金额可用,已经使用的
                    if (info == null || TextUtils.isEmpty(info.cardTotalAmount)) {
                        //扣券信息为空，不显示任何元素
                        {
                            mGiftCardAlreadyUse.setVisibility(View.GONE);
                            mChargeBtn.setVisibility(GONE);
                            mGiftCardRoot.setVisibility(GONE);
                            isChooseGiftCard = false;

                        }
                    } else if (TextUtils.isEmpty(info.cardTotalAmount) ||
                            (Double.parseDouble(info.cardTotalAmount) < Double.parseDouble(orderDetail.getDiscountedAmount())
                            )) {
                        mChargeBtn.setVisibility(VISIBLE);
                    } else {
                        mChargeBtn.setVisibility(GONE);
                    }

                    // Once the card has already been charged on this order, the selectable row is
                    // swapped for the already-used row and the choice is turned off.
                    if (orderDetail.getCardInfo() != null && !TextUtils.isEmpty(orderDetail.getCardInfo().cardAlreadyUseAmount)) {

                        //已经使用的元素
                        {
                            mGiftCardRoot.setVisibility(View.GONE);
                            mGiftCardAlreadyUse.setVisibility(View.VISIBLE);
                            mMGiftCarAlreadUseAmount.setText(" ¥" + orderDetail.getCardInfo().cardAlreadyUseAmount);
                            isChooseGiftCard = false;
                        }

                    }

                    // Runs after the charge-button decision so that a need-pay amount wins: it
                    // hides the charge button even if the step above showed it.
                    if (orderDetail.getCardInfo() != null && !TextUtils.isEmpty(orderDetail.getNeedPayAmount())) {
                        mGiftNeedPayRoot.setVisibility(VISIBLE);
                        mChargeBtn.setVisibility(GONE);
                        mGiftNeedPayAmount.setText(" ¥" + orderDetail.getNeedPayAmount());
                        isChooseGiftCard = false;
                    }
                    // Syncs the check mark with the flag after all the steps above may have set it
                    // false.
                    mGiftCardCheck.setSelected(isChooseGiftCard);
                } else {
                    // When the card should not be shown, the divider, the card rows and the charge
                    // button are all hidden and the choice is turned off.
                    findViewById(R.id.divider_coupoons).setVisibility(View.GONE);

                    mGiftCardRoot.setVisibility(GONE);
                    mGiftCardAlreadyUse.setVisibility(View.GONE);
                    mChargeBtn.setVisibility(GONE);
                    isChooseGiftCard = false;
                }

            }
        }
    }

    /**
     * Returns true only when more than 700 ms have passed since the last accepted click, and only
     * accepted clicks update lastClickTime. With taps at 1000, 1500 and 2000 ms, the first passes
     * (1000 > 700), the second fails (500), and the third passes (1000 since 1000).
     */
    public boolean checkDoubleClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        //防止快速连点
        int intervalTime = 700;//单位毫秒
        if (currentTime - lastClickTime > intervalTime) {
            lastClickTime = currentTime;
            return true;
        }
        return false;

    }

    /**
     * Passing null clears the listener; the click handler checks for null before calling it.
     */
    public void setOnPayBtnClickListener(OnPayBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Passing null clears the listener; the charge click handler checks for null.
     */
    public void setOnChargeBtnClickListener(OnChargeBtnClickListener listener) {
        mChargeListener = listener;
    }

    public interface OnPayBtnClickListener {
        void onPayBtnClick();
    }

    public interface OnChargeBtnClickListener {
        void onChargeBtnClick();
    }


}
