package cn.prilafen.android.tripbaselib.constant;

/**
 * 出行 H5 页面的路由：url 参数中的地址在出行 H5 容器中打开
 */
public class ApiConstants {

    public static final String BASE_URL = "prilafen://hybrid/page/trip/web";
}
