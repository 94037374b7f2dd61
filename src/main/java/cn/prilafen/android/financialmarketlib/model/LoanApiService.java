/*
 * Declares the Retrofit endpoints of the loan backend, one method per call, each sending a POST
 * whose body is the given request object and returning a Call for a BaseResponse that wraps the
 * payload type. A Call built here sends nothing until enqueue or execute is invoked on it, and
 * each Call instance can run only once. Request bodies are turned into HTTP content by the
 * converter of the Retrofit instance that implements this interface. Three endpoints take a plain
 * Object body because they need no parameters.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment that the base URL carries. The version segments such as v1, v2 or v3 are
 * part of the server route and must match it exactly; changing a path, a request type or the
 * payload type inside BaseResponse changes the wire contract for that call. The withdraw and repay
 * confirm endpoints share their request types with their SMS counterparts, so a field added for
 * one is sent to both.
 */
public interface LoanApiService {
    //申请贷款单
    @POST("/lmf-web/order/v1/apply-order")
    Call<BaseResponse<ApiOrderApplyResponse>> requestApplyOrder(@Body ApiOrderApplyRequest data);

    //获取订单详情
    @POST("/lmf-web/order/v2/get-order-status")
    Call<BaseResponse<ApiOrderDetailResponse>> requestOrderStatus(@Body ApiOrderRequest data);

    //获取推荐贷款列表
    @POST("/lmf-web/app/product/recommend")
    Call<BaseResponse<List<LoanItemBean>>> requestRecommendProducts(@Body ApiOrderRequest data);

    //获取订单项目列表
    @POST("/lmf-web/order/v3/get-order-list")
    Call<BaseResponse<OrderItemResponse>> requestOrderList(@Body ApiOrderListRequest data);

    //获取未读数量
    @POST("/lmf-web/order/get-unread-sum")
    Call<BaseResponse<BfBillPageResponse>> requestUnreadSum(@Body Object data);

    //获取状态列表
    @POST("/lmf-web/order/get-order-list-status")
    Call<BaseResponse<ApiOrderStatusResponse>> requestOrderListStatus(@Body Object data);


    //获取提现数据
    @POST("/lmf-web/gathering/v2/get-money-detail")
    Call<BaseResponse<ApiLoanWithdrawResponse>> requestWithdrawData(@Body ApiWithdrawDataRequest data);

    //提现试算
    @POST("/lmf-web/order/v2/trial-calculation")
    Call<BaseResponse<ApiWithdrawCalcResponse>> requestWithdrawCalc(@Body ApiWithdrawCalcRequest data);

    //提现确认
    @POST("/lmf-web/gathering/confirm-get-money")
    Call<BaseResponse<ApiWithdrawSubmitResponse>> requestWithdrawSubmit(@Body ApiWithdrawSubmitRequest data);

    //提现确认短信
    @POST("/lmf-web/gathering/confirm-get-money-msg")
    Call<BaseResponse<ApiSmsResponse>> requestWithdrawSubmitMsg(@Body ApiWithdrawSubmitRequest data);

    //获取开户链接
    @POST("/lmf-web/gathering/get-open-account-url")
    Call<BaseResponse<ApiJumpH5Response>> requestOpenAccountUrl(@Body ApiJumpH5Request data);

    //获取提现链接
    @POST("/lmf-web/gathering/get-take-money-url")
    Call<BaseResponse<ApiJumpH5Response>> requestTakeMoneyUrl(@Body ApiJumpH5Request data);


    //获取还款详情
    @POST("/lmf-web/repay/v1/get-repayment-detail")
    Call<BaseResponse<ApiRepayDetailResponse>> requestRepayDetail(@Body ApiRepayDetailRequest data);

    //确认还款
    @POST("/lmf-web/repay/v1/confirm-repayment")
    Call<BaseResponse<ApiRepayConfirmResponse>> requestRepayConfirm(@Body ApiRepayConfirmRequest data);

    //还款确认短信
    @POST("/lmf-web/repay/v1/confirm-repayment-msg")
    Call<BaseResponse<ApiSmsResponse>> requestRepayConfirmMsg(@Body ApiRepayConfirmRequest data);

    //协议列表
    @POST("/lmf-web/contact/get-contract-info")
    Call<BaseResponse<List<ApiContractResponse>>> requestContracts(@Body ApiContractRequest data);

    //展期详情
    @POST("/lmf-web/extend-stage/v1/get-detail")
    Call<BaseResponse<ApiRepayExtensionResponse>> requestRepayExtension(@Body ApiRepayExtensionRequest data);

    //确认展期
    @POST("/lmf-web/extend-stage/v1/confirm")
    Call<BaseResponse<ApiSmsResponse>> requestExtensionConfirm(@Body ConfirmExtensionRequest data);

    //展期确认短信
    @POST("/lmf-web/extend-stage/v1/confirm-msg")
    Call<BaseResponse<ApiSmsResponse>> requestExtensionConfirmMsg(@Body ConfirmExtensionRequest data);

    //查询已还款列表
    @POST("/lmf-web/order/v1/get-repay-history")
    Call<BaseResponse<List<RepayRecordResponse>>> requestRepayHistory(@Body Object data);

    //通过银行卡号获得银行名称
    @POST("/lmf-web/api/card//v1/get-card-bankName")
    Call<BaseResponse<ApiGetBankNameResponse>> requestBankName(@Body ApiBankNameRequest data);
}
