package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class SpecParamModel implements Serializable {
    public String name;
    public String value;
}
