package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class AddressChangeInput implements Serializable {
    public String adCode;
    public String areaName;
}
