package cn.prilafen.dnh.model.request;

public class BillDetailInput {
    public String month;
}
