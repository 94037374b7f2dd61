/*
 * Catalogue of H5 page URLs. Most are relative paths joined to a class-wide base that
 * setEnvironment switches, and a few are full URLs flagged by markAbsolute so the base is skipped.
 * Constants are built at class load. getUrl calls resolve before returning, so every read reflects
 * the current base and the absolute flag, including constants that never called resolve
 * themselves. Several paths are format templates or end with an open parameter, leaving the caller
 * to fill in values.
 */
package cn.prilafen.android.user.url;

public class H5Pages {

    /**
     * Read by resolve on each getUrl call. It must stay declared above the constants, because
     * static initializers run in text order and an earlier resolve would join a null base, giving
     * "null" plus the path.
     */
    public static String baseUrl = "https://h5.shop.example/";
    private static boolean useProd = true;

    public static final H5Pages questionPage = new H5Pages("m/question").resolve();
    public static final H5Pages questionListPage = new H5Pages("m/questionList/8").resolve();
    public static final H5Pages aboutPage = new H5Pages("m/about").resolve();
    public static final H5Pages contractPage = new H5Pages("m/contract").resolve();
    /**
     * Ends with an empty doc_id value for the caller to append, e.g. appending 42 gives base +
     * "module/help.html#/docDetail?doc_id=42".
     */
    public static final H5Pages helpPage = new H5Pages("module/help.html#/docDetail?doc_id=").resolve();
    public static final H5Pages addressPage = new H5Pages("m/address").resolve();
    public static final H5Pages addressAddPage = new H5Pages("m/address/add").resolve();
    /**
     * The trailing slash expects a path segment appended by the caller.
     */
    public static final H5Pages addressEditPage = new H5Pages("m/address/edit/").resolve();
    public static final H5Pages userPage = new H5Pages("m/user").resolve();
    public static final H5Pages editInterestsPage = new H5Pages("m/user/editInterests?hideNavigation=1").resolve();
    /**
     * Format template: String.format(contractDetailPage.getUrl(), 7) gives base +
     * "m/contractDetail?doc_id=7".
     */
    public static final H5Pages contractDetailPage = new H5Pages("m/contractDetail?doc_id=%d").resolve();
    /**
     * Kept as a full URL because markAbsolute sets the flag, so environment switches never change
     * it.
     */
    public static final H5Pages profilePage = new H5Pages("http://203.0.113.10:8082/main/#/profile?entry=user").markAbsolute().resolve();
    public static final H5Pages shanhuProfilePage = new H5Pages("https://h5.wealth.example/main/#/profile?entry=user").markAbsolute().resolve();
    public static final H5Pages couponPage = new H5Pages("m/coupon").resolve();
    public static final H5Pages couponHomePage = new H5Pages("m/coupon").resolve();
    public static final H5Pages billPage = new H5Pages("m/bill/1").resolve();
    public static final H5Pages billSettingPage = new H5Pages("m/bill/setting").resolve();
    public static final H5Pages memberPage = new H5Pages("https://p.shop.example/p/wk/01002200015000100").markAbsolute().resolve();
    public static final H5Pages wangMemberPage = new H5Pages("http://wang.shop.example/p/wk/01002200015000100").markAbsolute().resolve();
    public static final H5Pages vipPage = new H5Pages("m/vip").resolve();
    public static final H5Pages vipDetailPage = new H5Pages("m/vip/%s").resolve();
    public static final H5Pages vipOrderPage = new H5Pages("m/vip/order").resolve();
    /**
     * Three placeholders in the order %s, %d, %s, so the arguments must be a string, an integral
     * number, then a string; a String passed for %d makes String.format throw
     * IllegalFormatConversionException.
     */
    public static final H5Pages vipAnchorPage = new H5Pages("m/vip?anchor=%s&bizId=%d&from=%s").resolve();
    /**
     * Not resolved at load, so it holds no URL until getUrl resolves it; that call returns the
     * full string unchanged.
     */
    public static final H5Pages creditCardPage = new H5Pages("https://h5.shop.example/bill/credit-card-manager/page-index?channel=RZnfboTz&ID=0052").markAbsolute();
    public static final H5Pages vipProductPage = new H5Pages("m/vip/04000001000000001").resolve();
    public static final H5Pages messagePage = new H5Pages("m/message").resolve();
    public static final H5Pages vipLoginPage = new H5Pages("m/vip?isNeedLogin=1").resolve();
    public static final H5Pages unvipPage = new H5Pages("https://p.shop.example/p/yhy-unvip").markAbsolute().resolve();
    public static final H5Pages unvipTestPage = new H5Pages("http://10.32.16.111:7003/p/yhy-unvip").markAbsolute().resolve();
    public static final H5Pages commentsPage = new H5Pages("m/pages/comments/").resolve();
    public static final H5Pages redPackageListPage = new H5Pages("m/redpkg/list").resolve();
    public static final H5Pages walletPage = new H5Pages("m/user/wallet").resolve();
    /**
     * These three skip resolve at load; the first getUrl builds their URL from the base in effect
     * at that moment.
     */
    public static final H5Pages membershipPage = new H5Pages("vip/home/membership?hideNavigation=1&immersionBar=1&statusBarStyle=1&canBack=0");
    public static final H5Pages privilegePage = new H5Pages("vip/privilege/mine?statusBarStyle=1&hideNavigation=1");
    public static final H5Pages blackGoldPage = new H5Pages("vip/promotion/myblackgoldhome?hideNavigation=1&immersionBar=1&statusBarStyle=1&canBack=0");



    protected boolean absolute = false;
    private String relativePath;
    private String resolvedUrl;


    protected H5Pages(String relativePath) {
        this.relativePath = relativePath;
    }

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

    public H5Pages resolve() {
        if (!absolute) {
            resolvedUrl = baseUrl + relativePath;
        } else {
            resolvedUrl = relativePath;
        }
        return this;
    }


    /**
     * Sets the flag on this instance only and returns it for chaining.
     */
    protected H5Pages markAbsolute() {
        absolute = true;
        return this;
    }

    public String getUrl() {
        resolve();
        return resolvedUrl;
    }
}
