package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.stage.StageMonthBill;

public interface StageMonthContracts {
    interface StageMonthView extends BaseView {
        void showMonthBill(StageMonthBill monthBill);
    }

    /**
     * loadMonthBill takes no month argument; a single StageMonthBill goes to the view.
     */
    interface StageMonthPresenter extends Presenter<StageMonthView> {
        void loadMonthBill();
    }
}
