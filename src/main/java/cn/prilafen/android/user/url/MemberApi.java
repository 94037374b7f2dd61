/*
 * Declares member endpoints as BaseApiConfig instances, each built from a relative path plus
 * chained flag setters that write inherited fields. A class-wide base chosen by setEnvironment is
 * joined to the path to form mUrl. getUrl rebuilds mUrl against the current base before delegating
 * to the base class getter, so constants created at class load follow later environment changes.
 */
package cn.prilafen.android.user.url;

import cn.prilafen.android.lib.base.net.BaseApiConfig;

public class MemberApi extends BaseApiConfig {
    /**
     * Must stay above the constants: static initializers run top to bottom and each resolve reads
     * it, so if it were declared later it would still be null and produce "null" plus the path.
     */
    private static String baseUrl = "https://api.shop.example/tnp/";

    //验证码
    public static final MemberApi sendSmsCodeApi = new MemberApi("app/member/sendSMSCode").markJrFinance().markPost().resolve();
    public static final MemberApi checkSmsCodeApi = new MemberApi("app/member/extension/checkSMSCode").markJrFinance().markPost().resolve();
    //支付密码
    public static final MemberApi setPayPwdApi = new MemberApi("app/member/pay-pwd/set").markJrFinance().markPost().resolve();
    public static final MemberApi checkPayPwdApi = new MemberApi("app/member/pay-pwd/check").markJrFinance().markPost().resolve();
    /**
     * Not marked post, so mIsPost keeps whatever value the base class gives it.
     */
    public static final MemberApi bankCardQueryApi = new MemberApi("app/bankCard/query").markJrFinance().resolve();
    public static final MemberApi checkBankCardApi = new MemberApi("app/member/checkBankCard").markJrFinance().markPost().resolve();
    public static final MemberApi setNewPwdApi = new MemberApi("app/member/password/setNewPwd").markJrFinance().markPost().resolve();
    public static final MemberApi checkOldPwdApi = new MemberApi("app/member/password/checkOldPwd").markJrFinance().markPost().resolve();

    public static final MemberApi identifyCodeInfoApi = new MemberApi("app/member/getIdentifyCodeInfo").markJrFinance().markPost().resolve();
    public static final MemberApi checkIdNumberApi = new MemberApi("app/member/checkIdNumber").markJrFinance().markPost().resolve();
    public static final MemberApi findPasswordStyleApi = new MemberApi("app/member/findPasswordStyle").markJrFinance().markPost().resolve();
    public static final MemberApi checkLivingApi = new MemberApi("app/member/paypassword/checkLiving").markJrFinance().markPost().resolve();

    //用户数据
    public static final MemberApi myInfoApi = new MemberApi("app/member/getMyInfo").markJrFinance().resolve();
    /**
     * No markJrFinance here or on the three phone-change calls, so mIsJrFinance stays at the base
     * class value for them.
     */
    public static final MemberApi recordThirdAuthApi = new MemberApi("app/third/share/recordThirdAuth").markPost().resolve();

    //换绑手机号
    public static final MemberApi changePhoneVerificationTypeApi = new MemberApi("app/member/getChangePhoneVerificationType").resolve();
    public static final MemberApi changePhonePrecheckApi = new MemberApi("app/member/changePhonePrecheck").markPost().resolve();
    public static final MemberApi changePhoneApi = new MemberApi("app/member/changePhone").markPost().resolve();

    private static boolean useProd = true;
    /**
     * Nothing in this class sets it true, so resolve joins the base and the path for each
     * constant.
     */
    protected boolean absolute = false;


    /**
     * Writes the inherited mRelativePath, which resolve later joins to the base.
     */
    protected MemberApi(String mRelativePath) {
        this.mRelativePath = mRelativePath;
    }

    /**
     * Codes 2 to 4 choose other bases, and any other value, including 1, chooses the default; only
     * baseUrl affects URLs, because resolve never reads useProd.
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

    public MemberApi resolve() {
        if (!absolute) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }


    private MemberApi markPost() {
        mIsPost = true;
        return this;
    }

    private MemberApi markJrFinance() {
        mIsJrFinance = true;
        return this;
    }

    @Override
    public String getUrl() {
        resolve();
        return super.getUrl();
    }

}
