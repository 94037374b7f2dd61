package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

import cn.prilafen.android.stages.bean.AuthInfoBean;
import cn.prilafen.android.stages.bean.SubInfo;

public class OrderInput implements Serializable {
    public String activityKey;
    public long addressId;
    public AuthInfoBean clearanceInfo;
    public float deductAmount;
    public float freight;
    public InvoiceInfo invoice;
    public boolean loanable;
    public List<ProductSku> sku;
    public SubInfo subInfo;
    public List<String> ticketIds;
    public float totalPrice;
    public OrderVGoods vgoods;
}
