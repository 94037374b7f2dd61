package cn.prilafen.android.trip.model.flight.common;

/**
 * 报销凭证类型（舱位的 ticketInvoiceType）
 */
public class ReimbursementType {

    public static String getDesc(int ticketInvoiceType) {
        switch (ticketInvoiceType) {
            case 1:
                return "提供全额行程单";
            case 2:
                return "提供旅行发票";
            case 3:
                return "提供行程单+差额发票";
            default:
                return "不提供报销凭证";
        }
    }
}
