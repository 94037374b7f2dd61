package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 保险
 */
public class InsuranceResponse implements Serializable {
    public int show;
    public int selected;
    public String prifix;
    public String bundleProductCode;
    public java.util.List<Agreement> agreements;

    public static class Agreement implements Serializable {
        public String name;
        public String url;
    }
}
