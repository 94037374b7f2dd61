package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.Presenter;

/**
 * 添加账单首页Presenter
 */
public interface BillMainPresenter extends Presenter<BillMainView> {

    void loadBills();

    void openAlipayBill();

    void openProvidentFundBill();
}
