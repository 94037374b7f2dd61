package cn.prilafen.android.pontos.model;

import java.util.HashMap;

/**
 * 页面 DSL（JSON 字符串）及首屏数据：dataInfos 以各组件的 load 键存放其数据
 */
public class PontosDslResponse {
    public String dsl;
    public HashMap<String, Object> dataInfos;
}
