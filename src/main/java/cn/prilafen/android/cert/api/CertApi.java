package cn.prilafen.android.cert.api;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * 认证与额度接口（tnp 网关）。路径按常量名拆出：首个单词为模块，其余为方法，例如 authQueryStepV2 ->
 * app/auth/queryStepV2；树中别处已写出的同一接口沿用那里的路径（getMyInfo、tfs/query、homepage/noticeQuery）。
 * 都是 POST。
 */
public class CertApi extends RequestConfig {

    private static final String BASE_URL = "https://api.app.example/tnp/";

    public static final CertApi authQueryStepV2 = new CertApi("app/auth/queryStepV2");
    public static final CertApi authApply = new CertApi("app/auth/apply");
    public static final CertApi authAdjustUnifiedQuota = new CertApi("app/auth/adjustUnifiedQuota");
    public static final CertApi authGetIsWhiteList = new CertApi("app/auth/getIsWhiteList");
    public static final CertApi authSubmitIdCard = new CertApi("app/auth/submitIdCard");
    public static final CertApi authCheckLiving = new CertApi("app/auth/checkLiving");
    public static final CertApi authUploadPictures = new CertApi("app/auth/uploadPictures");
    public static final CertApi authSpecialCard = new CertApi("app/auth/specialCard");
    public static final CertApi authPreCheckBankCard = new CertApi("app/auth/preCheckBankCard");
    public static final CertApi authConfirmCheckBankCard = new CertApi("app/auth/confirmCheckBankCard");
    public static final CertApi authQueryBankCardAuthInfo = new CertApi("app/auth/queryBankCardAuthInfo");
    public static final CertApi authCheckPersonInfo = new CertApi("app/auth/checkPersonInfo");
    public static final CertApi authQueryPhase = new CertApi("app/auth/queryPhase");
    public static final CertApi authCheckVerifyCode = new CertApi("app/auth/checkVerifyCode");
    public static final CertApi authRetryVerifyCode = new CertApi("app/auth/retryVerifyCode");
    public static final CertApi authQueryZhimaUrl = new CertApi("app/auth/queryZhimaUrl");
    public static final CertApi authGetLoginElement = new CertApi("app/auth/getLoginElement");
    public static final CertApi authGetUsableCity = new CertApi("app/auth/getUsableCity");
    public static final CertApi authHouse = new CertApi("app/auth/house");
    public static final CertApi authCar = new CertApi("app/auth/car");
    /**
     * 支付宝授权（AlipayAuthPresenter）：代码中没有写出这几个接口的名字，按用途命名
     */
    public static final CertApi authAlipayInit = new CertApi("app/auth/alipayInit");
    public static final CertApi authAlipayCode = new CertApi("app/auth/alipayCode");
    public static final CertApi authAlipaySubmit = new CertApi("app/auth/alipaySubmit");
    public static final CertApi authAlipayVerifySms = new CertApi("app/auth/alipayVerifySms");
    public static final CertApi bankCardGetBin = new CertApi("app/bankCard/getBin");
    public static final CertApi bankCardSupportBank = new CertApi("app/bankCard/supportBank");
    public static final CertApi accountActive = new CertApi("app/account/active");
    public static final CertApi accountQueryAccountStatus = new CertApi("app/account/queryAccountStatus");
    public static final CertApi homeloginGetUnifiedQuota = new CertApi("app/homelogin/getUnifiedQuota");
    public static final CertApi homepageNoticeQuery = new CertApi("app/homepage/noticeQuery");
    public static final CertApi memberGetMyInfo = new CertApi("app/member/getMyInfo");
    public static final CertApi memberReal = new CertApi("app/member/real");
    public static final CertApi memberCheckLiving = new CertApi("app/member/checkLiving");
    public static final CertApi creditScoreQuery = new CertApi("app/creditScore/query");
    public static final CertApi commonQueryAgreementTemplate = new CertApi("app/common/queryAgreementTemplate");
    public static final CertApi tfsQuery = new CertApi("app/tfs/query");

    private CertApi(String relativePath) {
        super(BASE_URL + relativePath, true);
        mRelativePath = relativePath;
    }
}
