package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.scp.ScpBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpBillInfo;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHistoryBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpUnBillDetailResponseBean;

import java.util.List;

public interface ScpDetailContracts {
    interface ScpDetailView extends BaseView {
        /**
         * There are three header kinds: current, history and unbilled. Each takes the nested
         * HeaderInfo of a different response bean.
         */
        void showBills(List<ScpBillInfo> billInfoList);
        void showHeader(ScpBillDetailResponseBean.HeaderInfo header);
        void showHistoryHeader(ScpHistoryBillDetailResponseBean.HeaderInfo header);
        void showUnBillHeader(ScpUnBillDetailResponseBean.HeaderInfo header);
    }

    /**
     * Uses the raw Presenter type and declares no methods, so it is not tied to ScpDetailView.
     */
    interface ScpDetailPresenter extends Presenter {

    }
}
