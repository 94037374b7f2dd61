package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class SubInfo implements Serializable {
    public String pageName;
    public String pagePosition;
}
