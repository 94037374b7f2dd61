/*
 * Builds request objects for one gateway whose base address can be switched at runtime with an
 * integer environment code. setEnvironment rewrites the shared static base and production flag.
 * Each request stores only its relative path and rebuilds its full URL from the current base, so
 * switching environments after the predefined requests exist still takes effect.
 */
package cn.prilafen.android.billmanager.config;

import cn.prilafen.android.lib.base.request.BaseRequest;

public class TnpApiRequest extends BaseRequest {
    /**
     * Declared before the request constants below, so static initialisation sets it before their
     * buildUrl calls read it.
     */
    private static String baseUrl =  "https://api.tnp-gateway.example/tnp/";
    private static boolean useProduction = true;

    /**
     * Codes 1 and 2, and any unknown code, set the production flag; codes 3 and 4 clear it. For
     * example, setEnvironment(7) falls to the default branch and behaves like 1.
     */
    public static void setEnvironment(int env) {
        switch (env)
        {
            case 1:
                // 正式环境
                baseUrl =  "https://api.tnp-gateway.example/tnp/";
                useProduction = true;
                break;
            case 2:
                // 正式环境Proxy（10.32.16.13）
                baseUrl = "http://10.32.16.13:10025/tnp/";
                useProduction = true;
                break;
            case 3:
                // 剥离测试环境
                baseUrl = "http://test.tnp-gateway.example/tnp/";
                useProduction = false;
                break;
            case 4:
                // 剥离测试环境Proxy（10.32.16.17）
                baseUrl = "http://10.32.16.17:10025/tnp/";
                useProduction = false;
                break;
            default: // 正式环境
                baseUrl = "https://api.tnp-gateway.example/tnp/";
                useProduction = true;
                break;
        }
    }

    public static boolean isProduction() {
        return useProduction;
    }

    public static final TnpApiRequest tfsQuery = new TnpApiRequest("app/tfs/query").asPost().buildUrl();
    public static final TnpApiRequest noticeQuery = new TnpApiRequest("app/homepage/noticeQuery").buildUrl();

    /**
     * When true, buildUrl uses the relative path as the whole URL; nothing in this class sets it.
     */
    protected boolean absolutePath = false;
    protected TnpApiRequest(String apiUrl){
        this.mRelativePath = apiUrl;
    }

    public TnpApiRequest buildUrl() {
        if (!absolutePath) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }

    private TnpApiRequest asPost() {
        this.mIsPost = true;
        return this;
    }

    /**
     * Rebuilds before delegating, so mUrl matches the base from the latest setEnvironment call
     * rather than the one in force at construction.
     */
    @Override
    public String getUrl(){
        buildUrl();
        return super.getUrl();
    }
}
