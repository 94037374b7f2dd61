package cn.prilafen.android.billmanager.contract;

import java.util.List;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.MainPageInfo;
import cn.prilafen.android.billmanager.model.bean.type.FunctionModel;

/**
 * The bill manager's home (BmMainActivity): the paged bill list, the amount summary, the function
 * grid and the GJJ / Alipay account lists.
 */
public interface BillManagerView extends BaseView {

    /**
     * One page of bills; a full page (30) means more may follow.
     */
    void showBills(List<BillInfo> bills);

    void showMainPageInfo(MainPageInfo pageInfo);

    void showFunctions(List<FunctionModel> functions);

    /**
     * Shows the presenter's GJJ accounts (getGjjBills).
     */
    void showGjjBills();

    /**
     * Shows the presenter's Alipay accounts (getAlipayBills).
     */
    void showAlipayBills();

    /**
     * Takes the bill at this index of the list off the screen.
     */
    void removeBill(int position);

    /**
     * Shows the new state of a bill (matched by creditId).
     */
    void replaceBill(BillInfo billInfo);

    /**
     * Loads the list again from its first page.
     */
    void refreshPage();
}
