package cn.prilafen.cloan.model.request;

/**
 * 无业务参数的请求，也是其余请求的父类
 */
public class CloanBaseRequest {
}
