package cn.prilafen.android.user.model;

import java.io.Serializable;

public class AddressDefaultInput implements Serializable {
    public String memberId;
    public String provinceName;
    public int provinceCode;
    public String cityName;
    public int cityCode;
    public String districtName;
    public int districtCode;
}
