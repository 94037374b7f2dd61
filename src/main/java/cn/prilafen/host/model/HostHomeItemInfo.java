package cn.prilafen.host.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页楼层（homeConfig）：type 区分楼层样式（1 入口轮播、101/102 电影/小说等），elementList 为楼层内元素
 */
public class HostHomeItemInfo implements Serializable {
    public int type;
    public String title;
    public String subtitle;
    public String linkUrl;
    public String templateDataId;
    public int replaceFlag;
    public int countdown;
    public String eventShowId;
    public String eventClickId;
    public String evnetNewId;
    public List<HostHomeElementInfo> elementList;
}
