package cn.prilafen.trip.car.bean;

import java.util.List;

/**
 * 打车订单详情（轮询）：状态、起终点与司机坐标、司机与车辆、费用、礼品卡抵扣、违约金。
 * 坐标均为字符串；progressOrderUrlInfo 不为空时行程在第三方（滴滴）网页中展示。
 */
public class CarOrderDetail {
    private String orderId;
    private int state;
    private int newState;
    private int orderState;
    private String flat;
    private String flng;
    private String tlat;
    private String tlng;
    private String dlat;
    private String dlng;
    private String waitTime;
    private List<WaitCarBean> waitCar;
    private String carType;
    private String source;
    private String driverName;
    private String driverCard;
    private String driverPhone;
    private String driverAvatar;
    private String driverLevel;
    private String driverCompany;
    private String driverCarColor;
    private String driverCarType;
    private int cancelTimes;
    private String damageAmount;
    private int damagePayoff;
    private String duration;
    private String discountedAmount;
    private String discountAmount;
    private String needPayAmount;
    private String beginChargeTime;
    private String finishTime;
    private String invoiceURL;
    private String emergencyHelpUrl;
    private CardInfo cardInfo;
    public AmountInfo amountInfo;
    private Object progressOrderUrlInfo;

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNewState() {
        return newState;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getFlat() {
        return flat;
    }

    public String getFlng() {
        return flng;
    }

    public String getTlat() {
        return tlat;
    }

    public String getTlng() {
        return tlng;
    }

    public String getDlat() {
        return dlat;
    }

    public String getDlng() {
        return dlng;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public List<WaitCarBean> getWaitCar() {
        return waitCar;
    }

    public String getCarType() {
        return carType;
    }

    public String getSource() {
        return source;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverCard() {
        return driverCard;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverAvatar() {
        return driverAvatar;
    }

    public String getDriverLevel() {
        return driverLevel;
    }

    public String getDriverCompany() {
        return driverCompany;
    }

    public String getDriverCarColor() {
        return driverCarColor;
    }

    public String getDriverCarType() {
        return driverCarType;
    }

    public int getCancelTimes() {
        return cancelTimes;
    }

    public String getDamageAmount() {
        return damageAmount;
    }

    /**
     * 违约金：0 未支付，1 已支付
     */
    public int getDamagePayoff() {
        return damagePayoff;
    }

    /**
     * 全程时长（分钟）
     */
    public String getDuration() {
        return duration;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getNeedPayAmount() {
        return needPayAmount;
    }

    public String getBeginChargeTime() {
        return beginChargeTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getInvoiceURL() {
        return invoiceURL;
    }

    public String getEmergencyHelpUrl() {
        return emergencyHelpUrl;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public Object getProgressOrderUrlInfo() {
        return progressOrderUrlInfo;
    }

    /**
     * 派单中同时呼叫的车
     */
    public static class WaitCarBean {
        private String carName;

        public String getCarName() {
            return carName;
        }
    }

    /**
     * 礼品卡抵扣：show 为是否可用，余额、本单可抵、已抵扣，充值地址
     */
    public static class CardInfo {
        public boolean show;
        public String cardTotalAmount;
        public String cardUseAmount;
        public String cardAlreadyUseAmount;
        public String rechargeURL;
    }

    public static class AmountInfo {
        public String cashBack;
    }
}
