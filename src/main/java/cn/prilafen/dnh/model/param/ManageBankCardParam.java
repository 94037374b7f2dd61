package cn.prilafen.dnh.model.param;

/**
 * 管理银行卡页的参数（转成 JSON 放在路由的 parameters 中）
 */
public class ManageBankCardParam {
    public String bankName;
    public String bankCardNumber;
    public int bankCardId;
    public String bankLogo;
    public String bgUrl;
    public boolean isDepositCard;
}
