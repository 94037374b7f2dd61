package cn.prilafen.android.pontos.api;

import cn.prilafen.android.lib.base.net.RequestConfig;

/**
 * CMS（Pontos）页面接口：页面 DSL、按 load 键分页取数据、取 tab 数据、秒杀提醒订阅/取消
 */
public class PontosApi {

    private static final String BASE_URL = "https://api.app.example/tnp/";

    public static final RequestConfig PAGE_DSL = new RequestConfig(BASE_URL + "app/pontos/page/dsl", true);

    public static final RequestConfig PAGE_DATA = new RequestConfig(BASE_URL + "app/pontos/page/data", true);

    public static final RequestConfig LOAD_PAGE = new RequestConfig(BASE_URL + "app/pontos/page/load", true);

    public static final RequestConfig SUBSCRIBE = new RequestConfig(BASE_URL + "app/pontos/seckill/subscribe", true);

    public static final RequestConfig UNSUBSCRIBE = new RequestConfig(BASE_URL + "app/pontos/seckill/unsubscribe", true);
}
