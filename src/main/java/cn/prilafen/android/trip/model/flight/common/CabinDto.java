package cn.prilafen.android.trip.model.flight.common;

import java.io.Serializable;

/**
 * 航班的一个舱位报价（价格单位元）；ticketInvoiceType：0 不提供报销凭证、1 全额行程单、2 旅行发票、3 行程单+差额发票
 */
public class CabinDto {

    private String supplierId;
    private String supplierName;
    private String resourceId;
    private String ruleIds;
    private String cabinMapStr;
    private int cabinType;
    private String cabinName;
    private int cabinCount;
    private float ticketPrice;
    private float settlePrice;
    private float childSettlePrice;
    private float salePrice;
    private float childSalePrice;
    private float vipDiscountPrice;
    private float airportFee;
    private float fuelFee;
    private float saleExpressFee;
    private float settleExpressFee;
    private int ticketInvoiceType;
    private int ticketDuration;
    private String refundInfo;
    private String childRefundInfo;
    private String changeInfo;
    private String childChangeInfo;
    private String modifyInfo;
    private String childModifyInfo;
    private Luggage luggage;

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getRuleIds() {
        return ruleIds;
    }

    public void setRuleIds(String ruleIds) {
        this.ruleIds = ruleIds;
    }

    public String getCabinMapStr() {
        return cabinMapStr;
    }

    public void setCabinMapStr(String cabinMapStr) {
        this.cabinMapStr = cabinMapStr;
    }

    public int getCabinType() {
        return cabinType;
    }

    public void setCabinType(int cabinType) {
        this.cabinType = cabinType;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public int getCabinCount() {
        return cabinCount;
    }

    public void setCabinCount(int cabinCount) {
        this.cabinCount = cabinCount;
    }

    public float getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(float ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public float getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(float settlePrice) {
        this.settlePrice = settlePrice;
    }

    public float getChildSettlePrice() {
        return childSettlePrice;
    }

    public void setChildSettlePrice(float childSettlePrice) {
        this.childSettlePrice = childSettlePrice;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public float getChildSalePrice() {
        return childSalePrice;
    }

    public void setChildSalePrice(float childSalePrice) {
        this.childSalePrice = childSalePrice;
    }

    public float getVipDiscountPrice() {
        return vipDiscountPrice;
    }

    public void setVipDiscountPrice(float vipDiscountPrice) {
        this.vipDiscountPrice = vipDiscountPrice;
    }

    public float getAirportFee() {
        return airportFee;
    }

    public void setAirportFee(float airportFee) {
        this.airportFee = airportFee;
    }

    public float getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(float fuelFee) {
        this.fuelFee = fuelFee;
    }

    public float getSaleExpressFee() {
        return saleExpressFee;
    }

    public void setSaleExpressFee(float saleExpressFee) {
        this.saleExpressFee = saleExpressFee;
    }

    public float getSettleExpressFee() {
        return settleExpressFee;
    }

    public void setSettleExpressFee(float settleExpressFee) {
        this.settleExpressFee = settleExpressFee;
    }

    public int getTicketInvoiceType() {
        return ticketInvoiceType;
    }

    public void setTicketInvoiceType(int ticketInvoiceType) {
        this.ticketInvoiceType = ticketInvoiceType;
    }

    public int getTicketDuration() {
        return ticketDuration;
    }

    public void setTicketDuration(int ticketDuration) {
        this.ticketDuration = ticketDuration;
    }

    public String getRefundInfo() {
        return refundInfo;
    }

    public void setRefundInfo(String refundInfo) {
        this.refundInfo = refundInfo;
    }

    public String getChildRefundInfo() {
        return childRefundInfo;
    }

    public void setChildRefundInfo(String childRefundInfo) {
        this.childRefundInfo = childRefundInfo;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }

    public String getChildChangeInfo() {
        return childChangeInfo;
    }

    public void setChildChangeInfo(String childChangeInfo) {
        this.childChangeInfo = childChangeInfo;
    }

    public String getModifyInfo() {
        return modifyInfo;
    }

    public void setModifyInfo(String modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

    public String getChildModifyInfo() {
        return childModifyInfo;
    }

    public void setChildModifyInfo(String childModifyInfo) {
        this.childModifyInfo = childModifyInfo;
    }

    public Luggage getLuggage() {
        return luggage;
    }

    public void setLuggage(Luggage luggage) {
        this.luggage = luggage;
    }

    /**
     * 免费行李额：type 1 按件数/重量给出 luggage
     */
    public static class Luggage {
        private int type;
        private String luggage;

        public int getType() {
            return type;
        }

        public String getLuggage() {
            return luggage;
        }
    }
}
