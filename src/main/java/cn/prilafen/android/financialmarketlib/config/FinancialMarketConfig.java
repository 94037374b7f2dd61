/*
 * Holds the financial-market module's process-wide settings as static fields: package names,
 * host-app type, request codes, paging, contexts and the user id. A few fields are private behind
 * accessors; the rest are public and written directly. Nothing here is synchronized, so the last
 * assignment wins for every reader. FinancialMarketBundleInit.onAppCreate overwrites several
 * initializers at startup, so code that reads them before that call sees different values than
 * code that reads them after.
 */
package cn.prilafen.android.financialmarketlib.config;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

import cn.prilafen.android.lib.base.login.LoginFacade;

public class FinancialMarketConfig {

    /**
     * onAppCreate replaces this with appUiPackage, so this initializer only holds until startup
     * runs.
     */
    public static String financialMarketPackage = "cn.prilafen.android.financialmarket";
    public static String bjxyPackage = "cn.prilafen.android.bjxy.mjb";
    public static String appUiPackage = "com.prilafen.app.ui";
    public static String bmhPackage = "com.jsdtec.bmh";
    /**
     * After onAppCreate this holds BaseConfig's FileProvider authority rather than the package
     * name it starts with.
     */
    public static String defaultPackage = "cn.prilafen.android.financialmarket";
    public static String wnqbPackage = "cn.prilafen.android.wnqb";

    /**
     * Both are 0, and onAppCreate copies typeNone into typeDefault, so editing typeNone also
     * changes typeDefault's value after startup.
     */
    public static int typeDefault = 0;
    public static int typeNone = 0;

    /**
     * 宿主应用的类型：本应用（APP_PRILAFEN）登录用宿主的登录页，其余类型用贷超自己的登录页；
     * 退出登录后回到各自的首页（FmLoginImpl.openMainPage）。
     */
    public static final int APP_PRILAFEN = 0;
    public static final int APP_LOAN_MARKET = 1;
    public static final int APP_BMH = 2;
    public static final int APP_HYBRID = 3;
    /**
     * Starts as APP_PRILAFEN (0); nothing here checks that a later assignment is one of the four
     * constants 0 to 3.
     */
    public static int appType = APP_PRILAFEN;

    /**
     * Each name matches its value, e.g. requestCode100 is 100. The fields are not final, so a
     * reassignment is seen by every later reader.
     */
    public static int requestCode1 = 1;
    public static int requestCode3 = 3;
    public static int requestCode7 = 7;
    public static int requestCode9 = 9;

    public static int requestCode100 = 100;
    public static int requestCode101 = 101;
    public static int requestCode102 = 102;
    public static int requestCode103 = 103;
    public static int requestCode104 = 104;
    public static int requestCode105 = 105;
    public static int requestCode106 = 106;
    public static int requestCode107 = 107;
    public static int requestCode108 = 108;
    public static int requestCode109 = 109;
    public static int requestCode110 = 110;
    public static int requestCode111 = 111;
    public static int requestCode112 = 112;
    public static int requestCode113 = 113;
    public static int requestCode114 = 114;
    public static int requestCode115 = 115;
    /**
     * onAppCreate sets this to an empty string, so after startup readers get "" unless something
     * assigns it again.
     */
    public static String productCode = "01131050230800038";

    // app池ID
    public static String appKey = "YOUR_APP_KEY";

    //默认开启打印
    public static boolean logEnabled = true;
    public static boolean nightMode = false;

    private static boolean pendingLogout = false;
    private static boolean pendingRefresh = false;
    /**
     * Static ints that start at 0 until assigned; the getters below return these same public
     * fields, which can also be written directly.
     */
    public static int pageCount;
    public static int pageSize;
    /**
     * appContext is set in onAppCreate; topContext is null until setTopContext is called and keeps
     * whatever context was last passed.
     */
    private static Context appContext;
    private static Context topContext;
    private static String userId;
    private static String sessionToken;
    public static boolean autoLogin = false;
    public static double defaultLatitude = -1;
    public static double defaultLongitude = -1;
    public static boolean debugEnabled = false;
    private static int retryLimit = 150;
    private static boolean initialized = false;
    public static String logTag = "BFApp";

    public static void setAppContext(Context appContext) {
        FinancialMarketConfig.appContext = appContext;
    }

    public static void setTopContext(Context context) {
        FinancialMarketConfig.topContext = context;
    }

    public static Context getTopContext() {
        return topContext;
    }

    public static int getPageCount() {
        return pageCount;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Accepts null; onAppCreate stores "default", so getUserId returns that until another call
     * replaces it.
     */
    public static void setUserId(@Nullable String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Reads from LoginFacade on every call, so the result follows the login library's current
     * token.
     */
    public static String getSessionToken() {
        return LoginFacade.getToken();
    }
}
