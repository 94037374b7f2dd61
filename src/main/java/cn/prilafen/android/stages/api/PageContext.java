package cn.prilafen.android.stages.api;

/**
 * 请求体里不带参数的接口用的空入参
 */
public class PageContext {
}
