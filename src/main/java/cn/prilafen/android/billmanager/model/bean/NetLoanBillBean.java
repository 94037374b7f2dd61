/*
 * Getter and setter holder for one online-loan bill: lender info, borrower name, pay day,
 * per-period repayment, total periods and current period. The fields are independent, and each
 * setter stores its value exactly as given.
 */
package cn.prilafen.android.billmanager.model.bean;

/**
 * 网贷账单的包装对象
 */

public class NetLoanBillBean {

    /**
     * Holds the lender's NetLoanInfo reference as passed to the setter.
     */
    private NetLoanInfo netLoanInfo; // 网贷信息 名字 id

    private String masterName; // 所属借款人

    private int payDay; // 还款日

    /**
     * Stored as a float, so decimal amounts such as 0.1 are held only approximately.
     */
    private float repaymentPerMonth; // 每期还款金额

    private int totalStages;// 总期数

    private int currentStage;// 当前期

    public NetLoanInfo getNetLoanInfo() {
        return netLoanInfo;
    }

    public void setNetLoanInfo(NetLoanInfo netLoanInfo) {
        this.netLoanInfo = netLoanInfo;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public int getPayDay() {
        return payDay;
    }

    public void setPayDay(int payDay) {
        this.payDay = payDay;
    }

    public float getRepaymentPerMonth() {
        return repaymentPerMonth;
    }

    public void setRepaymentPerMonth(float repaymentPerMonth) {
        this.repaymentPerMonth = repaymentPerMonth;
    }

    public int getTotalStages() {
        return totalStages;
    }

    public void setTotalStages(int totalStages) {
        this.totalStages = totalStages;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }
}
