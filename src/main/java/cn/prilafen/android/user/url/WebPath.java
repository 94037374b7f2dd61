/*
 * Holds help, contract-detail and credit-card page URLs. These are relative paths joined to a
 * class-wide base set by setEnvironment, or full URLs flagged by markAbsolute. getUrl resolves
 * before returning, so it follows the current base.
 */
package cn.prilafen.android.user.url;

public class WebPath {

    public static String baseUrl = "https://h5.shop.example/";
    private static boolean useProd = true;

    public static final WebPath helpPage = new WebPath("module/help.html#/docDetail?doc_id=").resolve();
    /**
     * Format template; the caller fills doc_id, e.g. String.format(url, 5) ends in doc_id=5.
     */
    public static final WebPath contractDetailPage = new WebPath("m/contractDetail?doc_id=%d").resolve();
    /**
     * Flagged absolute and not resolved at load; getUrl returns the full string unchanged.
     */
    public static final WebPath creditCardPage = new WebPath("https://h5.shop.example/bill/credit-card-manager/page-index?channel=RZnfboTz&ID=0052").markAbsolute();

    protected boolean absolute = false;
    private String relativePath;
    private String resolvedUrl;


    protected WebPath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * Codes 2 to 4 give other bases; 1 and unlisted values give the default.
     */
    public static void setEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "https://h5.shop.example/";
                useProd = true;
                break;
            case 2:
                baseUrl = "http://pre.shop.example/";
                useProd = false;
                break;
            case 3:
                baseUrl = "http://testin.shop.example/";
                useProd = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.33:7002/";
                useProd = false;
                break;
            default:
                baseUrl = "https://h5.shop.example/";
                useProd = true;
                break;
        }
    }

    public WebPath resolve() {
        if (!absolute) {
            resolvedUrl = baseUrl + relativePath;
        } else {
            resolvedUrl = relativePath;
        }
        return this;
    }


    /**
     * Takes effect on the next resolve, which checks the flag each time; getUrl always triggers
     * one.
     */
    protected WebPath markAbsolute() {
        absolute = true;
        return this;
    }

    public String getUrl() {
        resolve();
        return resolvedUrl;
    }
}
