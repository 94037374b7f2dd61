/*
 * Runs the order-confirmation screen for one or more products passed in the launching intent. It
 * also implements OrderView, so the OrderPresenter built in initData calls back into it to redraw
 * the product, price, coupon, deduction, address, invoice and period sections. Taps go to onClick,
 * which mostly forwards to presenter actions. Results from started screens return through
 * onActivityResult. EventBus events on the main thread open dialogs or trigger the actual
 * submission. The presenter and its price calculator hold the shared order state, while the
 * cbDikou checkbox alone decides whether the deduction is applied to the pay amount. Almost every
 * method needs the presenter, which exists only after initData accepts the intent.
 */
package cn.prilafen.android.stages.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.bean.PeriodInfo;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.bean.detail.HotProductDetailBean;
import cn.prilafen.android.stages.bean.detail.StartSaleInfo;
import cn.prilafen.android.stages.commonview.StagesChooseCountView;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.config.UrlConfig;
import cn.prilafen.android.stages.dialog.OrderConfirmDialog2;
import cn.prilafen.android.stages.dialog.OrderMemberDialog;
import cn.prilafen.android.stages.dialog.OverseasAuthDialog;
import cn.prilafen.android.stages.dialog.StagesCarriageTipDialog;
import cn.prilafen.android.stages.event.OverseasAddAuthDialogEvent;
import cn.prilafen.android.stages.event.StagesOrderMemberDialogEvent;
import cn.prilafen.android.stages.event.SubmitOrderEvent;
import cn.prilafen.android.stages.model.InvoiceInfo;
import cn.prilafen.android.stages.model.MemberFairDiscountBean;
import cn.prilafen.android.stages.model.OrderBean;
import cn.prilafen.android.stages.model.OrderVGoods;
import cn.prilafen.android.stages.model.OrderVipBean;
import cn.prilafen.android.stages.model.UnpaidPrivilegeOrderOutput;
import cn.prilafen.android.stages.order.adapter.OrderInvalidProductAdapter;
import cn.prilafen.android.stages.order.view.PriceChangeView;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.ClickUtils;
import cn.prilafen.android.stages.util.ActivityTracker;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.SpanBuilder;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.util.ViewStyleUtil;
import cn.prilafen.android.stages.view.PriceView;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SubmitOrderActivity extends BaseActivity implements OrderView {
    /**
     * Read from the "privilege_count" extra in initData and copied into the price calculator;
     * nothing else in this class reads it afterwards.
     */
    public boolean privilegeCount;
    /**
     * Tag used only by the deduction checkbox log line in refreshDikouView.
     */
    private static final String LOG_TAG = SubmitOrderActivity.class.getSimpleName();
    /**
     * Created only in initData, after the intent has passed all of its checks. When initData
     * finishes the activity early, this stays null.
     */
    private OrderPresenter presenter;
    @BindView(R.id.ll_other_mail)
    RecyclerView mInvalidRv;           //含有无效商品的商品列表视图
    @BindView(R.id.fl_bill_container)
    TextView mSubmitTv;               //提交订单视图
    @BindView(R.id.bm_gv_netbank_item)
    TextView saveMoneyTv;              //年省XXX元
    @BindView(R.id.ll_bankbill)
    LinearLayout mSaveInfoLl;          //年省XXX元布局
    @BindView(R.id.bm_ll_hasMinRepayAmount)
    ConstraintLayout mBuyNumCl;           //商品选择数量的布局
    @BindView(R.id.iv_next)
    RelativeLayout mProductPriceDiv;   //商品价格布局 优惠价或者分期价
    @BindView(R.id.tv_change_amount)
    PriceView mVpPrice;               //会员价格
    @BindView(R.id.rl_interest)
    TextView mProductPriceTv;         //分期商品的价格 带分期
    @BindView(R.id.bm_tv_cardinfo)
    TextView mVirtualArea;            //充值地区
    @BindView(R.id.bm_tv_agreement)
    View mVirtualAreaLayout;           //充值地区布局
    @BindView(R.id.query_car_info_error_tv_message)
    BFImageView multiProductImg2;      //多个商品的第二张图标按
    @BindView(R.id.carinfo_error_layout_retry)
    BFImageView multiProductImg3;      //多个商品的第三张图片
    @BindView(R.id.tv_desc)
    TextView mProductCount;           //多个商品的数量
    @BindView(R.id.bm_checkbox)
    TextView mVirtualAccount;         //充值账号
    @BindView(R.id.ll_agreement)
    TextView mVirtualAccountLabel;     //充值张号描述文字
    @BindView(R.id.bm_tv_hint)
    TextView tvCarriagesTip;          //商品运费标题
    @BindView(R.id.bm_switch)
    TextView tvCarriagesValue;        //商品运费value 运费或者包邮说明
    @BindView(R.id.iv_change_amount)
    TextView mGoPeriod;               //去分期
    @BindView(R.id.tv_title_tip)
    TextView mProCostTv;              //商品总额
    @BindView(R.id.ll_second_line)
    TextView tvDikouCannotUse;        //抵扣金额不能使用
    @BindView(R.id.tv_install_plan_0)
    TextView tvDikouMoney;            //返抵扣金额
    @BindView(R.id.bm_cb_two)
    TextView tvDikouPriceBottom;      //返抵扣金额和可用余额
    @BindView(R.id.bm_tv_change_amount)
    TextView tvDikouTip;              //返抵扣金额标题
    @BindView(R.id.tv_install_plan_3)
    CheckBox cbDikou;                 //返抵扣金额选择框
    @BindView(R.id.tv_install_plan_1)
    TextView tvDikouMoneyBalance;     //返抵扣金额可用余额
    @BindView(R.id.bm_cb_one)
    RelativeLayout rlDikouBottom;      //返抵扣金额和可用余额
    @BindView(R.id.bm_tv_amount)
    RelativeLayout rlReturnCash;       //返现
    @BindView(R.id.bm_swipe_refresh)
    TextView textReturnCash;          //返现
    @BindView(R.id.bm_tv_item_name)
    TextView tvMailCost;              //商品邮费
    @BindView(R.id.rl_capital)
    BFImageView mProductBfiv;          //单个商品的图片
    @BindView(R.id.bm_tv_check)
    TextView mProductTitleTv;         //单个商品的名称或者充值说明
    @BindView(R.id.bm_tv_try)
    TextView mProductSpecTv;          //单个商品的描述或者充值号码
    @BindView(R.id.bm_header_bg)
    TextView mVirtualPayMoneyTv;      //虚拟商品实付款
    @BindView(R.id.bm_ll_content)
    TextView mSolidPayMoneyTv;        //实物商品实付款
    @BindView(R.id.bm_tv_apply_pre_repayment)
    TextView mNameTv;                 //收件人姓名
    @BindView(R.id.rl_repay_plan)
    TextView mPhoneTv;                //收件人手机号
    @BindView(R.id.tv_result)
    TextView mAddrTv;                 //收件人详细地址
    @BindView(R.id.tv_help)
    TextView hotLimitTipTv;           //限购提示文字
    @BindView(R.id.btn_voicechanger_7)
    TextView mAddAddr;                //添加收件地址
    @BindView(R.id.ll_qq_mail)
    TextView mInvoiceTv;              //发票内容
    @BindView(R.id.iv_ad_bottom)
    LinearLayout linearSubmit;         //提交订单按钮布局
    @BindView(R.id.bm_tv_pop)
    RelativeLayout mDialogCancelOrderRoot;    //取消订单弹窗根视图
    @BindView(R.id.rv_bank_card)
    TextView mDialogConfirmTv;        //取消订单弹窗确定按钮
    @BindView(R.id.ll_add)
    TextView mDialogThinkTv;          //取消订单弹窗再想想按钮
    @BindView(R.id.ll_handbill)
    LinearLayout mNoPeriodDiv;         //不支持分期布局
    @BindView(R.id.et_amount)
    TextView mPeriodInfoTv;           //分期布局
    @BindView(R.id.bm_tv_repayAmount)
    TextView mPeriodTipTv;            //分期标签
    @BindView(R.id.bm_rl_bottom_bar)
    LinearLayout mPeriodDiv;           //支持分期布局
    @BindView(R.id.tv_hint_1)
    ConstraintLayout singleProductLayout;
    @BindView(R.id.search_city_btn_retry)
    View mMoreProductIv;               //更多商品
    @BindView(R.id.tv_result_1)
    TextView mNoticeTv;               //订单公告
    @BindView(R.id.ll_repay_result)
    View mAddrBar;                    //添加地址提示
    @BindView(R.id.bm_tv_hint_bottom)
    RelativeLayout mAddrRl;           //收件地址布局
    @BindView(R.id.bm_tv_repaymentDate)
    ImageView mVipLabel;              //会员标识
    @BindView(R.id.bm_tv_repayment_pay)
    View mCouponLayout;               //优惠券Layout
    @BindView(R.id.tv_price)
    ImageView mCouponArrow;           //去领券右边片头
    @BindView(R.id.bm_tv_hint_installment)
    TextView mCouponTv;               //优惠券提示
    @BindView(R.id.v_divider)
    TextView mCouponMinusTv;          //优惠券金额
    @BindView(R.id.premotion_dialog_cancle)
    BFImageView multiProductImg1;      //多个商品的第一张图标按
    @BindView(R.id.ll_mailbill)
    RelativeLayout mInvoiceRl; //发票layout
    @BindView(R.id.bm_tv_minRepayAmount)
    TextView mStartTipTv;             //起售限制提示文案
    @BindView(R.id.tv_result_2)
    View multiProductLayout;           //多个商品Layout
    @BindView(R.id.tv_result_3)
    View emptyProductLayout;           //空商品布局
    @BindView(R.id.bm_tv_date)
    RelativeLayout mTaxRl;             //海淘提示Layout
    @BindView(R.id.bm_tv_term)
    View mMailLayout;          //邮件布局
    @BindView(R.id.ll_repayment_plan)
    TextView mFairTipTv;              //特价提示
    @BindView(R.id.cb_min)
    StagesChooseCountView mProductNumView;           //单个商品的控件
    @BindView(R.id.tv_install_plan_2)                  //抵扣说明
    ImageView ivDikouInstruction;

    //增加的虚拟商品的图
    @BindView(R.id.bm_ll_header)
    RelativeLayout mSolidBottomLl;
    /**
     * Pay bar for privilege orders. updateVirtualViews shows it in place of mSolidBottomLl, so
     * only one of the two pay amounts written in refreshPayInfo is on screen at a time.
     */
    @BindView(R.id.bm_lv_netbanks)
    LinearLayout mVirtualBottomLl;
    @BindView(R.id.bm_tv_defaultPerAmount)
    View mVirtualLayout;
    /**
     * Recharge hint, visible only for privilege orders, together with mVirtualLayout and
     * mVirtualBottomLl.
     */
    @BindView(R.id.bm_title)
    View mVirtualHint;
    //提示抵扣文字
    @BindView(R.id.tv_install_plan_4)
    LinearLayout mPrivilegeLl;

    @Override
    protected int getContentLayout() {
        return StagesResources.layout.stages_activity_submmit_order;
    }

    /**
     * Binds the annotated fields before anything reads them. It also wires the shared click
     * handler and sets the default invoice and coupon texts, which refreshPayInfo and showInvoice
     * later overwrite.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        ButterKnife.bind(this);
        // All of these views send taps to onClick below, which dispatches on the view id.
        // setCouponText and setCouponStyle may later detach or re-attach the coupon row's
        // listener, depending on coupon state.
        setOnClickListener(mAddrRl, mInvoiceRl, linearSubmit,
                mCouponLayout, multiProductLayout,
                mSaveInfoLl, mDialogCancelOrderRoot, mDialogThinkTv, mDialogConfirmTv,
                mPeriodInfoTv, mGoPeriod, mMailLayout);
        mPriceChangeView.setOnResubmitOrderListener(new PriceChangeView.OnResubmitOrderListener() {
            @Override
            public void onResubmit() {
            }
        });
        // The invalid-product list starts empty; refreshProducts fills the adapter from
        // presenter.getFailedOrders() and hides the list when there are none.
        mInvalidRv.setLayoutManager(new LinearLayoutManager(this));
        invalidProductAdapter = new OrderInvalidProductAdapter(this);
        mInvalidRv.setAdapter(invalidProductAdapter);

        //默认发票关闭
        mInvoiceTv.setText(getString(StagesResources.string.stages_invoice_off));
        //默认优惠金额共 - ￥ 0.00
        mCouponMinusTv.setText(getString(StagesResources.string.stages_coupon_minus_price, "0.00"));
    }

    /**
     * Set only in getIntentData and forwarded to the presenter in initData; if getIntentData has
     * not run first, null values are forwarded.
     */
    private String pageIdentifier;
    private String pagePosition;

    /**
     * Copied from the "clickbyPdPrivilege" extra into the price calculator before any price is
     * drawn.
     */
    private boolean clickByPdPrivilege;

    /**
     * Rejects a launch without a usable product list: a null intent, a missing "product_info_list"
     * extra or an empty list each finish the activity and leave the presenter null. Otherwise it
     * configures the presenter with flags, page info, the order list and virtual goods. It then
     * draws the page once from that state and starts the follow-up presenter requests.
     */
    @Override
    protected void initData() {
        super.initData();
        ActivityTracker.register(this);
        if (getIntent() == null) {
            finish();
        } else {
            Serializable s = getIntent().getSerializableExtra("product_info_list");
            if (s == null) {
                finish();
            } else {
                privilegeCount = getIntent().getBooleanExtra("privilege_count", false);
                // The extra must be a List of OrderBean; the cast is unchecked, so a wrong element
                // type shows up only when an element is read.
                List<OrderBean> list = (List<OrderBean>) s;
                if (list.isEmpty()) {
                    finish();
                } else {

                    clickByPdPrivilege = getIntent().getBooleanExtra("clickbyPdPrivilege", false);
                    presenter = new OrderPresenter(this);
                    presenter.getPriceCalculator().setClickByPdPrivilege(clickByPdPrivilege);
                    presenter.getPriceCalculator().setPrivilegeCount(privilegeCount);
                    //设置是否虚拟商品；
                    boolean isVirtual = this.getIntent().getBooleanExtra("is_virtual", false);
                    // The "is_virtual" extra is handed to the presenter as the balance-deduct
                    // flag; it does not decide which layout is shown, since updateVirtualViews
                    // uses isPrivilegeOrder for that.
                    presenter.setBalanceDeduct(isVirtual);

                    // A true "has_profit" extra makes the presenter ignore the privilege discount;
                    // the extra defaults to false when absent.
                    boolean needPayTotalPrice = this.getIntent().getBooleanExtra("has_profit", false);
                    presenter.setIgnorePrivilege(needPayTotalPrice);

                    // Page info, orders and virtual goods are set before setupPeriodVisibility and
                    // the update methods below, because those query isLoanable, isPrivilegeOrder
                    // and the selected orders.
                    presenter.setPageInfo(pageIdentifier, pagePosition);
                    presenter.setOrderList(list);
                    presenter.setVirtualGoods((OrderVGoods) this.getIntent().getSerializableExtra("virtual_info"));
                    setupPeriodVisibility();
                    // Privilege orders hide the whole address block in updateVirtualViews, so no
                    // address is loaded for them. A missing "addressId" extra is passed as 0.
                    if (!presenter.isPrivilegeOrder()) {
                        long selectId = getIntent().getLongExtra("addressId", 0L);
                        presenter.loadAddressById(selectId);
                    }
                    // Exposure events for the back button, coupon row and quantity buttons are
                    // logged once each time the page is set up.
                    StatHelper.trackExposure("201070300100050000", getString(StagesResources.string.stages_back));
                    StatHelper.trackExposure("201070300100060000", getString(StagesResources.string.stages_statics_select_coupon));
                    StatHelper.trackExposure("201070300100080000", getString(StagesResources.string.stages_statics_buy_num_add));
                    StatHelper.trackExposure("201070300100090000", getString(StagesResources.string.stages_statics_buy_num_reduce));
                    // The first drawing order matters: the layout type comes first, then the
                    // product rows, then the money section, which relies on the calculator already
                    // holding the order list.
                    updateVirtualViews(presenter.isPrivilegeOrder());
                    updateProductViews(list);
                    refreshPayInfo();

                    // These requests start only after the page has been drawn once from local
                    // data.
                    presenter.checkUnpaidPrivilegeOrder();
                    presenter.loadVipInfo();
                    // Runs after the general coupon setup so that a fair, unitary or period tip
                    // can lock the coupon row.
                    updateCouponTip(list);
                    presenter.requestCouponTryUse(false);
                    if (!presenter.isPrivilegeOrder()) {
                        StatHelper.trackClick("101030001200050000",
                                getString(StagesResources.string.stages_statics_product_order));
                    }
                    // The quantity listeners are attached only after updateProductViews has set
                    // the starting quantity from the order bean.
                    mProductNumView.addCurrentNumberChangedListener(numberChangedListener);
                    mProductNumView.addClickListener(numberClickListener);
                }
            }

        }

    }

    /**
     * 更新优惠券tip
     *
     * @param list
     */
    private void updateCouponTip(List<OrderBean> list) {
        // Picks one coupon-tip mode in priority order. A fair virtual order loads the fair
        // discount; otherwise a lone product with useUnitary gets the privilege discount at its
        // unitaryPrice and a locked coupon row; otherwise a loanable order gets the period tip.
        // For example, two products that are not fair and not loanable match no branch, and the
        // coupon row stays as refreshCoupon sets it.
        if (presenter.isFairVirtual()) {
            presenter.loadFairDiscount();
        } else if (list.size() == 1 && list.get(0).useUnitary) {
            presenter.applyPrivilegeDiscount(true, list.get(0).unitaryPrice);
            // showPrivilegeLimitTip goes through setCouponText, which also removes the coupon
            // row's click listener so the coupon page can no longer be opened.
            showPrivilegeLimitTip();
        } else if (presenter.isLoanable()) {
            showPeriodLimitTip();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            pageIdentifier = intent.getStringExtra("pageIdentifier");
            pagePosition = intent.getStringExtra("pagePosition");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageIdentifier", pageIdentifier);
                jsonObject.put("pagePosition", pagePosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * VIP info is requested again on every resume, in addition to the request made in initData, so
     * VIP-dependent prices are refetched whenever the page returns to the foreground. The
     * presenter must already exist at this point.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        presenter.loadVipInfo();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 是否支持分期显示
     */
    private void setupPeriodVisibility() {
        // The period block and the pair of no-period and product-price blocks are mutually
        // exclusive on isLoanable. The savings row is forced hidden here and again on every
        // refreshPayInfo.
        ViewStyleUtil.setViewsVisible(presenter.isLoanable(), mPeriodDiv);
        ViewStyleUtil.setViewsVisible(!presenter.isLoanable(), mNoPeriodDiv, mProductPriceDiv);

        ViewStyleUtil.setViewsVisible(false, mSaveInfoLl);

        if (presenter.isLoanable()) {
            // Quantity 1 is used for the first drawing; refreshPayInfo later redraws with the real
            // single-product quantity.
            showPeriodPrice(presenter.getPeriodInfo(), 1);
        }
    }

    /**
     * Builds "¥ amount period-label", with the amount being minPayment times num. For example,
     * minPayment 33.5 and num 2 pass 67.0 to PriceFormatter. periodInfo must be non-null; callers
     * only reach here when the order is loanable.
     */
    private void showPeriodPrice(PeriodInfo periodInfo, int num) {
        CharSequence c = SpanBuilder
                .create(getString(StagesResources.string.stages_unit_rmb))
                .textSize(12)
                .colorRes(StagesResources.color.stages_red_EB5640)
                .append(PriceFormatter.format(periodInfo.minPayment * num))
                .textSize(16)
                .colorRes(StagesResources.color.stages_red_EB5640)
                .append(" ")
                .append(getString(StagesResources.string.stages_detail_period, periodInfo.period))
                .build();
        mPeriodInfoTv.setText(c);
    }

    /**
     * Every quantity change from the selector goes straight to the presenter. The limit callbacks
     * only show toasts and do not change the number.
     */
    private StagesChooseCountView.CurrentNumberChangedListener numberChangedListener = new StagesChooseCountView.CurrentNumberChangedListener() {
        @Override
        public void onNumberChanged(View view, int number) {
            presenter.changeSingleProductNum(number);
        }

        @Override
        public void onNumberMax(int maxNum) {
            ToastUtils.show(SubmitOrderActivity.this, presenter.limitNum.getMaxTip(SubmitOrderActivity.this));
        }

        @Override
        public void onNumberMin(int minNum) {
            // A toast is shown at the minimum only when start-sale info exists with a positive
            // startSalesNum; with no start-sale rule, reaching the minimum is silent.
            if (presenter.limitNum.startSalesInfo != null &&
                    presenter.limitNum.startSalesInfo.startSalesNum > 0) {
                ToastUtils.show(SubmitOrderActivity.this, presenter.limitNum.startSalesInfo.startSalesToastMessage);
            }
        }
    };

    /**
     * Records which quantity button was tapped; the new number itself arrives through
     * numberChangedListener.
     */
    private StagesChooseCountView.onClickListener numberClickListener = new StagesChooseCountView.onClickListener() {
        @Override
        public void onNumberClick(boolean isAdd) {
            if (isAdd) {
                StatHelper.trackClick("201070300100080000", getString(StagesResources.string.stages_statics_buy_num_add));
            } else {
                StatHelper.trackClick("201070300100090000", getString(StagesResources.string.stages_statics_buy_num_reduce));
            }
        }
    };

    /**
     * 虚拟商品 充值类型区别展示内容
     */
    private void updateVirtualViews(boolean isPrivilegeDiscount) {
        // The two groups are complementary. Privilege orders show the recharge hint, recharge
        // block and virtual pay bar, while all other orders show the address, invoice, mail and
        // solid pay-bar sections instead.
        ViewStyleUtil.setViewsVisible(isPrivilegeDiscount, mVirtualHint, mVirtualLayout, mVirtualBottomLl);
        ViewStyleUtil.setViewsVisible(!isPrivilegeDiscount, mAddrRl, mInvoiceRl, mMailLayout, mSolidBottomLl, mAddrBar);
        if (isPrivilegeDiscount) {
            StatHelper.trackExposure("201070300100040000", getString(StagesResources.string.stages_statics_go_buy_virtual));
        } else {
            StatHelper.trackExposure("201070300100010000", getString(StagesResources.string.stages_statics_addr_add_or_select));
            StatHelper.trackExposure("201070300100020000", getString(StagesResources.string.stages_statics_invoice_select));
            StatHelper.trackExposure("201070300100030000", getString(StagesResources.string.stages_statics_go_buy));
        }

        // The recharge account text is only needed when the recharge block is visible.
        if (isPrivilegeDiscount) {
            updateVirtualAccount();
        }
    }

    /**
     * The label depends on the virtual type: types 1 and 2 get the recharge-number label, and
     * every other type gets the account label. Type 4 hides the whole recharge block. Type 3 shows
     * the area row only when the presenter returns a non-empty area text, and every other type
     * hides it. For example, type 3 with an empty area text keeps the block but hides its area
     * row.
     */
    private void updateVirtualAccount() {
        mVirtualAccount.setText(presenter.getVirtualAccount());
        if (2 == presenter.getVirtualType()
                || 1 == presenter.getVirtualType()) {
            mVirtualAccountLabel.setText(StagesResources.string.stages_virtual_recharge_no);
        } else {
            mVirtualAccountLabel.setText(StagesResources.string.stages_virtual_recharge_account);
        }
        if (4 == presenter.getVirtualType()) {
            mVirtualLayout.setVisibility(View.GONE);
        } else {
            if (3 == presenter.getVirtualType() && !TextUtils.isEmpty(presenter.getDisplayAreaServer())) {
                mVirtualAreaLayout.setVisibility(View.VISIBLE);
                mVirtualArea.setText(presenter.getDisplayAreaServer());
            } else {
                mVirtualAreaLayout.setVisibility(View.GONE);
            }
        }
    }

    private OrderInvalidProductAdapter invalidProductAdapter;

    /**
     * 商品清单列表
     *
     * @param list 有效的商品清单列表
     */
    private void updateProductViews(List<OrderBean> list) {
        // The overseas tax row depends only on the presenter, not on the list passed in, so it is
        // updated even for an empty list.
        mTaxRl.setVisibility(presenter.hasOverseasOrder() ? View.VISIBLE : View.GONE);
        // initData finishes on an empty list before calling here, so this branch is reached only
        // through refreshProducts.
        if (list.isEmpty()) {
            emptyProductLayout.setVisibility(View.VISIBLE);
            singleProductLayout.setVisibility(View.GONE);
            multiProductLayout.setVisibility(View.GONE);
            mBuyNumCl.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            emptyProductLayout.setVisibility(View.GONE);
            singleProductLayout.setVisibility(View.VISIBLE);
            // Privilege orders cannot change the quantity, so the quantity row is hidden for them
            // even with a single product.
            ViewStyleUtil.setViewsVisible(!presenter.isPrivilegeOrder(), mBuyNumCl);
            multiProductLayout.setVisibility(View.GONE);
            mProductBfiv.setImageURL(list.get(0).imgPath);
            mProductTitleTv.setText(list.get(0).name);
            mProductSpecTv.setText(list.get(0).spec);
            refreshProductPrice();
            // The selector starts at the bean's own num, not at 1.
            mProductNumView.setmCurrentNumber(list.get(0).num);
        } else {
            // With several products, up to three thumbnails are shown and the "more" icon appears
            // above three. For example, five products show images 1 to 3, the more icon and a
            // total count of 5.
            mBuyNumCl.setVisibility(View.GONE);
            emptyProductLayout.setVisibility(View.GONE);
            singleProductLayout.setVisibility(View.GONE);
            multiProductLayout.setVisibility(View.VISIBLE);
            StatHelper.trackExposure("201070300100070000", getString(StagesResources.string.stages_statics_order_product_info));

            multiProductImg1.setVisibility(View.VISIBLE);
            multiProductImg1.setImageURL(list.get(0).imgPath);
            multiProductImg2.setVisibility(View.GONE);
            multiProductImg3.setVisibility(View.GONE);
            mMoreProductIv.setVisibility(View.GONE);
            if (list.size() >= 2) {
                multiProductImg2.setVisibility(View.VISIBLE);
                multiProductImg2.setImageURL(list.get(1).imgPath);
            }
            if (list.size() >= 3) {
                multiProductImg3.setVisibility(View.VISIBLE);
                multiProductImg3.setImageURL(list.get(2).imgPath);
            }
            if (list.size() > 3) {
                mMoreProductIv.setVisibility(View.VISIBLE);
            }
            mProductCount.setText(getString(StagesResources.string.stages_total_count, list.size()));

        }
    }

    /**
     * Does nothing unless VIP info with open-membership data has loaded. The dialog is posted to a
     * Handler created on the main thread, so it is shown in a later message-loop pass rather than
     * during event delivery. It receives the calculator's VIP saving as a float.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerMemberDialogEvent(StagesOrderMemberDialogEvent event) {
        if (presenter.vipInfo != null && presenter.vipInfo.openVipModelInfo != null)
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    OrderMemberDialog memberDialog = new OrderMemberDialog();
                    memberDialog.setData(presenter.vipInfo.openVipModelInfo,
                            presenter.vipInfo.openButtonUrl,
                            presenter.getPriceCalculator().getVipSaveAmount().floatValue());
                    memberDialog.show(getSupportFragmentManager(), "");
                }
            });
    }

    @Override
    public void refreshProducts() {
        List<OrderBean> orderBeanList = presenter.getSelectedOrders();
        updateProductViews(orderBeanList);
        refreshProductPrice();

        // Failed orders are listed separately; the list is hidden again when a later refresh finds
        // none.
        if (presenter.getFailedOrders().size() > 0) {
            mInvalidRv.setVisibility(View.VISIBLE);
            invalidProductAdapter.setProducts(presenter.getFailedOrders());
        } else {
            mInvalidRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshVipPrice(OrderVipBean orderVipBean) {
        if (orderVipBean == null) return;
        refreshProductPrice();
        refreshPayInfo();
        if (presenter.limitNum.detailSpecBean == null) return;
    }

    /**
     * 优惠券不可用时内容框固定显示提示文字
     */
    @Override
    public void updateFairDiscount(boolean fair, MemberFairDiscountBean fairDiscount, String onSaleTips) {
        // mPrivilegeLl is hidden in all three branches. In fair mode fairDiscount must be
        // non-null: its tips and discountAmount fill the fair tip, and the coupon row is locked.
        // The coupon amount still shows the calculator's current coupon discount. Non-fair,
        // non-privilege orders show onSaleTips instead, and privilege orders leave the tip
        // untouched.
        if (fair) {
            mPrivilegeLl.setVisibility(View.GONE);
            mFairTipTv.setText(getString(StagesResources.string.stages_hot_limit_tip, fairDiscount.tips,
                    PriceFormatter.format(fairDiscount.discountAmount.floatValue())));
            setCouponText(getText(StagesResources.string.stages_fair_limit_tip));
            mCouponArrow.setVisibility(View.GONE);
            mCouponLayout.setOnClickListener(null);
            mCouponMinusTv.setText(getString(StagesResources.string.stages_coupon_minus_price,
                    PriceFormatter.format(presenter.getPriceCalculator().getCouponDiscount())));
        } else if (presenter.isPrivilegeOrder()) {
            mPrivilegeLl.setVisibility(View.GONE);
        } else {
            mPrivilegeLl.setVisibility(View.GONE);
            mFairTipTv.setText(onSaleTips);
        }
    }

    @Override
    public void showFreightTip(String text) {
        StagesCarriageTipDialog.showTip(getSupportFragmentManager(), getString(StagesResources.string.stages_freight_tips),
                text);
    }

    @Override
    public void showCashbackTip(String text) {
        StagesCarriageTipDialog.showTip(getSupportFragmentManager(), getString(StagesResources.string.stages_cashback_use_instruction),
                text);
    }

    @Override
    public boolean isDikouChecked() {
        return cbDikou.isChecked();
    }

    private void showPrivilegeLimitTip() {
        setCouponText(getText(StagesResources.string.stages_privilege_limit_tip));
    }

    private void showPeriodLimitTip() {
        setCouponText(getText(StagesResources.string.stages_period_limit_tip));
    }

    /**
     * Locks the coupon row: the text turns gray, the background and arrow are removed, and taps
     * are detached. Only setCouponStyle cases 1 and 2 attach the listener again.
     */
    private void setCouponText(CharSequence txt) {
        mCouponTv.setText(txt);
        mCouponTv.setTextColor(getResources().getColor(StagesResources.color.gray_999999));
        mCouponTv.setBackground(null);
        mCouponArrow.setVisibility(View.GONE);
        mCouponLayout.setOnClickListener(null);
    }

    @BindView(R.id.bm_tv_hint_01)
    PriceChangeView mPriceChangeView;//提交订单价格变动弹框

    @Override
    public void showPriceChange(List<OrderBean> input, boolean showProductImage) {
        mPriceChangeView.setData(input, showProductImage);
        mPriceChangeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateNumberRange(int limitMaxNum, int limitMinNum, StartSaleInfo startSalesInfo) {
        mProductNumView.setmMinNumber(limitMinNum);
        mProductNumView.setMaxNumber(limitMaxNum);
        if (startSalesInfo != null && startSalesInfo.startSalesNum > 0) {
            mStartTipTv.setText(startSalesInfo.startSalesMessage);
            mStartTipTv.setVisibility(View.VISIBLE);
        } else {
            mStartTipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHotLimit(HotProductDetailBean detailBean) {
        // Visibility follows hotLimitProduct, but the text is set either way. For example,
        // limitNum 3 with alreadyNum 1 uses the label with both numbers, while alreadyNum 0 uses
        // the first-purchase label with only the limit.
        ViewStyleUtil.setViewsVisible(detailBean.hotLimitProduct, hotLimitTipTv);
        if (detailBean.alreadyNum > 0) {
            hotLimitTipTv.setText(getString(StagesResources.string.stages_hot_buy_num_label, detailBean.limitNum, detailBean.alreadyNum));
        } else {
            hotLimitTipTv.setText(getString(StagesResources.string.stages_hot_buy_num_label_first, detailBean.limitNum));
        }
    }

    @Override
    public void refreshCoupon() {
        mCouponTv.setText(presenter.getCouponSummary());
        setCouponStyle(presenter.getCouponStatus());
    }

    @Override
    public void showUnpaidOrderDialog(UnpaidPrivilegeOrderOutput res) {
        if (res.unpaidCount > 0) {
            StatHelper.trackExposure("201070300100130000", getString(StagesResources.string.stages_statics_contiune_order));
            StatHelper.trackExposure("201070300100140000", getString(StagesResources.string.stages_statics_check_order));

            OrderConfirmDialog2 dialog = new OrderConfirmDialog2(this,
                    "", res.desc, getString(StagesResources.string.stages_contiune_order), new OrderConfirmDialog2.OnContinueClickListener() {
                @Override
                public void onClick() {
                    StatHelper.trackClick("201070300100130000", getString(StagesResources.string.stages_statics_contiune_order));
                }
            }, getString(StagesResources.string.stages_check_orders), new OrderConfirmDialog2.OnCheckOrderClickListener() {
                @Override
                public void onClick() {
                    StatHelper.trackClick("201070300100140000", getString(StagesResources.string.stages_statics_check_order));
                    UrlRouter.open(SubmitOrderActivity.this, UrlConfig.ORDER_LIST.build().getUrl());
                    SubmitOrderActivity.this.finish();
                }
            });
            dialog.show();

            StatHelper.trackExposure("101030001200230000", getString(StagesResources.string.stages_statics_contiune_order));
        }
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == StagesResources.id.rl_addr_layout) {
            StatHelper.trackClick("201070300100010000", getString(StagesResources.string.stages_statics_addr_add_or_select));
            presenter.pickAddress();

        } else if (id == StagesResources.id.rl_invoice) {
            StatHelper.trackClick("201070300100020000", getString(StagesResources.string.stages_statics_invoice_select));
            presenter.loadInvoice();

        } else if (id == StagesResources.id.rl_coupon) {
            StatHelper.trackClick("201070300100060000", getString(StagesResources.string.stages_statics_select_coupon));
            presenter.openCouponPage();

        } else if (id == StagesResources.id.linear_submit_order || id == StagesResources.id.tv_go_period) {
            if(presenter.isPrivilegeOrder()){
                StatHelper.trackClick("201070300100040000", getString(StagesResources.string.stages_statics_go_buy_virtual));
            } else {
                StatHelper.trackClick("201070300100030000", getString(StagesResources.string.stages_statics_go_buy));
            }
            if (!CollectionUtils.isEmpty(presenter.getSelectedOrders())) {
                presenter.refreshCart();
            } else {
                ToastUtils.show(SubmitOrderActivity.this, getString(StagesResources.string.stages_order_none));
            }

        } else if (id == StagesResources.id.layout_multi_product) {
            StatHelper.trackClick("201070300100070000", getString(StagesResources.string.stages_statics_order_product_info));
            // The product list screen receives the current selection and the VIP flag.
            OrderProductListActivity.ProductListLauncher.start(this, presenter.getSelectedOrders(), presenter.isVipUser());

        } else if (id == StagesResources.id.tv_i_think) {
            // "Think again" only hides the cancel overlay; "confirm" leaves the page without a
            // result code.
            mDialogCancelOrderRoot.setVisibility(View.GONE);
            StatHelper.trackClick("201070300100120000", getString(StagesResources.string.stages_statics_cancle_order_think));

        } else if (id == StagesResources.id.tv_i_confirm) {
            StatHelper.trackClick("201070300100110000", getString(StagesResources.string.stages_statics_cancle_order_confirm));
            finish();

        } else if (id == StagesResources.id.rl_mail) {
            // Further taps on the mail row are blocked for 500 ms so that one tap does not start
            // several prompt loads.
            presenter.loadPrompt();
            ClickUtils.preventRepeatClick(v, 500L);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getTitleResId() {
        return StagesResources.string.stages_submit_order;
    }

    @Override
    protected boolean onTitleBack() {
        StatHelper.trackClick("201070300100050000", getString(StagesResources.string.stages_back));
        return this.toggleCancelDialog() || super.onTitleBack();
    }

    /**
     * DialogView的显示与隐藏交替处理
     */
    private boolean toggleCancelDialog() {
        // A GONE overlay is shown and a VISIBLE one is hidden; both count as handled. INVISIBLE is
        // the only state that returns false and lets the caller fall through.
        boolean handle = true;
        if (mDialogCancelOrderRoot.getVisibility() == View.GONE) {
            mDialogCancelOrderRoot.setVisibility(View.VISIBLE);
            StatHelper.trackExposure("201070300100110000", getString(StagesResources.string.stages_statics_cancle_order_confirm));
            StatHelper.trackExposure("201070300100120000", getString(StagesResources.string.stages_statics_cancle_order_think));

        } else if (mDialogCancelOrderRoot.getVisibility() == View.VISIBLE) {
            mDialogCancelOrderRoot.setVisibility(View.GONE);
        } else {
            handle = false;
        }

        return handle;
    }

    @Override
    public void showLoading() {
        super.showProgressDialog();
    }

    @Override
    public void hideLoading() {
        super.dismissProgressDialog();
    }

    public void onLoadingToggle(boolean show) {

    }

    @Override
    public BaseActivity getHostActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            showInvoice((InvoiceInfo) data.getSerializableExtra("invoice_data"));
        } else if (resultCode == RESULT_OK && requestCode == 3 && data != null) {
            List<CouponListItemBean> itemBeanList = (List<CouponListItemBean>) data.getSerializableExtra("selectedCoupons");
            presenter.setSelectedCoupons(itemBeanList);
            reloadCoupons();
        } else if (resultCode == RESULT_OK && requestCode == 4 && data != null) {
            List<CouponListItemBean> itemBeanList = new ArrayList<CouponListItemBean>();
            CouponListItemBean resultCoupon = (CouponListItemBean) data.getSerializableExtra("ResultCoupon");
            if (resultCoupon != null) {
                itemBeanList.add(resultCoupon);
            }
            presenter.setSelectedCoupons(itemBeanList);
            reloadCoupons();
        }
    }

    /**
     * 重新试算优惠券
     */
    private void reloadCoupons() {
        presenter.tryUseCoupons();
        refreshCouponView();
    }

    @Override
    public void showNotice(String notice) {
        // A null or empty notice hides the notice bar; a non-empty one is shown and given focus.
        if (TextUtils.isEmpty(notice)) {
            mNoticeTv.setVisibility(View.GONE);
        } else {
            mNoticeTv.setVisibility(View.VISIBLE);
            mNoticeTv.setText(notice);
            mNoticeTv.requestFocus();
        }
    }

    @Override
    public void showAddress(AddressInfo addressInfo) {
        mAddrBar.setVisibility(View.VISIBLE);
        boolean useAddr = addressInfo != null && !TextUtils.isEmpty(addressInfo.address);
        int showAddress = useAddr ? View.VISIBLE : View.GONE;
        int hideAddress = useAddr ? View.GONE : View.VISIBLE;
        mNameTv.setVisibility(showAddress);
        mPhoneTv.setVisibility(showAddress);
        mAddrTv.setVisibility(showAddress);
        mAddAddr.setVisibility(hideAddress);
        if (useAddr) {
            mNameTv.setText(addressInfo.name);
            mPhoneTv.setText(addressInfo.mobile);
            mAddrTv.setText("地址: " + CollectionUtils.getAreaText(addressInfo) + addressInfo.address);
            presenter.loadShipmentNotice();
        }
        if (addressInfo != null) presenter.loadAuthInfo(addressInfo.name);
    }


    @Override
    public void showInvoice(InvoiceInfo info) {
        if (info != null) {
            presenter.setInvoiceInfo(info);
            if (presenter.getInvoiceInfo().isSelected) {
                mInvoiceTv.setText(getString(StagesResources.string.stages_invoice_order_detail,
                        info.invoiceName, info.invoiceTitleName));
            } else {
                mInvoiceTv.setText(getString(StagesResources.string.stages_invoice_off));
            }
        }
    }

    /**
     * 注册跨境提示信息当前弹框和实名认信息核修改
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerShowOverseasAuthDialog(final OverseasAddAuthDialogEvent event) {

        // The dialog is posted to a later message-loop pass and shown on the UI thread. Its bundle
        // carries the event's error message and auth info, and it adds the receiver name only when
        // an address is loaded.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OverseasAuthDialog overseasDialog = new OverseasAuthDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("authHint", event.errorMsg);
                        bundle.putSerializable("authInfo", event.authInfoBean);
                        if (presenter.getAddress() != null) {
                            bundle.putString("addressName", presenter.getAddress().name);
                        }
                        overseasDialog.setArguments(bundle);
                        overseasDialog.show(getSupportFragmentManager(), "");
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitOrder(final SubmitOrderEvent event) {
        presenter.loadCartBalanceForSubmit(event.authInfoBean);
    }


    public void refreshCouponView() {
        // Used after coupon results come back; identical to refreshCoupon.
        mCouponTv.setText(presenter.getCouponSummary());
        setCouponStyle(presenter.getCouponStatus());
    }

    private void setCouponStyle(int style) {
        // Styles the coupon row by status: 1 is usable, 2 is ready to claim and 3 means no coupon
        // applies. Cases 1 and 2 re-attach the click listener that setCouponText removes. Case 3
        // also zeroes the calculator's coupon discount so the pay amount no longer subtracts it.
        // Any other status leaves the row as it was. Text sizes are in sp.
        switch (style) {
            //可用-可使用优惠券
            case 1:
                mCouponTv.setBackground(null);
                mCouponTv.setTextColor(getResources().getColor(StagesResources.color.gray_666666));
                mCouponTv.setPadding(0, 0, 0, 0);
                mCouponTv.setTextSize(14);
                mCouponArrow.setVisibility(View.VISIBLE);
                mCouponLayout.setOnClickListener(this);
                break;

            //可领-【去领券】阶段
            case 2:
                mCouponTv.setBackground(getResources().getDrawable(StagesResources.drawable.stages_bg_red_btn_30));
                mCouponTv.setTextColor(getResources().getColor(StagesResources.color.stages_red_FD5548));
                mCouponTv.setTextSize(11);
                mCouponArrow.setVisibility(View.VISIBLE);
                mCouponLayout.setOnClickListener(this);
                break;
            //最后是没有优惠券可用的情况，不可用---不可弹框，并且可用的优惠券优惠金额为0
            case 3:
                mCouponTv.setTextColor(getResources().getColor(StagesResources.color.stages_gray_D3D3D3));
                mCouponTv.setTextSize(12);
                mCouponArrow.setVisibility(View.GONE);
                mCouponLayout.setOnClickListener(null);
                mCouponTv.setBackground(null);
                if (presenter.getCouponStatus() != 1) {
                    presenter.getPriceCalculator().setCouponDiscount(0);
                }

                break;
            default:
                break;
        }
    }

    //刷新用户抵扣金额
    public void refreshDikouView() {
        // With a positive balance the section has three states. It is applied when deduction is
        // allowed, the amount is positive and the box is checked; shown but off when the box is
        // unchecked; and unavailable otherwise. The current checkbox state is read before it is
        // set, so a user's choice survives each refresh. With no balance, the section is hidden
        // and the box unchecked.
        if (presenter.getPriceCalculator().getDikouBalance() > 0) {

            //显示返抵扣金额
            StatHelper.trackExposure("201070300100160000", getString(StagesResources.string.stages_statics_return_instruction_show));
            rlReturnCash.setVisibility(View.VISIBLE);
            tvDikouMoney.setText(getString(StagesResources.string.stages_money_symbol) + PriceFormatter.format(presenter.getPriceCalculator().getDikouAmount()));
            tvDikouMoneyBalance.setText(getString(StagesResources.string.stages_dikou_money_balance, PriceFormatter.format(presenter.getPriceCalculator().getDikouBalance())));
            tvDikouPriceBottom.setText(getString(StagesResources.string.stages_coupon_minus_price, PriceFormatter.format(presenter.getPriceCalculator().getDikouAmount())));

            if (presenter.getPriceCalculator().canUseDikou() && presenter.getPriceCalculator().getDikouAmount() > 0 && cbDikou.isChecked()) {
                cbDikou.setVisibility(View.VISIBLE);
                StatHelper.trackExposure("201070300100150000", getString(StagesResources.string.stages_statics_return_dis_show));
                tvDikouCannotUse.setVisibility(View.GONE);
                rlDikouBottom.setVisibility(View.VISIBLE);
                tvDikouTip.setTextColor(ContextCompat.getColor(this, StagesResources.color.color_666666));
                tvDikouMoney.setTextColor(ContextCompat.getColor(this, StagesResources.color.stages_color_fd433e));
                tvDikouMoneyBalance.setTextColor(ContextCompat.getColor(this, StagesResources.color.color_666666));
                // setChecked notifies the listener only when the state changes. The first two
                // branches keep the state, while the unavailable branch and the no-balance branch
                // can fire the listener left by an earlier call, which runs refreshPayInfo again.
                cbDikou.setChecked(true);
            } else if (presenter.getPriceCalculator().canUseDikou() && presenter.getPriceCalculator().getDikouAmount() > 0 && !cbDikou.isChecked()) {
                cbDikou.setVisibility(View.VISIBLE);
                StatHelper.trackExposure("201070300100150000", getString(StagesResources.string.stages_statics_return_dis_show));
                tvDikouCannotUse.setVisibility(View.GONE);
                rlDikouBottom.setVisibility(View.GONE);
                tvDikouTip.setTextColor(ContextCompat.getColor(this, StagesResources.color.gray_222222));
                tvDikouMoney.setTextColor(ContextCompat.getColor(this, StagesResources.color.gray_cccccc));
                tvDikouMoneyBalance.setTextColor(ContextCompat.getColor(this, StagesResources.color.gray_cccccc));
                cbDikou.setChecked(false);
            } else {
                cbDikou.setVisibility(View.GONE);
                cbDikou.setChecked(false);
                tvDikouCannotUse.setVisibility(View.VISIBLE);
                rlDikouBottom.setVisibility(View.GONE);
                tvDikouTip.setTextColor(ContextCompat.getColor(this, StagesResources.color.gray_222222));
                tvDikouMoney.setTextColor(ContextCompat.getColor(this, StagesResources.color.gray_cccccc));
                tvDikouMoneyBalance.setTextColor(ContextCompat.getColor(this, StagesResources.color.gray_cccccc));
            }

        } else {
            //不显示返抵扣金额
            rlReturnCash.setVisibility(View.GONE);
            cbDikou.setChecked(false);
            rlDikouBottom.setVisibility(View.GONE);
        }

        //抵扣点击事件
        cbDikou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.e(LOG_TAG, "onCheckedChanged isChecked =" + isChecked);
                StatHelper.trackClick("201070300100150000", getString(StagesResources.string.stages_statics_return_dis_click));
                refreshPayInfo();
            }
        });

        //抵扣说明的点击事件
        ivDikouInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StatHelper.trackClick("201070300100160000", getString(StagesResources.string.stages_statics_return_instruction_click));
                presenter.loadNoticeText();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public void refreshPayInfo() {
        ViewStyleUtil.setViewsVisible(false, mSaveInfoLl);

        // The carriage text row is hidden when the calculator returns an empty or null text.
        if (!TextUtils.isEmpty(presenter.getPriceCalculator().getCarriageText())) {
            tvCarriagesValue.setText(presenter.getPriceCalculator().getCarriageText());
            tvCarriagesValue.setVisibility(View.VISIBLE);
        } else {
            tvCarriagesValue.setVisibility(View.GONE);
        }

        //******************** 更新返抵扣金额 start******************
        refreshDikouView();
        //******************** 更新返抵扣金额 end******************

        String mailCost = PriceFormatter.format(presenter.getPriceCalculator().getMailCost());
        tvMailCost.setText(getString(StagesResources.string.stages_money_symbol) + mailCost);
        mProCostTv.setText(getString(StagesResources.string.stages_rmb, PriceFormatter.format(presenter.getPriceCalculator().getProductTotal().floatValue())));
        mCouponMinusTv.setText(getString(StagesResources.string.stages_coupon_minus_price, PriceFormatter.format(presenter.getPriceCalculator().getCouponDiscount())));

        CharSequence c = SpanBuilder.create(getString(StagesResources.string.stages_solid_really_pay_label))
                .textSize(14)
                .color(getResources().getColor(StagesResources.color.stages_black_2))
                .append(getString(StagesResources.string.stages_unit_rmb))
                .textSize(12)
                .append(PriceFormatter.format(presenter.getPriceCalculator().getPayAmount(cbDikou.isChecked()).floatValue()))
                .textSize(18)
                .build();
        mSolidPayMoneyTv.setText(c);

        // 虚拟实付款
        CharSequence virtualPayMoney = SpanBuilder.create(getString(StagesResources.string.stages_unit_rmb))
                .textSize(12)
                .append(PriceFormatter.format(presenter.getPriceCalculator().getPayAmount(cbDikou.isChecked()).floatValue()))
                .textSize(18)
                .build();
        mVirtualPayMoneyTv.setText(virtualPayMoney);

        //更新商品总额
        mProCostTv.setText(getString(StagesResources.string.stages_rmb, PriceFormatter.format(presenter.getPriceCalculator().getProductTotal().floatValue())));

        checkFairTip();
        if (presenter.isLoanable()) {
            // The period price is scaled by the current quantity; for example, three units show
            // three times minPayment.
            showPeriodPrice(presenter.getPeriodInfo(), presenter.getSingleProductNum());
        }
        refreshReturnCash();
    }

    private void refreshReturnCash() {
        // The preferred return cash replaces the normal amount whenever it is positive. For
        // example, normal 5 with preferred 8 shows 8, and preferred 0 shows 5. A final amount of
        // zero or less hides the text.
        float cash = presenter.getPriceCalculator().getReturnCash();
        if (presenter.getPriceCalculator().getPreferredReturnCash() > 0) {
            cash = presenter.getPriceCalculator().getPreferredReturnCash();
        }
        if (cash > 0) {
            textReturnCash.setVisibility(View.VISIBLE);
            // The LinkedHashMap keeps insertion order, so the pieces appear in this order, each at
            // its own size converted from sp to pixels.
            Map<String, Integer> priceMap = new LinkedHashMap<>();
            priceMap.put(getString(StagesResources.string.stages_return), DensityUtil.sp2px(this, 12));
            priceMap.put(getString(StagesResources.string.stages_money_symbol), DensityUtil.sp2px(this, 11));
            priceMap.put(PriceFormatter.format(cash), DensityUtil.sp2px(this, 13));
            priceMap.put(getString(StagesResources.string.stages_cash), DensityUtil.sp2px(this, 12));
            TextViewUtil.setSizedTextMap(textReturnCash, priceMap);
        } else {
            textReturnCash.setVisibility(View.GONE);
        }
    }

    private void refreshProductPrice() {
        // Only a single selected order gets a per-item price. With several orders the price views
        // keep whatever they showed before.
        if (presenter.getSelectedOrders().size() == 1) {
            mPeriodTipTv.setVisibility(View.GONE);
            mVpPrice.setVisibility(View.GONE);
            OrderBean orderBean = presenter.getSelectedOrders().get(0);

            CharSequence c;
            // Privilege orders show salesPrice without color; loanable orders show the
            // first-period payment and the period label instead of a unit price.
            if (presenter.isPrivilegeOrder()) {
                c = SpanBuilder.create(getString(StagesResources.string.stages_unit_rmb))
                        .textSize(12)
                        .append(PriceFormatter.format(orderBean.salesPrice))
                        .textSize(15)
                        .build();
                mProductPriceTv.setText(c);
                mProductPriceTv.setVisibility(View.VISIBLE);
                mVipLabel.setVisibility(View.GONE);
            } else if(presenter.isLoanable()){//含有分期的情况下
                c = SpanBuilder.create(getString(StagesResources.string.stages_unit_rmb))
                        .textSize(10)
                        .append(PriceFormatter.format(presenter.getPeriodInfo().minPayment))
                        .textSize(14)
                        .append(getString(StagesResources.string.stages_detail_period, presenter.getPeriodInfo().period))
                        .textSize(14).colorRes(StagesResources.color.stages_black_2)
                        .build();
                mProductPriceTv.setText(c);
                mProductPriceTv.setVisibility(View.VISIBLE);
                mPeriodTipTv.setVisibility(View.VISIBLE);
                mVipLabel.setVisibility(View.GONE);
          } else {
                // Returns before touching the views when VIP info has not loaded yet. The price is
                // then drawn by the refreshVipPrice call that follows loading.
                if(presenter.vipInfo == null) return;

                mPeriodTipTv.setVisibility(View.GONE);
                mProductPriceTv.setVisibility(View.VISIBLE);
                // Both branches show salesPrice in red with the VIP label hidden; the non-VIP
                // branch also hides the member price again.
                if (presenter.vipInfo.vipFlag) {
                    mVipLabel.setVisibility(View.GONE);
                    c = SpanBuilder.create(getString(StagesResources.string.stages_unit_rmb))
                            .textSize(12)
                            .colorRes(StagesResources.color.stages_red_EB5640)
                            .append(PriceFormatter.format(orderBean.salesPrice))
                            .textSize(15)
                            .colorRes(StagesResources.color.stages_red_EB5640).build();
                    mProductPriceTv.setText(c);
                } else {
                    mVipLabel.setVisibility(View.GONE);
                    mVpPrice.setVisibility(View.GONE);
                    c = SpanBuilder.create(getString(StagesResources.string.stages_unit_rmb))
                            .textSize(12)
                            .colorRes(StagesResources.color.stages_red_EB5640)
                            .append(PriceFormatter.format(orderBean.salesPrice))
                            .textSize(15)
                            .colorRes(StagesResources.color.stages_red_EB5640).build();
                    mProductPriceTv.setText(c);

                }



            }

        }
    }

    private void checkFairTip() {

        if (presenter.getOrderDataStore().isFair()) {

        }
    }

    @Override
    public void finishWithResult() {
        setResult(102);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!this.toggleCancelDialog())
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call at the start of initData, which runs even when initData
        // finishes early.
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    @Override
    protected String getTracePageId() {
        return "2010703001";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that everything the base class does during
        // creation falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is reported to the instrumentation, then handled normally by the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart is reported to the instrumentation around the base call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported to the instrumentation's application state monitor before the base
        // call.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the instrumentation's application state monitor before the base
        // call.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
