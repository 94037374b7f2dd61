package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class SecondaryClassifyCollectionBean implements Serializable {
    public boolean isOnlyImg;
    public List<SecondaryClassifySummaryBean> list;
    public String name;
}
