package cn.prilafen.trip.car.bean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;

/**
 * 行程的出发地或目的地
 */
public class LocationInfo {
    public String cityName;
    public String cityCode;
    public LatLng latlng;
    public String address;
    public String poiName;

    public LocationInfo(String cityName, String cityCode, LatLng latlng, String address, String poiName) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.latlng = latlng;
        this.address = address;
        this.poiName = poiName;
    }

    /**
     * 选址页选中的地点
     */
    public LocationInfo(PoiItem poiItem) {
        this(poiItem.getCityName(), poiItem.getCityCode(),
                new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()),
                poiItem.getSnippet(), poiItem.getTitle());
    }
}
