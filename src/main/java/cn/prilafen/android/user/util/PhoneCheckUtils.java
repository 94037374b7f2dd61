package cn.prilafen.android.user.util;

import android.app.Activity;
import android.content.Intent;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.user.activity.FindPayPwdSmsActivity;
import cn.prilafen.android.user.model.SendSMSCodeInput;

/**
 * Finding a password by an SMS code to the account's phone: the code page sends it and leads on
 * to the new password.
 */
public class PhoneCheckUtils {

    /**
     * @param pwdType          1 login password, 2 pay password
     * @param dismissLoading   the caller's loading dialog closes as the code page opens
     */
    public static void sendSmsCode(String phoneNumber, Activity activity, int pwdType, boolean dismissLoading) {
        if (dismissLoading && activity instanceof CommonBaseActivity) {
            ((CommonBaseActivity) activity).dismissProgressDialog();
        }
        SendSMSCodeInput input = new SendSMSCodeInput();
        input.phoneNum = phoneNumber;
        input.type = AccountRouter.getSmsType(AccountRouter.STYLE_SMS, pwdType);
        Intent intent = new Intent(activity, FindPayPwdSmsActivity.class);
        intent.putExtra("login_info", input);
        intent.putExtra("intent_find_pwd_type", pwdType);
        activity.startActivity(intent);
    }
}
