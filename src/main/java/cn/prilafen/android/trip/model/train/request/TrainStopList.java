package cn.prilafen.android.trip.model.train.request;

/**
 * 经停站查询
 */
public class TrainStopList {

    private String supplierId;
    private String trainCode;
    private String trainDate;

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }
}
