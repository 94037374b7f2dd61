/*
 * List contract for paged records. getDataType tells which kind of record the screen lists.
 * loadRecordList and loadRepayRecordList each take a page number and size, and rows reach the view
 * as a raw, untyped List.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;

import java.util.List;

public interface GraceRecordContracts {
    interface GraceRecordView extends BaseView {
        void showRecords(List records);
    }

    interface GraceRecordPresenter extends Presenter<GraceRecordView> {
        /**
         * 0 loans, 1 repayment records.
         */
        int getDataType();

        void loadRecordList(int page, int pageSize);

        void loadRepayRecordList(int page, int pageSize);
    }
}
