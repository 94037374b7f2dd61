package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailSpecInput implements Serializable {
    public int city;
    public int county;
    public int num;
    public String productId;
    public int province;
}
