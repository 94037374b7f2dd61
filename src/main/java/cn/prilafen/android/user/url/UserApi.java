package cn.prilafen.android.user.url;

import cn.prilafen.android.lib.base.net.BaseApiConfig;

/**
 * Request configs of the user center on the tnp service, on the same base as MemberApi. Paths the
 * tree names elsewhere for the same call are taken from there (getMyInfo, tfs query, chooseTag,
 * bulletScreen, pay-pwd check); the others follow their constants' names.
 */
public class UserApi extends BaseApiConfig {

    /**
     * Declared before the constants because static initializers run in textual order and resolve()
     * reads this field.
     */
    private static final String baseUrl = "https://api.shop.example/tnp/";

    public static final UserApi USER_INFO = new UserApi("app/member/getMyInfo").resolve();
    public static final UserApi userInfo = USER_INFO;
    public static final UserApi userInfoApi = USER_INFO;
    public static final UserApi USER_INFO_BASE = new UserApi("app/member/getMyBaseInfo").resolve();
    public static final UserApi LOGIN = new UserApi("app/member/login").markPost().resolve();
    public static final UserApi USER_CENTER_API = new UserApi("app/member/userCenter").resolve();
    public static final UserApi USER_ORDER_STATUS = new UserApi("app/member/orderStatus").resolve();
    public static final UserApi USER_MODULE_SWITCH = new UserApi("app/tfs/query").markPost().resolve();
    public static final UserApi TRANSFORM = new UserApi("app/tfs/query").markPost().resolve();
    public static final UserApi transformApi = TRANSFORM;
    public static final UserApi MEMBER_QUOTA = new UserApi("app/member/getMemberQuota").resolve();
    public static final UserApi USER_CONFIG = new UserApi("app/member/userConfig").markPost().resolve();
    public static final UserApi PACKAGE_INFO = new UserApi("app/member/packageInfo").markPost().resolve();
    public static final UserApi WALLET_INFO = new UserApi("app/member/walletInfo").markPost().resolve();
    public static final UserApi BULLET_SCREEN = new UserApi("app/shop/product/bulletScreen").markPost().resolve();
    public static final UserApi RECOMMEND_ITEM = new UserApi("app/recommend/item").markPost().resolve();
    public static final UserApi NO_INTEREST_TAG = new UserApi("app/recommend/chooseTag").markPost().resolve();
    public static final UserApi WITHDRAW = new UserApi("app/member/withdraw").markPost().resolve();
    public static final UserApi AUTH_STATUS = new UserApi("app/member/authStatus").markPost().resolve();
    public static final UserApi authStatusApi = AUTH_STATUS;
    public static final UserApi CERT_STATUS = new UserApi("app/member/certStatus").markPost().resolve();
    public static final UserApi updateUserApi = new UserApi("app/member/updateUserInfo").markPost().resolve();
    public static final UserApi editNicknameApi = new UserApi("app/member/editNickname").markPost().resolve();
    public static final UserApi recommendApi = new UserApi("app/member/recommend").markPost().resolve();
    public static final UserApi queryMsgSwitchApi = new UserApi("app/member/queryMsgSwitch").resolve();
    public static final UserApi updateMsgSwitchApi = new UserApi("app/member/updateMsgSwitch").markPost().resolve();
    public static final UserApi verificationTypeApi = new UserApi("app/member/verificationType").resolve();
    public static final UserApi logoutApi = new UserApi("app/member/logout").markPost().resolve();
    public static final UserApi logout = logoutApi;
    public static final UserApi payPwdCheckApi = new UserApi("app/member/pay-pwd/check").markPost().resolve();
    public static final UserApi queryBankCardsApi = new UserApi("app/member/queryBankCards").resolve();
    public static final UserApi setPwdVerifyApi = new UserApi("app/member/setPwdVerify").markPost().resolve();
    public static final UserApi queryIdCardInfo = new UserApi("app/member/queryIdCardInfo").resolve();
    public static final UserApi queryContract = new UserApi("app/member/queryContract").markPost().resolve();
    public static final UserApi bankCardContract = new UserApi("app/member/bankCardContract").markPost().resolve();
    public static final UserApi alreadySignUpApi = new UserApi("app/member/alreadySignUp").markPost().resolve();
    public static final UserApi signUp = new UserApi("app/member/signUp").markPost().resolve();
    public static final UserApi setNewPassword = new UserApi("app/member/setNewPassword").markPost().resolve();
    public static final UserApi SEND_SMS_CODE = new UserApi("app/member/sendSMSCode").markPost().resolve();
    public static final UserApi GET_WECHAT_USER = new UserApi("app/third/wechatUser").markPost().resolve();
    public static final UserApi THIRD_LOGIN = new UserApi("app/third/login").markPost().resolve();
    public static final UserApi THIRD_BIND_LOGIN = new UserApi("app/third/bindLogin").markPost().resolve();
    public static final UserApi QUERY_THIRD_PHONE = new UserApi("app/third/queryPhone").markPost().resolve();
    public static final UserApi BIND_THIRD_ACCOUNT = new UserApi("app/third/bindAccount").markPost().resolve();
    public static final UserApi RELIEVE_BIND = new UserApi("app/third/relieveBind").markPost().resolve();
    public static final UserApi ACCOUNT_BIND_LIST = new UserApi("app/third/accountBindList").resolve();

    protected UserApi(String relativePath) {
        this.mRelativePath = relativePath;
    }

    /**
     * The user center calls only the production gateway (the holder has no environment switch).
     */
    public static boolean isProduction() {
        return true;
    }

    public UserApi resolve() {
        mUrl = baseUrl + mRelativePath;
        return this;
    }

    private UserApi markPost() {
        mIsPost = true;
        return this;
    }
}
