package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class DialogAdOutput implements Serializable {
    public boolean popFlag;
    public String imgUrl;
    public String linkUrl;

}
