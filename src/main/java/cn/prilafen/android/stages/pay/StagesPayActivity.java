/*
 * Runs the installment checkout screen. It reads the order amount and id from the launching
 * intent, hands them to a PayPresenter, and renders what the presenter reports through the PayView
 * callbacks: pay modes, loan options, trial results, coupon counts and error codes. The three
 * pay-mode rows share one selection held in the presenter as an int (0 installment row, 1 limit
 * row, 2 cash row), and selectPayWay keeps the checkmarks, the installment panel, the contract row
 * and the confirm button in step with it. Choosing a down-payment rate, a term count or a coupon
 * writes it into the presenter and calls validatePay(true). EventBus subscribers, registered in
 * initContentView and removed in onDestroy, show the ad dialog, open the member page and resume
 * payment after password verification.
 */
package cn.prilafen.android.stages.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.cert.dialog.CertGuideDialog;
import cn.prilafen.android.lib.base.common.handler.BaseHandler;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.event.LibPasswordVerifyEvent;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.commonview.ViewGroupListView;
import cn.prilafen.android.stages.config.H5UrlConfig;
import cn.prilafen.android.stages.config.PageUrlConfig;
import cn.prilafen.android.stages.dialog.StagesAdDialog;
import cn.prilafen.android.stages.event.StagesAdDialogEvent;
import cn.prilafen.android.stages.event.StagesPMDialogEvent;
import cn.prilafen.android.stages.model.PayModeBean;
import cn.prilafen.android.stages.model.PayStages;
import cn.prilafen.android.stages.model.PayValidateBean;
import cn.prilafen.android.stages.model.QueryPayModeBean;
import cn.prilafen.android.stages.util.EventBusUtils;
import cn.prilafen.android.stages.util.HtmlUtils;
import cn.prilafen.android.stages.util.MoneyFormatUtils;
import cn.prilafen.android.stages.util.PageJumpUtils;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.Subscribe;

/**
 * 分期支付页面
 */
@NBSInstrumented
public class StagesPayActivity extends BaseActivity implements PayView {
    /**
     * Holds all order and selection state (amount, id, pay type, validate bean, coupon). It is
     * created only in getIntentData, so it stays null when the required extras are missing.
     */
    private PayPresenter presenter;
    private StagesFirstpayAdapter firstPayAdapter;
    private StagesTagAdapter stagesNumAdapter;
    /**
     * Confirm-button label saved by showPayProgress before it shows the in-progress text, so
     * hideCertLoading can put it back.
     */
    private CharSequence progressHintText;

    /**
     * The class is static, so it keeps no implicit reference to the activity. The activity is
     * passed to BaseHandler in the constructor and comes back as the Object argument of handle,
     * where it is cast back.
     */
    private static class PayHandler extends BaseHandler {
        @Override
        public void handle(Object outer, Message msg) {
            handlePayMessage((StagesPayActivity) outer, msg);
        }

        private PayHandler(StagesPayActivity outer) {
            super(outer);
        }

        public void handlePayMessage(StagesPayActivity activity, Message msg) {
            // Only message 10 is acted on; it is the delayed message posted by showCertLoading.
            // The null check covers an activity whose presenter was never built.
            if (msg.what == 10 && null != activity.presenter) {
                activity.presenter.queryCertOrderStatus();
            }
        }
    }

    /**
     * Created in initData only when the presenter exists; showCertLoading and hideCertLoading use
     * it to schedule and cancel the status query.
     */
    private PayHandler payHandler;

    @BindView(R.id.my_alert_dialog_cancel_layout)
    FrameLayout mLayer;
    @BindView(R.id.title_view_base_root)
    LinearLayout mPayWayWrapper;

    @BindView(R.id.tv_toast)
    View getmCreditAmountDivider;

    // pay type
    @BindView(R.id.car_include_driver_tv_car_id)   //限额支付方式整个布局
    View mLimitPayWayLayout;
    @BindView(R.id.car_include_driver_iv_company_logo)
    ImageView mLimitNotice;
    @BindView(R.id.car_include_driver_iv_company_name)
            TextView mLimitDisableReason;
    @BindView(R.id.car_include_driver_tv_car_type)
    ImageView mLimitCb;
    @BindView(R.id.car_include_driver_tv_driver_name)
    TextView mLimitTitle;
    @BindView(R.id.car_include_driver_tv_driver_score)
    TextView mLimitDesc;      //限额支付方式第二行文字

    @BindView(R.id.car_include_driver_info_btn_phone)
    View mStagesPayWayLayout;
    @BindView(R.id.rv_car_type)
    ImageView mStagesCb;
    @BindView(R.id.car_widget_select_car_tv_fold_status)
    TextView mStagesTitle;
    @BindView(R.id.car_widget_select_car_iv_fold)
    TextView mStagesDesc;
    @BindView(R.id.car_widget_select_car_btn_call)
    TextView mStagesDisableReason;

    @BindView(R.id.car_travel_time_iv_marker)
    View mCashPayWayLayout;
    @BindView(R.id.car_type_empty)
    ImageView mCashCb;
    @BindView(R.id.car_include_driver_iv_user_header)
    TextView mCashDisableReason;
    @BindView(R.id.car_type_recycler_view)
    TextView mCashTitle;
    @BindView(R.id.car_driver_info_layout_root)
    TextView mCashDesc;

    @BindView(R.id.text_title)
    CheckBox mContractCb;
    @BindView(R.id.iv_title_close)
    View mContractLayout;
    @BindView(R.id.text_content)
    TextView mContractTv;     //协议详情
    @BindView(R.id.text_second_content)
    TextView mConfirmPayTv;    //确认支付按钮
    @BindView(R.id.item_hot_city_iv_location)
    TextView mStagesTitleTv;       //  分期期数标题
    @BindView(R.id.item_hot_city_tv_name)
    TextView mStagesValueTv;
    @BindView(R.id.tv_valid_title)
    GridView mFirstPayLv;
    @BindView(R.id.tv_tip)
    TextView mFirstPayTv;

    @BindView(R.id.item_city_result_tv_name)
    TextView mOrderPriceTv;
    @BindView(R.id.item_hot_city_ll_root)
    View mCreditAmountLayout;
    @BindView(R.id.tv_valid_tip)
    View mStagesLayout;
    @BindView(R.id.bfiv_bank_icon)
    View mStagesPayLayout;
    @BindView(R.id.tv_modify_phone_number)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.et_safe_code_tip)
    ViewGroupListView mStagesNumLv;
    @BindView(R.id.tv_safe_code_title)
    TextView mStagesNumTv;
    @BindView(R.id.rl_safe)
    View mStagesNumLayout;

    @BindView(R.id.fl_pay)
    TextView mMonthPayValueTv;
    @BindView(R.id.rl_fragment)
    TextView mMonthPayTv;   //第一个月的还款

    @BindView(R.id.rl_valid)
    TextView mImproveCredit; //提升信用额度按钮

    @BindView(R.id.item_hot_city_recylerview)
    TextView mActivateSignTv;  //签署协议

    @BindView(R.id.bm_tv_hint_installment)
    TextView mCouponDetailTv;  //使用优惠券
    @BindView(R.id.cl_cash)
    TextView mShouldPayTv;   //需支付总额
    @BindView(R.id.cl_cash_return_num)
    TextView mPayTotalTv;
    @BindView(R.id.tv_cash_return)
    TextView mInterestFeeTv; //总利息费用
    @BindView(R.id.tv_return_cash_num)
    TextView mServiceFeeTv;  //总手续费
    @BindView(R.id.iv_cash_back_icon)
    TextView mInterestServiceFeeTv; //利息和手续费
    @BindView(R.id.tv_this_time_limit)
    TextView mInterestMinusTv; //当前优惠利息
    @BindView(R.id.ll_cash_type)
    TextView mFeeMinusTv; //当前优惠手续费-

    @BindView(R.id.item_common_city_tv_name)
    ScrollView mScrollView;
    /**
     * Kept in fields so the dialog callbacks can dismiss the same instance they belong to.
     */
    private CommonDialog2 payPwdDialog;
    private CommonDialog2 quitDialog;

    @Override
    protected int getTitleResId() {
        return cn.prilafen.android.stages.R.string.stages_stages_pay_title;
    }

    @Override
    protected int getContentLayout() {
        return cn.prilafen.android.stages.R.layout.stages_activity_pay;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Registers before the views are bound and pairs with the unregister in onDestroy; without
        // it, none of the @Subscribe methods below receive events.
        EventBusUtils.register(this);
        // Views must be bound before any field below is touched; every later line here
        // dereferences bound views.
        ButterKnife.bind(this);
        mContractTv.setOnClickListener(this);
        mContractCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Tints the spinner by multiplying it with the black text colour, then hides it until
        // showPayProgress places and shows it.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(cn.prilafen.android.stages.R.color.lib_text_black), PorterDuff.Mode.MULTIPLY);
        progressBar.hide();
        // Starts unchecked, so the agreement must be ticked explicitly; isProtocolChecked reports
        // this state to the presenter.
        mContractCb.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration made in initContentView, so a destroyed activity
        // receives no more events.
        EventBusUtils.unregister(this);
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // Retries from the same entry point that initData uses, the sign-status query, after the
        // error page shown by showErrorCode.
        presenter.querySignStatus();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both order_price and order_id must be present. Otherwise a toast is shown and no
        // presenter is created, and initData then skips all loading.
        if (null == getIntent()
                || !getIntent().hasExtra("order_price")
                || !getIntent().hasExtra("order_id")) {
            ToastUtils.show(mActivity, "\u5165\u53c2\u5f02\u5e38");
        } else {
            presenter = new PayPresenter(this);
            // A missing value cannot reach the defaults here, because both extras were checked
            // above; is_virtual alone falls back to false, which becomes the auto-pay flag.
            presenter.setAmount(getIntent().getDoubleExtra("order_price", 0.00d));
            presenter.setOrderId(getIntent().getLongExtra("order_id", 0L));
            presenter.setAutoPay(getIntent().getBooleanExtra("is_virtual", false));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Guards the case where getIntentData rejected the intent and left presenter null.
        if (null != presenter) {
            payHandler = new PayHandler(this);
            // The price is shown straight from the intent value before any network result arrives;
            // querySignStatus starts the remote flow.
            showOrderPrice(presenter.getAmount());
            presenter.querySignStatus();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v.getId() == cn.prilafen.android.stages.R.id.tv_contract_agree) {
            // The contract page needs the contractType from a validate result, so the tap does
            // nothing until a trial result exists.
            if (null != presenter.getValidateBean()) {
                PageRouter.open(mActivity, String.format(PageUrlConfig.CONTRACT.getFormatUrl(), presenter.getValidateBean().contractType));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @OnClick(R.id.text_second_content)
    public void clickConfirm() {
        // Cash (type 2) skips the signing check and goes to requestLogin. A signed agreement with
        // type 0 or 1 starts payment. An unsigned agreement with a non-cash type sends the user to
        // the signing flow.
        if (presenter.isProtocolSigned() || 2 == presenter.getPayType()) {
            if (2 == presenter.getPayType()) {
                presenter.requestLogin();
            } else {
                presenter.startPay();
            }
        } else {
            presenter.gotoSignResult();
        }
    }

    /*
    * 点击选择优惠券按钮
    * */
    @OnClick(R.id.bm_tv_hint_installment)
    public void toSelectCoupon() {
        presenter.openCouponSelect();
    }


    /**
     * 选择限额支付方式
     */
    @OnClick(R.id.car_include_driver_tv_car_id)
    public void selectLimitWay() {
        // Each row handler only passes its pay-type code; selectPayWay does all the view and
        // presenter updates.
        selectPayWay(1);

    }

    /**
     * 选择分期支付方式
     */
    @OnClick(R.id.car_include_driver_info_btn_phone)
    public void selectStagesPay() {
        selectPayWay(0);
    }

    /**
     * 选择现金支付方式
     */
    @OnClick(R.id.car_travel_time_iv_marker)
    public void selectCashPay() {
        selectPayWay(2);
    }


    @Subscribe
    public void registerShowDialog(StagesAdDialogEvent event) {
        // Passes the event's ad payload to the dialog as the serializable argument "ad" and shows
        // it with an empty fragment tag.
        StagesAdDialog dialog = new StagesAdDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ad", event.adOutput);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(),"");
    }
    @Subscribe
    public void registerOpenMemberOption(StagesPMDialogEvent event) {
        // Opens the member-rights hybrid page and gives it the add-order page as the place to
        // return to.
        PageJumpUtils.openWithReturnUrl(this,"exampleapp://hybrid/page/user/memberRightsMain","exampleapp://hybrid/page/stages/addOrder");
    }

    @Override
    public void showPayAuthFail() {
        CertGuideDialog.show(getSupportFragmentManager(), "", 0);
    }

    @Override
    public void showPayMode(@NonNull QueryPayModeBean bean) {
        // Shows the confirm button once modes are known. The credit line shows the presenter's
        // label and formatted credit amount.
        mConfirmPayTv.setVisibility(View.VISIBLE);

        mStagesValueTv.setText(getString(cn.prilafen.android.stages.R.string.stages_label_with_money, presenter.getCreditAmountLabel(), MoneyFormatUtils.format(presenter.getCreditAmount())));

        /*
         * 额度显示兼容
         */
        mCreditAmountLayout.setVisibility(bean.showCreditAmount ? View.VISIBLE : View.GONE);
        // The credit-amount row and its divider are shown or hidden together by the bean's
        // showCreditAmount flag.
        getmCreditAmountDivider.setVisibility(bean.showCreditAmount ? View.VISIBLE : View.GONE);
        // With a null payTypeList, none of the rows, the selection or the wrapper are touched, so
        // they keep their previous state.
        if (null != bean.payTypeList) {
            // Each of the three blocks follows the same pattern. It shows the row only if the list
            // contains that type, fills the name and label, enables or disables the row and its
            // title from payMode.enable, and writes the disable reason when the mode is off.
            if (presenter.containsPayType(1, bean.payTypeList)) {
                PayModeBean payMode = presenter.findPayMode(1, bean.payTypeList);
                mLimitPayWayLayout.setVisibility(View.VISIBLE);
                mLimitTitle.setText(payMode.name);
                mLimitDesc.setText(payMode.label);
                mLimitPayWayLayout.setEnabled(payMode.enable);
                mLimitTitle.setEnabled(payMode.enable);

                if (!payMode.enable) {
                    // Only the limit row also hides its notice icon when disabled.
                    mLimitNotice.setVisibility(View.GONE);
                    mLimitDisableReason.setText(payMode.disableReason);
                }

            } else {
                mLimitPayWayLayout.setVisibility(View.GONE);
            }

            if (presenter.containsPayType(2, bean.payTypeList)) {
                PayModeBean payMode = presenter.findPayMode(2, bean.payTypeList);
                mCashPayWayLayout.setVisibility(View.VISIBLE);
                mCashTitle.setText(payMode.name);
                mCashDesc.setText(payMode.label);

                mCashPayWayLayout.setEnabled(payMode.enable);
                mCashTitle.setEnabled(payMode.enable);

                if (!payMode.enable) {
                    mCashDisableReason.setText(payMode.disableReason);
                }
            } else {
                mCashPayWayLayout.setVisibility(View.GONE);
            }

            if (presenter.containsPayType(0, bean.payTypeList)) {
                PayModeBean payMode = presenter.findPayMode(0, bean.payTypeList);
                mStagesPayWayLayout.setVisibility(View.VISIBLE);
                mStagesTitle.setText(payMode.name);
                mStagesDesc.setText(payMode.label);
                mStagesPayWayLayout.setEnabled(payMode.enable);
                mStagesTitle.setEnabled(payMode.enable);
                if (!payMode.enable) {
                    mStagesDisableReason.setText(payMode.disableReason);
                }
            } else {
                mStagesPayWayLayout.setVisibility(View.GONE);
            }


            // The presenter chooses which enabled type is preselected; selectPayWay then syncs the
            // checkmarks, panels and confirm button to it.
            int paySelectedType = presenter.getEnabledPayType(bean.payTypeList);

            selectPayWay(paySelectedType);
            // The wrapper is emptied first and then rebuilt from the existing row views in
            // payTypeList order. For example, the list [2, 0] puts the cash row first and then the
            // installment row and its panel. A view can have only one parent, so addView throws
            // IllegalStateException if a row is still attached to another parent.
            mPayWayWrapper.removeAllViews();
            for (PayModeBean payMode : bean.payTypeList) {
                addPayWayView(payMode.payType);
            }
            mPayWayWrapper.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds the row for one pay type; other codes add nothing. The installment type (0) also adds
     * mStagesPayLayout, the term and down-payment panel, directly under its row.
     */
    private void addPayWayView(int payType) {
        /*
         * 依次加入当前支持支付方式
         */
        if (1 == payType) {
            mPayWayWrapper.addView(mLimitPayWayLayout);
        }
        if (0 == payType) {
            mPayWayWrapper.addView(mStagesPayWayLayout);
            mPayWayWrapper.addView(mStagesPayLayout);
        }
        if (2 == payType) {
            mPayWayWrapper.addView(mCashPayWayLayout);
        }
    }

    /**
     * Writes the type to the presenter first, because refreshConfirmButton and showPayPanel read
     * it back from there.
     */
    private void selectPayWay(int payType) {
        presenter.setPayType(payType);
        mLimitCb.setSelected(1 == payType);
        mStagesCb.setSelected(0 == payType);
        mCashCb.setSelected(2 == payType);

        // The installment panel is visible only for type 0. The contract row is hidden only for
        // cash, since the other two types need the agreement.
        mStagesPayLayout.setVisibility(0 == payType ? View.VISIBLE : View.GONE);
        mContractLayout.setVisibility(2 == payType ? View.GONE : View.VISIBLE);
        refreshConfirmButton();
    }

    /**
     * Sets the confirm button for the current type. Cash shows the full amount and is always
     * enabled. For a signed limit payment, a credit amount below the order amount disables the
     * button: credit 500 and amount 800 give a disabled button, while 800 and 800 leave it
     * enabled. An unsigned limit payment shows the apply-quota label and stays enabled. Type 0
     * defers to showPayPanel.
     */
    private void refreshConfirmButton() {
        if (2 == presenter.getPayType()) {
            mConfirmPayTv.setText(getString(cn.prilafen.android.stages.R.string.stages_pay_full_cash, MoneyFormatUtils.format(presenter.getAmount())));
            mConfirmPayTv.setEnabled(true);
        }
        if (1 == presenter.getPayType()) {
            if (presenter.isProtocolSigned()) {
                if (presenter.getCreditAmount() < presenter.getAmount()) {
                    mConfirmPayTv.setEnabled(false);
                } else {
                    mConfirmPayTv.setEnabled(true);
                }


                mConfirmPayTv.setText(getString(cn.prilafen.android.stages.R.string.stages_pay_limit, MoneyFormatUtils.format(presenter.getAmount())));
            } else {
                mConfirmPayTv.setText(cn.prilafen.android.stages.R.string.stages_apply_quota_limit);
                mConfirmPayTv.setEnabled(true);
            }
        }
        if (presenter.getPayType() == 0) {
            showPayPanel();
        }

        // Independent of the pay type: while unsigned, the activate-sign link replaces the credit
        // value text.
        if (!presenter.isProtocolSigned()) {
            mActivateSignTv.setVisibility(View.VISIBLE);
            mStagesValueTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fl_pay)
    public void showDetailDialog1() {
        showDetailDialog();
    }

    @OnClick(R.id.bfiv_bank_icon)
    public void showDetailDialog2() {
        showDetailDialog();
    }

    @OnClick(R.id.item_hot_city_tv_name)
    public void activateSign() {
        presenter.gotoSignResult();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showCertLoading() {
        // Disables confirm so it cannot be pressed again while the certification status is
        // pending.
        mConfirmPayTv.setEnabled(false);
        showPayProgress();
        // Clears any queued message first so only one delayed status query is ever pending. After
        // 3000 ms PayHandler calls presenter.queryCertOrderStatus.
        payHandler.removeCallbacksAndMessages(null);
        payHandler.sendEmptyMessageDelayed(10, 3000L);
    }

    @Override
    public void hideCertLoading() {
        mLayer.setVisibility(View.GONE);
        mConfirmPayTv.setEnabled(true);
        progressBar.hide();
        // Restores the label saved by showPayProgress. If nothing was saved, the in-progress text
        // stays.
        if (!TextUtils.isEmpty(progressHintText)) {
            mConfirmPayTv.setText(progressHintText);
        }
        // Cancels the pending status query so it does not fire after loading has ended.
        payHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the blocking layer and swaps the confirm label for the in-progress text, measuring
     * that text to place the spinner beside it.
     */
    private void showPayProgress() {
        mLayer.setVisibility(View.VISIBLE);
        progressHintText = mConfirmPayTv.getText();
        mConfirmPayTv.setText(cn.prilafen.android.stages.R.string.stages_pay_in_progress);
        Rect rect = new Rect();
        mConfirmPayTv.getPaint().getTextBounds(mConfirmPayTv.getText().toString(), 0, mConfirmPayTv.getText().length(), rect);
        int textWidth = rect.width();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        // Sets the spinner's left edge to half the screen width, minus the spinner size, minus
        // half the text width, minus 10dp. For example, a 1080px screen, 60px spinner, 200px text
        // and 10dp as 30px give 540-60-100-30 = 350px. With the label centred across the screen,
        // this leaves a 10dp gap between the spinner and the text.
        params.leftMargin = getResources().getDisplayMetrics().widthPixels / 2 - getResources().getDimensionPixelOffset(cn.prilafen.android.stages.R.dimen.stages_progress_size) - textWidth / 2 - DensityUtils.dp2px(this, 10);
        progressBar.setLayoutParams(params);
        progressBar.show();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Only the finished state is handled; the loading state has no effect here.
        if (!isLoading) {
            showContent();
        }
    }

    @Override
    public FragmentActivity getActivity12() {
        return this;
    }

    @Override
    public void showLoanInfo(final PayStages stages) {
        if (null != stages) {

            // The improve-credit text is shown only when the remark is non-empty. It is never
            // hidden again here, so an earlier remark stays visible.
            if (!TextUtils.isEmpty(stages.creditRemark)) {
                mImproveCredit.setVisibility(View.VISIBLE);
                mImproveCredit.setText(stages.creditRemark);
            }
        /*
         * 首付比例
         */
            mStagesTitleTv.setText(stages.loadLabel);            //分期期数标题
            mFirstPayTv.setText(stages.prePayLabel);
            // A new adapter is built on every call, bound to the stages object's option list. The
            // click handlers below change the select flags in that same list.
            firstPayAdapter = new StagesFirstpayAdapter(this);
            firstPayAdapter.setData(stages.prePayOptions);
            mFirstPayLv.setVerticalSpacing(DensityUtils.dp2px(mActivity, 8));
            mFirstPayLv.setHorizontalSpacing(DensityUtils.dp2px(mActivity, 5));
            mFirstPayLv.setAdapter(firstPayAdapter);
            mFirstPayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // A tap on a disabled option is ignored and leaves the current selection
                    // unchanged.
                    if (!stages.prePayOptions.get(position).enable) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }

                    // Makes the tapped option the only selected one. Tapping the option that is
                    // already selected skips it, so no new trial calculation runs.
                    int paySize = stages.prePayOptions.size();

                    for (int i = 0; i < paySize; i++) {
                        if (position == i) {
                            if (stages.prePayOptions.get(i).select) {
                                continue;
                            }
                            stages.prePayOptions.get(i).select = true;
                            // The rate goes to the presenter. Only a rate other than "100%" shows
                            // the contract row and runs a trial calculation; a full down payment
                            // leaves the contract row as it was and runs none.
                            presenter.setDownPaymentRate(stages.prePayOptions.get(i).rate);
                            /*
                             * 首付
                             */
                            if (!"100%".equals(stages.prePayOptions.get(i).rate)) {
                                mContractLayout.setVisibility(View.VISIBLE);
                                presenter.validatePay(true); //试算
                            }
                        } else {
                            stages.prePayOptions.get(i).select = false;
                        }
                        firstPayAdapter.notifyDataSetChanged();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });

        /*
         * 分期期数
         */
            mStagesNumTv.setText(stages.partPayLabel);
            // Term options work like the down-payment grid: single selection, and a repeat tap on
            // the selected term does nothing.
            stagesNumAdapter = new StagesTagAdapter(this, cn.prilafen.android.stages.R.layout.stages_tag_item, stages.partPayOptions);
            mStagesNumLv.setAdapter(stagesNumAdapter);
            mStagesNumLv.setOnItemClickListener(new ViewGroupListView.OnItemClickListener() {
                @Override
                public void onItemClick(View parent, View item, int position) {
                    int stagesNumSize = stages.partPayOptions.size();

                    for (int i = 0; i < stagesNumSize; i++) {
                        if (position == i) {
                            if (stages.partPayOptions.get(i).select) {
                                continue;
                            }
                            stages.partPayOptions.get(i).select = true;
                            // Clears the chosen coupon and refreshes the coupon count before the
                            // trial, so the new term is calculated without a coupon.
                            presenter.setSelectedCoupon((CouponListItemBean) null);
                            showCouponCount(presenter.getCouponCount());
                            presenter.validatePay(true);
                        } else {
                            stages.partPayOptions.get(i).select = false;
                        }
                        stagesNumAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 is handled. The coupon arrives as the
        // serializable extra "ResultCoupon" and goes into the presenter before a new trial
        // calculation.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            CouponListItemBean couponBean = (CouponListItemBean) data.getSerializableExtra("ResultCoupon");
            presenter.setSelectedCoupon(couponBean);

            presenter.validatePay(true);
        }
    }

    @Subscribe
    public void registerPayPwdCheckResult(LibPasswordVerifyEvent event) {
        // Payment continues only when the password check reports RESULT_OK; any other result is
        // ignored.
        if (event.verifyResult == Activity.RESULT_OK) {
            presenter.startPayment();
        }
    }

    /**
     * Fills the monthly, total, interest and fee summary from one trial result, with all amounts
     * passed through MoneyFormatUtils.
     */
    @Override
    public void showValidate(PayValidateBean bean) {
        mMonthPayTv.setText(bean.mouthPayLabel); //第一个月待还
        mMonthPayValueTv.setText(getString(cn.prilafen.android.stages.R.string.stages_rmb, MoneyFormatUtils.format(bean.mouthPayAmount)));

        mShouldPayTv.setText(bean.totalPayLabel);
        mPayTotalTv.setText(getString(cn.prilafen.android.stages.R.string.stages_rmb, MoneyFormatUtils.format(bean.totalPayAmount)));
        mInterestFeeTv.setText(getString(cn.prilafen.android.stages.R.string.stages_rmb, MoneyFormatUtils.format(bean.totalInterest)));                          //总利息费用
        mServiceFeeTv.setText(getString(cn.prilafen.android.stages.R.string.stages_rmb, MoneyFormatUtils.format(bean.totalInstallmentHandlingFee)));     //总手续费
        mInterestServiceFeeTv.setText(getString(cn.prilafen.android.stages.R.string.stages_pay_interest_fee,MoneyFormatUtils.format(bean.totalInterest),MoneyFormatUtils.format(bean.totalInstallmentHandlingFee)));

        renderCouponMinus(MoneyFormatUtils.format(bean.interestDiscount),MoneyFormatUtils.format(bean.feeDiscount));

        // With a selected coupon, its display text overwrites the count text set by
        // showCouponCount; with none, the count text stays.
        if (null != presenter.getSelectedCoupon()) {
            mCouponDetailTv.setText(presenter.getSelectedCoupon().displayValue);//显示当前选择的优惠券
        }

    }

    @Override
    public void showOrderPrice(double orderPrice) {
        mOrderPriceTv.setText(getString(cn.prilafen.android.stages.R.string.stages_rmb, MoneyFormatUtils.format(orderPrice)));
    }

    @Override
    public void showCouponCount(int count) {  //有优惠券显示优惠券数量
        // A positive count shows the count with a right arrow; zero or a negative count shows the
        // no-coupon text without the arrow.
        if (count > 0) {
            mCouponDetailTv.setText(getString(cn.prilafen.android.stages.R.string.stages_coupon_available_count, count));
            Drawable drawable = getResources().getDrawable(cn.prilafen.android.stages.R.drawable.stages_icon_arrow_right);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first; with empty bounds the arrow would not appear.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            mCouponDetailTv.setCompoundDrawables(null,null,drawable,null);
        } else { //不可用优惠券
            mCouponDetailTv.setText(cn.prilafen.android.stages.R.string.stages_coupon_available_zero);
            mCouponDetailTv.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Both discount lines use the same minus-price string format, filled with already formatted
     * amounts.
     */
    private void renderCouponMinus(String interestMinusOff, String mFeeMinusOff){
        mInterestMinusTv.setText(getString(cn.prilafen.android.stages.R.string.stages_coupon_minus_price,interestMinusOff));
        mFeeMinusTv.setText(getString(cn.prilafen.android.stages.R.string.stages_coupon_minus_price,mFeeMinusOff));
    }

    @Override
    public void showPayPanel() {
        // Nothing is set until a trial result exists, so refreshConfirmButton leaves the type-0
        // button as it was until then.
        if (null == presenter.getValidateBean()) {
            return;
        }
        if (0 == presenter.getPayType()) {
            /*
             * 协议已签约，根据verify返回数据设置text和enable
             */
            if (presenter.isProtocolSigned()) {
                mConfirmPayTv.setText(presenter.getValidateBean().buttonLabel);
                // When signed, the button takes its text from the trial result and is enabled only
                // if that result allows it and at least one down-payment option is enabled.
                mConfirmPayTv.setEnabled(presenter.getValidateBean().buttonEnable && presenter.hasEnabledPrePayOption());
            } else {
                mConfirmPayTv.setText(cn.prilafen.android.stages.R.string.stages_apply_quota);
                mConfirmPayTv.setEnabled(true);
            }
        }
    }

    @Override
    public void requestLogin() {
        // A dialog asking the user to set a payment password. Confirm opens the set-password page
        // and cancel only dismisses the dialog.
        payPwdDialog = CommonDialog2.create(this, false, getString(cn.prilafen.android.stages.R.string.stages_set_paypwd_title)
                , getString(cn.prilafen.android.stages.R.string.stages_set_paypwd_go), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        PageRouter.open(mActivity, "exampleapp://hybrid/page/user/setpaypwd");
                    }

                    @Override
                    public void onCancel() {
                        payPwdDialog.dismissDialog();
                    }
                }, true, getString(cn.prilafen.android.stages.R.string.stages_set_paypwd_cancel), false);

        payPwdDialog.showDialog();
    }

    //试算
    @OnClick(R.id.tv_return_cash_num)
    public void requestLimitRepayment() {
        // Asks the presenter for a trial with its default values. showValidateResult shows the
        // returned bean in the detail dialog.
        presenter.validateDefault();
    }

    @Override
    public void showValidateResult(PayValidateBean bean) {
        // Same dialog as showDetailDialog, but with true as the second argument to setValidateBean
        // instead of false.
        new PayDetailDialog.Builder(this).setValidateBean(bean, true).build().show();
    }

    @Override
    public void showProtocolTip() {
        ToastUtils.show(this, "请先阅读并同意协议");
    }

    @Override
    public boolean isProtocolChecked() {
        // Reads the agreement checkbox, which initContentView sets to unchecked.
        return mContractCb.isChecked();
    }

    @Override
    public void showTemplateName(String name) {
        // An empty name leaves the current agreement text unchanged; otherwise the name is
        // inserted into an HTML string and rendered as styled text.
        if (!TextUtils.isEmpty(name)) {
            mContractTv.setText(HtmlUtils.fromHtml(getString(cn.prilafen.android.stages.R.string.stages_view_agreement_credit_info, name)));
        }
    }

    /**
     * Depends on hasErrorPage returning true; a retry on that page comes back through
     * onErrorRefresh.
     */
    @Override
    public void showErrorCode(int code) {
        showErrorPage(code);
    }

    public void refreshPayState() {
    }

    @Override
    protected boolean onTitleBack() {
        showQuitDialog();
        // Returning true marks the title back as handled, so only the quit dialog appears.
        // onBackPressed likewise skips super, so the hardware back key does not finish the
        // activity either.
        return true;
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    private void showDetailDialog() {
        // Ignored until a trial result exists, which makes both detail-dialog click targets do
        // nothing before the first trial.
        if (null != presenter.getValidateBean())
            new PayDetailDialog.Builder(this).setValidateBean(presenter.getValidateBean(), false).build().show();
    }

    /**
     * A fresh dialog is built on every back press and replaces the field. Its confirm button only
     * dismisses it and keeps the user on the page. Its cancel button opens the quit-order page and
     * finishes this activity.
     */
    private void showQuitDialog() {
        this.quitDialog = CommonDialog2.create(this, false, getString(cn.prilafen.android.stages.R.string.stages_quit_order_title)
                , getString(cn.prilafen.android.stages.R.string.stages_quit_order_pay), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        quitDialog.dismissDialog();
                    }

                    @Override
                    public void onCancel() {
                        PageRouter.open(mActivity, H5UrlConfig.QUIT_ORDER_PAGE.getUrl());
                        finish();
                    }
                }, true, getString(cn.prilafen.android.stages.R.string.stages_quit_order_quit), false);

        quitDialog.showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lifecycle overrides from here on only bracket the super calls with tracing hooks from
        // the networkbench agent. Each start hook comes before super and each end hook after it.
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
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
