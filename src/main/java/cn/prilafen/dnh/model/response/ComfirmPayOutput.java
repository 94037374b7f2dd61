package cn.prilafen.dnh.model.response;

import java.io.Serializable;

/**
 * 确认还款：还款单号与还款方式（收银台右上角显示）
 */
public class ComfirmPayOutput implements Serializable {
    public String repaymentId;
    public String repayType;
}
