package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class RepaymentDetail implements Serializable {
    public String baseAmount;
    public String fee;
    public String installmentHandlingFee;
    public String interest;
    public String monthReturn;
    public String num;
}
