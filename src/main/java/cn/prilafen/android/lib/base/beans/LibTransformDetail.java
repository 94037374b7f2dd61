package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 配置下发的入口项（底部 tab、图标、卡片、弹窗等）
 */
public class LibTransformDetail implements Serializable {

    public int id;
    public String name;
    public String value;
    public int valueType;
    public String desc;
    public String selectImg;
    public String unselectImg;
    public int pressedRes;
    public int normalRes;
    public int color;
    public boolean hasTip;
    public boolean selected;
    public String tabId;
    public String activityId;
    public String biEventId;
    public String scm;
    public int displayTimes;
    public int displayCycle;
}
