package cn.prilafen.android.cert.model;

/**
 * 协议模板查询
 */
public class ContractTemplateInput {
    public int contractType;
}
