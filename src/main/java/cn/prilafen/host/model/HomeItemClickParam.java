package cn.prilafen.host.model;

import cn.prilafen.android.lib.base.common.util.JsonUtils;

/**
 * 首页元素点击埋点参数
 */
public class HomeItemClickParam {
    public int index;
    public String recItemId;
    public String recType;
    public String trackId;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
