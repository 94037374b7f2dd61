/*
 * Wraps each FmApiService endpoint in a static method that enqueues the Retrofit call and passes
 * the result on to an ApiCallback2. ApiCallback reports errors as a code plus a message, and every
 * wrapper forwards only the message, so callers never see the code. One service instance is built
 * when the class loads and all calls share it. The four bind-card methods also overwrite the
 * request's callbackUrl with a deep link to the order detail page before sending. Results arrive
 * asynchronously, and a success may carry null because the payload is @Nullable.
 */
package cn.prilafen.android.financialmarketlib.model;

import android.net.Uri;

import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankCardListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankCodeRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankListResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindOldBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCodeResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCountryResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiSmsResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserInfoResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.net.ServiceFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FmApi {

    /**
     * Built once by ServiceFactory in the static initializer and reused by every method here.
     */
    private static FmApiService service = ServiceFactory.create(FmApiService.class);

    public static void getUserInfo(final ApiCallback2<ApiUserInfoResponse>callback2){
        // The endpoint needs no fields, so an empty placeholder object fills the required @Body
        // parameter.
        service.queryUserInfo(new Object()).enqueue(new ApiCallback<ApiUserInfoResponse>() {
            @Override
            public void onSuccess(@Nullable ApiUserInfoResponse apiUserInfoResponse) {
                callback2.onSuccess(apiUserInfoResponse);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                // errCode is dropped here and in every other wrapper; ApiCallback2 receives only
                // errMsg.
                callback2.onError(errMsg);
            }
        });
    }

    public static void getWithdrawBankCardList(int pageNumber, String orderNo, final ApiCallback2<ApiBankListResponse> callback2) {
        // Same endpoint as getBankCardList, but the card type is fixed to
        // ApiBankCardListRequest.WITHDRAW.
        ApiBankCardListRequest request = new ApiBankCardListRequest(pageNumber, orderNo, ApiBankCardListRequest.WITHDRAW);
        service.queryBankCardList(request).enqueue(new ApiCallback<ApiBankListResponse>() {
            @Override
            public void onSuccess(@Nullable ApiBankListResponse response) {
                callback2.onSuccess(response);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                callback2.onError(errMsg);
            }
        });
    }

    public static void getBankCardList(int pageNumber, String orderNo, int requestCardType, final ApiCallback2<ApiBankListResponse> callback2) {
        // The caller supplies the card type, which is passed to the request unchanged.
        ApiBankCardListRequest request = new ApiBankCardListRequest(pageNumber, orderNo, requestCardType);
        service.queryBankCardList(request).enqueue(new ApiCallback<ApiBankListResponse>() {
            @Override
            public void onSuccess(@Nullable ApiBankListResponse response) {
                callback2.onSuccess(response);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                callback2.onError(errMsg);
            }
        });
    }

    public static void getCountries(final ApiCallback2<List<ApiCountryResponse>> callback2){
        service.queryCountries(new Object()).enqueue(new ApiCallback<List<ApiCountryResponse>>() {
            @Override
            public void onSuccess(@Nullable List<ApiCountryResponse> apiCountryResponse) {
                callback2.onSuccess(apiCountryResponse);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                callback2.onError(errMsg);
            }
        });
    }
    public static void getBankCodes(int countryCode, final ApiCallback2<List<ApiBankCodeResponse>> callback2){
        // The numeric country code is wrapped in a request object; FmApiService declares this body
        // as Object, so the type is not checked at compile time.
        ApiBankCodeRequest request = new ApiBankCodeRequest(countryCode);
        service.queryBankCodes(request).enqueue(new ApiCallback<List<ApiBankCodeResponse>>() {
            @Override
            public void onSuccess(@Nullable List<ApiBankCodeResponse> apiBankCodeResponse) {
                callback2.onSuccess(apiBankCodeResponse);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                callback2.onError(errMsg);
            }
        });
    }
    public static void bindBankCard(final ApiBindBankCardRequest request, final ApiCallback2<ApiSmsResponse> callback) {
        // Builds the order JSON by concatenation: productId is written bare and orderNo in quotes,
        // so productId 12 and orderNo A1 give {"productId":12,"orderNo":"A1"}.
        String orderString = "{\"productId\":"+ request.productId+",\"orderNo\":\""+ request.orderNo +"\"}";
        // The JSON is URI-encoded as the parameters query value, and then the whole deep link is
        // encoded again so it can be sent as one field value. This mutates the caller's request
        // object.
        request.callbackUrl = Uri.encode(String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s", Uri.encode(orderString)));
        service.bindBankCard(request).enqueue(new ApiCallback<ApiSmsResponse>() {
            @Override
            public void onSuccess(@Nullable ApiSmsResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                callback.onError(errMsg);
            }
        });
    }
    /**
     * Same callback-URL construction as bindBankCard; all four bind methods repeat it, so any
     * change to the link format must be made in all four.
     */
    public static void sendBindBankCardSms(final ApiBindBankCardRequest request, final ApiCallback2<ApiSmsResponse> callback) {
        String orderString = "{\"productId\":"+ request.productId+",\"orderNo\":\""+ request.orderNo +"\"}";
        request.callbackUrl = Uri.encode(String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s", Uri.encode(orderString)));
        service.sendBindBankCardSms(request).enqueue(new ApiCallback<ApiSmsResponse>() {
            @Override
            public void onSuccess(@Nullable ApiSmsResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                callback.onError(errMsg);
            }
        });
    }
    /**
     * bindOldBankCard and bindBankCard post to the same bindCard path and differ only in their
     * request body type.
     */
    public static void bindOldBankCard(final ApiBindOldBankCardRequest request, final ApiCallback2<ApiSmsResponse> callback) {
        String orderString = "{\"productId\":"+ request.productId+",\"orderNo\":\""+ request.orderNo +"\"}";
        request.callbackUrl = Uri.encode(String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s", Uri.encode(orderString)));
        service.bindOldBankCard(request).enqueue(new ApiCallback<ApiSmsResponse>() {
            @Override
            public void onSuccess(@Nullable ApiSmsResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                callback.onError(errMsg);
            }
        });
    }
    /**
     * Calls the same bindCardSms path as sendBindBankCardSms, with the old-card request body.
     */
    public static void sendBindOldBankCardSms(final ApiBindOldBankCardRequest request, final ApiCallback2<ApiSmsResponse> callback) {
        String orderString = "{\"productId\":"+ request.productId+",\"orderNo\":\""+ request.orderNo +"\"}";
        request.callbackUrl = Uri.encode(String.format("bj://hybird/page/financialMarket/api/order/detail?parameters=%s", Uri.encode(orderString)));
        service.sendBindOldBankCardSms(request).enqueue(new ApiCallback<ApiSmsResponse>() {
            @Override
            public void onSuccess(@Nullable ApiSmsResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(@NotNull String errCode, @NotNull String errMsg) {
                callback.onError(errMsg);
            }
        });
    }
}
