/*
 * Informational dialog that shows an amount and some explanatory content, with one button that
 * closes it. setAmountAndContent fills the two texts after initViews has bound them. Tapping
 * outside the dialog closes it too, since there is no choice to lose.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RepayHelpDialog extends BaseFullScreenDialog {

    private TextView amountText;
    private TextView contentText;

    private TextView confirmButton;

    public RepayHelpDialog(@NonNull Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_api_repay_help;
    }

    @Override
    protected void initViews() {
        amountText = (TextView) findViewById(AppResources.Id.tv_amount);
        contentText = (TextView) findViewById(AppResources.Id.tv_content);

        // The button's id is btn_ensure in the layout even though here it only acknowledges and
        // closes.
        confirmButton = (TextView) findViewById(AppResources.Id.btn_ensure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RepayHelpDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RepayHelpDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Outside taps dismiss, which is harmless because the dialog collects no input and reports
        // nothing back.
        setCanceledOnTouchOutside(true);
    }

    public void setAmountAndContent(String amount, String content) {
        // String.valueOf renders a null argument as the text "null" rather than clearing the view.
        amountText.setText(String.valueOf(amount));
        contentText.setText(String.valueOf(content));
    }
}
