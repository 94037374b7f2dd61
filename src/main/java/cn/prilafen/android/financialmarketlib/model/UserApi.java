/*
 * Declares the user-account endpoints as a Retrofit interface, and LoginRepository builds it
 * through ServiceFactory.create. Each method is a POST with a request object as @Body and returns
 * an unstarted Call that runs only when enqueued or executed. The two login methods yield
 * BaseResponse<UserInfo>, which LoginRepository's callback completes with the envelope's tokens.
 * Most of the other methods return BaseResponse<Object>, and checkUpdate returns an update-check
 * response.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;
import cn.prilafen.android.financialmarketlib.model.bean.request.CheckUpdateRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.CodeLoginRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.FeedBackRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.LoginRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.SendSmsCodeRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.SetPwdRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.UserNameReuqest;
import cn.prilafen.android.financialmarketlib.model.bean.request.VerifyCodeRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.CheckUpdateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both login methods return BaseResponse<UserInfo>, so LoginRepository can handle them with one
 * LoginCallback; changing either return type breaks that sharing. LoginRepository wraps the
 * methods from loginWithPassword through checkIdentifyCode.
 */
public interface UserApi {

    /**
     * 密码登录接口
     */
    @POST("/lmf-web/app/v1/login/password")
    Call<BaseResponse<UserInfo>> loginWithPassword(@Body LoginRequest loginRequest);

    /**
     * 验证手机验证码登录接口
     */
    @POST("/lmf-web/app/v1/login/identifyCode")
    Call<BaseResponse<UserInfo>> loginWithCode(@Body CodeLoginRequest codeLoginRequest);

    /**
     * 发送验证码接口
     */
    @POST("/lmf-web/app/v1/send-msg")
    Call<BaseResponse<Object>> sendSmsCode(@Body SendSmsCodeRequest sendSmsCodeRequest);

    /**
     * 找回密码接口
     */
    @POST("/lmf-web/app/v1/retrieve/password")
    Call<BaseResponse<Object>> retrievePassword(@Body SetPwdRequest setPwdRequest);

    /**
     * 修改姓名接口
     */
    @POST("/lmf-web/app/v1/update/userName")
    Call<BaseResponse<Object>> updateUserName(@Body UserNameReuqest userNameReuqest);

    /**
     * 验证手机号验证码是否一致接口
     */
    @POST("/lmf-web/app/v1/check/identifyCode")
    Call<BaseResponse<Object>> checkIdentifyCode(@Body VerifyCodeRequest verifyCodeRequest);


    /**
     * 退出登录
     */
    @POST("/lmf-web/app/v1/login/out")
    Call<BaseResponse<Object>> logout(@Body Object body);

    /**
     * 上传反馈意见
     */
    @POST("/lmf-web/app/feedback/v1/upload")
    Call<BaseResponse> uploadFeedback(@Body FeedBackRequest request);

    /**
     * 请求升级
     */
    @POST("/lmf-web/app/firmware/check/upgrade")
    Call<BaseResponse<CheckUpdateResponse>> checkUpdate(@Body CheckUpdateRequest request);

}
