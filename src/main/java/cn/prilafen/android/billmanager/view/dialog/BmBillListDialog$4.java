/*
 * Click handler that starts the add-bill flow through BillActionHelper using the dialog's activity
 * field, then cancels the dialog.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.view.View;

import cn.prilafen.android.billmanager.model.action.BillActionHelper;

public final class BmBillListDialog$4 implements View.OnClickListener {
    final BmBillListDialog dialog;

    public BmBillListDialog$4(BmBillListDialog bmBillListDialog) {
        this.dialog = bmBillListDialog;
    }

    @Override
    public final void onClick(View view) {
        BillActionHelper.startAddBill(this.dialog.activity);
        this.dialog.cancel();
    }
}
