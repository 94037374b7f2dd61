package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

public class RechargeListItemBean implements Serializable {
    public String imgUrl;
    public String title;
    public String linkUrl;
    public String pinyin;

}
