package cn.prilafen.android.cert.api;

/**
 * 认证相关的 H5 页面。路径按常量名；带 %s 的由调用方 String.format 填入（业务类型、认证项编码、协议类型等）。
 */
public class CertH5Urls {

    private static final String BASE_URL = "https://h5.app.example/";

    public static final CertH5Urls bankCardAuth = new CertH5Urls("m/cert/bankCardAuth");
    public static final CertH5Urls emailAuth = new CertH5Urls("m/cert/emailAuth?bizType=%s");
    public static final CertH5Urls taobaoAuth = new CertH5Urls("m/cert/taobaoAuth");
    public static final CertH5Urls pbocAuth = new CertH5Urls("m/cert/pbocAuth");
    public static final CertH5Urls zhimaAuth = new CertH5Urls("m/cert/zhimaAuth");
    public static final CertH5Urls zhimaAuthV2 = new CertH5Urls("m/cert/zhimaAuthV2");
    public static final CertH5Urls fundAuthByBizType = new CertH5Urls("m/cert/fundAuth?bizType=%s");
    public static final CertH5Urls authSuccess = new CertH5Urls("m/cert/authSuccess/%s");
    public static final CertH5Urls authIng = new CertH5Urls("m/cert/authIng/%s");
    public static final CertH5Urls contractDetail = new CertH5Urls("m/contract/detail?contractType=%s");
    public static final CertH5Urls scoreHome = new CertH5Urls("m/creditScore/home");
    public static final CertH5Urls helpList = new CertH5Urls("m/creditScore/helpList");
    public static final CertH5Urls vipUnopen = new CertH5Urls("m/vip/unopen");

    private final String path;

    private CertH5Urls(String path) {
        this.path = path;
    }

    public String getUrl() {
        return BASE_URL + path;
    }

    /**
     * 协议页：%s 为协议类型
     */
    public static class CertUrlProvider {

        public static String getContractUrl() {
            return contractDetail.getUrl();
        }

        public static String getUrl() {
            return contractDetail.getUrl();
        }
    }

    /**
     * 公积金登录页：%s 依次为渠道编码、公积金类型编码
     */
    public static class FundUrls {

        public static String getLoginUrl() {
            return BASE_URL + "m/cert/fundLogin?channelCode=%s&fundType=%s";
        }
    }
}
