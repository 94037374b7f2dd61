package cn.prilafen.android.cert.model;

import java.util.List;

/**
 * 支持的银行
 */
public class SupportBankOutput {
    public List<BankInfo> rows;
}
