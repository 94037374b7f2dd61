/*
 * Contract for the home bill list. The presenter refreshes, adds and edits bills and opens detail
 * or repayment pages. The view receives the combined list, network errors, single removals and a
 * notice that a bill's type changed.
 */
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
        void onBillsLoaded(RecombineBillList bills, boolean loadFromWeb, boolean hideLoading);
        void showNetError(NetError error);
        /**
         * Takes both the position and the bill, so the view can remove one row without reloading
         * the whole list.
         */
        void onBillRemoved(int position, BillInfo bill);
        void onBillTypeChanged();
    }

    interface HomeBillPresenter extends Presenter<HomeBillView> {
        void refreshBillList(boolean isCreditCard, boolean showLoading, boolean isFromPush);
        void refreshBill(BillInfo billInfo);
        /**
         * Takes the tapped View along with the card data and its position, so the detail page can
         * be opened from that element.
         */
        void openBillDetail(View transView, BmHomeCardInfo info, int position);
        void onBillClick(BillInfo billInfo);
        void openRepayment(BillInfo billInfo);
        void addBills(List<BillInfo> banks);
        /**
         * Removes a bill from the list: billType is the delete type the card's dialog chose.
         */
        void queryBillDetail(int position, BillInfo bill, int billType);
        void changeBillType(int billId, BillInfo bill, String paidAmount, int repaymentFlag);
        void updateBillInfo(int billId, BillInfo bill, String paidAmount);
    }
}
