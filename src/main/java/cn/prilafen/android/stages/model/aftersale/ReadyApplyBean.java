package cn.prilafen.android.stages.model.aftersale;

import java.io.Serializable;
import java.util.List;

/**
 * 申请售后前的订单商品与可选项：售后类型（1 退货退款，2 换货）、退回方式（1 上门取件，2 自行寄回）、
 * 原因、退款明细与默认取件地址
 */
public class ReadyApplyBean implements Serializable {
    public long orderId;
    public long supplierId;
    public String bookTime;
    public String productName;
    public String productImgUrl;
    public String productSpec;
    public double productPrice;
    public int productQuantity;
    public String serviceDesc;
    public String contactsName;
    public String contactsPhone;
    public List<Integer> afterSalesTypeList;
    public List<Integer> productBackWayList;
    public List<AfterSaleReasonBean> afterSalesReasonList;
    public List<RefundTrialBean> refundTrialList;
    public OrderAddressBean orderAddress;
}
