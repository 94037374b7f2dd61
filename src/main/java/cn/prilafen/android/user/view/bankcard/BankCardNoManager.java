package cn.prilafen.android.user.view.bankcard;

import android.support.annotation.NonNull;

/**
 * A view that holds a bank card number.
 */
public interface BankCardNoManager {

    void setBankCardNo(@NonNull String cardNo);

    String getBankCardNo();
}
