/*
 * Presenter and view for a petty loan detail page: loadPettyLoanDetail takes a bill id and its
 * result reaches showPettyLoanDetail, while reloadDetail takes no id.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanDetailInfo;

/**
 * 小额借款详情
 */

public interface PettyLoanDetailContract {

    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void loadPettyLoanDetail(String billId);

        void reloadDetail();
    }

    interface View2 extends BaseView {

        void showPettyLoanDetail(PettyLoanDetailInfo data);

    }
}
