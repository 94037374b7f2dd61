package cn.prilafen.tqh.model.response;

public class RepayOutput {
    public int status;
    public String title;
    public String message;
    public String amount;
}
