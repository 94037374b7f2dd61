package cn.prilafen.android.bxqb.netRequest.response;

import java.util.List;

/**
 * 充值、提现用的卡
 */
public class RechargeCardOutput {
    private List<CardInfo> cardList;

    public List<CardInfo> getCardList() {
        return cardList;
    }

    /**
     * 一张卡与其限额
     */
    public static class CardInfo {
        private String bankName;
        private String bankLogo;
        private String cardNo;
        private double singleLimit;
        private double dailyLimit;

        public String getBankName() {
            return bankName;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public String getCardNo() {
            return cardNo;
        }

        public double getSingleLimit() {
            return singleLimit;
        }

        public double getDailyLimit() {
            return dailyLimit;
        }
}
}
