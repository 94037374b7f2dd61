/*
 * Unlike most contracts here, this is itself the presenter interface, bound to BillQueryView. It
 * loads and saves reminders, pages bill details by start and limit, and changes or refreshes a
 * bill's type or amount.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;

public interface RemindContracts extends Presenter<BillQueryView> {
    int getBillType();
    void loadBillData();
    void loadRemind();
    void saveRemind(RemindInfo remind);
    void changeBillType(BillInfo billInfo, String currentBill, int changeBillType);
    void changeBillTypeByAmount(BillInfo billInfo, String amount);
    void refreshBill(BillInfo billInfo, boolean updateAll);
    void loadBillDetailList(int start, int limit);
}
