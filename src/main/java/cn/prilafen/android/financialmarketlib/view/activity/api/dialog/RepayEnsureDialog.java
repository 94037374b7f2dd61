/*
 * Shows a confirmation dialog for a repayment, with an amount line and a content line, and reports
 * the user's choice. The layout comes from getLayoutId and initViews binds the views and wires the
 * two buttons, so setAmountAndContent only works once initViews has run. Confirming calls the
 * registered OnEnsureListener and then closes the dialog, while cancelling only closes it.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RepayEnsureDialog extends BaseFullScreenDialog {

    private TextView amountText;
    private TextView contentText;

    private TextView ensureButton;
    private TextView cancelButton;

    /**
     * Set through setOnEnsureListener; the confirm handler calls it without a null check, so it
     * must be set before the dialog can be confirmed.
     */
    private OnEnsureListener ensureListener;

    public RepayEnsureDialog(@NonNull Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_api_repay_ensure;
    }

    @Override
    protected void initViews() {
        amountText = (TextView) findViewById(AppResources.Id.tv_amount);
        contentText = (TextView) findViewById(AppResources.Id.tv_content);

        ensureButton = (TextView) findViewById(AppResources.Id.btn_ensure);
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The caller's callback runs before dismiss, so it acts while the dialog is still
                // showing.
                ensureListener.onEnsure();
                RepayEnsureDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelButton = (TextView) findViewById(AppResources.Id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RepayEnsureDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    public void setAmountAndContent(String amount, String content) {
        // String.valueOf turns a null argument into the literal text "null" instead of passing
        // null to setText.
        amountText.setText(String.valueOf(amount));
        contentText.setText(String.valueOf(content));
    }

    public void setOnEnsureListener(OnEnsureListener listener) {
        this.ensureListener = listener;
    }

    /**
     * Fired once per tap on the confirm button, just before the dialog closes.
     */
    public interface OnEnsureListener {
        void onEnsure();
    }

}
