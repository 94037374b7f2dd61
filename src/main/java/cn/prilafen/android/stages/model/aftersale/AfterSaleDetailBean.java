package cn.prilafen.android.stages.model.aftersale;

import java.io.Serializable;
import java.util.List;

/**
 * 售后详情：afterSalesStatus 3 待寄回；productBackWay 1 上门取件，2 自行寄回
 */
public class AfterSaleDetailBean implements Serializable {
    public long applyId;
    public String applyTime;
    public int afterSalesType;
    public int afterSalesStatus;
    public String afterSalesStatusName;
    public String afterSalesReason;
    public String afterSalesReasonDetail;
    public String productName;
    public String productImgUrl;
    public String spec;
    public double productPrice;
    public int productQuantity;
    public String serviceDesc;
    public List<String> imgUrlList;
    public String contactsName;
    public String contactsPhone;
    public int productBackWay;
    public String productAddress;
    public String productToAddress;
    public String vendorContacts;
    public String vendorContactsPhone;
    public String deliverCompany;
    public String deliverNo;
    public List<MailCompanyBean> deliverCompanyList;
    public List<RefundTrialBean> refundTrialList;
}
