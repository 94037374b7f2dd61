package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 频道页品牌馆
 */
public class ChannelBrandClassBean implements Serializable {
    public String title;
    public List<ChannelBrandBean> brandList;
}
