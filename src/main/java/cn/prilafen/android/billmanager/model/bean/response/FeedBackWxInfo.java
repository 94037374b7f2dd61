package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class FeedBackWxInfo implements Serializable {
    public String weChatNumber;
}
