package cn.prilafen.trip.car.api;

/**
 * 打车的 H5 页面与数据文件（出行离线包中的 trip 模块），以及打车打开的其他模块路由。
 * 地址为环境决定的 head 加上路径。
 */
public class CarApiConfig {

    private static final String HEAD_ONLINE = "https://cdn.static.example/h5";
    private static final String HEAD_PRE = "http://pre.static.example/h5";
    private static final String HEAD_TEST = "http://sit.static.example/h5";

    private static String sHead = HEAD_ONLINE;

    /**
     * 订单详情（参数 orderId、showBanner）、取消原因收集（参数 orderId）
     */
    public static final CarApiConfig TRIP_CAR_ORDER_DETAIL = new CarApiConfig("/trip/car/orderDetail/index.html");
    public static final CarApiConfig TRIP_CAR_REASON_COLLECT = new CarApiConfig("/trip/car/reasonCollect/index.html");

    /**
     * 离线的火车站数据（TrainStationInfo 列表）
     */
    public static final CarApiConfig TRIP_CAR_STATION_JSON = new CarApiConfig("/trip/car/data/station.json");

    /**
     * 接送站：选择车站（参数 station_code）、查询用车（参数为出发地、目的地与时间）
     */
    public static final CarApiConfig TRIP_SELECT_STATION = new CarApiConfig("/trip/car/selectStation/index.html");
    public static final CarApiConfig TRIP_STATION_SEARCH = new CarApiConfig("/trip/car/stationSearch/index.html");

    /**
     * 在出行 H5 容器中打开一个地址
     */
    public static final String TRIP_WEB_URL_SCHEME = "prilafen://hybrid/page/trip/web?url=%s";

    /**
     * 会员认证（认证动作路由，参数见 Utils.goToMemberVerifyPage）、京东实名认证页
     */
    public static final String BLACK_MEMBER_CERT = "prilafen://hybrid/action/auth/auth";
    public static final String BLACK_JD_VERRIFY = "prilafen://hybrid/page/trip/web?url=" + HEAD_ONLINE + "/trip/car/jdVerify/index.html";

    private final String mPath;

    private CarApiConfig(String path) {
        mPath = path;
    }

    public String getUrl() {
        return sHead + mPath;
    }

    /**
     * @param mode 1（及未知值）生产，2 预发，3、4 测试
     */
    public static void setHead(int mode) {
        switch (mode) {
            case 2:
                sHead = HEAD_PRE;
                break;
            case 3:
            case 4:
                sHead = HEAD_TEST;
                break;
            default:
                sHead = HEAD_ONLINE;
                break;
        }
    }
}
