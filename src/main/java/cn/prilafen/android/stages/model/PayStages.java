package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class PayStages implements Serializable {
    public double creditAmount;
    public String creditAmountLabel;
    public String creditRemark;
    public String loadLabel;
    public String partPayLabel;
    public List<StagesTag> partPayOptions;
    public String prePayLabel;
    public List<StagesTag> prePayOptions;
}
