package cn.prilafen.android.cash.bean.pay;

import java.util.List;

/**
 * Request of NEED_PASS: which verification the chosen pay way needs.
 */
public class NeedPassInput {
    public String token;
    public String phoneNumber;
    public int bizId;
    public String bizOrderId;
    public String prePayOrderId;
    public int platformId;
    public String totalAmount;
    public int payChannel;
    public int payMethod;
    public int payType;
    public int targetBankId;
    public String sdkVersion;
    public int combinedPayFlag;
    public List<CombinedInput> combinedPayInfo;
    public String sign;
}
