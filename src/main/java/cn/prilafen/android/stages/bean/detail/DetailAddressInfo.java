package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailAddressInfo implements Serializable {
    public int id;
    public String name;
    public int level;

}
