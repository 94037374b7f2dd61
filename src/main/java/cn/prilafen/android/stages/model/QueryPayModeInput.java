package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class QueryPayModeInput implements Serializable {
    public Long orderId;
}
