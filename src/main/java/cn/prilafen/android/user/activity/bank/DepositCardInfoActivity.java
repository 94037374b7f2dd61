/*
 * Shows one debit card's details and lets the user make it the auto-pay card or unbind it. start()
 * packs the card, the total card count, an optional replacement card and an invokeVcc value into
 * extras, and initContentView reads them and fills the views. Unbinding branches on whether
 * cardBizCode contains WITHHOLDING. A withholding card that is the only card shows a confirm
 * dialog. A withholding card with a replacement shows a dialog naming the replacement. Any other
 * card goes straight to pay-password verification with code 98. onSignCheckPassed sends
 * UNBIND_CARD with the replacement as bankCardModifyReq, and onBankCardSelected sends AUTO_REPAY;
 * both finish the screen on success.
 */
package cn.prilafen.android.user.activity.bank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.user.res.CardResIds;
import cn.prilafen.android.user.activity.BankCardAbstractActivity;
import cn.prilafen.android.user.imageengine.BankCardBFImageView;
import cn.prilafen.android.user.model.AutoRepayInput;
import cn.prilafen.android.user.model.BankCardItem;
import cn.prilafen.android.user.model.UnbindBankCardInput;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.util.StatisticsUtil;
import cn.prilafen.android.user.util.ToastUtil;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class DepositCardInfoActivity extends BankCardAbstractActivity {

    private BankCardBFImageView backgroundImage;
    private BankCardBFImageView bankIconImage;
    private TextView bankNameView;

    private TextView autoCardView;
    private TextView cardTypeView;
    private TextView cardNumberView;
    private ImageView quickPassView;

    private View setAutoPayView;
    private View dividerView;
    private View containerView;
    private TextView unbindView;
    /**
     * The caller's count of bound cards, which picks the unbind branch. It defaults to 0 when the
     * extra is missing, and values below 1 match no branch, so an unbind tap then does nothing.
     */
    private int bankCardCount;
    /**
     * Optional card that takes over withholding when this one is unbound; it is null when the
     * caller passes none.
     */
    private BankCardItem replaceBankCard;
    /**
     * Held in a field so the dialog's own callbacks can dismiss it.
     */
    private CommonDialog2 untieDialog;
    /**
     * Copied unchanged into the unbind request, and it is 0 when the extra is missing.
     */
    private int invokeVcc;


    public static void start(Context context, BankCardItem bankCardItem, int bankCardCount,
                             BankCardItem replaceBankCard, int invokeVccValue) {
        Intent intent = new Intent(context, DepositCardInfoActivity.class);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param_bank_card_item", bankCardItem);
        intent.putExtra("param_bank_card_item_size", bankCardCount);
        intent.putExtra("param_bank_card_replace", replaceBankCard);
        intent.putExtra("param_bank_card_invokevcc", invokeVccValue);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return CardResIds.Strings.user_title_my_card;
    }

    @Override
    protected int getContentLayout() {
        return CardResIds.Layout.user_activity_deposit_card_info;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        Intent intent = getIntent();
        // Without the card extra, bankCard keeps whatever the base class set, and the
        // extra-dependent fields stay at their defaults.
        if ((intent != null) && intent.hasExtra("param_bank_card_item")) {
            bankCard = intent.getParcelableExtra("param_bank_card_item");
            bankCardCount = intent.getIntExtra("param_bank_card_item_size", 0);
            // The replacement parcel is read once for the null check and again to store it; a
            // missing one is stored as null explicitly.
            if (intent.getParcelableExtra("param_bank_card_replace") != null) {
                replaceBankCard = intent.getParcelableExtra("param_bank_card_replace");
            } else {
                replaceBankCard = null;
            }
            invokeVcc = intent.getIntExtra("param_bank_card_invokevcc", 0);
        }
        backgroundImage = (BankCardBFImageView) findViewById(CardResIds.Id.iv_background);
        bankIconImage = (BankCardBFImageView) findViewById(CardResIds.Id.iv_bank_icon);
        bankNameView = (TextView) findViewById(CardResIds.Id.tv_bank_name);
        autoCardView = (TextView) findViewById(CardResIds.Id.tv_auto_card);
        cardTypeView = (TextView) findViewById(CardResIds.Id.tv_card_type);
        cardNumberView = (TextView) findViewById(CardResIds.Id.id_bank_card_number);
        quickPassView = (ImageView) findViewById(CardResIds.Id.tv_bank_quickpass);
        cardNumberView.setTypeface(DensityUtils.getTypeface());

        setAutoPayView = findViewById(CardResIds.Id.rl_set_auto_pay);
        setAutoPayView.setOnClickListener(this);
        containerView = findViewById(CardResIds.Id.rl_container);
        unbindView = (TextView) findViewById(CardResIds.Id.tv_unbind_deposit_card);
        dividerView = findViewById(CardResIds.Id.v_divider);
        unbindView.setOnClickListener(this);
        if (null != bankCard) {
            // Matching uses indexOf, so a code holding several marks, such as
            // "QUICKPASSWITHHOLDING", shows both the auto-pay and the quick-pass badge.
            int autoPayVisible = bankCard.cardBizCode.toString().indexOf("WITHHOLDING") != -1 ? View.VISIBLE : View.GONE;
            autoCardView.setVisibility(autoPayVisible);
            int quickpassVisibleBoolean = bankCard.cardBizCode.toString().indexOf("QUICKPASS") != -1 ? View.VISIBLE : View.GONE;
            quickPassView.setVisibility(quickpassVisibleBoolean);
            // A withholding card is already the auto-pay card, so the set-auto-pay row and its
            // divider are hidden.
            if (bankCard.cardBizCode.toString().indexOf("WITHHOLDING") != -1) {
                setAutoPayView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

            } else {
                dividerView.setVisibility(View.VISIBLE);
                setAutoPayView.setVisibility(View.VISIBLE);

            }
            // The cast requires the container's background to be a LevelListDrawable; colorType
            // selects which level is drawn.
            LevelListDrawable levelListDrawable = (LevelListDrawable) containerView.getBackground();
            levelListDrawable.setLevel(bankCard.colorType);
            // Remote images load only for non-empty URLs; otherwise the layout's own drawable
            // stays.
            if (!TextUtils.isEmpty(bankCard.backgroudPicture)) {
                backgroundImage.setImageURL(bankCard.backgroudPicture);
            }
            if(!TextUtils.isEmpty(bankCard.bankLogo)){
                bankIconImage.setImageURL(bankCard.bankLogo);
            }
            bankNameView.setText(bankCard.bankName);
            cardNumberView.setText(bankCard.bankCardNumber);

            // A limit of 0 hides its row. For a nonzero limit such as 5000, the string "5000" goes
            // through Formatter2 and is then inserted into the money-symbol string resource.
            findViewById(CardResIds.Id.rl_deal_limit).setVisibility(bankCard.transactionLimit == 0 ? View.GONE : View.VISIBLE);
            String onceDealLimit = getString(CardResIds.Strings.user_money_symbol, Formatter2.format(String.valueOf(bankCard.transactionLimit)));
            TextView onceDealView = (TextView) findViewById(CardResIds.Id.tv_once_deal_limit);
            onceDealView.setTypeface(DensityUtils.getTypeface());
            onceDealView.setText(onceDealLimit);

            findViewById(CardResIds.Id.rl_day_limit).setVisibility(bankCard.dayLimit == 0 ? View.GONE : View.VISIBLE);
            String dayLimitText = getString(CardResIds.Strings.user_money_symbol, Formatter2.format(String.valueOf(bankCard.dayLimit)));
            TextView oneDayView = (TextView) findViewById(CardResIds.Id.tv_one_day_limit);
            oneDayView.setTypeface(DensityUtils.getTypeface());
            oneDayView.setText(dayLimitText);
        }

        TextView customerServiceView = (TextView) findViewById(CardResIds.Id.tv_customer_service);
        customerServiceView.setOnClickListener(this);
        // Html.fromHtml renders the markup stored in the customer-service string resource.
        customerServiceView.setText(Html.fromHtml(getString(CardResIds.Strings.user_bank_card_customer_service)));
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == CardResIds.Id.rl_set_auto_pay) {
            if (bankCard != null) {
                // The auto-pay row starts verification with code 99 and passes the card id as a
                // string.
                verifyPayPasswordForCard(99, String.valueOf(bankCard.bankCardId));
            }

        } else if (id == CardResIds.Id.tv_unbind_deposit_card) {
            // This call starts the unbind path: showPasswordLockedDialog chooses between the
            // dialogs and direct verification.
            showPasswordLockedDialog();

        } else if (id == CardResIds.Id.tv_customer_service) {
            UrlRouter.open(mActivity, "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected void showPasswordLockedDialog() {
        if (bankCard != null) {

            if (bankCard.cardBizCode.toString().indexOf("WITHHOLDING") != -1) {
                // The only card, if it is withholding, needs an explicit confirm dialog before
                // verification.
                if (bankCardCount == 1) {
                    String dialogHint = getString(CardResIds.Strings.user_untie_unique_withholding_card);
                    showUniqueCardUntieDialog(dialogHint);
                } else if (bankCardCount >= 2 && replaceBankCard != null) {
                    // The replacement is marked as withholding before the dialog. This mark is
                    // sent as bankCardModifyReq on unbind. It is appended only when not already
                    // present and is not removed when the dialog is closed.
                    if (String.valueOf(replaceBankCard.cardBizCode).indexOf("WITHHOLDING") == -1) {
                        replaceBankCard.cardBizCode += "WITHHOLDING";
                    }
                    // For a 16-digit number, substring(12, 16) gives the last four digits, and the
                    // bank name contributes its first two characters to the hint.
                    int length = replaceBankCard.bankCardNumber.length();
                    String dialogHint =
                        getString(
                                CardResIds.Strings.user_untie_withholding_card,
                                replaceBankCard.bankName.substring(0, 2),
                                replaceBankCard.bankCardNumber.substring(length - 4, length));
                    // The replacement's id, not this card's, is handed to the dialog for
                    // verification.
                    showWithholdingUntieDialog(dialogHint, String.valueOf(replaceBankCard.bankCardId));
                }
            } else {
                // Both branches do the same thing: a non-withholding card with one or more cards
                // goes straight to verification with code 98.
                if (bankCardCount == 1) {
                    verifyPayPasswordForResult(98);
                } else if (bankCardCount >= 2) {
                    verifyPayPasswordForResult(98);
                }
            }
        } else {
            // A null card closes any progress dialog and shows an invalid-card toast instead of
            // unbinding.
            dismissProgressDialog();
            ToastUtil.show(mActivity, CardResIds.Strings.user_invalid_bank_card_info);
        }

    }

    /**
     * 唯一储蓄卡解绑的弹窗
     *
     * @param message 弹窗文案
     */
    private void showUniqueCardUntieDialog(String message) {
        // In this dialog, onCancel, not onComplete, continues to pay-password verification with
        // code 98; onComplete only closes the dialog.
        untieDialog =
                new CommonDialog2(DepositCardInfoActivity.this, message, getString(CardResIds.Strings.user_untie_card_cancel), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        untieDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        verifyPayPasswordForResult(98);
                        untieDialog.dismiss();
                    }
                }, true, getString(CardResIds.Strings.user_untie_card_confirm));
        untieDialog.show();
    }

    /**
     * 代扣卡解绑的弹窗
     *
     * @param message 弹窗文案
     */
    private void showWithholdingUntieDialog(String message, final String bankCardId) {
        untieDialog =
                new CommonDialog2(DepositCardInfoActivity.this, message, getString(CardResIds.Strings.user_untie_card_cancel), new CommonDialog2.DialogCallback() {

                    @Override
                    public void onComplete() {
                        untieDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // Verification runs with the replacement card's id captured when the
                        // dialog was built.
                        verifyPayPasswordForCard(98, bankCardId);
                        untieDialog.dismiss();
                    }
                }, true, getString(CardResIds.Strings.user_untie_card_confirm));
        untieDialog.show();
    }

    @Override
    protected void onSignCheckPassed() {
        // The unbind request combines this card's id and number with invokeVcc and the
        // replacement, which is null when there is none.
        if (null != bankCard) {
            UnbindBankCardInput input = new UnbindBankCardInput();
            input.bankCardId = bankCard.bankCardId;
            input.bankCardNumber = bankCard.bankCardNumber;
            input.invokeVcc = invokeVcc;
            input.bankCardModifyReq = replaceBankCard;
            NetClient.request(this, BankCardApi.UNBIND_CARD, input, new NetCallback() {
                @Override
                public void onSuccess(Object response, boolean fromCache) {
                    dismissProgressDialog();
                    // The statistics event is recorded before the success toast and finish().
                    StatisticsUtil.recordEvent("090020006001");
                    ToastUtil.show(getApplicationContext(), CardResIds.Strings.user_unbind_debit_card_successfully);
                    // The screen closes only on success; on error it stays open with a toast of
                    // the server's message.
                    finish();
                }

                @Override
                public void onError(final NetError error) {
                    dismissProgressDialog();
                    ToastUtil.show(mActivity, error.getToastMessage());
                }

            });
        } else {
            dismissProgressDialog();
            ToastUtil.show(mActivity, CardResIds.Strings.user_invalid_bank_card_info);
        }
    }

    @Override
    protected void onBankCardSelected(BankCardItem bankCardItem) {
        // The bankCardItem parameter is ignored: the request uses the bankCard field and leaves
        // bizType unset.
        if (bankCard != null) {
            AutoRepayInput autoRepayInput = new AutoRepayInput();
            autoRepayInput.bankCardId = bankCard.bankCardId;
            NetClient.request(this, BankCardApi.AUTO_REPAY, autoRepayInput, new NetCallback() {
                @Override
                public void onSuccess(Object response, boolean fromCache) {
                    dismissProgressDialog();
                    ToastUtil.show(getApplicationContext(), CardResIds.Strings.user_alter_successfully);
                    // The views switch to the withholding state just before finish() closes the
                    // screen.
                    setAutoPayView.setVisibility(View.GONE);
                    autoCardView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.GONE);
                    finish();
                }

                @Override
                public void onError(NetError error) {
                    dismissProgressDialog();
                    ToastUtil.show(mActivity, error.getToastMessage());
                }
            });
        } else {
            dismissProgressDialog();
            ToastUtil.show(mActivity, CardResIds.Strings.user_invalid_bank_card_info);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate; the lifecycle overrides below bracket super calls
        // the same way for timing.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key press and then defers to the default key handling.
        NBSActionInstrumentation.onKeyDownAction(i,getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before the base class stops.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
