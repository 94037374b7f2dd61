package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class BarrageBean implements Serializable {
    public String content;
}
