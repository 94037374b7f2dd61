package cn.prilafen.android.user.util;

import android.content.Context;
import android.os.Bundle;

import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * Starting the bank-card and verify pages (as ActivityNavigator starts pages), and the login page.
 */
public class ActivityNavigator2 {

    public static void start(Context context, Class<?> page, Bundle extras) {
        ActivityNavigator.start(context, page, extras);
    }

    public static void toLogin(Context context) {
        LoginFacade.login(context);
    }
}
