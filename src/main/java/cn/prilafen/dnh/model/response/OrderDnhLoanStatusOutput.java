package cn.prilafen.dnh.model.response;

public class OrderDnhLoanStatusOutput {
    public String loanId;
    public String url;
    public String cashLoanUrl;
    public String message;
    public int checkStatus;
}
