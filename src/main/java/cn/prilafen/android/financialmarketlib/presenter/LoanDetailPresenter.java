/*
 * Coordinates a loan product detail screen: silent or visible refresh, cost and reloan-cost
 * calculation, explanation text, contracts, and the certification steps a product requires.
 * certify sends each item by its type to a local activity, to loadYdOnlySaid, or to a
 * certification URL fetched from the server. cancelLoan asks the server whether verification is
 * needed, queryLoanExplanation calls MarketApi.verifyFace for an order, and saveCertifyInfo
 * uploads the face data. The ud flag and the verification switch are both read from the static
 * FinancialMarketConfig.typeDefault at call time.
 */
package cn.prilafen.android.financialmarketlib.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.util.UdManager;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.contract.LoanDetailContract2;
import cn.prilafen.android.financialmarketlib.model.LoanApiClient;
import cn.prilafen.android.financialmarketlib.model.MarketApi;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiCostCountRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderApplyRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCertUrlResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailRefreshResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiNeedVerifyResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOrderApplyResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiReloanCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.YdOnlySaidResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.cert.FmLoanFillBaseInfoActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.cert.FmLoanIdCardCertActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LoanDetailPresenter extends BasePresenter<LoanDetailContract2.View2> implements LoanDetailContract2.Presenter {

    public LoanDetailPresenter(LoanDetailContract2.View2 viewImpl) {
        super(viewImpl);
    }

    @Override
    public void refreshLoanDetail(int productId, boolean isSilent, boolean isFirst) {
        // The ud flag is computed from the configured type on every call and sent along with
        // productId, isSilent and isFirst. This uses the two-argument ApiCallback: only the
        // message part of a failure is shown, and the failure path also calls stopRefresh
        // afterwards.
        MarketApi.refreshLoanDetail(productId, isSilent, UdManager.getUdFlag(FinancialMarketConfig.typeDefault), isFirst, new ApiCallback<ApiLoanDetailRefreshResponse>() {

            @Override
            public void onSuccess(ApiLoanDetailRefreshResponse apiLoanDetailRefreshResponse) {
                if (getView() != null && apiLoanDetailRefreshResponse != null) {
                    getView().showRefreshedDetail(apiLoanDetailRefreshResponse);
                }
            }

            @Override
            public void onFailure(@NotNull String errType, @NotNull String err) {
                if (getView() != null) {
                    getView().showMessage(err);
                    getView().stopRefresh();
                }
            }
        });
    }

    @Override
    public void calculateCost(int productId, int amount, int term, int termUnit) {
        showProgress("");
        // Builds the request with the four-argument constructor, whereas calculateReloanCost
        // builds the same request type field by field.
        ApiCostCountRequest request = new ApiCostCountRequest(productId, amount, term, termUnit);
        MarketApi.getCostCount(request, new ApiCallback2<ApiCostCountResponse>() {
            @Override
            public void onSuccess(ApiCostCountResponse apiCostCountResponse) {
                if (getView() != null && apiCostCountResponse != null) {
                    getView().showCostCount(apiCostCountResponse);
                }
                // On success the progress indicator is dismissed only after the view has been
                // updated. On failure it is dismissed before the message is shown.
                dismissProgress();
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    @Override
    public void certify(ApiLoanDetailResponse.CertifyItem item, int productId) {
        // A null item or a missing view makes this do nothing. Type 1 opens the base-info form
        // with productId and the item's status as extras. Type 5 calls loadYdOnlySaid when
        // UdManager reports verification for the configured type, and otherwise opens the ID-card
        // activity. Every other type, such as 3, fetches a certification URL.
        if (getView() != null && item != null) {
            switch (item.type) {
                case 1:
                    Intent loanIntent = new Intent(getView().getContext(), FmLoanFillBaseInfoActivity.class);
                    loanIntent.putExtra("productId", productId);
                    loanIntent.putExtra("status", item.status);
                    getView().getContext().startActivity(loanIntent);
                    break;
                case 5:
                    if (UdManager.isUdVerify(FinancialMarketConfig.typeDefault)) {
                        loadYdOnlySaid();
                    } else {
                        Intent idCardIntent = new Intent(getView().getContext(), FmLoanIdCardCertActivity.class);
                        // item.extend is dereferenced here, so any type-5 item that reaches this
                        // branch must carry an extend object.
                        idCardIntent.putExtra("hasLiveness", item.extend.hasLiveness);
                        getView().getContext().startActivity(idCardIntent);
                    }
                    break;
                default:
                    loadCertUrl(item.type, productId, item.name);
                    break;
            }


        }
    }

    /**
     * Requests a certification page for the item. The third argument embeds productId as JSON, so
     * productId 42 yields parameters={"productId":42}. name is final so the success callback can
     * pass it to showDetail together with the URL, and an empty or missing URL shows nothing.
     */
    private void loadCertUrl(int type, int productId, final String name) {
        showProgress("");
        MarketApi.getCertUrl(type, productId,
                String.format("bj://hybird/page/financialMarket/api/detail?parameters=%s", "{\"productId\":" + productId + "}"),
                new ApiCallback2<ApiCertUrlResponse>() {
                    @Override
                    public void onSuccess(ApiCertUrlResponse s) {
                        dismissProgress();
                        if (getView() != null && s != null && !TextUtils.isEmpty(s.url)) {
                            getView().showDetail(s.url, name);
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        dismissProgress();
                        if (getView() != null) {
                            getView().showMessage(err);
                        }
                    }
                });
    }

    @Override
    public void applyOrder(final ApiOrderApplyRequest request) {
        showProgress("");
        // On success the view's showError receives the request's productId and the new orderNo.
        // The request is final so the callback can read productId.
        LoanApiClient.applyOrder(request, new ApiCallback2<ApiOrderApplyResponse>() {
            @Override
            public void onSuccess(ApiOrderApplyResponse apiOrderApplyResponse) {
                dismissProgress();
                if (getView() != null && apiOrderApplyResponse != null) {
                    getView().showError(request.productId, apiOrderApplyResponse.orderNo);
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    @Override
    public void loadLoanDetail(int productId) {
        // Loads the product's explanation text without a progress indicator. A null payload is
        // ignored.
        MarketApi.getLoanExplanation(productId, new ApiCallback2<ApiLoanExplanationResponse>() {
            @Override
            public void onSuccess(ApiLoanExplanationResponse apiLoanExplanationResponse) {
                if (getView() != null && apiLoanExplanationResponse != null) {
                    getView().showExplanation(apiLoanExplanationResponse);
                }
            }

            @Override
            public void onFailure(String err) {
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    @Override
    public void cancelLoan(final int orderNo) {
        // Asks whether the order needs verification, sending the same ud flag as
        // refreshLoanDetail. needVerify 1 passes onlySaid, the ID-card front photo and the
        // callback URL to showPayResult. Any other value, for example 0, calls showLoading
        // instead.
        MarketApi.getNeedVerify(orderNo, UdManager.getUdFlag(FinancialMarketConfig.typeDefault), new ApiCallback2<ApiNeedVerifyResponse>() {
            @Override
            public void onSuccess(ApiNeedVerifyResponse apiNeedVerifyResponse) {
                if (getView() != null && apiNeedVerifyResponse != null) {
                    if (apiNeedVerifyResponse.needVerify == 1) {
                        getView().showPayResult(apiNeedVerifyResponse.onlySaid,
                                apiNeedVerifyResponse.idcardFrontPhoto,
                                apiNeedVerifyResponse.ydCallbackUrl);
                    } else {
                        getView().showLoading();
                    }
                }
            }

            @Override
            public void onFailure(String err) {
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    public void loadYdOnlySaid() {
        // Public, and also called from certify for type-5 items when UdManager reports
        // verification. It shows no progress indicator, and a null response is dropped.
        MarketApi.getYdOnlySaid(new ApiCallback2<YdOnlySaidResponse>() {
            @Override
            public void onSuccess(YdOnlySaidResponse ydOnlySaidResponse) {
                if (getView() != null && ydOnlySaidResponse != null) {
                    getView().showYdOnlySaid(ydOnlySaidResponse);
                }
            }

            @Override
            public void onFailure(String err) {
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    @Override
    public void queryLoanExplanation(String orderNo, String onlySaid) {
        showProgress("");
        // Logs the order number, then submits it with onlySaid to verifyFace. Success ignores the
        // payload and reports status 1 to the view.
        Logger.log("====msg_need", "------ 验证 :" + orderNo);
        MarketApi.verifyFace(orderNo, onlySaid, new ApiCallback2<Object>() {
            @Override
            public void onSuccess(Object resp) {
                dismissProgress();
                if (getView() != null)
                    getView().showStatus(1);
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    @Override
    public void saveCertifyInfo(String verbal, String faceVideo, String idNum, String livingNum) {
        // Uploads the four values in the order given. This method does not show a progress
        // indicator itself but dismisses one in both callbacks, and success passes nothing to the
        // view.
        MarketApi.uploadFaceImage(verbal, faceVideo, idNum, livingNum, new ApiCallback2<Object>() {
            @Override
            public void onSuccess(Object s) {
                dismissProgress();
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    @Override
    public void loadContract(ApiContractRequest request) {
        // Page code 6 marks this contract query and is written into the caller's request object. A
        // null or empty result shows nothing.
        request.pageCode = 6;
        showProgress("");
        LoanApiClient.getContracts(request, new ApiCallback2<List<ApiContractResponse>>() {
            @Override
            public void onSuccess(List<ApiContractResponse> apiContractResponses) {
                dismissProgress();
                if (getView() != null && apiContractResponses != null && apiContractResponses.size() > 0) {
                    getView().showContracts(apiContractResponses);
                }
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

    @Override
    public void calculateReloanCost(int productId, int amount, int term, int termUnit) {
        showProgress("");
        // Builds the request with the no-argument constructor and assigns each field directly, and
        // the result goes to showReloanCost. As in calculateCost, success dismisses the progress
        // indicator only after updating the view.
        ApiCostCountRequest request = new ApiCostCountRequest();
        request.productId = productId;
        request.amount = amount;
        request.term = term;
        request.termUnit = termUnit;
        MarketApi.getReloanCostCount(request, new ApiCallback2<ApiReloanCostCountResponse>() {
            @Override
            public void onSuccess(ApiReloanCostCountResponse apiReloanCostCountResponse) {
                if (getView() != null && apiReloanCostCountResponse != null) {
                    getView().showReloanCost( apiReloanCostCountResponse);
                }
                dismissProgress();
            }

            @Override
            public void onFailure(String err) {
                dismissProgress();
                if (getView() != null) {
                    getView().showMessage(err);
                }
            }
        });
    }

}
