/*
 * Declares the loan-market HTTP endpoints as a Retrofit service interface, and LoanRepository
 * turns it into a live client through ServiceFactory.create. Each method maps one POST path, takes
 * its request object as the @Body, which the service's converter serializes, and returns an
 * unstarted Call whose payload is wrapped in BaseResponse. Nothing reaches the network until a
 * caller runs enqueue or execute on that Call. Endpoints that need no parameters still declare an
 * Object body, and LoanRepository fills it with new Object(). Product data comes back as beans
 * such as LoanItemBean and LoanDetailResponse.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;
import cn.prilafen.android.financialmarketlib.model.bean.FilterResponse;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.LoanRecommendCallback;
import cn.prilafen.android.financialmarketlib.model.bean.LoanRecommendRequest;
import cn.prilafen.android.financialmarketlib.model.bean.LoanTelemarketRequest;
import cn.prilafen.android.financialmarketlib.model.bean.LoanTelemarketResponse;
import cn.prilafen.android.financialmarketlib.model.bean.MineInfoResponse;
import cn.prilafen.android.financialmarketlib.model.bean.MineToolsResponse;
import cn.prilafen.android.financialmarketlib.model.bean.ShareBeanRequest;
import cn.prilafen.android.financialmarketlib.model.bean.ShareBeanResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.CollectRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.LoanDetailRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.LoanListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.SubmitLoanRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.CertifyResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.HomeRecLIstResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.InsuranceResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanBannerIconInfoResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.SubmitLoanResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Changing a path or the type inside BaseResponse changes what the converter expects from the
 * server. Any such change must be matched by the callers that enqueue an ApiCallback of that same
 * inner type. For example, getFilterConfig in LoanRepository is typed to ArrayList<FilterResponse>
 * because fetchFilterConfig declares ArrayList rather than List. fetchExitInfo and
 * recordExitInfoCallback use different request types, but LoanRepository builds both from the same
 * int aid.
 */
public interface LoanApi {
    /**
     * 拦截信息展示回调接口
     */
    @POST("/lmf-web/app/product/v1/exit-info-show-callback")
    Call<BaseResponse<Object>> recordExitInfoCallback(@Body LoanRecommendCallback loanRecommendCallback);

    /**
     * 拦截信息接口
     */
    @POST("/lmf-web/app/product/v1/exit-info")
    Call<BaseResponse<LoanDetailResponse>> fetchExitInfo(@Body LoanRecommendRequest aid);


    /**
     * 电销支持接口
     */
    @POST("/lmf-web/bind/v2/show")
    Call<BaseResponse<List<LoanTelemarketResponse>>> fetchTelemarketList(@Body LoanTelemarketRequest availableLine);


    /**
     * 获取分享信息接口
     */
    @POST("/lmf-web/app/page-info/v1/get-share-info")
    Call<BaseResponse<ShareBeanResponse>> fetchShareInfo(@Body ShareBeanRequest requestBody);

    /**
     * 收藏/取消收藏产品
     *
     * @param collectRequestBody
     */
    @POST("/lmf-web/app/product/v1/collect")
    Call<BaseResponse<Object>> collectProduct(@Body CollectRequest collectRequestBody);

    /**
     * 获取产品详情
     *
     * @param loanDetailRequest
     */
    @POST("/lmf-web/app/product/v4/info")
    Call<BaseResponse<LoanDetailResponse>> fetchLoanDetail(@Body LoanDetailRequest loanDetailRequest);


    /**
     * 获取产品列表
     */
    @POST("/lmf-web/app/product/v4/info")
    Call<BaseResponse<List<LoanItemBean>>> fetchLoanList(@Body LoanListRequest loanListRequest);

    /**
     * 申请确认接口
     */
    @POST("/lmf-web/app/apply/v1/check-msg")
    Call<BaseResponse<SubmitLoanResponse>> checkSubmitMessage(@Body SubmitLoanRequest availableLine);

    /**
     * 获取个人认证信息
     */
    @POST("/lmf-web/app/product/v1/get-ysx-user-certify-info")
    Call<BaseResponse<CertifyResponse>> fetchCertifyInfo(@Body Object object);

    /**
     * 获取常用工具
     */
    @POST("/lmf-web/app/page-info/v1/common-tools")
    Call<BaseResponse<MineToolsResponse>> fetchCommonTools(@Body Object object);

    /**
     * 获取我的信息
     *
     * @param object
     */
    @POST("/lmf-web/app/product/v1/mine")
    Call<BaseResponse<MineInfoResponse>> fetchMineInfo(@Body Object object);

    /**
     * 获取我的推荐
     *
     * @param object
     */
    @POST("/lmf-web/app/product/v1/mine-recommend")
    Call<BaseResponse<List<LoanItemBean>>> fetchMineRecommend(@Body Object object);

    /**
     * 获取首页推荐数据
     */
    @POST("/lmf-web/app/product/v1/home-recommend")
    Call<BaseResponse<HomeRecLIstResponse>> fetchHomeRecommend(@Body Object object);

    /**
     * 获取首页banner，icon数据
     */
    @POST("/lmf-web/app/page-info/v1/banner")
    Call<BaseResponse<LoanBannerIconInfoResponse>> fetchBannerInfo(@Body Object object);

    /**
     * 获取保险数据
     *
     * @param object
     */
    @POST("/lmf-web/bind/v1/showIns")
    Call<BaseResponse<InsuranceResponse>> fetchInsurance(@Body Object object);

    /**
     * 获取最近浏览的产品
     *
     * @param object
     */
    @POST("/lmf-web/app/product/visited/last3day")
    Call<BaseResponse<List<LoanItemBean>>> fetchRecentlyVisited(@Body Object object);

    /**
     * 获取收藏的产品
     *
     * @param object
     */
    @POST("/lmf-web/app/product/v1/mine-collect")
    Call<BaseResponse<List<LoanItemBean>>> fetchMineCollect(@Body Object object);

    /**
     * 获取过滤条件
     * @param object
     */
    @POST("/lmf-web/app/product/v1/filter-config")
    Call<BaseResponse<ArrayList<FilterResponse>>> fetchFilterConfig(@Body Object object);
}
