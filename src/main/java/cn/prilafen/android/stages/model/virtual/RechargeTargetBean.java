package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

public class RechargeTargetBean implements Serializable {
    public String imgUrl;
    public String linkUrl;
    public String subtitle;
    public String title;
}
