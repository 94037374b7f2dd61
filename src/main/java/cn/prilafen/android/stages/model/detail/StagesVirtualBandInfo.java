package cn.prilafen.android.stages.model.detail;

import java.io.Serializable;
import java.util.List;

public class StagesVirtualBandInfo implements Serializable {
    public String heat;
    public String imgUrl;
    public String label;
    public String linkUrl;
    public String slogan;
    public String title;
}
