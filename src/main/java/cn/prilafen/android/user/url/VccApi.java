/*
 * Declares repayment-setting and balance endpoints, both marked post, whose URL is the class-wide
 * base plus the inherited relative path. getUrl rebuilds mUrl with the current base before calling
 * the base class getter, so setEnvironment affects constants already built at class load.
 */
package cn.prilafen.android.user.url;

import cn.prilafen.android.lib.base.net.BaseApiConfig;

public class VccApi extends BaseApiConfig {
    /**
     * Declared before the constants, whose initializers read it through resolve.
     */
    private static String baseUrl = "https://api.shop.example/vcc/";

    public static final VccApi repaymentSettingApi = new VccApi("app/repayment/queryRepaymentSetting").markPost().resolve();
    public static final VccApi baixinBalanceApi = new VccApi("app/baiXinBusiness/baixinBalanceQuery").markPost().resolve();

    private static boolean useProd = true;
    /**
     * Nothing in this class sets it true, so resolve takes the concatenation branch.
     */
    protected boolean absolute = false;


    protected VccApi(String mRelativePath) {
        this.mRelativePath = mRelativePath;
    }

    /**
     * Codes 2 to 4 pick other bases; code 1 and unknown codes fall back to the default.
     */
    public static void setEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "https://api.shop.example/vcc/";
                useProd = true;
                break;
            case 2:
                baseUrl = "http://pre.shop.example/vcc/";
                useProd = false;
                break;
            case 3:
                baseUrl = "http://testin.shop.example/vcc/";
                useProd = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.17:10025/vcc/";
                useProd = false;
                break;
            default:
                baseUrl = "https://api.shop.example/vcc/";
                useProd = true;
                break;
        }
    }

    public VccApi resolve() {
        if (!absolute) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }

    private VccApi markPost() {
        mIsPost = true;
        return this;
    }

    @Override
    public String getUrl() {
        resolve();
        return super.getUrl();
    }

}
