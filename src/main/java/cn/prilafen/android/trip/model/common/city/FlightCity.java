package cn.prilafen.android.trip.model.common.city;

/**
 * 机票城市（离线城市数据，存入 SQLite 表，每个字段一列）；type：1 定位、2 历史、3 热门标题、4 城市、12 定位与历史
 */
public class FlightCity {

    private String cityCode;
    private String cityName;
    private String cityNamePY;
    private int hotFlag;
    private String section;
    private int type;
    private boolean selected;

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

    public String getCityNamePY() {
        return cityNamePY;
    }

    public void setCityNamePY(String cityNamePY) {
        this.cityNamePY = cityNamePY;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
