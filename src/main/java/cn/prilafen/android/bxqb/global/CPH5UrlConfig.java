package cn.prilafen.android.bxqb.global;

/**
 * 钱包的 H5 页面。树里没有它们的路径：路径按常量名取。
 */
public class CPH5UrlConfig {

    private static final String BASE_URL = "https://m.app.example/cpurse/";

    public static final CPH5UrlConfig OPEN_GUIDE = new CPH5UrlConfig("openGuide");
    public static final CPH5UrlConfig WALLET_DETAIL = new CPH5UrlConfig("walletDetail");
    public static final CPH5UrlConfig BALANCE_DETAIL = new CPH5UrlConfig("balanceDetail");
    public static final CPH5UrlConfig CASH_BACK_DETAIL = new CPH5UrlConfig("cashBackDetail");
    public static final CPH5UrlConfig EARNINGS_DETAIL = new CPH5UrlConfig("earningsDetail");
    public static final CPH5UrlConfig ACTIVE_RULE = new CPH5UrlConfig("activeRule");
    public static final CPH5UrlConfig PRODUCT_DETAIL = new CPH5UrlConfig("productDetail");
    public static final CPH5UrlConfig TRAN_PRODUCT_DETAIL = new CPH5UrlConfig("tranProductDetail");
    public static final CPH5UrlConfig ZHC_TOTAL_DETAIL = new CPH5UrlConfig("zhcTotalDetail");
    public static final CPH5UrlConfig OPEN_VIP = new CPH5UrlConfig("openVip");

    private final String path;

    private CPH5UrlConfig(String path) {
        this.path = path;
    }

    public String getUrl() {
        return BASE_URL + path;
    }
}
