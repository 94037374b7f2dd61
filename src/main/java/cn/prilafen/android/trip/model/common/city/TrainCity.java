package cn.prilafen.android.trip.model.common.city;

/**
 * 火车票城市（离线数据，存入 SQLite 表）
 */
public class TrainCity {

    private String cityId;
    private String cityCode;
    private String cityName;
    private String cityNameJP;
    private String cityNameQP;
    private int popularLevel;
    private String defaultStationCode;
    private String section;
    private boolean selected;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNameJP() {
        return cityNameJP;
    }

    public void setCityNameJP(String cityNameJP) {
        this.cityNameJP = cityNameJP;
    }

    public String getCityNameQP() {
        return cityNameQP;
    }

    public void setCityNameQP(String cityNameQP) {
        this.cityNameQP = cityNameQP;
    }

    public int getPopularLevel() {
        return popularLevel;
    }

    public void setPopularLevel(int popularLevel) {
        this.popularLevel = popularLevel;
    }

    public String getDefaultStationCode() {
        return defaultStationCode;
    }

    public void setDefaultStationCode(String defaultStationCode) {
        this.defaultStationCode = defaultStationCode;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
