package cn.prilafen.dnh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.location.city.BFLociLib;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.ui.baseadapter.LoopViewPager;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.circlenavigator.CircleNavigator;
import cn.prilafen.android.lib.base.view.HeaderView;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.bill.activity.DnhLoanRecordActivity;
import cn.prilafen.dnh.bill.activity.DnhRepayPlanActivity;
import cn.prilafen.dnh.common.config.ABTestFlags;
import cn.prilafen.dnh.common.config.H5Config;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.common.track.LoadTimeTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.beans.RepayRecordEvent;
import cn.prilafen.dnh.model.param.AddBankCardParam;
import cn.prilafen.dnh.model.param.BankCardParam;
import cn.prilafen.dnh.model.param.DefaultCardParam;
import cn.prilafen.dnh.model.param.PremiumEvent;
import cn.prilafen.dnh.model.param.RepayInfoParam;
import cn.prilafen.dnh.model.param.TicketIdsParam;
import cn.prilafen.dnh.model.request.CouponPlanInput;
import cn.prilafen.dnh.model.request.NoticeQueryInput;
import cn.prilafen.dnh.model.request.QueryDefaultCardInput;
import cn.prilafen.dnh.model.request.QueryRepayFeeInput;
import cn.prilafen.dnh.model.request.QueryStatusInput;
import cn.prilafen.dnh.model.request.RepayOrderInput;
import cn.prilafen.dnh.model.response.BankCard;
import cn.prilafen.dnh.model.response.ContractInfo;
import cn.prilafen.dnh.model.response.CouponPlanOutput;
import cn.prilafen.dnh.model.response.LoanPlan;
import cn.prilafen.dnh.model.response.LoanPlanOutput;
import cn.prilafen.dnh.model.response.NoticeQueryItem;
import cn.prilafen.dnh.model.response.NoticeQuerySub;
import cn.prilafen.dnh.model.response.OrderDnhLoanStatusOutput;
import cn.prilafen.dnh.model.response.OrderDnhSubmitOutput;
import cn.prilafen.dnh.model.response.PremiumOutput;
import cn.prilafen.dnh.model.response.QueryBankCardOutput;
import cn.prilafen.dnh.model.response.QueryDefaultCardOutput;
import cn.prilafen.dnh.model.response.QueryQuotaOutput;
import cn.prilafen.dnh.ui.adapter.LoanBrandAdapter;
import cn.prilafen.dnh.ui.adapter.LoanTermAdapter;
import cn.prilafen.dnh.ui.dialog.ChooseBankCardDialog;
import cn.prilafen.dnh.ui.dialog.GuideInsufficientDialogFragment;
import cn.prilafen.dnh.ui.dialog.GuideNotEnoughMoneyDialogFragment;
import cn.prilafen.dnh.ui.dialog.PremiumDialog;
import cn.prilafen.dnh.ui.dialog.RepayMonthPlanDialog;
import cn.prilafen.dnh.ui.presenter.LoanCreatePresenter;
import cn.prilafen.dnh.ui.presenter.LoanNoticePresenter;
import cn.prilafen.dnh.ui.view.ConfirmDialog;
import cn.prilafen.dnh.ui.view.QuotaView;
import cn.prilafen.dnh.ui.view.RepayView;
import cn.prilafen.dnh.ui.view.TextMenuHeaderView;
import cn.prilafen.dnh.util.AmountUtils;
import cn.prilafen.dnh.util.AppUtils;
import cn.prilafen.dnh.util.ContractSpan;
import cn.prilafen.dnh.util.DelayDialogHelper;
import cn.prilafen.dnh.util.ProtocolClickSpan;
import cn.prilafen.dnh.util.StringUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.prilafen.keyboard.edittext.SafeEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateLoanActivity extends BaseActivity implements QuotaView, RepayView {
    private final static String TAG = CreateLoanActivity.class.getSimpleName();
    private LoanCreatePresenter presenter;
    private LoanNoticePresenter noticePresenter;

    // 以下是顶部
    private View bannerContainer;
    private LoopViewPager bannerViewPager;
    private LoanBrandAdapter brandAdapter;

    private EditText focusPlaceholder;
    private Space coverView;
    private TextMenuHeaderView headerView;
    private TextView availableQuotaView;
    private ImageView couponTipIcon;
    private TextView couponValueView;
    private SafeEditText amountEditText;
    private GridView termGridView;
    private LoanTermAdapter termAdapter;
    private TextView debitCardNameView;
    private TextView creditCardNameView;
    private TextView protocolView;
    private CheckBox protocolCheckBox;

    private Button submitButton;

    private double maxRepayAmount;
    private double minRepayAmount;
    private double availableQuota;
    private long lastClickTime;

    private int stagedNum = Integer.MIN_VALUE;

    private int defaultStagedNum;
    private String lastAmountText;
    private BankCardParam billBankCardParam;
    private RepayRecordEvent repayRecordEvent;
    private List<String> ticketIds = new ArrayList<>();
    private List<ContractInfo> contractInfos;

    private BankCard debitCard;
    private BankCard creditCard;

    public static void startWithTicketIds(@NonNull Context context, @NonNull TicketIdsParam ticketIdsParam) {
        Intent intent = new Intent(context, CreateLoanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction("action_choose_coupon");
        intent.putExtra("param_ticket_ids", ticketIdsParam);
        context.startActivity(intent);
    }

    public static void startWithBankCard(@NonNull Context context, RepayInfoParam repayInfoParam, boolean isFromDebitCard) {
        Intent intent = new Intent(context, CreateLoanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction("action_set_bank_card");
        intent.putExtra("param_repay_info", repayInfoParam);
        intent.putExtra("param_is_debit", isFromDebitCard);
        context.startActivity(intent);
    }

    public static void startFromMemberInterests(@NonNull Context context) {
        Intent intent = new Intent(context, CreateLoanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction("action_from_member_interests");
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
    }
    @Override
    protected final int getLayoutId() {
        return R.layout.dnh_activity_create_loan;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.dnh_title_repay_credit_card;
    }

    @Override
    protected final HeaderView getTitleView() {
        headerView = new TextMenuHeaderView(this);
        return headerView;
    }

    @Override
    protected final boolean hasTitle() {
        return true;
    }

    @Override
    protected final void initData() {
        super.initData();
        // initViews sends a logged-out user to login and finishes: no query then.
        if (!isFinishing()) {
            loadLoanPlans();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BiTracker.track(new BiEvent("009", "0001", "012").toString(), "");
    }

    @Override
    protected final void initHeaderView() {
        super.initHeaderView();
        if (headerView != null) {
            headerView.getTextView().setText(getString(R.string.dnh_title_repay_credit_card));
            headerView.getMenuTextView().setText(R.string.dnh_title_loan_record);
            headerView.getMenuTextView().setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        if (!LoginFacade.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("user_intent_next_url", "prilafen://hybrid/page/dnh/home");
            LoginFacade.login(this, bundle);
            finish();
            return;
        }
        // 接受银行卡参数
        Intent intent = getIntent();
        if (intent != null) {
            if ("action_for_bill_manager".equals(intent.getAction())) {
                billBankCardParam = intent.getParcelableExtra("param_bank_card_for_bill_manager");
            }
        }
        coverView = (Space)findViewById(R.id.v_cover);
        coverView.setOnClickListener(this);
        focusPlaceholder = (EditText)findViewById(R.id.et_focus_placeholder);
        focusPlaceholder.requestFocus();
        bannerContainer = findViewById(R.id.fl_banner_container);
        couponTipIcon = (ImageView)findViewById(R.id.iv_tip_coupon);
        couponValueView = (TextView)findViewById(R.id.tv_coupon_value);
        creditCardNameView = (TextView)findViewById(R.id.tv_credit_card_name);
        debitCardNameView = (TextView)findViewById(R.id.tv_debit_card_name);
        availableQuotaView = (TextView)findViewById(R.id.tv_available_quota);
        TextView customerService = (TextView)findViewById(R.id.tv_customer_service);
        customerService.setText(Html.fromHtml(getString(R.string.dnh_tip_customer_service)));
        customerService.setOnClickListener(this);
        findViewById(R.id.rl_credit).setOnClickListener(this);
        findViewById(R.id.tv_repay_tips).setOnClickListener(this);
        findViewById(R.id.iv_tip_coupon).setOnClickListener(this);
        findViewById(R.id.tv_coupon_value).setOnClickListener(this);
        submitButton = (Button)findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        termGridView = (GridView)findViewById(R.id.gv_terms);
        termGridView.setNumColumns(3);
        termAdapter = new LoanTermAdapter(activity);
        termGridView.setAdapter(termAdapter);
        termGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= termAdapter.getCount()) {
                    return;
                }
                LoanPlan plan = (LoanPlan)termAdapter.getItem(position);
                if (plan.selected) {
                    return;
                }
                stagedNum = plan.stagedNum;
                switch (stagedNum) {
                    case 3:
                        BiTracker.track(new BiEvent("009", "0001", "003").toString(), "");
                        break;
                    case 6:
                        BiTracker.track(new BiEvent("009", "0001", "004").toString(), "");
                        break;
                    case 12:
                        BiTracker.track(new BiEvent("009", "0001", "005").toString(), "");
                        break;
                    default:break;
                }
                clearCoupons(true);
                refreshAmount(false);
                queryRepayFee(true);
            }
        });

        amountEditText = (SafeEditText)findViewById(R.id.et_amount);
        amountEditText.setShowPlainText(true);
        amountEditText.setOnEditDoneListener(new SafeEditText.OnEditDoneListener() {
            @Override
            public final void onEditDone() {
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    refreshAmount(true);
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public final void afterTextChanged(Editable s) {
                String text = s.toString();
                int index = text.indexOf(".");
                if(index > 0 && text.length() - index - 1 > 2){
                    s.delete(index + 3, index + 4);
                }
            }
        });
        amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    amountEditText.setText(getAmountText());
                    amountEditText.setSelection(amountEditText.getText().length());
                }
                coverView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        bannerViewPager = (LoopViewPager)findViewById(R.id.view_pager);
        // 点击两侧空白区域时关闭键盘.
        findViewById(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (planLoaded) {
                    refreshAmount(true);
                }
            }
        });

        protocolCheckBox = (CheckBox)findViewById(R.id.cb_protocol_multi);
        protocolCheckBox.setOnClickListener(this);
        protocolView = (TextView)findViewById(R.id.tv_protocol_multi);
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolView.setHighlightColor(0);

        loadLoanPlans();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if ("action_for_bill_manager".equals(intent.getAction())) {
            // 接受银行卡参数
            billBankCardParam = intent.getParcelableExtra("param_bank_card_for_bill_manager");
            loadLoanPlans();
        } else if ("action_choose_coupon".equals(intent.getAction())) {
            TicketIdsParam ticketIdsParam = (TicketIdsParam)intent.getParcelableExtra("param_ticket_ids");
            clearCoupons(false);
            if (ticketIdsParam != null && ticketIdsParam.ticketIds != null) {
                ticketIds.addAll(ticketIdsParam.ticketIds);
            }
            queryRepayFee(true);
        } else if ("action_set_bank_card".equals(intent.getAction())) {
            queryRepayFee(true);
            queryDefaultCard();
        } else if ("action_from_member_interests".equals(intent.getAction())) {

        }
        repayRecordEvent = null;
    }

    boolean needRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh || repayRecordEvent != null ) {
            needRefresh = false;
            if (repayRecordEvent != null) {  //收到还款记录事件时重新加载额度
                repayRecordEvent = null;
                loadLoanPlans();
            } else {
                queryRepayFee(true);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectBankCard(QueryBankCardOutput cardBelongUserOutput) {
        if (cardBelongUserOutput != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(cardBelongUserOutput.bankName)
                    .append("(").append(AppUtils.maskCardNumber(cardBelongUserOutput.bankCardNumber)).append(")");
            if (cardBelongUserOutput.cardType == 0) {
                creditCardNameView.setText(builder);
                creditCard = new BankCard(builder.toString(), cardBelongUserOutput.bankCardId);
            } else if (cardBelongUserOutput.cardType == 1){
                debitCardNameView.setText(builder);
                debitCard = new BankCard(builder.toString(), cardBelongUserOutput.bankCardId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRepayRecordEvent(RepayRecordEvent event) {
        repayRecordEvent = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePremiumEvent(PremiumEvent event) {
        if (event != null && event.isOpen()) {
            if (!TextUtils.isEmpty(event.getUrl())) {
                String reqUrl = event.getUrl();
                String from = "";
                try {
                    from = URLEncoder.encode("prilafen://hybrid/page/dnh/member", "UTF-8");
                } catch (UnsupportedEncodingException ignore) {

                }
                reqUrl += String.format("?from=%s", from);
                LinkOpener.open(activity, reqUrl);
            } else {
                ToastUtils.show(activity, "未获取到开通会员的跳转链接");
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.lib_tv_header_menu) {
            startActivity(new Intent(activity, DnhLoanRecordActivity.class));
        } else if (id == R.id.tv_customer_service) {
            BiTracker.track(new BiEvent("009", "0001", "001").toString(), "");
            if (!LoginFacade.isLoggedIn()) {
                LoginFacade.login(this);
            } else {
                LinkOpener.open(this, "prilafen://hybrid/action/customerService/chat?" +
                        "parameters=[{\"key\":\"mobile_phone\",\"hidden\":true}," +
                        "{\"key\":\"email\",\"hidden\":true},{\"key\":\"groupId\",\"value\":\"841435\"}," +
                        "{\"key\":\"faqGroupId\", \"value\":\"35097\"}," +
                        "{\"type\":\"crm_param\", \"key\":\"bizType\", \"value\":\"2\"}]");
            }
        } else if (id == R.id.rl_credit) {
            BiTracker.track(new BiEvent("009", "0001", "007").toString(), "");
            ChooseBankCardDialog.show(getSupportFragmentManager(), creditCard);
        } else if (id == R.id.cb_protocol_multi) {
            BiTracker.track(new BiEvent("009", "0001", "010").toString(), "");
        } else if (id == R.id.tv_repay_tips) {
            BiTracker.track(new BiEvent("009", "0001", "006").toString(), "");
            LoanPlan plan = termAdapter.getSelectedPlan();
            if (plan != null) {
                RepayMonthPlanDialog.show(getSupportFragmentManager(), plan);
            } else {
                ToastUtils.show(activity, R.string.dnh_tip_query_repay_info_failed);
            }
        } else if (id == R.id.iv_tip_coupon) {
            BiTracker.track(new BiEvent("009", "0001", "009").toString(), "");
            ToastUtils.show(activity, R.string.dnh_tip_coupon_info);
        } else if (id == R.id.tv_coupon_value) {
            BiTracker.track(new BiEvent("009", "0001", "008").toString(), "");
            LoanPlan plan = termAdapter.getSelectedPlan();
            String couponUrl = H5Config.COUPON.getUrl();
            StringBuilder builder = new StringBuilder();
            builder.append(couponUrl).append("/").append(getAmountText());
            int term;
            if (plan != null) {
                term = plan.stagedNum;
            } else {
                term = defaultStagedNum;
            }
            builder.append("/").append(term).append("/").append(TextUtils.join(",", ticketIds));
            LinkOpener.open(activity, builder.toString());
        } else if (id == R.id.btn_submit) {
            BiTracker.track(new BiEvent("009", "0001", "011").toString(), "");
            submitLoan(false);
        } else if (id == R.id.v_cover) {
            coverView.setVisibility(View.GONE);
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 1000) {
                refreshAmount(true);
                lastClickTime = System.currentTimeMillis();
            }
        }
    }

    private void loadLoanPlans() {
        if (presenter == null) {
            presenter = new LoanCreatePresenter(this);
        }
        presenter.queryQuota();
    }

    private String getAmountText() {
        return amountEditText.getText().toString()
                .replaceAll(",", "").replaceAll(" ", "");
    }

    private void refreshAmount(boolean query) {
        BiTracker.track(new BiEvent("009", "0001", "002").toString(), "");
        String amountString = getAmountText();
        if (TextUtils.isEmpty(amountString)) {
            amountEditText.setText(AmountUtils.normalizeAmount(maxRepayAmount));
        } else if (AmountUtils.parseAmount(amountString) < this.minRepayAmount) {
            amountEditText.setText(AmountUtils.normalizeAmount(this.minRepayAmount));
            ToastUtils.show(activity, getString(R.string.total_repay_underflow,
                AmountUtils.formatAmount(this.minRepayAmount)));
        } else if (AmountUtils.parseAmount(amountString) > maxRepayAmount) {
            amountEditText.setText(AmountUtils.normalizeAmount(maxRepayAmount));
        } else {
            amountEditText.setText(AmountUtils.normalizeAmount(amountString));
        }
        focusPlaceholder.requestFocus();
        String text = getAmountText();
        AppUtils.hideKeyboard(activity, amountEditText);
        if (!TextUtils.equals(lastAmountText, text)) {
            lastAmountText = text;
            clearCoupons(true);
            if (query) {
                queryRepayFee(true);
            }
        }
    }

    private void clearCoupons(boolean showTip) {
        if (!ticketIds.isEmpty()) {
            ticketIds.clear();
            if (showTip) {
                ToastUtils.show(activity, R.string.dnh_coupon_changed);
            }
        }
    }

    private void queryRepayFee(boolean showLoading) {
        amountEditText.clearFocus();
        QueryRepayFeeInput input = new QueryRepayFeeInput();
        input.loanAmount = getAmountText();
        input.ticketIds = ticketIds;
        input.stagedNum = stagedNum < 0 ? defaultStagedNum : stagedNum;
        List<Integer> needDetails = new ArrayList<>();
        needDetails.add(2);
        input.needDetails = needDetails;
        if (presenter == null) {
            presenter = new LoanCreatePresenter(this);
        }
        presenter.queryRepayInfo(input, showLoading);
    }

    private void submitLoan(boolean needConfirm) {
        if (!needConfirm) {
            LoadTimeTracker.record("load_apply_apply");
        }
        String amountString = getAmountText();
        if (TextUtils.isEmpty(amountString)) {
            hideLoading();
            ToastUtils.show(activity, R.string.dnh_tip_input_amount);
            return;
        }

        if (contractInfos == null || contractInfos.isEmpty()) {
            hideLoading();
            ToastUtils.show(activity, R.string.dnh_empty_protocol);
            return;
        }

        if (!protocolCheckBox.isChecked()) {
            hideLoading();
            ToastUtils.show(activity, R.string.dnh_tip_confirm_protocol);
            return;
        }

        if (presenter == null) {
            hideLoading();
            presenter = new LoanCreatePresenter(this);
        }
        if (needConfirm) {
            if (availableQuota < minRepayAmount) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("dialog_hint", getString(R.string.dnh_tip_quota_not_enough));
                GuideInsufficientDialogFragment.show(getSupportFragmentManager(), bundle);
                setSubmitEnabled(true);
            } else if (AmountUtils.parseAmount(amountString, 0.0) > maxRepayAmount) {
                hideLoading();
                amountEditText.setText(AmountUtils.normalizeAmount(maxRepayAmount));
                refreshAmount(true);
                setSubmitEnabled(true);
            } else if (AmountUtils.parseAmount(amountString, 0.0) < minRepayAmount) {
                hideLoading();
                ToastUtils.show(activity, getString(R.string.total_repay_underflow,
                        AmountUtils.formatAmount(minRepayAmount)));
                setSubmitEnabled(true);
            } else if (creditCard == null) {
                hideLoading();
                ToastUtils.show(activity, R.string.dnh_no_loan_credit_card);
                setSubmitEnabled(true);
            } else if (debitCard == null) {
                hideLoading();
                ToastUtils.show(activity, R.string.dnh_no_repay_debit_card);
                setSubmitEnabled(true);
            } else {
                LoanPlan plan = termAdapter.getSelectedPlan();
                if (plan == null) {
                    hideLoading();
                    ToastUtils.show(activity, R.string.dnh_no_repay_info);
                    setSubmitEnabled(true);
                    return;
                }
                RepayOrderInput input = new RepayOrderInput();
                input.loanAmount = amountString;
                input.period = plan.stagedNum;
                input.debitCardId = debitCard.cardId;
                input.creditCardId = creditCard.cardId;
                input.frontFee = plan.frontFee;
                input.version = plan.version;
                input.channel = plan.channelType;
                input.productId = plan.productId;
                input.ticketIds = ticketIds;
                presenter.submitLoan(input);
            }
        } else {
            presenter.queryPremium();
        }
    }

    private void queryLoanStatus() {
        QueryStatusInput input = new QueryStatusInput();
        input.loanId = loanId;
        if (presenter == null) {
            presenter = new LoanCreatePresenter(this);
        }
        presenter.queryLoanStatus(input);
    }

    @Override
    public final void showLoading() {
        showProgress();
    }

    @Override
    public final void hideLoading() {
        hideProgress();
    }

    private void queryDefaultCard() {
        QueryDefaultCardInput input = new QueryDefaultCardInput();
        if (billBankCardParam != null) {
            input.requiredCards = new ArrayList<DefaultCardParam>();

            DefaultCardParam pop = new DefaultCardParam();
            pop.cardId = billBankCardParam.cardId;
            pop.cardType = billBankCardParam.cardType;
            input.requiredCards.add(pop);
        }
        if (presenter == null) {
            presenter = new LoanCreatePresenter(this);
        }
        presenter.queryDefaultCard(input);
    }

    @Override
    public final void onQuotaLoaded(QueryQuotaOutput data) {
        hideErrorPage();
        if (data != null) {
            if (data.status == 1) {
                if (data.loanInfo == null || data.loanInfo.status == 1) {
                    if (data.bindCreditCard) {
                        double availableQuote = !TextUtils.isEmpty(data.availableCredit) ? AmountUtils.parseAmount(data.availableCredit.replaceAll(",", ""), 0.0) : 0;

                        availableQuotaView.setText(getString(R.string.dnh_value_available_quota, data.availableCredit));
                        availableQuota = availableQuote;
                        minRepayAmount = !TextUtils.isEmpty(data.minQuotaBody) ?
                                AmountUtils.parseAmount(data.minQuotaBody.replaceAll(",", ""), 0.0) : 0;
                        maxRepayAmount = availableQuota < minRepayAmount ? minRepayAmount : availableQuota;
                        defaultStagedNum = data.stagedNum;

                        double defaultValue = maxRepayAmount;
                        if (billBankCardParam != null) {
                            if (billBankCardParam.amount <= maxRepayAmount
                                    &&
                                    billBankCardParam.amount >= minRepayAmount) {
                                defaultValue = billBankCardParam.amount;
                            } else if (billBankCardParam.amount < minRepayAmount) {
                                defaultValue = minRepayAmount;
                            }
                        }

                        lastAmountText = AmountUtils.formatAmount(defaultValue);
                        amountEditText.setText(AmountUtils.normalizeAmount(defaultValue));
                        focusPlaceholder.requestFocus();

                        queryRepayFee(false);
                        queryDefaultCard();

                        NoticeQueryInput input = new NoticeQueryInput();
                        input.cityId = 0;
                        input.cityCode = BFLociLib.getCityCode();
                        input.symbol = ABTestFlags.isSymbolTest() ? "11231" : "11234";
                        if (noticePresenter == null) {
                            noticePresenter = new LoanNoticePresenter(this);
                        }
                        noticePresenter.queryNotices(input, "");

                    } else {
                        hideLoading();
                        AddBankCardParam bankCardParam = new AddBankCardParam();
                        bankCardParam.isDepositCard = false;
                        bankCardParam.bizCode = 2;
                        bankCardParam.autoRepay = false;
                        bankCardParam.intentType = 0;
                        String bankCardParamsString = "" + JsonUtils.toJson(bankCardParam);
                        DelayDialogHelper.show(activity,
                                bankCardParamsString,
                                R.drawable.dnh_bg_delay_dialog_yellow,
                                getString(R.string.dnh_bind_credit_card_first),
                                getString(R.string.dnh_delay_jump_counter));
                    }
                } else {
                    hideLoading();
                    String defaultMessage = getString(R.string.dnh_quota_not_available);
                    String message = (data.loanInfo != null && !TextUtils.isEmpty(data.loanInfo.remark)) ? data.loanInfo.remark : defaultMessage;
                    DelayDialogHelper.show(activity, new Intent(),
                            R.drawable.dnh_bg_delay_conner_yellow,
                            message,
                            getString(R.string.dnh_delay_jump_counter));
                }
            } else if (data.status == 2) {
                hideLoading();
                startActivity(new Intent(activity, CertingActivity.class));
                finish();
            } else {
                hideLoading();
                LinkOpener.open(activity, "prilafen://hybrid/page/cert/list");
                finish();
            }
        } else {
            hideLoading();
            ToastUtils.show(getApplicationContext(), R.string.dnh_tip_query_loan_info_failed);
            finish();
        }
    }

    @Override
    public final void onRequestError(ApiError error) {
        if (error != null) {
            showErrorPage(error.restErrorCode);
            ToastUtils.show(activity, error);
        }
    }

    @Override
    public final void onDefaultCardLoaded(QueryDefaultCardOutput data) {
        if (data != null) {
            creditCard = data.creditCard;
            if (creditCard != null) {
                if (!TextUtils.isEmpty(creditCard.cardName)) {
                    creditCardNameView.setText(creditCard.cardName);
                }
            }
            debitCard = data.debitCard;
            if (debitCard != null) {
                if (!TextUtils.isEmpty(debitCard.cardName)) {
                    debitCardNameView.setText(debitCard.cardName);
                }
            }
        }
        billBankCardParam = null;
    }

    @Override
    public final void onDefaultCardCleared() {
        billBankCardParam = null;
    }

    private boolean planLoaded = false;
    @Override
    public final void onLoanPlansLoaded(LoanPlanOutput data) {
        hideLoading();
        if (data != null) {
            if (data.errorInfo != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("loanSuperMarket", data.errorInfo.loanSuperMarket);
                bundle.putString("systemBusyMsg", data.errorInfo.systemBusyMsg);
                GuideNotEnoughMoneyDialogFragment.show(manager, bundle);
            } else {
                termAdapter.setPlans(data.loanPlans);

                LoanPlan plan = termAdapter.getSelectedPlan();
                if (plan != null) {
                    if (plan.couponNumbers > 0) {
                        couponValueView.setText(getString(R.string.dnh_coupon_available, plan.couponNumbers));
                    } else {
                        couponValueView.setText(R.string.dnh_coupon_empty);
                        couponTipIcon.setVisibility(View.GONE);
                    }

                    contractInfos = plan.contractInfos;
                    renderContracts(plan.contractInfos);

                    if (!ticketIds.isEmpty() && AmountUtils.parseAmount(getAmountText(), 0.0) > 0 && plan != null && plan.stagedNum > 0) {
                        CouponPlanInput couponPlanInput = new CouponPlanInput();
                        couponPlanInput.amount = AmountUtils.parseAmount(getAmountText());
                        couponPlanInput.stagedNum = String.valueOf(plan.stagedNum);
                        couponPlanInput.ticketIds = ticketIds;
                        if (presenter == null) {
                            presenter = new LoanCreatePresenter(this);
                        }
                        presenter.queryCouponPlan(couponPlanInput);
                    } else {
                        couponTipIcon.setVisibility(View.GONE);
                    }
                } else {
                    couponValueView.setText(R.string.dnh_coupon_empty);
                    protocolView.setText("");
                    contractInfos = null;
                }
                planLoaded = true;
            }
        } else {
            debitCard = null;
            creditCard = null;
            creditCardNameView.setText("");
            debitCardNameView.setText("");
            termAdapter.setPlans(null);

            contractInfos = null;
            couponValueView.setText(R.string.dnh_coupon_empty);
            couponTipIcon.setVisibility(View.GONE);
            ToastUtils.show(activity, R.string.dnh_tip_query_repay_info_failed);
        }
    }

    @Override
    public final void onRepayInfoError(ApiError error) {
        if (error != null) {
            ToastUtils.show(activity, error);
        }
    }

    @Override
    public final void onCouponPlanLoaded(CouponPlanOutput couponPlanOutput) {
        if (couponPlanOutput != null) {
            couponValueView.setText(String.format(getString(R.string.dnh_coupon_discount_amount_minus),
                    AmountUtils.formatAmount(couponPlanOutput.discountAmount)));
            couponTipIcon.setVisibility(View.VISIBLE);
        } else {
            couponTipIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCouponPlanError(ApiError apiError) {
        couponTipIcon.setVisibility(View.GONE);
        ToastUtils.show(activity, apiError);
    }

    private String loanId = "";
    @Override
    public final void onSubmitResult(OrderDnhSubmitOutput data) {
        if (data != null) {
            loanId = data.loanId;
            if (data.checkStatus != 3) {
                // 直接跳转确认支付页
                hideLoading();
                Intent intent = new Intent(activity, ConfirmPayActivity.class);
                intent.putExtra("loanId", loanId);
                intent.putExtra("url", data.url);
                intent.putExtra("message", data.message);
                intent.putExtra("checkStatus", data.checkStatus);
                startActivity(intent);
                finish();
            } else {    //延迟 3 秒查询借款状态
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        queryLoanStatus();
                    }
                }, 3000);
            }
        } else {
            setSubmitEnabled(true);
            hideLoading();
            ToastUtils.show(activity, "");
        }
    }

    @Override
    public final void onSubmitError(ApiError error) {
        submitButton.setEnabled(true);
        switch (error.restErrorCode) {
            //还款延期
            case 7050007:
                Intent toRepayPlanIntent = new Intent(activity, DnhRepayPlanActivity.class);
                DelayDialogHelper.show(activity, toRepayPlanIntent,
                        R.drawable.dnh_bg_delay_conner_yellow,
                        getString(R.string.dnh_repay_delay_first),
                        getString(R.string.dnh_delay_jump_counter));
                break;
            // 请稍后重试.
            case 7050010:
                ConfirmDialog.show(activity, !StringUtils.isEmpty(""),
                        StringUtils.isEmpty(error.mErrorMsg) ?
                                getString(R.string.dnh_loan_failed_tip) :
                                error.mErrorMsg,
                        getString(R.string.dnh_loan_money_retry),
                        new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public final void onConfirm() {
                                queryRepayFee(true);
                            }
                        }, StringUtils.isEmpty("") ? false : true, "").show();
                break;
            case 91000007:
                DelayDialogHelper.show(activity,
                        new Runnable() {
                            @Override
                            public final void run() {
                                submitLoan(true);
                            }
                        });
                break;
            default:
                ToastUtils.show(activity, error);
                break;
        }
    }

    @Override
    public final void onLoanStatusLoaded(OrderDnhLoanStatusOutput data) {
        if (data != null) {
            Intent intent = new Intent(activity, ConfirmPayActivity.class);
            intent.putExtra("loanId", data.loanId);
            intent.putExtra("url", data.url);
            intent.putExtra("cashLoanUrl", data.cashLoanUrl);
            intent.putExtra("message", data.message);
            intent.putExtra("checkStatus", data.checkStatus);
            startActivity(intent);
            finish();
        } else {
            setSubmitEnabled(true);
            ToastUtils.show(activity, "");
        }
    }

    @Override
    public final void onLoanStatusError(ApiError error) {
        if (error != null) {
            switch (error.restErrorCode) {
                case 91000007:
                    DelayDialogHelper.show(activity, new Runnable() {
                        @Override
                        public final void run() {
                            submitLoan(true);
                        }
                    });
                    break;
                default:
                    ToastUtils.show(activity, error);
            }
        }
    }

    @Override
    public final void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public final void retrySubmit() {
        submitLoan(true);
    }

    @Override
    public final void onPremiumLoaded(PremiumOutput data) {
        PremiumDialog.show(getSupportFragmentManager(), data != null ? data.url : "");
    }

    @Override
    public final void onPremiumError(ApiError error) {
        ToastUtils.show(activity, error);
    }

    @Override
    public final FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public final void onNoticesLoaded(List<NoticeQueryItem> data, String type) {
        if (data != null && !data.isEmpty()) {
            bannerContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            List<NoticeQuerySub> noticeQuerySubs = data.get(0).subs;
            bannerViewPager.setAutoScroll(noticeQuerySubs != null && noticeQuerySubs.size() > 1, 3000);
            brandAdapter = new LoanBrandAdapter(activity, noticeQuerySubs);
            brandAdapter.listener = new LoanBrandAdapter.OnBrandClickListener() {
                @Override
                public final void onBrandClicked() {
                    needRefresh = true;
                }
            };
            bannerViewPager.setAdapter(brandAdapter);

            MagicIndicator magicIndicator = (MagicIndicator)findViewById(R.id.mi_indicator);
            CircleNavigator circleNavigator = new CircleNavigator(activity);
            circleNavigator.setSelectedDrawable(R.drawable.dnh_stroke_yellow,
                    AppUtils.dpToPx(activity, 6.0F));
            circleNavigator.setNormalDrawable(R.drawable.dnh_stroke_gray,
                    AppUtils.dpToPx(activity, 6.0F));
            circleNavigator.setCircleCount(brandAdapter.getCount() == 1 ? 0 : brandAdapter.getCount());
            magicIndicator.setNavigator(circleNavigator);
            ViewPagerHelper.bind(magicIndicator, bannerViewPager);
        } else {
            bannerContainer.setVisibility(View.GONE);
            findViewById(R.id.v_divider).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onNoticeError(String apiErrorCode) {
        bannerContainer.setVisibility(View.GONE);
        findViewById(R.id.v_divider).setVisibility(View.GONE);
    }

    @Override
    public final FragmentActivity getDialogHostActivity() {
        return this;
    }

    private void renderContracts(List<ContractInfo> contracts) {
        if (contracts != null && !contracts.isEmpty()) {
            SpannableStringBuilder contractsSpan = new SpannableStringBuilder();

            SpannableString prefix = new SpannableString(getString(R.string.dnh_tip_loan_protocol_prefix));
            ProtocolClickSpan checkSpan = new ProtocolClickSpan(protocolCheckBox,
                    ContextCompat.getColor(activity, R.color.gray_666666));
            prefix.setSpan(checkSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            contractsSpan.append(prefix);
            for (ContractInfo contractInfo: contracts) {
                if (contractInfo != null && !TextUtils.isEmpty(contractInfo.contractName)
                        && !TextUtils.isEmpty(contractInfo.contractType)) {
                    contractsSpan.append(" ");
                    String contractUrl = String.format(H5Config.CONTRACT.getUrl(), contractInfo.contractType);
                    ContractSpan span = ContractSpan.create(activity, contractUrl,
                            ContextCompat.getColor(activity, R.color.dnh_color_bank));
                    SpannableString spannableString = new SpannableString(getString(R.string
                            .dnh_tip_loan_protocol_content, contractInfo.contractName));
                    spannableString.setSpan(span, 0, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    contractsSpan.append(spannableString);
                }
            }
            protocolView.setText(contractsSpan);
        } else {
            protocolView.setText("");
        }
    }
}
