/*
 * Presenter and view for a multi-repayment flow with prepare, confirm and cancel steps, reporting
 * back through showRepayDetail, showRepayResult with a result code, and showCloanDetail.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.DnhCloanDetailInfo;

public interface MultiRepayContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {

        void prepareRepay();

        void confirmRepay();

        void cancelRepay();

        /**
         * getRepayType and getStageCount expose presenter state to the view as plain ints.
         */
        int getRepayType();

        int getStageCount();
    }

    interface View2 extends BaseView {
        void showRepayResult(int resultCode, BfMultiRepayResponseBean responseBean);

        void showRepayDetail(BfMultiRepayResponseBean responseBean);

        void showCloanDetail(DnhCloanDetailInfo detailInfo);
    }
}
