package cn.prilafen.android.user.url;

import cn.prilafen.android.lib.base.net.BaseApiConfig;

/**
 * Request configs of the bank-card pages, on the same base as UserApi. Paths the tree names for
 * the same call are taken from there (the pay-password check, the base user information); the
 * others follow their constants' names.
 */
public class BankCardApi extends BaseApiConfig {

    /**
     * Declared before the constants because static initializers run in textual order and resolve()
     * reads this field.
     */
    private static final String baseUrl = "https://api.shop.example/tnp/";

    public static final BankCardApi QUERY_BANK_CARDS = new BankCardApi("app/bankCard/queryBankCards").resolve();
    public static final BankCardApi queryBankCardList = new BankCardApi("app/bankCard/queryBankCardList").resolve();
    public static final BankCardApi BANK_CARD_LIST = new BankCardApi("app/bankCard/bankCardList").resolve();
    public static final BankCardApi queryBankCardApi = new BankCardApi("app/bankCard/queryBankCard").resolve();
    public static final BankCardApi QUERY_SUPPORT_BANK = new BankCardApi("app/bankCard/querySupportBank").resolve();
    public static final BankCardApi AUTO_REPAY = new BankCardApi("app/bankCard/autoRepay").markPost().resolve();
    public static final BankCardApi UNBIND_CARD = new BankCardApi("app/bankCard/unbindCard").markPost().resolve();
    public static final BankCardApi checkPayPasswordApi = new BankCardApi("app/member/pay-pwd/check").markPost().resolve();
    public static final BankCardApi signCheckApi = new BankCardApi("app/bankCard/signCheck").markPost().resolve();
    public static final BankCardApi memberInfoUrl = new BankCardApi("app/bankCard/memberInfo").markPost().resolve();
    public static final BankCardApi bankInfoUrl = new BankCardApi("app/bankCard/bankInfo").markPost().resolve();
    public static final BankCardApi addBankCardUrl = new BankCardApi("app/bankCard/addBankCard").markPost().resolve();
    public static final BankCardApi confirmAddBankCardUrl = new BankCardApi("app/bankCard/confirmAddBankCard").markPost().resolve();
    public static final BankCardApi idCardInfoUrl = new BankCardApi("app/bankCard/idCardInfo").markPost().resolve();
    public static final UserApi USER_INFO_BASE = UserApi.USER_INFO_BASE;

    protected BankCardApi(String relativePath) {
        this.mRelativePath = relativePath;
    }

    public BankCardApi resolve() {
        mUrl = baseUrl + mRelativePath;
        return this;
    }

    private BankCardApi markPost() {
        mIsPost = true;
        return this;
    }
}
