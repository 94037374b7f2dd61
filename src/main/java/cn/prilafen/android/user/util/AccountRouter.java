package cn.prilafen.android.user.util;

import android.app.Activity;
import android.content.Context;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.activity.BankCardVerifyListActivity;
import cn.prilafen.android.user.activity.ModifyPwdSmsActivity;
import cn.prilafen.android.user.activity.ResetPhoneNumberActivity;
import cn.prilafen.android.user.activity.SetNewLoginPwdActivity;
import cn.prilafen.android.user.activity.UserPayFaceVerifyActivity;
import cn.prilafen.android.user.activity.VerifyIdCardActivity;
import cn.prilafen.android.user.model.FindPwdInput;
import cn.prilafen.android.user.model.PayPwdOutput;
import cn.prilafen.android.user.url.MemberApi;

/**
 * The find-password flows. The server names the way an account proves itself (the style: bank
 * card 93030013, ID card 93030014, SMS 93030015, face 93030020); each way has its page, and each
 * flow its SMS code type.
 */
public class AccountRouter {

    public static final int STYLE_BANK_CARD = 93030013;
    public static final int STYLE_ID_CARD = 93030014;
    public static final int STYLE_SMS = 93030015;
    public static final int STYLE_FACE = 93030020;

    /**
     * pwdType 1 is the login password, 2 the pay password.
     */
    public static final int PWD_TYPE_LOGIN = 1;

    /**
     * SMS code types: finding the login password, finding the pay password.
     */
    private static final int SMS_TYPE_LOGIN_PWD = 600;
    private static final int SMS_TYPE_PAY_PWD = 700;

    /**
     * Asks the server how the account finds its password and opens that way's page through the
     * route /action/user/forgotPassword.
     *
     * @param pwdType     1 login password, 2 pay password
     * @param showLoading whether the page's loading dialog shows while the server answers
     */
    public static void startFindPwd(final String phoneNumber, final Activity activity, final int pwdType, final boolean showLoading) {
        final CommonBaseActivity page = activity instanceof CommonBaseActivity ? (CommonBaseActivity) activity : null;
        if (showLoading && page != null) {
            page.showProgressDialog();
        }
        FindPwdInput input = new FindPwdInput();
        input.phoneNumber = phoneNumber;
        input.pwdType = pwdType;
        NetClient.request(activity, MemberApi.findPasswordStyleApi, input, new NetCallback<PayPwdOutput>() {
            @Override
            public void onSuccess(PayPwdOutput output, boolean fromCache) {
                if (showLoading && page != null) {
                    page.dismissProgressDialog();
                }
                FindPwdInput route = new FindPwdInput();
                route.style = output == null ? STYLE_SMS : output.style;
                route.phoneNumber = phoneNumber;
                route.pwdType = pwdType;
                UrlRouter.open(activity, "prilafen://hybrid/action/user/forgotPassword?parameters=" + JsonUtils.toJson(route));
            }

            @Override
            public void onError(NetError error) {
                if (showLoading && page != null) {
                    page.dismissProgressDialog();
                }
                ToastUtils.show(activity, error.getErrorMsg());
            }
        });
    }

    /**
     * The page that verifies an account the way the server asked for (an error code of the
     * password check), or null when the code is no such way.
     */
    public static Class<?> getFindPwdActivityClass(Context context, int style) {
        switch (style) {
            case STYLE_BANK_CARD:
                return BankCardVerifyListActivity.class;
            case STYLE_ID_CARD:
                return VerifyIdCardActivity.class;
            case STYLE_SMS:
                return ModifyPwdSmsActivity.class;
            case STYLE_FACE:
                return UserPayFaceVerifyActivity.class;
            default:
                return null;
        }
    }

    /**
     * The page after the SMS check: a new login password, or the new phone number when the flow
     * changes the phone (style 0).
     */
    public static Class<?> getNextActivity(Context context, int style) {
        return style == 0 ? ResetPhoneNumberActivity.class : SetNewLoginPwdActivity.class;
    }

    /**
     * The SMS code type of a find-password flow.
     */
    public static int getSmsType(int style, int pwdType) {
        return pwdType == PWD_TYPE_LOGIN ? SMS_TYPE_LOGIN_PWD : SMS_TYPE_PAY_PWD;
    }
}
