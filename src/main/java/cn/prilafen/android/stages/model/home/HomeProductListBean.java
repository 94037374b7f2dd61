package cn.prilafen.android.stages.model.home;

import java.io.Serializable;
import java.util.List;

public class HomeProductListBean implements Serializable {
    public String name;
    public List<HomeProductBean> productList;
    public String subTitle;
}
