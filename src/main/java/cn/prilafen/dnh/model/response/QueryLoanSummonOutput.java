package cn.prilafen.dnh.model.response;

/**
 * 召唤额度的轮询结果：status 1 成功、0 失败、2 处理中
 */
public class QueryLoanSummonOutput {
    public int status;
    public String credit;
    public String minQuotaBody;
    public String dictum;
    public String url;
}
