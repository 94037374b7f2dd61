/*
 * Base activity for bank-card screens that put an action behind the pay password and, when a card
 * id is given, behind a server check of that card's sign status. A subclass calls
 * verifyPayPasswordForResult or verifyPayPasswordForCard with request code 99 or 98. The password
 * screen's result comes back through onActivityResult, which sends the password to the server in
 * checkPayPassword. On success the flow either calls a subclass hook at once (onBankCardSelected
 * for 99, onSignCheckPassed for 98) or first queries the card's sign status; a signed card opens a
 * dialog that can fetch the card's details and start AddBankCardActivity. A wrong or locked
 * password leads to retry or find-password dialogs, and a retry reuses the card id kept in
 * retryCardSignId.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.cardres.CardResIds;
import cn.prilafen.android.user.activity.bank.AddBankCardActivity;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.model.BankCardItem;
import cn.prilafen.android.user.model.BankCardListOutput;
import cn.prilafen.android.user.model.PayPwdCheckInput;
import cn.prilafen.android.user.model.PayPwdCheckOutput;
import cn.prilafen.android.user.model.QueryBankCardInput;
import cn.prilafen.android.user.model.SignCheckInput;
import cn.prilafen.android.user.model.SignOutput;
import cn.prilafen.android.user.util.AccountRouter;
import cn.prilafen.android.user.util.ToastUtil;
import cn.prilafen.android.user.util.ActivityNavigator;

public abstract class BankCardAbstractActivity extends CommonBaseActivity {
    /**
     * Holds the dialog most recently built by this instance. The onComplete callback
     * dismisses whatever this field holds when it runs.
     */
    private CommonDialog2 confirmDialog;

    /**
     * Card id of the last pay password check that failed, so a retry carries it again.
     */
    private String retryCardSignId = "";

    /**
     * Handed to onBankCardSelected when the 99 flow succeeds; this class reads it but never
     * assigns it.
     */
    protected BankCardItem bankCard;

    /**
     * No card id is put into the request intent. If the returned intent has none, onActivityResult
     * uses an empty string, and checkPayPassword then skips the sign-status query. Without a pay
     * password, the set-password dialog is shown instead and no result arrives.
     */
    protected void verifyPayPasswordForResult(int requestType) {
        if (LoginFacade.hasPayPassword()) {
            Intent payPwdIntent = new Intent(BankCardAbstractActivity.this, cn.prilafen.android.user.activity.bank.PayPwdActivity.class);
            startActivityForResult(payPwdIntent, requestType);
        } else {
            showSetPayPasswordDialog();
        }
    }

    /**
     * 打开支付密码页面，并带上银行卡id
     */
    protected void verifyPayPasswordForCard(int requestType, String cardSignId) {
        if (LoginFacade.hasPayPassword()) {
            Intent payPwdIntent = new Intent(BankCardAbstractActivity.this, cn.prilafen.android.user.activity.bank.PayPwdActivity.class);
            // onActivityResult reads this same key from the returned intent, so the card id
            // reaches checkPayPassword only if the returned data carries it.
            payPwdIntent.putExtra("INTENT_CARD_SIGN_FOR_ID", cardSignId);
            startActivityForResult(payPwdIntent, requestType);
        } else {
            showSetPayPasswordDialog();
        }
    }

    /**
     * Both buttons end this activity. Confirming first launches SetPayPasswordActivity; cancelling
     * only finishes. Either way the caller's screen is left.
     */
    protected void showSetPayPasswordDialog() {
        CommonDialog2.create(mActivity, getString(CardResIds.string.user_hint_not_set_pay_password), getString(CardResIds.string.user_go_to_set),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        // 跳转设置支付密码

                        ActivityNavigator.start(mActivity, SetPayPasswordActivity.class, null);

                        // finish() follows the start call, so the new screen is launched from this
                        // activity before it closes.
                        finish();

                    }

                    @Override
                    public void onCancel() {
                        finish();

                    }
                }, true, getString(CardResIds.string.user_cancel), false).showDialog();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request codes 99 or 98 that carries data goes on; a
        // cancelled password screen or any other request code does nothing here. A missing card
        // extra becomes an empty string, which the success branches treat as no card.
        if (resultCode == RESULT_OK && (requestCode == 99 || requestCode == 98) && data != null) {
            String password = data.getStringExtra("pay_password_flag");
            String cardSign = "";
            if (data.hasExtra("INTENT_CARD_SIGN_FOR_ID")) {
                cardSign = data.getStringExtra("INTENT_CARD_SIGN_FOR_ID");
            }
            checkPayPassword(password, requestCode, cardSign);
        }
    }


    /**
     * 校验支付密码，通过后按请求码继续后续流程
     */
    protected void checkPayPassword(String password, int requestType, final String cardSignId) {

        // Maps the request code to the server's check type: 99 sends 4, 98 sends 3, and any other
        // code sends Integer.MIN_VALUE.
        int checkType = Integer.MIN_VALUE;

        if (requestType == 99) {

            checkType = 4;

        } else if (requestType == 98) {

            checkType = 3;
        }
        showProgressDialog();
        PayPwdCheckInput input = new PayPwdCheckInput();
        input.password = password;
        input.checkType = checkType;
        // The request runs asynchronously, and its callbacks decide what happens next, so no code
        // after this call can rely on the check being finished.
        NetClient.request(this, BankCardApi.checkPayPasswordApi, input, new NetCallback<PayPwdCheckOutput>() {
            @Override
            public void onSuccess(PayPwdCheckOutput response, boolean fromCache) {
                handlePayPwdCheck(response, fromCache);
            }

            // With a card id, 99 goes to checkAutoSignStatus and 98 to checkSignStatus, and those
            // queries decide whether the subclass hook runs. With an empty card id the hook runs
            // at once: onBankCardSelected for 99, onSignCheckPassed for 98.
            public void handlePayPwdCheck(PayPwdCheckOutput response, boolean fromCache) {
                if (requestType == 99) {
                    //  支付密码校验通过
                    if (!cardSignId.isEmpty()) {
                        checkAutoSignStatus(cardSignId);
                        // The progress dialog is dismissed right after the sign query is sent,
                        // while that request is still pending; the query's own callbacks dismiss
                        // it again.
                        dismissProgressDialog();
                    } else {
                        onBankCardSelected(bankCard);
                    }
                } else if (requestType == 98) {
                    if (!cardSignId.isEmpty()) {
                        checkSignStatus(cardSignId);
                    } else {
                        onSignCheckPassed();
                    }
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // 密码错误
                if (error.getErrorCode() == 91080001) {
                    // Saving the card id lets the retry button in the mismatch dialog reopen the
                    // password screen for the same card. isApply is true only for request code 98,
                    // so the retry keeps the same request code.
                    retryCardSignId = cardSignId;
                    showPasswordMismatchDialog(requestType == 98);
                    // 支付密码被锁定
                } else if (error.getErrorCode() == 91080002) {
                    // For a locked password only the find-password route is offered.
                    showPasswordLockedDialog();

                } else {

                    // Any other error code only shows the server's message, and the flow stops
                    // here.
                    ToastUtil.show(mActivity,error.getErrorMsg());

                }

            }
        });
    }

    /**
     * 查询银行卡签约状态，已签约时提示用户
     */
    public void checkSignStatus(final String bankCardId) {
        // The card id is passed through Formatter2.encrypt before sending, and queryFlag is set to
        // 1, as in checkAutoSignStatus.
        SignCheckInput input = new SignCheckInput();
        input.bankCardId = Formatter2.encrypt(bankCardId);

        input.queryFlag = 1;
        NetClient.request(this, BankCardApi.signCheckApi, input, new NetCallback<SignOutput>() {

            @Override
            public void onSuccess(SignOutput response, boolean fromCache) {
                handleSignCheck(response, fromCache);
            }

            // A signed card opens the unbind dialog with the server's transaction serial number.
            // An unsigned card calls onSignCheckPassed. A null response calls neither and only
            // clears the progress dialog.
            public void handleSignCheck(SignOutput response, boolean fromCache) {
                if (response != null) {
                    if (response.signFlag) {
                        // 已签约，提示用户
                        String msg = getString(CardResIds.string.user_card_sign_check_msg);
                        String transNo = response.transSerialNo;
                        showUntieCardDialog(msg, bankCardId, transNo);

                    } else {
                        onSignCheckPassed();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                ToastUtil.show(mActivity,error.getErrorMsg());

            }
        });
    }

    /**
     * 查询银行卡签约状态，已签约时提示用户，否则继续选卡流程
     */
    public void checkAutoSignStatus(final String bankCardId) {
        // Same request as checkSignStatus, but for the 99 flow: it uses the auto-sign message, and
        // an unsigned card continues with onBankCardSelected(bankCard).
        SignCheckInput input = new SignCheckInput();
        input.bankCardId = Formatter2.encrypt(bankCardId);
        input.queryFlag = 1;
        NetClient.request(this, BankCardApi.signCheckApi, input, new NetCallback<SignOutput>() {

            @Override
            public void onSuccess(SignOutput response, boolean fromCache) {
                handleSignCheck(response, fromCache);
            }

            public void handleSignCheck(SignOutput response, boolean fromCache) {
                if (response != null) {
                    if (response.signFlag) {// 已签约，提示用户
                        String msg = getString(CardResIds.string.user_card_auto_sign_check_msg);
                        String transNo = response.transSerialNo;
                        showUntieCardDialog(msg, bankCardId, transNo);
                    } else {
                        onBankCardSelected(bankCard);
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                ToastUtil.show(mActivity,error.getErrorMsg());

            }
        });
    }

    /**
     * The dialog is stored in confirmDialog before it is shown because onComplete dismisses it
     * through that field.
     */
    private void showUntieCardDialog(String msg, final String cardSignId, final String transSerialNo) {
        confirmDialog = new CommonDialog2(this, msg, getString(CardResIds.string.user_untie_card_cancel),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        confirmDialog.dismissDialog();
                    }

                    @Override
                    public void onCancel() {
                        // With a card id, this button fetches the card's details so
                        // AddBankCardActivity can be opened with them; with an empty id it does
                        // nothing.
                        if (!cardSignId.isEmpty()) {
                            queryBankCardInfo(cardSignId);
                            Intent intent = new Intent();
                            intent.setClass(mActivity, AddBankCardActivity.class);
                        }
                    }
                }, true, getString(CardResIds.string.user_confirm_card_sign_status));
        confirmDialog.showDialog();
    }

    private void queryBankCardInfo(String cardSignId) {
        showProgressDialog();
        // Queries by the encrypted card id together with the logged-in user's phone number.
        QueryBankCardInput input = new QueryBankCardInput(Formatter2.encrypt(cardSignId), "", 0, LoginFacade.getPhoneNumber());
        NetClient.request(this, BankCardApi.queryBankCardApi, input, new NetCallback<BankCardListOutput>() {
            @Override
            public void onSuccess(BankCardListOutput response, boolean fromCache) {
                handleBankCardList(response, fromCache);
            }

            public void handleBankCardList(final BankCardListOutput response, boolean fromCache) {
                dismissProgressDialog();
                showContent();
                // Posting to the decor view runs the launch on a later pass of the UI thread's
                // message queue, after showContent has taken effect.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, AddBankCardActivity.class);
                            // The extras come from the first debit card in the response plus the
                            // card id as given, not encrypted; param_type 3 and INTENT_IF_SIGN 1
                            // are fixed values.
                            intent.putExtra("param_type", 3);
                            intent.putExtra("INTENT_SIGN_REALNAME", response.debitList.get(0).name);
                            intent.putExtra("INTENT_SIGN_IDNUMBER", response.debitList.get(0).idNumber);
                            intent.putExtra("INTENT_SIGN_PHONENUM", response.debitList.get(0).phoneNumber);
                            intent.putExtra("INTENT_SIGN_CARDNID", cardSignId);
                            intent.putExtra("INTENT_SIGN_CARDNUM", response.debitList.get(0).bankCardNumber);
                            intent.putExtra("INTENT_IF_SIGN", 1);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onError(final NetError error) {
                dismissProgressDialog();
                ToastUtils.showError(mActivity, error);
                // The error page is posted as well, so it appears on a later UI pass, after the
                // toast call has returned.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorPage(error.getErrorCode());
                    }
                });
            }
        });
    }

    /**
     * 密码校验步骤通过
     */
    protected void onBankCardSelected(BankCardItem mBankCard) {

    }

    /**
     * 支付密码校验通过，且银行卡未签约时回调
     */
    protected void onSignCheckPassed() {

    }

    /**
     * 密码不一致
     */
    protected void showPasswordMismatchDialog(final boolean isApply) {
        // The confirm button retries with the request code chosen by isApply and the card id saved
        // in retryCardSignId. The other button opens the find-password flow for the logged-in
        // phone number.
        CommonDialog2.create(mActivity, getString(CardResIds.string.user_password_not_match), getString(CardResIds.string.user_retry),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        if (isApply) {
                            verifyPayPasswordForCard(98, retryCardSignId);
                        } else {
                            verifyPayPasswordForCard(99, retryCardSignId);
                        }
                    }

                    @Override
                    public void onCancel() {
                        AccountRouter.startFindPwd(LoginFacade.getPhoneNumber(), BankCardAbstractActivity.this, 2, false);
                    }
                }, true, getString(CardResIds.string.user_forgot_password), false).showDialog();
    }

    /**
     * 密码错误次数达到上限
     */
    private void showPasswordLockedDialog() {
        // onComplete does nothing here; only the other button acts, opening find-password the same
        // way as the mismatch dialog.
        CommonDialog2.create(mActivity, getString(CardResIds.string.user_pay_password_locked), getString(CardResIds.string.user_cancel),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onCancel() {
                        AccountRouter.startFindPwd(LoginFacade.getPhoneNumber(), BankCardAbstractActivity.this, 2, false);
                    }
                }, true, getString(CardResIds.string.user_forgot_password), false).showDialog();
    }


}
