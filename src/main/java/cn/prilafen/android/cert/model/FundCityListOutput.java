package cn.prilafen.android.cert.model;

import java.util.List;

/**
 * 支持公积金认证的城市，按首字母分组
 */
public class FundCityListOutput {
    public List<ChannelList> list;
}
