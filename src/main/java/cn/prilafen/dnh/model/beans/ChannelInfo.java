package cn.prilafen.dnh.model.beans;

/**
 * 资金渠道：hasExpenses 2 时费用项按利息展示
 */
public class ChannelInfo {
    public int hasExpenses;
}
