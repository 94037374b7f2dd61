package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 保存基本信息
 */
public class ApiUserBaseInfoSaveRequest implements Serializable {
    public int productId;
    public String userName;
    public String idCardNo;
    public int educationLevel;
    public int workType;
    public int workYears;
    public int operatingYears;
    public String monthlyIncome;
    public String operatingIncome;
}
