package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

import java.util.List;

/**
 * 行政区划（含下级 districts）
 */
public class MapInfoOutpupt implements Serializable {

    public String name;
    public String adCode;
    public String level;
    public List<MapInfoOutpupt> districts;
}
