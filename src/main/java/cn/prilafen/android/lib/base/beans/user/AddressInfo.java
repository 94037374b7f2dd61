package cn.prilafen.android.lib.base.beans.user;

import android.text.TextUtils;

import java.io.Serializable;

import cn.prilafen.android.lib.base.location.cache.LocationCache;

/**
 * 收货地址。defaultFlag 为 1 表示默认地址。
 */
public class AddressInfo implements Serializable {

    public long id;
    public String name;
    public String mobile;
    public String email;
    public String label;
    public int provinceCode;
    public String provinceName;
    public int cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
    public int streetCode;
    public String streetName;
    public String address;
    public int defaultFlag;
    public int codeType;
    public int platType;
    public boolean isSelected;

    /**
     * 没有收货地址时使用的默认地址：当前定位到的省市区
     */
    public AddressInfo createDefaultAddress() {
        AddressInfo info = new AddressInfo();
        info.provinceName = LocationCache.getProvince();
        info.cityName = LocationCache.getCityName();
        String cityCode = LocationCache.getCurrentCityCode();
        if (!TextUtils.isEmpty(cityCode) && TextUtils.isDigitsOnly(cityCode)) {
            info.cityCode = Integer.parseInt(cityCode);
        }
        info.districtName = LocationCache.getDistrict();
        return info;
    }
}
