/*
 * Handles router URIs whose scheme is UrlRouter.SCHEME, under the handler name
 * "PrilaFenUserCenter". It opens the pay-password screens, the recovery verification pages, login
 * and the card scanner, and it fetches user info. handle first tests prefixes of the full URI
 * string and then exact paths, and it returns true once a route has been acted on. The
 * verification routes go through openVerifyPage, which picks an activity from a style code.
 * fetchUserInfo requests member info in the background and saves its base part to UserInfoStore.
 */
package cn.prilafen.android.user.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.activity.BankCardVerifyListActivity;
import cn.prilafen.android.user.activity.FindPayPwdSmsActivity;
import cn.prilafen.android.user.activity.ModifyPayPasswordActivity;
import cn.prilafen.android.user.activity.SetPayPasswordActivity;
import cn.prilafen.android.user.activity.UserPayFaceVerifyActivity;
import cn.prilafen.android.user.activity.VerifyIdCardActivity;
import cn.prilafen.android.user.model.FindPwdInput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.ActivityLauncher;
import cn.prilafen.android.user.util.UserInfoStore;

import com.prilafen.app.photoselect_library.util.StringUtil;
import com.intsig.ccrengine.ISCardScanActivity;

public class UserSchemeRouter implements UrlRouter.RouteHandler {

    @Override
    public String getName() {
        return "PrilaFenUserCenter";
    }

    // 处理用户中心的路由跳转
    @Override
    public boolean handle(Context context, Uri uri, Object listener) {
        boolean result = false;
        // A null context, a null URI or an empty URI string returns false without doing anything.
        if (context == null || uri == null || TextUtils.isEmpty(uri.toString())) {
            return result;
        }
        if (UrlRouter.SCHEME.equals(uri.getScheme())) {
            Intent i = new Intent();
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. This
            // Intent also carries that flag into the SMS branch of openVerifyPage.
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The match uses startsWith on the whole URI, so a query string after the path still
            // matches.
            if (uri.toString().startsWith("prilafen://hybrid/page/user/setpaypwd")) { // 设置支付密码
                if (listener instanceof PageResultCallback) {
                    // The callback goes into a static field of SetPayPasswordActivity. When the
                    // listener is not a PageResultCallback, the field keeps whatever value it
                    // already had.
                    SetPayPasswordActivity.sPageCompletion = (PageResultCallback) listener;
                }
                i.setClass(context, SetPayPasswordActivity.class);
                context.startActivity(i);
                result = true;

            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/modifyPayPwd")) { // 修改支付密码
                i.setClass(context, ModifyPayPasswordActivity.class);
                i.putExtra("pass_type", 2);
                context.startActivity(i);
                result = true;

            } else if (uri.toString().startsWith("prilafen://hybrid/action/user/forgotPassword")) { // 找回支付密码
                FindPwdInput input = null;
                try {
                    // The "parameters" query value is parsed as JSON into FindPwdInput. Any
                    // exception is logged and leaves input null, and handle then returns false. It
                    // also returns false when openVerifyPage does not recognise the style.
                    String temp = uri.getQueryParameter("parameters");
                    input = JsonUtils.fromJson(temp, FindPwdInput.class);
                } catch (Exception e) {
                    Logger.error("UserPwdRouter", "decode error");
                }
                return input != null && openVerifyPage(context, input.style, input.phoneNumber, input.pwdType, i);

            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/verifyPayPwdSms")) {
                // A missing or empty pass_type gives pwdType 2. Any other value goes to
                // Formatter2.parseInt with 2 as its second argument. The three branches below
                // follow the same pattern with a different style code.
                String passType = uri.getQueryParameter("pass_type");
                return openVerifyPage(context, 93030015, "", 
                        StringUtil.isEmpty(passType) ? 2 : Formatter2.parseInt(passType, 2), i);

            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/verifyPayPwdIdCard")) {
                String passType = uri.getQueryParameter("pass_type");
                return openVerifyPage(context, 93030014, "", 
                        StringUtil.isEmpty(passType) ? 2 : Formatter2.parseInt(passType, 2), i);

            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/verifyPayPwdBankCard")) {
                String passType = uri.getQueryParameter("pass_type");
                return openVerifyPage(context, 93030013, "", 
                        StringUtil.isEmpty(passType) ? 2 : Formatter2.parseInt(passType, 2), i);

            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/verifyPayPwdFace")) {
                String passType = uri.getQueryParameter("pass_type");
                return openVerifyPage(context, 93030020, "", 
                        StringUtil.isEmpty(passType) ? 2 : Formatter2.parseInt(passType, 2), i);

            } else if ("/page/user/login".equals(uri.getPath())) { // 登陆
                LoginFacade.login(context);
                result = true;
            } else if ("/action/user/bankcardOcr".equals(uri.getPath())) { // 银行卡扫描
                i.setClass(context, ISCardScanActivity.class);
                i.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL"); // 竖屏
                i.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);
                i.putExtra("EXTRA_KEY_APP_KEY", "YOUR_INTSIG_APP_KEY"); // APP KEY
                // From an Activity, the scanner starts with request code 3001 and its result
                // returns to that activity's onActivityResult. From any other context it starts
                // plainly and no result comes back.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(i, 3001);
                } else {
                    context.startActivity(i);
                }
                result = true;

            } else if ("/action/user/getInfo".equals(uri.getPath())) { // 获取用户信息
                
                // 获取基础信息
                fetchUserInfo();
                result = true;
            }
        }
        return result;
    }

    /**
     * Starts the page for one of the four style codes and returns true, or returns false for any
     * other code. An empty phoneNumber falls back to the logged-in user's number. The SMS case
     * starts the caller's Intent, while the other three pass a Bundle to ActivityLauncher, so the
     * Intent's NEW_TASK flag is not used for them.
     */
    private boolean openVerifyPage(Context context, int style, String phoneNumber, int pwdType, Intent i) {
        switch (style) {
            case 93030015: { // 手机验证验证码

                SendSMSCodeInput sendSMSCodeInput = new SendSMSCodeInput();
                sendSMSCodeInput.phoneNum = TextUtils.isEmpty(phoneNumber) ? LoginFacade.getPhoneNumber() : phoneNumber;
                sendSMSCodeInput.type = 700;
                i.setClass(context, FindPayPwdSmsActivity.class);
                i.putExtra("login_info", sendSMSCodeInput);
                i.putExtra("intent_find_pwd_type", pwdType);
                // In the SMS case, pass_type is fixed at 3 whatever pwdType is. pwdType travels
                // separately in intent_find_pwd_type.
                i.putExtra("pass_type", 3);
                context.startActivity(i);
                return true;
            }
            case 93030014: { // 身份证号验证

                Bundle bundle = new Bundle();
                bundle.putString("PHONE_NUMBER", TextUtils.isEmpty(phoneNumber) ? LoginFacade.getPhoneNumber() : phoneNumber);
                bundle.putInt("find_pwd_style", 93030014);
                bundle.putInt("intent_find_pwd_type", pwdType);
                ActivityLauncher.start(context, VerifyIdCardActivity.class, bundle);
                return true;
            }
            case 93030013: { // 银行卡验证

                Bundle bundle = new Bundle();
                bundle.putString("PHONE_NUMBER", TextUtils.isEmpty(phoneNumber) ? LoginFacade.getPhoneNumber() : phoneNumber);
                bundle.putInt("find_pwd_style", 93030013);
                bundle.putInt("intent_find_pwd_type", pwdType);
                ActivityLauncher.start(context, BankCardVerifyListActivity.class, bundle);
                return true;
            }
            case 93030020: { // 人脸验证

                Bundle bundle = new Bundle();
                bundle.putString("PHONE_NUMBER", TextUtils.isEmpty(phoneNumber) ? LoginFacade.getPhoneNumber() : phoneNumber);
                bundle.putInt("find_pwd_style", 93030020);
                bundle.putInt("intent_find_pwd_type", pwdType);
                ActivityLauncher.start(context, UserPayFaceVerifyActivity.class, bundle);
                return true;
            }
        }
        return false;
    }

    private void fetchUserInfo() {
        // Sends an empty object as the request body. The base info is saved only when the response
        // and its base field are both non-null.
        NetClient.request(MemberApi.myInfoApi, new Object(), new NetCallback<UserInfoBaseOutput>() {
            @Override
            public void onSuccess(UserInfoBaseOutput result, boolean cache) {
                cacheBaseInfo(result, cache);
            }

            public void cacheBaseInfo(UserInfoBaseOutput output, boolean fromCache) {
                if (output != null && output.base != null) {
                    UserInfoStore.save(output.base);
                }
            }

            @Override
            public void onError(NetError error) {

            }
        });
    }
}
