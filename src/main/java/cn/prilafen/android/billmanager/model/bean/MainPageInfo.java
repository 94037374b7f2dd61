/*
 * Gson-mapped totals for the bill page: the amount still owed as text, the count of unbilled bills
 * and an icon URI. It also has a helper that splits an amount string into whole and fractional
 * integers.
 */
package cn.prilafen.android.billmanager.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Des     账单管理主页金额聚合信息
 */
public class MainPageInfo implements Serializable {

    /**
     * remainCount : 6
     * totalAmount : 15842.12
     */

    /**
     * 待还总额(元)
     */
    @SerializedName("totalAmount")
    public String totalAmount;
    /**
     * 未出账账单数
     */
    @SerializedName("remainCount")
    public int remainCount;

    /**
     * 免息期查询入口的图标地址，为空时用本地图标
     */
    @SerializedName("gracePeriodIconUri")
    public String gracePeriodIconUri;

    /**
     * An amount ("15842.12") as its yuan and its fen: {15842, 12}; "3.5" gives {3, 50}.
     */
    public int[] getTotalAmount(String amount) {
        String[] parts = amount.split("\\.");
        // Pads the fraction with zeros, then keeps two digits, so "3.999" gives 99 because digits
        // are cut off rather than rounded; an amount with no dot gives 0.
        String fen = parts.length > 1 ? (parts[1] + "00").substring(0, 2) : "0";
        // Splits its argument, not the totalAmount field.
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(fen)};
    }
}
