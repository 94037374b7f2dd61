package cn.prilafen.android.trip.model.train.common;

/**
 * 经停站，按站序排列
 */
public class StationInfo implements Comparable<StationInfo> {

    private String stationName;
    private int stationNo;
    private String arriveTime;
    private String startTime;
    private String stopoverTime;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStationNo() {
        return stationNo;
    }

    public void setStationNo(int stationNo) {
        this.stationNo = stationNo;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopoverTime() {
        return stopoverTime;
    }

    public void setStopoverTime(String stopoverTime) {
        this.stopoverTime = stopoverTime;
    }

    @Override
    public int compareTo(StationInfo another) {
        return stationNo - another.stationNo;
    }
}
