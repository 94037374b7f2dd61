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

        void showBillList(BfBillListResponseBean response, boolean isReload);

        void showBills(StageBillListResponse response);

        /**
         * Raw List of items, so the element type is not checked at compile time.
         */
        void showBillItems(List items);

        int getCurrentPage();
    }

    interface StageBillListPresenter extends Presenter<StageBillListView> {
        void handleBills(StageBillListResponse bills);

        /**
         * Page state is split between the two sides: the view reports its current page, and the
         * presenter reports a page index and a size.
         */
        int getPageIndex();

        int getPageSize();

        int getStatus();

        void loadNextPage();

        void refresh();
    }
}
