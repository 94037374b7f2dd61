package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class StagesPayInput implements Serializable {
    public double orderPrice;
    public long productId;
}
