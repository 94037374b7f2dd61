package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class RepaymentStepInfo implements Serializable {
    public String textMsg;
    public String handleTime;
    public String statusMsg;

}
