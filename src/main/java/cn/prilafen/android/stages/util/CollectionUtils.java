package cn.prilafen.android.stages.util;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空等
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 省市区连在一起的地区文字，缺的一级不写
     */
    public static String getAreaText(AddressInfo info) {
        if (info == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{info.provinceName, info.cityName, info.districtName, info.streetName}) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
