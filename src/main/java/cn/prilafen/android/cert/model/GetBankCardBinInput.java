package cn.prilafen.android.cert.model;

/**
 * 银行卡 BIN 查询
 */
public class GetBankCardBinInput {
    public String bankCardNumber;
    public int type;
    public int bizType;
}
