package cn.prilafen.dnh.model.response;

public class RepayPreviewOutput {
    public String total;
    public String totalPaid;
}
