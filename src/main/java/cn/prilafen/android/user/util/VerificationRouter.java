package cn.prilafen.android.user.util;

import android.content.Intent;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.user.activity.ModifyPwdSmsActivity;
import cn.prilafen.android.user.activity.SettingActivity;

/**
 * Changing the phone number starts with an SMS code to the old number; the verification type the
 * server gave (4 face, 5 bank card, 6 pay password, else none) follows it.
 */
public class VerificationRouter {

    public static void start(String phoneNumber, BaseActivity activity, int verificationType) {
        Intent intent = new Intent(activity, ModifyPwdSmsActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("reset_phone", true);
        intent.putExtra("reset_phont_type", verificationType);
        intent.putExtra("source_page", SettingActivity.class.getSimpleName());
        activity.startActivity(intent);
    }
}
