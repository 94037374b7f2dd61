package cn.prilafen.android.pontos.model;

/**
 * 请求页面 DSL：页面 id；publishFlag 1 取预发布版本，0 取线上版本
 */
public class PontosDslInput {
    public int pageId;
    public int publishFlag;
}
