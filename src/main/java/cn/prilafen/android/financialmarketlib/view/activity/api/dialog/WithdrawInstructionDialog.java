/*
 * Shows a full-screen dialog with a withdrawal's repayment details. getLayoutId and initViews are
 * overrides for the base dialog. initViews looks up the seven text views and wires the close icon.
 * bindData writes caller strings into those views, so it needs initViews to have run first. The
 * three money values pass through AmountFormatter, and the other values are shown as given.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.util.AmountFormatter;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WithdrawInstructionDialog extends BaseFullScreenDialog {
    private TextView amount;
    private TextView capital;
    private TextView interest;
    private TextView repaymentMode;
    private TextView prepayment;
    private TextView overduePolicy;
    private TextView remark;

    public WithdrawInstructionDialog(@NonNull Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_api_withdraw_instruction;
    }

    @Override
    protected void initViews() {
        amount = (TextView) findViewById(AppResources.Id.tv_amount);
        capital = (TextView) findViewById(AppResources.Id.tv_capital);
        interest = (TextView) findViewById(AppResources.Id.tv_interest);
        repaymentMode = (TextView) findViewById(AppResources.Id.tv_repaymentMode);
        prepayment = (TextView) findViewById(AppResources.Id.tv_prepayment);
        overduePolicy = (TextView) findViewById(AppResources.Id.tv_overduePolicy);
        remark = (TextView) findViewById(AppResources.Id.tv_remark);

        ImageView ivCancel = (ImageView) findViewById(AppResources.Id.iv_cancel);
        // The close icon dismisses the dialog, and the instrumentation enter and exit calls wrap
        // that dismiss.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Tapping outside the dialog also closes it, so there are two ways to dismiss it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * The arguments are positional strings that match the seven views in order, so swapping two
     * arguments puts text in the wrong field without any error.
     */
    public void bindData(String amount1, String capital1, String interest1, String repaymentMode1, String prepayment1,
                         String overduePolicy1, String remark1) {
        // Only the total amount gets a fixed label prefix. Capital and interest are formatted
        // without one.
        amount.setText("还款总额:" + AmountFormatter.format(amount1));
        capital.setText(AmountFormatter.format(capital1));
        interest.setText(AmountFormatter.format(interest1));
        repaymentMode.setText(repaymentMode1);
        prepayment.setText(prepayment1);
        overduePolicy.setText(overduePolicy1);

        // A null or empty remark shows a fixed placeholder text instead of a blank field.
        if (TextUtils.isEmpty(remark1)) {
            remark.setText("暂无");
        } else {
            remark.setText(remark1);
        }
    }
}
