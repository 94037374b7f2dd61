package cn.prilafen.android.financialmarketlib.model.bean;

/**
 * 接口返回的信封：success 为 true 时 data 为结果，否则 errorCode 与 msg 说明原因；登录接口另带 jwt 与 lmToken
 */
public class BaseResponse<T> {
    public boolean success;
    public String errorCode;
    public String msg;
    public T data;
    public String jwt;
    public String lmToken;
}
