/*
 * Item click handler that opens the bill detail screen for the tapped entry under the alipay_info
 * extra and closes the dialog; unlike the gjjInfo handler it sends no click event.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Intent;
import android.os.Parcelable;

import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.view.activity.BillDetailActivity;

import java.util.List;

public final class BmBillListDialog$3 implements BillTypeAdapter.OnItemClickListener {
    final BmBillListDialog dialog;
    final List list;

    public BmBillListDialog$3(BmBillListDialog bmBillListDialog, List list) {
        this.dialog = bmBillListDialog;
        this.list = list;
    }

    @Override
    public final void onItemClick(int i) {
        Intent intent = new Intent();
        intent.setClass(this.dialog.getContext(), BillDetailActivity.class);
        // List elements must implement Parcelable or this cast throws ClassCastException.
        intent.putExtra("alipay_info", (Parcelable) this.list.get(i));
        this.dialog.getContext().startActivity(intent);
        this.dialog.cancel();
    }
}
