/*
 * Click listener that closes the ComplexFeesDialog it was given by calling its dismissDialog.
 */
package cn.prilafen.dnh.ui.dialog;

import android.view.View;

public final class ComplexFeesDismissListener implements View.OnClickListener{
    final ComplexFeesDialog feesDialog;
    public ComplexFeesDismissListener (ComplexFeesDialog feesDialog){
        this.feesDialog = feesDialog;
    }

    @Override
    public final void onClick(View view) {
        feesDialog.dismissDialog();
    }
}
