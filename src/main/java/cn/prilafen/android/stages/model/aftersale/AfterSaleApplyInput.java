package cn.prilafen.android.stages.model.aftersale;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 申请售后
 */
public class AfterSaleApplyInput implements Serializable {
    public long orderId;
    public long productId;
    public int productNum;
    public long supplierId;
    public int afterSalesType;
    public long afterSalesReasonId;
    public String afterSalesReason;
    public String afterSalesReasonDetail;
    public ArrayList<String> imgUrlList;
    public String contactsName;
    public String contactsPhone;
    public int productBackWay;
    public OrderAddressBean productAddress;
    public OrderAddressBean receiveAddress;
    public String getProductDate;
    public String getProductStartTime;
    public String getProductEndTime;
}
