package cn.prilafen.cloan.model.request;

/**
 * 确认还款
 */
public class ConfirmPayInput extends CloanBaseRequest {

    public String billMonth;
    public String loadId;
    public int type;
    public String loadAccount;
}
