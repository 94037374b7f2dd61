package cn.prilafen.android.trip.model.train.response;

import java.io.Serializable;

/**
 * 订单金币；status 1 待生效、2 已生效
 */
public class OrderPointInfo implements Serializable {

    private int status;
    private int totalValidPoints;
    private int totalPreValidPoints;
    private int totalRecoverPoints;
    private String validDate;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalValidPoints() {
        return totalValidPoints;
    }

    public void setTotalValidPoints(int totalValidPoints) {
        this.totalValidPoints = totalValidPoints;
    }

    public int getTotalPreValidPoints() {
        return totalPreValidPoints;
    }

    public void setTotalPreValidPoints(int totalPreValidPoints) {
        this.totalPreValidPoints = totalPreValidPoints;
    }

    public int getTotalRecoverPoints() {
        return totalRecoverPoints;
    }

    public void setTotalRecoverPoints(int totalRecoverPoints) {
        this.totalRecoverPoints = totalRecoverPoints;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
