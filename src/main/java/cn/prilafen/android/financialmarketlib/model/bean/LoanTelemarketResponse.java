package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 推广产品
 */
public class LoanTelemarketResponse implements Serializable {
    public String bundleProductCode;
    public String productName;
    public String productDesc1;
    public String logoPicUrl;
    public int selected;
}
