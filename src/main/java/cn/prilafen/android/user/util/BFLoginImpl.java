package cn.prilafen.android.user.util;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * 登录成功后保存登录态与账号信息
 */
public class BFLoginImpl {

    /**
     * @param account 登录用的手机号（账号）
     */
    public static void saveLoginInfo(LoginOutput output, String account) {
        if (output == null) {
            return;
        }
        LoginFacade.setLoggedIn(true);
        LoginFacade.setToken(output.token);
        LoginFacade.setPhoneNum(account);
        LoginFacade.setLastLoginPhone(account);
        if (!TextUtils.isEmpty(output.realName)) {
            LoginFacade.setRealName(output.realName);
        }
        LoginFacade.setPayPwdSet(output.hasSetPayPassword);
        LoginFacade.setIdCardVerified(output.idCardFlag == 1);
        LoginFacade.setThirdBindFlags(output.thirdBindFlags);
        BaseConfig.saveAvatarUrl(output.avatarUrl == null ? "" : output.avatarUrl);
    }
}
