/*
 * Presenter and view for a selection list: setRange takes the maximum count before the minimum,
 * and showList receives a raw, untyped List.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;

import java.util.List;

public interface SelectionContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void setRange(int maxCount, int minCount);

        int getCount();
        
        void clear();
    }

    interface View2 extends BaseView {
        void showList(List list);
    }
}
