package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 地图行政区划查询请求
 */
public class MapInfoInput implements Serializable {

    public String keywords;
    public String latitude;
    public String longitude;
    public int subdistrict;
    public int level;
    public int extensions;

    public MapInfoInput(String keywords, String latitude, String longitude, int subdistrict, int level, int extensions) {
        this.keywords = keywords;
        this.latitude = latitude;
        this.longitude = longitude;
        this.subdistrict = subdistrict;
        this.level = level;
        this.extensions = extensions;
    }
}
