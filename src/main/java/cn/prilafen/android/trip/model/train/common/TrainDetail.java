package cn.prilafen.android.trip.model.train.common;

/**
 * 下单的行程
 */
public class TrainDetail {

    private String trainCode;
    private String trainType;
    private String supplierId;
    private String resourceId;
    private String departStation;
    private String departStationName;
    private String departTime;
    private String arriveStation;
    private String arriveStationName;
    private String arriveTime;
    private String runTime;
    private String seatType;
    private String seatTypeName;
    private String seatPrice;
    private String accessByIdcard;
    private String chooseSeatInfo;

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

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getDepartStationName() {
        return departStationName;
    }

    public void setDepartStationName(String departStationName) {
        this.departStationName = departStationName;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public String getArriveStationName() {
        return arriveStationName;
    }

    public void setArriveStationName(String arriveStationName) {
        this.arriveStationName = arriveStationName;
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

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeatTypeName() {
        return seatTypeName;
    }

    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    public String getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(String seatPrice) {
        this.seatPrice = seatPrice;
    }

    public String getAccessByIdcard() {
        return accessByIdcard;
    }

    public void setAccessByIdcard(String accessByIdcard) {
        this.accessByIdcard = accessByIdcard;
    }

    public String getChooseSeatInfo() {
        return chooseSeatInfo;
    }

    public void setChooseSeatInfo(String chooseSeatInfo) {
        this.chooseSeatInfo = chooseSeatInfo;
    }
}
