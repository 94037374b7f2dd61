/*
 * Runs bank card verification: the user gives the account owner's name and ID number, the card
 * number and its reserved phone, then confirms with an SMS code. In edit mode, initData loads
 * real-name info and, for debit cards, the contracts. Get-code checks the inputs, looks up the
 * card's bank (queryBankInfo with loading on), and on success calls requestSmsCode, which sets
 * codeSent and smsType and starts a 60-second countdown. Submit is checked by validateSmsInput
 * before submitBankCardAuth sends the same fields plus the code. When isAuthed is set, the saved
 * card is loaded and shown read-only instead. Card scans come back through onActivityResult and an
 * EventBus event from the edit dialog.
 */
package cn.prilafen.android.cert.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.customview.BankHeaderView;
import cn.prilafen.android.cert.customview.CleanEditText;
import cn.prilafen.android.cert.customview.SafeClearEditText;
import cn.prilafen.android.cert.dialog.CertBankCardEditDialog;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.cert.model.BankCardInfo;
import cn.prilafen.android.cert.model.BankCardInfoAuthOutput;
import cn.prilafen.android.cert.model.CertBankCardEditEvent;
import cn.prilafen.android.cert.model.CertBaseInput;
import cn.prilafen.android.cert.model.CheckBankCardInput;
import cn.prilafen.android.cert.model.CheckBankCardOutput;
import cn.prilafen.android.cert.model.GetBankCardBinInput;
import cn.prilafen.android.cert.model.PersonIdCardInfoOutput;
import cn.prilafen.android.cert.model.QueryAggregateContractOutput;
import cn.prilafen.android.cert.model.QueryBankInfoOutput;
import cn.prilafen.android.cert.model.SourceType;
import cn.prilafen.android.cert.presenter.BankCardOcrPresenter;
import cn.prilafen.android.cert.presenter.ContractPresenter;
import cn.prilafen.android.cert.stats.CertTracker;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.cert.utils.IdCardValidator;
import cn.prilafen.android.cert.utils.UiUtils;
import cn.prilafen.android.cert.view.CertPageView;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.utils.span.SpanHighlighter;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.intsig.ccrengine.CCREngine;
import com.intsig.ccrengine.ISCardScanActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 认证银行卡逻辑
 */
@NBSInstrumented
public class CertBankCardActivity extends CertBaseActivity implements CertPageView {
    /**
     * Rebuilt each time showContractAgreement runs. It turns the first contract's name in the
     * agreement text into a clickable span.
     */
    SpanHighlighter agreementSpanHelper;
    private Context activityContext;
    /**
     * Read from the BANK_CERT_TYPE extra. When true, it switches the biz code, hint and title
     * texts and the bank lookup type. It also skips the contract query and stops the contract
     * checkbox from being required for submit.
     */
    private boolean isBankCreditCard;
    /**
     * Set to true only when the pre-check request returns data. validateSmsInput refuses to submit
     * until then.
     */
    private boolean codeSent;
    /**
     * Taken from the pre-check response and sent back unchanged as params.smsType in the confirm
     * request.
     */
    private int smsType;//短信验证码类型
    private CleanEditText ownerNameInput;//账户所有者姓名
    private SafeClearEditText ownerIdInput;//账户所有者身份证
    private BFImageView bankIconView;//银行图标
    private TextView bankNameView;//银行名
    private TextView cardTypeTitleView;//卡类型，银行卡，银行信用卡
    private CleanEditText cardNoInput;//银行卡卡号
    private CleanEditText phoneInput;//银行卡预留手机号
    private CleanEditText checkCodeInput;//银行卡预留手机收取的短信验证码
    private Button submitButton;//提交按钮
    private LinearLayout contractLayout;//银行卡协议
    private CheckBox contractCheckBox;
    private View dividerView;
    private ImageView ocrButton;
    private TextView contractAgreeView;
    private TextView getCodeButton;//获取验证码
    private RelativeLayout bankInfoLayout;
    private RelativeLayout checkCodeLayout;
    /**
     * Starts as an empty list, so the size check in showContractAgreement and the request builders
     * work before any contracts arrive. Replaced by the list the presenter delivers, and passed
     * into both the pre-check and the confirm requests.
     */
    private ArrayList<QueryAggregateContractOutput> contracts = new ArrayList<>();
    private BankHeaderView headerView;

    /**
     * Both presenters are created in initData, which also runs again on error refresh, so each
     * refresh makes new instances.
     */
    private ContractPresenter contractQueryPresenter;
    private BankCardOcrPresenter bankCardOcrPresenter;

    private TextView scanIdCardView;
    private View cameraDivider;

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.cert_activity_certification_by_bank_card;
    }

    @Override
    protected TitleBar getTitleView() {
        // Stored in headerView because initHeaderView later reads this field to set the title and
        // menu. That method relies on this one having run first.
        headerView = new BankHeaderView(this);
        return headerView;
    }

    @Override
    protected int getBizCode() {
        // Credit card mode reports 8 and debit mode 2. The value is passed to finishAuth when
        // submission succeeds.
        return isBankCreditCard ? 8 : 2;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent().hasExtra("BANK_CERT_TYPE")) {
            // The hasExtra check leaves the field at false when the extra is missing.
            isBankCreditCard = getIntent().getBooleanExtra("BANK_CERT_TYPE", false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration lets handlerBankCardEditEvent receive the card number confirmed in the edit
        // dialog. onDestroy removes it.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        headerView.getTextView().setText(getString(isBankCreditCard ? AppResources.StringRes3.cert_bank_credit_card_auth : AppResources.StringRes3.cert_bank_card_authentication));
        // The menu shows no text but still gets this activity as its click listener, so clicks
        // reach onClick and open the supported-bank list.
        headerView.getMenu().setText("");
        headerView.getMenu().setOnClickListener(this);
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Kept so anonymous callbacks can show toasts, read colours and open URLs without
        // qualifying the outer class.
        activityContext = this;

        ownerNameInput = (CleanEditText) findViewById(AppResources.IdRes2.cert_bank_card_owner_title);
        ownerIdInput = (SafeClearEditText) findViewById(AppResources.IdRes2.cert_bank_card_owner_num);
        cardTypeTitleView = (TextView) findViewById(AppResources.IdRes2.tv_card_type_title);
        cardNoInput = (CleanEditText) findViewById(AppResources.IdRes2.et_card_no);
        checkCodeInput = (CleanEditText) findViewById(AppResources.IdRes2.et_phone_check_code);
        checkCodeLayout = (RelativeLayout) findViewById(AppResources.IdRes2.rl_check_code);
        phoneInput = (CleanEditText) findViewById(AppResources.IdRes2.et_phone_no);
        ocrButton = (ImageView) findViewById(AppResources.IdRes2.iv_bank_ocr);
        bankInfoLayout = (RelativeLayout) findViewById(AppResources.IdRes2.rl_bank_info);
        bankIconView = (BFImageView) findViewById(AppResources.IdRes2.siv_bank_icon);
        bankNameView = (TextView) findViewById(AppResources.IdRes2.tv_bank_name);
        dividerView = findViewById(AppResources.IdRes2.iv_divider);
        submitButton = (Button) findViewById(AppResources.IdRes2.btn_submit);
        contractLayout = (LinearLayout) findViewById(AppResources.IdRes2.ll_contract);
        contractCheckBox = (CheckBox) findViewById(AppResources.IdRes2.cb_contract);
        // Starts unchecked, so in debit mode the submit button stays disabled until the user
        // agrees. The listener re-checks the button on every toggle.
        contractCheckBox.setChecked(false);
        contractCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSubmitEnabled();
            }
        });
        contractAgreeView = (TextView) findViewById(AppResources.IdRes2.tv_contract_agree);
        getCodeButton = (TextView) findViewById(AppResources.IdRes2.tv_get_code);
        getCodeButton.setOnClickListener(this);

        scanIdCardView = (TextView) findViewById(AppResources.IdRes2.tv_scan_idcard);
        cameraDivider = findViewById(AppResources.IdRes2.v_camara_divider);

        // Submit, the OCR icon, the agreement text and the ID scan link all go to onClick. The
        // get-code button was registered just above, and the header menu in initHeaderView.
        setOnClickListener(findViewById(AppResources.IdRes2.btn_submit), ocrButton, contractAgreeView, scanIdCardView);
        // Submit starts styled as disabled, and only refreshSubmitEnabled changes it afterwards.
        UiUtils.setButtonStyle(submitButton, false);

        // Content stays hidden until a load callback calls showContent. In credit mode that
        // happens after the real-name query, and in debit mode after contracts load.
        hideAll();

        if (isBankCreditCard) {//银行信用卡
            //银行卡卡号
            cardNoInput.setHint(getString(AppResources.StringRes3.cert_please_input_bank_credit_num));
            cardTypeTitleView.setText(getString(AppResources.StringRes3.cert_bank_credit_card));
        } else {
            //银行卡卡号
            cardNoInput.setHint(getString(AppResources.StringRes3.cert_please_input_bank_num));
            cardTypeTitleView.setText(getString(AppResources.StringRes3.cert_bank_card));
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Bank card OCR gets the same bizType and onlyOnce values that this activity uses for its
        // own requests.
        contractQueryPresenter = new ContractPresenter(this);
        bankCardOcrPresenter = new BankCardOcrPresenter(this);
        bankCardOcrPresenter.setBizType(bizType);
        bankCardOcrPresenter.setOnlyOnce(onlyOnce);
        // Verified users only see their saved card, which is locked right away and locked again
        // once the data arrives. Everyone else gets editable fields fed by the real-name and
        // contract queries.
        if (isAuthed) {
            loadBankCardInfo();
            lockReadOnlyInputs();
        } else {
            queryPersonIdCardInfo();
            queryContracts();
            // Card and phone fields get input types 61 and 51 only in this editable branch.
            // fillBankCardInfo sets 61 again for the read-only card.
            cardNoInput.setCardType(61);
            phoneInput.setCardType(51);
            // The phone field starts with the login phone, formatted by CertUtils.formatPhone.
            phoneInput.setText(CertUtils.formatPhone(LoginFacade.getPhone()));//登陆手机号
        }
        // Listeners are bound in both modes. In read-only mode they still fire when
        // fillBankCardInfo sets text, which re-runs refreshSubmitEnabled.
        bindInputListeners();
        // The button reads "okay" in read-only mode, where onClick just closes the page, and
        // "submit" otherwise.
        updateSubmitButtonText();
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Clears the scan guard on return, because handleOcrResult and the ID result only clear it
        // on RESULT_OK. A cancelled scan would otherwise block every later scan.
        isScanning = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // Retrying re-runs the whole initData flow: new presenters, new queries and listeners
        // bound again.
        initData();
    }

    @Override
    protected boolean onTitleBack() {
        CertTracker.track("", "");
        DensityUtils.hideSoftInput(cardNoInput);
        // In edit mode, back asks for confirmation and returns true so onBackPressed does not
        // finish. In read-only mode it returns false and the page closes.
        if (!isAuthed) {
            confirmExit();
            return true;
        }
        return false;
    }

    /**
     * 检查输入框进行按钮状态修改
     */
    private void refreshSubmitEnabled() {
        // Spaces used as digit-group separators are removed before counting.
        String cardNoInputStr = cardNoInput.getText().toString().replaceAll(" ", "");
        String phoneInputStr = phoneInput.getText().toString().replaceAll(" ", "");
        String checkCodeInputStr = checkCodeInput.getText().toString().replaceAll(" ", "");
        // All four must hold to enable the button. For example, card "6222 0212 3456 7" gives 13
        // digits and passes the length test, but with an empty code field the button stays
        // disabled. The checkbox is ignored in credit mode.
        UiUtils.setButtonStyle(submitButton, cardNoInputStr.length() >= 13 && DensityUtils.isPhoneNumber(phoneInputStr) && !TextUtils.isEmpty(checkCodeInputStr) && (contractCheckBox.isChecked() || isBankCreditCard));
    }

    private void bindInputListeners() {
        cardNoInput.setMyFocusChangeListener(new CleanEditText.FocusChangeListener() {//输入完银行卡号回调接口
            @Override
            public void focusChange(boolean hasFocus) {
                // Leaving the card field with at least 13 digits starts a bank lookup. It runs
                // without a loading dialog and does not request an SMS.
                if (!hasFocus && cardNoInput.getText().toString().replaceAll(" ", "").length() >= 13) {
                    onCardNumberEntered();
                }
            }
        });
        cardNoInput.setMyTextChangeListener(new CleanEditText.TextChangeListener() {
            @Override
            public void textChange(Editable text) {
                refreshSubmitEnabled();
                // Below 6 digits any bank row left from an earlier lookup is hidden, since it no
                // longer matches the number.
                if (cardNoInput.getText().toString().replaceAll(" ", "").length() < 6) {//输入位数未满足6位，隐藏银行信息
                    bankInfoLayout.setVisibility(View.GONE);
                }
                // The OCR icon is shown only while the card field is empty.
                if (TextUtils.isEmpty(text.toString())) {
                    ocrButton.setVisibility(View.VISIBLE);
                } else {
                    ocrButton.setVisibility(View.GONE);
                }
            }
        });
        phoneInput.setMyTextChangeListener(new CleanEditText.TextChangeListener() {//输入框内容变化
            @Override
            public void textChange(Editable editable) {
                refreshSubmitEnabled();
                String phoneStr = phoneInput.getText().toString().replaceAll(" ", "");
                int phoneLength = phoneStr.length();
                if (phoneLength == 11) {

                }
            }
        });
        checkCodeInput.setMyTextChangeListener(new CleanEditText.TextChangeListener() {
            @Override
            public void textChange(Editable editable) {
                refreshSubmitEnabled();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Dispatch is by view id, so every view registered with this listener must have one of
        // these ids to do anything.
        if (i == AppResources.IdRes2.btn_submit) {
            CertTracker.track("", "");
            // In read-only mode the same button closes the page, matching the "okay" label.
            if (!isAuthed) {
                onSubmit();
            } else {
                finish();
            }

        } else if (i == AppResources.IdRes2.lib_tv_header_menu) {
            CertTracker.track("", "");
            openBankList();

        } else if (i == AppResources.IdRes2.iv_bank_ocr) {
            CertTracker.track("", "");
            startScan(true);

        } else if (i == AppResources.IdRes2.tv_get_code) {
            // Focus moves to the code field first. Only valid inputs lead on to the bank lookup,
            // which then requests the SMS because showLoading is true.
            checkCodeInput.requestFocus();
            if (validateInputs()) {//输入信息合法，查询银行卡BIN
                queryBankInfo(true);
            }

        } else if (i == AppResources.IdRes2.tv_scan_idcard) {
            startScan(false);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the bank card scan started in startBankCardScan. 99 carries a
        // captured ID card image, and 101 closes this page when its result is OK.
        switch (requestCode) {
            case 100:
                handleOcrResult(resultCode, data);
                break;

            case 99:
                // 扫描身份证结果
                if (resultCode == RESULT_OK) {
                    isScanning = false;
                    // The image bytes under idcardImg are Base64-encoded and handed to the OCR
                    // presenter for recognition.
                    byte[] bytes = data.getByteArrayExtra("idcardImg");
                    String base64 = CertUtils.encodeBase64(bytes);
                    bankCardOcrPresenter.recognizeIdCard(base64);
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Blocks a second scan while one is in flight. It is set when a scan starts and cleared on an
     * OK result or in onResume.
     */
    private boolean isScanning;

    private void handleOcrResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            isScanning = false;
            // The scanner returns its result as a serializable extra. The number has its spaces
            // removed and goes to the edit dialog, not straight into the field, so the user can
            // correct it first.
            CCREngine.ResultData resultData = (CCREngine.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
            if (!TextUtils.isEmpty(resultData.getCardNumber())) {
                showCardEditDialog(resultData.getCardNumber().replaceAll(" ", ""));
            } else {
                ToastUtils.show(this, getResources().getString(AppResources.StringRes3.cert_ocr_failed));
            }
        }
    }

    /**
     * 开始扫描银行卡或身份证
     */
    private void startScan(boolean isBankCard) {
        // From Android M the camera permission is requested at runtime. Older versions were
        // granted it at install time and go straight to scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission(isBankCard);
        } else {
            scanWithPermission(isBankCard);
        }
    }

    /**
     * 跳转银行卡支持列表
     */
    private void openBankList() {
        Intent intent = new Intent(mActivity, SupportBankListActivity.class);
        intent.putExtra("my_bank_card_is_credit_card", isBankCreditCard);
        startActivity(intent);
    }

    /**
     * 相机权限
     */
    private void requestCameraPermission(final boolean isBankCard) {
        // Both callback overloads do the same thing: scan on grant, otherwise fall to
        // onPermissionDenied.
        PermissionUtils.requestPermission(this, "",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionRequest(boolean granted, String message) {
                        super.onPermissionRequest(granted, message);
                        if (granted) {
                            scanWithPermission(isBankCard);
                        } else {
                            onPermissionDenied();
                        }
                    }

                    @Override
                    public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults) {
                        super.onPermissionRequest(granted, permissions, grantResults);
                        if (granted) {
                            scanWithPermission(isBankCard);
                        } else {
                            onPermissionDenied();
                        }
                    }
                });
    }

    private void scanWithPermission(boolean isBankCard) {
        // An unusable camera is treated the same way as a denied permission.
        if (!DensityUtils.isCameraAvailable()) {
            onPermissionDenied();
        } else {
            if (isBankCard) {
                startBankCardScan();
            } else {
                // The ID card scan uses the same isScanning guard as the bank card scan, so only
                // one scan of either kind runs at a time.
                if (!isScanning) {
                    isScanning = true;
                    bankCardOcrPresenter.startIdCardScan();
                }
            }
        }
    }

    private void onPermissionDenied() {
        progressDialog.show();
    }

    private void startBankCardScan() {
        if (!isScanning) {
            isScanning = true;
            Intent intent = new Intent(this, ISCardScanActivity.class);
            intent.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL");
            intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);
            intent.putExtra("EXTRA_KEY_APP_KEY", "");
            // Request code 100 routes the result to handleOcrResult.
            startActivityForResult(intent, 100);
        }
    }

    /***
     * 参数均已填入且不可修改，页面不显示本次验证所需的银行卡短信验证码及协议同意相关控件。
     */
    private void loadBankCardInfo() {

        final CertBaseInput params = new CertBaseInput();
        // Only bizType is sent, so the server chooses which saved card record to return.
        params.bizType = bizType;
        showProgressDialog();
        NetClient.request(this, CertApi.authQueryBankCardAuthInfo, params, new NetCallback<BankCardInfoAuthOutput>() {
            @Override
            public void onSuccess(BankCardInfoAuthOutput data, boolean cache) {
                dismissProgressDialog();
                // Only the first card in the list is shown. A null or empty response opens the
                // error page with code 1, and onErrorRefresh can retry.
                if (data != null && data.bankCards != null && !data.bankCards.isEmpty()) {
                    showContent();
                    fillBankCardInfo(data.bankCards.get(0));
                    // Locking again after filling keeps the OCR, ID scan and bank rows hidden even
                    // though setting the text fired the field listeners.
                    lockReadOnlyInputs();
                } else {
                    showErrorPage(1);
                }
            }

            @Override
            public void onError(NetError e) {
                dismissProgressDialog();
                showErrorPage(e.getErrorCode());
            }
        });

    }

    /**
     * 输入控件不可编辑状态
     *
     * @param enable
     */
    private void setInputsEnabled(boolean enable) {
        // Used with false after the SMS is sent, so the data the code was issued for cannot
        // change, and with true after some submit errors. The code field is not included, so it
        // stays editable.
        cardNoInput.setEnabled(enable);
        phoneInput.setEnabled(enable);
        ownerNameInput.setEnabled(enable);
        ownerIdInput.setEnabled(enable);
        scanIdCardView.setEnabled(enable);
    }

    /**
     * 页面不显示本次验证所需的银行卡短信验证码及协议同意相关控件。
     */
    private void lockReadOnlyInputs() {
        // 姓名，身份证号，银行卡号，手机号全部集中，变为只读状态
        cardNoInput.setFocusable(false);
        phoneInput.setFocusable(false);
        checkCodeInput.setFocusable(false);
        ownerNameInput.setFocusable(false);
        ownerIdInput.setFocusable(false);

        // Both focusable and enabled are cleared, so the fields can neither take focus nor be
        // typed into. The code field is included, unlike in setInputsEnabled.
        cardNoInput.setEnabled(false);
        phoneInput.setEnabled(false);
        checkCodeInput.setEnabled(false);
        ownerNameInput.setEnabled(false);
        ownerIdInput.setEnabled(false);

        // The code row, bank row, OCR icon and ID scan controls are hidden. A divider is shown in
        // their place.
        checkCodeLayout.setVisibility(View.GONE);
        bankInfoLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.VISIBLE);
        ocrButton.setVisibility(View.GONE);
        scanIdCardView.setVisibility(View.GONE);
        cameraDivider.setVisibility(View.GONE);
    }

    /**
     * 展示已认证的银行卡信息
     *
     * @param info
     */
    private void fillBankCardInfo(BankCardInfo info) {
        cardNoInput.setCardType(61);
        ownerNameInput.setText(info.name);
        ownerNameInput.setTextColor(ContextCompat.getColor(activityContext, AppResources.ColorRes.cert_black_2));
        ownerIdInput.setText(info.idNumber);
        ownerIdInput.setShowPlainText(true);
        ownerIdInput.setShowType(false);
        ownerIdInput.setClearIconVisible(false);
        ownerIdInput.setTextColor(ContextCompat.getColor(activityContext, AppResources.ColorRes.cert_black_2));
        // The full number is kept in bankCardNumber while the field shows a masked form.
        // queryBankInfo sends this stored value whenever the field text contains '*'.
        bankCardNumber = info.bankCardNumber;
        // Passes start 0 and end length−4 to the mask helper, for example 0 and 12 for a 16-digit
        // number.
        cardNoInput.setText(CertUtils.maskString(info.bankCardNumber, 0, info.bankCardNumber.length() - 4));
        // Puts the cursor at the end of the masked text.
        cardNoInput.setSelection(cardNoInput.getText().toString().length());
        phoneInput.setText(info.phoneNumber);
        getCodeButton.setVisibility(View.GONE);
        checkCodeLayout.setVisibility(View.GONE);

    }

    /**
     * 获取登陆时数据
     */
    private void fillLoginInfo() {
        //填入登录时的姓名
        if (LoginFacade.isRealNameVerified()) {
            ownerNameInput.setText(LoginFacade.getRealName());
            ownerIdInput.setText(LoginFacade.getIdNumber());
            ownerIdInput.setShowPlainText(true);
            ownerIdInput.setShowType(false);
            ownerIdInput.setClearIconVisible(false);
        } else {
            ownerIdInput.setMaxLength(18);
            ownerIdInput.setIdentityCard(true);
            ownerIdInput.setShowPlainText(true);
            ownerIdInput.setShowType(false);
        }
        // The name is locked only when the user is verified and a name is present. An empty stored
        // name stays editable even for verified users.
        if (LoginFacade.isRealNameVerified() && !TextUtils.isEmpty(LoginFacade.getRealName())) {
            ownerNameInput.setEnabled(false);
            ownerNameInput.setFocusable(false);//无法获取焦点
        } else {
            ownerNameInput.setEnabled(true);
            ownerNameInput.setFocusable(true);
        }
        //填入登录时的身份证
        if (LoginFacade.isRealNameVerified() && !TextUtils.isEmpty(LoginFacade.getIdNumber())) {
            ownerIdInput.setEnabled(false);
            ownerIdInput.setFocusable(false);
            scanIdCardView.setVisibility(View.GONE);
            cameraDivider.setVisibility(View.GONE);
        } else {
            ownerIdInput.setEnabled(true);
            ownerIdInput.setFocusable(true);
            scanIdCardView.setVisibility(View.VISIBLE);
            cameraDivider.setVisibility(View.VISIBLE);
            bankCardOcrPresenter.prepare();
        }
    }


    /**
     * 查询实名认证信息，拿到姓名和身份证号
     */
    private void queryPersonIdCardInfo() {
        showProgressDialog();
        SourceType params = new SourceType();
        NetClient.request(this, CertApi.memberReal, params, new NetCallback<PersonIdCardInfoOutput>() {
            @Override
            public void onError(NetError e) {
                // On error the fields are still filled from whatever LoginFacade already holds,
                // but the error page is shown.
                dismissProgressDialog();
                fillLoginInfo();
                showErrorPage(e.getErrorCode());
            }

            @Override
            public void onSuccess(PersonIdCardInfoOutput data, boolean cache) {
                dismissProgressDialog();
                if (data == null) {
                    fillLoginInfo();
                } else {
                    // Kept so requests can send the raw idNumber, while the field shows
                    // idNumberAlias.
                    personIdCardInfo = data;
                    //1：已认证
                    LoginFacade.setRealNameVerified(1 == data.idCardFlag);
                    // LoginFacade is updated before fillLoginInfo, because that method reads these
                    // values back from LoginFacade.
                    LoginFacade.setRealName(data.realName);
                    LoginFacade.setIdNumber(data.idNumberAlias);
                    fillLoginInfo();
                    // Credit mode has no contract query, so the content is revealed here. In debit
                    // mode, showContractAgreement reveals it once contracts load.
                    if (isBankCreditCard) {
                        showContent();
                    }
                }
            }
        });
    }

    /**
     * Non-null only after a successful real-name query. When the user is verified, both SMS
     * requests take the ID number from here.
     */
    private PersonIdCardInfoOutput personIdCardInfo;

    /**
     * 查询银行卡协议
     */
    private void queryContracts() {
        // Contracts are loaded only for debit cards. In credit mode the list stays empty and the
        // checkbox is not required.
        if (!isBankCreditCard) {//银行卡协议
            contractQueryPresenter.setCallback(new ContractPresenter.ContractCallback() {
                @Override
                public void onContractsLoaded(ArrayList<QueryAggregateContractOutput> outputs) {
                    contracts = outputs;
                    showContractAgreement();
                }

                @Override
                public void onContractError(int code) {
                    showErrorPage(code);
                }
            });
            // Requests contracts of type 10006 only.
            contractQueryPresenter.loadContracts(new int[]{10006});
        }
    }

    /**
     * 协议显示
     */
    private void showContractAgreement() {
        // Only a non-empty list dismisses the progress dialog, shows the content and fills in the
        // agreement row.
        if (contracts.size() >= 1) {
            dismissProgressDialog();
            showContent();
            String phoneNumStr = "";
            contractLayout.setVisibility(View.VISIBLE);
            for (QueryAggregateContractOutput contract : contracts) {
                if (contract != null && 10005 == contract.contractType) {
                    phoneNumStr = contract.contractTypeName;
                }
            }
            // The agreement sentence comes from an HTML string resource with the first contract's
            // name inserted, then reduced to plain text.
            String showAgreeText = UiUtils.fromHtml(getString(AppResources.StringRes3.cert_view_agreement_credit_info_new, contracts.get(0).contractTypeName)).toString();
            agreementSpanHelper = new SpanHighlighter();
            contractAgreeView.setText(
                    showAgreeText);
            contractAgreeView.setHighlightColor(getResources().getColor(AppResources.ColorRes.cert_default_background));
            // The clickable span covers the first contract's name inside that same text, trimmed.
            // Clicking it opens the contract URL formatted with that contract's type.
            agreementSpanHelper.setClickableSpan(contractAgreeView, UiUtils.fromHtml(getString(AppResources.StringRes3.cert_view_agreement_credit_info_new, contracts.get(0).contractTypeName)).toString().trim(),
                    "" + contracts.get(0).contractTypeName + "",
                    ""
                    , new SpanHighlighter.SpanClickListener() {
                        @Override
                        public void onFirstClick() {
                            CertTracker.track("", "");
                            //查看协议
                            UrlRouter.open(activityContext, String.format(CertH5Urls.CertUrlProvider.getContractUrl(), contracts.get(0).contractType));
                        }

                        @Override
                        public void onSecondClick() {
                        }

                        @Override
                        public void onThirdClick() {
                        }
                    });
        }
    }

    /**
     * 调用银行卡BIN查询接口
     */
    private void onCardNumberEntered() {
        // Runs the lookup without a loading dialog and without a follow-up SMS request.
        queryBankInfo(false);
    }

    /**
     * 调用银行卡BIN查询接口
     */
    private void queryBankInfo(final boolean showLoading) {
        // showLoading is true only when called from the get-code button. It controls both the
        // dialog and the SMS step that follows.
        if (showLoading) {
            showProgressDialog();
        }
        GetBankCardBinInput params = new GetBankCardBinInput();
        // A masked card number contains '*', so the stored full number is sent in its place.
        if (cardNoInput.getText().toString().contains("*")) {
            params.bankCardNumber = bankCardNumber;
        } else {
            params.bankCardNumber = cardNoInput.getText().toString().replaceAll(" ", "");
        }
        // Lookup type 2 is sent for credit cards and 1 for debit cards.
        params.type = isBankCreditCard ? 2 : 1;
        params.bizType = bizType;
        NetClient.request(this, CertApi.bankCardGetBin, params, new NetCallback<QueryBankInfoOutput>() {

            @Override
            public void onSuccess(QueryBankInfoOutput data, boolean cache) {
                if (showLoading) {
                    dismissProgressDialog();
                }
                // The bank row is shown only when a bank name comes back. Logo and name come from
                // the response.
                if (data != null && data.bankName != null) {
                    bankInfoLayout.setVisibility(View.VISIBLE);
                    bankIconView.setImageURI(data.bankLogo);
                    bankIconView.setVisibility(View.VISIBLE);
                    bankNameView.setText(data.bankName);
                }
                // On the get-code path the SMS is requested after any successful lookup, even one
                // with no bank name.
                if (showLoading) {
                    requestSmsCode();
                }
            }

            @Override
            public void onError(NetError e) {
                if (showLoading) {
                    dismissProgressDialog();
                }
                // A failed lookup hides the bank row and shows the server message. No SMS is
                // requested.
                bankInfoLayout.setVisibility(View.GONE);
                ToastUtils.show(mActivity, e.getErrorMessage());
            }
        });
    }

    private void onSubmit() {
        if (validateSmsInput()) {
            submitBankCardAuth();
        }
    }

    private boolean validateInputs() {
        // Each failed check shows its own toast. Empty name, empty card number and a short card
        // number fall through to the final false.
        if (TextUtils.isEmpty(ownerNameInput.getText().toString().trim())) {//姓名不为空
            ToastUtils.show(activityContext, getString(AppResources.StringRes3.cert_bank_card_owner_input));

        } else {
            // The ID number is checked only for unverified users. Verified users' IDs came from
            // the real-name query.
            if (!LoginFacade.isRealNameVerified()) {//非实名用户
                if (TextUtils.isEmpty(ownerIdInput.getText().toString().trim())) {//身份证不为空
                    ToastUtils.show(activityContext, getString(AppResources.StringRes3.cert_bank_card_owner_id_input));
                    return false;
                }
                if (!IdCardValidator.isValidIdCard(ownerIdInput.getText().toString())) {//身份证格式合法性
                    ToastUtils.show(activityContext, getString(AppResources.StringRes3.cert_input_id_num_error));
                    return false;
                }
            }
            // For example, "6222 0212 3456" has 12 digits once spaces are removed and gets the
            // "too short" toast. At 13 or more digits the phone is checked next.
            int cardNoLength = cardNoInput.getText().toString().replaceAll(" ", "").length();
            if (cardNoLength == 0) {
                //请输入银行卡号
                ToastUtils.show(mActivity, AppResources.StringRes3.cert_input_bank_num_hint);
            } else if (cardNoLength < 13) {
                //银行卡号不足13位
                ToastUtils.show(mActivity, AppResources.StringRes3.cert_please_input_correct_debit_bank_num);
            } else {
                //银行卡号满足13位
                if (!DensityUtils.isPhoneNumber(phoneInput.getText().toString().replaceAll(" ", ""))) {//手机号候码合法性
                    ToastUtils.show(mActivity, AppResources.StringRes3.cert_input_phone_num_error);
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean validateSmsInput() {
        if (validateInputs()) {
            // The input checks run first, then the SMS must have been sent.
            if (!codeSent) {
                ToastUtils.show(activityContext, getString(AppResources.StringRes3.cert_bank_send_msg_first));
                return false;
            }
            //手机验证码
            String checkCodeStr = checkCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(checkCodeStr)) {
                ToastUtils.show(activityContext, getString(AppResources.StringRes3.cert_bank_input_msg_code));
            } else if (checkCodeStr.length() != 4 && checkCodeStr.length() != 6) {
                ToastUtils.show(getApplicationContext(), getString(AppResources.StringRes3.cert_sms_format));
            } else {
                // The contract box must be ticked, except in credit mode.
                if (!(contractCheckBox.isChecked()) && !isBankCreditCard) {//协议是否同意
                    ToastUtils.show(this, AppResources.StringRes3.cert_please_check_bank_protocol);
                } else {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 发送验证码
     */
    private void requestSmsCode() {
        showProgressDialog();
        // The phone and card number are taken from the current fields, which setInputsEnabled
        // locks once this request succeeds.
        String cardNumber = cardNoInput.getText().toString().replace(" ", "");
        String phoneNumber = phoneInput.getText().toString().replace(" ", "");
        CheckBankCardInput params = new CheckBankCardInput(cardNumber, phoneNumber, contracts);
        params.bizType = bizType;
        params.name = ownerNameInput.getText().toString().replaceAll(" ", "");
        // Verified users send the raw ID number from the real-name query. Others send what they
        // typed, with spaces removed.
        if (LoginFacade.isRealNameVerified() && personIdCardInfo != null) {
            params.idNumber = personIdCardInfo.idNumber;
        } else {
            params.idNumber = ownerIdInput.getText().toString().replaceAll(" ", "");
        }

        NetClient.request(mActivity, CertApi.authPreCheckBankCard, params, new NetCallback<CheckBankCardOutput>() {
            @Override
            public void onSuccess(CheckBankCardOutput data, boolean cache) {
                dismissProgressDialog();
                if (data != null) {
                    // Only a non-null response locks the inputs, stores smsType and sets codeSent.
                    // After a null response nothing changes and submit is still refused.
                    setInputsEnabled(false);
                    smsType = data.smsType;
                    codeSent = true;
                    // A 60-second countdown ticks each second. Get-code stays unclickable until it
                    // finishes, so a new timer is only created after the previous one has ended.
                    countDownTimer = new CodeCountDownTimer(60000L, 1000L);
                    getCodeButton.setClickable(false);
                    getCodeButton.setBackground(null);
                    countDownTimer.start();
                    checkCodeInput.requestFocus();
                }
            }

            @Override
            public void onError(NetError e) {
                dismissProgressDialog();
                ToastUtils.show(mActivity, e.getErrorMessage());
            }
        });
    }

    /**
     * Holds the unmasked number of a loaded saved card. It stays null in edit mode, where the
     * field shows the real digits.
     */
    private String bankCardNumber;

    private void submitBankCardAuth() {
        showProgressDialog();
        String cardNumber = cardNoInput.getText().toString().replace(" ", "");
        String phoneNumber = phoneInput.getText().toString().replace(" ", "");
        // Built the same way as the pre-check request, plus the SMS type and code and fixed card
        // and ID types of 1.
        CheckBankCardInput params = new CheckBankCardInput(cardNumber, phoneNumber, contracts);
        params.bizType = bizType;
        params.name = ownerNameInput.getText().toString().replaceAll(" ", "");
        if (LoginFacade.isRealNameVerified() && personIdCardInfo != null) {
            params.idNumber = personIdCardInfo.idNumber;
        } else {
            params.idNumber = ownerIdInput.getText().toString().replaceAll(" ", "");
        }
        params.smsType = smsType;
        params.smsCode = checkCodeInput.getText().toString().replaceAll(" ", "");
        params.cardType = 1;
        params.idType = 1;
        NetClient.request(mActivity, CertApi.authConfirmCheckBankCard,
                params, new NetCallback<CheckBankCardOutput>() {
                    @Override
                    public void onSuccess(CheckBankCardOutput data, boolean cache) {
                        dismissProgressDialog();
                        // firstAddBank just closes the page. Otherwise finishAuth gets both
                        // bizType and the mode-specific biz code.
                        if (firstAddBank) {
                            finish();
                        } else {
                            finishAuth(bizType, getBizCode());
                        }
                    }

                    @Override
                    public void onError(NetError e) {
                        dismissProgressDialog();
                        // The first group of error codes shows the server message in a dialog. The
                        // second group also re-enables the locked inputs so the user can correct
                        // them. Any other code only shows a toast.
                        switch (e.getErrorCode()) {
                            case 91000010:
                            case 91080028:
                            case 91100007:
                            case 91100009:
                            case 92000012:
                                progressDialog.showMessage(e.getErrorMessage(), getString(AppResources.StringRes3.cert_okay));
                                break;
                            case 92000005:
                            case 92000008:
                            case 92000011:
                                setInputsEnabled(true);
                                progressDialog.showMessage(e.getErrorMessage(), getString(AppResources.StringRes3.cert_okay));
                                break;
                            default:
                                ToastUtils.show(mActivity, e.getErrorMessage());
                                break;
                        }
                    }
                });
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    private CodeCountDownTimer countDownTimer;

    public void updateSubmitButtonText() {
        if (isAuthed) {
            submitButton.setText(getString(AppResources.StringRes3.cert_okay));
        } else {
            submitButton.setText(getString(AppResources.StringRes3.cert_id_submit));
        }
    }

    @Override
    public void fillNameAndId(String name, String idNumber) {
        // Sets the name and ID fields directly. This does not change their enabled or focusable
        // state.
        ownerNameInput.setText(name);
        ownerIdInput.setText(idNumber);
    }

    @Subscribe
    public void handlerBankCardEditEvent(CertBankCardEditEvent event) {
        if (event != null) {
            // Redo starts a new bank card scan, including the permission check.
            if (event.isRedo()) {
                startScan(true);
            } else {
                if (TextUtils.isEmpty(event.getCardNo())) {
                    //请输入银行卡号
                    ToastUtils.show(mActivity, AppResources.StringRes3.cert_input_bank_num_hint);
                } else if (event.getCardNo().length() < 13 || event.getCardNo().length() > 19) {
                    //请输入正确的卡号
                    ToastUtils.show(mActivity, AppResources.StringRes3.cert_input_correct_bank_card_no);
                } else {
                    // An accepted number is put in the field and looked up at once, without
                    // requesting an SMS.
                    cardNoInput.setText(event.getCardNo());
                    onCardNumberEntered();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and cancels any running countdown, so no tick or finish
        // callback touches views after destroy.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * An inner class, so each tick can update this activity's get-code button directly.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            // Shows whole seconds left, rounded down. For example, 59400 ms remaining shows 59.
            getCodeButton.setText(Html.fromHtml(getString(AppResources.StringRes3.cert_receive_smg_count_down_timer
                    , String.valueOf((millisUntilFinished / 1000L)))));
            getCodeButton.setTextColor(getResources().getColor(AppResources.ColorRes.cert_gray_6));
        }

        @Override
        public void onFinish() {
            // At the end the button gets its re-obtain text and background back and becomes
            // clickable again.
            getCodeButton.setText(getString(AppResources.StringRes3.cert_re_obtain_code));
            getCodeButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.cert_bg_btn_default_gradient_selector));
            getCodeButton.setClickable(true);
        }
    }

    private void showCardEditDialog(String cardNo) {
        // The dialog returns its result through a CertBankCardEditEvent, handled by
        // handlerBankCardEditEvent.
        CertBankCardEditDialog.newInstance(cardNo)
                .show(getSupportFragmentManager(), CertBankCardEditDialog.TAG);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the title-bar rule: confirm exit in edit mode, finish in
        // read-only mode.
        boolean isHandled = onTitleBack();
        if (!isHandled) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the following lifecycle overrides only wrap the super calls with
        // instrumentation hooks.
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
