/*
 * Holds the points web page address as a path joined to a switchable static base. setEnvironment
 * picks the base, and getUrl re-runs resolveUrl on every call so the address tracks the latest
 * switch.
 */
package cn.prilafen.host.config;

public class PointsH5Url {
    /**
     * BaseUrl
     */
    public static String baseUrl = "https://p.app.example/";

    public static final PointsH5Url pointsHome = new PointsH5Url("p/m-points?hideNavigation=1&...tyle=1&isNeedLogin=1").resolveUrl();

    private String resolvedUrl;

    private String relativePath;

    protected boolean isAbsolute = false;

    protected PointsH5Url(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * 切换环境
     *
     * @param env 环境
     */
    public static void setEnvironment(int env) {
        // Env 1 and any value outside 2 to 4 select the production base.
        switch (env) {
            case 1:
                PointsH5Url.baseUrl = "https://p.app.example/";
                break;
            case 2:
                PointsH5Url.baseUrl = "http://pre.app.example/";
                break;
            case 3:
                PointsH5Url.baseUrl = "http://testin-p.app.example/";
                break;
            case 4:
                PointsH5Url.baseUrl = "http://10.32.16.33:7002/";
                break;
            default:
                PointsH5Url.baseUrl = "https://p.app.example/";
                break;
        }
    }

    public PointsH5Url resolveUrl() {
        if (!isAbsolute) {
            resolvedUrl = baseUrl + relativePath;
        } else {
            resolvedUrl = relativePath;
        }
        return this;
    }

    /**
     * Re-resolves before returning because pointsHome was resolved once at class load, using
     * whatever base was set at that moment.
     */
    public String getUrl() {
        this.resolveUrl();
        return resolvedUrl;
    }
}
