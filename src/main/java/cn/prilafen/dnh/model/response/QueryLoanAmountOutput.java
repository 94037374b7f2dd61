package cn.prilafen.dnh.model.response;

/**
 * 召唤额度：status 1、3 成功，2 处理中（按 queryInterval 秒轮询至多 queryTimes 次），0、4 失败
 */
public class QueryLoanAmountOutput {
    public int status;
    public String credit;
    public String minQuotaBody;
    public String dictum;
    public String url;
    public int queryTimes;
    public int queryInterval;
}
