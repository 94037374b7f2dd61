package cn.prilafen.android.stages.model.detail;

import java.io.Serializable;
import java.util.List;

public class StagesManySearchInfo implements Serializable {
    public String key;
    public boolean light;
    public String linkUrl;
    public String scm;
}
