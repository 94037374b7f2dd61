/*
 * Runs the screen where a signed-in user binds a bank card and opens the wallet account. Views are
 * wired in initContentView, and listeners, form rules and the first network calls are set up in
 * initData. Two view tags carry state between the steps: the card number field keeps the last
 * known card details, and the verify-code button keeps the SMS response once a code has been sent.
 * Both "get code" and "submit" go through queryCardInfo, which checks or reuses the card and then
 * calls obtainSmsCode or openAccount. getUserInfo fills in the member profile first whenever
 * memberInfo is still null.
 */
package cn.prilafen.android.bxqb.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.dialog.AlertDialog;
import cn.prilafen.android.bxqb.dialog.ConfirmDialog;
import cn.prilafen.android.bxqb.form.FormRule;
import cn.prilafen.android.bxqb.global.CPAgreementConfig;
import cn.prilafen.android.bxqb.global.YellowTitleView;
import cn.prilafen.android.bxqb.netRequest.CPTnpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.GetVerifyCodeInput;
import cn.prilafen.android.bxqb.netRequest.request.OpenInfoInput;
import cn.prilafen.android.bxqb.netRequest.request.QueryCardInfoInput;
import cn.prilafen.android.bxqb.netRequest.request.SourceType;
import cn.prilafen.android.bxqb.netRequest.response.MemberInfoOutput;
import cn.prilafen.android.bxqb.netRequest.response.ObtainSmsCodeOutput;
import cn.prilafen.android.bxqb.netRequest.response.QueryCardInfoOutput;
import cn.prilafen.android.bxqb.netRequest.response.QueryDefaultCardOutput;
import cn.prilafen.android.bxqb.util.SpanUtil;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.bxqb.widget.FormEditLayout;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;
import cn.prilafen.android.lib.base.common.util.ToastHelper;
import cn.prilafen.android.lib.base.dialog.AreaPickerDialog;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.ui.dialog.BankCardEditDialog;
import cn.prilafen.android.lib.base.ui.looppicker.WheelData;
import cn.prilafen.android.lib.base.utils.CityDataManager;
import cn.prilafen.android.lib.base.utils.span.SpanHighlighter;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.prilafen.app.photoselect_library.util.PermissionUtil;
import com.intsig.ccrengine.CCREngine;
import com.intsig.ccrengine.ISCardScanActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Tracing instrumentation hooks wrap clicks, key presses and lifecycle callbacks throughout this
 * activity; each click handler pairs an enter call with an exit call.
 */
@NBSInstrumented
public class CPurseOpenActivity extends CPurseBaseActivity {

    /**
     * Holds the member profile (real name and ID number) from getUserInfo. It stays null until
     * that request succeeds, and while it is null the SMS and submit steps fetch the profile
     * first.
     */
    private MemberInfoOutput memberInfo;

    private FormEditLayout nameLayout;
    private FormEditLayout idNoLayout;
    /**
     * Its view tag caches a QueryDefaultCardOutput for the card currently known to be valid, so
     * queryCardInfo can skip the network lookup when the typed number matches it.
     */
    private FormEditLayout bankNoLayout;
    private FormEditLayout phoneNoLayout;
    private FormEditLayout verifyCodeLayout;
    private FormEditLayout addressLayout;

    private TextView tipsView;
    private View supportBankView;

    /**
     * Its view tag holds the ObtainSmsCodeOutput from the last successful SMS request; submit
     * refuses to proceed while the tag is null, and openAccount reads smsId, queryId and fileNo
     * from it.
     */
    private TextView getVerifyCodeView;
    private TextView agreementView;
    private CheckBox agreementCheckBox;
    private Button submitButton;

    /**
     * Set while a profile request is in flight; any further getUserInfo call made during that time
     * is ignored entirely, including its follow-up action.
     */
    private boolean isLoadingUserInfo;
    /**
     * Set when the card scanner is launched and cleared when its result returns (request code
     * 100), so repeated taps cannot start a second scanner.
     */
    private boolean isScanning;

    /**
     * Read from the "file_no" intent extra in initData and sent with the SMS code request.
     */
    private String fileNo;
    /**
     * Drives the 60-second cooldown on the verify-code button; it is cancelled in onDestroy.
     */
    private SmsCountDownTimer smsCountDownTimer;

    @Override
    protected int getContentLayout() {
        return AppResources.layout.cp_activity_open;
    }

    @Override
    protected TitleBar getTitleView() {
        return new YellowTitleView(this);
    }

    @Override
    protected int getTitleResId() {
        return AppResources.string.cp_tile_open;
    }

    @Override
    protected int getPageId() {
        return 9;
    }

    /**
     * Entry point for other screens; the fileNo given here arrives in initData as the "file_no"
     * extra.
     */
    public static void startToOpen(Context context, String fileNo) {
        context.startActivity(new Intent(context, CPurseOpenActivity.class).putExtra("file_no", fileNo));
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        nameLayout = (FormEditLayout) findViewById(AppResources.id.fel_name);
        idNoLayout = (FormEditLayout) findViewById(AppResources.id.fel_id_no);
        bankNoLayout = (FormEditLayout) findViewById(AppResources.id.fel_bank_no);
        verifyCodeLayout = (FormEditLayout) findViewById(AppResources.id.fel_verify_code);
        phoneNoLayout = (FormEditLayout) findViewById(AppResources.id.fel_phone_no);
        addressLayout = (FormEditLayout) findViewById(AppResources.id.fel_address);
        getVerifyCodeView = (TextView) findViewById(AppResources.id.tv_get_verify_code);
        agreementView = (TextView) findViewById(AppResources.id.tv_agreement);
        agreementCheckBox = (CheckBox) findViewById(AppResources.id.cb_agreement);
        submitButton = (Button) findViewById(AppResources.id.btn_submit);
        tipsView = (TextView) findViewById(AppResources.id.tv_tips);
        supportBankView = findViewById(AppResources.id.tv_support_bank);

        // Gives the title bar a white background and turns its right-hand text into an orange
        // "supported banks" link; its clicks reach onClick as tv_title_right.
        mTitleView.getView().setBackgroundColor(ContextCompat.getColor(this, AppResources.color.cp_white));
        ((YellowTitleView) mTitleView).getTxtRightView().setVisibility(View.VISIBLE);
        ((YellowTitleView) mTitleView).getTxtRightView().setOnClickListener(this);
        ((TextView) ((YellowTitleView) mTitleView).getTxtRightView()).setText(new SpanUtil().append("支持银行")
                .setForegroundColor(ContextCompat.getColor(this, AppResources.color.cp_orange_dfca7c)).create());
    }

    /**
     * Sets the validation rules that checkRule uses on submit and on the code request. Each rule
     * returns an error string to show, or null when the field is valid. Name and ID are not given
     * rules because they are filled from the profile.
     */
    public void addRules() {
        bankNoLayout.setFormRule(new FormRule() {
            @Override
            public String validate(EditText editText, String content) {
                String no = editText.getText().toString().trim();
                if (StringUtils.isBlank(no)) {
                    return getString(AppResources.string.cp_input_bank_num_hint);
                }
                if (!StringUtils.isBankCardNumber(no)) {
                    return getString(AppResources.string.cp_input_correct_bank_card_no);
                }
                return null;
            }
        });
        phoneNoLayout.setFormRule(new FormRule() {
            @Override
            public String validate(EditText editText, String content) {
                String no = editText.getText().toString().trim();
                if (StringUtils.isBlank(no)) {
                    return getString(AppResources.string.cp_input_phone_no_hint);
                }
                if (!StringUtils.isPhoneNumber(no)) {
                    return getString(AppResources.string.cp_input_phone_no_error);
                }
                return null;
            }
        });
        verifyCodeLayout.setFormRule(new FormRule() {
            @Override
            public String validate(EditText editText, String content) {
                String no = editText.getText().toString().trim();
                if (StringUtils.isBlank(no)) {
                    return getString(AppResources.string.cp_input_verify_no_hint);
                }
                return null;
            }
        });
        // The address must have at least two space-separated parts, which is the "province city"
        // form the area picker writes. For example, "Guangdong Shenzhen" splits into 2 parts and
        // passes, while "Guangdong" alone gives 1 part and is rejected.
        addressLayout.setFormRule(new FormRule() {
            @Override
            public String validate(EditText editText, String content) {
                String s = editText.getText().toString().trim();
                if (StringUtils.isBlank(s)) {
                    return getString(AppResources.string.cp_address_no_hint);
                } else if (s.split(" ").length < 2) {
                    return getString(AppResources.string.cp_address_no_correct);
                }
                return null;
            }
        });

        // Ticking or unticking the agreement box re-runs the emptiness check, so the submit button
        // follows the box state.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean b) {
                TraceUtils.traceClick(1);
                onEmptyRuleChange();
            }
        });
    }

    /**
     * Enables submit only when bank number, phone, address and verify code are all non-blank and
     * the agreement is ticked. This is only a presence check; formats are checked by the rules
     * when submit is pressed.
     */
    public void onEmptyRuleChange() {
        boolean isClickable = !StringUtils.isBlank(bankNoLayout.getContentValue())
                && !StringUtils.isBlank(phoneNoLayout.getContentValue())
                && !StringUtils.isBlank(addressLayout.getContentValue())
                && !StringUtils.isBlank(verifyCodeLayout.getContentValue())
                && agreementCheckBox.isChecked();
        if (isClickable) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts loading the profile right away with no follow-up action, so the name and ID
        // fields fill in without the user asking.
        getUserInfo(0);

        fileNo = getIntent().getStringExtra("file_no");

        setOnClickListener(getVerifyCodeView, submitButton, supportBankView);
        // The icon on the right of the card field starts the scan flow, which asks for camera
        // permission first when the platform requires it.
        bankNoLayout.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                scanBankCard();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The name and ID fields have no rules and are filled from the profile; tapping either one
        // retries the profile fetch when the first attempt did not succeed.
        idNoLayout.setContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (memberInfo == null) {
                    getUserInfo(0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        nameLayout.setContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (memberInfo == null) {
                    getUserInfo(0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The address is picked from a province/city dialog rather than typed, which produces the
        // space-separated form the address rule expects.
        addressLayout.setContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showAreaPicker();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addRules();

        // Built here and lazily again in handleSmsCode, so it is never null when started.
        smsCountDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        // Prefills the phone field with the signed-in user's number; the user can still edit it.
        phoneNoLayout.setContent(LoginFacade.getPhoneNumber());
        // Fetches any card already bound on the server so the card field and the tips text can be
        // prefilled.
        queryDefaultCard();

        // Starts refreshing the area data used by the address picker.
        CityDataManager areaDataManager = new CityDataManager();
        areaDataManager.startUpdate(this);

        // The agreement text comes from a format string containing the three agreement names. The
        // matching names wrapped in 《》 are then made clickable in the same order as onFirstClick,
        // onSecondClick and onThirdClick.
        Spanned text = Html.fromHtml(
                getString(AppResources.string.cp_open_agreement,
                        getString(AppResources.string.cp_agreement1),
                        getString(AppResources.string.cp_agreement2),
                        getString(AppResources.string.cp_agreement3)));
        agreementView.setText(text);
        // Each click opens the agreement detail URL, formatted with the matching agreement type,
        // through the router.
        new SpanHighlighter().setMultiClickableSpans(agreementView, text.toString(),
                "《" + getString(AppResources.string.cp_agreement1) + "》",
                "《" + getString(AppResources.string.cp_agreement2) + "》",
                "《" + getString(AppResources.string.cp_agreement3) + "》",
                "#F0AF05",
                new SpanHighlighter.SpanClickListener() {
                    @Override
                    public void onFirstClick() {
                        UrlRouter.open(CPurseOpenActivity.this, String.format(CPAgreementConfig.AGREEMENT_DETAIL.getUrl(),
                                CPAgreementConfig.AGREEMENT_BIND_PAY));
                    }

                    @Override
                    public void onSecondClick() {
                        UrlRouter.open(CPurseOpenActivity.this, String.format(CPAgreementConfig.AGREEMENT_DETAIL.getUrl(),
                                CPAgreementConfig.AGREEMENT_DAIKOU));
                    }

                    @Override
                    public void onThirdClick() {
                        UrlRouter.open(CPurseOpenActivity.this, String.format(CPAgreementConfig.AGREEMENT_DETAIL.getUrl(),
                                CPAgreementConfig.AGREEMENT_SERVER));
                    }
                });
    }

    /**
     * The district wheel is hidden, so onConfirm writes only "province city"; openAccount later
     * strips the space again.
     */
    private void showAreaPicker() {
        new AreaPickerDialog.Builder(this).setListener(new AreaPickerDialog.AreaPickerListener() {
            @Override
            public void onConfirm(WheelData province, WheelData city, WheelData district) {
                addressLayout.setContent(province.display + " " + city.display);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDataReady() {
                // Closes a progress dialog once the picker's area data has finished loading.
                dismissProgressDialog();
            }
        }).hideDistrict().build().show();
    }

    /**
     * Shows progress while the request runs and dismisses it in onComplete, whether the request
     * succeeds or fails.
     */
    private void queryDefaultCard() {
        showProgressDialog();
        NetClient.request(this, CpApiConfig.QUERY_DEFAULT_CARD, new Object(), new CpNetCallBack<QueryDefaultCardOutput>() {
            @Override
            protected void onSuccess(QueryDefaultCardOutput data) {
                handleDefaultCard(data);
            }

            protected void handleDefaultCard(QueryDefaultCardOutput defaultCard) {
                // Caching the default card in the field's tag lets queryCardInfo treat this number
                // as already valid, as long as the user does not change it.
                if (defaultCard.isHaveDefaultCard()) {
                    bankNoLayout.setTag(defaultCard);
                    bankNoLayout.setContent(defaultCard.getCardNo());
                }
                // The tips text is cleared when the server sends none, so no earlier text is left
                // on screen.
                if (!TextUtils.isEmpty(defaultCard.getTips())) {
                    tipsView.setText(defaultCard.getTips());
                } else {
                    tipsView.setText("");
                }
            }

            @Override
            protected void onComplete(boolean isSucceed) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the saved SMS response back into the button tag, so a recreated screen still passes
        // the "code requested" check on submit and openAccount can read it.
        getVerifyCodeView.setTag(savedInstanceState.getParcelable("smsId"));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The superclass handler runs first, before the checks below.
        super.onClick(v);
        int id = v.getId();
        if (id == AppResources.id.btn_submit) {
            TraceUtils.traceClick(2);
            // Rules are checked in screen order and stop at the first failure. Each early return
            // calls onClickEventExit itself, because the shared exit call at the end of the method
            // is skipped.
            if (!bankNoLayout.checkRule()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!phoneNoLayout.checkRule()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!addressLayout.checkRule()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!verifyCodeLayout.checkRule()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // A typed code is not enough; an SMS must actually have been requested in this
            // screen's life, because openAccount needs the ids from that response.
            if (getVerifyCodeView.getTag() == null) {
                ToastUtils.showResource(AppResources.string.cp_input_verify_no_get);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The binding confirmation has a single button and cannot be dismissed by tapping
            // outside. Confirming either fetches the profile first (mode 2, which goes on to open
            // the account) or goes straight to queryCardInfo with openDirectly set.
            new AlertDialog(mActivity).setMessageText("银行卡绑定后无法更换，请确认该银行卡为\u2160类户且可正常交易").setOutsideCancelable(false)
                    .setSingleButtonMode(true)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (memberInfo == null) {
                                getUserInfo(2);
                            } else {
                                queryCardInfo(bankNoLayout.getContentValue(), true);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .show();
        } else if(id == AppResources.id.tv_get_verify_code) {
            TraceUtils.traceClick(0);
            // Only the card and phone are needed to request a code. queryCardInfo checks that the
            // card is supported before obtainSmsCode runs.
            if (!bankNoLayout.checkRule()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!phoneNoLayout.checkRule()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            queryCardInfo(bankNoLayout.getContentValue(), false);
        } else if (id == AppResources.id.tv_support_bank || id == AppResources.id.tv_title_right) {
            TraceUtils.traceClick(3);
            startActivity(new Intent(this, CPurseSupportBankActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Needs the profile because the request carries the real name and ID number. When memberInfo
     * is null it calls getUserInfo(1), which calls this method again once the profile has loaded.
     */
    private void obtainSmsCode() {
        GetVerifyCodeInput input = new GetVerifyCodeInput(phoneNoLayout.getContentValue(), fileNo);
        if (memberInfo == null) {
            getUserInfo(1);
        } else {
            input.idNo = memberInfo.idNumber;
            input.name = memberInfo.realName;
            input.rootAccNo = bankNoLayout.getContentValue();
            showProgressDialog();
            NetClient.request(this, CpApiConfig.OBTAIN_SMSCODE, input, new CpNetCallBack<ObtainSmsCodeOutput>() {
                @Override
                protected void onSuccess(ObtainSmsCodeOutput data) {
                    handleSmsCode(data);
                }

                protected void handleSmsCode(ObtainSmsCodeOutput outPut) {
                    // The button is disabled before the countdown starts, and the SMS response is
                    // kept in its tag for submit and for state saving.
                    getVerifyCodeView.setEnabled(false);
                    getVerifyCodeView.setTag(outPut);
                    if (smsCountDownTimer == null) {
                        smsCountDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
                    }
                    smsCountDownTimer.start();
                }

                @Override
                protected void onComplete(boolean isSucceed) {
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the SMS response across recreation. It is read back in onRestoreInstanceState, and
        // a null tag is stored as null.
        if (getVerifyCodeView != null) {
            outState.putParcelable("smsId", (Parcelable) (getVerifyCodeView.getTag()));
        }
    }

    /**
     * Resolves the bank name and code for cardNo, then either opens the account (openDirectly
     * true) or requests an SMS code. It shows progress on each path that continues; later steps
     * dismiss it.
     */
    private void queryCardInfo(final String cardNo, final boolean openDirectly) {
        if (bankNoLayout.getTag() != null) {
            QueryDefaultCardOutput defaultCard = (QueryDefaultCardOutput) bankNoLayout.getTag();
            // Fast path: the number matches the cached card, so its bank name and code are reused
            // without a server call.
            if (cardNo.equals(defaultCard.getCardNo())) {
                QueryCardInfoOutput output = new QueryCardInfoOutput();
                output.bankName = defaultCard.getBankName();
                output.bankCode = defaultCard.getBankCode();
                showProgressDialog();
                if (openDirectly) {
                    openAccount(output);
                } else {
                    obtainSmsCode();
                }
                return;
            }
        }

        showProgressDialog();

        QueryCardInfoInput input = new QueryCardInfoInput();
        input.bankCardNo = cardNo;
        NetClient.request(this, CpApiConfig.QUERY_CARD_INFO, input, new CpNetCallBack<QueryCardInfoOutput>() {
            @Override
            protected void onSuccess(QueryCardInfoOutput data) {
                handleCardInfo(data);
            }

            protected void handleCardInfo(QueryCardInfoOutput output) {
                // Only bankCardType 1 is accepted. Any other type shows the "card not supported"
                // toast and closes the progress dialog here, because onComplete leaves it open on
                // success.
                if (output.bankCardType == 1) {
                    if (openDirectly) {
                        openAccount(output);
                    } else {
                        obtainSmsCode();
                    }
                    // After the follow-up call, the verified card is cached in the field's tag, so
                    // the next request with the same number takes the fast path.
                    QueryDefaultCardOutput defaultCard = new QueryDefaultCardOutput();
                    defaultCard.setBankName(output.bankName);
                    defaultCard.setBankCode(output.bankCode);
                    defaultCard.setCardNo(cardNo);
                    bankNoLayout.setTag(defaultCard);
                } else {
                    ToastUtils.showResource(AppResources.string.cp_bank_card_not_support);
                    dismissProgressDialog();
                }
            }

            @Override
            protected void onComplete(boolean isSucceed) {
                // on success the follow-up request keeps the progress dialog open
                if (!isSucceed) {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Combines the profile, the stored SMS response, the typed code and the resolved bank into the
     * open request. It relies on memberInfo and the verify-code tag both being set, which the
     * submit flow ensures beforehand.
     */
    private void openAccount(QueryCardInfoOutput cardInfo) {
        ObtainSmsCodeOutput outPut = (ObtainSmsCodeOutput) getVerifyCodeView.getTag();
        OpenInfoInput input = new OpenInfoInput();
        input.name = memberInfo.realName;
        input.idNo = memberInfo.idNumber;
        input.smsId = outPut.smsId;
        input.queryId = outPut.queryId;
        input.fileNo = outPut.fileNo;
        input.smsCode = verifyCodeLayout.getContentValue();
        input.bankId = cardInfo.bankCode;
        input.bankName = cardInfo.bankName;
        input.cardNo = bankNoLayout.getContentValue();
        input.phoneNo = phoneNoLayout.getContentValue();
        // Spaces are stripped, so a picked address such as "Guangdong Shenzhen" is sent as
        // "GuangdongShenzhen".
        input.address = addressLayout.getContentValue().replaceAll(" ", "");

        // The channel and business ids come from stored preferences and fall back to "VCC" and "0"
        // when they are blank.
        String channelId = PreferenceUtils.getString("channel_id_cp", this);
        String businessId = PreferenceUtils.getString("business_id_cp", this);
        channelId = StringUtils.isBlank(channelId) ? "VCC" : channelId;
        businessId = StringUtils.isBlank(businessId) ? "0" : businessId;
        input.channelId = channelId;
        input.businessId = businessId;

        NetClient.request(this, CpApiConfig.OPEN_ACCOUNT, input, new CpNetCallBack<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // On success the result screen gets open_result 0 and this screen closes.
                startActivity(new Intent(CPurseOpenActivity.this, CPurseOpenResultActivity.class)
                        .putExtra("open_result", 0));
                finish();

            }

            @Override
            protected void onComplete(boolean isSucceed) {
                dismissProgressDialog();
            }

            @Override
            protected void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                Intent intent = new Intent(CPurseOpenActivity.this, CPurseOpenResultActivity.class);
                // Error code 91000023 sends open_result 2 and closes this screen at once. Other
                // errors send open_result 1 with the server message and keep this screen open. In
                // both cases the result screen starts with request code 101.
                if (code == 91000023) {
                    intent.putExtra("open_result", 2);
                    finish();
                } else {
                    intent.putExtra("open_result", 1).putExtra("error_msg", errorMsg);
                }
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // The flag is cleared before checking resultCode, so a cancelled scan still allows
                // a new scan.
                isScanning = false;
                if(resultCode == RESULT_OK){
                    CCREngine.ResultData resultData = (CCREngine.ResultData)data.getSerializableExtra("EXTRA_KEY_RESULT");
                    if(!TextUtils.isEmpty(resultData.getCardNumber())){
                        // Spaces are removed from the recognised number ("6222 0000 1234" becomes
                        // "62220000 1234" without gaps) before the user confirms it in the edit
                        // dialog.
                        String cardNumber = resultData.getCardNumber().replaceAll(" ", "");
                        showBankCardEditDialog(cardNumber);
                    }else{
                        ToastHelper.showMessage(this, getResources().getString(AppResources.string.cp_ocr_failed));
                    }
                }
                break;
            // When the result screen, started after a failed open, returns RESULT_OK, this screen
            // closes as well.
            case 101:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showBankCardEditDialog(String cardNumber) {
        final BankCardEditDialog dialog = BankCardEditDialog.newInstance(cardNumber);
        dialog.setListener(new BankCardEditDialog.BankCardEditListener() {

            @Override
            public void onConfirm(DialogFragment dialogFragment, String bankCardNo) {
                dialog.dismiss();
                if(!TextUtils.isEmpty(bankCardNo)) {
                    // Only lengths from 13 to 19 digits are written to the card field. A 12-digit
                    // entry, for example, shows the "enter a correct card number" toast, and an
                    // empty entry shows the "enter card number" hint.
                    if (bankCardNo.length() >= 13 && bankCardNo.length() <= 19) {
                        bankNoLayout.setContent(bankCardNo);
                    } else {
                        ToastHelper.showMessageRes(getApplicationContext(), AppResources.string.cp_input_correct_bank_card_no);
                    }
                }else{
                    ToastHelper.showMessageRes(mActivity, AppResources.string.cp_input_bank_num_hint);
                }
            }

            // The dialog offers a rescan; this closes it and starts the permission-and-scan flow
            // again.
            @Override
            public void onScanRequested(DialogFragment dialogFragment, String bankCardNo) {
                dialog.dismiss();
                scanBankCard();
            }
        });
        dialog.show(getSupportFragmentManager(), BankCardEditDialog.TAG);
    }

    private void scanBankCard() {
        // Runtime camera permission exists only from Android M onward; older versions go straight
        // to the camera availability check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        } else {
            startCardScan();
        }
    }

    /**
     * Both callback overloads route the same way: granted leads to startCardScan, refused leads to
     * the permission dialog.
     */
    private void requestCameraPermission() {
        PermissionUtil.requestPermission(this, Manifest.permission.CAMERA, new PermissionUtil.PermissionCallbackAdapter() {
            @Override
            public void onPermissionResult(boolean result, String permissionCode) {
                super.onPermissionResult(result, permissionCode);
                if (result) {
                    startCardScan();
                } else {
                    onCameraDenied();
                }
            }

            @Override
            public void onPermissionResult(boolean success, @NonNull String[] permission, int[] grantResults) {
                super.onPermissionResult(success, permission, grantResults);
                if (success) {
                    startCardScan();
                } else {
                    onCameraDenied();
                }
            }
        });
    }

    /**
     * Even with permission granted, an unavailable camera is handled like a refusal and shows the
     * same dialog.
     */
    private void startCardScan() {
        if (!DensityUtils.isCameraAvailable()) {
            onCameraDenied();
        } else {
            launchCardScanner();
        }
    }

    /**
     * The scanner runs in portrait mode without returning the card image; its result comes back in
     * onActivityResult under request code 100.
     */
    private void launchCardScanner() {
        if (!isScanning) {
            isScanning = true;
            Intent intent = new Intent(this, ISCardScanActivity.class);
            intent.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL");
            intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);
            intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_CCR_APP_KEY");
            startActivityForResult(intent, 100);
        }
    }

    private void onCameraDenied() {
        showCameraPermissionDialog();
    }

    /**
     * Informational only: both buttons just close the dialog, and the user has to grant camera
     * access outside this screen.
     */
    private void showCameraPermissionDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.create2(this, new ConfirmDialog.Callback2() {
            @Override
            public void onConfirm() {
            }
            @Override
            public void onCancel() {
            }
        });
        confirmDialog.setMessage(getString(AppResources.string.cp_grant_permission_camera));
        confirmDialog.setOkText(getString(AppResources.string.cp_i_know));
        confirmDialog.show();
    }

    /**
     * @param needRequest 1 to request the SMS code afterwards, 2 to continue opening the account
     */
    public void getUserInfo(final int needRequest) {
        // The flag stops overlapping profile requests; it is cleared in onComplete whether the
        // request succeeds or fails.
        if (!isLoadingUserInfo) {
            isLoadingUserInfo = true;
            SourceType sourceType = new SourceType();
            sourceType.sourceType = "1";
            NetClient.request(mActivity, CPTnpApiConfig.GET_PERSON_INFO, sourceType, new CpNetCallBack<MemberInfoOutput>() {

                @Override
                protected void onSuccess(MemberInfoOutput data) {
                    handleMemberInfo(data);
                }

                // A null body leaves memberInfo unset and closes the progress dialog, so any
                // pending follow-up step is dropped.
                protected void handleMemberInfo(MemberInfoOutput data) {
                    if (data != null) {
                        memberInfo = data;
                        if (!TextUtils.isEmpty(data.realName)) {
                            nameLayout.setContent(data.realName);
                        }
                        if (!TextUtils.isEmpty(data.idNumber)) {
                            // The ID number is shown masked through the card-masking helper and is
                            // never shown in full on this screen.
                            idNoLayout.setContent(StringUtils.maskBankCard(data.idNumber));
                        }
                        // Mode 2 continues the submit flow and mode 1 continues the SMS flow. Mode
                        // 0 only fills the fields, as on screen start and when the name or ID
                        // field is tapped.
                        if (needRequest == 2) {
                            queryCardInfo(bankNoLayout.getContentValue(), true);
                        } else if (needRequest == 1) {
                            obtainSmsCode();
                        }
                    } else {
                        dismissProgressDialog();
                    }
                }

                @Override
                protected void onError(int code, String errorMsg) {
                    super.onError(code, errorMsg);
                }

                @Override
                protected void onComplete(boolean isSucceed) {
                    // On failure the progress dialog opened by the step that asked for the profile
                    // is closed here. On success it stays open for the follow-up request.
                    isLoadingUserInfo = false;
                    if (!isSucceed) {
                        dismissProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Updates the verify-code button each second with the seconds remaining, then turns it back
     * into a "get again" button.
     */
    public class SmsCountDownTimer extends CountDownTimer {

        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on each tick, so the button cannot be tapped during the cooldown.
            getVerifyCodeView.setEnabled(false);
            // Remaining time is shown in whole seconds by integer division; for example, 42 500 ms
            // left shows as 42.
            getVerifyCodeView.setText(Html.fromHtml(getString(AppResources.string.cp_receive_smg_count_down_timer, String.valueOf(millisUntilFinished / 1000))));
        }

        @Override
        public void onFinish() {
            getVerifyCodeView.setText(getString(AppResources.string.cp_re_obtain_code));
            getVerifyCodeView.setEnabled(true);
        }
    }

    /**
     * Lifecycle and key overrides below only add tracing hooks around the superclass calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer ticks and updates the button after the activity is gone.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
