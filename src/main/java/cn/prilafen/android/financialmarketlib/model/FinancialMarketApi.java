/*
 * Declares the library's Retrofit endpoints, each a JSON POST returning a Call that wraps its
 * payload in BaseResponse. Nothing goes over the network until the caller runs execute() or
 * enqueue() on the returned Call. Every path begins with a slash, so Retrofit resolves it against
 * the root of the base URL's host, dropping any path in the base URL. Endpoints typed
 * BaseResponse<Object> leave their payload untyped for callers.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FinancialMarketApi {

    /**
     * The response carries the destination URL from the cert endpoint, typed ApiCertUrlResponse.
     */
    @POST("/lmf-web/api/cert/get-cert-destination")
    Call<BaseResponse<ApiCertUrlResponse>> getCertDestination(@Body ApiCerUrlRequest request);

    /**
     * Shares ApiCostCountRequest with getReloanCalculate but reads the result as
     * ApiCostCountResponse.
     */
    @POST("/lmf-web/product/cost-account")
    Call<BaseResponse<ApiCostCountResponse>> getCostAccount(@Body ApiCostCountRequest request);

    /**
     * Result typed Object, so callers can only inspect BaseResponse's own fields in a typed way.
     */
    @POST("/lmf-web/app/user-info/save-device-info")
    Call<BaseResponse<Object>> saveDeviceInfo(@Body ApiDeviceInfoSaveRequest request);

    /**
     * Same cert/face/v1 path prefix as verifyFace, getFaceInfo and needVerify; each has its own
     * request or response type.
     */
    @POST("/lmf-web/cert/face/v1/upload-face-image")
    Call<BaseResponse<Object>> uploadFaceImage(@Body ApiFaceImageUploadRequest request);

    @POST("/lmf-web/cert/face/v1/verify")
    Call<BaseResponse<Object>> verifyFace(@Body ApiFaceVerifyRequest request);

    @POST("/lmf-web/app/user-info/get-base-info")
    Call<BaseResponse<ApiUserBaseInfoResponse>> getBaseInfo(@Body ApiGetBaseInfoRequest request);

    /**
     * Posts to a youdun-specific path under cert/face, separate from the v1 face endpoints above.
     */
    @POST("/lmf-web/cert/face/youdun/v1/face-result")
    Call<BaseResponse<Object>> getYoudunFaceResult(@Body ApiLoadUdFaceRequest request);

    @POST("/lmf-web/cert/ocr/youdun/get-yd-info")
    Call<BaseResponse<Object>> getYoudunInfo(@Body ApiLoadUdInfoRequest request);

    /**
     * Uses its own request and response types, distinct from getProductDetail's ApiProductRequest
     * and ApiLoanDetailResponse, and a v1 path where getProductDetail is v2.
     */
    @POST("/lmf-web/product/v1/flush-product-detail")
    Call<BaseResponse<ApiLoanDetailRefreshResponse>> refreshProductDetail(@Body ApiLoanDetailRefreshRequest request);

    /**
     * Paired with getOcrInfo under cert/ocr/v1: this one posts an ApiOcrVerifyRequest, while
     * getOcrInfo accepts any body.
     */
    @POST("/lmf-web/cert/ocr/v1/verify-ocr")
    Call<BaseResponse<ApiOcrVerifyResponse>> verifyOcr(@Body ApiOcrVerifyRequest request);

    @POST("/lmf-web/product/v2/get-product-detail")
    Call<BaseResponse<ApiLoanDetailResponse>> getProductDetail(@Body ApiProductRequest request);

    @POST("/lmf-web/app/user-info/save-base-info")
    Call<BaseResponse<Object>> saveBaseInfo(@Body ApiUserBaseInfoSaveRequest request);

    /**
     * The body is typed Object, so any value the converter can serialise is accepted, including an
     * empty object.
     */
    @POST("/lmf-web/cert/ocr/v1/get-ocr-info")
    Call<BaseResponse<ApiOcrInfoResponse>> getOcrInfo(@Body Object request);

    /**
     * Reuses ApiCostCountRequest but posts under reloan/v1 and parses ApiReloanCostCountResponse.
     */
    @POST("/lmf-web/reloan/v1/get-reloan-calculate")
    Call<BaseResponse<ApiReloanCostCountResponse>> getReloanCalculate(@Body ApiCostCountRequest request);

    /**
     * Shares ApiProductRequest and ApiRedirectUrlResponse with getJyfRedirectUrl; only the path
     * differs, with jyf added under product.
     */
    @POST("/lmf-web/product/get-redirect-url")
    Call<BaseResponse<ApiRedirectUrlResponse>> getRedirectUrl(@Body ApiProductRequest request);

    @POST("/lmf-web/cert/face/v1/get-face-info")
    Call<BaseResponse<ApiFaceVerifyStatusResponse>> getFaceInfo(@Body Object request);

    @POST("/lmf-web/product/jyf/get-redirect-url")
    Call<BaseResponse<ApiRedirectUrlResponse>> getJyfRedirectUrl(@Body ApiProductRequest request);

    /**
     * The body is untyped, like getOcrInfo and getFaceInfo; the response is parsed as
     * YdOnlySaidResponse.
     */
    @POST("/lmf-web//cert/ocr/youdun/get-cert-only-said")
    Call<BaseResponse<YdOnlySaidResponse>> getCertOnlySaid(@Body Object request);

    /**
     * Takes the same ApiProductRequest as the detail, redirect and need-verify endpoints, so one
     * request object can feed several of them.
     */
    @POST("/lmf-web/product/get-explanation-detail")
    Call<BaseResponse<ApiLoanExplanationResponse>> getExplanationDetail(@Body ApiProductRequest request);

    @POST("/lmf-web/product/v1/show-disclaimer")
    Call<BaseResponse<ApiProductShowDisclaimerResponse>> showDisclaimer(@Body Object request);

    /**
     * Typed request, typed ApiNeedVerifyResponse result, under the same cert/face/v1 prefix as the
     * other face calls.
     */
    @POST("/lmf-web/cert/face/v1/need-verify")
    Call<BaseResponse<ApiNeedVerifyResponse>> needVerify(@Body ApiProductRequest request);

}
