/*
 * Holds the state of one reimbursement-voucher order: voucher type, delivery details, express
 * fees, prepay data, shipping status and order ids. Every field is independent and has a getter
 * and setter, with no logic, checks or derived values. Ints default to 0, floats to 0.0 and
 * strings to null until set.
 */
package cn.prilafen.android.trip.model.flight.response;

public class QueryReimVoucherResponse {
    private int reimVoucherType;
    /**
     * Stored as a binary float, so an amount such as 0.1 is held only as the nearest float value,
     * and sums of these fees can show small rounding differences.
     */
    private float expressFee;
    private String deliveryAddress;
    private String deliveryReceiver;
    private String deliveryPhone;
    /**
     * Kept apart from expressFee; nothing here ties the two together or computes one from the
     * other.
     */
    private float settleExpressFee;
    /**
     * Numeric status code whose meanings are not defined in this class; 0 is also the unset
     * default.
     */
    private int orderStatus;
    private String prePayId;
    /**
     * This and sendDoneTime are raw strings that this class never parses or compares.
     */
    private String prePayInvalidTime;
    /**
     * sendCom and sendStatus are plain int codes with no range check.
     */
    private int sendCom;
    private int sendStatus;
    private String sendOrderId;
    private String sendDoneTime;
    private String reimOrderId;
    private String tradeOrderId;

    public int getReimVoucherType() {
        return reimVoucherType;
    }

    public void setReimVoucherType(int reimVoucherType) {
        this.reimVoucherType = reimVoucherType;
    }

    public float getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(float expressFee) {
        this.expressFee = expressFee;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryReceiver() {
        return deliveryReceiver;
    }

    public void setDeliveryReceiver(String deliveryReceiver) {
        this.deliveryReceiver = deliveryReceiver;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public float getSettleExpressFee() {
        return settleExpressFee;
    }

    public void setSettleExpressFee(float settleExpressFee) {
        this.settleExpressFee = settleExpressFee;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }

    public String getPrePayInvalidTime() {
        return prePayInvalidTime;
    }

    public void setPrePayInvalidTime(String prePayInvalidTime) {
        this.prePayInvalidTime = prePayInvalidTime;
    }

    public int getSendCom() {
        return sendCom;
    }

    public void setSendCom(int sendCom) {
        this.sendCom = sendCom;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSendOrderId() {
        return sendOrderId;
    }

    public void setSendOrderId(String sendOrderId) {
        this.sendOrderId = sendOrderId;
    }

    public String getSendDoneTime() {
        return sendDoneTime;
    }

    public void setSendDoneTime(String sendDoneTime) {
        this.sendDoneTime = sendDoneTime;
    }

    public String getReimOrderId() {
        return reimOrderId;
    }

    public void setReimOrderId(String reimOrderId) {
        this.reimOrderId = reimOrderId;
    }

    public String getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }
}
