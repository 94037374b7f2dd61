package cn.prilafen.trip.car.ui.intercept;

/**
 * 定价订单待支付的拦截页：页面不在源码中，打车首页按这里的请求码与结果码处理它的返回
 * （支付成功留在首页，否则关闭首页）。
 */
public final class CarInterceptActivity {

    public static final int REQUEST_CODE_TOPAY = 1001;
    public static final int RESULT_PAY_SUCCESS = 1002;

    private CarInterceptActivity() {
    }
}
