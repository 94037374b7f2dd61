/*
 * Item click handler that records a click event, opens the bill detail screen for the tapped entry
 * and closes the dialog.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Intent;
import android.os.Parcelable;

import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.view.activity.BillDetailActivity;

import java.util.List;

public final class BmBillListDialog$1 implements BillTypeAdapter.OnItemClickListener {
    final BmBillListDialog dialog;
    final List list;

    public BmBillListDialog$1(BmBillListDialog bmBillListDialog, List list) {
        this.dialog = bmBillListDialog;
        this.list = list;
    }

    @Override
    public final void onItemClick(int i) {
        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_HOME_GJJDETAIL);
        Intent intent = new Intent();
        intent.setClass(this.dialog.getContext(), BillDetailActivity.class);
        // The entry is cast to Parcelable and passed under the gjjInfo key, so list elements must
        // implement Parcelable or the cast throws.
        intent.putExtra("gjjInfo", (Parcelable) this.list.get(i));
        this.dialog.getContext().startActivity(intent);
        // Cancelled only after the activity launch has been requested.
        this.dialog.cancel();
    }
}
