package cn.prilafen.dnh.common.config;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * 代你还接口：路径相对于当前环境的代你还网关地址，均为 POST，走代你还网关（isDnh）
 */
public class ApiPaths extends RequestConfig {

    private static String baseUrl = "https://api.app.example/dnh/";

    public static final ApiPaths QUERY_QUOTA = new ApiPaths("app/dnh/quota/query");
    public static final ApiPaths QUERY_REPAY_FEE = new ApiPaths("app/dnh/loan/repayFee");
    public static final ApiPaths QUERY_DEFAULT_CARD = new ApiPaths("app/dnh/card/default");
    public static final ApiPaths QUERY_COUPON_PLAN = new ApiPaths("app/dnh/coupon/plan");
    public static final ApiPaths SUBMIT_LOAN_ORDER = new ApiPaths("app/dnh/loan/submit");
    public static final ApiPaths QUERY_LOAN_STATUS = new ApiPaths("app/dnh/loan/status");
    public static final ApiPaths QUERY_PREMIUM = new ApiPaths("app/dnh/member/premium");
    public static final ApiPaths NOTICE_QUERY = new ApiPaths("app/dnh/notice/query");
    public static final ApiPaths QUERY_BANK_CARD = new ApiPaths("app/dnh/card/list");
    public static final ApiPaths SET_DEFAULT_DEBIT_CARD = new ApiPaths("app/dnh/card/setDefaultDebit");
    public static final ApiPaths QUERY_REPAY_PLAN = new ApiPaths("app/dnh/repay/plan");
    public static final ApiPaths QUERY_REPAY_RECORD = new ApiPaths("app/dnh/repay/record");
    public static final ApiPaths STAGE_DETAIL = new ApiPaths("app/dnh/bill/stageDetail");
    public static final ApiPaths LOAN_DETAIL = new ApiPaths("app/dnh/loan/detail");
    public static final ApiPaths EARLIEST_LATE_MONTH = new ApiPaths("app/dnh/bill/earliestLateMonth");
    public static final ApiPaths LOAN_RECORD_LIST = new ApiPaths("app/dnh/loan/recordList");
    public static final ApiPaths LOAN_RECORD_EXT = new ApiPaths("app/dnh/loan/monthRecords");
    public static final ApiPaths REPAY_RECORD_LIST = new ApiPaths("app/dnh/repay/recordList");
    public static final ApiPaths REPAY_PREVIEW = new ApiPaths("app/dnh/repay/preview");
    public static final ApiPaths CASH_REPAY = new ApiPaths("app/dnh/repay/pay");
    public static final ApiPaths CONFIRM_PAY = new ApiPaths("app/dnh/repay/confirmPay");
    public static final ApiPaths CONFIG = new ApiPaths("app/dnh/config");
    public static final ApiPaths HOME_STATUS = new ApiPaths("app/dnh/home/status");
    public static final ApiPaths COUPON_STATUS = new ApiPaths("app/dnh/coupon/activeStatus");
    public static final ApiPaths OFFLINE_COUPON_STATUS = new ApiPaths("app/dnh/coupon/offlineActiveStatus");
    public static final ApiPaths AUTH_STATUS_LIST = new ApiPaths("app/dnh/auth/statusList");
    public static final ApiPaths AUTH_CALLBACK = new ApiPaths("app/dnh/auth/callback");
    public static final ApiPaths QUERY_LOAN_AMOUNT = new ApiPaths("app/dnh/quota/summon");
    public static final ApiPaths QUERY_LOAN_SUMMON = new ApiPaths("app/dnh/quota/summonResult");
    public static final ApiPaths BILL_DETAIL = new ApiPaths("app/dnh/bill/detail");
    public static final ApiPaths HISTORY_BILLS = new ApiPaths("app/dnh/bill/history");
    public static final ApiPaths QUERY_PAYED = new ApiPaths("app/dnh/bill/paidList");

    protected ApiPaths(String relativePath) {
        mRelativePath = relativePath;
        mIsPost = true;
        mIsDnh = true;
    }

    /**
     * 切换环境：1 生产、2 预发布、3 sit、4 sst，其他值按生产处理
     */
    public static void switchEnvironment(int type) {
        switch (type) {
            case 2:
                baseUrl = "http://pre.app.example/dnh/";
                break;
            case 3:
                baseUrl = "http://sit.app.example/dnh/";
                break;
            case 4:
                baseUrl = "http://sst.app.example/dnh/";
                break;
            default:
                baseUrl = "https://api.app.example/dnh/";
                break;
        }
    }

    @Override
    public String getUrl() {
        return baseUrl + mRelativePath;
    }
}
