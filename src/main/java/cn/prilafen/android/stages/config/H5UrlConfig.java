package cn.prilafen.android.stages.config;

public class H5UrlConfig {

    public static final H5Page AFTER_SALE_SERVICE_INFO = new H5Page("mall/afterSale/serviceInfo");
    public static final H5Page AFTER_SALE_REFUND_INFO = new H5Page("mall/afterSale/refundInfo");
    public static final H5Page AFTER_SALE_PROGRESS = new H5Page("mall/afterSale/progress?applyId=%s");
    public static final H5Page QUIT_ORDER_PAGE = new H5Page("mall/order/quit");
    public static final H5Page PRD_RECOMMEND_URL = new H5Page("mall/cart/recommend");

    public static final H5Page MSG_CENTER = new H5Page("mall/message/center");
}
