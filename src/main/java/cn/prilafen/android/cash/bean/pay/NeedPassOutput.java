package cn.prilafen.android.cash.bean.pay;

import java.util.List;

/**
 * Reply of NEED_PASS. passwordType 1 pays without a password, 5 hands over to another page, other
 * values ask for the pay password; smsCodeType other than 0 asks for an SMS code too.
 */
public class NeedPassOutput {
    public int passwordType;
    public int smsCodeType;
    public String smsCodeHint;
    public boolean creditCVV;
    public boolean creditValidity;
    public int payChannel;
    public int payMethod;
    public List<CombinedInput> combinedPayInfo;
}
