package cn.prilafen.android.lib.base.account.user;

import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * 当前登录用户
 */
public class UserManager {

    public static String getUserId() {
        return LoginFacade.getUserId();
    }
}
