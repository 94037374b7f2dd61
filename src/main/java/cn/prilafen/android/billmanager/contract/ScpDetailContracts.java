/*
 * Contract for the Scp bill detail screen. The view shows a bill list and one of three header
 * shapes: the current bill, a history bill, or unbilled amounts, each taken from its own response
 * bean. The presenter declares nothing beyond Presenter.
 */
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
        void showBillList(List<ScpBillInfo> billInfoList);

        void showBillDetailHeader(ScpBillDetailResponseBean.HeaderInfo header);

        void showHistoryBillDetailHeader(ScpHistoryBillDetailResponseBean.HeaderInfo header);

        void showUnBillDetailHeader(ScpUnBillDetailResponseBean.HeaderInfo header);
    }

    interface ScpDetailPresenter extends Presenter<ScpDetailView> {
    }
}
