package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class FullCashOrderOutput implements Serializable {
    public Long payOrderId;
}
