package cn.prilafen.android.user.model;

import java.io.Serializable;

public class NewAddressInput implements Serializable {
    public String name;
    public int defaultFlag;
    public String provinceName;
    public int provinceCode;
    public String cityName;
    public int cityCode;
    public String districtName;
    public String districtCode;
    public String streetName;
    public int streetCode;
    public int platType;
    public String address;
    public String label;
    public int codeType;
    public String mobile;
    public String email;
    public String zipcode;
}
