package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 申请产品：申请人、产品、展示位置与捆绑产品
 */
public class SubmitLoanRequest implements Serializable {
    public String phoneNo;
    public String name;
    public int productId;
    public int salePlace;
    public java.util.List<cn.prilafen.android.financialmarketlib.model.bean.BindProductInfo> bindProductInfoList;

    public SubmitLoanRequest(String phoneNo, String name, int productId, int salePlace, java.util.List<cn.prilafen.android.financialmarketlib.model.bean.BindProductInfo> bindProductInfoList) {
        this.phoneNo = phoneNo;
        this.name = name;
        this.productId = productId;
        this.salePlace = salePlace;
        this.bindProductInfoList = bindProductInfoList;
    }
}
