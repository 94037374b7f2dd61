package cn.prilafen.android.trip.model.common.city;

/**
 * 首页选中的机票城市（偏好中以 JSON 保存）
 */
public class FlightCityEntity {

    private String cityCode;
    private String cityName;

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

    public boolean isSelected;

    public FlightCityEntity() {
    }

    public FlightCityEntity(String cityCode, String cityName, boolean isSelected) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.isSelected = isSelected;
    }
}
