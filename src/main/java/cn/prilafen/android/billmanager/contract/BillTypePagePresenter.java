/*
 * Presenter for BillTypeListView: loadBillTypes fills the view, and selectBillType handles one
 * chosen entry.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

/**
 * 管理界面中导航栏显示
 */

public interface BillTypePagePresenter extends Presenter<BillTypeListView> {
    void loadBillTypes();

    void selectBillType(BillTypeBean typeBean);
}
