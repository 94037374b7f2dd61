/*
 * Pairs a bill screen with its presenter. The presenter loads bills, exposes a bill type and id,
 * and sends feedback. The view renders the resulting bill, the GjjInfo block, the main summary and
 * a tag list.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.request.FeedMsgRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.type.Tag;

import java.util.List;

public interface AlipayBillContracts {
    interface AlipayBillView extends BaseView {
        void showBill(BillInfo billInfoResponseBean);
        void showGjjInfo(GjjInfo gjjInfo);
        void showMainInfo(AlipayBillMainInfo mainInfo);
        void showTags(List<Tag> tags);
    }

    interface AlipayBillPresenter extends Presenter<AlipayBillView> {
        void feedback(FeedMsgRequestBean feedMsgRequestBean);
        int getBillType();
        long getBillId();
        void loadBills();
    }
}
