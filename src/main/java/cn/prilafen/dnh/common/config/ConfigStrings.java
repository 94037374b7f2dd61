package cn.prilafen.dnh.common.config;

/**
 * 代你还的 H5 地址：礼包页、借款合同（%s 为合同地址）、优惠券选择页（后接 /金额/期数/券号）、芝麻信用授权
 */
public enum ConfigStrings {
    GIFT_PAGE("https://m.app.example/dnh/gift"),
    AgreementUrls("https://m.app.example/dnh/contract?url=%s"),
    CouponUrls("https://m.app.example/dnh/coupon/choose"),
    ZHIMA(CertUrlMap.CERT_URLS.get(5));

    private final String url;

    ConfigStrings(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
