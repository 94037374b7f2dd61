package cn.prilafen.host.model;

/**
 * 现金分期额度：enable 为 1 时可用
 */
public class HomePageCashStageOutput {
    public int enable;
    public String availableAmount;
    public String nativePage;
}
