package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class SkuProductBean implements Serializable {
    public int num;
    public long productId;
}
