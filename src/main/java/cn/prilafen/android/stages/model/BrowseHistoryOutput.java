package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class BrowseHistoryOutput implements Serializable {
    public List<ProductBean> productList;
}
