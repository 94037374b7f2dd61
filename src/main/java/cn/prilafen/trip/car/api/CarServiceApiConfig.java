package cn.prilafen.trip.car.api;

import ralderel.http.UrlFactory;

/**
 * 打车的服务端接口。地址为环境决定的 head 加上各接口的路径，都是 POST，
 * 只有开通城市列表（CITY_LIST）是可缓存的 GET。
 */
public class CarServiceApiConfig extends UrlFactory {

    private static final String HEAD_ONLINE = "https://car.api.example";
    private static final String HEAD_PRE = "http://pre.car.api.example";
    private static final String HEAD_TEST = "http://test.car.api.example";

    /**
     * Declared above the constants; getUrl() reads it on every call, so setHead applies to them.
     */
    private static String sHead = HEAD_ONLINE;

    /**
     * 下单、取消、违约金、订单详情（轮询）、预支付
     */
    public static final CarServiceApiConfig createOrder = new CarServiceApiConfig("/trip/car/order/create");
    public static final CarServiceApiConfig cancelOrder = new CarServiceApiConfig("/trip/car/order/cancel");
    public static final CarServiceApiConfig cancelOrderFee = new CarServiceApiConfig("/trip/car/order/cancelFee");
    public static final CarServiceApiConfig carOrderDetail = new CarServiceApiConfig("/trip/car/order/detail");
    public static final CarServiceApiConfig carOrderPrePay = new CarServiceApiConfig("/trip/car/order/prePay");

    /**
     * 起终点的可用车型与预估价、上车点附近车辆最快到达时间、开通城市
     */
    public static final CarServiceApiConfig searchCarInfo = new CarServiceApiConfig("/trip/car/searchCarInfo");
    public static final CarServiceApiConfig queryMinDuration = new CarServiceApiConfig("/trip/car/queryMinDuration");
    public static final CarServiceApiConfig CITY_LIST = new CarServiceApiConfig("/trip/car/cityList", false, true);

    /**
     * 行程录音授权：查询（未授权时返回错误码 82170009）与修改
     */
    public static final CarServiceApiConfig queryRecordAuth = new CarServiceApiConfig("/trip/car/recordAuth/query");
    public static final CarServiceApiConfig updateRecordAuth = new CarServiceApiConfig("/trip/car/recordAuth/update");

    /**
     * 首页：常用地址、活动图配置、营销发券、会员权益、会员状态、帮助活动入口
     */
    public static final CarServiceApiConfig queryMemberAddress = new CarServiceApiConfig("/trip/car/member/address");
    public static final CarServiceApiConfig bannerConfig = new CarServiceApiConfig("/trip/car/home/bannerConfig");
    public static final CarServiceApiConfig marketingActive = new CarServiceApiConfig("/trip/car/home/marketing");
    public static final CarServiceApiConfig memberRightInfo = new CarServiceApiConfig("/trip/car/member/rightInfo");
    public static final CarServiceApiConfig queryPrivilege = new CarServiceApiConfig("/trip/car/member/privilege");
    public static final CarServiceApiConfig carAdBanner = new CarServiceApiConfig("/trip/car/home/adBanner");

    private final String mPath;

    private CarServiceApiConfig(String path) {
        this(path, true, false);
    }

    private CarServiceApiConfig(String path, boolean post, boolean cache) {
        mPath = path;
        mIsPost = post;
        mIsCache = cache;
    }

    @Override
    public String getUrl() {
        return sHead + mPath;
    }

    /**
     * 行程结束返现说明页
     */
    public static String getReturnCashUrl() {
        return sHead + "/trip/car/returnCash";
    }

    /**
     * @param mode 调试页选择的接口环境：1（及未知值）生产，2 预发，3、4 测试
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
