/*
 * Loads a page of orders and a list of recommended products, passing the requested page number
 * back to the view with each result. Neither method shows a loading indicator. Both check
 * getView() for null in their callbacks, since responses arrive asynchronously.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import cn.prilafen.android.financialmarketlib.contract.LoanListContract2;
import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.OrderItemResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.lib.base.login.LoginFacade;

import java.util.List;

public class OrderListPresenter extends BasePresenter<LoanListContract2.View2> implements LoanListContract2.Presenter {
    public OrderListPresenter(LoanListContract2.View2 view) {
        super(view);
    }

    /**
     * 订单列表加载
     */
    @Override
    public void loadLoanList(final int page) {
        LoanApiClient.getOrderList(page, new ApiCallback2<OrderItemResponse>() {
            @Override
            public void onSuccess(OrderItemResponse response) {
                if (getView() != null && response != null) {
                    if (response.orderList != null && !response.orderList.isEmpty()) {
                        // The response-level loanMarketOn flag is copied onto every order item, so
                        // each item carries it on its own.
                        for (OrderItemResponse.OrderItem item : response.orderList) {
                            item.loanMarketOn = response.loanMarketOn;
                        }
                    }
                    // Called even when the order list is null or empty, so an empty page still
                    // reaches the view with its page number.
                    getView().showOrderItem(page, response);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }

    @Override
    public void loadMoreLoans(final int page) {

        // When the user is not logged in, no request is made and the view receives no callback at
        // all.
        if (LoginFacade.isLoggedIn()) {
            // The page argument is not sent: every call builds ApiOrderRequest(1), and page only
            // tags the result handed to the view.
            LoanApiClient.getRecommendProducts(new ApiOrderRequest(1), new ApiCallback2<List<LoanItemBean>>() {
                @Override
                public void onSuccess(List<LoanItemBean> result) {
                    // A null result is reported through showLoadError, the same as a request
                    // failure.
                    if (getView() != null && result != null) {
                        getView().showLoanList(page, result);
                    } else if (getView() != null) {
                        getView().showLoadError(page);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (getView() != null) {
                        getView().showLoadError(page);
                    }
                }
            });
        }
    }
}
