/*
 * Shows two paragraphs of repayment instructions and a cancel button that closes the dialog;
 * tapping outside also closes it. setContents fills both paragraphs and needs initViews to have
 * bound the text views first.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RepayInstructionDialog extends BaseFullScreenDialog {

    private TextView contentText;
    private TextView contentTwoText;

    private TextView cancelButton;

    public RepayInstructionDialog(@NonNull Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_api_repay_instruction;
    }

    @Override
    protected void initViews() {
        contentText = (TextView) findViewById(AppResources.Id.tv_content);
        contentTwoText = (TextView) findViewById(AppResources.Id.tv_content_two);

        cancelButton = (TextView) findViewById(AppResources.Id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RepayInstructionDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Nothing is reported back from this dialog, so letting an outside tap close it loses no
        // state.
        setCanceledOnTouchOutside(true);
    }

    public void setContents(String contentOne, String contentTwo) {
        // A null argument appears as the text "null" because of String.valueOf.
        contentText.setText(String.valueOf(contentOne));
        contentTwoText.setText(String.valueOf(contentTwo));
    }

}
