package cn.prilafen.android.cert.view;

/**
 * 分段的银行卡号输入
 */
public interface BankCardInput {

    void setBankCardNo(String bankCardNo);

    String getBankCardNo();
}
