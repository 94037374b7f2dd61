package cn.prilafen.android.stages.bean.coupon;

import java.io.Serializable;
import java.util.List;

public class RouteBean implements Serializable {
    public String pageId;
    public String pageName;
}
