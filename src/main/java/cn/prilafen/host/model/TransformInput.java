package cn.prilafen.host.model;

import java.util.List;

/**
 * 投放配置查询（tfsQuery）的模块 key
 */
public class TransformInput {
    public List<String> moduleKey;
}
