/*
 * Wraps every call of the loan service interface in a static method that takes plain arguments or
 * a caller-built request object plus an ApiCallback2, so callers never handle Retrofit Call
 * objects. Each method builds or takes the request body, starts the call with enqueue, which
 * returns at once, and forwards the outcome through an ApiCallback adapter. On success the payload
 * is handed straight on, and it may be null per the annotations. On failure only the message is
 * passed and the code is dropped. All methods share one service instance created when the class is
 * loaded, and six methods first write a returnUrl into the request, built from its productId and
 * orderNo.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankNameRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiJumpH5Request;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderApplyRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiRepayConfirmRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiRepayDetailRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiRepayExtensionRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawCalcRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawDataRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiWithdrawSubmitRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ConfirmExtensionRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiGetBankNameResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiJumpH5Response;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanWithdrawResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOrderApplyResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOrderDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOrderStatusResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayConfirmResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayExtensionResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiSmsResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiWithdrawCalcResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiWithdrawSubmitResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.BfBillPageResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.OrderItemResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.RepayRecordResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.net.ServiceFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no per-object state: every member is static, so callers use it through the class name and
 * each method is an independent, fire-and-forget request.
 */
public class LoanApiClient {
    /**
     * Created once by ServiceFactory during class initialisation and shared by every method below;
     * each method makes exactly one call on it, matching one interface method per client method.
     */
    private static LoanApiService api = ServiceFactory.create(LoanApiService.class);

    /**
     * Sends the caller's request object unchanged; the method returns as soon as the call is
     * queued and the result arrives later through the callback, so nothing can be read from the
     * request's outcome on return.
     */
    public static void applyOrder(ApiOrderApplyRequest data, final ApiCallback2<ApiOrderApplyResponse> callback) {
        api.requestApplyOrder(data)
                .enqueue(new ApiCallback<ApiOrderApplyResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiOrderApplyResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        // Only msg reaches the caller; code is discarded here and in every other
                        // method of this class, so callers cannot branch on the error code, only
                        // on the message text.
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * Builds the body from productId and orderNo and posts it to the order-status endpoint, whose
     * payload is the single order's detail response; the list of statuses comes from
     * getOrderStatusList instead.
     */
    public static void getOrderDetail(int productId, String orderNo, final ApiCallback2<ApiOrderDetailResponse> callback) {
        api.requestOrderStatus(new ApiOrderRequest(productId, orderNo))
                .enqueue(new ApiCallback<ApiOrderDetailResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiOrderDetailResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * Reuses the ApiOrderRequest type that getOrderDetail builds internally, but here the caller
     * constructs and owns it, and it is sent as given.
     */
    public static void getRecommendProducts(ApiOrderRequest data, final ApiCallback2<List<LoanItemBean>> callback) {
        // Inside the adapter, data is the returned product list and shadows the request argument
        // of the same name; it carries no nullability mark, unlike the other adapters, but is
        // forwarded in the same way.
        api.requestRecommendProducts(data).enqueue(new ApiCallback<List<LoanItemBean>>() {
            @Override
            public void onSuccess(List<LoanItemBean> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                callback.onFailure(msg);
            }
        });
    }

    /**
     * page goes straight into ApiOrderListRequest with no range or sign check, so any int,
     * including zero or negatives, is sent and the paging rules are left to the server.
     */
    public static void getOrderList(int page, final ApiCallback2<OrderItemResponse> callback) {
        api.requestOrderList(new ApiOrderListRequest(page))
                .enqueue(new ApiCallback<OrderItemResponse>() {
                    @Override
                    public void onSuccess(@Nullable OrderItemResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    public static void getUnreadSum(final ApiCallback2<BfBillPageResponse> callback) {
        // The endpoint needs no parameters, so a fresh bare Object with no fields is sent as the
        // body; getOrderStatusList and getRepayHistory follow the same pattern.
        api.requestUnreadSum(new Object())
                .enqueue(new ApiCallback<BfBillPageResponse>() {
                    @Override
                    public void onSuccess(@Nullable BfBillPageResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    public static void getOrderStatusList(final ApiCallback2<ApiOrderStatusResponse> callback) {
        api.requestOrderListStatus(new Object())
                .enqueue(new ApiCallback<ApiOrderStatusResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiOrderStatusResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * The list is forwarded as received, so a null payload and an empty list reach the caller as
     * distinct values and both need handling.
     */
    public static void getRepayHistory(final ApiCallback2<List<RepayRecordResponse>> callback) {
        api.requestRepayHistory(new Object())
                .enqueue(new ApiCallback<List<RepayRecordResponse>>() {
                    @Override
                    public void onSuccess(@Nullable List<RepayRecordResponse> response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * Only orderNo is wrapped into the body; unlike most order calls, no productId is sent for
     * this lookup.
     */
    public static void getWithdrawData(String orderNo, final ApiCallback2<ApiLoanWithdrawResponse> callback) {
        api.requestWithdrawData(new ApiWithdrawDataRequest(orderNo))
                .enqueue(new ApiCallback<ApiLoanWithdrawResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiLoanWithdrawResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * Posts the caller-built trial calculation request as it is; unlike confirmWithdraw it sets no
     * returnUrl and does not modify the caller's object.
     */
    public static void calculateWithdraw(ApiWithdrawCalcRequest data, final ApiCallback2<ApiWithdrawCalcResponse> callback) {
        api.requestWithdrawCalc(data)
                .enqueue(new ApiCallback<ApiWithdrawCalcResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiWithdrawCalcResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    public static void confirmWithdraw(ApiWithdrawSubmitRequest data, final ApiCallback2<ApiWithdrawSubmitResponse> callback) {
        data.returnUrl = String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s",
                "{\"productId\":" + data.productId + ",\"orderNo\":\"" + data.orderNo + "\"}");
        api.requestWithdrawSubmit(data)
                .enqueue(new ApiCallback<ApiWithdrawSubmitResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiWithdrawSubmitResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    public static void sendWithdrawSms(ApiWithdrawSubmitRequest data, final ApiCallback2<ApiSmsResponse> callback) {
        // Builds the same returnUrl as confirmWithdraw on the same request type, but posts to the
        // SMS endpoint and expects an ApiSmsResponse; nothing in this class ties the SMS call to
        // the confirm call or enforces their order.
        data.returnUrl = String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s",
                "{\"productId\":" + data.productId + ",\"orderNo\":\"" + data.orderNo + "\"}");
        api.requestWithdrawSubmitMsg(data)
                .enqueue(new ApiCallback<ApiSmsResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiSmsResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    public static void getTakeMoneyUrl(String orderNo, int productId, final ApiCallback2<ApiJumpH5Response> callback) {
        ApiJumpH5Request request = new ApiJumpH5Request(orderNo, productId);
        // Reads productId and orderNo back from the freshly built request rather than from the
        // arguments, so the URL reflects whatever the constructor stored in those fields.
        request.returnUrl = String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s",
                "{\"productId\":" + request.productId + ",\"orderNo\":\"" + request.orderNo + "\"}");
        api.requestTakeMoneyUrl(request).enqueue(new ApiCallback<ApiJumpH5Response>() {
            @Override
            public void onSuccess(@Nullable ApiJumpH5Response response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public static void getOpenAccountUrl(String orderNo, int productId, final ApiCallback2<ApiJumpH5Response> callback) {
        ApiJumpH5Request request = new ApiJumpH5Request(orderNo, productId);
        request.returnUrl = String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s",
                "{\"productId\":" + request.productId + ",\"orderNo\":\"" + request.orderNo + "\"}");
        // Identical to getTakeMoneyUrl, including how the returnUrl is built, except that the
        // request goes to the open-account endpoint.
        api.requestOpenAccountUrl(request).enqueue(new ApiCallback<ApiJumpH5Response>() {
            @Override
            public void onSuccess(@Nullable ApiJumpH5Response response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public static void getRepayDetail(String orderNo, int productId, boolean prepay, final ApiCallback2<ApiRepayDetailResponse> callback) {
        // prepay is passed through unchanged into the detail request; how it alters the returned
        // figures is decided by the server, not here.
        api.requestRepayDetail(new ApiRepayDetailRequest(orderNo, productId, prepay))
                .enqueue(new ApiCallback<ApiRepayDetailResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiRepayDetailResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    public static void confirmRepayment(ApiRepayConfirmRequest data, final ApiCallback2<ApiRepayConfirmResponse> callback) {
        // Applies the same returnUrl rule as confirmWithdraw, writing onto the caller's repayment
        // request, so that object is modified before the call is even queued.
        data.returnUrl = String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s",
                "{\"productId\":" + data.productId + ",\"orderNo\":\"" + data.orderNo + "\"}");
        api.requestRepayConfirm(data).enqueue(new ApiCallback<ApiRepayConfirmResponse>() {
            @Override
            public void onSuccess(@Nullable ApiRepayConfirmResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public static void sendRepaymentSms(ApiRepayConfirmRequest data, final ApiCallback2<ApiSmsResponse> callback) {
        // Shares its request type and returnUrl construction with confirmRepayment; only the
        // endpoint and the ApiSmsResponse result type differ.
        data.returnUrl = String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s",
                "{\"productId\":" + data.productId + ",\"orderNo\":\"" + data.orderNo + "\"}");
        api.requestRepayConfirmMsg(data).enqueue(new ApiCallback<ApiSmsResponse>() {
            @Override
            public void onSuccess(@Nullable ApiSmsResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public static void getContracts(ApiContractRequest data, final ApiCallback2<List<ApiContractResponse>> callback) {
        // The contract list is forwarded exactly as received, possibly null or empty, with no
        // filtering or sorting.
        api.requestContracts(data).enqueue(new ApiCallback<List<ApiContractResponse>>() {
            @Override
            public void onSuccess(@Nullable List<ApiContractResponse> response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public static void getRepayExtensionDetail(String orderNo, int productId, String periods, final ApiCallback2<ApiRepayExtensionResponse> callback) {
        // periods travels as a String, neither parsed nor checked here, inside the extension
        // request alongside orderNo and productId.
        api.requestRepayExtension(new ApiRepayExtensionRequest(orderNo, productId, periods))
                .enqueue(new ApiCallback<ApiRepayExtensionResponse>() {
                    @Override
                    public void onSuccess(@Nullable ApiRepayExtensionResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(@NotNull String code, @NotNull String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    public static void confirmExtension(ConfirmExtensionRequest data, final ApiCallback2<ApiSmsResponse> callback) {
        // Unlike the withdrawal and repayment confirmations, no returnUrl is set on the extension
        // request; the confirm call itself yields an ApiSmsResponse.
        api.requestExtensionConfirm(data).enqueue(new ApiCallback<ApiSmsResponse>() {
            @Override
            public void onSuccess(@Nullable ApiSmsResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public static void sendExtensionSms(ConfirmExtensionRequest data, final ApiCallback2<ApiSmsResponse> callback) {
        // Posts the same ConfirmExtensionRequest type to the extension SMS endpoint, leaving the
        // caller's object untouched.
        api.requestExtensionConfirmMsg(data).enqueue(new ApiCallback<ApiSmsResponse>() {
            @Override
            public void onSuccess(@Nullable ApiSmsResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public static void getBankName(String bankCardNumber, final ApiCallback2<ApiGetBankNameResponse> callback) {
        // The card number is wrapped into the request without validation, and this is the only
        // method that logs, writing under one debug tag before it forwards either outcome.
        api.requestBankName(new ApiBankNameRequest(bankCardNumber)).enqueue(new ApiCallback<ApiGetBankNameResponse>() {
            @Override
            public void onSuccess(@Nullable ApiGetBankNameResponse response) {
                // String concatenation calls the response's toString, or prints the text null when
                // the payload is null, so logging cannot throw on a null response.
                Logger.debug("====msg_bank_card", " ------  请求成功： " + response);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(@NotNull String code, @NotNull String msg) {
                Logger.debug("====msg_bank_card", " ------  请求err ： " + msg);
                callback.onFailure(msg);
            }
        });
    }
}
