package cn.prilafen.android.cert.model;

import java.util.List;

/**
 * 已认证银行卡查询结果
 */
public class BankCardInfoAuthOutput {
    public List<BankCardInfo> bankCards;
}
