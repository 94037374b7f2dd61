package cn.prilafen.android.trip.model.train.request;

import java.io.Serializable;

/**
 * 查询订单中可退票（operateType）的乘客
 */
public class QueryTrainPessangerInput implements Serializable {

    private String memberId;
    private String trainOrderId;
    private int operateType;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTrainOrderId() {
        return trainOrderId;
    }

    public void setTrainOrderId(String trainOrderId) {
        this.trainOrderId = trainOrderId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
