package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 选择的城市。type 区分列表中的条目类别（标题、定位、热门、普通城市），section 为拼音首字母分组。
 */
public class ChosenCity implements Serializable {

    private String cityName;
    private String cityCode;
    private String adCode;
    private String cityNamePY;
    private String cityNameJP;
    private String section;
    private int type;
    private boolean selected;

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

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityNamePY() {
        return cityNamePY;
    }

    public void setCityNamePY(String cityNamePY) {
        this.cityNamePY = cityNamePY;
    }

    public String getCityNameJP() {
        return cityNameJP;
    }

    public void setCityNameJP(String cityNameJP) {
        this.cityNameJP = cityNameJP;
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
