package cn.prilafen.android.user.model.request;

import java.io.Serializable;

/**
 * The bank and kind of a card number (its BIN). accountTypeCode 1 is a deposit card, 2 a credit
 * card.
 */
public class GetBankCardBinInput implements Serializable {
    public String bankCardNo;
    public int accountTypeCode;

    public GetBankCardBinInput(String bankCardNo, int accountTypeCode) {
        this.bankCardNo = bankCardNo;
        this.accountTypeCode = accountTypeCode;
    }
}
