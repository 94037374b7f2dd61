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

}
