package cn.prilafen.dnh.model.response;

/**
 * 还款结果
 */
public class PayCallbackOutput {
    public int status;
    public String message;
}
