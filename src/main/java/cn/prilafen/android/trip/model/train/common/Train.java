package cn.prilafen.android.trip.model.train.common;

import cn.prilafen.android.trip.model.train.common.SeatInfo;
import java.util.List;

/**
 * 车次；trainType：0 高铁、1 动车、2 普通、3 其他；runTime 为 HH:mm，runTimeMinute 为分钟数
 */
public class Train {

    private String trainCode;
    private String trainType;
    private String fromStationName;
    private String fromStationCode;
    private String toStationName;
    private String toStationCode;
    private String startTime;
    private String arriveTime;
    private String runTime;
    private String runTimeMinute;
    private String arriveDays;
    private String trainStartDate;
    private String accessByIdcard;
    private String canBuyNow;
    private String trainStatus;
    private List<SeatInfo> seatsInfo;

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getRunTimeMinute() {
        return runTimeMinute;
    }

    public void setRunTimeMinute(String runTimeMinute) {
        this.runTimeMinute = runTimeMinute;
    }

    public String getArriveDays() {
        return arriveDays;
    }

    public void setArriveDays(String arriveDays) {
        this.arriveDays = arriveDays;
    }

    public String getTrainStartDate() {
        return trainStartDate;
    }

    public void setTrainStartDate(String trainStartDate) {
        this.trainStartDate = trainStartDate;
    }

    public String getAccessByIdcard() {
        return accessByIdcard;
    }

    public void setAccessByIdcard(String accessByIdcard) {
        this.accessByIdcard = accessByIdcard;
    }

    public String getCanBuyNow() {
        return canBuyNow;
    }

    public void setCanBuyNow(String canBuyNow) {
        this.canBuyNow = canBuyNow;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public List<SeatInfo> getSeatsInfo() {
        return seatsInfo;
    }

    public void setSeatsInfo(List<SeatInfo> seatsInfo) {
        this.seatsInfo = seatsInfo;
    }

    public int compareByDepartTime(Train other) {
        return String.valueOf(startTime).compareTo(String.valueOf(other.startTime));
    }

    public int compareByRuntime(Train other) {
        return minutes(this) - minutes(other);
    }

    /**
     * 按最低座位价比较
     */
    public int compareByPrice(Train other) {
        return Float.compare(minPrice(this), minPrice(other));
    }

    private static int minutes(Train train) {
        try {
            return Integer.parseInt(train.runTimeMinute);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static float minPrice(Train train) {
        float min = Float.MAX_VALUE;
        if (train.seatsInfo != null) {
            for (SeatInfo seat : train.seatsInfo) {
                try {
                    min = Math.min(min, Float.parseFloat(seat.getSeatPrice()));
                } catch (NumberFormatException | NullPointerException ignored) {
                }
            }
        }
        return min;
    }
}
