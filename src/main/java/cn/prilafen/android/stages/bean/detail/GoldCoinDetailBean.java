package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class GoldCoinDetailBean implements Serializable {
    public String copyWriter;
    public String[] descList;
}
