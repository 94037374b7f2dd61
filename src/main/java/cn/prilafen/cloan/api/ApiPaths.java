package cn.prilafen.cloan.api;

import cn.prilafen.android.lib.base.net.ApiUrls;

/**
 * 现金分期（xyd）的接口，都是 POST，与基础库同一网关（环境切换随 ApiUrls）。
 * 树中没有这些路径，路径按常量名取。
 */
public class ApiPaths extends ApiUrls {

    /** 借款试算 */
    public static final ApiPaths LOAN_TRIAL = new ApiPaths("app/xyd/loan/trial");
    /** 借款申请 */
    public static final ApiPaths LOAN_APPLY = new ApiPaths("app/xyd/loan/apply");
    /** 借款记录 */
    public static final ApiPaths BILL_RECORD = new ApiPaths("app/xyd/loan/records");
    /** 借款分期详情 */
    public static final ApiPaths STAGE_DETAIL = new ApiPaths("app/xyd/loan/stageDetail");
    /** 最早逾期账单月 */
    public static final ApiPaths EARLIEST_LATE_MONTH = new ApiPaths("app/xyd/bill/earliestLateMonth");
    /** 账单明细 */
    public static final ApiPaths BILL_DETAIL = new ApiPaths("app/xyd/bill/detail");
    /** 历史账单 */
    public static final ApiPaths BILL_HISTORY = new ApiPaths("app/xyd/bill/history");
    /** 还款记录 */
    public static final ApiPaths repayRecord = new ApiPaths("app/xyd/repay/records");
    /** 还款预览 */
    public static final ApiPaths REPAY_PREVIEW = new ApiPaths("app/xyd/repay/preview");
    /** 确认还款 */
    public static final ApiPaths CONFIRM_PAY = new ApiPaths("app/xyd/repay/confirm");
    /** 还款结果 */
    public static final ApiPaths REPAY_CALLBACK = new ApiPaths("app/xyd/repay/callback");
    /** 更多产品 */
    public static final ApiPaths moreProduct = new ApiPaths("app/xyd/product/more");

    private ApiPaths(String relativePath) {
        super(relativePath);
        mIsPost = true;
    }
}
