/*
 * Item click handler for the no-fee bill list: it opens a detail link for the tapped entry and
 * then closes the dialog.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.net.Uri;

import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.model.bean.response.BillNoFeeResponseBean;
import cn.prilafen.android.lib.base.router.LinkOpener;

import java.util.List;

public final class BillNoFeeListDialog$1 implements BillTypeAdapter.OnItemClickListener {
    final BillNoFeeListDialog dialog;
    final List list;

    public BillNoFeeListDialog$1(BillNoFeeListDialog billNoFeeListDialog, List list) {
        this.dialog = billNoFeeListDialog;
        this.list = list;
    }

    @Override
    public final void onItemClick(int i) {
        // List elements must be BillNoFeeResponseBean; bankNo and cardNumber of entry i are joined
        // straight into the query of the link.
        LinkOpener.open(this.dialog.getContext(), Uri.parse("prilafen://hybrid/page/billmanager/billdetail?bankNo=" + ((BillNoFeeResponseBean) this.list.get(i)).bankNo + "&cardNumber=" + ((BillNoFeeResponseBean) this.list.get(i)).cardNumber));
        this.dialog.cancel();
    }
}
