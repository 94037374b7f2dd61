package cn.prilafen.android.billmanager.contract;

import android.view.View;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.BmHomeCardInfo;
import cn.prilafen.android.billmanager.model.bean.response.RecombineBillList;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.List;

public interface HomeBillContracts {
    interface HomeBillView extends BaseView {
        /**
         * Updates a single row by position, while showHome redraws the whole list with its own
         * fullRefresh flag.
         */
        void showBillUpdated(int position, BillInfo bill);
        void showHome(RecombineBillList bills, boolean showGraceRecord, boolean fullRefresh);
        void showLoadError(NetError error);
        void hideRefresh();
    }

    interface HomeBillPresenter extends Presenter<HomeBillView> {
        /**
         * Click and action callbacks pass an int id alongside the bill, and the status and action
         * arrive as strings.
         */
        void onBillItemClick(int id,BillInfo bill,int position);
        void onBillAction(int id,BillInfo bill,String status);
        void onBillActionWithType(int id,BillInfo bill,String action,int position);
        void onCardClick(View v,BmHomeCardInfo bmHomeCardInfo,int cardflag);
        void onBillSelected(BillInfo billInfo);
        void onBillsChanged(List<BillInfo> bills);
        /**
         * All three arguments are booleans, so swapping their order still compiles; keep grace
         * record, destroy exist and auto reload in this order.
         */
        void loadHome(boolean hasGraceRecord,boolean destroyExist,boolean autoReload);
        void deleteBill(BillInfo billInfo);
        void hideBill(BillInfo billInfo);
    }
}
