/*
 * Fixed table of three map apps, each pairing an Android package name with a display name, with
 * lookups in both directions.
 */
package cn.prilafen.android.hybrid.utils;

import android.text.TextUtils;

/**
 * @Description: 地图枚举类，配置地图list
 */
public enum  MapEnum {
    GAODE("com.autonavi.minimap", "高德地图"),
    TENCENT("com.tencent.map", "腾讯地图"),
    BAIDU("com.baidu.BaiduMap", "百度地图");

    private String packageName;
    private String name;

    MapEnum(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear search over all constants that does not depend on the receiver; it returns "" when
     * nothing matches, and TextUtils.equals lets null match only null.
     */
    public String packName(String CnName) {
        for (MapEnum mapEnum : MapEnum.values()) {
            if (TextUtils.equals(mapEnum.name, CnName)) {
                return mapEnum.packageName;
            }
        }
        return "";
    }

    /**
     * Reverse of packName, from package name to display name, with "" when the name is unknown.
     */
    public String cnName(String packName) {
        for (MapEnum mapEnum : MapEnum.values()) {
            if (TextUtils.equals(mapEnum.packageName, packName)) {
                return mapEnum.name;
            }
        }
        return "";
    }
}
