/*
 * Presenter and view for hidden bills: loadHiddenBills leads to showHiddenBills with a list of
 * HiddenBillResponseBean, and hideBill acts on one such entry.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.response.HiddenBillResponseBean;

import java.util.List;

public interface HiddenBillContract {
    interface Presenter2 extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void loadHiddenBills();

        void hideBill(HiddenBillResponseBean responseBean);
    }

    interface View2 extends BaseView {
        void showHiddenBills(List<HiddenBillResponseBean> responseBeanList);
    }
}
