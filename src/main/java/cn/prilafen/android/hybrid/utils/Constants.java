package cn.prilafen.android.hybrid.utils;

/**
 * 出行 H5 容器与离线包的常量
 */
public class Constants {

    /**
     * 出行的 SharedPreferences 文件（H5 的 preference 对象、埋点日志）
     */
    public static final String SP_FILE_NAME = "sp_trip";

    /**
     * 调试时记下的埋点日志（TripSessionTrace 按行追加）
     */
    public static final String SP_KEY_STATISTIC_LOG = "statistic_log";

    /**
     * H5 页面完成时回传给上一页的数据
     */
    public static final String INTENT_DATA = "intent_data";

    /**
     * H5 地址中带页面参数（含回调函数名 callback）的查询参数
     */
    public static final String H5_PARAMS = "params";

    /**
     * 页面开始加载时是否显示加载框
     */
    public static boolean showProgress = false;

    /**
     * H5 签名（signature.jsiGetSign）的密钥：不在源码中，签名时使用空串
     */
    public static final String SIGN_KEY = "";

    /**
     * 离线包版本清单的文件名（全局、current、next 目录下各一份）
     */
    public static final String LATEST_JSON_FILE_NAME = "latest.json";

    /**
     * 每个模块包中自述模块名与版本的文件
     */
    public static final String CACHE_JSON_NAME = "cache.json";

    /**
     * 未完成的下载、解压文件的后缀
     */
    public static final String IN_COMPLETE = ".incomplete";

    /**
     * 包管理埋点事件 id 的前缀
     */
    public static final String MODE_ID = "1010";
}
