package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

/**
 * 管理界面显示
 */

public interface BillTypeSelectPresenter extends Presenter<BillTypeListCallback> {
    /**
     * Bound to BillTypeListCallback, not BillTypeListView, though both declare the same
     * showBillTypes. The banks load into the view; the mail rows open the mailbox list.
     */
    void loadBillTypes();
    void openEmailImport();
    void openEmailList();
    void onBillTypeSelected(BillTypeBean billType);
}
