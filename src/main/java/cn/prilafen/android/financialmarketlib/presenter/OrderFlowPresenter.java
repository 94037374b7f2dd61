/*
 * Presents order-level actions for a loan order screen, reaching the view through getView()
 * inherited via LoanListPresenter. Each method shows a loading indicator and makes one request
 * through LoanApiClient or FmApi. A success either hands data to the view, starts a new screen, or
 * opens a returned URL through WebNavigator. New screens receive the order number, product id and
 * response data as Intent extras. Every callback guards against a null view, because it may have
 * been detached before the response arrives, and failures forward the error message to showError.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import android.content.Intent;

import cn.prilafen.android.financialmarketlib.contract.OrderDetailContract;
import cn.prilafen.android.financialmarketlib.model.FmApi;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankListResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiJumpH5Response;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanWithdrawResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOrderDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanBindCardActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanChooseCardActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayBillActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.withdraw.FmLoanWithdrawActivity;

import java.util.List;

/**
 * 订单flow表现层
 */
public class OrderFlowPresenter extends LoanListPresenter<OrderDetailContract.View2> implements OrderDetailContract.Presenter {

    public OrderFlowPresenter(OrderDetailContract.View2 view) {
        super(view);
    }

    @Override
    public void loadOrderDetail(final int productId, final String orderNo) {
        showLoading("");
        LoanApiClient.getOrderDetail(productId, orderNo, new ApiCallback2<ApiOrderDetailResponse>() {
            @Override
            public void onSuccess(ApiOrderDetailResponse data) {
                hideLoading();
                if (getView() != null && data != null) {
                    getView().showOrderDetail(data);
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
    public void refundOrder(int productId, String orderNo) {
        showLoading("");
        // Requests recommended products for the given order, passing 0 as the third
        // ApiOrderRequest argument, rather than issuing a refund.
        LoanApiClient.getRecommendProducts(new ApiOrderRequest(productId, orderNo, 0), new ApiCallback2<List<LoanItemBean>>() {
            @Override
            public void onSuccess(List<LoanItemBean> result) {
                hideLoading();
                if (getView() != null) {
                    // A null or empty list shows the empty state instead of an empty list. On
                    // failure the empty state is shown after the error message as well.
                    if (result != null && result.size() > 0) {
                        getView().showLoanItems(result);
                    } else {
                        getView().showEmptyState();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (getView() != null) {
                    getView().showError(errorMsg);
                    getView().showEmptyState();
                }
            }
        });
    }

    @Override
    public void submitOrder(int productId, final String orderNo, final int type, String ensureCode) {
        showLoading("");
        FmApi.getWithdrawBankCardList(productId, orderNo, new ApiCallback2<ApiBankListResponse>() {
            @Override
            public void onSuccess(ApiBankListResponse response) {
                hideLoading();
                // A response without a card list does nothing beyond hiding the loading indicator.
                if (getView() != null && response != null && response.cardInfoList != null) {
                    // With at least one card on file, the choose-card screen opens and receives
                    // the whole response as the cardList extra. With none, the bind-card screen
                    // opens without a list. Both screens get type, orderNo and productId under the
                    // same keys.
                    if (response.cardInfoList.size() > 0) {
                        Intent intent = new Intent(getView().getContext(), FmLoanChooseCardActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("productId", productId);
                        intent.putExtra("cardList", response);
                        getView().getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getView().getContext(), FmLoanBindCardActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("productId", productId);
                        getView().getContext().startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }

    @Override
    public void queryOrderStatus(final String orderNo, final int productId) {
        showLoading("");
        // The false flag is passed through to getRepayDetail unchanged, and the result reaches the
        // repay bill screen as its data extra.
        LoanApiClient.getRepayDetail(orderNo, productId, false, new ApiCallback2<ApiRepayDetailResponse>() {
            @Override
            public void onSuccess(ApiRepayDetailResponse response) {
                hideLoading();
                if (getView() != null && response != null) {
                    Intent intent = new Intent(getView().getContext(), FmRepayBillActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("data", response);
                    getView().getContext().startActivity(intent);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }

    @Override
    public void cancelOrder(final String orderNo) {
        showLoading("");
        // Loads withdraw data for the order and opens the withdraw screen with it, under the
        // orderNo and data keys.
        LoanApiClient.getWithdrawData(orderNo, new ApiCallback2<ApiLoanWithdrawResponse>() {
            @Override
            public void onSuccess(ApiLoanWithdrawResponse response) {
                hideLoading();
                if (getView() != null && response != null) {
                    Intent intent = new Intent(getView().getContext(), FmLoanWithdrawActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("data", response);
                    getView().getContext().startActivity(intent);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }

    @Override
    public void confirmOrder(String orderNo, int productId) {
        showLoading("");
        // Requests a take-money page URL and opens it through WebNavigator; a null response leaves
        // the user on the current screen.
        LoanApiClient.getTakeMoneyUrl(orderNo, productId, new ApiCallback2<ApiJumpH5Response>() {
            @Override
            public void onSuccess(ApiJumpH5Response response) {
                hideLoading();
                if (getView() != null && response != null) {
                    WebNavigator.open(getView().getContext(), response.url);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }

    @Override
    public void deleteOrder(String orderNo, int productId) {
        showLoading("");
        // Requests the open-account page URL for the order rather than deleting it, then opens it
        // the same way as confirmOrder.
        LoanApiClient.getOpenAccountUrl(orderNo, productId, new ApiCallback2<ApiJumpH5Response>() {
            @Override
            public void onSuccess(ApiJumpH5Response response) {
                hideLoading();
                if (getView() != null && response != null) {
                    WebNavigator.open(getView().getContext(), response.url);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                if (getView() != null) {
                    getView().showError(errorMsg);
                }
            }
        });
    }
}
