package cn.prilafen.android.trip.model.common.city;

/**
 * 火车站（离线数据，存入 SQLite 表）；没有车站编码的是分组标题
 */
public class TrainStation {

    private String stationCode;
    private String stationName;
    private String stationNameJP;
    private String stationNameQP;
    private String belongCityId;
    private String section;

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationNameJP() {
        return stationNameJP;
    }

    public void setStationNameJP(String stationNameJP) {
        this.stationNameJP = stationNameJP;
    }

    public String getStationNameQP() {
        return stationNameQP;
    }

    public void setStationNameQP(String stationNameQP) {
        this.stationNameQP = stationNameQP;
    }

    public String getBelongCityId() {
        return belongCityId;
    }

    public void setBelongCityId(String belongCityId) {
        this.belongCityId = belongCityId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
