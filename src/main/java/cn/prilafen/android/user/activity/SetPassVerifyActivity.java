/*
 * Verifies the user's ID number, bank card number and phone number before a payment password is
 * set, then passes them to SetPasswordVerificationActivity. The launching intent must carry a
 * "card_info" extra. initData reads that extra into bankCardInfo and builds the card field hint
 * from it, and the submit handler reads its bankCardId. initData also starts a request whose
 * response fills in the account holder's name. On submit, validateInputs must pass; the values,
 * with spaces removed, are then packed into a Bundle together with an SMS request for the phone
 * number.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.PersonIdCardInfoOutput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.view.SafeClearEditText;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SetPassVerifyActivity extends BaseActivity  {
    /**
     * Holds the account holder's name, which only a successful identity request fills in. Until
     * then it shows whatever text the layout holds, and that text is what submit sends as
     * "bank_user_name".
     */
    private TextView nameText;
    private SafeClearEditText identityNoInput;
    private SafeClearEditText cardNoInput;
    private SafeClearEditText phoneInput;
    /**
     * Card chosen on the previous screen, read from the "card_info" extra. The hint and the submit
     * handler both dereference it without a null check, so the extra is required.
     */
    private SetPassBankListActivity.BankCard2 bankCardInfo;

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_set_pass_verify;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        ((TextView)findViewById(UserResources.Id.tv_header_title)).setText(UserResources.StringRes2.user_pay_pwd_title);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        nameText = (TextView) findViewById(UserResources.Id.tv_name);
        identityNoInput = (SafeClearEditText) findViewById(UserResources.Id.et_tv_identify_no);
        // The ID field accepts up to 18 characters, which matches the exact length validateInputs
        // requires once spaces are removed.
        identityNoInput.setMaxLength(18);
        identityNoInput.setIdentityCard(true);
        identityNoInput.setShowPlainText(true);
        identityNoInput.setShowType(false);
        cardNoInput = (SafeClearEditText) findViewById(UserResources.Id.et_card_no);
        // The card and phone limits apply to the text as typed. Validation strips spaces before
        // counting, so the lengths it checks can be shorter.
        cardNoInput.setMaxLength(23);
        cardNoInput.setNumberWithoutDot(true);
        cardNoInput.setShowPlainText(true);
        cardNoInput.setShowType(true);
        phoneInput = (SafeClearEditText) findViewById(UserResources.Id.et_phone_no);
        phoneInput.setMaxLength(13);
        phoneInput.setNumberWithoutDot(true);
        phoneInput.setShowMobileType(true);
        phoneInput.setShowPlainText(true);

        findViewById(UserResources.Id.btn_update_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // validateInputs has already shown a toast when it fails. The exit hook still runs
                // before returning, so the enter and exit calls stay paired.
                if(!validateInputs()){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Bundle bundle = new Bundle();
                SendSMSCodeInput sendSMSCodeInput = new SendSMSCodeInput();
                // The phone number is sent twice: inside the SMS request under "login_info" and as
                // the plain "phoneNumber" string. Both copies have spaces removed.
                sendSMSCodeInput.phoneNum = phoneInput.getText().toString().replace(" ", "");
                sendSMSCodeInput.type = 500;
                bundle.putSerializable("login_info", sendSMSCodeInput);
                bundle.putString("bankCardId", String.valueOf(bankCardInfo.bankCardId));
                bundle.putString("bank_user_name", nameText.getText().toString().replaceAll(" ", ""));
                bundle.putString("idNumber", identityNoInput.getText().toString().replaceAll(" ", ""));
                bundle.putString("phoneNumber", phoneInput.getText().toString().replaceAll(" ", ""));
                bundle.putString("bankCardNumber", cardNoInput.getText().toString().replaceAll(" ", ""));
                ActivityNavigator.start(SetPassVerifyActivity.this, SetPasswordVerificationActivity.class, bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one toast shows
     * at a time. Spaces are stripped from each value first. The ID must be exactly 18 characters,
     * so 17 fails. The card number needs at least 13 digits, e.g. "6222 0212 3456 789" becomes 15
     * digits and passes. The phone number must pass DensityUtils.isPhoneNumber.
     */
    private boolean validateInputs() {
        String identityNo = identityNoInput.getText().toString().replaceAll(" ", "");
        String cardNo = cardNoInput.getText().toString().replaceAll(" ", "");
        String phoneNo = phoneInput.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(identityNo) || identityNo.length() != 18) {
            ToastUtils.show(this, UserResources.StringRes2.user_please_input_id_card_number);
            return false;
        }

        // An empty card number gets its own prompt, separate from the too-short message below.
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.show(this, UserResources.StringRes2.user_input_bank_num_hint);
            return false;
        }

        if (cardNo.length() < 13) {
            ToastUtils.show(this, UserResources.StringRes2.user_please_input_correct_debit_bank_num);
            return false;
        }

        if (!DensityUtils.isPhoneNumber(phoneNo)) {
            ToastUtils.show(this, UserResources.StringRes2.user_input_phone_num_error);
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // The identity request is asynchronous and fills nameText only when it returns; the card
        // lines below run before that.
        requestIdentityInfo();
        bankCardInfo = (SetPassBankListActivity.BankCard2) getIntent().getSerializableExtra("card_info");
        // The hint inserts the bank name followed by a credit-card or debit-card label, chosen by
        // isCredit.
        cardNoInput.setHint(getString(UserResources.StringRes2.user_change_passwd_input_bank_number, bankCardInfo.bankName + (bankCardInfo.isCredit ? "信用卡" : "储蓄卡")));
    }

    private void requestIdentityInfo() {
        showProgressDialog();
        // An empty Object is sent as the request body. Both callbacks dismiss the progress dialog,
        // and a null response leaves the name unchanged.
        NetClient.request(this, UserApi.queryIdCardInfo, new Object(), new NetCallback<PersonIdCardInfoOutput>() {
            @Override
            public void onSuccess(PersonIdCardInfoOutput response, boolean isFromCache) {
                dismissProgressDialog();
                if (response != null) {
                    nameText.setText(response.identityName);
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * ^^^^^^^^^^^^^^^^^^埋点^^^^^^^^^^^^^^^^^^^
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below calls the tracing agent around the superclass method, in
        // the order begin, super, end.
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
