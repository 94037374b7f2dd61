package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class ActivityBean implements Serializable {
    public String mainImgUrl;
    public String titleImgUrl;
}
