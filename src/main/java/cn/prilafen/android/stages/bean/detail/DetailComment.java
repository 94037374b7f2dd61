/*
 * Comment statistics for one SKU, with the rates and average score held as strings.
 */
package cn.prilafen.android.stages.bean.detail;

public class DetailComment {
    public String poorRate;
    public String generalRate;
    public String goodRate;
    public String averageScore;
    public String skuId;
}
