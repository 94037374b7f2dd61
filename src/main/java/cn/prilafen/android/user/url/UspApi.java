/*
 * Declares a single social-count endpoint. resolve joins the class-wide base and the path into the
 * inherited mUrl, and getUrl repeats that before delegating, so environment changes apply.
 */
package cn.prilafen.android.user.url;

import cn.prilafen.android.lib.base.net.BaseApiConfig;

public class UspApi extends BaseApiConfig {

    /**
     * Declared above socialCountApi so its initializer reads a set base.
     */
    private static String baseUrl = "https://api.shop.example/usp-web/";

    public static final UspApi socialCountApi = new UspApi("social/queryMySocialCount").markPost().resolve();

    private static boolean useProd = true;
    protected boolean absolute = false;


    protected UspApi(String mRelativePath) {
        this.mRelativePath = mRelativePath;
    }

    /**
     * Only codes 1 and 3 are listed. Codes 2 and 4 and any other value fall to the default, which
     * matches code 1, so only code 3 changes the base.
     */
    public static void setEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "https://api.shop.example/usp-web/";
                useProd = true;
                break;
            case 3:
                baseUrl = "http://10.32.16.82:10331/usp-web/";
                useProd = false;
                break;
            default:
                baseUrl = "https://api.shop.example/usp-web/";
                useProd = true;
                break;
        }
    }

    public UspApi resolve() {
        if (!absolute) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }

    private UspApi markPost() {
        mIsPost = true;
        return this;
    }

    @Override
    public String getUrl() {
        resolve();
        return super.getUrl();
    }

}
