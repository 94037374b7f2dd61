package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class OrderVipDialogBean implements Serializable {
    public String buttonText;
    public String yearsaveMoney;

}
