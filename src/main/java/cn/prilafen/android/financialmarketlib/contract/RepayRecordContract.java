/*
 * Minimal records contract: loadRepayRecords takes no order or page argument, unlike
 * RepayContract's version, and the list arrives in one showRepayRecords call.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.response.RepayRecordResponse;

import java.util.List;

public interface RepayRecordContract {
    interface View2 extends BaseView {
        void showRepayRecords(List<RepayRecordResponse> recordResponse);
    }

    interface Presenter extends BasePresenter2<View2> {
        void loadRepayRecords();
    }
}
