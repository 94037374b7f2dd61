package cn.prilafen.android.lib.base.customerservice;

import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * 在线客服会话
 */
public class LibCustomerServiceUtil {

    /**
     * 用户退出登录时结束客服会话。客服 SDK 不在本工程中，这里只记录日志。
     */
    public static void userLogout() {
        Logger.d("CustomerService", "user logout");
    }
}
