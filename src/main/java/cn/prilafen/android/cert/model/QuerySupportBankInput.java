package cn.prilafen.android.cert.model;

/**
 * 支持银行查询：bankCardType 1 储蓄卡，2 信用卡
 */
public class QuerySupportBankInput {
    public int bankCardType;
}
