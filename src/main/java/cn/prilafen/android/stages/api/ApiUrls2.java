package cn.prilafen.android.stages.api;

/**
 * 详情页用到的视频、白名单与地址接口
 */
public class ApiUrls2 {

    public static final ApiUrls VIDEO_LIST = new ApiUrls("product/videoList");
    public static final ApiUrls WHITE_LIST = new ApiUrls("product/whiteList");
    public static final ApiUrls ADDRESS_LIST = CommonApiUrls.ADDRESS_LIST;
    public static final ApiUrls DETAIL_ADDRESS_LIST = new ApiUrls("address/detailList");
}
