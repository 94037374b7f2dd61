package cn.prilafen.tqh.model.request;

public class QueryContractInput {
    public String templateId;
    public String bankAccount;
}
