/*
 * Presenter and view for the petty loan home page: loadHomePage takes a realBillId and the view
 * gets a PettyLoanHomePageResponseBean, while reloadHomePage takes no id.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanHomePageResponseBean;

/**
 * 小额借款首页
 */

public interface PettyLoanHomeContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void loadHomePage(String realBillId);

        void reloadHomePage();
    }

    interface View2 extends BaseView {
        void showHomePage(PettyLoanHomePageResponseBean data);
    }
}
