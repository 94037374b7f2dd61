package cn.prilafen.android.stages.model.aftersale;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;

import java.io.Serializable;

/**
 * 售后的取件或收货地址
 */
public class OrderAddressBean implements Serializable {
    public long addressId;
    public String name;
    public String mobile;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String streetName;
    public String address;
    public String detail;

    public static OrderAddressBean from(AddressInfo info) {
        OrderAddressBean bean = new OrderAddressBean();
        bean.addressId = info.id;
        bean.name = info.name;
        bean.mobile = info.mobile;
        bean.provinceName = info.provinceName;
        bean.cityName = info.cityName;
        bean.countyName = info.districtName;
        bean.streetName = info.streetName;
        bean.address = info.address;
        return bean;
    }
}
