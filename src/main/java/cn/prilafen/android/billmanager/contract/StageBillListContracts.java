/*
 * Contract for a staged bill list that shows bill headers, paged rows, staged bills and
 * multi-repay results. The presenter reports the bill, find and loan types it works with, loads
 * bills, and starts repayment either generally or for one StageBillListResponse.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillListResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.stage.StageBillListResponse;

import java.util.List;

public interface StageBillListContracts {
    interface StageBillListView extends BaseView {
        void showMultiRepay(int index, BfMultiRepayResponseBean response);

        /**
         * The rows of one page; the page asked for is getPage().
         */
        void showBills(List bills);

        void showBillHeader(BfBillListResponseBean response, boolean isHistory);

        void showStageBills(StageBillListResponse response);

        /**
         * Paging state lives in the view; the presenter reads the current page from here.
         */
        int getPage();
    }

    interface StageBillListPresenter extends Presenter<StageBillListView> {
        int getBillType();

        /**
         * 1 bills to repay, 2 unbilled, 3 history, 4 repayment records.
         */
        int getFindType();

        int getLoanType();

        void loadBills();

        void repay();

        void repayStage(StageBillListResponse bills);
    }
}
