package cn.prilafen.android.trip.util;

import android.net.Uri;

import cn.prilafen.android.hybrid.cache.HybridApiConfig;

/**
 * 出行分享的落地页与分享图地址
 */
public class TripShareUtils {

    private static final String SHARE_PAGE = "/trip/share/index.html";
    private static final String SHARE_IMAGE = "/trip/share/image";

    /**
     * @param type 1 火车票列表、2 车次详情、3 航班列表、4 航班详情
     * @param json 打开落地页时还原页面的查询条件
     */
    public static String generateJumpUrl(int type, String json) {
        return Uri.parse(HybridApiConfig.getHead() + SHARE_PAGE).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("params", json)
                .build().toString();
    }

    /**
     * 小程序分享的底图：标题与出发、到达城市绘在图上
     */
    public static String generateBaseImageUrl(String title, String departName, String arriveName) {
        return Uri.parse(HybridApiConfig.getHead() + SHARE_IMAGE).buildUpon()
                .appendQueryParameter("title", title)
                .appendQueryParameter("from", departName)
                .appendQueryParameter("to", arriveName)
                .build().toString();
    }
}
