package cn.prilafen.android.bxqb.global;

/**
 * 钱包的协议：AGREEMENT_DETAIL 的地址里 %s 换成协议编号
 */
public class CPAgreementConfig {

    public static final String AGREEMENT_BIND_PAY = "bindPay";
    public static final String AGREEMENT_DAIKOU = "daikou";
    public static final String AGREEMENT_SERVER = "server";
    public static final String AGREEMENT_BAIXIN_SERVER = "baixinServer";
    public static final String AGREEMENT_CHANGER = "changer";

    public static final CPAgreementConfig AGREEMENT_DETAIL = new CPAgreementConfig("https://m.app.example/cpurse/agreement?code=%s");

    private final String url;

    private CPAgreementConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
