package cn.prilafen.android.cert.model;

/**
 * 银行卡 BIN 查询结果
 */
public class QueryBankInfoOutput {
    public String bankName;
    public String bankLogo;
}
