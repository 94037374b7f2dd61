/*
 * Click handler that starts the add-bill flow through BillDataHelper with the dialog's activity,
 * then cancels the dialog.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.view.View;

import cn.prilafen.android.billmanager.model.BillDataHelper;

public final class BmBillListDialog$2 implements View.OnClickListener {
    final BmBillListDialog dialog;

    public BmBillListDialog$2(BmBillListDialog bmBillListDialog) {
        this.dialog = bmBillListDialog;
    }

    @Override
    public final void onClick(View view) {
        BillDataHelper.startAddBill(this.dialog.activity);
        this.dialog.cancel();
    }
}
