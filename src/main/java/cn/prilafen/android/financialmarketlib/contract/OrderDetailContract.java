/*
 * Order-detail contract built on LoanListContract's PageView and generic Presenter. The presenter
 * loads, submits, cancels, queries, refunds, confirms and deletes orders. The view shows the
 * detail, a loan item list or an empty state.
 */
package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOrderDetailResponse;

import java.util.List;

public interface OrderDetailContract {
    interface View2 extends LoanListContract.PageView{
        void showEmptyState();

        void showOrderDetail(ApiOrderDetailResponse apiOrderDetailResponse);

        void showLoanItems(List<LoanItemBean> loanItemBeanList);
    }

    interface Presenter extends LoanListContract.Presenter<View2> {

        /**
         * loadOrderDetail and refundOrder both take an int type and a String orderNo, but in
         * opposite order. The other calls take qfzj first and then an int.
         */
        void loadOrderDetail(int productType, String orderNo);

        void submitOrder(int repayPeriod, String qfzj, int orderType, String returnUrl);

        void cancelOrder(String qfzj);

        void queryOrderStatus(String qfzj, int productType);

        void refundOrder(int orderType, String orderNo);

        void confirmOrder(String qfzj, int productType);

        void deleteOrder(String qfzj, int productType);
    }

}
