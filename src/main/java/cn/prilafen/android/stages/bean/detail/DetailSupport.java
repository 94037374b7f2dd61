package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailSupport implements Serializable {
    public String desc;
    public String name;
}
