// Stand-in for the Huawei HMS SDK (not served): no HMS here; nobody is signed in and nothing is paid.
package com.huawei.hms.support.api.entity.pay;

/** The pay order the backend signs; the app reads it from JSON and hands it on as JSON. */
public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public String url;
    public String merchantName;
    public String sign;
}
