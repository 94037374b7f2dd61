package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable {
    public String imgUrl;
    public String linkUrl;
}
