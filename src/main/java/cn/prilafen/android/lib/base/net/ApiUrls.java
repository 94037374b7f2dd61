package cn.prilafen.android.lib.base.net;

/**
 * Endpoints the base library calls itself, on the tnp gateway. The paths the tree also names
 * elsewhere are taken from there (host ApiRequest, user MemberApi); the others follow their
 * constants' names.
 */
public class ApiUrls extends RequestConfig {

    private static String baseUrl = "https://api.app.example/tnp/";

    public static final ApiUrls APP_UPGRADE = new ApiUrls("app/version/checkUpdate").asPost();
    public static final ApiUrls USER_INFO = new ApiUrls("app/member/getMyInfo");
    public static final ApiUrls USER_QUOTA = new ApiUrls("app/member/getMemberQuota");
    public static final ApiUrls CHECK_PAY_PASSWORD = new ApiUrls("app/member/pay-pwd/check").asPost();
    public static final ApiUrls FIND_PAY_PASSWORD = new ApiUrls("app/member/pay-pwd/find").asPost();
    public static final ApiUrls TRANSFORM_CONFIG = new ApiUrls("app/transform/config").asPost();
    public static final ApiUrls CITY_URL = new ApiUrls("app/city/list");
    public static final ApiUrls HOT_CITY_URL = new ApiUrls("app/city/hot");
    public static final ApiUrls MAP_INFO_URL = new ApiUrls("app/city/mapInfo");
    /** The global configuration list (GlobalConfigOutput), as host ApiRequest.configQuery. */
    public static final ApiUrls CONFIG_QUERY = new ApiUrls("app/configuration/query");

    protected ApiUrls(String relativePath) {
        mRelativePath = relativePath;
    }

    /**
     * 切换环境: 1 (or any unknown value) production, 2 pre-release, 3 test, 4 test proxy, as host
     * ApiRequest.
     */
    public static void setEnvironment(int env) {
        switch (env) {
            case 2:
                baseUrl = "http://pre.app.example/tnp/";
                break;
            case 3:
                baseUrl = "http://testin.app.example/tnp/";
                break;
            case 4:
                baseUrl = "http://10.32.16.17:10025/tnp/";
                break;
            default:
                baseUrl = "https://api.app.example/tnp/";
                break;
        }
    }

    private ApiUrls asPost() {
        mIsPost = true;
        return this;
    }

    @Override
    public String getUrl() {
        // Built on every read, so a later setEnvironment applies to the constants too.
        return baseUrl + mRelativePath;
    }
}
