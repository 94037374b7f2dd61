package cn.prilafen.trip.car.utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * 高德搜索的封装
 */
public class AmapUtils {

    /**
     * 搜索成功的结果码
     */
    public static final int CODE_SUCCESS = 1000;

    /**
     * 周边搜索的半径（米）
     */
    private static final int GEO_SEARCH_RADIUS = 200;

    public interface OnLatestPoiSearchListener {
        /**
         * 搜索失败（网络、服务错误）
         */
        void onPoiSearchedFailed();

        /**
         * @param poiItem  离坐标最近的地点，没有时为 null
         * @param searchId 发起搜索时的编号，调用方据此丢弃过时的结果
         */
        void onPoiItemSearched(PoiItem poiItem, int rCode, long searchId, RegeocodeAddress rAddress);
    }

    /**
     * 查坐标处的地点：以坐标为中心搜索周边，取最近的一个
     */
    public static void doGeoSearch(Context context, double lat, double lng, final long searchId,
                                   final OnLatestPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(1);
        PoiSearch search = new PoiSearch(context, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), GEO_SEARCH_RADIUS));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (listener == null) {
                    return;
                }
                if (rCode != CODE_SUCCESS || result == null) {
                    listener.onPoiSearchedFailed();
                    return;
                }
                PoiItem nearest = result.getPois().isEmpty() ? null : result.getPois().get(0);
                listener.onPoiItemSearched(nearest, rCode, searchId, new RegeocodeAddress());
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        search.searchPOIAsyn();
    }
}
