package cn.prilafen.android.user.util;

import cn.prilafen.android.lib.base.common.utils.Formatter2;

/**
 * Amount texts compared as numbers.
 */
public class AmountUtils {

    /**
     * @return below, equal to or above 0 as a is below, equal to or above b; a text that is not a
     * number counts as 0
     */
    public static int compare(String a, String b) {
        return Double.compare(Formatter2.parseDouble(a, 0), Formatter2.parseDouble(b, 0));
    }
}
