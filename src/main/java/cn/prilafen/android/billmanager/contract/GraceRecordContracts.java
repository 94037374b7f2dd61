package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;

import java.util.List;

public interface GraceRecordContracts {
    interface GraceRecordView extends BaseView {
        /**
         * Takes a raw List, so the record element type is not checked at compile time.
         */
        void showRecords(List records);
    }

    interface GraceRecordPresenter extends Presenter<GraceRecordView> {
        void loadRange(int start, int size);
        void updateRange(int start, int size);
        int getCount();
    }
}
