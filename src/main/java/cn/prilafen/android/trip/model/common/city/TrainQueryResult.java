package cn.prilafen.android.trip.model.common.city;

/**
 * 城市、车站搜索结果（城市表与车站表联查的列）；type：0 城市默认车站、1 城市的其他车站
 */
public class TrainQueryResult {

    private String cityNameQP;
    private String cityName;
    private String cityCode;
    private int popularLevel;
    private String cityId;
    private String defaultStationCode;
    private String stationCode;
    private String stationNameQP;
    private String stationName;
    private String belongCityId;
    private int type;

    public String getCityNameQP() {
        return cityNameQP;
    }

    public void setCityNameQP(String cityNameQP) {
        this.cityNameQP = cityNameQP;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getPopularLevel() {
        return popularLevel;
    }

    public void setPopularLevel(int popularLevel) {
        this.popularLevel = popularLevel;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDefaultStationCode() {
        return defaultStationCode;
    }

    public void setDefaultStationCode(String defaultStationCode) {
        this.defaultStationCode = defaultStationCode;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationNameQP() {
        return stationNameQP;
    }

    public void setStationNameQP(String stationNameQP) {
        this.stationNameQP = stationNameQP;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getBelongCityId() {
        return belongCityId;
    }

    public void setBelongCityId(String belongCityId) {
        this.belongCityId = belongCityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
