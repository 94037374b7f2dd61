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
        /**
         * Carries an index alongside the response; StageBillListView declares the same signature.
         */
        void showMultiRepay(int index, BfMultiRepayResponseBean response);

        void showBillDetail(BfBillDetailResponseBean response, int status);

        void showBldHome(BldHomePageResponseBean home);

        void showScpHome(ScpHomePageResponseBean home);

        void showEntrance(StageEntranceBean entranceBean);
    }

    interface StageEntrancePresenter extends Presenter<StageEntranceView> {
        /**
         * Takes status, total count and card number together. setCardNo and onCardSelected also
         * take a card number, but they are separate calls.
         */
        void loadBills(int status, int totalCount, String cardNo);

        void onEntranceClick(@NonNull StageEntranceBean entranceBean);

        void setCardNo(String cardNo);

        int getStatus();

        void onCardSelected(String cardNo);

        void refresh();
    }
}
