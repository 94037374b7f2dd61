/*
 * Declares comment, notice, address and question endpoints as BaseApiConfig instances built by
 * chaining private flag setters onto a relative path. resolve writes the base plus the path into
 * the inherited mUrl. getUrl re-resolves against the current class-wide base before deferring to
 * the base class getter, so a later setEnvironment reaches constants created at class load.
 */
package cn.prilafen.android.user.url;

import cn.prilafen.android.lib.base.net.BaseApiConfig;

public class TnpApi extends BaseApiConfig {

    /**
     * Must precede the constants, because static initializers run in text order and each resolve
     * reads it.
     */
    private static String baseUrl = "https://api.shop.example/tnp/";

    /**
     * The only endpoint here given setTimeout, which stores 300000 in mTimeout; the others keep
     * the base class value.
     */
    public static final TnpApi publishReviewApi = new TnpApi("app/comment/publishReview").markPost().setTimeout(300000).resolve();
    public static final TnpApi otherRecommendOrdersApi = new TnpApi("app/comment/getOtherRecommendOrders").markPost().resolve();
    public static final TnpApi queryInfoByCommentIdApi = new TnpApi("app/comment/queryInfoByCommentId").markPost().resolve();
    public static final TnpApi notCommentedInfoApi = new TnpApi("app/comment/getNotCommentedInfo").markPost().resolve();
    public static final TnpApi reviewedInfoApi = new TnpApi("app/comment/getReviewedInfo").markPost().resolve();
    public static final TnpApi mallShareInfoApi = new TnpApi("app/comment/queryMallShareInfo").markPost().resolve();
    public static final TnpApi mallRecommendOrdersApi = new TnpApi("app/comment/getMallRecommendOrders").markPost().resolve();
    public static final TnpApi jsmTextApi = new TnpApi("app/notice/queryJsmText").markPost().resolve();
    public static final TnpApi expRuleApi = new TnpApi("app/comment/getExpRule").markPost().resolve();
    public static final TnpApi commentedApi = new TnpApi("app/comment/v2/getCommented").markPost().resolve();

    /**
     * The address and question calls add markJrFinance, except addressAddApi; addressQueryApi and
     * questionCategoryApi are not marked post.
     */
    public static final TnpApi addressQueryApi = new TnpApi("app/address/query").markJrFinance().resolve();
    public static final TnpApi addressModifyApi = new TnpApi("app/address/modify").markJrFinance().markPost().resolve();
    public static final TnpApi addressDeleteApi = new TnpApi("app/address/del").markJrFinance().markPost().resolve();
    public static final TnpApi addressAddApi = new TnpApi("app/address/add").markPost().resolve();
    public static final TnpApi questionContentLayoutApi = new TnpApi("app/member/addQuestionContent/layout").markJrFinance().markPost().resolve();
    public static final TnpApi questionCategoryApi = new TnpApi("app/member/extension/getQuestionCategory").markJrFinance().resolve();

    private static boolean useProd = true;
    /**
     * Nothing in this class sets it true.
     */
    protected boolean absolute = false;

    protected TnpApi(String mRelativePath) {
        this.mRelativePath = mRelativePath;
    }

    /**
     * Codes 2 to 4 select other bases; 1 and any other value select the default.
     */
    public static void setEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "https://api.shop.example/tnp/";
                useProd = true;
                break;
            case 2:
                baseUrl = "http://pre.shop.example/tnp/";
                useProd = false;
                break;
            case 3:
                baseUrl = "http://testin.shop.example/tnp/";
                useProd = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.17:10025/tnp/";
                useProd = false;
                break;
            default:
                baseUrl = "https://api.shop.example/tnp/";
                useProd = true;
                break;
        }
    }

    public TnpApi resolve() {
        if (!absolute) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }


    private TnpApi markPost() {
        mIsPost = true;
        return this;
    }

    /**
     * Stores the value as given, with no range check; its unit is whatever the base class applies
     * to mTimeout.
     */
    private TnpApi setTimeout(int timeout) {
        this.mTimeout = timeout;
        return this;
    }

    private TnpApi markJrFinance() {
        mIsJrFinance = true;
        return this;
    }

    /**
     * Rebuilds mUrl first, because the constants were resolved with the base that was current at
     * class load.
     */
    @Override
    public String getUrl() {
        resolve();
        return super.getUrl();
    }

}
