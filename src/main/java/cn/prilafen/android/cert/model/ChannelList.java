package cn.prilafen.android.cert.model;

import java.util.List;

/**
 * 同一首字母下的公积金渠道
 */
public class ChannelList {
    public List<FundChannel> channelList;
}
