package cn.prilafen.dnh.model.response;

public class OrderDnhSubmitOutput {
    public String loanId;
    public int checkStatus;
    public String url;
    public String message;
    public String serverFee;
}
