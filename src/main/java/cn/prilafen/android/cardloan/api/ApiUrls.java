package cn.prilafen.android.cardloan.api;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * The card loan's endpoints on the finance gateway, all POSTs. Their paths follow the constants'
 * names.
 */
public class ApiUrls extends RequestConfig {

    private static final String BASE_URL = "https://api.app.example/cardloan/";

    /** 还款概要 */
    public static final ApiUrls REPAY_HOME = new ApiUrls("repay/home");
    /** 还款确认页信息 */
    public static final ApiUrls GET_PAY_PRE = new ApiUrls("repay/getPayPre");
    /** 可用还款银行卡 */
    public static final ApiUrls BANK_CARD_LIST = new ApiUrls("repay/bankCardList");
    /** 预还款：决定走收银台还是代扣 */
    public static final ApiUrls DO_PAY_PRE = new ApiUrls("repay/doPayPre");
    /** 代扣还款 */
    public static final ApiUrls DO_PAY = new ApiUrls("repay/doPay");
    /** 还款结果 */
    public static final ApiUrls GET_REPAY_RESULT = new ApiUrls("repay/getRepayResult");
    /** 分期账单 */
    public static final ApiUrls STAGING_BILL = new ApiUrls("bill/stagingBill");
    /** 借款记录 */
    public static final ApiUrls LOAN_RECORD = new ApiUrls("loan/record");
    /** 贷款详情 */
    public static final ApiUrls LOAN_INFO = new ApiUrls("loan/info");
    /** 保险详情 */
    public static final ApiUrls INSURANCE_INFO = new ApiUrls("loan/insuranceInfo");

    protected ApiUrls(String relativePath) {
        mRelativePath = relativePath;
        mIsPost = true;
        mUrl = BASE_URL + relativePath;
    }
}
