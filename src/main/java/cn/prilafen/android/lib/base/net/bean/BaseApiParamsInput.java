package cn.prilafen.android.lib.base.net.bean;

/**
 * The body of every request: device params, the caller's params and the signed login facts.
 */
public class BaseApiParamsInput {

    public BaseParamsInput baseParams;

    public Object bizParams;

    public String timestamp;

    public String phoneNumber;

    public String token;

    public String sign;
}
