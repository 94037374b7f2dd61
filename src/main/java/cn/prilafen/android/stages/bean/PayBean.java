package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class PayBean implements Serializable {
    public String bizId;
    public long bizOrderId;
    public long prePayOrderId;
}
