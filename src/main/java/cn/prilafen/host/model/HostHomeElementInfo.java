package cn.prilafen.host.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页楼层内的一个元素
 */
public class HostHomeElementInfo implements Serializable {
    public String title;
    public String subtitle;
    public String label;
    public String pic;
    public String icon;
    public String linkUrl;
    public String price;
    public String suggestPrice;
    public String secKillPrice;
    public String peopleNum;
    public float grade;
    public boolean isShow;
    public int replaceType;
    public int countdown;
    public String recItemId;
    public String recType;
    public String trackId;
    public String scmId;
    public String eventShowId;
    public String eventClickId;
    public List<HostHomeElementInfo> children;
}
