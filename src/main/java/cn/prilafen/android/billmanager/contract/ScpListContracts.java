/*
 * One list screen serves several Scp lists. getDataType names the kind, each kind has its own load
 * method, and every kind reaches the view through the same raw showList.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;

import java.util.List;

public interface ScpListContracts {
    interface ScpListView extends BaseView {
        void showList(List list);
    }

    interface ScpListPresenter extends Presenter<ScpListView> {
        /**
         * 2 history bills, 3 instalment records, 4 repayment plan.
         */
        int getDataType();

        void loadHistoryBillList();

        void loadInstallmentRecord();

        void loadRepayPlan();
    }
}
