package cn.prilafen.tqh.model.request;

/**
 * 无参数的请求
 */
public class TqhBaseRequest {
}
