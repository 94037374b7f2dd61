/*
 * Declares shop-web endpoints as BaseApiConfig instances configured through chained flag setters.
 * resolve joins the class-wide base with the inherited relative path into mUrl, and getUrl repeats
 * that before delegating to the base class getter, so setEnvironment changes take effect.
 */
package cn.prilafen.android.user.url;

import cn.prilafen.android.lib.base.net.BaseApiConfig;

public class ShopApi extends BaseApiConfig {
    /**
     * Declared before the constants so their initializers read a set value rather than null.
     */
    private static String baseUrl = "https://api.shop.example/shop-web/";
    private static boolean useProd = true;

    public static final ShopApi judgePreIdentificationApi = new ShopApi("sign/judgePreIdentification").markPost().resolve();
    /**
     * markHttps sets the inherited mIsHttps flag; judgePreIdentificationApi above leaves it at the
     * base class value.
     */
    public static final ShopApi memberTabApi = new ShopApi("member/tab").markPost().markHttps().resolve();
    public static final ShopApi memberSelectionApi = new ShopApi("member/selection").markPost().markHttps().resolve();
    public static final ShopApi memberChannelApi = new ShopApi("member/channel").markPost().markHttps().resolve();
    public static final ShopApi vipInfoApi = new ShopApi("vip/queryVipInfo").markPost().markHttps().resolve();

    /**
     * Nothing in this class sets it true.
     */
    protected boolean absolute = false;

    protected ShopApi(String mRelativePath) {
        this.mRelativePath = mRelativePath;
    }

    /**
     * Codes 2 to 4 pick other bases; 1 and unlisted codes use the default.
     */
    public static void setEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "https://api.shop.example/shop-web/";
                useProd = true;
                break;
            case 2:
                baseUrl = "http://10.33.16.12:11901/shop-web/";
                useProd = false;
                break;
            case 3:
                baseUrl = "http://api-test.shop.example/shop-web/";
                useProd = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.33:10290/shop-web/";
                useProd = false;
                break;
            default:
                baseUrl = "https://api.shop.example/shop-web/";
                useProd = true;
                break;
        }
    }

    public ShopApi resolve() {
        if (!absolute) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }
    
    /**
     * The private setters return this so they can chain inside the static initializers.
     */
    private ShopApi markPost() {
        mIsPost = true;
        return this;
    }

    private ShopApi markHttps() {
        mIsHttps = true;
        return this;
    }

    @Override
    public String getUrl() {
        resolve();
        return super.getUrl();
    }

}
