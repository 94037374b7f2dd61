/*
 * Declares the Retrofit POST endpoints, all under /lmf-web, that FmApi calls. Every method returns
 * a Call of BaseResponse wrapping the payload, and FmApi unwraps it through ApiCallback. Binding a
 * new card and binding an existing card share the bindCard path and the bindCardSms path; the two
 * only differ in the request body type sent.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankCardListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankListResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBindOldBankCardRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCodeResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCountryResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiSmsResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiUserInfoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * queryUserInfo, queryCountries and queryBankCodes take an untyped Object body; FmApi passes an
 * empty Object to the first two and an ApiBankCodeRequest to the third.
 */
public interface FmApiService {
    /** 银行卡列表 */
    @POST("/lmf-web/api/card/v1/get-card-list")
    Call<BaseResponse<ApiBankListResponse>> queryBankCardList(@Body ApiBankCardListRequest request);

    /** 绑新卡 */
    @POST("/lmf-web/api/card/v1/bindCard")
    Call<BaseResponse<ApiSmsResponse>> bindBankCard(@Body ApiBindBankCardRequest request);

    /** 绑旧卡 */
    @POST("/lmf-web/api/card/v1/bindCard")
    Call<BaseResponse<ApiSmsResponse>> bindOldBankCard(@Body ApiBindOldBankCardRequest request);

    /** 用户信息 */
    @POST("/lmf-web/app/user-info/get-user-simple-info")
    Call<BaseResponse<ApiUserInfoResponse>> queryUserInfo(@Body Object object);

    /** 绑新卡短信 */
    @POST("/lmf-web/api/card/v1/bindCardSms")
    Call<BaseResponse<ApiSmsResponse>> sendBindBankCardSms(@Body ApiBindBankCardRequest request);

    /** 绑旧卡短信 */
    @POST("/lmf-web/api/card/v1/bindCardSms")
    Call<BaseResponse<ApiSmsResponse>> sendBindOldBankCardSms(@Body ApiBindOldBankCardRequest request);

    /** 国家列表*/
    @POST("/lmf-web/address/all")
    Call<BaseResponse<List<ApiCountryResponse>>> queryCountries(@Body Object object);

    /** 根据国家代码查询银行信息*/
    @POST("/lmf-web/api/card/v1/getBankCodes")
    Call<BaseResponse<List<ApiBankCodeResponse>>> queryBankCodes(@Body Object object);

}
