package cn.prilafen.host.model;

/**
 * 首页额度
 */
public class HomePageQuotaOutput {
    public String totalAvailableAmount;
    public String dnhAvailableAmount;
    public String fqsAvailableAmount;
    public int dnhStatus;
    public int fqsStatus;
}
