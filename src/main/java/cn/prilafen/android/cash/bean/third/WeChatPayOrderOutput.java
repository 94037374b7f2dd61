package cn.prilafen.android.cash.bean.third;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of THIRD_PAY_ORDER for WeChat Pay: the fields of WeChat's pay request.
 */
public class WeChatPayOrderOutput {
    public String appid;
    public String outTradeNo;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageValue;
    public String sign;
}
