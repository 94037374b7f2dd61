/*
 * Verifies a bank card through an SMS code, then routes to a password or phone-reset page. The
 * card itself comes from the BANK_CARD_VERIFY_INFO extra. "Get code" runs validateInputs and then
 * sendSmsCode, which stores sendSmsInput and starts a 60-second resend countdown. Submit runs
 * validateSmsCode, then loginWithSmsCode; a passing code check calls verifyBankCard, which posts
 * bankId, bank number, the SMS phone and the account phone. The progress dialog opened in
 * loginWithSmsCode stays up until the card check's callback dismisses it. On success, reset_phone
 * and reset_phont_type pick the next page, and the bank card list page is finished through its
 * static instance.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.ToastHelper;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.resource.R;
import cn.prilafen.android.user.model.BankCardVerifyInput;
import cn.prilafen.android.user.model.BankCardVerifyOutput;
import cn.prilafen.android.user.model.BankCardVerifyViewModel;
import cn.prilafen.android.user.model.LoginInput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.AccountRouter;
import cn.prilafen.android.user.view.CleanEditText;
import cn.prilafen.android.user.view.SafeClearEditText;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

/**
 * 工作方向:
 * <p>
 * 1.银行卡验证页
 */
@NBSInstrumented
public class VerifyBankCardActivity extends CommonBaseActivity {

    private CleanEditText userNameEdit;
    private SafeClearEditText cardNoEdit;
    private CleanEditText bankNoEdit;
    private CleanEditText phoneEdit;
    private CleanEditText codeEdit;
    private Button submitButton;
    private TextView descText;
    private TextView getCodeText;
    /**
     * Required from the intent. Its bankId goes into the card check, and its bank name, card kind
     * and card number fill the description.
     */
    private BankCardVerifyViewModel bankCardInfo;
    /**
     * This field and the next four hold the field text with all spaces removed, refreshed on each
     * validateInputs call.
     */
    private String userName;
    private String cardNo;
    private String bankNo;
    private String phone;
    private String smsCode;
    /**
     * Account phone from PHONE_NUMBER. It is passed as the last argument of the card check and
     * forwarded to the next page.
     */
    private String phoneNumber;
    /**
     * findPwdStyle and findPwdType both feed AccountRouter.getSmsType. findPwdType 1, the default,
     * also selects the new login password page after success.
     */
    private int findPwdStyle;
    private String sourcePage;
    /**
     * The request from the last code send. loginWithSmsCode and verifyBankCard read its phone, so
     * the card check uses the phone a code went to, not the current field text.
     */
    public SendSMSCodeInput sendSmsInput;
    private int findPwdType;

    private boolean resetPhone;
    private int resetPhoneType;

    public ResendCountDownTimer countDownTimer;

    @Override
    protected int getTitleResId() {
        return resetPhone ? R.string.user_reset_phone_num : R.string.user_forget_password;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.user_activity_verify_bank_card;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("PHONE_NUMBER");
        bankCardInfo = intent.getParcelableExtra("BANK_CARD_VERIFY_INFO");
        findPwdStyle = getIntent().getIntExtra("find_pwd_style", 0);
        sourcePage = getIntent().getStringExtra("source_page");
        findPwdType = getIntent().getIntExtra("intent_find_pwd_type", 1);
        resetPhone = getIntent().getBooleanExtra("reset_phone", false);
        resetPhoneType = getIntent().getIntExtra("reset_phont_type", 0);
        // Missing card info or phone number aborts creation, since initContentView dereferences
        // bankCardInfo.
        if (bankCardInfo == null || phoneNumber == null) {
            throw new IllegalArgumentException("model is null");
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        userNameEdit = (CleanEditText) findById(R.id.et_user_name);
        bankNoEdit = (CleanEditText) findById(R.id.et_bank_no);
        cardNoEdit = (SafeClearEditText) findById(R.id.et_card_no);

        cardNoEdit = (SafeClearEditText) findById(R.id.et_card_no);
        // The ID card field takes at most 18 characters and shows plain text.
        cardNoEdit.setMaxLength(18);
        cardNoEdit.setIdentityCard(true);
        cardNoEdit.setShowPlainText(true);
        cardNoEdit.setShowType(false);

        phoneEdit = (CleanEditText) findById(R.id.et_phone_no);
        codeEdit = (CleanEditText) findById(R.id.et_code_no);
        submitButton = (Button) findById(R.id.btn_submit);
        descText = (TextView) findById(R.id.tv_desc);
        getCodeText = (TextView) findById(R.id.tv_get_code);

        bankNoEdit.setCardType(61);
        phoneEdit.setCardType(51);

        // Empty when the card is neither debit nor credit, so only the bank name shows.
        String cardType = "";
        if (bankCardInfo.isDebit) {
            cardType = getString(R.string.user_title_debit_card);
        } else if (bankCardInfo.isCredit) {
            cardType = getString(R.string.user_title_credit_card);
        }

        // Example: bank name B, debit title D and card number 1234 give "BD(1234)", which is put
        // into the resource string and parsed as HTML.
        String bankInfo = String.format(Locale.getDefault(), "%s(%s)", bankCardInfo.bankName + cardType, bankCardInfo.cardNumber);
        descText.setText(Html.fromHtml(getString(R.string.user_input_bank_card_info_with_args, bankInfo)));

        setOnClickListener(submitButton, getCodeText);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base class handles the click first; then submit and get-code are dispatched.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_submit) {
            onSubmitClick();
        } else if (id == R.id.tv_get_code) {
            onGetCodeClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs 60 seconds in total and ticks every 1000 ms.
        countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling keeps the timer from updating getCodeText after the page is destroyed.
            countDownTimer.cancel();
        }
    }

    private void onGetCodeClick() {
        if (validateInputs()) {
            sendSmsCode();
        }
    }

    private void onSubmitClick() {
        // Submitting revalidates every field as well as the SMS code.
        if (validateSmsCode()) {
            loginWithSmsCode(smsCode);
        }
    }

    private boolean validateInputs() {
        boolean result = false;
        // Every space is removed, so "6222 0000 1111 2" becomes "6222000011112". That value is 13
        // characters and passes the length check below.
        userName = userNameEdit.getText().toString().replaceAll(" ", "");
        cardNo = cardNoEdit.getText().toString().replaceAll(" ", "");
        bankNo = bankNoEdit.getText().toString().replaceAll(" ", "");
        phone = phoneEdit.getText().toString().replaceAll(" ", "");

        // Checks stop at the first failing field, so only one toast shows. Name, ID card and bank
        // number must be non-empty, the bank number must be at least 13 characters, and the phone
        // must pass isPhoneNumber.
        if (TextUtils.isEmpty(userName)) {
            ToastHelper.show(this, R.string.user_input_user_name_hint);
        } else if (TextUtils.isEmpty(cardNo)) {
            ToastHelper.show(this, R.string.user_input_id_card_hint);
        } else if (TextUtils.isEmpty(bankNo)) {
            ToastHelper.show(this, R.string.user_input_bank_num_hint);
        } else if (bankNo.length() < 13) {
            ToastHelper.show(this, R.string.user_please_input_correct_debit_bank_num);
        } else if (!DensityUtils.isPhoneNumber(phone)) {
            ToastHelper.show(this, R.string.user_input_phone_num_error);
        } else {
            result = true;
        }

        return result;
    }

    private boolean validateSmsCode() {
        boolean result = false;

        if (validateInputs()) {
            smsCode = codeEdit.getText().toString().replaceAll(" ", "");

            if (TextUtils.isEmpty(smsCode)) {
                ToastHelper.show(this, R.string.user_hint_input_sms_verify_no);
            } else {
                result = true;
            }
        }
        return result;
    }

    private void verifyBankCard() {

        // sendSmsInput is never null here, because loginWithSmsCode creates it when needed before
        // this call is reached.
        BankCardVerifyInput input = new BankCardVerifyInput(bankCardInfo.bankId, bankNo, sendSmsInput.phoneNum, phoneNumber);

        NetClient.request(this, MemberApi.checkBankCardApi, input, new NetCallback<BankCardVerifyOutput>() {
            @Override
            public void onSuccess(BankCardVerifyOutput o, boolean isFromCache) {
                handleBankCardVerified(o, isFromCache);
            }

            public void handleBankCardVerified(BankCardVerifyOutput rsp, boolean isFromCache) {
                dismissProgressDialog();
                if (resetPhone) {
                    // Example: in reset mode, type 2 or 5 goes to reset-phone and type 3 to
                    // modify-pay-password. Any other type only closes the dialog and stays here.
                    if (resetPhoneType == 2 || resetPhoneType == 5) {
                        gotoResetPhone(resetPhoneType);
                    } else if (resetPhoneType == 3) {
                        gotoModifyPayPassword(resetPhoneType);
                    }
                } else {
                    gotoSetPassword();
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                ToastHelper.show(mActivity, error.getErrorMessage());
            }
        });
    }

    private void gotoResetPhone(int resetPhoneType) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ResetPhoneNumberActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("reset_phone", true);
        intent.putExtra("reset_phont_type", resetPhoneType);
        startActivity(intent);
        // The list page is also closed through its static instance, so Back skips it. The
        // instance is null once the list page has been destroyed.
        if (BankCardVerifyListActivity.instance != null) BankCardVerifyListActivity.instance.finish();
        finish();
    }

    private void gotoModifyPayPassword(int resetPhoneType) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ModifyPayPasswordActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("reset_phone", true);
        intent.putExtra("reset_phont_type", resetPhoneType);
        startActivity(intent);
        if (BankCardVerifyListActivity.instance != null) BankCardVerifyListActivity.instance.finish();
        finish();
    }

    private void gotoSetPassword() {
        Intent intent = new Intent();
        intent.putExtra("pass_type", 3);
        // findPwdType 1 goes to the new login password page with the account phone; any other
        // value goes to the pay password page.
        if (findPwdType == 1) {
            intent.putExtra("PHONE_NUMBER", phoneNumber);
            intent.putExtra("set_type", "2");
            intent.setClass(mActivity, SetNewLoginPwdActivity.class);
        } else {
            intent.setClass(mActivity, SetPayPasswordActivity.class);
        }
        startActivity(intent);
        if (BankCardVerifyListActivity.instance != null) BankCardVerifyListActivity.instance.finish();
        finish();
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode() {
        showProgressDialog();

        sendSmsInput = new SendSMSCodeInput();
        sendSmsInput.phoneNum = phone;
        // Reset mode uses a fixed SMS type; otherwise the type comes from AccountRouter.
        if (resetPhone) {
            sendSmsInput.type = 900;
        } else {
            sendSmsInput.type = AccountRouter.getSmsType(findPwdStyle, findPwdType);
        }
        SendSMSCodeInput request = sendSmsInput;

        NetClient.request(this, MemberApi.sendSmsCodeApi, request, new NetCallback() {
            @Override
            public void onSuccess(Object o, boolean isFromCache) {
                dismissProgressDialog();
                // The resend link is disabled only after a successful send. The timer keeps it
                // disabled for 60 seconds and re-enables it in onFinish.
                getCodeText.setClickable(false);
                countDownTimer.start();
            }

            @Override
            public void onError(NetError error) {
                error.getErrorCode();
                dismissProgressDialog();
                ToastHelper.show(mActivity, error.getErrorMessage());
            }
        });
    }

    //忘记密码-密码登录验证码通过登录之后，回调连接再 validate

    private void loginWithSmsCode(String smsCode) {
        showProgressDialog();

        // Submitting without a prior send still builds sendSmsInput from the current phone, so
        // both the code check and the card check have a number.
        if (sendSmsInput == null) {
            sendSmsInput = new SendSMSCodeInput();
            sendSmsInput.phoneNum = phone;
            sendSmsInput.type = AccountRouter.getSmsType(findPwdStyle, findPwdType);
        }

        LoginInput input = new LoginInput();
        input.phoneNum = sendSmsInput.phoneNum;
        input.smsCode = smsCode;
        // Reset mode sends the fixed type even when sendSmsInput was built with the AccountRouter
        // type.
        if (resetPhone) {
            input.type = 900;
        } else {
            input.type = sendSmsInput.type;
        }

        NetClient.request(this, MemberApi.checkSmsCodeApi, input, new NetCallback<LoginOutput>() {
            @Override
            public void onSuccess(LoginOutput o, boolean isFromCache) {
                handleLoginResult(o, isFromCache);
            }

            // A passing code check goes straight into verifyBankCard with the progress dialog
            // still showing; the login output is not read.
            public void handleLoginResult(LoginOutput loginOutputVO, boolean isFromCache) {
                verifyBankCard();
            }

            @Override
            public void onError(NetError error) {
                // Every error code ends alike: the dialog closes and the server message is shown.
                dismissProgressDialog();
                int errorCode = error.getErrorCode();
                if (errorCode == 90010001) {
                } else if (errorCode == 90010002) {
                } else if (errorCode == 90010003) {
                } else if (errorCode == 90010004) {
                }

                ToastHelper.show(mActivity, error.getErrorMessage());
            }
        });
    }


    /**
     * Inner class so it can reach getCodeText. Ticks show the remaining seconds in grey with the
     * link unclickable; finish restores the resend text, the yellow colour and clickability.
     */
    public class ResendCountDownTimer extends CountDownTimer {
        ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            // millisUntilFinished is cut to whole seconds, so 42700 ms shows "42".
            getCodeText.setText(Html.fromHtml(getString(R.string.user_forget_counter, String.valueOf(millisUntilFinished / 1000))));
            getCodeText.setTextColor(getResources().getColor(R.color.user_gray_6));
        }

        @Override
        public void onFinish() {
            getCodeText.setText(getString(R.string.user_forget_resend));
            getCodeText.setTextColor(getResources().getColor(R.color.user_yellow_F0AF05));
            getCodeText.setClickable(true);
        }
    }

    /**
     * Both back handlers only defer to the base class.
     */
    @Override
    protected boolean onTitleBack() {
        return super.onTitleBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle and key overrides below only wrap the superclass calls with NBS agent
        // begin/end hooks.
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
