package cn.prilafen.android.cash.location;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.location.cache.LocationCache;

/**
 * Where the payer is, as the caller passes it in PaySdkParameter; sent with the cashier's
 * requests.
 */
public class LocationInfo2 {

    public static double latitude;
    public static double longitude;
    private static String province;
    private static String city;
    private static String district;
    private static String street;

    /**
     * Starts from the app's last known location.
     */
    public static void init(Context context) {
        latitude = LocationCache.latitude;
        longitude = LocationCache.longitude;
        province = LocationCache.province;
        city = LocationCache.cityName;
        district = LocationCache.district;
        street = LocationCache.street;
    }

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        LocationInfo2.province = province;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        LocationInfo2.city = city;
    }

    public static String getDistrict() {
        return district;
    }

    public static void setDistrict(String district) {
        LocationInfo2.district = district;
    }

    public static void setStreet(String street) {
        LocationInfo2.street = street;
    }

    /**
     * Province, city and district, e.g. "广东省深圳市南山区".
     */
    public static String getAddress() {
        return nonNull(province) + nonNull(city) + nonNull(district);
    }

    /**
     * The address with its street.
     */
    public static String getDetailAddress() {
        return getAddress() + nonNull(street);
    }

    private static String nonNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
