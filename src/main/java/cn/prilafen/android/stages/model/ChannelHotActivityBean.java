package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

/**
 * 频道页热门活动
 */
public class ChannelHotActivityBean implements Serializable {
    public String title;
    public List<AdBean> adList;
}
