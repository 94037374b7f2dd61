package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 基本信息及各选项
 */
public class ApiUserBaseInfoResponse implements Serializable {
    public String userName;
    public String idCardNo;
    public int educationLevel;
    public int workType;
    public int workYears;
    public int operatingYears;
    public String monthlyIncome;
    public String operatingIncome;
    public java.util.List<SelectItem> educationLevelList;
    public java.util.List<SelectItem> workTypeList;
    public java.util.List<SelectItem> workYearsList;
    public java.util.List<SelectItem> operatingYearsList;
    public java.util.List<SelectItem> socialSecurityList;
    public java.util.List<SelectItem> vehicleOwnershipTypeList;

    public static class SelectItem implements Serializable {
        public int code;
        public String name;
    }
}
