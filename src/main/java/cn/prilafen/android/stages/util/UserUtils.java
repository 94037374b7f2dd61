package cn.prilafen.android.stages.util;

import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * 当前用户
 */
public class UserUtils {

    /**
     * 已登录且是会员（vipStatus 1）
     */
    public static boolean isVip() {
        return LoginFacade.isLogin() && LoginFacade.getVipStatus() == 1;
    }
}
