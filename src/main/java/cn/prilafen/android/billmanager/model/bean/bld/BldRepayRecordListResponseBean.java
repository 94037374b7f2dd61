package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldRepayRecordListResponseBean implements Serializable {
    public String repaymentId;
    public String repaymentEndTime;
    public int repaymentStatus;

    public String repaymentYear;
    public String cardImgUrl;
    public String cardName;
    public String repaymentAmount;
    public String repaymentDesc;
    public String repaymentTime;
}
