package cn.prilafen.cloan.model.request;

/**
 * 账单明细
 */
public class BillDetailInput extends CloanBaseRequest {

    public String month;
}
