/*
 * Shared route paths plus a login key name and a channel tag; all are public non-final statics, so
 * a write is seen by every reader.
 */
package cn.prilafen.android.financialmarketlib.config;

public class WebRoutes {

    public static String loginKeyName = "web_login_key";
    public static String bjChannel = "bj";

    public static String goMarketRoute = "/page/fs_app/go_market";
    public static String logoutViewRoute = "/page/fs_app/go_logout_view";
    public static String setPasswordSuccessRoute = "/page/fs_app/set_psd_succ";
    public static String setPasswordErrorRoute = "/page/fs_app/set_psd_err";

}
