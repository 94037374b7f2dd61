package cn.prilafen.android.cert.model;

/**
 * 协议模板
 */
public class QueryAggregateContractOutput {
    public int contractType;
    public String contractTypeName;
}
