package cn.prilafen.android.cert.model;

import java.util.List;

/**
 * 投放配置查询的模块 key
 */
public class TransformInput {
    public List<String> moduleKey;
}
