package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * A bank card the user proves to hold: its bank, number and the phone kept at the bank, for the
 * account's phone.
 */
public class BankCardVerifyInput implements Serializable {
    public String bankId;
    public String bankCardNumber;
    public String reservedPhone;
    public String phoneNum;
    public String smsCode;
    public int type;

    public BankCardVerifyInput(String bankId, String bankCardNumber, String reservedPhone, String phoneNum) {
        this.bankId = bankId;
        this.bankCardNumber = bankCardNumber;
        this.reservedPhone = reservedPhone;
        this.phoneNum = phoneNum;
    }
}
