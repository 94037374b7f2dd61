package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The account's credit and debit cards.
 */
public class MyBankCardsOutput implements Serializable {
    public List<CreditListBean> creditList;
    public List<DebitListBean> debitList;

    public static class CreditListBean implements Serializable {
        public int bankCardId;
        public String bankCardNumber;
        public String bankName;
    }

    public static class DebitListBean implements Serializable {
        public int bankCardId;
        public String bankCardNumber;
        public String bankName;
    }
}
