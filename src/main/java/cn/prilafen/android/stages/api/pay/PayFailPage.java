package cn.prilafen.android.stages.api.pay;

import cn.prilafen.android.stages.config.H5Page;

/**
 * 支付失败页，%s 为订单号
 */
public class PayFailPage {

    private static final H5Page PAGE = new H5Page("mall/pay/fail?orderId=%s");

    public static String getUrl() {
        return PAGE.getUrl();
    }
}
