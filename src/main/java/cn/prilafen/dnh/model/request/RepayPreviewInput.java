package cn.prilafen.dnh.model.request;

public class RepayPreviewInput {
    public String month;
    public int status;
}
