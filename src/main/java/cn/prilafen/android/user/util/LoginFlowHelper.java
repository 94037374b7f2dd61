package cn.prilafen.android.user.util;

import android.app.Activity;

import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * The last step of a login: the pages waiting for the login (LoginFacade's listeners) hear it.
 * check only runs the caller's step, which tells the listeners itself.
 */
public class LoginFlowHelper {

    /**
     * The steps of a login's end; a caller overrides those it uses.
     */
    public abstract static class LoginFlowCallback {

        public void onFlowStart() {
        }

        public void onFlowEnd() {
        }

        /**
         * The listeners have heard the login.
         */
        public void onFlowComplete() {
        }

        public void onShowLoading() {
        }

        public void onHideLoading() {
        }

        public void onContinue() {
        }
    }

    /**
     * Tells LoginFacade's listeners of the login saved before (account, token, alias).
     */
    public static void start(Activity activity, LoginFlowCallback callback) {
        callback.onFlowStart();
        LoginFacade.notifyLoginSucceed(LoginFacade.getPhoneNumber(), LoginFacade.getToken(), LoginFacade.getAlias());
        callback.onFlowEnd();
        callback.onFlowComplete();
    }

    public static void check(Activity activity, LoginFlowCallback callback) {
        callback.onShowLoading();
        callback.onHideLoading();
        callback.onContinue();
    }
}
