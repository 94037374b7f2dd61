package cn.prilafen.tqh.api;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * 提钱花的接口。树里没有它们的路径：路径按常量名取，都用 POST。
 */
public class ApiPath extends RequestConfig {

    private static final String BASE_URL = "https://api.app.example/tnp/";

    /** 首页：额度、借还款信息、底部按钮（HomeOutput） */
    public static final ApiPath HOME = new ApiPath("app/tqh/home");
    /** 禁入期设置提醒 */
    public static final ApiPath REMIND = new ApiPath("app/tqh/remind");
    /** 还款卡（BankCardInfo） */
    public static final ApiPath BANK_CARD_INFO = new ApiPath("app/tqh/bankCard/info");
    /** 还款（RepayOutput） */
    public static final ApiPath REPAY = new ApiPath("app/tqh/repay");
    /** 绑卡页的用户与卡信息（CardDetailOutput） */
    public static final ApiPath CARD_DETAIL = new ApiPath("app/tqh/bankCard/detail");
    /** 卡 bin 校验（CheckBankCardOutput） */
    public static final ApiPath CHECK_BANK_CARD = new ApiPath("app/tqh/bankCard/check");
    /** 绑卡短信验证码（SendSmsCodeOutput） */
    public static final ApiPath SEND_SMS_CODE = new ApiPath("app/tqh/bankCard/sendSmsCode");
    /** 协议内容（QueryContractOutput） */
    public static final ApiPath QUERY_CONTRACT = new ApiPath("app/tqh/contract/query");
    /** 绑卡 */
    public static final ApiPath ADD_BANK_CARD = new ApiPath("app/tqh/bankCard/add");
    /** 支持的银行（List&lt;BankInfo&gt;） */
    public static final ApiPath SUPPORT_BANK_LIST = new ApiPath("app/tqh/bankCard/supportBanks");
    /** 用款记录，分页（LoanRecordOutput） */
    public static final ApiPath LOAN_RECORD = new ApiPath("app/tqh/loan/records");
    /** 用款详情（LoanStageOutput） */
    public static final ApiPath LOAN_STAGE = new ApiPath("app/tqh/loan/stage");
    /** 账单分期（BillInstallOutput） */
    public static final ApiPath BILL_INSTALL = new ApiPath("app/tqh/bill/install");

    private ApiPath(String relativePath) {
        mRelativePath = relativePath;
        mIsPost = true;
        mUrl = BASE_URL + relativePath;
    }
}
