/*
 * Declares two Retrofit POST endpoints for home-page data, both returning
 * BaseResponse<HomeProductInfo>; v1 takes a FakerProductTypeRequest, while v2 accepts any body
 * object.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.FakerProductTypeRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.HomeProductInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeInfoApi {

    @POST("/lmf-web/jyq/app/config/v1/get-home-info")
    Call<BaseResponse<HomeProductInfo>> getHomeInfoV1(@Body FakerProductTypeRequest request);

    @POST("/lmf-web/jyq/app/config/v2/get-home-info")
    Call<BaseResponse<HomeProductInfo>> getHomeInfoV2(@Body Object o);
}
