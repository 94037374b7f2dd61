/*
 * The smallest pair here: loadBillPage takes no arguments, and the view receives the whole
 * BfBillPageResponse in one showBillPage call.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.response.BfBillPageResponse;

public interface BillPageContract {
    interface View2 extends BaseView {

        void showBillPage(BfBillPageResponse billPageResponse);
    }
    interface Presenter extends BasePresenter2<View2> {

        void loadBillPage();
    }
}
