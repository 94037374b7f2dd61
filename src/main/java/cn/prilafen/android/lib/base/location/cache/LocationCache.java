/*
 * Holds location, device and session values in static fields that every caller shares, without
 * instances. Many string getters replace a null or empty field with a placeholder and store it
 * back, so a read can change the field. Place names get a fixed place text, and ids get "0". The
 * current, last and short city values go through GlobalConfigCache under fixed keys. The short
 * name and short ad code are also kept in memory and reloaded from that cache when empty.
 */
package cn.prilafen.android.lib.base.location.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.storage.GlobalConfigCache;

public class LocationCache {
    public static boolean cityChanged = false;

    public static double latitude;
    public static double longitude;
    /**
     * Start at -1, while latitude and longitude start at 0.0 until assigned.
     */
    public static double lastLatitude = -1;
    public static double lastLongitude = -1;
    public static String address;
    public static String street;
    public static String district;
    public static String province;
    public static String cityName;
    public static String sessionId;
    public static String deviceId;
    public static String channelId;
    public static String tenantId;
    public static String appVersion;
    public static String phoneNumber;
    /**
     * Written through the only synchronized member of the class; the other fields are read and
     * written without locking.
     */
    public static int cityLevel;
    public static String cityShortName;
    public static String cityShortAdCode;
    public static String cityCode;
    public static String provinceCode;
    public static String districtCode;
    public static String adCode;

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setLatitude(double latitude) {
        LocationCache.latitude = latitude;
    }

    public static double getLatitude(){
        return LocationCache.latitude;
    }

    public static void setLongitude(double longitude) {
        LocationCache.longitude = longitude;
    }

    public static double getLongitude(){
        return LocationCache.longitude;
    }

    /**
     * A null or empty address becomes the placeholder, which is stored and returned, so this
     * getter never returns null or empty.
     */
    public static String getAddress() {
        if (TextUtils.isEmpty(address)) {
            address = "未知";
        }
        return address;
    }

    /**
     * The setter applies the same rule, so after any set the field holds either a real value or
     * the placeholder.
     */
    public static void setAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            LocationCache.address = "未知";
        } else {
            LocationCache.address = address;
        }
    }

    public static String getDistrict() {
        if (TextUtils.isEmpty(district)) {
            district = "未知";
        }
        return district;
    }

    public static void setDistrict(String district) {
        if (TextUtils.isEmpty(district)) {
            LocationCache.district = "未知";
        } else {
            LocationCache.district = district;
        }
    }

    public static String getStreet() {
        if (TextUtils.isEmpty(street)) {
            street = "未知";
        }
        return street;
    }

    public static void setStreet(String street) {
        if (TextUtils.isEmpty(street)) {
            LocationCache.street = "未知";
        } else {
            LocationCache.street = street;
        }
    }

    public static String getProvince() {
        if (TextUtils.isEmpty(province)) {
            province = "未知";
        }
        return province;
    }

    public static void setProvince(String province) {
        if (TextUtils.isEmpty(province)) {
            LocationCache.province = "未知";
        } else {
            LocationCache.province = province;
        }
    }

    public static String getCityName() {
        if (TextUtils.isEmpty(cityName)) {
            cityName = "未知";
        }
        return cityName;
    }

    public static void setCityName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            LocationCache.cityName = "未知";
        } else {
            LocationCache.cityName = cityName;
        }
    }

    /**
     * Ids and version fall back to "0" rather than the place placeholder.
     */
    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "0";
        }
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            LocationCache.sessionId = "0";
        } else {
            LocationCache.sessionId = sessionId;
        }
    }

    public static String getTenantId() {
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = "0";
        }
        return tenantId;
    }

    public static void setTenantId(String tenantId) {
        if (TextUtils.isEmpty(tenantId)) {
            LocationCache.tenantId = "0";
        } else {
            LocationCache.tenantId = tenantId;
        }
    }

    /**
     * deviceId has only this setter, so callers read the public field, which holds "0" after a
     * null or empty value.
     */
    public static void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LocationCache.deviceId = "0";
        } else {
            LocationCache.deviceId = deviceId;
        }
    }

    public static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "0";
        }
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        if (TextUtils.isEmpty(appVersion)) {
            LocationCache.appVersion = "0";
        } else {
            LocationCache.appVersion = appVersion;
        }
    }

    public static String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = "0";
        }
        return channelId;
    }

    public static void setChannelId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            LocationCache.channelId = "0";
        } else {
            LocationCache.channelId = channelId;
        }
    }

    public static String getPhoneNumber() {
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "0";
        }
        return phoneNumber;
    }

    public static void setPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            LocationCache.phoneNumber = "0";
        } else {
            LocationCache.phoneNumber = phoneNumber;
        }
    }

    public synchronized static void setCityLevel(int level) {
        LocationCache.cityLevel = level;
    }

    /**
     * Reads GlobalConfigCache on every call with no placeholder, unlike the in-memory getters
     * above.
     */
    public static String getCurrentCity() {
        return GlobalConfigCache.getString("BASE_CURRENT_CITY");
    }

    public static void setCurrentCity(String cityName) {
        GlobalConfigCache.putString("BASE_CURRENT_CITY", cityName);
    }

    public static String getCurrentCityCode() {
        return GlobalConfigCache.getString("BASE_CURRENT_CITY_CODE");
    }

    public static void setCurrentCityCode(String cityCode) {
        GlobalConfigCache.putString("BASE_CURRENT_CITY_CODE", cityCode);
    }

    public static String getLastCity() {
        return GlobalConfigCache.getString("BASE_LAST_CITY");
    }

    public static void setLastCity(String cityName) {
        GlobalConfigCache.putString("BASE_LAST_CITY", cityName);
    }

    public static String getLastCityCode() {
        return GlobalConfigCache.getString("BASE_LAST_CITY_CODE");
    }

    public static void setLastCityCode(String cityCode) {
        GlobalConfigCache.putString("BASE_LAST_CITY_CODE", cityCode);
    }

    /**
     * Filled from GlobalConfigCache only when the field is empty, and a non-empty value is never
     * re-read; setCityShortName keeps both copies in step.
     */
    public static String getCityShortName() {
        if (TextUtils.isEmpty(cityShortName)) {
            cityShortName = GlobalConfigCache.getString("BASE_CITY_SHORT_NAME");
        }
        return cityShortName;
    }

    /**
     * Memory and the persisted copy are written together. A null or empty value makes the next
     * getter reload from the cache.
     */
    public static void setCityShortName(String cityShortName) {
        LocationCache.cityShortName = cityShortName;
        GlobalConfigCache.putString("BASE_CITY_SHORT_NAME", cityShortName);
    }

    public static String getCityShortAdCode() {
        if (TextUtils.isEmpty(cityShortAdCode)) {
            cityShortAdCode = GlobalConfigCache.getString("BASE_CITY_SHORT_AD_CODE");
        }
        return cityShortAdCode;
    }

    public static void setCityShortAdCode(String cityShortAdCode) {
        LocationCache.cityShortAdCode = cityShortAdCode;
        GlobalConfigCache.putString("BASE_CITY_SHORT_AD_CODE", cityShortAdCode);
    }

    /**
     * Alias that applies the same placeholder rule as getCityName.
     */
    public static String getCity() {
        return getCityName();
    }

    public static String getProvinceName() {
        return getProvince();
    }

    public static String getDistrictName() {
        return getDistrict();
    }

    /**
     * Null becomes an empty string, but an empty field is returned unchanged, with no placeholder.
     */
    public static String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    public static void setCityCode(String cityCode) {
        LocationCache.cityCode = cityCode;
    }

    public static String getProvinceCode() {
        return provinceCode == null ? "" : provinceCode;
    }

    public static String getDistrictCode() {
        return districtCode == null ? "" : districtCode;
    }

    /**
     * Unlike the other code getters, this one may return null.
     */
    public static String getAdCode() {
        return adCode;
    }
}
