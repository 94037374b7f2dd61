package cn.prilafen.android.lib.base.login;

/**
 * 登录状态监听，由 LoginFacade 在登录成功、退出成功、退出失败时通知（loginFailed、onTokenInvalid 它不发出）。
 * 页面实现 loginSucceed/logoutSucceed/logoutFailed，或者 onLoginSuccess/onLogout 这一组名字：
 * 前一组默认转给后一组。
 */
public interface LoginListener {

    default void loginSucceed(String account, String token, Object extra) {
        onLoginSuccess(extra);
    }

    default void loginFailed(String message, Throwable error) {
    }

    default void logoutSucceed(String message) {
        onLogout();
    }

    default void logoutFailed(String message, Throwable error) {
    }

    default void onLoginSuccess(Object extra) {
    }

    default void onLogout() {
    }

    /**
     * 登录令牌失效
     */
    default void onTokenInvalid() {
    }
}
