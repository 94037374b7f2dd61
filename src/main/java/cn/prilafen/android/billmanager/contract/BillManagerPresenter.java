package cn.prilafen.android.billmanager.contract;

import java.util.List;

import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;

/**
 * What the bill manager's home asks of its presenter.
 */
public interface BillManagerPresenter extends Presenter<BillManagerView> {

    /**
     * The function grid and the amount summary, when the screen is made.
     */
    void loadData();

    /**
     * One page (0 first) of the user's bills.
     */
    void loadBills(int pageIndex);

    void refreshSummary();

    /**
     * Imports again the bills of one bank or mail account.
     */
    void refreshBill(BankImportConfig config);

    void repay(BillInfo billInfo);

    void importBill(BillInfo billInfo);

    void openGjj();

    void openAlipay();

    List<GjjInfo> getGjjBills();

    List<AlipayBillMainInfo> getAlipayBills();

    void deleteBill(int position, BillInfo billInfo);

    void deleteBill(int position, BillInfo billInfo, int option);

    /**
     * Marks part of the bill paid.
     */
    void partialPay(BillInfo billInfo, String amount);

    /**
     * Marks the bill paid (payType 2), or back to be repaid (1 after a part was paid, 0 otherwise).
     */
    void pay(BillInfo billInfo, String amount, int payType);
}
