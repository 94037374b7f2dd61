/*
 * Presents a loan extension for confirmation: the current amount, the extended amount and a date,
 * plus an optional breakdown of up to four fee rows. setAmounts fills the headline texts, and
 * setFees shows each fee row only when its value is non-empty, hiding the whole breakdown block
 * when all four are empty. Both buttons log a tracking event through EventTracker with the Context
 * kept from the constructor. Confirm then calls the OnExtensionListener, and both buttons close
 * the dialog. The setters rely on the views bound in initViews, so they must run after it.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.statistics.EventTracker;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RepayExtensionDialog extends BaseFullScreenDialog {

    private TextView amountText;
    private TextView extensionAmountText;
    private TextView dateText;

    private LinearLayout extensionLayout;
    private RelativeLayout extensionFeeLayout;
    private TextView extensionFeeText;
    private RelativeLayout serviceFeeLayout;
    private TextView serviceFeeText;
    private RelativeLayout capitalLayout;
    private TextView capitalText;
    private RelativeLayout interestLayout;
    private TextView interestText;

    private TextView ensureButton;
    private TextView cancelButton;

    private OnExtensionListener listener;
    /**
     * Kept in its own field because the click handlers pass it to EventTracker.onEvent.
     */
    private Context context;

    public RepayExtensionDialog(@NonNull Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_api_repay_extension;
    }

    @Override
    protected void initViews() {
        amountText = (TextView) findViewById(AppResources.Id.tv_amount);
        extensionAmountText = (TextView) findViewById(AppResources.Id.tv_amount_extension);
        dateText = (TextView) findViewById(AppResources.Id.tv_date);

        extensionLayout = (LinearLayout) findViewById(AppResources.Id.ll_extension);
        extensionFeeLayout = (RelativeLayout) findViewById(AppResources.Id.rl_extension_fee);
        extensionFeeText = (TextView) findViewById(AppResources.Id.tv_extension_fee);
        serviceFeeLayout = (RelativeLayout) findViewById(AppResources.Id.rl_service_fee);
        serviceFeeText = (TextView) findViewById(AppResources.Id.tv_service_fee);
        capitalLayout = (RelativeLayout) findViewById(AppResources.Id.rl_capital);
        capitalText = (TextView) findViewById(AppResources.Id.tv_capital);
        interestLayout = (RelativeLayout) findViewById(AppResources.Id.rl_interest);
        interestText = (TextView) findViewById(AppResources.Id.tv_interest);

        ensureButton = (TextView) findViewById(AppResources.Id.btn_ensure);
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The event is recorded before the listener runs, so the tap is tracked even if
                // the caller's work fails afterwards.
                EventTracker.onEvent(context, "click_confirm");
                // Called without a null check, so setOnExtensionListener must be called before the
                // user can confirm.
                listener.onConfirm();
                RepayExtensionDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelButton = (TextView) findViewById(AppResources.Id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventTracker.onEvent(context, "click_cancel");
                RepayExtensionDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Each value goes through String.valueOf, so a null shows as the text "null"; unlike setFees,
     * nothing here is hidden when a value is missing.
     */
    public void setAmounts(String amount, String extensionAmount, String date) {
        amountText.setText(String.valueOf(amount));
        extensionAmountText.setText(String.valueOf(extensionAmount));
        dateText.setText(String.valueOf(date));
    }

    public void setFees(String extensionFee, String serviceFee, String capital, String interest) {
        // TextUtils.isEmpty treats null and "" alike, so the block is hidden only when all four
        // are null or empty. For example, ("", null, "", "") hides it, while ("", "5", "", "")
        // keeps it visible with only the service fee row showing.
        if (TextUtils.isEmpty(extensionFee) && TextUtils.isEmpty(serviceFee) && TextUtils.isEmpty(capital) && TextUtils.isEmpty(interest)) {
            extensionLayout.setVisibility(View.GONE);
        } else {
            extensionLayout.setVisibility(View.VISIBLE);
        }
        // Each row is toggled on its own and shown with the yuan suffix, so "12.50" becomes
        // "12.50元". Both branches set visibility, so a later call with fewer fees hides rows that
        // an earlier call showed.
        if (!TextUtils.isEmpty(extensionFee)) {
            extensionFeeLayout.setVisibility(View.VISIBLE);
            extensionFeeText.setText(extensionFee + "元");
        } else extensionFeeLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(serviceFee)) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeText.setText(serviceFee + "元");
        } else serviceFeeLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(capital)) {
            capitalLayout.setVisibility(View.VISIBLE);
            capitalText.setText(capital + "元");
        } else capitalLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(interest)) {
            interestLayout.setVisibility(View.VISIBLE);
            interestText.setText(interest + "元");
        } else interestLayout.setVisibility(View.GONE);
    }

    public void setOnExtensionListener(OnExtensionListener listener) {
        this.listener = listener;
    }

    /**
     * The single callback, fired on confirm just before the dialog dismisses.
     */
    public interface OnExtensionListener {
        void onConfirm();
    }

}
