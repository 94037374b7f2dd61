package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailRecommendInput implements Serializable {
    public int city;
    public int county;
    public String prodId;
    public int province;
}
