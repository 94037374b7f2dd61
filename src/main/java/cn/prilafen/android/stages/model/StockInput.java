package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class StockInput implements Serializable {
    public int city;
    public int county;
    public int num;
    public long productId;
    public int province;
}
