package cn.prilafen.android.cash.net;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * The cashier's endpoints. Their paths follow the constants' names; all are POSTs.
 * SEND_MSG and THIRD_PAY_RESULT are the names the full-screen presenters use for SEND_MSG_CODE and
 * PAY_RESULT_NOTICE.
 */
public class ApiUrls extends RequestConfig {

    /**
     * Declared above the constants, which build their URL from it during static init.
     */
    private static String baseUrl = "https://api.payapp.example/";

    public static final ApiUrls PAY_LAYOUT = new ApiUrls("cashier/pay/layout");
    public static final ApiUrls NEED_PASS = new ApiUrls("cashier/pay/needPass");
    public static final ApiUrls FORGET_PASS = new ApiUrls("cashier/pay/forgetPass");
    public static final ApiUrls PAY_CONFIRM = new ApiUrls("cashier/pay/confirm");
    public static final ApiUrls PAY_QUERY = new ApiUrls("cashier/pay/query");
    public static final ApiUrls SEND_MSG_CODE = new ApiUrls("cashier/pay/sendMsgCode");
    public static final ApiUrls SEND_MSG = SEND_MSG_CODE;
    public static final ApiUrls INVALID_CODE = new ApiUrls("cashier/pay/invalidCode");
    public static final ApiUrls THIRD_PAY_ORDER = new ApiUrls("cashier/third/order");
    public static final ApiUrls PAY_RESULT_NOTICE = new ApiUrls("cashier/third/resultNotice");
    public static final ApiUrls THIRD_PAY_RESULT = PAY_RESULT_NOTICE;
    public static final ApiUrls QUOTA_PAY = new ApiUrls("cashier/quota/installments");
    public static final ApiUrls QUOTA_USER_INFO = new ApiUrls("cashier/quota/userInfo");

    protected ApiUrls(String relativePath) {
        mRelativePath = relativePath;
        mIsPost = true;
        mUrl = baseUrl + relativePath;
    }

    /**
     * 切换环境: 1 (or any unknown value) production, 2 pre-release, 3 and 4 test.
     */
    public static void setEnvironment(int env) {
        switch (env) {
            case 2:
                baseUrl = "http://pre.payapp.example/";
                break;
            case 3:
            case 4:
                baseUrl = "http://testin.payapp.example/";
                break;
            default:
                baseUrl = "https://api.payapp.example/";
                break;
        }
    }

    @Override
    public String getUrl() {
        // Rebuilt on every read, so a later setEnvironment applies to the constants too.
        mUrl = baseUrl + mRelativePath;
        return mUrl;
    }
}
