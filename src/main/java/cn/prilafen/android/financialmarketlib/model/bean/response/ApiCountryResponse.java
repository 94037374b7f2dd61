package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 省份及所辖城市
 */
public class ApiCountryResponse implements Serializable {
    public String name;
    public java.util.List<CityItem> children;

    public static class CityItem implements Serializable {
        public String name;
    }
}
