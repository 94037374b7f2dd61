package cn.prilafen.android.user.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * 登录成功后保存登录态与账号信息；实例打开登录页（子类可换成自己的登录页）
 */
public class BFLoginImpl {

    protected final Context context;

    public BFLoginImpl(Context context) {
        this.context = context;
    }

    /**
     * Opens the user part's login page (LoginActivity, through LoginFacade).
     *
     * @param scene       the caller's login scene (the login page shows the same page for every scene)
     * @param requestCode non-zero: opened for a result when ctx is an Activity
     * @return whether a login page was opened
     */
    public boolean startLogin(Context ctx, Bundle args, int scene, int requestCode) {
        Context target = ctx != null ? ctx : context;
        if (target == null) {
            return false;
        }
        LoginFacade.login(target, args, requestCode);
        return true;
    }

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
