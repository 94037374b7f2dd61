package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;
import java.util.List;

public class ScpInstallmentInfoResponseBean implements Serializable {
    public String title;
    public String minInstallmentAmount;
    public String maxInstallmentAmount;
    public String defaultPerAmount;
    public String defaultInstallmentDesc;
    public List<ProductInfo> productInfoList;

    public static class ProductInfo implements Serializable {
        public int term;
        public boolean isShow;
    }
}
