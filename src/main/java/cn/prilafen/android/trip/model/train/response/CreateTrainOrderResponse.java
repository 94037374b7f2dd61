package cn.prilafen.android.trip.model.train.response;

/**
 * 火车票下单结果
 */
public class CreateTrainOrderResponse {

    private String trainOrderId;

    public String getTrainOrderId() {
        return trainOrderId;
    }

    public void setTrainOrderId(String trainOrderId) {
        this.trainOrderId = trainOrderId;
    }
}
