package cn.prilafen.android.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * Starting the bank-card and verify pages, and the login page.
 */
public class ActivityNavigator2 {

    public static void start(Context context, Class<?> page, Bundle extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toLogin(Context context) {
        LoginFacade.login(context);
    }
}
