package cn.prilafen.host.model;

/**
 * 推荐位埋点参数
 */
public class HostRecommendParams {
    public String productId;
    public String recType;
    public String trackId;
    public int index;
    public int width;
    public int height;
}
