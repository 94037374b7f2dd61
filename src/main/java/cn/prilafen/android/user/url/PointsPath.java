/*
 * Builds the points page URL from a class-wide base. The constant is resolved at class load, and
 * getUrl returns that stored value without re-resolving. After setEnvironment,
 * pointsPage.resolve() must be called again before getUrl reflects the new base.
 */
package cn.prilafen.android.user.url;

public class PointsPath {

    /**
     * Must stay above pointsPage, whose initializer reads it through resolve.
     */
    public static String baseUrl = "https://p.shop.example/";
    private static boolean useProd = true;

    public static final PointsPath pointsPage = new PointsPath("p/m-points").resolve();

    protected boolean absolute = false;
    private String relativePath;
    private String resolvedUrl;


    protected PointsPath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * Codes 2, 3 and 4 select other bases; 1 and any unlisted value give the default.
     */
    public static void setEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "https://p.shop.example/";
                useProd = true;
                break;
            case 2:
                baseUrl = "http://10.32.16.13:7003/";
                useProd = false;
                break;
            case 3:
                baseUrl = "http://testin.shop.example/";
                useProd = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.33:7003/";
                useProd = false;
                break;
            default:
                baseUrl = "https://p.shop.example/";
                useProd = true;
                break;
        }
    }

    public PointsPath resolve() {
        if (!absolute) {
            resolvedUrl = baseUrl + relativePath;
        } else {
            resolvedUrl = relativePath;
        }
        return this;
    }

    public String getUrl() {
        return resolvedUrl;
    }
}
