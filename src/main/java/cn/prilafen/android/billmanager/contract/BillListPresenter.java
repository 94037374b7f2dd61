package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.Presenter;

/**
 * 网贷平台列表Presenter; the platforms reach BillTypeListView.showBillTypes.
 */
public interface BillListPresenter extends Presenter<BillTypeListView> {

    void loadBillTypes();
}
