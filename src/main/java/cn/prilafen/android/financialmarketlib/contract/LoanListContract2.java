/*
 * Loan-list contract keyed by an int loanType. Both presenter calls take the type, and
 * showLoanList and showLoadError carry it back so the view can match data or failure to a list.
 * showOrderItem updates a single entry by index.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.response.OrderItemResponse;

import java.util.List;

public interface LoanListContract2 {
    interface View2 extends BaseView {

        void showOrderItem(int index, OrderItemResponse item);

        void showLoanList(int loanType, List<LoanItemBean> data);

        void showLoadError(int loanType);
    }

    interface Presenter extends BasePresenter2<View2> {

        void loadLoanList(int loanType);

        void loadMoreLoans(int loanType);
    }
}
