package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailInfo implements Serializable {
    public String appintroduceUrl;
    public String sellingPointUrl;
    public String wareQDUrl;
}
