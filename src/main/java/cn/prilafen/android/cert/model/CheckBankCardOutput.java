package cn.prilafen.android.cert.model;

/**
 * 银行卡预校验结果
 */
public class CheckBankCardOutput {
    public int smsType;
}
