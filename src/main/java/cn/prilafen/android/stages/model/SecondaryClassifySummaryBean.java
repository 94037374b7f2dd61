package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class SecondaryClassifySummaryBean implements Serializable {
    public String imgUrl;
    public boolean isOnlyImg;
    public String linkUrl;
    public String spm;
    public String spmName;
    public String title;
}
