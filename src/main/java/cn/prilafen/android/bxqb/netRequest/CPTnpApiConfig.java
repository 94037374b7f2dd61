package cn.prilafen.android.bxqb.netRequest;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * 钱包用到的会员接口
 */
public class CPTnpApiConfig extends RequestConfig {

    /** 实名信息（MemberInfoOutput） */
    public static final CPTnpApiConfig GET_PERSON_INFO = new CPTnpApiConfig("https://api.app.example/tnp/app/member/getPersonInfo");

    private CPTnpApiConfig(String url) {
        super(url, true);
    }
}
