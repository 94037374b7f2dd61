/*
 * Loads home-page product data through HomeInfoApi and hands results to an ApiCallback2. Each
 * method queues one asynchronous request and adapts the ApiCallback result: success data is passed
 * on as is, and failures pass only the message, dropping the code.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.model.bean.request.FakerProductTypeRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.HomeProductInfo;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.net.ServiceFactory;

import org.jetbrains.annotations.NotNull;

public class HomeProductLoader {
    /**
     * Built once when the class initialises and shared by both loaders; it is public and
     * non-final, so other code can replace it.
     */
    public static HomeInfoApi homeService = ServiceFactory.create(HomeInfoApi.class);

    /**
     * The type number is wrapped in a FakerProductTypeRequest and posted to the v1 endpoint.
     */
    public static void loadHomeProductsByType(int type,final ApiCallback2<HomeProductInfo> apiCallback){
        homeService.getHomeInfoV1(new FakerProductTypeRequest(type)).enqueue(new ApiCallback<HomeProductInfo>() {
            @Override
            public void onFailure(@NotNull String code, @NotNull String message) {
                // Only the message reaches the caller, so callers can't tell errors apart by code.
                apiCallback.onFailure(message);
            }

            @Override
            public void onSuccess(HomeProductInfo data) {
                apiCallback.onSuccess(data);
            }
        });
    }

    public static void loadHomeProducts(final ApiCallback2<HomeProductInfo> apiCallback){
        // An empty Object is sent as the body, since the v2 endpoint needs no parameters from this
        // caller.
        homeService.getHomeInfoV2(new Object()).enqueue(new ApiCallback<HomeProductInfo>() {
            @Override
            public void onFailure(@NotNull String code, @NotNull String message) {
                apiCallback.onFailure(message);
            }

            @Override
            public void onSuccess(HomeProductInfo data) {
                apiCallback.onSuccess(data);
            }
        });
    }
}
