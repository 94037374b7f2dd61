/*
 * Wraps the LoanApi endpoints in static helpers, so callers pass plain values and a callback
 * instead of building request beans and Calls. Every method builds its request on the shared
 * loanService client and enqueues it, so each returns at once and the result arrives later through
 * the callback. getLoanDetail and getBannerInfo adapt the network ApiCallback to a ResultCallback
 * that only sees the data or a message. The other helpers hand the caller's ApiCallback straight
 * to Retrofit. submitLoan is the only one that reads the logged-in user from FmLoginImpl before
 * calling out.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.login.FmLoginImpl;
import cn.prilafen.android.financialmarketlib.model.bean.BindProductInfo;
import cn.prilafen.android.financialmarketlib.model.bean.FilterResponse;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.model.bean.LoanRecommendCallback;
import cn.prilafen.android.financialmarketlib.model.bean.LoanRecommendRequest;
import cn.prilafen.android.financialmarketlib.model.bean.LoanTelemarketRequest;
import cn.prilafen.android.financialmarketlib.model.bean.LoanTelemarketResponse;
import cn.prilafen.android.financialmarketlib.model.bean.ShareBeanRequest;
import cn.prilafen.android.financialmarketlib.model.bean.ShareBeanResponse;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;
import cn.prilafen.android.financialmarketlib.model.bean.request.CollectRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.LoanDetailRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.SubmitLoanRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanBannerIconInfoResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.SubmitLoanResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ResultCallback;
import cn.prilafen.android.financialmarketlib.net.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LoanRepository {

    /**
     * Created once by ServiceFactory when the class is first initialized, and shared by every
     * helper below.
     */
    public static LoanApi loanService = ServiceFactory.create(LoanApi.class);

    /**
     * 获取产品详情数据
     */
    public static void getLoanDetail(int aId, int recommendFrom, final ResultCallback<LoanDetailResponse> callback) {

        // The request carries both ints, and the anonymous ApiCallback below translates its two
        // outcomes into the caller's ResultCallback.
        loanService.fetchLoanDetail(new LoanDetailRequest(aId, recommendFrom)).enqueue(new ApiCallback<LoanDetailResponse>() {
            @Override
            public void onError(@NotNull String code, @NotNull String msg) {
                // The error code is dropped here, so a ResultCallback caller receives only the
                // message and cannot branch on the code.
                callback.onFail(msg);
            }

            @Override
            public void onSuccess(LoanDetailResponse data) {
                callback.onResult(data);
            }
        });
    }

    /**
     * banner数据接口
     *
     * @param callback
     */
    public static void getBannerInfo(final ResultCallback<LoanBannerIconInfoResponse> callback) {
        // The endpoint takes no parameters, so an empty Object is sent as the body; the error and
        // success handling mirror getLoanDetail.
        loanService.fetchBannerInfo(new Object()).enqueue(new ApiCallback<LoanBannerIconInfoResponse>() {
            @Override
            public void onError(@NotNull String code, @NotNull String msg) {
                callback.onFail(msg);
            }

            @Override
            public void onSuccess(LoanBannerIconInfoResponse data) {
                callback.onResult(data);
            }
        });

    }

    /**
     * 返回拦截数据
     *
     * @param aid
     * @param callback
     */
    public static void getExitInfo(int aid, ApiCallback<LoanDetailResponse> callback) {

        // Unlike getLoanDetail, this enqueues the caller's ApiCallback directly, so the caller
        // also receives the error code.
        loanService.fetchExitInfo(new LoanRecommendRequest(aid)).enqueue(callback);
    }

    /**
     * 记录返回拦截数据
     *
     * @param aid
     * @param callback
     */
    public static void reportExitInfoShown(int aid, ApiCallback<Object> callback) {
        // Builds a different request type from the same aid as getExitInfo and sends it to the
        // show-callback endpoint.
        loanService.recordExitInfoCallback(new LoanRecommendCallback(aid)).enqueue(callback);
    }

    /**
     * 获取电销支持列表数据
     *
     * @param availableLine
     * @param callback
     */
    public static void getTelemarketList(String availableLine, int pageSize, ApiCallback<List<LoanTelemarketResponse>> callback) {
        // availableLine and pageSize go into one LoanTelemarketRequest unchecked; pageSize is not
        // validated here.
        loanService.fetchTelemarketList(new LoanTelemarketRequest(availableLine, pageSize)).enqueue(callback);
    }

    /**
     * 申请确认接口
     *
     * @param availableLine
     * @param loanTerm
     */
    public static void submitLoan(int availableLine, int loanTerm, List<BindProductInfo> bindProductInfoList,
                         ApiCallback<SubmitLoanResponse> b) {

        // The phone number and name in the request come from the logged-in user, not from the
        // caller.
        UserInfo userInfo = FmLoginImpl.getUserInfo();
        if(userInfo != null) {
            loanService.checkSubmitMessage(new SubmitLoanRequest(userInfo.phoneNo, userInfo.name,
                    availableLine, loanTerm, bindProductInfoList)).enqueue(b);
        } else {
            // With no user, onError runs synchronously on the calling thread with code -99 and no
            // request is sent. Callers must therefore handle an error that arrives before
            // submitLoan returns.
            b.onError("-99", "用户未登录");
        }
    }

    /**
     * 获取最近浏览的产品
     *
     * @param callback
     */
    public static void getRecentlyVisited(ApiCallback<List<LoanItemBean>> callback) {

        // This endpoint has no parameters, so an empty Object is the body, as in
        // getCollectedProducts and getFilterConfig.
        loanService.fetchRecentlyVisited(new Object()).enqueue(callback);
    }

    /**
     * 获取收藏的产品
     *
     * @param callback
     */
    public static void getCollectedProducts(ApiCallback<List<LoanItemBean>> callback) {
        loanService.fetchMineCollect(new Object()).enqueue(callback);
    }

    /**
     * 收藏/取消产品
     *
     * @param collectRequest
     * @param callback
     */
    public static void setCollected(CollectRequest collectRequest, ApiCallback<Object> callback) {

        // The CollectRequest is sent unchanged, and this helper does not inspect whether it asks
        // to collect or uncollect.
        loanService.collectProduct(collectRequest).enqueue(callback);

    }

    /**
     * 过滤条件
     *
     * @param callback
     */
    public static void getFilterConfig(ApiCallback<ArrayList<FilterResponse>> callback) {
        loanService.fetchFilterConfig(new Object()).enqueue(callback);
    }

    public static void getShareInfo(String url, ApiCallback<ShareBeanResponse> callback) {
        // The url is wrapped in a ShareBeanRequest, and the result comes back through the caller's
        // ApiCallback with its error code intact.
        loanService.fetchShareInfo(new ShareBeanRequest(url)).enqueue(callback);
    }

}
