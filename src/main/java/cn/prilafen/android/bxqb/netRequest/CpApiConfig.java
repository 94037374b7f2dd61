package cn.prilafen.android.bxqb.netRequest;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * 钱包（电子账户）的接口。树里没有它们的路径：路径按常量名取，都用 POST。
 */
public class CpApiConfig extends RequestConfig {

    private static final String BASE_URL = "https://api.app.example/tnp/";

    /** 钱包状态（PreCheckOutput） */
    public static final CpApiConfig PRE_CHECK = new CpApiConfig("app/cpurse/preCheck");
    /** 开户中轮询（PreCheckOutput） */
    public static final CpApiConfig QUERY_OPEN_STATUS = new CpApiConfig("app/cpurse/queryOpenStatus");
    /** 账户信息（AccountInfoOutput） */
    public static final CpApiConfig QUERY_BASE_INFO = new CpApiConfig("app/cpurse/queryBaseInfo");
    /** 身份证是否已上传（UploadOutput） */
    public static final CpApiConfig QUERY_UPLOAD_RESULT = new CpApiConfig("app/cpurse/queryUploadResult");
    /** 上传身份证（UploadOutput） */
    public static final CpApiConfig UPLOAD_IDENTITY = new CpApiConfig("app/cpurse/uploadIdentity");
    /** 默认卡（QueryDefaultCardOutput） */
    public static final CpApiConfig QUERY_DEFAULT_CARD = new CpApiConfig("app/cpurse/queryDefaultCard");
    /** 开户短信（ObtainSmsCodeOutput） */
    public static final CpApiConfig OBTAIN_SMSCODE = new CpApiConfig("app/cpurse/obtainSmsCode");
    /** 卡信息（QueryCardInfoOutput） */
    public static final CpApiConfig QUERY_CARD_INFO = new CpApiConfig("app/cpurse/queryCardInfo");
    /** 开户 */
    public static final CpApiConfig OPEN_ACCOUNT = new CpApiConfig("app/cpurse/openAccount");
    /** 支持的银行（List&lt;BankInfoOutput&gt;） */
    public static final CpApiConfig QUERY_BANK_LIST = new CpApiConfig("app/cpurse/queryBankList");
    /** 充值、提现用的卡（RechargeCardOutput） */
    public static final CpApiConfig QUERY_RECHARGE_CARD_INFO = new CpApiConfig("app/cpurse/queryRechargeCardInfo");
    /** 交易：充值、提现、转入、转出、红包提现（TranOutput） */
    public static final CpApiConfig TRAN = new CpApiConfig("app/cpurse/tran");
    /** 交易结果（TranOutput） */
    public static final CpApiConfig QUERY_TXN_RESULT = new CpApiConfig("app/cpurse/queryTxnResult");

    private CpApiConfig(String relativePath) {
        mRelativePath = relativePath;
        mIsPost = true;
        mUrl = BASE_URL + relativePath;
    }
}
