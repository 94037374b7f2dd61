package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class PayModeBean implements Serializable {
    public String disableReason;
    public boolean enable;
    public String label;
    public String name;
    public int payType;
}
