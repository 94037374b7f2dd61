/*
 * Keeps the API base URL as a mutable static and picks it from an environment number that
 * FinancialMarketBundleInit.onNetworkSet passes in.
 */
package cn.prilafen.android.financialmarketlib.config;

public class ServerConfig {

    public static String baseUrl = "https://api.market.example/";
    /**
     * 2, 3 and 4 select the staging address; 1 and every other value, including 0 or negatives,
     * select production, so baseUrl is always set.
     */
    public static void switchEnvironment(int which) {
        switch (which) {
            case 1://生产环境
                baseUrl = "https://api.market.example/";
                break;
            case 2://SIT环境
                baseUrl = "http://staging.market.example/web/demo/test/";
                break;
            case 3://SIT环境2
                baseUrl = "http://staging.market.example/web/demo/test/";
                break;
            case 4://SIT环境3
                baseUrl = "http://staging.market.example/web/demo/test/";
                break;
            default:
                baseUrl = "https://api.market.example/";
                break;
        }
    }

}
