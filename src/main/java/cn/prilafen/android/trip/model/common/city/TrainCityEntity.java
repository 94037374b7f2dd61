package cn.prilafen.android.trip.model.common.city;

/**
 * 首页与历史中选中的火车票城市或车站（偏好中以 JSON 保存）
 */
public class TrainCityEntity {

    private String cityCode;
    private String stationCode;
    private String cityName;
    private String chooseName;
    private String stationName;
    private String defaultStationCode;
    private boolean selected;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getChooseName() {
        return chooseName;
    }

    public void setChooseName(String chooseName) {
        this.chooseName = chooseName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDefaultStationCode() {
        return defaultStationCode;
    }

    public void setDefaultStationCode(String defaultStationCode) {
        this.defaultStationCode = defaultStationCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TrainCityEntity() {
    }

    public TrainCityEntity(String cityCode, String stationCode, String cityName, String chooseName,
                           String stationName, String defaultStationCode) {
        this.cityCode = cityCode;
        this.stationCode = stationCode;
        this.cityName = cityName;
        this.chooseName = chooseName;
        this.stationName = stationName;
        this.defaultStationCode = defaultStationCode;
    }
}
