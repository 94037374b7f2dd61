/*
 * Carries the four values of an order-cancellation request as a mutable bean; fields are
 * package-private, so same-package code can set them without the setters, and penaltyAmount is an
 * int that defaults to 0.
 */
package cn.prilafen.android.hotel.lib.model.request;

public class CancelOrderRequest {

    String cancelCode;
    String orderNo;
    String resson;
    int penaltyAmount;

    public String getCancelCode() {
        return cancelCode;
    }

    public void setCancelCode(String cancelCode) {
        this.cancelCode = cancelCode;
    }

    public String getResson() {
        return resson;
    }

    public void setResson(String resson) {
        this.resson = resson;
    }

    public int getPenaltyAmount() {
        return penaltyAmount;
    }

    public void setPenaltyAmount(int penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
