package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class WhiteListOutput implements Serializable {
    public String baseInfo;
    public boolean inWhiteList;
}
