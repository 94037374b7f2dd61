package cn.prilafen.android.lib.base.beans.dialog;

import java.io.Serializable;

/**
 * 本地记录的弹窗展示情况：弹窗 id、当前周期内已展示次数、周期开始时间
 */
public class CacheDialog implements Serializable {

    public int id;
    public int times;
    public long lastUpdateTime;
}
