/*
 * Click listener that closes its ComplexFeesDialog through dismissDialog, so any number of clicks
 * is harmless.
 */
package cn.prilafen.dnh.ui.dialog;

import android.view.View;

public final class ComplexFeesDismissListener2 implements View.OnClickListener {
    final ComplexFeesDialog feesDialog;

    public ComplexFeesDismissListener2(ComplexFeesDialog feesDialog) {
        this.feesDialog = feesDialog;
    }

    @Override
    public final void onClick(View view) {
        this.feesDialog.dismissDialog();
    }
}
