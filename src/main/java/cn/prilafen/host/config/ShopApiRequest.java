/*
 * Defines shop-service endpoints as RequestConfig instances, each with a relative path, a POST
 * flag set at declaration and a static base chosen by setEnvironment. resolveUrl joins base and
 * path into mUrl. getUrl repeats the join on each read, so both endpoints follow the current
 * environment.
 */
package cn.prilafen.host.config;

import cn.prilafen.android.lib.base.net.RequestConfig;

public class ShopApiRequest extends RequestConfig {
    /**
     * Declared ahead of the constants because their resolveUrl calls read it during static
     * initialization; placed below them, it would still be null there.
     */
    private static String baseUrl = "https://api.app.example/shop-web/";
    private static boolean isProduction = true;

    public static final ShopApiRequest shopHotSearch = new ShopApiRequest("hotsearch/queryall").setPost().resolveUrl();
    public static final ShopApiRequest cartNum = new ShopApiRequest("cart/query/num").setPost().resolveUrl();

    protected boolean isAbsolute = false;

    protected ShopApiRequest(String relativePath) {
        mRelativePath = relativePath;
    }

    /**
     * 切换环境
     *
     * @param env 环境
     */
    public static void setEnvironment(int env) {
        // Env 1 and any value outside 2 to 4 select the production base and flag. Existing
        // instances change address only when resolveUrl or getUrl next runs.
        switch (env) {
            case 1:
                baseUrl = "https://api.app.example/shop-web/";
                isProduction = true;
                break;
            case 2:
                baseUrl = "http://10.33.16.12:11901/shop-web/";
                isProduction = false;
                break;
            case 3:
                baseUrl = "http://api-test.app.example/shop-web/";
                isProduction = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.33:10290/shop-web/";
                isProduction = false;
                break;
            default:
                baseUrl = "https://api.app.example/shop-web/";
                isProduction = true;
                break;
        }
    }

    public ShopApiRequest resolveUrl() {
        if (!isAbsolute) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }

    private ShopApiRequest setPost() {
        mIsPost = true;
        return this;
    }

    @Override
    public String getUrl() {
        this.resolveUrl();
        return super.getUrl();
    }
}
