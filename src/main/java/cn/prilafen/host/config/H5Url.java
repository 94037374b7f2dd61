/*
 * Holds web page addresses, each either joined to a switchable static base or kept as a complete
 * absolute address. setEnvironment replaces the base and resolveUrl does the join. getUrl repeats
 * the join on each call, so base-relative pages follow the current environment while absolute ones
 * never change.
 */
package cn.prilafen.host.config;

public class H5Url {
    /**
     * BaseUrl
     */
    public static String baseUrl = "https://h5.app.example/";

    /**
     * 开发环境的首页地址
     */
    public static final H5Url devHomeIndex = new H5Url("http://10.43.1.101/main/#/index?entry=bar").setAbsolute().resolveUrl();

    /**
     * 测试环境的首页地址
     */
    public static final H5Url testHomeIndex = new H5Url("http://203.0.113.10:8082/main/#/index?entry=bar").setAbsolute().resolveUrl();

    /**
     * 线上首页的地址
     */
    public static final H5Url partnerHomeIndex = new H5Url("https://h5.partner.example/main/#/index?entry=bar").setAbsolute().resolveUrl();

    /**
     * 消息列表页
     */
    public static final H5Url message = new H5Url("m/message").resolveUrl();

    public static final H5Url CreditCenterRoute = new H5Url("m/creditCenter").resolveUrl();

    /**
     * Absolute entries such as this keep the given address whatever base is selected.
     */
    public static final H5Url pointsWk = new H5Url("https://p.app.example/p/wk/01002200015000100").setAbsolute().resolveUrl();

    public static final H5Url altPointsWk = new H5Url("http://alt.app.example/p/wk/01002200015000100").setAbsolute().resolveUrl();

    /**
     * 借款
     */
    public static final H5Url loan = new H5Url("m/loan?isNeedLogin=1").resolveUrl();

    /**
     * vip直通车
     */
    public static final H5Url vipWithMode = new H5Url("m/vip?_=%s&mode=home&bizId=0").resolveUrl();

    /**
     * vip直通车, 需登录
     */
    public static final H5Url vipLogin = new H5Url("m/vip?isNeedLogin=1").resolveUrl();

    /**
     * 用户中心
     */
    public static final H5Url user = new H5Url("m/user").resolveUrl();

    /**
     * 非会员页
     */
    public static final H5Url unvipPoints = new H5Url("https://p.app.example/p/yhy-unvip").setAbsolute().resolveUrl();

    /**
     * 非会员页
     */
    public static final H5Url devUnvipPoints = new H5Url("http://10.32.16.111:7003/p/yhy-unvip").setAbsolute().resolveUrl();

    /**
     * Not resolved at construction, so resolvedUrl stays null until getUrl is first called; read
     * it through getUrl.
     */
    public static final H5Url vipOrder = new H5Url("m/vip/order");

    public static final H5Url vip = new H5Url("m/vip");

    /**
     * Result of the last resolveUrl call. It can be stale after an environment switch until
     * resolveUrl or getUrl runs again.
     */
    private String resolvedUrl;

    private String relativePath;

    protected boolean isAbsolute = false;

    protected H5Url(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * 切换环境
     *
     * @param env 环境
     */
    public static void setEnvironment(int env) {
        // Env 1 and any value outside 2 to 4 select the production base. Only the shared base
        // changes here; cached resolvedUrl values are untouched.
        switch (env) {
            case 1:
                H5Url.baseUrl = "https://h5.app.example/";
                break;
            case 2:
                H5Url.baseUrl = "http://pre.app.example/";
                break;
            case 3:
                H5Url.baseUrl = "http://testin.app.example/";
                break;
            case 4:
                H5Url.baseUrl = "http://10.32.16.33:7002/";
                break;
            default:
                H5Url.baseUrl = "https://h5.app.example/";
                break;
        }
    }

    public H5Url resolveUrl() {
        if (!isAbsolute) {
            resolvedUrl = baseUrl + relativePath;
        } else {
            resolvedUrl = relativePath;
        }
        return this;
    }

    /**
     * Chained before resolveUrl in the constants because resolveUrl reads isAbsolute at call time.
     */
    protected H5Url setAbsolute() {
        isAbsolute = true;
        return this;
    }

    public String getUrl() {
        this.resolveUrl();
        return resolvedUrl;
    }
}
