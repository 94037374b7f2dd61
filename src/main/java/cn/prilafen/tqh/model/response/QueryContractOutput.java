package cn.prilafen.tqh.model.response;

public class QueryContractOutput {
    public String htmlStr;
}
