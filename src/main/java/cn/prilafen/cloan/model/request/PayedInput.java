package cn.prilafen.cloan.model.request;

/**
 * 还款记录分页
 */
public class PayedInput extends CloanBaseRequest {

    public int start;
    public int limit;
}
