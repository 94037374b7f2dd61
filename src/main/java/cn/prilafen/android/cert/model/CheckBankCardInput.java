package cn.prilafen.android.cert.model;

import java.util.List;

/**
 * 银行卡校验（预校验发短信、确认）提交
 */
public class CheckBankCardInput {
    public String bankCardNumber;
    public String phoneNumber;
    public List<QueryAggregateContractOutput> contractTemplates;
    public int bizType;
    public String name;
    public String idNumber;
    public int idType;
    public int cardType;
    public int smsType;
    public String smsCode;

    public CheckBankCardInput(String bankCardNumber, String phoneNumber, List<QueryAggregateContractOutput> contractTemplates) {
        this.bankCardNumber = bankCardNumber;
        this.phoneNumber = phoneNumber;
        this.contractTemplates = contractTemplates;
    }
}
