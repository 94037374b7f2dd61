package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class AddressChangeOutput implements Serializable {
    public String areaId;
    public String cityId;
    public String provinceId;
}
