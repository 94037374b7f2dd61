package cn.prilafen.android.bxqb.netRequest.response;

/**
 * 支持的银行
 */
public class BankInfoOutput {
    private String bankName;
    private String bankLogo;

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }
}
