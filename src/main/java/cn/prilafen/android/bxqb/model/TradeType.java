/*
 * Maps each transfer kind to a two-letter code in both directions: getCode returns the code stored
 * by the constructor, and fromCode turns a code back into a constant.
 */
package cn.prilafen.android.bxqb.model;

import cn.prilafen.android.bxqb.util.StringUtils;

public enum TradeType {

    EARN("SG"), //转入
    TAKE_OUT("SH"), //转出
    RECHARGE("CZ"), //充值
    WITHDRAW("TX"), //提现
    RED_PACKET_WITHDRAW("TQ"); //红包提现

    private String type;

    TradeType(String type) {
        this.type = type;
    }

    public String getCode() {
        return this.type;
    }

    /**
     * Matching is exact and case-sensitive: fromCode("SH") gives TAKE_OUT, while "sh", an unknown
     * code or blank input returns null.
     */
    public static TradeType fromCode(String type) {
        TradeType tradeType = null;

        if (!StringUtils.isBlank(type)) {
            switch (type) {
                case "SG":
                    tradeType = EARN;
                    break;
                case "SH":
                    tradeType = TAKE_OUT;
                    break;
                case "CZ":
                    tradeType = RECHARGE;
                    break;
                case "TX":
                    tradeType = WITHDRAW;
                    break;
                case "TQ":
                    tradeType = RED_PACKET_WITHDRAW;
                    break;
                default:
                    break;
            }
        }

        return tradeType;
    }
}
