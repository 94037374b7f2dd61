package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class MonthPayOutput implements Serializable {
    public String mouthPayAmount;
    public List<RepaymentDetail> returnList;
}
