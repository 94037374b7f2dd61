package cn.prilafen.android.cert.model;

import java.io.Serializable;

/**
 * 公积金渠道（城市）
 */
public class FundChannel implements Serializable {
    public String channelCode;
    public String channelAttr;
}
