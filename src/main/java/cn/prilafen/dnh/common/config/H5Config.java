package cn.prilafen.dnh.common.config;

/**
 * 代你还的 H5 页面：优惠券选择页（后接 /金额/期数/券号）和合同页（%s 为合同类型）
 */
public enum H5Config {
    COUPON("https://m.app.example/dnh/coupon/choose"),
    CONTRACT("https://m.app.example/dnh/contract?type=%s");

    private final String url;

    H5Config(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
