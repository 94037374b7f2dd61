package cn.prilafen.android.stages.api;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * 商城接口（shop-web 网关，POST）。树里没有这些接口的路径，路径按常量名取。
 */
public class ApiUrls extends RequestConfig {

    private static String baseUrl = "https://api.app.example/shop-web/";

    // 商品详情
    public static final ApiUrls GOODS_SEARCH = new ApiUrls("product/search");
    public static final ApiUrls HOT_SEARCH = new ApiUrls("product/hotSearch");
    public static final ApiUrls PRODUCT_DETAIL = new ApiUrls("product/detail");
    public static final ApiUrls BROWSE_HISTORY = new ApiUrls("product/browseHistory");
    public static final ApiUrls PRODUCT_SPEC = new ApiUrls("product/spec");
    public static final ApiUrls STOCK = new ApiUrls("product/stock");
    public static final ApiUrls PAY_STAGES = new ApiUrls("product/payStages");
    public static final ApiUrls MONTH_PAY = new ApiUrls("product/monthPay");
    public static final ApiUrls MONEY_INFO = new ApiUrls("product/moneyInfo");
    public static final ApiUrls SIMILAR_GOODS = new ApiUrls("product/similar");
    public static final ApiUrls RECOMMEND_URL = new ApiUrls("product/recommend");
    public static final ApiUrls COLLECTION_STATUS = new ApiUrls("collection/status");
    public static final ApiUrls ADD_COLLECTION = new ApiUrls("collection/add");
    public static final ApiUrls CANCEL_COLLECTION = new ApiUrls("collection/cancel");
    public static final ApiUrls ADDRESS_CHANGE = new ApiUrls("address/change");
    public static final ApiUrls VIP_INFO = new ApiUrls("vip/queryVipInfo");
    public static final ApiUrls MEMBER_STATUS = new ApiUrls("vip/memberStatus");
    public static final ApiUrls DRAW_COUPON = new ApiUrls("coupon/draw");
    public static final ApiUrls PROMOTION_INFO = new ApiUrls("product/promotionInfo");
    public static final ApiUrls SHARE_INFO = new ApiUrls("product/shareInfo");
    public static final ApiUrls SHARE_SUBJECT = new ApiUrls("share/subject");
    public static final ApiUrls ADD_CART = new ApiUrls("cart/add");
    public static final ApiUrls CART_TIP = new ApiUrls("cart/tip");
    public static final ApiUrls MAX_USABLE_COUPON = new ApiUrls("coupon/maxUsable");
    public static final ApiUrls PD_COUPON = new ApiUrls("coupon/productCoupons");

    // 购物车
    public static final ApiUrls CART_LIST = new ApiUrls("cart/list");
    public static final ApiUrls CART_NUM = new ApiUrls("cart/query/num");
    public static final ApiUrls CART_UPDATE = new ApiUrls("cart/update");
    public static final ApiUrls CART_DELETE = new ApiUrls("cart/delete");
    public static final ApiUrls CART_BALANCE = new ApiUrls("cart/balance");
    public static final ApiUrls CART_COUPON_LIST = new ApiUrls("coupon/cartCoupons");

    // 确认订单
    public static final ApiUrls ORDER_VIP_INFO = new ApiUrls("order/vipInfo");
    public static final ApiUrls AUTH_INFO = new ApiUrls("order/authInfo");
    public static final ApiUrls FAIR_DISCOUNT = new ApiUrls("order/fairDiscount");
    public static final ApiUrls UNPAID_PRIVILEGE_ORDER = new ApiUrls("order/unpaidPrivilegeOrder");
    public static final ApiUrls ORDER_COUPON_LIST = new ApiUrls("coupon/orderCoupons");
    public static final ApiUrls COUPON_TRY_USE = new ApiUrls("coupon/tryUse");
    public static final ApiUrls SUBMIT_ORDER = new ApiUrls("order/submit");
    public static final ApiUrls FREIGHT_TIP = new ApiUrls("order/freightTip");
    public static final ApiUrls CASHBACK_TIP = new ApiUrls("order/cashbackTip");
    public static final ApiUrls OVERSEAS_ADD_AUTH = new ApiUrls("order/overseasAuth/add");

    // 分期支付
    public static final ApiUrls signStatusUrl = new ApiUrls("pay/signStatus");
    public static final ApiUrls payModeUrl = new ApiUrls("pay/payMode");
    public static final ApiUrls validateUrl = new ApiUrls("pay/validate");
    public static final ApiUrls couponListUrl = new ApiUrls("pay/couponList");
    public static final ApiUrls dialogAdUrl = new ApiUrls("pay/dialogAd");
    public static final ApiUrls payAuthUrl = new ApiUrls("pay/payAuth");
    public static final ApiUrls fullCashUrl = new ApiUrls("pay/fullCash");
    public static final ApiUrls certOrderUrl = new ApiUrls("pay/certOrder");
    public static final ApiUrls certOrderStatusUrl = new ApiUrls("pay/certOrderStatus");
    public static final ApiUrls P2P_PAY = new ApiUrls("p2p/pay");
    public static final ApiUrls TRANSACTION_STATUS = new ApiUrls("p2p/transactionStatus");

    // 充值
    public static final ApiUrls STAGE_VIRTUAL_RECHARGE_REGULAR = new ApiUrls("virtual/recharge/regular");
    public static final ApiUrls STAGE_VIRTUAL_PRODUCT_QUERY = new ApiUrls("virtual/product/query");
    public static final ApiUrls STAGE_VIRTUAL_ADD_HISTORY = new ApiUrls("virtual/history/add");
    public static final ApiUrls STAGE_VIRTUAL_QUERY_HISTORY = new ApiUrls("virtual/history/query");
    public static final ApiUrls STAGE_VIRTUAL_DELETE_HISTORY = new ApiUrls("virtual/history/delete");
    public static final ApiUrls STAGE_VIRTUAL_RECHARGE_BANNER = new ApiUrls("virtual/recharge/banner");
    public static final ApiUrls STAGE_VIRTUAL_RECHARGE_CENTER = new ApiUrls("virtual/recharge/center");
    public static final ApiUrls STAGE_VIRTUAL_RECHARGE_LIST = new ApiUrls("virtual/recharge/list");

    // 售后
    public static final ApiUrls READY_APPLY = new ApiUrls("afterSale/readyApply");
    public static final ApiUrls AFTER_SALE_APPLY = new ApiUrls("afterSale/apply");
    public static final ApiUrls AFTER_SALE_DETAIL = new ApiUrls("afterSale/detail");
    public static final ApiUrls ADD_MAIL_COMPANY = new ApiUrls("afterSale/addMailCompany");
    public static final ApiUrls CANCEL_APPLY = new ApiUrls("afterSale/cancelApply");

    public static final ApiUrls AFTER_SALE_UPLOAD_FILE = new ApiUrls("afterSale/uploadFile");

    // 资质认证
    public static final ApiUrls CERT_STATUS = new ApiUrls("cert/status");
    public static final ApiUrls CERT_ENTRY = new ApiUrls("cert/entry");

    // 店铺
    public static final ApiUrls merchantHome = new ApiUrls("merchant/home");
    public static final ApiUrls merchantCategory = new ApiUrls("merchant/category");
    public static final ApiUrls merchantGoodsSearch = new ApiUrls("merchant/goods/search");
    public static final ApiUrls merchantCollectionStatus = new ApiUrls("merchant/collection/status");
    public static final ApiUrls merchantCollect = new ApiUrls("merchant/collect");
    public static final ApiUrls merchantCancelCollect = new ApiUrls("merchant/collect/cancel");
    public static final ApiUrls merchantHotWords = new ApiUrls("merchant/hotWords");

    // 详情页用到的视频、白名单与地址接口
    public static final ApiUrls VIDEO_LIST = new ApiUrls("product/videoList");
    public static final ApiUrls WHITE_LIST = new ApiUrls("product/whiteList");
    public static final ApiUrls DETAIL_ADDRESS_LIST = new ApiUrls("address/detailList");

    protected ApiUrls(String relativePath) {
        mRelativePath = relativePath;
        mIsPost = true;
        mUrl = baseUrl + relativePath;
    }

    @Override
    public String getUrl() {
        return baseUrl + mRelativePath;
    }
}
