/*
 * Static wrappers forward each request to one shared service proxy built by ServiceFactory. Each
 * method builds a request object from its arguments, or passes a caller-built one or an empty
 * Object, then queues the call with enqueue and delivers the outcome to the caller's callback.
 * Most methods adapt the library's ApiCallback, whose onError receives both an error code and a
 * message, to the simpler ApiCallback2, forwarding only the message. getLoanDetail and
 * refreshLoanDetail instead hand the caller's ApiCallback straight to enqueue. Apart from the
 * service proxy the methods share no state, and they impose no call order among themselves.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.common.util.UdManager;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiCerUrlRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiCostCountRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiDeviceInfoSaveRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiFaceImageUploadRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiFaceVerifyRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiGetBaseInfoRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiLoadUdFaceRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiLoadUdInfoRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiLoanDetailRefreshRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOcrVerifyRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiProductRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiUserBaseInfoSaveRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCertUrlResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiFaceVerifyStatusResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailRefreshResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiNeedVerifyResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOcrInfoResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiOcrVerifyResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiProductShowDisclaimerResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRedirectUrlResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiReloanCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserBaseInfoResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.YdOnlySaidResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.net.ServiceFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 间接调用service方法的网络请求类
 */
public class MarketApi {
    /**
     * Created once, when the class is initialised, from the FinancialMarketApi interface; every
     * method below issues its request through this single instance.
     */
    private static FinancialMarketApi service = ServiceFactory.create(FinancialMarketApi.class);

    /**
     * 获取借款申请入口的url
     */
    public static void getRedirectUrl(int productId, final ApiCallback2<ApiRedirectUrlResponse> callback) {
        // The adapter's onError drops apiErrorCode, so callers of this method see only the message
        // text and cannot branch on the server's error code.
        service.getRedirectUrl(new ApiProductRequest(productId)).enqueue(new ApiCallback<ApiRedirectUrlResponse>() {
            @Override
            public void onSuccess(@Nullable ApiRedirectUrlResponse response) {
                // The response is declared @Nullable here, so a success can reach the caller's
                // callback with null; the adapter passes it on unchanged without checking it.
                callback.onSuccess(response);
            }

            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }
        });

    }
    /**
     * 获取借款申请入口的url(借易分/ 借易分极速版)
     */
    public static void getRedirectUrlAlt(int productId, final ApiCallback2<ApiRedirectUrlResponse> callback) {
        // Uses the same product-id-only ApiProductRequest as getRedirectUrl but sends it to the
        // service's getJyfRedirectUrl method; the adapter likewise keeps only the error message.
        service.getJyfRedirectUrl(new ApiProductRequest(productId)).enqueue(new ApiCallback<ApiRedirectUrlResponse>() {
            @Override
            public void onSuccess(@Nullable ApiRedirectUrlResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }
        });

    }

    /**
     * 获取贷款详情
     */
    public static void getLoanDetail(int productId, int loanLimit, ApiCallback<ApiLoanDetailResponse> callback) {
        // The two-argument ApiProductRequest carries the loan limit as well as the product id. The
        // caller's ApiCallback is passed directly, so unlike most methods here its onError
        // receives the API error code as well as the message.
        service.getProductDetail(new ApiProductRequest(productId, loanLimit)).enqueue(callback);
    }

    /**
     * 重新计算费用
     */
    public static void refreshLoanDetail(int productId, boolean isAutoRepay, int loanLimit, boolean isReCalcFee, ApiCallback<ApiLoanDetailRefreshResponse> callback) {
        // The arguments go into ApiLoanDetailRefreshRequest in parameter order: product id,
        // auto-repay flag, loan limit, recalculation flag. The caller's callback is used as is, so
        // the error code is kept.
        service.refreshProductDetail(new ApiLoanDetailRefreshRequest(productId, isAutoRepay, loanLimit, isReCalcFee)).enqueue(callback);
    }

    /**
     * 获取贷款说明
     */
    public static void getLoanExplanation(int productId, final ApiCallback2<ApiLoanExplanationResponse> callback) {
        // Only the product id is sent. The two overrides appear in the opposite order from the
        // redirect methods, which does not change behaviour.
        service.getExplanationDetail(new ApiProductRequest(productId)).enqueue(new ApiCallback<ApiLoanExplanationResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiLoanExplanationResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 计算费用
     */
    public static void getCostCount(ApiCostCountRequest request, final ApiCallback2<ApiCostCountResponse> callback) {
        // The caller builds the ApiCostCountRequest, and it is sent unchanged to getCostAccount.
        // getReloanCostCount reuses this request type but calls a different service method and
        // parses a different response type.
        service.getCostAccount(request).enqueue(new ApiCallback<ApiCostCountResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiCostCountResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获取认证目的地
     */
    public static void getCertUrl(int productId, int loanLimit, String typ, final ApiCallback2<ApiCertUrlResponse> callback) {
        // ApiCerUrlRequest takes loanLimit before productId, the reverse of this method's
        // parameter order, and receives typ as both its third and fourth arguments. Keep this
        // positional order in step with the constructor if either one changes.
        service.getCertDestination(new ApiCerUrlRequest(loanLimit, productId, typ, typ)).enqueue(new ApiCallback<ApiCertUrlResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiCertUrlResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获取基本信息
     */
    public static void getUserBaseInfo(final ApiCallback2<ApiUserBaseInfoResponse> callback) {
        // The request type comes from UdManager. If isUdEnabled returns true for
        // FinancialMarketConfig.typeDefault, the request carries 2; otherwise it carries 1. The
        // check runs on every call, so a change to that setting affects the next request.
        int type;
        if (UdManager.isUdEnabled(FinancialMarketConfig.typeDefault)) {
            type = 2;
        } else {
            type = 1;
        }
        // Only the computed type value is sent. The response is forwarded to the caller unchanged,
        // and the error code is dropped.
        service.getBaseInfo(new ApiGetBaseInfoRequest(type)).enqueue(new ApiCallback<ApiUserBaseInfoResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiUserBaseInfoResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 保存基本信息
     */
    public static void saveUserBaseInfo(ApiUserBaseInfoSaveRequest request, final ApiCallback2<Object> callback) {
        // The save call's result is typed as Object, so callers receive whatever the service
        // yields, with no typed fields to read.
        service.saveBaseInfo(request).enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获取OCR信息
     */
    public static void getOcrInfo(final ApiCallback2<ApiOcrInfoResponse> callback) {
        // The service method takes an argument even though this request has no parameters, so a
        // fresh Object with no fields is passed in. getFaceVerifyStatus, getYdOnlySaid and
        // getProductDisclaimer follow the same pattern.
        service.getOcrInfo(new Object()).enqueue(new ApiCallback<ApiOcrInfoResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiOcrInfoResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 验证OCR信息
     */
    public static void verifyOcr(int para, String authId, final ApiCallback2<ApiOcrVerifyResponse> callback) {
        // authId comes first in ApiOcrVerifyRequest even though it is this method's second
        // parameter, while para moves to second place.
        service.verifyOcr(new ApiOcrVerifyRequest(authId, para)).enqueue(new ApiCallback<ApiOcrVerifyResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiOcrVerifyResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获得人脸认证状态
     */
    public static void getFaceVerifyStatus(final ApiCallback2<ApiFaceVerifyStatusResponse> callback) {
        // Needs no input from the caller; the result arrives as ApiFaceVerifyStatusResponse
        // through the service's getFaceInfo method.
        service.getFaceInfo(new Object()).enqueue(new ApiCallback<ApiFaceVerifyStatusResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiFaceVerifyStatusResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 人脸认证
     */
    public static void verifyFace(String ssn, String name, final ApiCallback2<Object> callback) {
        // ssn and name are passed to ApiFaceVerifyRequest in the order received. A success
        // delivers an untyped Object.
        service.verifyFace(new ApiFaceVerifyRequest(ssn, name)).enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 上传人脸认证图片
     */
    public static void uploadFaceImage(String imageUrl, String biz_type, String idcard, String name, final ApiCallback2<Object> callback) {
        // All four strings go into ApiFaceImageUploadRequest in parameter order: imageUrl,
        // biz_type, idcard, name. No argument is checked for null or empty here; the values are
        // forwarded as given.
        service.uploadFaceImage(new ApiFaceImageUploadRequest(imageUrl, biz_type, idcard, name)).enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 上传设备信息
     */
    public static void saveDeviceInfo(ApiDeviceInfoSaveRequest request, final ApiCallback2<Object> callback) {
        // The caller builds the ApiDeviceInfoSaveRequest and it is sent as is. A success delivers
        // an untyped Object, and only the message survives an error.
        service.saveDeviceInfo(request).enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获取是否需要去认证的信息
     */
    public static void getNeedVerify(int productId, int loanLimit, final ApiCallback2<ApiNeedVerifyResponse> callback) {
        // Sends the same two-field ApiProductRequest as getLoanDetail, but to needVerify. Here the
        // adapter keeps only the error message, unlike getLoanDetail.
        service.needVerify(new ApiProductRequest(productId, loanLimit)).enqueue(new ApiCallback<ApiNeedVerifyResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiNeedVerifyResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获取云盾仅供
     */
    public static void getYdOnlySaid(final ApiCallback2<YdOnlySaidResponse> callback) {
        // Sends an empty Object to getCertOnlySaid and delivers the YdOnlySaidResponse to the
        // caller.
        service.getCertOnlySaid(new Object()).enqueue(new ApiCallback<YdOnlySaidResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(YdOnlySaidResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 发送云盾登录信息
     */
    public static void loadUdInfo(ApiLoadUdInfoRequest request, final ApiCallback2<Object> callback) {
        // The caller-built ApiLoadUdInfoRequest goes to getYoudunInfo. loadUdFace is the matching
        // call for ApiLoadUdFaceRequest, and nothing in this class enforces an order between the
        // two.
        service.getYoudunInfo(request).enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 计算复借费用
     */
    public static void getReloanCostCount(ApiCostCountRequest request, final ApiCallback2<ApiReloanCostCountResponse> callback) {
        // Takes the same ApiCostCountRequest type as getCostCount but calls getReloanCalculate and
        // parses ApiReloanCostCountResponse, so one request object can be used for both
        // calculations.
        service.getReloanCalculate(request).enqueue(new ApiCallback<ApiReloanCostCountResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiReloanCostCountResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 获取免责文件
     */
    public static void getProductDisclaimer(final ApiCallback2<ApiProductShowDisclaimerResponse> callback) {
        // Takes no input; an empty Object goes to showDisclaimer and the
        // ApiProductShowDisclaimerResponse is forwarded unchanged.
        service.showDisclaimer(new Object()).enqueue(new ApiCallback<ApiProductShowDisclaimerResponse>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(ApiProductShowDisclaimerResponse response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 发送云盾返回信息
     */
    public static void loadUdFace(ApiLoadUdFaceRequest request, final ApiCallback2<Object> callback) {
        // The caller-built ApiLoadUdFaceRequest is sent to getYoudunFaceResult. A success delivers
        // an untyped Object, and only the message survives an error.
        service.getYoudunFaceResult(request).enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(@NotNull String apiErrorCode, @NotNull String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(Object response) {
                callback.onSuccess(response);
            }
        });
    }
}
