package cn.prilafen.android.cert.model;

/**
 * 公积金账户类型查询
 */
public class FundTypeInput {
    public int bizType;
    public String channelCode;
}
