package cn.prilafen.android.loan.haier.api;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * The haier loan's endpoints on the finance gateway, all POSTs. Their paths follow the constants'
 * names.
 */
public class ApiUrls extends RequestConfig {

    private static final String BASE_URL = "https://api.app.example/haier/";

    /** 首页状态 */
    public static final ApiUrls QUERY_HOME_STATUS = new ApiUrls("home/status");
    /** 认证中心：认证项与协议 */
    public static final ApiUrls QUERY_AUTH_LIST = new ApiUrls("auth/list");
    /** 申请额度 */
    public static final ApiUrls APPLY_QUOTA = new ApiUrls("auth/applyQuota");
    /** 授信结果 */
    public static final ApiUrls QUERY_AUTH_RESULT = new ApiUrls("auth/result");
    /** 已绑定的银行卡 */
    public static final ApiUrls QUERY_BANK_CARDS = new ApiUrls("bankCard/list");
    /** 绑卡信息与支持的银行 */
    public static final ApiUrls QUERY_BANK_CARD_INFO = new ApiUrls("bankCard/info");
    /** 卡 bin */
    public static final ApiUrls QUERY_BANK_CARD_BIN = new ApiUrls("bankCard/bin");
    /** 签约申请（发短信） */
    public static final ApiUrls SIGN_APPLY_BANK_CARD = new ApiUrls("bankCard/signApply");
    /** 签约提交 */
    public static final ApiUrls SIGN_SUBMIT_BANK_CARD = new ApiUrls("bankCard/signSubmit");
    /** 借款页基本信息 */
    public static final ApiUrls QUERY_BASIC_LOAN_INFO = new ApiUrls("loan/basicInfo");
    /** 借款方案 */
    public static final ApiUrls QUERY_LOAN_PLAN = new ApiUrls("loan/plan");
    /** 借款短信验证码 */
    public static final ApiUrls SEND_LOAN_VERIFY_CODE = new ApiUrls("loan/sendVerifyCode");
    /** 校验借款短信验证码 */
    public static final ApiUrls CHECK_LOAN_VERIFY_CODE = new ApiUrls("loan/checkVerifyCode");
    /** 借款申请 */
    public static final ApiUrls LOAN_REQUEST = new ApiUrls("loan/apply");
    /** 借款记录 */
    public static final ApiUrls QUERY_LOAN_RECORDS = new ApiUrls("loan/records");
    /** 账单：当期与全部 */
    public static final ApiUrls BILL_LIST_QUERY = new ApiUrls("bill/list");
    /** 借款账单详情 */
    public static final ApiUrls URL_BILL_DETAIL_QUERY = new ApiUrls("bill/detail");
    /** 还款方案 */
    public static final ApiUrls URL_PAY_PLAN_QUERY = new ApiUrls("repay/plan");
    /** 可用的还款卡 */
    public static final ApiUrls BANK_CARD_LIST = new ApiUrls("repay/bankCardList");
    /** 还款 */
    public static final ApiUrls PAY = new ApiUrls("repay/pay");
    /** 还款结果 */
    public static final ApiUrls QUERY_PAY_RESULT = new ApiUrls("repay/result");

    protected ApiUrls(String relativePath) {
        mRelativePath = relativePath;
        mIsPost = true;
        mUrl = BASE_URL + relativePath;
    }
}
