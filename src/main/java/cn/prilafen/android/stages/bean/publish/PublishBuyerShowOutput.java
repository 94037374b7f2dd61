package cn.prilafen.android.stages.bean.publish;

import java.io.Serializable;

public class PublishBuyerShowOutput implements Serializable {
    public String contentId;
    public String contentUrl;
}
