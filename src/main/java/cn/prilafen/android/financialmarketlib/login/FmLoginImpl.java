/*
 * Stores the signed-in user's profile in a preferences store, records login state and token
 * through LoginFacade, and chooses the login screen and main page by the configured app type. The
 * constructor creates the shared store, so until one instance exists the static helpers do
 * nothing, return false or return null. onLoginSuccess sets the facade state first and then saves
 * the profile through saveUserInfo, and getUserInfo reads that profile back. startLogin and
 * openMainPage branch only on FinancialMarketConfig.appType.
 */
package cn.prilafen.android.financialmarketlib.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.config.WebRoutes;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;
import cn.prilafen.android.financialmarketlib.view.activity.FmLoginActivity;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.util.BFLoginImpl;

public class FmLoginImpl extends BFLoginImpl {

    /**
     * Shared by all the static helpers and null until the first constructor call; each later
     * construction replaces it with a new store over the same "member_store" preferences.
     */
    private static MemberStore store = null;

    public FmLoginImpl(Context mContext) {
        super(mContext);
        store = new MemberStore(mContext);
    }

    /**
     * Writes null under the "userInfo" key, so a later getUserInfo returns a blank UserInfo rather
     * than null.
     */
    public static void clearUserInfo() {
        if (store != null) {
            store.putObject("userInfo", null);
        }
    }

    public static boolean saveUserInfo(UserInfo info) {
        if (store == null) return false;
        return store.putObject("userInfo", info);
    }

    /**
     * Returns null only when no instance has been constructed; once a store exists, a missing
     * entry becomes a new empty UserInfo, so a null check cannot tell whether someone is logged
     * in.
     */
    public static UserInfo getUserInfo() {
        if (store == null) return null;
        UserInfo info = store.getObject("userInfo", UserInfo.class);
        if (info == null) info = new UserInfo();
        return info;
    }

    private class MemberStore extends Preferences {
        MemberStore(Context mContext) {
            super(mContext, "member_store");
        }
    }

    /**
     * 统一登录成功后处理
     */
    public static void onLoginSuccess(UserInfo user, String accessToken) {
        // The same token is stored as both the access token and the session token; a null user
        // keeps whatever profile was saved before.
        LoginFacade.setLoginState(true);
        LoginFacade.setToken(accessToken);
        LoginFacade.setSessionToken(accessToken);
        if (user != null) {
            saveUserInfo(user);
        }
    }

    /**
     * 替换成自有登录
     */
    @Override
    public boolean startLogin(Context ctx, Bundle args, int mScene, int requestCode) {
        // Only APP_PRILAFEN keeps the parent login flow; every other app type gets
        // FmLoginActivity.
        if (FinancialMarketConfig.appType == FinancialMarketConfig.APP_PRILAFEN){
            return super.startLogin(ctx,args,mScene,requestCode);
        }else{
            // Returns false without launching anything when the context is not a FragmentActivity,
            // because startActivityForResult needs an activity.
            if (!(ctx instanceof FragmentActivity)) return false;
            Intent intent = new Intent(ctx, FmLoginActivity.class);
            if (args != null) {
                intent.putExtras(args);
            }
            FragmentActivity act = (FragmentActivity) ctx;
            // A requestCode of 0 means no result is expected, so the screen is started without a
            // result callback.
            if (requestCode != 0) {
                act.startActivityForResult(intent, requestCode);
            } else {
                ctx.startActivity(intent);
            }
            return true;
        }

    }
    /**
     * Whenever a branch calls finish, the context is cast to Activity; this happens in the
     * APP_HYBRID branch and whenever the reflective lookup fails.
     */
    public static void openMainPage(Context context){
        if(FinancialMarketConfig.appType == FinancialMarketConfig.APP_LOAN_MARKET){
            cn.prilafen.android.financialmarketlib.module.WebNavigator.open(context, "bj://hybird/page/loanMarket/main");
        }else if (FinancialMarketConfig.appType == FinancialMarketConfig.APP_BMH){
            try {
                // Looking the class up by name means this library needs no compile-time reference
                // to it; if the lookup fails, the current activity is finished instead of
                // navigating.
                Class<?> clazz = Class.forName("com.jsdtec.bmh.BmhMainActivity");
                context.startActivity(new Intent(context, clazz));
            } catch (ClassNotFoundException e) {
                ((Activity)context).finish();
                e.printStackTrace();
            }
        }else if (FinancialMarketConfig.appType == FinancialMarketConfig.APP_HYBRID){
            cn.prilafen.android.financialmarketlib.module.WebNavigator.open(context,"bj://hybird" + WebRoutes.logoutViewRoute);
            ((Activity)context).finish();
        } else {
            // This is the fallback for any app type not matched above, and it catches every
            // Exception, not only ClassNotFoundException.
            try {
                Class<?> clazz = Class.forName("cn.prilafen.android.bjxy.mjb.MjbMainActivity");
                context.startActivity(new Intent(context, clazz));
            } catch (Exception e) {
                ((Activity)context).finish();
                e.printStackTrace();
            }
        }
    }
}
