package cn.prilafen.android.stages.api;

public class StagesApi {

    public static final ApiUrls CHANNEL_RECOMMEND = new ApiUrls("channel/recommend");

    // 以下路径为本包自定（原代码中没有）：首页、频道页、分类页
    public static final ApiUrls HOME = new ApiUrls("home/index");
    public static final ApiUrls CHANNEL_HOME = new ApiUrls("channel/home");
    public static final ApiUrls CLASSIFY_LIST = new ApiUrls("classify/list");
    public static final ApiUrls CLASSIFY_DETAIL = new ApiUrls("classify/detail");
}
