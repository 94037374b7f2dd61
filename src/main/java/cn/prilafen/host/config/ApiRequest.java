/*
 * Defines the host app's gateway endpoints as shared RequestConfig instances, each built once at
 * class load from a relative path, a POST flag, a finance flag and an optional timeout. A static
 * base address, chosen by setEnvironment, is joined to each relative path by buildUrl. getUrl
 * repeats that join on every read, so endpoints created before an environment switch pick up the
 * new base. isProduction reports whether the last switch selected the release environment. Request
 * settings are fixed when each constant is built; after that only the joined address changes.
 */
package cn.prilafen.host.config;

import cn.prilafen.android.lib.base.net.RequestConfig;

public class ApiRequest extends RequestConfig {
    /**
     * Must stay declared above the endpoint constants. Static initializers run in text order and
     * each constant's buildUrl reads this field, so moving it below them would join "null" to
     * every path at class load.
     */
    private static String baseUrl = "https://api.app.example/tnp/";


    /**
     * Each constant chains private setters that set fields inherited from RequestConfig, then ends
     * with buildUrl, which fills mUrl from the base in effect at class load.
     */
    public static final ApiRequest registerDevice = new ApiRequest("app/message/registerDevice").setPost().setJrFinance().buildUrl();

    public static final ApiRequest noticeQuery = new ApiRequest("app/homepage/noticeQuery").setJrFinance().buildUrl();

    public static final ApiRequest redDotShown = new ApiRequest("app/dnh/isShowRedDot").setJrFinance().buildUrl();

    public static final ApiRequest memberQuota = new ApiRequest("app/member/getMemberQuota").setJrFinance().buildUrl();

    public static final ApiRequest configQuery = new ApiRequest("app/configuration/query").setJrFinance().setTimeout(10000).buildUrl();

    public static final ApiRequest checkUpdate = new ApiRequest("app/version/checkUpdate").setJrFinance().setPost().buildUrl();

    public static final ApiRequest messageList = new ApiRequest("app/message/queryList").setJrFinance().buildUrl();

    public static final ApiRequest hasNewMessage = new ApiRequest("app/message/hasNewMessage").setJrFinance().buildUrl();

    public static final ApiRequest modifyMessage = new ApiRequest("app/message/modify").setJrFinance().setPost().buildUrl();

    public static final ApiRequest splashQuery = new ApiRequest("app/splash/query").setPost().buildUrl();

    public static final ApiRequest tfsQuery = new ApiRequest("app/tfs/query").setPost().buildUrl();

    public static final ApiRequest couponStatus = new ApiRequest("app/coupon/getCouponStatusOnly").setPost().buildUrl();

    public static final ApiRequest recommendShopList = new ApiRequest("app/shop/recommendList").setPost().buildUrl();

    public static final ApiRequest newRecommendShopList = new ApiRequest("app/shop/newRecommendList").setPost().buildUrl();

    public static final ApiRequest recommendItem = new ApiRequest("app/recommend/item").setPost().setTimeout(20000).buildUrl();

    public static final ApiRequest autoObtainCoupon = new ApiRequest("app/coupon/autoObtain").setPost().buildUrl();
    
    public static final ApiRequest bulletScreen = new ApiRequest("app/shop/product/bulletScreen").setPost().buildUrl();

    public static final ApiRequest shopBarrage = new ApiRequest("app/shop/barrage").setPost().buildUrl();

    public static final ApiRequest chooseTag = new ApiRequest("app/recommend/chooseTag").setPost().buildUrl();
    public static final ApiRequest questionContent = new ApiRequest("app/member/addQuestionContent/layout").setPost().buildUrl();
    public static final ApiRequest questionCounts = new ApiRequest("app/member/questionCountsByCateId").setPost().buildUrl();

    public static final ApiRequest selection = new ApiRequest("app/recommend/selection").setPost().buildUrl();


    public static final ApiRequest banner = new ApiRequest("app/recommend/banner").setPost().buildUrl();
    public static final ApiRequest judgePromotionMember = new ApiRequest("app/coupon/judgePromotionMember").setPost().buildUrl();



    public static final ApiRequest  homeConfig   = new ApiRequest("app/recommend/homeConfig").setPost().buildUrl();
    public static final ApiRequest  homeMsg   = new ApiRequest("app/recommend/getHomeMsg").setPost().buildUrl();

    /**
     * The only endpoint here with neither the POST nor the finance flag set, so both keep whatever
     * defaults RequestConfig gives those fields.
     */
    public static final ApiRequest  myRights   = new ApiRequest("app/rights/myRights").buildUrl();


    public static final ApiRequest  homeCardInfo   = new ApiRequest("app/homeCard/getHomeCardInfo").setPost().buildUrl();
    public static final ApiRequest replaceElements = new ApiRequest("app/recommend/getReplaceElements").setPost().buildUrl();

    public static final ApiRequest  homeCardInfoV2   = new ApiRequest("app/homeCard/getHomeCardInfoV2").setPost().buildUrl();

    /**
     * True for env 1 and for any unrecognised value, false for 2 through 4.
     */
    private static boolean releaseMode = true;

    /**
     * Left false by every constant declared here, so each one is joined to baseUrl. When true,
     * buildUrl takes the relative path as the complete address.
     */
    protected boolean isAbsolute = false;

    protected ApiRequest(String relativePath) {
        mRelativePath = relativePath;
    }

    /**
     * 切换环境
     *
     * @param env 环境
     */
    public static void setEnvironment(int env) {
        // Only swaps the static base and mode; existing instances keep their old mUrl until
        // buildUrl or getUrl runs again. Value 1 and anything outside 2 to 4 select production, so
        // setEnvironment(0) behaves like setEnvironment(1).
        switch (env) {
            case 1:
                baseUrl = "https://api.app.example/tnp/";
                releaseMode = true;
                break;
            case 2:
                baseUrl = "http://pre.app.example/tnp/";
                releaseMode = false;
                break;
            case 3:
                baseUrl = "http://testin.app.example/tnp/";
                releaseMode = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.17:10025/tnp/";
                releaseMode = false;
                break;
            default:
                baseUrl = "https://api.app.example/tnp/";
                releaseMode = true;
                break;
        }
    }

    /**
     * 当前环境的 tnp 网关地址（以 "/" 结尾）
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static boolean isProduction() {
        return releaseMode;
    }

    /**
     * Example: with env 3 selected, checkUpdate yields the test gateway base followed by
     * "app/version/checkUpdate". The base already ends in "/", so relative paths carry no leading
     * slash.
     */
    public ApiRequest buildUrl() {
        if (!isAbsolute) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }

    /**
     * Private, so request flags can only be set while declaring constants in this class; each
     * setter returns this so calls can be chained.
     */
    private ApiRequest setPost() {
        mIsPost = true;
        return this;
    }

    private ApiRequest setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    private ApiRequest setJrFinance() {
        mIsJrFinance = true;
        return this;
    }

    @Override
    public String getUrl() {
        // Rebuilding before delegating makes the result follow the latest setEnvironment call
        // rather than the base present at class load.
        buildUrl();
        return super.getUrl();
    }
}
