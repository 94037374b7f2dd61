/*
 * Collects bank card details for a loan order, auto-detects the issuing bank from the typed card
 * number, and hands the filled request to a BankCardContract presenter, which later calls back
 * into the View2 methods here. initViews reads the intent extras and wires the widgets, then
 * initData asks the presenter for the bank list, user info or cached regions, and, when a product
 * id is present, contracts and bank codes. Typing a card number debounces a bank-name lookup
 * through a shared Handler; lookup failures surface as a delayed toast that further typing or a
 * later success cancels. Submitting validates the fields, sends a bind request, then collects an
 * SMS code through SendSmsDialog before a second verify call.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.R;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.contract.BankCardContract;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.widget.widget.CardInputEditText;
import cn.prilafen.android.financialmarketlib.common.widget.widget.ChooseItemView;
import cn.prilafen.android.financialmarketlib.presenter.BindBankCardPresenter;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.model.cache.LocalStore;
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.ReloanBindCardSuccEvent;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCodeResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCountryResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiGetBankNameResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserInfoResponse;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.CountryChooseDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.SendSmsDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.SupportBankListDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.ToastDialog;
import cn.prilafen.tqh.ui.view.SafeClearEditText;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FmLoanBindCardActivity extends FmBaseActivity implements BankCardContract.View2 {

    /**
     * Its text may contain spaces; every read strips them before use.
     */
    private CardInputEditText cardNoInput;//银行卡号
    private EditText nameInput;
    private EditText phoneInput;
    private SafeClearEditText idNumberInput;
    private LinearLayout bankCityLayout;
    private TextView bankCityText;
    private ChooseItemView bankChooser;
    private TextView submitButton;

    private LinearLayout contractLayout;
    private TextView contractText;
    private CheckBox agreeCheckBox;

    private TextView supportBankText; //支持银行列表显示
    private SendSmsDialog smsDialog;

    private String orderNo;

    /**
     * Set only by the city dialog listener; submission is blocked while it is empty.
     */
    private String bankAddress = null;
    /**
     * Filled either by the automatic bank-name lookup or by picking from bankChooser, and reset to
     * null by showError; whichever happens last wins.
     */
    private String bankCode = null;

    private List<ApiCountryResponse> countries = new ArrayList<>();
    private List<CountryChooseDialog.Province> cityItems = new ArrayList<>();
    private List<ApiBankCodeResponse> bankCodes = new ArrayList<>();
    /**
     * Parallel to bankCodes by index, so the chooser position can be mapped back to a code.
     */
    private List<String> bankNames = new ArrayList<>();

    private CountryChooseDialog cityDialog;
    /**
     * -1 means no product id was passed, which skips loading contracts and bank codes in initData.
     */
    private int productId = -1;

    /**
     * Copied into the bind request unchanged.
     */
    private boolean simplifiedLoan;

    @Override
    protected BasePresenter2 createPresenter() {
        return createBankCardPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_fm_api_loan_bind_card;
    }

    /**
     * Protected so a subclass can supply a different presenter; createPresenter routes through it.
     */
    protected BankCardContract.Presenter createBankCardPresenter() {
        return new BindBankCardPresenter(this);
    }

    @Override
    protected void initViews() {
        TextView tvCardType = (TextView) findViewById(R.id.tv_card_type);

        // An extra of 1 selects debit-card wording; any other value, including the -1 default when
        // the extra is absent, selects credit-card wording.
        int cardType = getIntent().getIntExtra("type", -1);
        orderNo = getIntent().getStringExtra("orderNo");
        productId = getIntent().getIntExtra("productId", -1);
        simplifiedLoan = getIntent().getBooleanExtra("isSimplifiedLoan", false);
        setPageTitle(cardType == 1 ? "绑定储蓄卡" : "绑定信用卡");
        tvCardType.setText(cardType == 1 ? "储蓄卡" : "信用卡");

        cardNoInput = (CardInputEditText) findViewById(R.id.et_card_no); //银行卡号
        nameInput = (EditText) findViewById(R.id.et_name);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        idNumberInput = (SafeClearEditText) findViewById(R.id.et_id_number);
        idNumberInput.setIdentityCard(true);
        idNumberInput.setShowPlainText(true);
        idNumberInput.setShowType(false);

        submitButton = (TextView) findViewById(R.id.tv_submit);
        bankCityLayout = (LinearLayout) findViewById(R.id.ll_bankcity);
        bankCityText = (TextView) findViewById(R.id.tv_bankcity);
        bankChooser = (ChooseItemView) findViewById(R.id.cv_bank);
        bankChooser.setLabel("开户银行");
        // The bank chooser starts disabled and is enabled by cardNoWatcher once any card text
        // exists.
        bankChooser.setClickableWithHint(false, "请先填写银行卡号");
        submitButton.setText(String.format("确认%s信息", (cardType == 1 ? "储蓄卡" : "信用卡")));

        contractLayout = (LinearLayout) findViewById(R.id.ll_xieyi);
        contractText = (TextView) findViewById(R.id.tv_xieyi);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_xieyi);

        // Added before any text is set, so every later change to the card field, including
        // programmatic ones, drives the bank lookup.
        cardNoInput.addTextChangedListener(cardNoWatcher);

        bankCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // cityDialog is assigned a few lines below; this works because the listener reads
                // the field only at click time, after initViews has finished.
                cityDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        cityDialog = new CountryChooseDialog(getContext());

        supportBankText = (TextView) findViewById(R.id.tv_support_bank);
        supportBankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The list stays empty until showBankCodes fills it, so taps before then, or
                // without a product id, do nothing.
                if (bankNames != null && bankNames.size() > 0) {
                    SupportBankListDialog dialog = new SupportBankListDialog(FmLoanBindCardActivity.this);
                    dialog.setBanks(bankNames);
                    dialog.show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // validateInput shows its own toast on failure, so nothing else happens here when
                // it returns false.
                if (validateInput()) {
                    ApiBindBankCardRequest request = new ApiBindBankCardRequest();
                    request.orderNo = orderNo;
                    request.productId = productId;
                    // Spaces are removed so the request carries digits only, matching what the
                    // lookup uses.
                    request.cardNo = cardNoInput.getText().toString().replace(" ", "");
                    request.bank = bankCode;
                    request.name = nameInput.getText().toString();
                    request.idCardNo = idNumberInput.getText().toString();
                    request.phoneNo = phoneInput.getText().toString();
                    request.bankAddress = bankAddress;
                    request.cardType = cardType;
                    request.isSimplifiedLoan = simplifiedLoan;
                    ((BankCardContract.Presenter) mPresenter).bindBankCard(request);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    protected void initData() {
        ((BankCardContract.Presenter) mPresenter).loadBankList();
        // When the configured type equals typeNone the user info is fetched directly; otherwise
        // the cached address list is tried first.
        if (FinancialMarketConfig.typeDefault == FinancialMarketConfig.typeNone) {
            ((BankCardContract.Presenter) mPresenter).loadUserInfo();
        } else {
            loadLocalAddressData();
        }

        // Contracts and bank codes are requested only when a product id came with the intent.
        if (productId != -1) {
            ApiContractRequest request = new ApiContractRequest();
            request.productId = productId;
            request.orderNo = orderNo;
            request.returnUrl = "bj://hybrid/action/finish";

            ((BankCardContract.Presenter) mPresenter).loadContract(request);

            ((BankCardContract.Presenter) mPresenter).loadBankCode(productId);
        }

    }

    /**
     * Shared by the lookup debounce and the delayed error toast; onDestroy nulls it, which is why
     * every use checks for null.
     */
    private Handler handler = new Handler();
    /**
     * Reset on each qualifying keystroke and read by requestBankNameTask only to log how long the
     * debounce waited.
     */
    private long requestStartTime = 0l;
    /**
     * This holds the card digits without spaces and is emptied when the field is cleared.
     * requestBankNameTask reads it when it fires, not when it was posted, so the lookup always
     * uses the latest digits.
     */
    String cardNo = "";

    /**
     * Cancels any error toast still waiting and schedules the newest message 1000 ms out, so a
     * burst of failures shows only the last one.
     */
    private void showDelayedError(String msg) {
        if (handler != null) {
            handler.removeCallbacks(errorToastTask);
        }
        // Stored in a field because errorToastTask reads the message when it fires, not when it
        // was posted.
        pendingError = msg;
        if (errorToastTask != null) {
            handler.postDelayed(errorToastTask, 1000);
        }
    }

    private TextWatcher cardNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing again withdraws a queued lookup failure so an error for an older number is
            // not shown while the user edits.
            if (handler != null && !TextUtils.isEmpty(pendingError)) {
                Logger.debug("====msg_bank_card", " --正在输入取消- error toast");
                handler.removeCallbacks(errorToastTask);
            }

            if (s != null && s.length() > 0) {
                cardNo = s.toString().replace(" ", "");
                // Any non-empty text enables manual bank choice; clearing the field disables it
                // again with the hint.
                bankChooser.setClickableWithHint(true, null);
            } else {
                cardNo = "";
                bankChooser.setClickableWithHint(false, "请先填写银行卡号");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only 12 to 19 digits trigger a lookup; for example "6222 0212 3456" strips to 12
            // digits and schedules one, while 11 digits cancel any pending lookup instead.
            if (!TextUtils.isEmpty(cardNo) && cardNo.length() > 11 && cardNo.length() < 20) {
                requestStartTime = System.currentTimeMillis();
                if (handler != null) {
                    Logger.debug("====msg_bank_card", " -------------- 取消上次请求");
                    // Removing the earlier post before re-posting makes this a debounce: the
                    // lookup runs 800 ms after the last qualifying keystroke.
                    handler.removeCallbacks(requestBankNameTask);
                }
                if (handler != null) {
                    Logger.info("====msg_bank_card", " ------ 发起请求");
                    handler.postDelayed(requestBankNameTask, 800);
                }
            } else {
                if (handler != null) {
                    handler.removeCallbacks(requestBankNameTask);
                }
                // An empty message resets the chosen bank and clears bankCode without any toast,
                // so a card number out of range never keeps a stale bank.
                showError("");
            }
        }
    };
    private Runnable requestBankNameTask = new Runnable() {
        @Override
        public void run() {
            // requestStartTime was set just before the 800 ms post, so this gap is roughly the
            // debounce delay plus any scheduling lag.
            long timeGap = System.currentTimeMillis() - requestStartTime;
            Logger.debug("===msg_bank", timeGap + "<------------------ 发送延时请求： " + cardNo);
            ((BankCardContract.Presenter) mPresenter).loadBankName(cardNo);
        }
    };

    /**
     * Non-empty only while an error toast is pending; cleared after showing so onTextChanged stops
     * cancelling an already shown toast.
     */
    String pendingError = "";
    private Runnable errorToastTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("=====msg_bank ", "延时 1500毫秒 弹 --- 失败error： " + pendingError);
            // Skips empty messages, so a task firing after the message was cleared shows nothing.
            if (!TextUtils.isEmpty(pendingError)) {
                showToast(pendingError);
                pendingError = "";
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null drops every pending lookup and toast at once, so neither runs after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void loadLocalAddressData() {
        List<ApiCountryResponse> countryList;

        // Reads the region list cached under the "ADDRESS_LIST" key.
        countryList = LocalStore.getInstance(getContext()).getList("ADDRESS_LIST", ApiCountryResponse.class);

        if (countryList != null && countryList.size() > 0) {
            Logger.info("====msg_address", " 使用本地数据-----  ");
            // A non-empty cache fills the city dialog without a network call; otherwise the
            // presenter is asked for user info.
            showCountries(countryList);
        } else {
            Logger.info("====msg_address", " 拉取网络数据！！！！！ ");
            ((BankCardContract.Presenter) mPresenter).loadUserInfo();
        }
    }

    @Override
    public void showCountries(List<ApiCountryResponse> list) {
        // Both lists are cleared first, so a repeated call replaces the regions rather than
        // appending.
        countries.clear();
        countries.addAll(list);
        cityItems.clear();

        // Each entry becomes one province whose cities are the names of its children, in the same
        // order as the response.
        for (int i = 0; i < list.size(); i++) {
            CountryChooseDialog.Province province = new CountryChooseDialog.Province();
            province.name = list.get(i).name;

            for (ApiCountryResponse.CityItem cityItem : list.get(i).children) {
                province.cities.add(cityItem.name);
            }

            cityItems.add(province);

        }
        // The city picker is given the rebuilt items each time, and its listener is replaced so it
        // reads the current cityItems.
        cityDialog.setData(0, 0, cityItems);
        cityDialog.setOnCitySelectListener(new CountryChooseDialog.OnCitySelectListener() {
            @Override
            public void onCitySelect(int firstPosition, int secondPosition) {
                //判断下位置
                if (cityItems.size() > firstPosition && cityItems.get(firstPosition).cities.size() > secondPosition) {
                    // Both indices valid: the address joins province and city with a space, for
                    // example "广东 深圳", while the label shows only the city.
                    bankAddress = cityItems.get(firstPosition).name + " " + cityItems.get(firstPosition).cities.get(secondPosition);
                    bankCityText.setText(cityItems.get(firstPosition).cities.get(secondPosition));
                    bankCityText.setTextColor(getResources().getColor(R.color.fm_color_222));
                } else if (cityItems.size() > firstPosition) {
                    bankAddress = cityItems.get(firstPosition).name;
                    bankCityText.setText(bankAddress);
                    bankCityText.setTextColor(getResources().getColor(R.color.fm_color_222));
                } else {
                    showToast("省市区数据出错");
                }
            }
        });
    }

    @Override
    public void showBankCodes(List<ApiBankCodeResponse> list) {
        // bankCodes and bankNames are rebuilt together so their indexes stay aligned for the
        // chooser.
        bankCodes.clear();
        bankCodes.addAll(list);
        bankNames.clear();

        for (ApiBankCodeResponse bankCode : bankCodes) {
            bankNames.add(PhoneUtils.safeText(bankCode.name));
        }
        bankChooser.setData(bankNames);

        bankChooser.setOnChooseListener(new ChooseItemView.OnChooseListener() {
            @Override
            public void onChoose(int position) {
                // A manual pick overrides any bank found by the lookup, and a later lookup result
                // overrides the pick in turn.
                bankCode = bankCodes.get(position).code;
            }
        });
    }

    @Override
    public void showContracts(List<ApiContractResponse> list) {
        // The layout is made visible only here, after the presenter returns contracts.
        contractLayout.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意");

        // pos starts at the end of the gray prefix, 7 characters, and walks through the appended
        // titles in the same order as the first loop.
        int pos = builder.length();
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_9)),
                0, pos,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Every named contract is appended as its title wrapped in 《 and 》; entries with a null
        // name are skipped entirely.
        for (ApiContractResponse contract : list) {
            if (contract.contractName != null) {
                builder.append("《");
                builder.append(contract.contractName);
                builder.append("》");
            }
        }

        for (final ApiContractResponse contract : list) {
            if (contract.contractName != null && contract.contractUrl != null) {
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        WebNavigator.open(getContext(), contract.contractUrl);
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };

                // The span covers the title plus its two brackets; for a 4-character title
                // starting at 7 it spans 7 to 13.
                int end = pos + contract.contractName.length() + 2;
                builder.setSpan(span,
                        pos,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos = end;
            } else if (contract.contractName != null) {
                pos += contract.contractName.length() + 2;
            }
        }

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        contractText.setMovementMethod(LinkMovementMethod.getInstance());
        contractText.setText(builder);
    }

    @Override
    public void showBankName(ApiGetBankNameResponse response) {
        if (handler != null) {
            Logger.debug("=====msg_bank ", "获取银行卡名成功 --- 取消 err Toast");
            // A successful lookup cancels any pending failure toast from an earlier number.
            handler.removeCallbacks(errorToastTask);
        }
        Logger.debug("=====msg_bank ", response.name + "    " + response.code);
        // Overwrites any bank picked by hand with the detected one.
        bankCode = response.code;
        bankChooser.setChoseBankName(response.name);
    }


    @Override
    public void showError(String error) {
        if (bankChooser != null) {
            // Runs for every error, including the silent reset from cardNoWatcher, so the chooser
            // label and bankCode always clear together.
            bankChooser.setChoseBankName("请选择");
        }
        bankCode = null;

        if (!TextUtils.isEmpty(error)) {
            Logger.debug("=====msg_bank ", "获取银行卡名失败 --- 失败error： " + error);
            // The toast is delayed so quick further typing can cancel it before it appears.
            showDelayedError(error);
        }
    }

    @Override
    public void showBindResult(final ApiBindBankCardRequest request) {
        // The dialog is created once and reused; only its submit listener is replaced on each
        // call.
        if (smsDialog == null) {
            smsDialog = new SendSmsDialog(getContext());
        }
        // The new listener captures this call's request, so the verification code goes with the
        // request that triggered the SMS.
        smsDialog.setOnSubmitListener(new SendSmsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String code) {
                //输完验证码开始绑定
                request.verifyCode = code;
                ((BankCardContract.Presenter) mPresenter).verifyBankCard(request);
            }
        });
        smsDialog.show();
    }

    @Override
    public void onBindSuccess() {
        // Only closes the SMS dialog; nothing else happens on success in this method.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        if (smsDialog != null) {
            // Clears the code typed into the SMS dialog, if one has been created.
            smsDialog.clearCode();
        }
    }

    @Override
    public void onBindFailure() {
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
        // The outcome is shown as pending; dismissing this dialog broadcasts
        // ReloanBindCardSuccEvent, returns RESULT_OK and closes the page, the same exit a caller
        // sees on success.
        ToastDialog dialog = new ToastDialog(this);
        dialog.setIcon(R.drawable.fm_bind_card_wait);
        dialog.setContent("您的申请已经提交\n请耐心等待绑卡结果");
        dialog.show();
        dialog.setOnCancelListener(new ToastDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                EventBus.getDefault().post(new ReloanBindCardSuccEvent());
                setResult(RESULT_OK);
                closePage();
            }
        });
    }


    @Override
    public void showUserInfo(ApiUserInfoResponse response) {
        // Null fields become empty text rather than the literal "null".
        idNumberInput.setText(response.idCard == null ? "" : String.valueOf(response.idCard));
        phoneInput.setText(response.phoneNo == null ? "" : String.valueOf(response.phoneNo));

        // A phone number supplied by the server locks the field; without one the user may type it.
        if (!TextUtils.isEmpty(response.phoneNo)) {
            phoneInput.setEnabled(false);
        } else {
            phoneInput.setEnabled(true);
        }
        nameInput.setText(response.userName == null ? "" : String.valueOf(response.userName));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast naming
     * the earliest missing or malformed field.
     */
    private boolean validateInput() {
        // Only emptiness is checked here; the 12 to 19 digit range applies to the automatic
        // lookup, not to submission.
        if (TextUtils.isEmpty(cardNoInput.getText().toString())) {
            showToast("请输入银行卡号");
            return false;
        }
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            showToast("请输入持卡人姓名");
            return false;
        }
        if (TextUtils.isEmpty(bankAddress)) {
            showToast("请选择开户行所在地");
            return false;
        }
        // Null when no lookup succeeded and no bank was picked, or after showError reset it.
        if (TextUtils.isEmpty(bankCode)) {
            showToast("请选择开户银行");
            return false;
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showToast("请输入手机号");
            return false;
        }
        // Exactly 11 characters are required; the content is not checked for digits.
        if (phoneInput.getText().toString().length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(idNumberInput.getText().toString())) {
            showToast("请输入身份证号码");
            return false;
        }
        // Accepts only 15- or 18-character ID numbers.
        if (idNumberInput.getText().toString().length() != 15 && idNumberInput.getText().toString().length() != 18) {
            showToast("请输入正确的身份证号码");
            return false;
        }
        // The box must be ticked even when no contracts were loaded.
        if (!agreeCheckBox.isChecked()) {
            showToast("请勾选并同意合同哦~");
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the measured creation includes initViews and
        // initData run by the base class.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the super call in begin and end tracing hooks without
        // changing behaviour.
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
        // Reports the stop to the state monitor before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
