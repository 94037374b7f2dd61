package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class StockOutput implements Serializable {
    public int stockStateId;
}
