package cn.prilafen.host.model;

/**
 * 是否可免费领会员（judgePromotionMember）：result 为 1 时可领
 */
public class HomeFreeMember {
    public int result;
    public String resultMsg;
}
