package cn.prilafen.dnh.model.beans;

/**
 * 每期账单展开后的说明
 */
public class RepayPerMonthChildInfo {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
