package cn.prilafen.android.tripbaselib.constant;

import cn.prilafen.android.hybrid.utils.Constants;

/**
 * 出行各页面之间、H5 与原生之间传参的键名，以及出行的偏好文件名
 */
public class ParamKeys {

    /**
     * 出行的偏好文件（各页面以不同的名字引用同一个文件）
     */
    public static final String SP_NAME = Constants.SP_FILE_NAME;
    public static final String SP_NAME_TRIP = SP_NAME;
    public static final String SP_FILE_NAME = SP_NAME;
    public static final String PREFERENCE_NAME = SP_NAME;
    public static final String PREFS_NAME = SP_NAME;
    public static final String PREF_NAME = SP_NAME;

    /**
     * H5 页面地址上的页面参数（json）
     */
    public static final String PARAMS = "params";

    /**
     * 路由地址上的页面参数（json）
     */
    public static final String PARAMETERS = "parameters";
    public static final String KEY_PARAMETERS = PARAMETERS;

    /**
     * 原生页面之间传递的数据
     */
    public static final String DATA = "data";
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_RESULT = "extra_result";
    public static final String INTENT_PARAMS = "intent_params";
    public static final String INTENT_EXTRA_PARAMS = INTENT_PARAMS;
    public static final String JSON_PARAM = "json_param";
    public static final String SEARCH_JSON = "search_json";
    public static final String FLIGHT_DETAIL = "flight_detail";
    public static final String ORDER_RESERVE_PARAM = "order_reserve_param";
    public static final String PASSENGER_INFO = "passenger_info";
    public static final String SELECTED_STATION = "selected_station";

    /**
     * 请求签名的密钥：不在源码中，签名时使用空串
     */
    public static final String SIGN_KEY = "";

    /**
     * 调试：页面在 H5 与原生之间切换的开关
     */
    public static boolean h5Enabled = false;
}
