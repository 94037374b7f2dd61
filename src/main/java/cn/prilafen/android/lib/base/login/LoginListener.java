package cn.prilafen.android.lib.base.login;

/**
 * 登录状态监听，由 LoginFacade 在登录成功、退出成功、退出失败时通知
 */
public interface LoginListener {

    void loginSucceed(String account, String token, Object extra);

    void logoutSucceed(String message);

    void logoutFailed(String message, Throwable error);
}
