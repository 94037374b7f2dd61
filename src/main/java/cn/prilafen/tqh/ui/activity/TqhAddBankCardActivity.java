/*
 * Lets the user bind a debit card to the identity the server already holds. It loads the card
 * detail (name, ID number, masked card and phone), checks a card number with the bank-check
 * endpoint, requests an SMS code, and finally submits every field plus the SMS reply tokens to add
 * the card. Two fields link these steps: cardDetail, filled by loadCardDetail, and smsCodeOutput,
 * filled by the SMS request. Submit needs both, so the steps must run as load detail, send code,
 * submit. Prefilled masked numbers are swapped for the real ones from cardDetail until the user
 * focuses and clears the field. The card number can also come from a camera scan handled in
 * onActivityResult.
 */
package cn.prilafen.tqh.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.api.ApiPath;
import cn.prilafen.tqh.util.BiTracker;
import cn.prilafen.tqh.util.ClickDebouncer;
import cn.prilafen.tqh.util.PhoneValidator;
import cn.prilafen.tqh.util.StringUtils;
import cn.prilafen.tqh.model.beans.AddBankCardEvent;
import cn.prilafen.tqh.model.beans.BiEvent;
import cn.prilafen.tqh.model.request.AddBankCardInput;
import cn.prilafen.tqh.model.request.CardDetailInput;
import cn.prilafen.tqh.model.request.CheckBankCardInput;
import cn.prilafen.tqh.model.request.QueryContractInput;
import cn.prilafen.tqh.model.request.SendSmsCodeInput;
import cn.prilafen.tqh.model.response.CardDetailOutput;
import cn.prilafen.tqh.model.response.CheckBankCardOutput;
import cn.prilafen.tqh.model.response.QueryContractOutput;
import cn.prilafen.tqh.model.response.SendSmsCodeOutput;
import cn.prilafen.tqh.ui.view.SafeClearEditText;

import com.prilafen.app.ui.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.intsig.ccrengine.CCREngine;
import com.intsig.ccrengine.ISCardScanActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TqhAddBankCardActivity extends BaseActivity {

    /**
     * Each view field is bound by ButterKnife.bind in initContentView and stays null until then.
     */
    @BindView(TqhResources.Ids.tv_id_card_no)
    TextView idCardTv;
    @BindView(TqhResources.Ids.tv_name_content)
    TextView nameTv;
    @BindView(TqhResources.Ids.et_card_no)
    SafeClearEditText bankCardEt;
    @BindView(TqhResources.Ids.et_phone_no)
    SafeClearEditText phoneEt;
    @BindView(TqhResources.Ids.et_verify_code)
    SafeClearEditText verifyEt;
    @BindView(TqhResources.Ids.cb_protocol)
    CheckBox protocolCb;
    @BindView(TqhResources.Ids.tv_protocol)
    TextView protocolTv;
    @BindView(TqhResources.Ids.btn_submit)
    Button submitBtn;
    @BindView(TqhResources.Ids.tv_send_code)
    TextView sendTv;
    /**
     * Built in initData with a 60000 ms span and a 1000 ms tick, started after a successful SMS
     * request and cancelled in onDestroy.
     */
    private SmsCountDownTimer smsTimer;
    @BindView(TqhResources.Ids.ll_current_bank)
    LinearLayout currentBankLl;
    @BindView(TqhResources.Ids.tv_current_card_bank)
    TextView currentCardBankTv;
    @BindView(TqhResources.Ids.dv_bank_icon)
    SimpleDraweeView currentBankIconDv;

    /**
     * Created lazily on the first permission denial and reused for later denials.
     */
    private CommonDialog2 permissionDialog;
    /**
     * Read from the "card_id" intent extra and sent as bankCardId to the card detail endpoint. It
     * stays null if the intent has no such extra.
     */
    private String cardId;
    /**
     * Set only when the detail reply has a non-empty userName and identityId. While it is null,
     * sending a code and submitting make no request, and the getters return the raw field text.
     */
    private CardDetailOutput cardDetail;
    /**
     * Holds the senderFlag and uniqueCode from the latest SMS request. validateSubmitForm rejects
     * a submit until it exists with a non-empty senderFlag.
     */
    private SendSmsCodeOutput smsCodeOutput;
    /**
     * Set when the scanner launches and reset in onActivityResult, so repeated taps cannot open a
     * second scanner while one is showing.
     */
    private boolean isScanning;
    /**
     * Stays false while the field may still show the server's masked number. The first focus
     * clears the text and sets it true, and from then on getBankCardNo reads only the typed text.
     */
    private boolean bankCardCleared;
    /**
     * Same role as bankCardCleared, but for the phone field and getPhoneNumber.
     */
    private boolean phoneCleared;

    @Override
    protected int getTitleResId() {
        return TqhResources.string.tqh_add_debit_bank_card;
    }

    @Override
    protected int getContentLayout() {
        return TqhResources.layout.tqh_activity_add_bank_card;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        loadCardDetail();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without an intent extra, cardId stays null and the detail request goes out with a null
        // card id.
        if (getIntent() != null) {
            cardId = getIntent().getStringExtra("card_id");
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Binding must run before setupInputListeners, because the listeners are attached to the
        // bound views.
        ButterKnife.bind(this);
        setupInputListeners();
    }

    private void setupInputListeners() {
        bankCardEt.setShowPlainText(true);
        phoneEt.setShowPlainText(true);
        verifyEt.setShowPlainText(true);
        bankCardEt.setShowType(true);
        phoneEt.setShowMobileType(true);
        verifyEt.setShowType(false);
        // Losing focus checks the bank of the current number, which is the real number if the
        // field still shows the mask. The first time the field gains focus, the masked text is
        // wiped so the user types a fresh number.
        bankCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    queryBankCardInfo(getBankCardNo());
                } else {
                    if (!bankCardCleared) {
                        bankCardEt.setText("");
                        bankCardCleared = true;
                    }
                }
            }
        });
        // The phone field only clears its masked text on first focus. No server check runs when it
        // loses focus.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!phoneCleared) {
                        phoneEt.setText("");
                        phoneCleared = true;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadCardDetail();
        // With a 60000 ms span and 1000 ms ticks, the label counts down about once a second from
        // 59 until onFinish re-enables the button.
        smsTimer = new SmsCountDownTimer(60000, 1000);
    }

    private void loadCardDetail() {
        // The progress dialog is dismissed in both callbacks. Every failure path ends on the error
        // page, whose retry calls this method again.
        showProgressDialog();
        CardDetailInput input = new CardDetailInput();
        input.bankCardId = cardId;
        NetClient.request(mActivity, ApiPath.CARD_DETAIL, input, new NetCallback<CardDetailOutput>() {
            @Override
            public void onSuccess(CardDetailOutput cardDetailOutput, boolean fromMock) {
                dismissProgressDialog();
                // Name and ID are required because the SMS and add-card requests send them. A
                // reply missing either one counts as a failure.
                if (cardDetailOutput != null &&
                        !StringUtils.isEmpty(cardDetailOutput.userName) &&
                        !StringUtils.isEmpty(cardDetailOutput.identityId)) {
                    showContent();
                    cardDetail = cardDetailOutput;
                    showCardDetail(cardDetailOutput);
                } else {
                    showErrorPage(-1);
                }
            }

            @Override
            public void onError(ApiError error) {
                dismissProgressDialog();
                showErrorPage(-1);
                if (error != null) {
                    ToastUtils.show(mActivity, error.getMessage());
                }
            }
        });
    }

    /**
     * The masked display strings fill the views, but the real bankCardNo is passed to the bank
     * check. A masked value would not pass the 13–19 length rule there.
     */
    public void showCardDetail(CardDetailOutput output) {
        nameTv.setText(output.userNameDisplay);
        idCardTv.setText(output.identityIdDisplay);
        bankCardEt.setText(output.bankCardNoDisplay);
        phoneEt.setText(output.phoneNoDisplay);
        queryBankCardInfo(output.bankCardNo);
        if (output.contracts != null) {
            // The protocol label is shown only when the detail carries a contract. It is formatted
            // with the contract name, and a gray colour span is applied over positions 0 to 7.
            protocolTv.setText(getString(TqhResources.string.tqh_contract, output.contracts.name));
            ClickDebouncer.applyColorSpan(protocolTv, 0, 7, getResources().getColor(TqhResources.color.gray_666666));
        }
    }

    private String getPhoneNumber() {
        // Returns the real phone from cardDetail only while the field is untouched, the detail is
        // loaded and the text contains '*'. Otherwise it returns the typed text without spaces.
        // For example, an untouched "138****5678" yields cardDetail.phoneNo, and a typed "138 1234
        // 5678" yields "13812345678".
        return !phoneCleared && cardDetail != null && phoneEt.getText().toString().contains("*") ? cardDetail.phoneNo :
                phoneEt.getText().toString().replaceAll(" ", "");
    }

    private String getBankCardNo() {
        // Uses the same masked-or-typed rule as getPhoneNumber. A scanned number has no '*', so
        // the field text is used even if bankCardCleared is still false.
        return !bankCardCleared && cardDetail != null && bankCardEt.getText().toString().contains("*") ? cardDetail.bankCardNo :
                bankCardEt.getText().toString().replaceAll(" ", "");
    }

    private String getVerifyCode() {
        // Spaces are stripped so that a code typed with gaps still counts as six characters.
        return verifyEt.getText().toString().replaceAll(" ", "");
    }

    private void queryBankCardInfo(String bankCardNo) {
        // Only numbers of 13 to 19 characters are sent for checking. A 12-digit number makes no
        // request and hides the bank row.
        if (!StringUtils.isEmpty(bankCardNo)
                && bankCardNo.length() >= 13 && bankCardNo.length() <= 19) {
            CheckBankCardInput input = new CheckBankCardInput();
            input.bankCardNo = bankCardNo;
            NetClient.request(mActivity, ApiPath.CHECK_BANK_CARD, input,
                    new NetCallback<CheckBankCardOutput>() {
                        @Override
                        public void onSuccess(CheckBankCardOutput checkBankCardOutput, boolean fromMock) {
                            if (checkBankCardOutput != null && checkBankCardOutput != null) {
                                showBankCardInfo(checkBankCardOutput);
                                // An unsupported card (isFixed not 1) still has its bank shown,
                                // plus a toast. The hard rejection happens in sendVerifyCode.
                                if (checkBankCardOutput.isFixed != 1) {
                                    ToastUtils.show(mActivity, TqhResources.string.tqh_bank_card_not_support);
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            // A failed check hides the bank row, so no stale bank name is left
                            // next to a changed number.
                            currentBankLl.setVisibility(View.GONE);
                            if (error != null) {
                                ToastUtils.show(mActivity, error.getMessage());
                            }
                        }
                    });
        } else {
            currentBankLl.setVisibility(View.GONE);
        }
    }

    public void showBankCardInfo(CheckBankCardOutput output) {
        currentBankLl.setVisibility(View.VISIBLE);
        // The logo URI and bank name come straight from the check reply.
        currentBankIconDv.setImageURI(output.bankLogo);
        currentCardBankTv.setText(output.bankName);
    }

    /**
     * 发送短信验证码
     */
    @OnClick(TqhResources.Ids.tv_send_code)
    public void sendVerifyCode() {
        BiTracker.track(new BiEvent("005", "0001", "001").toString(), "");
        // Moving focus here also blurs the card field if it had focus, which fires its listener
        // and another bank check.
        verifyEt.requestFocus();
        String phone = getPhoneNumber();
        final String bankCardNo = getBankCardNo();
        // The checks run in order: card empty, card shorter than 13 characters, then phone format.
        // Only the first failure is shown, and no request is made.
        if (StringUtils.isEmpty(bankCardNo)) {
            ToastUtils.show(mActivity, TqhResources.string.tqh_input_bank_num_hint);
        } else if (bankCardNo.length() < 13) {
            ToastUtils.show(mActivity, TqhResources.string.tqh_please_input_correct_debit_bank_num);
        } else if (!PhoneValidator.isValid(phone)) {
            ToastUtils.show(mActivity, TqhResources.string.tqh_input_phone_no_error);
        } else {
            // The phone is copied into a final local so the nested callback can read it.
            final String phone2 = phone;
            CheckBankCardInput input = new CheckBankCardInput();
            input.bankCardNo = bankCardNo;
            // The card is checked again before the SMS is sent, so a card with isFixed other than
            // 1 never receives a code request.
            NetClient.request(mActivity, ApiPath.CHECK_BANK_CARD, input,
                    new NetCallback<CheckBankCardOutput>() {
                        @Override
                        public void onSuccess(CheckBankCardOutput checkBankCardOutput, boolean fromMock) {
                            if (checkBankCardOutput != null && checkBankCardOutput != null) {
                                if (checkBankCardOutput.isFixed != 1) {
                                    ToastUtils.show(mActivity, TqhResources.string.tqh_bank_card_not_support);
                                    return;
                                }
                                // The SMS request needs the name and ID from cardDetail. Without
                                // them, nothing is sent and no message is shown.
                                if (cardDetail != null) {
                                    showProgressDialog();
                                    SendSmsCodeInput input = new SendSmsCodeInput();
                                    input.userName = cardDetail.userName;
                                    input.creditId = cardDetail.identityId;
                                    input.bankCardNo = bankCardNo;
                                    input.defaultPhoneNumber = phone2;
                                    NetClient.request(mActivity, ApiPath.SEND_SMS_CODE, input,
                                            new NetCallback<SendSmsCodeOutput>() {
                                                @Override
                                                public void onSuccess(SendSmsCodeOutput sendSmsCodeOutput, boolean fromMock) {
                                                    dismissProgressDialog();
                                                    if (sendSmsCodeOutput != null) {
                                                        // The reply's senderFlag and uniqueCode are kept for
                                                        // submit, and the countdown starts only after a
                                                        // non-null reply.
                                                        smsCodeOutput = sendSmsCodeOutput;
                                                        startSmsCountDown();
                                                    } else {
                                                        // A null reply re-enables the send label, so the
                                                        // user can try again straight away.
                                                        resetSendButton();
                                                    }

                                                }

                                                @Override
                                                public void onError(ApiError error) {
                                                    dismissProgressDialog();
                                                    resetSendButton();
                                                    if (error != null) {
                                                        ToastUtils.show(mActivity, error.getMessage());
                                                    }
                                                }
                                            });
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            // A failed card check only shows the error and leaves the send label
                            // as it was.
                            if (error != null) {
                                ToastUtils.show(mActivity, error.getMessage());
                            }
                        }
                    });
        }
    }

    private void startSmsCountDown() {
        // The send label is made unclickable and its background removed for the countdown.
        // onFinish restores both.
        sendTv.setClickable(false);
        sendTv.setBackground(null);
        smsTimer.start();
        verifyEt.requestFocus();
    }

    private void resetSendButton() {
        // Re-enables the send label after an SMS request fails, using the same background that
        // onFinish sets.
        sendTv.setClickable(true);
        sendTv.setBackground(ContextCompat.getDrawable(this, TqhResources.drawable.tqh_bg_btn_default_gradient_selector));
    }

    /**
     * 点击协议
     */
    @OnClick(TqhResources.Ids.tv_protocol)
    public void contract() {
        BiTracker.track(new BiEvent("005", "0001", "004").toString(), "");
        // The contract can only be fetched once the detail is loaded with a contract. The request
        // sends the contract's templateId and the current real card number.
        if (cardDetail != null && cardDetail.contracts != null) {
            QueryContractInput input = new QueryContractInput();
            input.templateId = cardDetail.contracts.templateId;
            input.bankAccount = getBankCardNo();
            NetClient.request(mActivity, ApiPath.QUERY_CONTRACT, input,
                    new NetCallback<QueryContractOutput>() {
                        @Override
                        public void onSuccess(QueryContractOutput queryContractOutput, boolean fromMock) {
                            if (queryContractOutput != null) {
                                // The contract screen opens only when the reply holds HTML. It
                                // receives the contract name as title and the HTML as content.
                                if (!StringUtils.isEmpty(queryContractOutput.htmlStr)) {
                                    Intent intent = new Intent(mActivity, TqhContractActivity.class);
                                    intent.putExtra("h5_title", cardDetail.contracts.name);
                                    intent.putExtra("contract_content", queryContractOutput.htmlStr);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            if (error != null) {
                                ToastUtils.show(mActivity, error.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 提交数据
     */
    @OnClick(TqhResources.Ids.btn_submit)
    public void submit() {
        BiTracker.track(new BiEvent("005", "0001", "003").toString(), "");
        // Validation already requires a non-null smsCodeOutput, so the extra guard here only adds
        // the cardDetail check. Without cardDetail, a valid form silently sends nothing.
        if (validateSubmitForm()) {
            if (cardDetail != null && smsCodeOutput != null) {
                showProgressDialog();
                AddBankCardInput input = new AddBankCardInput();
                input.userName = cardDetail.userName;
                input.creditId = cardDetail.identityId;
                input.defaultPhoneNumber = getPhoneNumber();
                input.bankCardNo = getBankCardNo();
                input.smsCode = getVerifyCode();
                // senderFlag and uniqueCode come from the SMS reply and tie the typed code to that
                // send.
                input.senderFlag = smsCodeOutput.senderFlag;
                input.uniqueCode = smsCodeOutput.uniqueCode;

                NetClient.request(mActivity, ApiPath.ADD_BANK_CARD, input, new NetCallback<Object>() {
                    @Override
                    public void onSuccess(Object o, boolean fromMock) {
                        dismissProgressDialog();
                        // Posts an AddBankCardEvent on the default EventBus so subscribers can
                        // react before this screen finishes.
                        EventBus.getDefault().post(new AddBankCardEvent());
                        finish();
                    }

                    @Override
                    public void onError(ApiError error) {
                        dismissProgressDialog();
                        if (error != null) {
                            ToastUtils.show(mActivity, error.getMessage());
                        }
                    }
                });
            }
        }

        // Called on every tap with 500, whether or not validation passed.
        ClickDebouncer.debounce(submitBtn, 500);
    }

    private boolean validateSubmitForm() {
        // The first failing rule shows its toast and returns false. The order is card empty, card
        // under 13 characters, bad phone, no SMS sent yet, code under 6 characters, then protocol
        // unchecked.
        boolean isValid;
        String phone = getPhoneNumber();
        final String bankCardNo = getBankCardNo();
        String verifyCode = getVerifyCode();
        if (StringUtils.isEmpty(bankCardNo)) {
            ToastUtils.show(mActivity, TqhResources.string.tqh_input_bank_num_hint);
            isValid = false;
        } else if (bankCardNo.length() < 13) {
            ToastUtils.show(mActivity, TqhResources.string.tqh_please_input_correct_debit_bank_num);
            isValid = false;
        } else if (!PhoneValidator.isValid(phone)) {
            ToastUtils.show(mActivity, TqhResources.string.tqh_input_phone_no_error);
            isValid = false;
        } else if (smsCodeOutput == null || StringUtils.isEmpty(smsCodeOutput.senderFlag)) {
            ToastUtils.show(mActivity, TqhResources.string.tqh_need_request_sms_code);
            isValid = false;
        } else if (verifyCode.length() < 6) {
            // A length of 0 gets the "enter the code" hint, and lengths 1 to 5 get "enter the full
            // code". For example, "1234" has length 4 and shows the second message.
            int hintId = verifyCode.length() == 0 ? TqhResources.string.tqh_hint_input_sms_verify_no :
                    TqhResources.string.tqh_need_full_sms_code_input;
            ToastUtils.show(mActivity, hintId);
            isValid = false;
        } else if (!protocolCb.isChecked()) {
            ToastUtils.show(mActivity, TqhResources.string.tqh_select_protocol);
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    @OnClick(TqhResources.Ids.iv_bank_ocr)
    public void ocr() {
        BiTracker.track(new BiEvent("005", "0001", "001").toString(), "");
        // From API 23 (M), camera access needs a runtime grant, so the permission is requested
        // first. Older versions start the scan directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkCameraPermission();
        } else {
            startOcrScan();
        }
    }

    @OnClick(TqhResources.Ids.tv_support_bank)
    public void supportBank() {
        startActivity(new Intent(mActivity, TqhSupportBankActivity.class));
    }

    private void checkCameraPermission() {
        // Both callback forms handle the result the same way: a grant starts the scan, and a
        // denial shows the camera permission dialog.
        PermissionUtils.requestPermission(this, "", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionRequest(boolean permission, String permission1) {
                super.onPermissionRequest(permission, permission1);
                if (permission) {
                    startOcrScan();
                } else {
                    showCameraPermissionDialog();
                }
            }

            @Override
            public void onPermissionRequest(boolean permission, @NonNull String[] permissions, int[] grantResults) {
                super.onPermissionRequest(permission, permissions, grantResults);
                if (permission) {
                    startOcrScan();
                } else {
                    showCameraPermissionDialog();
                }
            }
        });
    }

    private void showCameraPermissionDialog() {
        // The dialog is built once and cached. Both of its buttons only dismiss it.
        if (permissionDialog != null) {
            permissionDialog.show();
        } else {
            permissionDialog = CommonDialog2.create(mActivity, mActivity.getString(TqhResources.string.tqh_grant_permission_camera), mActivity.getString(TqhResources.string.tqh_i_known), new CommonDialog2.DialogCallback() {
                @Override
                public void onComplete() {
                    permissionDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    permissionDialog.dismiss();
                }
            }, false);
            permissionDialog.show();
        }
    }

    /**
     * The request code that onActivityResult matches to route the scanner's result.
     */
    private static final int REQUEST_CODE_OCR_SCAN = 100;

    // 启动ocr扫描
    private void startOcrScan() {
        // The scanner is launched only in portrait, which matches the vertical orientation passed
        // to it.
        if (!DensityUtils.isPortrait()) {
            showCameraPermissionDialog();
        } else {
            launchCardScanner();
        }
    }

    /**
     * 启动ocr识别SDK
     */
    private void launchCardScanner() {
        // The flag stays set until onActivityResult clears it, so a second launch is blocked in
        // the meantime.
        if (!isScanning) {
            isScanning = true;
            Intent intent = new Intent(this, ISCardScanActivity.class);
            // Asks the scanner for vertical orientation and no image of the number.
            intent.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL");
            intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);
            intent.putExtra("EXTRA_KEY_APP_KEY", "");
            startActivityForResult(intent, REQUEST_CODE_OCR_SCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_OCR_SCAN:      //ocr扫描回调
                // The flag is cleared for any result code, so a cancelled scan can be retried.
                isScanning = false;
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK, the recognised card data is read from the "EXTRA_KEY_RESULT"
                    // extra.
                    CCREngine.ResultData resultData = (CCREngine.ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
                    if (!TextUtils.isEmpty(resultData.getCardNumber())) {
                        // Spaces are stripped before filling the field. setText triggers no bank
                        // check here; the check runs when the field next loses focus.
                        String cardNo = resultData.getCardNumber().replaceAll(" ", "");
                        bankCardEt.setText(cardNo);
                    } else {
                        ToastUtils.show(this, getResources().getString(TqhResources.string.tqh_ocr_failed));
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Performance-monitoring hooks surround each lifecycle super call, so the measured span
        // covers the base class work.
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

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from writing to the send label after the screen is
        // gone.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner, non-static class so that the ticks can reach sendTv and the activity's resources.
     */
    public class SmsCountDownTimer extends CountDownTimer {

        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label is kept unclickable on every tick, which re-asserts what startSmsCountDown
            // set.
            sendTv.setClickable(false);
            // Seconds left use integer division. For example, 45300 ms shows 45, so the label
            // counts 59 down to 1 and never shows 0.
            sendTv.setText(Html.fromHtml(getString(TqhResources.string.tqh_receive_smg_count_down_timer, String.valueOf(millisUntilFinished / 1000))));
            sendTv.setTextColor(getResources().getColor(TqhResources.color.gray_666666));
        }

        @Override
        public void onFinish() {
            // At the end, the label shows the resend text and gets its background and clickability
            // back.
            sendTv.setText(getString(TqhResources.string.tqh_re_get_sms_no));
            sendTv.setBackground(getResources().getDrawable(TqhResources.drawable.tqh_bg_btn_default_gradient_selector));
            sendTv.setClickable(true);
        }

    }
}
