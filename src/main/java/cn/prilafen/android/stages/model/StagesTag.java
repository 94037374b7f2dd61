package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class StagesTag implements Serializable {
    public boolean enable;
    public String label;
    public String rate;
    public boolean select;
    public float value;
}
