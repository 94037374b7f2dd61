/*
 * Contract for the staged-products entrance. loadData fetches the page, and the view renders each
 * block that came back: a Dnh bill detail, a Bld or Scp home page, the entrance bean, or a
 * multi-repay result.
 */
package cn.prilafen.android.billmanager.contract;

import android.support.annotation.NonNull;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldHomePageResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHomePageResponseBean;
import cn.prilafen.android.billmanager.model.bean.stage.StageEntranceBean;

public interface StageEntranceContracts {
    interface StageEntranceView extends BaseView {
        void showMultiRepay(int billKind, BfMultiRepayResponseBean response);

        /**
         * billKind is the bizType the detail was loaded for (2 or 3).
         */
        void showDnhBill(BfBillDetailResponseBean response, int billKind);

        void showBldHomePage(BldHomePageResponseBean home);

        void showScpHomePage(ScpHomePageResponseBean home);

        void showStageEntrance(StageEntranceBean entranceBean);
    }

    interface StageEntrancePresenter extends Presenter<StageEntranceView> {
        /**
         * The "billType" extra of the screen.
         */
        int getBillType();

        void loadData();

        /**
         * requestRepay has three forms: a whole entrance bean, which must not be null; a business
         * type with an overdue flag and full bill month; or a bill number. requestLoanRepay covers
         * a single loan id.
         */
        void requestRepay(@NonNull StageEntranceBean entranceBean);

        void requestRepay(int bizType, int hasOverDueBill, String fullBillMonth);

        void requestRepay(String billNo);

        void requestLoanRepay(String loanId);
    }
}
