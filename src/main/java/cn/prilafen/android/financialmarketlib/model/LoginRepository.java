/*
 * Sends the account requests of UserApi: password or code login, sending an SMS code, checking a
 * code, resetting a password and changing the name. Each static helper builds a request bean and
 * enqueues it on the shared userService, returning before the server answers. The two login
 * helpers route their result through the private LoginCallback. It unwraps the BaseResponse,
 * copies the envelope's jwt and lmToken onto the UserInfo, and reports either that object or one
 * failure message to a ResultCallback. The other helpers pass the caller's ApiCallback straight to
 * Retrofit.
 */
package cn.prilafen.android.financialmarketlib.model;

import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.model.bean.BaseResponse;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;
import cn.prilafen.android.financialmarketlib.model.bean.request.CodeLoginRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.LoginRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.SendSmsCodeRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.SetPwdRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.UserNameReuqest;
import cn.prilafen.android.financialmarketlib.model.bean.request.VerifyCodeRequest;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ResultCallback;
import cn.prilafen.android.financialmarketlib.net.ServiceFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepository {

    /**
     * Created once by ServiceFactory at class initialization and shared by all helpers here.
     */
    public static UserApi userService = ServiceFactory.create(UserApi.class);

    /**
     * 密码登录
     *
     * @param phoneNumber
     * @param password
     */
    public static void loginByPassword(String phoneNumber, String password, final ResultCallback<UserInfo> callback) {

        // LoginRequest is filled field by field, while every other request in this class takes its
        // values through a constructor.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.phoneNumber = phoneNumber;
        loginRequest.password = password;

        userService.loginWithPassword(loginRequest).enqueue(new LoginCallback(callback));
    }

    /**
     * 验证码登录
     *
     * @param phoneNumber
     * @param identifyCode
     * @param callback
     */
    public static void loginByCode(String phoneNumber, String identifyCode, final ResultCallback<UserInfo> callback) {

        CodeLoginRequest codeLoginRequest = new CodeLoginRequest(phoneNumber, identifyCode);

        // Uses the same LoginCallback handling as password login, so both paths deliver a UserInfo
        // carrying the tokens.
        userService.loginWithCode(codeLoginRequest).enqueue(new LoginCallback(callback));
    }


    /**
     * 找回密码
     *
     * @param password
     * @param confirmedPassword
     */
    public static void resetPassword(@Nullable String password, @Nullable String confirmedPassword,
                         final @NotNull ApiCallback<Object> callback) {

        // Both values may be null and are passed through as given; nothing here checks that they
        // match.
        SetPwdRequest setPwdRequest = new SetPwdRequest(password, confirmedPassword);
        userService.retrievePassword(setPwdRequest).enqueue(callback);
    }

    /**
     * 发送登录验证码
     *
     * @param phoneNumber
     * @param callback
     */
    public static void sendLoginSmsCode(String phoneNumber, final ApiCallback<Object> callback) {

        SendSmsCodeRequest sendSmsCodeRequest = new SendSmsCodeRequest(phoneNumber);
        // The outcome, including the server's error code, goes to the caller's ApiCallback
        // unchanged.
        userService.sendSmsCode(sendSmsCodeRequest).enqueue(callback);
    }

    public static void changeUserName(String userName, final ApiCallback<Object> callback) {

        UserNameReuqest userNameReuqest = new UserNameReuqest(userName);
        userService.updateUserName(userNameReuqest).enqueue(callback);

    }

    /**
     * 验证手机号码与验证码是否匹配
     *
     * @param phoneNumber
     * @param identifyCode
     * @param b
     */
    public static void verifyIdentifyCode(String phoneNumber, String identifyCode, ApiCallback<Object> b) {

        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(phoneNumber, identifyCode);
        userService.checkIdentifyCode(verifyCodeRequest).enqueue(b);
    }

    //网络解析
    private static class LoginCallback implements Callback<BaseResponse<UserInfo>> {

        /**
         * Gets exactly one call per request: onResult with the user, or onFail with a message.
         */
        private ResultCallback<UserInfo> callback;

        LoginCallback(ResultCallback<UserInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<BaseResponse<UserInfo>> call, Response<BaseResponse<UserInfo>> response) {
            // Checks run from the outside in: HTTP status, then body presence, then the server's
            // success flag, then the payload. The first check that fails decides the message.
            if(response.isSuccessful()) {
                BaseResponse<UserInfo> body = response.body();
                if(body != null) {
                    if(body.success) {
                        if(body.data != null){
                            UserInfo userInfo = body.data;
                            // The tokens come from the envelope rather than from data, so they are
                            // copied onto the UserInfo before it is handed on. Any values data
                            // already held for these two fields are overwritten, even with null.
                            userInfo.jwt = body.jwt;
                            userInfo.lmToken = body.lmToken;
                            callback.onResult(userInfo);
                        } else {
                            // A successful response with null data reports the same message as a
                            // missing body, so the caller cannot tell the two apart.
                            callback.onFail("返回数据为空");
                        }
                    } else {
                        // On a server-side failure, the server's own msg is passed on.
                        callback.onFail(body.msg);
                    }
                } else {
                    callback.onFail("返回数据为空");
                }
            } else {
                // A non-2xx status reports the HTTP reason phrase rather than any message from the
                // body.
                callback.onFail(response.message());
            }

        }

        @Override
        public void onFailure(Call<BaseResponse<UserInfo>> call, Throwable t) {

            // A transport failure gives the caller one fixed message, and the throwable is only
            // logged, after the callback has run.
            callback.onFail("网络异常");
            Logger.debug("error", t.toString());
        }
    }
}
