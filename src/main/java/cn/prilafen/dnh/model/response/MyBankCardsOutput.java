package cn.prilafen.dnh.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 可选的借款卡（信用卡）与还款卡（借记卡）
 */
public class MyBankCardsOutput implements Serializable {
    public List<DebitListBean> debitList;
    public List<CreditListBean> creditList;

    public MyBankCardsOutput(List<DebitListBean> debitList, List<CreditListBean> creditList) {
        this.debitList = debitList;
        this.creditList = creditList;
    }

    public static class CreditListBean implements Serializable {
        public String bankName;
        public String bankCardNumber;
        public int bankCardId;
        public String bankLogo;
        public int cardType;
        public boolean available;

        public CreditListBean(String bankName, String bankCardNumber, int bankCardId, String bankLogo, int cardType,
                              boolean available) {
            this.bankName = bankName;
            this.bankCardNumber = bankCardNumber;
            this.bankCardId = bankCardId;
            this.bankLogo = bankLogo;
            this.cardType = cardType;
            this.available = available;
        }
    }

    public static class DebitListBean implements Serializable {
        public String bankName;
        public String bankCardNumber;
        public int bankCardId;
        public String bankLogo;
        public int cardType;
        public boolean available;
        /**
         * 1 默认还款卡
         */
        public int isBase;

        public DebitListBean(String bankName, String bankCardNumber, int bankCardId, String bankLogo, int cardType,
                             boolean available, int isBase) {
            this.bankName = bankName;
            this.bankCardNumber = bankCardNumber;
            this.bankCardId = bankCardId;
            this.bankLogo = bankLogo;
            this.cardType = cardType;
            this.available = available;
            this.isBase = isBase;
        }
    }
}
