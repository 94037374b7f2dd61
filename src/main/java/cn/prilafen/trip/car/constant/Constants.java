package cn.prilafen.trip.car.constant;

import cn.prilafen.trip.car.bean.CarCityInfo;
import cn.prilafen.trip.car.bean.CarTypeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 打车模块的常量与进程内共享的数据
 */
public class Constants {

    /**
     * 页面参数 parameters 中的订单号与来源
     */
    public static final String ORDER_ID = "orderId";
    public static final String SOURCE_FROM = "sourceFrom";

    /**
     * 安全助手页的司机信息（DriverInfo）
     */
    public static final String INTENT_KEY_DRIVER_INFO = "intent_key_driver_info";

    /**
     * 首页请求定位权限、登录页返回的请求码
     */
    public static final int CODE_PERMISSION_CHECK = 100;
    public static final int LOGIN_REQUEST_CODE = 101;

    /**
     * 会员状态：非会员、已认证会员
     */
    public static final int MEMBER_TYPE_NOT_MEMBER = 0;
    public static final int MEMBER_TYPE_AUTHENTED = 1;

    /**
     * 出行偏好文件中的开通城市列表与上次所选车型
     */
    public static final String SP_KEY_CITY_INFO = "car_city_info";
    public static final String SP_KEY_CAR_TYPE = "car_selected_car_type";

    /**
     * 选中车型变化时经 EventBus 发出的消息
     */
    public static final String EVENTBUS_CAR_TYPE_MSG = "car_type_changed";

    /**
     * 展示第三方行程网页（滴滴）的出行 H5 页面，会话信息由页面从出行偏好文件读取
     */
    public static final String DIDI_WEB_PAGE = "https://cdn.static.example/h5/trip/car/didi/index.html";

    /**
     * 打车客服电话
     */
    public static String servicePhone = "4000000000";

    /**
     * 已开通打车服务的城市
     */
    public static List<CarCityInfo> sCityList;

    /**
     * 已选中的车型（下单时取这些车型叫车）
     */
    public static ArrayList<CarTypeResponse.ServiceBean.ServiceProvidersBean> sCarTypeCacheList = new ArrayList<>();
}
